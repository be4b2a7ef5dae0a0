/*
 * Shows a small popup with one delete action just above an anchor view and near the right edge of
 * the screen. showAtBottom computes the screen position with calculatePopWindowPos and shows the
 * popup from the top-left corner; tapping delete dismisses it and then notifies the
 * OnHomeItemPopListener, and lifting a touch outside the inner layout also dismisses it.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valririo.common.Utils;
import cn.valririo.listener.OnHomeItemPopListener;
import cn.valririo.toolkit.BaseActivity;

public class DeletePopDialog extends PopupWindow implements View.OnClickListener {

    Context context;
    View popView;
    TextView txtDelete;
    LinearLayout layoutPop;
    OnHomeItemPopListener listener;

    public DeletePopDialog(Context context) {
        super(context, null, R.style.alert_dialog);
        this.context = context;
        iniView();
    }

    private void iniView() {
        popView = LayoutInflater.from(context).inflate(R.layout.pop_view_delete, null);
        txtDelete = (TextView) popView.findViewById(R.id.txt_delete);
        layoutPop = (LinearLayout) popView.findViewById(R.id.layout_pop);
        setWidth(Utils.dip2px(context, 75));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {

            // Touch coordinates relative to popView are compared with layoutPop's bounds; only an
            // ACTION_UP outside them closes the popup, and returning true consumes every touch.
            public boolean onTouch(View v, MotionEvent event) {
                int height = layoutPop.getTop();
                int left = layoutPop.getLeft();
                int right = layoutPop.getRight();
                int bottom = layoutPop.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setContentView(popView);
        txtDelete.setOnClickListener(this);
    }

    public void showAtBottom(View view) {
        int[] position = calculatePopWindowPos(view, popView);
        showAtLocation(view, Gravity.START | Gravity.TOP, position[0], position[1]);
    }

    public void setOnMainItemPopListener(OnHomeItemPopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_delete:
                // The popup is dismissed before the listener runs, and the listener receives the
                // delete view itself.
                dismiss();
                if (null != listener) listener.onPopClick(v);
                break;
            default:
                break;
        }

    }


    /**
     * 计算popwindow坐标
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = Utils.initScreenSize((BaseActivity) context).heightPixels;
        // The context given to the constructor must be a BaseActivity, or this cast fails.
        final int screenWidth = Utils.initScreenSize((BaseActivity) context).widthPixels;
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED yields the content's natural size, which can differ from the
        // 75dp width set on the window.
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // Right edge sits 35dp from the screen edge: on a 1080-pixel screen with 200-pixel-wide
        // content, if dip2px gives 105 for 35dp, x = 1080 - 200 - 105 = 775.
        windowPos[0] = screenWidth - windowWidth - Utils.dip2px(context, 35);

        // The popup's bottom meets the anchor's top: an anchor at screen y 900 with content 150
        // pixels tall gives y = 750.
        windowPos[1] = anchorLoc[1] - windowHeight;
        return windowPos;
    }

}
