/*
 * Shows a list of house records as rows with a thumbnail, a village-and-building title, a creation
 * date and an optional "from" user name. setList swaps in a new list under a class-wide write lock
 * and invalidates the data set. getView then inflates or recycles a row, keeps its views in a
 * ViewHolder stored as the view tag, and fills them from the bean at that position.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.EmptyUtils;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MJHouseListAdapter extends BaseAdapter {

	private BaseActivity activity;
	private List<MJHouseBean> mList;
	private int mSelected = -1;
	private LayoutInflater mInflater;
	/**
	 * Static, so every instance of this adapter shares one lock rather than having one per list.
	 */
	private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
	private static final Lock writeLock = rwl.writeLock();

	public MJHouseListAdapter(BaseTitleActivity activity) {
		this.activity = activity;
		this.mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list reference, resets the selection index to -1 and calls
	 * notifyDataSetInvalidated, all while holding the write lock.
	 */
	public void setList(List<MJHouseBean> list) {
		writeLock.lock();
		mSelected = -1;
		mList = list;
		notifyDataSetInvalidated();
		writeLock.unlock();
	}

	/**
	 * Hands out the same static write lock that setList takes.
	 */
	public Lock getLock() {
		return writeLock;
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so after setList the same id can name a different house.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;

		if (convertView == null) {
			view = mInflater
					.inflate(R.layout.jia_item_myhouse, parent, false);
			holder = new ViewHolder();

			// Called with the holder before findViewById assigns its fields below.
			ViewUtils.getInstance().viewInject(activity, holder);
			holder.img_thumb = ((ImageView) view.findViewById(R.id.img_thumb));
			holder.tv_name = ((TextView) view.findViewById(R.id.tv_name));
			holder.tv_time = ((TextView) view.findViewById(R.id.tv_time));
			holder.tv_from = ((TextView) view.findViewById(R.id.tv_from));
			holder.tv_tongbu = ((TextView) view.findViewById(R.id.tv_tongbu));
			// Hidden only when the row is first inflated; later binds never touch it, so recycled
			// rows keep it hidden.
			holder.tv_tongbu.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// When EmptyUtils reports the list empty, the row is returned without being filled.
		if (!EmptyUtils.isEmpty(mList)) {
			MJHouseBean bean = mList.get(position);
			String thumbUrl = bean.thumbUrl;
			if (thumbUrl == null || thumbUrl.isEmpty()) {
				ViewUtils.getInstance().setContent(holder.img_thumb,
						null, R.drawable.jia_hosue_deflaut);
			} else {
				// turn an "http" thumbnail URL into "https"
				if(thumbUrl.length() >= 5 && !thumbUrl.substring(0, 5).equals("https")) {
					StringBuilder sb= new StringBuilder(thumbUrl);
					sb.insert(4, "s");
					thumbUrl=sb.toString();
				}
				// The fixed suffix is appended directly to the URL, and the drawable serves as the
				// fallback image.
				ViewUtils.getInstance().setContent(holder.img_thumb,
						thumbUrl + "164/128/185386/F5F5F5",
						R.drawable.jia_hosue_deflaut);
			}

			holder.tv_name.setText(String.format("%s %s", bean.getVillage(),
					bean.getBuildingNo()));
			holder.tv_time.setText(String.format("日期：%s", bean.getCreatedAt()));
			Drawable drawable = (activity.getResources().getDrawable(
					R.drawable.jia_tongbu_no));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			// Both branches set visibility because a recycled row may still show the previous
			// bean's name.
			if (bean.from != null) {
				holder.tv_from.setText(bean.from.userName);
				holder.tv_from.setVisibility(View.VISIBLE);
			} else {
				holder.tv_from.setVisibility(View.GONE);
			}
		}
		return view;
	}

	class ViewHolder implements UnMixable {
		ImageView img_thumb;
		TextView tv_name;
		TextView tv_time;
		TextView tv_from;
		TextView tv_tongbu;
		LinearLayout ly_ly;
	}

}
