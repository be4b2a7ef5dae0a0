/*
 * Detects the soft keyboard showing or hiding by watching the visible height of the activity's
 * window on every global layout pass. The constructor registers this watcher right away. The
 * callback set through setOnSoftKeyBoardChangeListener receives the height change in pixels.
 */
package com.jalreza.imagenote;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardListener {
    final String TAG = this.getClass().getName();
    /**
     * The baseline is taken from the first layout pass and replaced only after a change larger
     * than 200 pixels.
     */
    int rootViewVisibleHeight;//纪录根视图的显示高度
    private OnKeyBoardDisplayListener1 onKeyBoardDisplayListener;
    private View rootView;

    public KeyboardListener(Activity context) {
        rootView = context.getWindow().getDecorView();

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        // r will be populated with the coordinates of your view that area still visible.
                        rootView.getWindowVisibleDisplayFrame(r);
                        //获取当前根视图在屏幕上显示的大小
                        int visibleHeight = r.height();
                        // The first pass only records the baseline and reports nothing.
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }
                        //根视图显示高度变小超过200，可以看作软键盘显示了
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            if (onKeyBoardDisplayListener != null)
                                onKeyBoardDisplayListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        //根视图显示高度变大超过200，可以看作软键盘隐藏了
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            if (onKeyBoardDisplayListener != null)
                                onKeyBoardDisplayListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                    }
                });

    }

    /**
     * Until this is set, changes still move the baseline but are not reported.
     */
    public void setOnSoftKeyBoardChangeListener(OnKeyBoardDisplayListener1 listener) {
        onKeyBoardDisplayListener = listener;
    }

    public interface OnKeyBoardDisplayListener1 {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

}
