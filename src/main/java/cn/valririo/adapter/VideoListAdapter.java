/*
 * Backs a list of video rows, one per VedioBean, showing a name, a size-and-duration line and a
 * thumbnail, and making the whole row tappable. The constructor keeps the caller's list itself,
 * not a copy, so getCount, getItem and getView all read that same list. getView inflates a row
 * only when no recycled view is offered and caches its child views in a ViewHolder tag. It then
 * rebinds text, image and click listener for the requested position.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.bean.VedioBean;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;

import java.util.List;

/**
 * 视频列表提供者
 */
public class VideoListAdapter extends BaseAdapter {
    /**
     * Passed to IntentUtil as the starting context when a row is tapped; it also supplies the
     * inflater in the constructor.
     */
    private BaseActivity activity;
    private List<VedioBean> mList;
    private LayoutInflater mInflater;

    public VideoListAdapter(BaseActivity activity, List<VedioBean> list) {
        this.activity = activity;
        this.mList = list;
        this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads the list size on every call, so the list given to the constructor must not be null.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * The row position doubles as the id, so an entry's id changes when rows before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled row, a new one is inflated against parent for layout params but not
        // attached. Recycled rows carry their ViewHolder in the tag, which skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jia_item_video, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the list is empty nothing is rebound, and the row keeps whatever text, image and
        // listener it held before.
        if (!EmptyUtils.isEmpty(mList)) {
            final VedioBean bean = mList.get(position);
            holder.tv_name.setText(bean.getName());
            // For a bean with size "12M" and time "03:20", this line reads 大小:12M  时长:03:20.
            holder.tv_size.setText(String.format("大小:%s  时长:%s", bean.getSize(), bean.getTime()));
            ViewUtils.getInstance().setContent(holder.iv_video, bean.getImage(), R.drawable.jia_video);
            // A fresh listener is set on every bind, replacing the one from the row's previous
            // position, so a recycled row opens the bean it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // contains matches the extension anywhere and is case-sensitive. A URL ending
                    // in clip.mp4?t=1 goes to the player, while one ending in clip.MP4 goes to the
                    // launch window screen.
                    if (bean.getUrl().contains(".mp4") || bean.getUrl().contains(".avi") || bean.getUrl().contains(".wmv")) {
                        IntentUtil.getInstance().toJiaPlayVideoActivity(activity, bean.getUrl());
                    } else {
                        IntentUtil.getInstance().toJiaLaunchWindowActivity(activity, bean.getUrl(), true, 0);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_size;
        ImageView iv_video;
    }

}
