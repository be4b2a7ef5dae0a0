/*
 * Feeds a list view with four fixed sample shopping records that the constructor builds through
 * initData. getView inflates or recycles a shopping_item row and keeps its views in a
 * ShoppingViewHolder stored as the tag. It fills the name, address, date, price, count and
 * design-fee text from the record at that position. It also picks the row image by position from
 * four bundled drawables.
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

import cn.valririo.bean.MJShoppingBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;

import java.util.ArrayList;

public class MJShoppingListAdapter extends BaseAdapter {
	private BaseActivity activity;
	private LayoutInflater mInflater;
	private ArrayList<MJShoppingBean> mList;
	/**
	 * Images are reused in a cycle: the row position modulo the array length picks the entry.
	 */
	private int[] mShoppingImg = { R.drawable.house_paper_01,
			R.drawable.house_paper_02, R.drawable.house_paper_03,
			R.drawable.house_paper_04 };

	public MJShoppingListAdapter(BaseActivity activity) {
		this.mInflater = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.mList = new ArrayList<MJShoppingBean>();
		this.activity = activity;
		// The list is filled here, so getCount already returns four once the constructor finishes.
		initData();
	}

	/**
	 * Every field is stored as a ready-made String, and getView shows them without parsing.
	 */
	private void initData() { // 模拟数据
		MJShoppingBean item = new MJShoppingBean();
		item.name = "张先生";
		item.addr = "北京";
		item.date = "2017-08-10 15:14:20";
		item.price = "199";
		item.design = "50";
		item.pers = "20";
		mList.add(item);

		MJShoppingBean item1 = new MJShoppingBean();
		item1.name = "陈先生";
		item1.addr = "沈阳";
		item1.date = "2017-05-23 11:33:22";
		item1.price = "1088";
		item1.design = "398";
		item1.pers = "4";
		mList.add(item1);

		MJShoppingBean item2 = new MJShoppingBean();
		item2.name = "谭先生";
		item2.addr = "北京";
		item2.date = "2017-09-14 16:05:13";
		item2.price = "999";
		item2.design = "188";
		item2.pers = "6";
		mList.add(item2);

		MJShoppingBean item3 = new MJShoppingBean();
		item3.name = "耿先生";
		item3.addr = "成都";
		item3.date = "2017-08-20 25:44:40";
		item3.price = "189";
		item3.design = "59";
		item3.pers = "20";
		mList.add(item3);
	}

	public int getCount() {
		return this.mList.size();
	}

	public Object getItem(int paramInt) {
		return this.mList.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ShoppingViewHolder shvh = null;
		View view = null;
		if (paramView == null) {
			view = this.mInflater.inflate(R.layout.shopping_item, paramViewGroup, false);
			shvh = new ShoppingViewHolder();
			// Called before the holder's fields are looked up by id.
			ViewUtils.getInstance().viewInject(activity, shvh);
			shvh.shopping_img = ((ImageView) view.findViewById(R.id.shopping_img));
			shvh.user_name = ((TextView) view.findViewById(R.id.user_name));
			shvh.user_addr = ((TextView) view.findViewById(R.id.user_addr));
			shvh.shopping_date = ((TextView) view.findViewById(R.id.shopping_date));
			shvh.shopping_price = ((TextView) view.findViewById(R.id.shopping_price));
			shvh.shopping_per = ((TextView) view.findViewById(R.id.shopping_per));
			shvh.shopping_design = ((TextView) view.findViewById(R.id.shopping_design));
			view.setTag(shvh);
		} else {
			view = paramView;
			shvh = (ShoppingViewHolder) view.getTag();
		}
		MJShoppingBean localUserObj = this.mList.get(paramInt);
		// For example, position 5 gives 5 % 4 = 1, so house_paper_02 is shown; positions 0 to 3
		// map to the four images in order.
		shvh.shopping_img.setImageResource(this.mShoppingImg[(paramInt % this.mShoppingImg.length)]);
		shvh.user_name.setText(localUserObj.name);
		shvh.user_addr.setText(localUserObj.addr);
		shvh.shopping_date.setText(localUserObj.date);
		shvh.shopping_price.setText(localUserObj.price);
		shvh.shopping_per.setText(localUserObj.pers);
		// A design value of "50" is shown as "50元设计".
		String str = String.format("%s元设计", localUserObj.design);
		shvh.shopping_design.setText(str);
		return view;
	}

	class ShoppingViewHolder implements UnMixable {
		ImageView shopping_img;
		TextView user_name;
		TextView user_addr;
		TextView shopping_date;
		TextView shopping_price;
		TextView shopping_per;
		TextView shopping_design;

		ShoppingViewHolder() {
		}
	}

}
