/*
 * Backs a list of distribution-box circuit rows, binding each row's name, voltage, pipe and wire
 * specs into five text cells and labelling the row L1, L2 and so on from its position. addData
 * appends a row and delectItem removes one, and each refreshes the view. getData returns the list
 * reference the adapter renders, so a caller reading it sees those edits. A click on any cell goes
 * through a per-cell listener to the single OnViewItemClickListener, which receives the clicked
 * view and the row index.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valririo.bean.JiaDistributionBoxBean;
import cn.valririo.listener.OnViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DistributionBoxSettingAdapter extends BaseAdapter {
    Context context;
    /**
     * May be null at construction; getCount and getItem treat null as empty, and the first addData
     * creates an ArrayList.
     */
    List<JiaDistributionBoxBean.EletricCurrentRoutes> list;
    OnViewItemClickListener<Integer> listener;

    public DistributionBoxSettingAdapter(Context context, List<JiaDistributionBoxBean.EletricCurrentRoutes> list) {
        this.context = context;
        this.list = list;
    }
    public void addData(JiaDistributionBoxBean.EletricCurrentRoutes data) {
        if (null == list) {
            list = new ArrayList<>();
        }
        list.add(data);
        notifyDataSetChanged();
    }

    public List<JiaDistributionBoxBean.EletricCurrentRoutes> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public JiaDistributionBoxBean.EletricCurrentRoutes getItem(int i) {
        return null == list ? null : list.get(i);
    }
    /**
     * Negative positions are ignored. Removing a row shifts later rows up, so after the refresh
     * their labels renumber: removing index 1 of three rows turns the old L3 into L2.
     */
    public void delectItem(int position) {
        if(position<0){
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> v) {
        this.listener = v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_distribution_box_setting, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_loop_name = (TextView) convertView.findViewById(R.id.txt_loop_name);
            viewHolder.txt_loop_position = (TextView) convertView.findViewById(R.id.txt_loop_position);
            viewHolder.txt_item_1 = (TextView) convertView.findViewById(R.id.txt_item_1);
            viewHolder.txt_item_2 = (TextView) convertView.findViewById(R.id.txt_item_2);
            viewHolder.txt_item_3 = (TextView) convertView.findViewById(R.id.txt_item_3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        JiaDistributionBoxBean.EletricCurrentRoutes bean = list.get(position);
        // The label comes from the position, not from the bean, so position 0 shows L1.
        viewHolder.txt_loop_name.setText("L" + (position + 1));
        viewHolder.txt_loop_position.setText(bean.name);
        viewHolder.txt_item_1.setText(bean.voltage_spec);
        viewHolder.txt_item_2.setText(bean.pipe_spec);
        viewHolder.txt_item_3.setText(bean.wire_spec);

        // Listeners are replaced on every bind because a recycled view may still hold a previous
        // row's index; each new listener captures the current position.
        viewHolder.txt_loop_name.setOnClickListener(new MyClickLisntener(viewHolder.txt_loop_name, position));
        viewHolder.txt_loop_position.setOnClickListener(new MyClickLisntener(viewHolder.txt_loop_position, position));
        viewHolder.txt_item_1.setOnClickListener(new MyClickLisntener(viewHolder.txt_item_1, position));
        viewHolder.txt_item_2.setOnClickListener(new MyClickLisntener(viewHolder.txt_item_2, position));
        viewHolder.txt_item_3.setOnClickListener(new MyClickLisntener(viewHolder.txt_item_3, position));

        return convertView;
    }

    /**
     * Forwards a click to the adapter's listener with the row index captured at bind time; clicks
     * made before any listener is set are dropped.
     */
    class MyClickLisntener implements View.OnClickListener {
        View view;
        int index;

        public MyClickLisntener(View view, int index) {
            this.view = view;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onClick(v, index);
        }
    }

    /**
     * Holds the five cell views on the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView txt_loop_name;
        TextView txt_loop_position;
        TextView txt_item_1;
        TextView txt_item_2;
        TextView txt_item_3;

    }
}
