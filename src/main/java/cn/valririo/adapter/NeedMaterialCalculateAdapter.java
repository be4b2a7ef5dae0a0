/*
 * Shows material calculation results in an expandable list. Each JiaNeedMaterialCalculateBean is a
 * group titled by its room name, and each entry of its materials list is a child row showing the
 * name, the quantity with its unit, and the specification. setData swaps in the list by reference,
 * stores the arrow flag and refreshes the list, so the count and getter methods read that list on
 * every call. Group and child rows are recycled through holder objects kept in each view's tag.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaNeedMaterialCalculateBean;
import cn.valririo.common.Utils;
import cn.valririo.listener.OnViewItemClickListener;

import java.util.List;

public class NeedMaterialCalculateAdapter extends BaseExpandableListAdapter {
    Context context;
    List<JiaNeedMaterialCalculateBean> materialCalculateList;
    OnViewItemClickListener<Integer> listener;
    /**
     * When true, getChildView adds a trailing arrow drawable to the specification text. Each
     * setData call overwrites this flag.
     */
    boolean showArraw = true;

    public NeedMaterialCalculateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show after the
     * next refresh.
     */
    public void setData(List<JiaNeedMaterialCalculateBean> materialCalculateList, boolean showArraw) {
        this.materialCalculateList = materialCalculateList;
        this.showArraw = showArraw;
        notifyDataSetChanged();
    }

    public List<JiaNeedMaterialCalculateBean> getData() {
        return materialCalculateList;
    }

    @Override
    public int getGroupCount() {
        return materialCalculateList == null ? 0 : materialCalculateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list, or a group whose materials is null, counts as empty, so the list shows
        // nothing rather than failing before setData is called.
        if (materialCalculateList == null) {
            return 0;
        }
        if (materialCalculateList.get(groupPosition).materials == null) {
            return 0;
        }
        return materialCalculateList.get(groupPosition).materials.size();
    }

    @Override
    public JiaNeedMaterialCalculateBean getGroup(int groupPosition) {
        // Returns null before setData is called. A position outside the list throws from List.get.
        return materialCalculateList == null ? null : materialCalculateList.get(groupPosition);
    }

    @Override
    public JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem getChild(int groupPosition, int childPosition) {
        if (materialCalculateList == null) {
            return null;
        }
        if (materialCalculateList.get(groupPosition).materials == null) {
            return null;
        }
        return materialCalculateList.get(groupPosition).materials.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. With hasStableIds false, the list does not rely on them to match
        // rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderGroup hGroup;
        // A new row is inflated without a parent, and its views are looked up once into a
        // HolderGroup kept in the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_calculate_group, null);
            hGroup = new HolderGroup();
            hGroup.viewDivider = convertView.findViewById(R.id.view_divider);
            hGroup.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            hGroup.txtGroupTile = (TextView) convertView.findViewById(R.id.txt_group_tile);
            hGroup.layoutGroupItem = (RelativeLayout) convertView.findViewById(R.id.layout_group_item);
            convertView.setTag(hGroup);
        } else {
            hGroup = (HolderGroup) convertView.getTag();
        }

        // The divider is hidden only above the first group, so each later group is separated from
        // the one above it.
        if (groupPosition == 0) {
            hGroup.viewDivider.setVisibility(View.GONE);
        } else {
            hGroup.viewDivider.setVisibility(View.VISIBLE);
        }
        JiaNeedMaterialCalculateBean jiaNeedMaterialCalculateBean = materialCalculateList.get(groupPosition);
        // Every group row hides its icon and clears any compound drawable on its title, so a
        // recycled row shows only the room name.
        hGroup.imgIcon.setVisibility(View.GONE);
        hGroup.txtGroupTile.setText(jiaNeedMaterialCalculateBean.roomName);
        hGroup.txtGroupTile.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild hChild;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_calculate_child, null);
            hChild = new HolderChild();
            hChild.txtRoomName = (TextView) convertView.findViewById(R.id.txt_room_name);
            hChild.txtRoomArea = (TextView) convertView.findViewById(R.id.txt_room_area);
            hChild.txtRoomSize = (TextView) convertView.findViewById(R.id.txt_room_size);
            hChild.txtRoomStandard = (TextView) convertView.findViewById(R.id.txt_room_standard);
            convertView.setTag(hChild);
        } else {
            hChild = (HolderChild) convertView.getTag();
        }
        // Reads the child straight from the list. The list asks only for positions below
        // getChildrenCount, so materials is non-null here.
        JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem item = materialCalculateList.get(groupPosition).materials.get(childPosition);
        // The area view is hidden in every child row. The quantity is the amount passed through
        // Utils.getTwoDecimal, followed directly by the unit with no space between them.
        hChild.txtRoomArea.setVisibility(View.GONE);
        hChild.txtRoomName.setText(item.materialName);
        hChild.txtRoomSize.setText("数量：" + Utils.getTwoDecimal(item.amount) + item.unit);
        hChild.txtRoomStandard.setText("规格：" + item.specification);
        if (showArraw) {
            hChild.txtRoomStandard.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom_samll, 0);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks in ExpandableListView.
        return true;
    }

    /**
     * Views of a group row, looked up once when the row is inflated and stored in its tag.
     */
    class HolderGroup {
        View viewDivider;
        RelativeLayout layoutGroupItem;
        TextView txtGroupTile;
        ImageView imgIcon;
    }

    class HolderChild {
        TextView txtRoomName;
        TextView txtRoomArea;
        TextView txtRoomSize;
        TextView txtRoomStandard;
    }
}
