/*
 * Shows a titled list screen headed "恢复数据" whose ListView is backed by a RestoreListAdapter.
 * initViewDisplayBody fills the list with ten new, empty VedioBean objects before giving it to the
 * adapter.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.ListView;

import cn.valririo.adapter.RestoreListAdapter;
import cn.valririo.bean.VedioBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class JiaRestoreListActivity extends BaseTitleActivity implements View.OnClickListener {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    
    private RestoreListAdapter adapter;
    /**
     * The same list object is passed to the adapter in initViewDisplayBody.
     */
    private List<VedioBean>    list       = new ArrayList<VedioBean>();
    
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    
    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("恢复数据");
        // INVISIBLE hides the right button but keeps its layout space, unlike GONE.
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
        
    }
    
    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();
        
        // Must run before the adapter is built so it receives the ten entries.
        initdata();
        adapter = new RestoreListAdapter(JiaRestoreListActivity.this, list);
        viewHolder.listview.setAdapter(adapter);
        
    }
    
    private void initdata() {
        // Fixed count of ten; each bean is created with its default field values.
        for (int i = 0; i < 10; i++) {
            VedioBean bean = new VedioBean();
            list.add(bean);
        }
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.jia_video_activity;
    }
    
    class ActivityViewHolder extends TitleViewHolder {
        ListView listview;
    }
    
    @Override
    public void onClick(View v) {
        
    }
    
}
