/*
 * Shows a list of strings as action-sheet rows: every position gets a fresh AdapterViewHolder over
 * the item_action_sheet_dialog layout, whose setData writes the string into tv_item.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.widget.TextView;

import cn.valririo.common.ViewUtils;
import cn.valririo.widget.BaseAdapterViewHolder;

import java.util.List;

public class ActionSheetListAdapter extends AbstractAdapterForAddHead<String> {

	public ActionSheetListAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected BaseAdapterViewHolder<String> getItemViewHolder(int position) {
		return new AdapterViewHolder();
	}

	@Override
	protected int getItemViewLayout(int position) {
		return R.layout.item_action_sheet_dialog;
	}

	class AdapterViewHolder extends BaseAdapterViewHolder<String> {
		TextView tv_item;
		
		@Override
		public void setData(String data, int position) {
			ViewUtils.getInstance().setContent(tv_item, data);
			// Every row gets the same middle selector background, whatever its position in the
			// list.
			tv_item.setBackgroundResource(R.drawable.actionsheet_middle_selector);
		}
	}
}
