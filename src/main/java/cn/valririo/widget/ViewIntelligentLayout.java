/*
 * A vertical card with one title TextView that shows a layout scheme's name and reports clicks
 * together with its bean. setData stores the bean and writes its name into the first child;
 * onClick passes the card and the stored bean to the listener, so a click before setData passes
 * null.
 */
package cn.valririo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaIntelligentLayoutBean;
import cn.valririo.listener.OnViewItemClickListener;

/**
 * 一个智能布局方案的卡片，点击把方案交给监听者。
 */
public class ViewIntelligentLayout extends LinearLayout implements View.OnClickListener {
    private JiaIntelligentLayoutBean mBean;
    private OnViewItemClickListener<JiaIntelligentLayoutBean> mListener;

    public ViewIntelligentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp of padding on every side, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setText("智能布局方案");
        // The title must stay child 0, because setData finds it by index and casts it to TextView.
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setData(JiaIntelligentLayoutBean bean) {
        mBean = bean;
        ((TextView) getChildAt(0)).setText(bean.name);
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<JiaIntelligentLayoutBean> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(this, mBean);
        }
    }
}
