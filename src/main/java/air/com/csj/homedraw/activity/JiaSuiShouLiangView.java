/*
 * Wraps a JiaPhotoGridView that fills this layout and passes setup, header visibility, activity
 * results and teardown on to it, so the hosting JiaHomeActivityOld only deals with this view.
 */
package air.com.csj.homedraw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.jalreza.imagenote.JMMPhotoGridGroup;

public class JiaSuiShouLiangView extends LinearLayout {

	private LinearLayout layout;
	private JMMPhotoGridGroup photoGrpup;
	private Context mContext;
	private String sElementIdentifer;
	private String sHouseId;
	private JiaHomeActivityOld mActivity;
	private JiaHomeActivityOld.ActivityHolder mActivityHolder;

	public JiaSuiShouLiangView(Context context, JiaHomeActivityOld activity) {
		super(context);

		this.mActivity = activity;
		this.mContext = context;
		photoGrpup = new JiaPhotoGridView(mActivity);

		addView(photoGrpup, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

	}

	public void initData(String houseId, String elementIdentifer) {

		sHouseId = houseId;
		sElementIdentifer = elementIdentifer;
		// Passes the fixed "_id" as the grid's second argument, along with the house and element
		// ids.
		photoGrpup.initData(houseId, "_id", elementIdentifer);
	}

	/**
	 * The host must call this so the grid can release its resources.
	 */
	public void doDestroy() {
		photoGrpup.doDestroy();
	}

	public void setActivityHolder(JiaHomeActivityOld.ActivityHolder activityHolder) {
		mActivityHolder = activityHolder;
	}

	/**
	 * Activity results reach the grid only through this call.
	 */
	public void doActivityResult(int requestCode, int resultCode, Intent data) {
		photoGrpup.onActivityResult(requestCode, resultCode, data);
	}

	public void showHeader(boolean show) {
		photoGrpup.showHeader(show);
	}

}
