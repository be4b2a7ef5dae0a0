/*
 * Reuses the shooting screen with a single upload fragment, its own layout and the title "场景识别".
 * It declares its own mFragments and viewHolder, which hide the parent's fields, and returns its
 * own holder from initViewHolder. It overrides the setup and initView, so no tabs are built, and
 * its empty initListener installs no tab or pager linking.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import androidx.fragment.app.Fragment;

import cn.valririo.adapter.MainActivityTabFragmentAdapter;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.fragment.MeasureRoomVRListUploadFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.widget.MainActivityViewPager;

import java.util.ArrayList;
import java.util.List;

public class JiaUploadPictureActivity extends JiaTakePictureActivity {

    public List<Fragment> mFragments;
    public ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    /**
     * Only the house and hit type are read. hitSeqNo and the step coordinates keep Java's default
     * 0, not the parent's -1 fallback.
     */
    @Override
    protected void initViewDisplayHead() {
        selectedHouseBean = (MJHouseBean) getIntent().getSerializableExtra("houseBean");
        hitType = getIntent().getStringExtra("hitType");

        viewHolder.mjsdk_head_title.setText("场景识别");

        initView();
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(MeasureRoomVRListUploadFragment.newInstance());
        // The adapter receives one fragment, so the pager has a single page.
        viewHolder.measure_content.setAdapter(new MainActivityTabFragmentAdapter(getSupportFragmentManager(), mFragments));
    }

    /**
     * Does not call super, so neither the parent's tab wiring nor the base class's listener setup
     * runs.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_upload;
    }


    public class ActivityViewHolder extends TitleViewHolder{
        MainActivityViewPager measure_content;
    }

}
