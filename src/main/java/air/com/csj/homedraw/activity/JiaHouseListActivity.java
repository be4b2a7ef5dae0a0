/*
 * Hosts the "my schemes" screen: a view pager with a single MJHouseListFragment that receives the
 * house passed in the intent under "bean_extra". initViews builds the fragment and tab-head lists,
 * whose indexes pair fragment i with head i, selects tab 0 and then initializes the pager. Page
 * switches through selectTab notify visibility and refresh the current page, and onResume
 * refreshes the fragment whenever the activity returns.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.fragment.MJBaseListFragment;
import cn.valririo.fragment.MJHouseListFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.ViewPagerUtils;
import cn.valririo.widget.MyViewPager;

import com.jalreza.bluetooth.ACSUtilityService;

import java.util.ArrayList;
import java.util.List;

public class JiaHouseListActivity extends BaseTitleActivity implements View.OnClickListener{

	private ACSUtilityService.LogCat mDebugLog = new ACSUtilityService.LogCat();
	
	private ActivityViewHolder viewHolder;	
	
	@Override
	protected TitleViewHolder initViewHolder() {
		viewHolder = new ActivityViewHolder(); 
		return viewHolder;
	}
	
	private MJHouseBean houseBean;
	@Override
	protected void initDataBeforeView() {
		// Read here and handed to the fragment in initViews; getSerializableExtra gives null when
		// the extra was not set.
		houseBean = (MJHouseBean)((getIntent()).getSerializableExtra("bean_extra"));
	}
	
	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("我的方案");
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
	}
	
	@Override
	protected void initViewDisplayBody() {
		setSwipeBackEnable(false);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the refresh while initViews has not yet created the fragment.
		if(null != myHouseFragment){
			myHouseFragment.onRefreshView();
		}
	}
	private ViewPagerUtils viewPagerUtils;
	MJHouseListFragment myHouseFragment;
	List<MJBaseListFragment> tabsFragments;
	
	private void initViews(){
		myHouseFragment = new MJHouseListFragment(this,false);
		myHouseFragment.setCurrentHouse(houseBean);
		// tabsFragments holds exactly one fragment and tabsHeads one head, so index 0 is the only
		// valid page for getFragment.
		tabsFragments = new ArrayList<MJBaseListFragment>() {{
            add(myHouseFragment);
        }};
		List<View> tabsHeads = new ArrayList<View>(){{
            add(viewHolder.indicator_one);          
        }};
        for (View v:tabsHeads){
        	v.setOnClickListener(this);
        }
		viewPagerUtils = new ViewPagerUtils(activity, viewHolder.viewpager, tabsHeads, tabsFragments){
			@Override
	        public void selectTab(int oldt, int newp) {
	            super.selectTab(oldt, newp);
	            // a negative old tab means the first selection
	            if (oldt >= 0) {
					JiaHouseListActivity.this.getFragment(oldt).onInvisibility();
					JiaHouseListActivity.this.getFragment(newp).onVisibility();
					JiaHouseListActivity.this.getFragment(JiaHouseListActivity.this.viewPagerUtils.getCurrentItem()).onRefreshView();
				}
	        }
		};
		// Tab 0 is selected before initViewPager runs.
		toHomePage();
		viewPagerUtils.initViewPager();
	}
	
	/**
	 * Returns the fragment at the page index; an index outside tabsFragments throws
	 * IndexOutOfBoundsException.
	 */
	public MJBaseListFragment getFragment(int position){
		return tabsFragments.get(position);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// The right title button and the hint image share this activity's onClick.
		viewHolder.mjsdk_nav_right.setOnClickListener(this);
		viewHolder.img_house_list_del_hint.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.indicator_one:
			toHomePage();
			break;
		case R.id.indicator_two:
			viewPagerUtils.onTabSelected(1);
			break;
		case R.id.img_house_list_del_hint://点击关闭
			viewHolder.img_house_list_del_hint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	public void toHomePage(){
		viewPagerUtils.onTabSelected(0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_houselist_activity;
	}
	
	/********************************控件初始化  **********************************/
	public class ActivityViewHolder extends TitleViewHolder {	
		MyViewPager viewpager;
		TextView indicator_one,indicator_two;
		ImageView img_house_list_del_hint;
		LinearLayout ly_bottom;
	}
}
