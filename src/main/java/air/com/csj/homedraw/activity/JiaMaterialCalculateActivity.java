/*
 * Two-tab screen that builds two material-calculation fragments, both given the house bean from
 * the intent, and shows them in a pager with two indicator views. Clicking an indicator selects
 * its tab. On a tab change the previous fragment is told it is hidden, the new one that it is
 * visible, and the current one refreshes.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.fragment.JiaFreedomMaterialCalculateFragment;
import cn.valririo.fragment.JiaNeedMaterialCalculateFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.ViewPagerUtils;
import cn.valririo.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class JiaMaterialCalculateActivity extends BaseTitleActivity  implements View.OnClickListener{

    private List<BaseFragment> tabsFragments;
    JiaMaterialCalculateActivity.ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JiaNeedMaterialCalculateFragment needMaterialCalculateFragment;
    private JiaFreedomMaterialCalculateFragment freedomMaterialCalculateFragment;
    private ViewPagerUtils viewPagerUtils;
    private MJHouseBean houseBean;
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        // Read here because initViews builds the fragments right after; a missing extra passes
        // null to both fragments.
        houseBean=(MJHouseBean) this.getIntent().getSerializableExtra("bean_extra");
        viewHolder.mjsdk_head_title.setText("材料计算");
        initViews();
    }
    private void initViews(){
        needMaterialCalculateFragment = new JiaNeedMaterialCalculateFragment(houseBean);
        freedomMaterialCalculateFragment = new JiaFreedomMaterialCalculateFragment(houseBean);
        // The fragment order matches the indicator order: index 0 is the need tab, 1 the freedom
        // tab.
        tabsFragments = new ArrayList<BaseFragment>() {
            {
                add(needMaterialCalculateFragment);
                add(freedomMaterialCalculateFragment);
            }
        };
        final List<View> indicators = new ArrayList<View>() {
            {
                add(viewHolder.indicator_one);
                add(viewHolder.indicator_two);
            }
        };
        for (View view:indicators){
            view.setOnClickListener(this);
        }
        viewPagerUtils=new ViewPagerUtils(activity,viewHolder.viewpager,indicators,tabsFragments){
            @Override
            public void selectTab(int lastPosition, int position) {
                super.selectTab(lastPosition, position);
                // A negative lastPosition means no earlier tab, as on the first selection, so no
                // visibility callbacks run then.
                if (lastPosition >=0) {
                    getFragment(lastPosition).onInvisibility();
                    getFragment(position).onVisibility();
                    // The refresh targets the pager's current item, not the position argument.
                    getFragment(viewPagerUtils.getCurrentItem()).onRefreshView();
                }
            }
        };
        // Tab 0 is selected before the pager is initialized.
        toHomePage();
        viewPagerUtils.initViewPager();
    }

    /**
     * Only positions 0 and 1 exist.
     */
    public BaseFragment getFragment(int position) {
        return tabsFragments.get(position);
    }


    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }
    /**
     * Indicator click listeners are set in initViews, so nothing is added here.
     */
    @Override
    protected void initListener() {
        super.initListener();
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
            default:
                break;
        }
    }
    class ActivityViewHolder extends TitleViewHolder {
        TextView indicator_one, indicator_two;
        MyViewPager viewpager;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.jia_material_calculate_activity;
    }
}
