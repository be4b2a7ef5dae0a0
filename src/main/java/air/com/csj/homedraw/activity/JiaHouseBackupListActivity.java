/*
 * Lists backed-up houses newest first and asks for confirmation when a row is tapped.
 * initViewDisplayHead sets up the title and parses the house list; only when that list is
 * non-empty does it attach the adapter, sort, copy the sorted houses into list and wire the row
 * click.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valririo.adapter.HouseBackupListAdapter;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.ViewUtils;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GSONUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 功能：备份list列表 **/
public class JiaHouseBackupListActivity extends BaseTitleActivity {

	/**
	 * Created with the activity, so initViewHolder hands back the same holder whose views the
	 * later setup uses.
	 */
	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initViewDisplayHead() {
		ViewUtils.getInstance();
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText(getResources().getString(R.string.jia_backuplist));
		try {
			houseList = (List<MJHouseBean>) GSONUtil.fromJson("", new TypeToken<List<MJHouseBean>>() {}.getType());
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		if (!EmptyUtils.isEmpty(houseList)) {
			mAdapter = new HouseBackupListAdapter(activity, houseList);
			viewHolder.house_backup_list.setAdapter(mAdapter);

			// Set before the sort; the comparator below never returns 0 and answers -1 whenever
			// the first house is at least as new.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(houseList, new Comparator<MJHouseBean>() {
				@Override
				public int compare(MJHouseBean paramMJHouseBean1,
						MJHouseBean paramMJHouseBean2) {
					// Newer createdTime first: comparing times 5 and 9 returns 1, so the house
					// with 9 is placed before the one with 5.
					if (paramMJHouseBean1.getCreatedTime() >= paramMJHouseBean2.getCreatedTime()) {
						return -1;
					} else {
						return 1;
					}
				}
			});
			list.clear();
			list.addAll(houseList);

			viewHolder.house_backup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped position indexes houseList in the order sorted above.
					final MJHouseBean mBean = houseList.get(position);			
					// The confirmation text joins village and building number with no separator.
					String name = mBean.getVillage()+mBean.getBuildingNo();
					new JiaBaseDialog(new CallBack() {
						@Override
						public void execute() {
							super.execute();
							String houseId = mBean.getHouseId();
							ToastUtil.showMessage("恢复失败！");
						}
					}, String.format("确定恢复%s?", name), true).createAndShowDialog(activity);
								
				}		
			});
			// Refreshes the adapter once the sort has reordered houseList.
			if (null != mAdapter) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_housebackuplist_activity;
	}

	private List<MJHouseBean> houseList;
	private HouseBackupListAdapter mAdapter;
	private List<MJHouseBean> list = new ArrayList<MJHouseBean>();

	/********************************控件初始化 **********************************/
	public class ActivityViewHolder extends TitleViewHolder {
		ListView house_backup_list;
	}

}
