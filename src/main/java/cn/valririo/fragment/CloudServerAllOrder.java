/*
 * Hosts two tabbed pages, an order list and a sample order list, inside a pager. Once the activity
 * exists, initView injects the views and builds the fragments and their tab views in the same
 * order. It then wires them to a ViewPagerUtils, and a one-shot message selects tab 0 and
 * initializes the pager. Tab clicks and page switches pass through the overridden selectTab, which
 * tells the left and the entered fragments about their visibility.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.ViewPagerUtils;
import cn.valririo.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CloudServerAllOrder extends BaseFragment implements View.OnClickListener {

    class ActivityViewHolder implements UnMixable{
        MyViewPager viewpager;// 每个tab页面的具体内容
        TextView orderList;// 订单列表
        TextView exampleList;// 样例列表
    }

    private final int EVENT_INIT_VIEW_PAGE = 1;
    List<BaseFragment> tabsFragments;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private ViewPagerUtils viewPagerUtils;


    protected UnMixable initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_server_all_order;
    }

    @Override
    public void onActivityCreated(Bundle savedInstancestate) {
        super.onActivityCreated(savedInstancestate);
        initView();
    }

    protected UnMixable unMixable;

    private void initView() {
        unMixable = initViewHolder();
        ViewUtils.getInstance().viewInject(activity, unMixable);
        // Index order matters: position 0 is the order list and 1 the sample list, matching tabs
        // below and the indexes used in onClick.
        tabsFragments = new ArrayList<BaseFragment>() {
            {
				add(new CloudServerOrderList());
				add(new CloudServerExampleOrder());
            }
        };
        final List<View> tabs = new ArrayList<View>() {
            {
                add(viewHolder.orderList);
                add(viewHolder.exampleList);
            }
        };
        for (View view : tabs) {
            view.setOnClickListener(this);
        }
        viewPagerUtils = new ViewPagerUtils(activity, viewHolder.viewpager, tabs, tabsFragments) {
            @Override
            public void selectTab(int prevPos, int pos) {
                super.selectTab(prevPos, pos);
                // With a negative prevPos none of the visibility or refresh hooks below run.
                if (prevPos >= 0) {
                    getFragment(prevPos).onInvisibility();
                    getFragment(pos).onVisibility();
                    // onRefreshView goes to the pager's current item, read after super.selectTab
                    // has run.
                    getFragment(viewPagerUtils.getCurrentItem()).onRefreshView();
                }
            }

        };
        // The worker thread only posts EVENT_INIT_VIEW_PAGE, so toHomePage and initViewPager run
        // later on mHandler's looper, after initView has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(EVENT_INIT_VIEW_PAGE);
            }
        }).start();
    }

    public BaseFragment getFragment(int pos) {
        return tabsFragments.get(pos);
    }


    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EVENT_INIT_VIEW_PAGE) {
                toHomePage();
                viewPagerUtils.initViewPager();
            }
        }
    };

    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }


	@Override
	public void onClick(View v) {
		// Maps each tab view id to its pager index: orderList to 0 through toHomePage, exampleList
		// to 1.
		switch (v.getId()) {
		case R.id.orderList:// 订单列表
			toHomePage();
			break;
		case R.id.exampleList:// 样例列表
			viewPagerUtils.onTabSelected(1);
			break;
		default:
			break;
		}
	}
}
