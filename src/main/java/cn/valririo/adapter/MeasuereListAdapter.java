/*
 * List adapter for measurement records that shows each record's name and distance. Each row is
 * inflated once, and its two text views are cached in a ViewHolder stored as the view's tag. When
 * the animation flag is on, the row at position 0 fades in while sliding down from one row height
 * above its place.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valririo.bean.MeasureBean;

import java.util.List;

/**
 * 激光测距记录列表（最新在前）；anim 为 true 时第一行（刚记下的）滑入显示。
 */
public class MeasuereListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<MeasureBean> mList;
    private final boolean mAnim;

    public MeasuereListAdapter(Context context, List<MeasureBean> list, boolean anim) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mAnim = anim;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jia_item_measure, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeasureBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        // The distance string is shown exactly as stored, with no formatting or unit added.
        holder.tv_number.setText(bean.getDistance());
        // The animation starts every time position 0 is bound, for example when it scrolls back
        // into view, and not only on its first showing.
        if (mAnim && position == 0) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(0f, 1f));
            // Y runs from -1 to 0 of the row's own height, so the row starts one full row above
            // its slot; X does not move.
            set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0));
            // Both parts use this 400 ms duration, and AnimationSet(true) makes them share the
            // set's interpolator.
            set.setDuration(400);
            convertView.startAnimation(set);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_number;
    }
}
