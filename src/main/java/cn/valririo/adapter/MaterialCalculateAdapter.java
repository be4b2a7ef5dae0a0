/*
 * Drives an expandable list in which each group is a JiaMaterialCalculate with a name, icon and
 * specification, and its children are the entries of its materialAmountList. setData replaces the
 * whole list and deleteGroupData removes one group, and each then calls notifyDataSetChanged.
 * Group rows carry their position as a tag, so the click and long-click listeners registered
 * through the two setters receive the group index. Children are display-only and not selectable,
 * and a child with an empty specification shows its group's specification instead.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaMaterialCalculate;
import cn.valririo.bean.JiaMaterialCalculateChild;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.listener.OnViewItemLongClickListener;

import java.util.List;

public class MaterialCalculateAdapter extends BaseExpandableListAdapter {

	public MaterialCalculateAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Null until setData is called; the count methods report zero groups until then.
	 */
	List<JiaMaterialCalculate> materialCalculateList;
	Context context;
	/**
	 * Both listeners may stay null, and the group-row handlers check for that before calling them.
	 */
	OnViewItemClickListener<Integer> listener;
	OnViewItemLongClickListener<Integer> longClickListener;
	
	public void setData(List<JiaMaterialCalculate> materialCalculateList) {
		this.materialCalculateList = materialCalculateList;
		notifyDataSetChanged();
	}
	
	/**
	 * Indexes at or past the end are ignored; with three groups, position 3 leaves the list
	 * untouched.
	 */
	public void deleteGroupData (int groupPosition) {
		if( materialCalculateList != null && materialCalculateList.size() > groupPosition) {
			materialCalculateList.remove(groupPosition);
			notifyDataSetChanged();
		}
	}

	public void setOnViewItemClickListener(OnViewItemClickListener<Integer> listener) {
		this.listener = listener;
	}
	
	public void setOnViewItemLongClickListener(OnViewItemLongClickListener<Integer> longClickListener) {
		this.longClickListener = longClickListener;
	}
	
	@Override
	public int getGroupCount() {
		return materialCalculateList == null ? 0 : materialCalculateList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A missing list and a group with no materialAmountList both count as zero children.
		if( materialCalculateList == null)
			return 0;
		
		if( materialCalculateList.get(groupPosition).materialAmountList == null)
			return 0;
			
		return materialCalculateList.get(groupPosition).materialAmountList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null when no data has been set, otherwise the group at that index.
		return materialCalculateList == null ? null : materialCalculateList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		if( materialCalculateList == null)
			return null;
		
		if( materialCalculateList.get(groupPosition).materialAmountList == null)
			return null;
		
		return materialCalculateList.get(groupPosition).materialAmountList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds returns false, so deleting a group shifts the ids of
		// every group after it.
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
		HolderGroup holderGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_calculate_group, null);
            holderGroup = new HolderGroup();
            holderGroup.viewDivider = convertView.findViewById(R.id.view_divider);
            holderGroup.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            holderGroup.txtGroupTile = (TextView) convertView.findViewById(R.id.txt_group_tile);
            holderGroup.layoutGroupItem = (RelativeLayout) convertView.findViewById(R.id.layout_group_item);
            
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderGroup) convertView.getTag();
        }
        
        // Only the first group hides its divider. Both states are set because rows are recycled.
        if( groupPosition == 0 )
        	holderGroup.viewDivider.setVisibility(View.GONE);
        else
        	holderGroup.viewDivider.setVisibility(View.VISIBLE);

        final JiaMaterialCalculate item = materialCalculateList.get(groupPosition);
        ViewUtils.getInstance().setContent(holderGroup.imgIcon, item.icon);
        holderGroup.txtGroupTile.setText(item.name);
        // The position is stored on the row rather than captured, so a recycled row reports the
        // group it currently shows.
        holderGroup.layoutGroupItem.setTag(groupPosition);
        holderGroup.layoutGroupItem.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View view) {
				if( longClickListener != null )
					longClickListener.onClick(view, (Integer)view.getTag());
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
        
        holderGroup.layoutGroupItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if( listener != null )
					listener.onClick(view, (Integer)view.getTag());
			}
		});
        
        return convertView;
	}
	
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		HolderChild holderChild;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_calculate_child, null);
            holderChild = new HolderChild();
            holderChild.txtRoomName = (TextView) convertView.findViewById(R.id.txt_room_name);
            holderChild.txtRoomArea = (TextView) convertView.findViewById(R.id.txt_room_area);
            holderChild.txtRoomSize = (TextView) convertView.findViewById(R.id.txt_room_size);
            holderChild.txtRoomStandard = (TextView) convertView.findViewById(R.id.txt_room_standard);
            
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }
        
        JiaMaterialCalculateChild item = materialCalculateList.get(groupPosition).materialAmountList.get(childPosition);
        holderChild.txtRoomName.setText(item.name);
        // The area goes through Utils.getTwoDecimal before the square-metre sign is appended.
        holderChild.txtRoomArea.setText(Utils.getTwoDecimal(item.area) + "㎡");
        // Amount and unit are joined with no space, so an amount of 12 with unit "块" reads
        // "数量：12块".
        holderChild.txtRoomSize.setText("数量：" + item.amount+ item.unit);
        // fall back to the group's specification when the child has none
        if(TextUtils.isEmpty(item.specification))
        	holderChild.txtRoomStandard.setText("规格：" + materialCalculateList.get(groupPosition).specification);
        else
        	holderChild.txtRoomStandard.setText("规格：" + item.specification);

        return convertView;
        
	}
	
    class HolderGroup {
    	View viewDivider;
    	ImageView imgIcon;
        TextView txtGroupTile;
        RelativeLayout layoutGroupItem;
    }
    
    class HolderChild {
        TextView txtRoomName;
        TextView txtRoomArea;
        TextView txtRoomSize;
        TextView txtRoomStandard;
    }  
}
