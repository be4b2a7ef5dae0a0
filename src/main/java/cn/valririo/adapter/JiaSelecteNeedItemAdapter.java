/*
 * Renders quotation templates as an expandable list. Each group is a template type, and its
 * children are that type's quotations plus one trailing row for adding an item. Tapping a
 * quotation row changes the selecteData map, keyed by quotation id, and redraws so the check marks
 * follow the map. In single-select mode a tap replaces the whole selection; otherwise it toggles
 * that one entry. The trailing row reports its group's typeNum to the OnViewItemClickListener,
 * while setData supplies the groups and getSelecteData returns the live map.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.listener.OnViewItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaSelecteNeedItemAdapter extends BaseExpandableListAdapter {
    Context context;
    List<JiaBaoJiaTemplateBean> list;
    OnViewItemClickListener<Integer> listener;
    boolean isSingleSelected;
    /**
     * Keyed by quotation id; only whether a key is present decides a row's check mark.
     */
    Map<String, JiaBaoJiaTemplateBean.Quotation> selecteData;

    public JiaSelecteNeedItemAdapter(Context context, boolean isSingleSelected) {
        this.context = context;
        this.isSingleSelected = isSingleSelected;
        selecteData = new HashMap<>();
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> v) {
        listener = v;
    }

    /**
     * The map is stored as given, so later taps change the caller's map in place; the views redraw
     * only at the next notifyDataSetChanged, such as the one in setData.
     */
    public void setSelected(Map<String, JiaBaoJiaTemplateBean.Quotation> s) {
        selecteData = s;
    }

    public void setData(List<JiaBaoJiaTemplateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A null list, a null group or a null quotations list gives no children. Any group with a
        // quotations list, even an empty one, gets the extra row, so zero quotations still give
        // one child.
        if (null == list) return 0;
        else {
            if (list.get(i) == null || list.get(i).quotations == null) {
                return 0;
            } else {
                // one extra row at the end for the "add" entry
                return list.get(i).quotations.size() + 1;
            }
        }
    }

    @Override
    public Object getGroup(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        if (null == list) return null;
        else {
            if (list.get(i) == null || list.get(i).quotations == null) {
                return null;
            } else {
                return list.get(i).quotations.get(i1);
            }
        }
    }

    @Override
    public long getGroupId(int i) {
        // All ids are zero and hasStableIds is false, so the list works from positions, not ids.
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // Group rows are inflated fresh on every call, without reusing the recycled view.
        view = LayoutInflater.from(context).inflate(R.layout.jia_select_need_item_group, null);
        ((TextView) view.findViewById(R.id.txt_title)).setText(list.get(i).type);
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jia_select_need_item_child, null);
            viewHolder = new ChildViewHolder();
            viewHolder.layoutItem = (LinearLayout) view.findViewById(R.id.layout_item);
            viewHolder.viewLayoutItemLine = view.findViewById(R.id.view_layout_item_line);
            viewHolder.imgSelected = (ImageView) view.findViewById(R.id.img_selected);
            viewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.txtUnit = (TextView) view.findViewById(R.id.txt_unit);
            viewHolder.txtAddNeed = (TextView) view.findViewById(R.id.txt_add_need);
            viewHolder.viewAddNeedLine = view.findViewById(R.id.view_add_need_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) view.getTag();
        }

        // The child index equal to the quotation count is the add row: with 3 quotations, child 3
        // is the add row and children 0 to 2 are items. Both branches set all four visibilities
        // because a recycled view may come from the other kind of row.
        if (i1 == list.get(i).quotations.size()) {
            viewHolder.txtAddNeed.setVisibility(View.VISIBLE);
            viewHolder.viewAddNeedLine.setVisibility(View.VISIBLE);
            viewHolder.layoutItem.setVisibility(View.GONE);
            viewHolder.viewLayoutItemLine.setVisibility(View.GONE);
            // typeNum travels on the view's tag, and the click handler reads it back from the
            // clicked view.
            viewHolder.txtAddNeed.setTag(list.get(i).typeNum);
            viewHolder.txtAddNeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(view, (Integer) view.getTag());
                }
            });

        } else {
            viewHolder.txtAddNeed.setVisibility(View.GONE);
            viewHolder.viewAddNeedLine.setVisibility(View.GONE);
            viewHolder.layoutItem.setVisibility(View.VISIBLE);
            viewHolder.viewLayoutItemLine.setVisibility(View.VISIBLE);

            JiaBaoJiaTemplateBean.Quotation b = list.get(i).quotations.get(i1);
            viewHolder.txtName.setText(b.name);
            // Shows price over unit, e.g. price 12 with units "m" gives "12/m".
            viewHolder.txtUnit.setText(b.price + "/" + b.units);
            if (selecteData.containsKey(b.id)) {
                viewHolder.imgSelected.setImageResource(R.drawable.jia_img_checked);
            } else {
                viewHolder.imgSelected.setImageResource(R.drawable.jia_image_nocheck);
            }
            // The bean rides on the tag so the click handler reads the quotation of whichever row
            // was tapped.
            viewHolder.layoutItem.setTag(b);
            viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiaBaoJiaTemplateBean.Quotation quotation = (JiaBaoJiaTemplateBean.Quotation) view.getTag();
                    // Single mode clears the map first, so tapping the chosen item again keeps it
                    // selected rather than clearing it.
                    if (isSingleSelected) {
                        selecteData.clear();
                        selecteData.put(quotation.id, quotation);
                    } else {
                        if (selecteData.containsKey(quotation.id)) {
                            selecteData.remove(quotation.id);
                        } else {
                            selecteData.put(quotation.id, quotation);
                        }
                    }
                    // Redraws every row so the check marks in other groups also update after a
                    // single-select replacement.
                    notifyDataSetChanged();
                }
            });

        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    class ChildViewHolder {
        LinearLayout layoutItem;
        View viewLayoutItemLine;
        ImageView imgSelected;
        TextView txtName;
        TextView txtUnit;
        TextView txtAddNeed;
        View viewAddNeedLine;
    }

    public Map<String, JiaBaoJiaTemplateBean.Quotation> getSelecteData() {
        return selecteData;
    }
}
