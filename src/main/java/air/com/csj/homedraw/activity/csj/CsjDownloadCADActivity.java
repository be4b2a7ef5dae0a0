/*
 * Offers five CAD export entries for the house passed in the "bean_extra" extra. Each click
 * records a type string in downloadCADType and then asks for external storage permission. The
 * download itself starts later: from the permission result callback, or when the user comes back
 * from the permission screen. downloadCADType is the shared state that carries the chosen type to
 * those callbacks. DownloadAndSharedFile makes the request using the house's _id.
 */
package air.com.csj.homedraw.activity.csj;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.DownloadAndSharedFile;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import cn.valririo.util.GPValues;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.ToastUtil;

public class CsjDownloadCADActivity extends BaseTitleActivity implements View.OnClickListener {

	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private DownloadAndSharedFile downloadFile;
	private MJHouseBean houseBean;
	private String downloadCADType;
	private JMMPermissionUtil mPermissionUtil;// 权限管理

	@Override protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override protected void initViewDisplayHead() {
		// The bean's _id is passed to every download call, and the bean also goes to
		// DownloadAndSharedFile.
		houseBean = (MJHouseBean)getIntent().getSerializableExtra("bean_extra");
		viewHolder.mjsdk_head_title.setText("CAD导出");
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.export_house_cad.setOnClickListener(this);
		viewHolder.export_products_cad.setOnClickListener(this);
		viewHolder.export_water_cad.setOnClickListener(this);
		viewHolder.export_electricity_cad.setOnClickListener(this);
		viewHolder.export_gas_cad.setOnClickListener(this);
		// This is the default before any click. Each click overwrites it before permission is
		// requested.
		downloadCADType = "ProductLayout";
		downloadFile = new DownloadAndSharedFile(activity, houseBean);
		// The callback reads downloadCADType when it fires, not when it is created. It therefore
		// downloads whichever type the latest click chose.
		mPermissionUtil = new JMMPermissionUtil(this, new JMMPermissionUtil.JMMPermissionResult() {
			@Override public void onPermissionResult(boolean bResult) {
				if (bResult) {
					downloadFile.getDownloadCADUrlBySDK(houseBean._id, "", downloadCADType);
				} else {
					ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，CAD无法下载！");
				}
			}
		});
	}

	@Override protected int getLayoutResId() {
		return R.layout.activity_down_load_cad_file;
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.export_house_cad:
				downloadCADType = "HouseStract";
				downloadCAD();
				break;
			case R.id.export_products_cad:
				downloadCADType = "ProductLayout";
				downloadCAD();
				break;
			case R.id.export_water_cad:
				downloadCADType = "WaterLocateLayout";
				downloadCAD();
				break;
			case R.id.export_electricity_cad:
				downloadCADType = "ElectricityLocateLayout";
				downloadCAD();
				break;
			case R.id.export_gas_cad:
				downloadCADType = "GasLocateLayout";
				downloadCAD();
				break;
			default:
				break;
		}
	}

	private void downloadCAD() {
		// Nothing is downloaded here. The download runs only from the permission callbacks.
		mPermissionUtil.reqExternalStoragePermission();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the JIA_PERMISSION_BACK request with RESULT_CANCELED is handled. The
		// permission is then checked directly, and the download runs with the last chosen type
		// only if the permission is now held.
		if (requestCode == GPValues.JIA_PERMISSION_BACK && resultCode == RESULT_CANCELED) {
			if (JMMPermissionUtil.checkExternalStoragePermissionOnly(activity)) /*如果同意了*/ {
				downloadFile.getDownloadCADUrlBySDK(houseBean._id, "", downloadCADType);
			}
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] PermissionResults) {
		// A result of 0 is PERMISSION_GRANTED, and the first non-zero result ends the loop. An
		// empty result array leaves bSuc true.
		boolean bSuc = true;
		for (int item : PermissionResults) /*判断是否权限都获得了*/ {
			if (item != 0) /*PackageManager.PERMISSION_GRANTED*/ {
				bSuc = false;
				break;
			}
		}
		// Results are passed to the permission util only when every entry was granted. On any
		// denial nothing is forwarded.
		if (bSuc) {
			mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, PermissionResults);
		}
	}

	class ActivityViewHolder extends TitleViewHolder {
		RelativeLayout export_house_cad;
		RelativeLayout export_products_cad;
		RelativeLayout export_water_cad;
		RelativeLayout export_electricity_cad;
		RelativeLayout export_gas_cad;
	}
}
