package cn.valririo.toolkit;

import android.os.Bundle;
import android.view.View;

import cn.valririo.common.ViewUtils;
import cn.valririo.holder.TitleViewHolder;

/**
 * Screen with the common title bar. onCreate sets the layout, injects the holder's views by
 * field name, wires the back button and then runs the init steps in order.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, because injection looks the holder's views up in it.
        setContentView(getLayoutResId());
        TitleViewHolder holder = initViewHolder();
        ViewUtils.getInstance().viewInject(this, holder);
        // The holder may be null or lack the back button; in that case no click handler is set.
        if (holder != null && holder.mjsdk_nav_left != null) {
            holder.mjsdk_nav_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
        // The order is fixed: data the views need, title bar, content, listeners, then data that
        // needs the views.
        initDataBeforeView();
        initViewDisplayHead();
        initViewDisplayBody();
        initListener();
        initDataAfterView();
    }

    protected abstract int getLayoutResId();

    protected abstract TitleViewHolder initViewHolder();

    protected void initDataBeforeView() {
    }

    protected abstract void initViewDisplayHead();

    protected void initViewDisplayBody() {
    }

    protected void initListener() {
    }

    protected void initDataAfterView() {
    }

    public void onBackClick(View view) {
        finish();
    }
}
