/*
 * Builds a two-tab view that switches between an order list and a sample-order list. initView
 * inflates the layout, fills the holder by reflection, wires both title views to onClick and
 * creates a ViewPagerUtils over the pager, the titles and tabsFragments. A worker thread then
 * posts EVENT_INIT_VIEW_PAGE, so mHandler shows tab 0 and initializes the pager only after
 * construction has finished. Title position and tab index line up: orderList is 0 and exampleList
 * is 1.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewInjectorByReflect;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.ViewPagerUtils;
import cn.valririo.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CloudServerAllOrderFragment extends LinearLayout implements View.OnClickListener{
    //初始化ViewPager
    private final int EVENT_INIT_VIEW_PAGE = 1;
    BaseActivity activity;
    protected UnMixable unMixable;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    public CloudServerAllOrderFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CloudServerAllOrderFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * ViewInjectorByReflect.injectView fills these fields from the inflated layout; the code reads
     * them without null checks, so each must be resolved.
     */
    class ActivityViewHolder implements UnMixable{
        TextView orderList;
        TextView exampleList;

        MyViewPager viewpager;
        CloudServerOrderListFragment orderListFragment;
        CloudServerExampleOrderFragment exampleListFragment;
    }

    /**
     * With a void return type Java treats this as an ordinary method, not a constructor; calling
     * it inflates and adds another copy of the layout.
     */
    public void CloudServerAllOrderFragment(Context context) {
        initView(context);
    }
    protected UnMixable initViewHolder() {
        return viewHolder;
    }
    private void initView(Context context){
        // The context must be a BaseActivity or this cast throws ClassCastException.
        activity = (BaseActivity)context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.jmm_cloud_server_all_order, null);
        unMixable = initViewHolder();
        ViewInjectorByReflect.injectView(unMixable, mView);
        addView(mView);

            tabsFragments = new ArrayList<BaseFragment>() {
            };

            // The list order sets each title's index: orderList is tab 0 and exampleList is tab 1,
            // matching the onTabSelected calls in onClick.
            List<View> titles = new ArrayList<View>() {
                {
                    add(viewHolder.orderList);
                    add(viewHolder.exampleList);
                }
            };

            for (View button : titles) {
                button.setOnClickListener(this);
            }

        viewPagerUtils = new ViewPagerUtils(activity, viewHolder.viewpager, titles, tabsFragments) {
            @Override
            public void selectTab(int position, int preSelectPosition) {
                super.selectTab(position, preSelectPosition);
            }
        };
        // Posting from another thread puts toHomePage and initViewPager on the handler's queue, so
        // they run after the constructor has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(EVENT_INIT_VIEW_PAGE);
            }
        }).start();

    }
    /**
     * Field initializers run before any constructor body, so this handler exists before initView
     * starts the thread; the no-argument Handler binds to the looper of the constructing thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case EVENT_INIT_VIEW_PAGE:
                    toHomePage();
                    viewPagerUtils.initViewPager();
                    break;
            }
        }
    };
    List<BaseFragment> tabsFragments;
    private ViewPagerUtils viewPagerUtils;
    /**
     * Plain list access; the index must lie within tabsFragments or get throws
     * IndexOutOfBoundsException.
     */
    public BaseFragment getFragment(int index) {
        return tabsFragments.get(index);
    }
    /**
     * Reads viewPagerUtils, so it must not run before initView has created it.
     */
    public void toHomePage() {
        viewHolder.orderListFragment.setVisibility(View.VISIBLE);
        viewHolder.exampleListFragment.setVisibility(View.GONE);
        viewPagerUtils.onTabSelected(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.orderList:
                toHomePage();
                viewHolder.orderListFragment.setVisibility(View.VISIBLE);
                viewHolder.exampleListFragment.setVisibility(View.GONE);
                break;
            // Hides the order list, shows the samples and selects tab 1.
            case R.id.exampleList:
                viewHolder.orderListFragment.setVisibility(View.GONE);
                viewHolder.exampleListFragment.setVisibility(View.VISIBLE);
                viewPagerUtils.onTabSelected(1);
                break;
        }

    }


}
