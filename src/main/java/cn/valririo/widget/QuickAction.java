/*
 * Wraps a PopupWindow around a vertical LinearLayout; callers add row views in order, then show it
 * below the anchor and dismiss it by call or outside touch.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 锚定在某个视图下方的下拉菜单，各行由调用者 addItem 加入；style 是菜单背景图。
 */
public class QuickAction {
    private final View mAnchor;
    private final LinearLayout mContainer;
    private final PopupWindow mWindow;

    public QuickAction(View anchor, int style) {
        mAnchor = anchor;
        Context context = anchor.getContext();
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // 0 means no background resource, leaving the container plain.
        if (style != 0) {
            mContainer.setBackgroundResource(style);
        }
        // true makes the popup focusable, so it takes key events such as back.
        mWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addItem(View item) {
        mContainer.addView(item);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void show(int offset) {
        // offset is the vertical shift in pixels below the anchor's bottom; x stays aligned with
        // the anchor's left edge.
        mWindow.showAsDropDown(mAnchor, 0, offset);
    }

    public void dismiss() {
        // Guarded so calling it while hidden does nothing.
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }
}
