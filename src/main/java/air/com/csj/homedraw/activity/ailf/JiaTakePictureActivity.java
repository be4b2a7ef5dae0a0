/*
 * Hosts three fragments in a pager with a matching tab strip: shooting, VR generation and
 * floor-plan recognition. Setup copies the selected house and the hit sequence, type and step
 * coordinates from the intent into public fields, then builds the pager and tabs. initListener
 * links pager and tabs both ways and adds a listener that recolours tab labels and shows one of
 * three background images for the selected position. JiaUploadPictureActivity extends this class
 * and overrides most of this setup.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valririo.adapter.MainActivityTabFragmentAdapter;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.fragment.MeasurePhotoFragment;
import cn.valririo.fragment.MeasureRoomVRListFragment;
import cn.valririo.fragment.MeasurtRoomHouseTypeDiscernmentFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.MainActivityViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class JiaTakePictureActivity extends BaseTitleActivity {

    public ActivityViewHolder viewHolder = new ActivityViewHolder();

    public List<JiaHouseModuleBean> houseModuleList = null;

    public MJHouseBean selectedHouseBean;
    public JiaHouseModuleBean fileBean;
    /**
     * Set from the intent: -1 when the sequence extra is missing, and 0 for each missing step
     * coordinate.
     */
    public int hitSeqNo;
    public String hitType;
    public int stepPhotoX;
    public int stepPhotoY;

    public String designId;

    public List<Fragment> mFragments;

    public static final String ROOM = "room";
    public static final String DOOR = "door";
    public static final String STEP = "step";

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    @Override
    protected void initViewDisplayHead() {
        selectedHouseBean = (MJHouseBean) getIntent().getSerializableExtra("houseBean");
        hitSeqNo = getIntent().getIntExtra("hitSeqNo", -1);
        hitType = getIntent().getStringExtra("hitType");
        stepPhotoX = getIntent().getIntExtra("stepPhotoX", 0);
        stepPhotoY = getIntent().getIntExtra("stepPhotoY", 0);

        viewHolder.mjsdk_head_title.setText("场景拍摄");

        initView();
    }

    /**
     * Overridden by the subclass, so changes here do not affect the upload screen.
     */
    protected void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(MeasurePhotoFragment.newInstance());
        mFragments.add(MeasureRoomVRListFragment.newInstance());
        mFragments.add(MeasurtRoomHouseTypeDiscernmentFragment.newInstance());

        // The adapter pages by list index, and the tabs are added below in the same order. For
        // example, index 0 is the photo fragment and "拍摄", so the two lists must stay aligned.
        viewHolder.measure_content.setAdapter(new MainActivityTabFragmentAdapter(getSupportFragmentManager(), mFragments));

        // Only the first tab is given the selected colour here; the others keep the layout's label
        // colour until the listener recolours them.
        View tabThree = initTab("拍摄");
        TextView txt_tab_name = (TextView) tabThree.findViewById(R.id.txt_tab_name);
        txt_tab_name.setTextColor(getResources().getColor(R.color.jia_login_bg));
        viewHolder.measure_tab.addTab(viewHolder.measure_tab.newTab().setCustomView(tabThree));

        View tabTwo = initTab("VR生成");
        viewHolder.measure_tab.addTab(viewHolder.measure_tab.newTab().setCustomView(tabTwo));

        View tabOne = initTab("户型识别");
        viewHolder.measure_tab.addTab(viewHolder.measure_tab.newTab().setCustomView(tabOne));

    }

    @Override
    protected void initListener() {
        super.initListener();

        // The page listener moves the tab selection when the user swipes, and
        // ViewPagerOnTabSelectedListener turns the pager when a tab is tapped, so either input
        // keeps both in step.
        viewHolder.measure_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(viewHolder.measure_tab));
        viewHolder.measure_tab.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(viewHolder.measure_content));
        viewHolder.measure_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped; every tab added in initView has one.
                if (tab.getCustomView() != null) {
                    TextView txt_tab_name = (TextView) tab.getCustomView().findViewById(R.id.txt_tab_name);
                    txt_tab_name.setTextColor(getResources().getColor(R.color.jia_login_bg));
                    // Example: selecting position 1 leaves only bg_center visible.
                    updataBg(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView txt_tab_name = (TextView) tab.getCustomView().findViewById(R.id.txt_tab_name);
                    txt_tab_name.setTextColor(getResources().getColor(R.color.jia_grey_3));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View initTab(String title) {
        // Inflating with a null parent drops the root's layout params from XML; the tab supplies
        // its own.
        View tabView = LayoutInflater.from(activity).inflate(R.layout.item_main_measure_table, null);
        TextView txt_tab_name = (TextView) tabView.findViewById(R.id.txt_tab_name);
        txt_tab_name.setText(title);
        return tabView;
    }
    /**
     * Positions outside 0 to 2 change no background.
     */
    private void updataBg(int pos) {
        switch (pos) {
            case 0:
                viewHolder.bg_left.setVisibility(View.VISIBLE);
                viewHolder.bg_center.setVisibility(View.GONE);
                viewHolder.bg_right.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.bg_left.setVisibility(View.GONE);
                viewHolder.bg_center.setVisibility(View.VISIBLE);
                viewHolder.bg_right.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.bg_left.setVisibility(View.GONE);
                viewHolder.bg_center.setVisibility(View.GONE);
                viewHolder.bg_right.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_measure;
    }


    public class ActivityViewHolder extends TitleViewHolder{
        public TabLayout measure_tab;
        MainActivityViewPager measure_content;
        ImageView bg_left;
        ImageView bg_center;
        ImageView bg_right;
    }

}
