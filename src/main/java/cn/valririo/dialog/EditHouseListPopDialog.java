/*
 * Shows a 130dp popup with copy and delete actions above an anchor view, right-aligned 35dp in
 * from the screen edge. Both actions close the popup first and then pass the tapped view to the
 * OnHomeItemPopListener, which has to branch on its id, because onClick handles copy and delete
 * identically. Touches are caught on the whole popup view so that lifting a finger outside the
 * inner layout closes it.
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

public class EditHouseListPopDialog extends PopupWindow implements View.OnClickListener {

    Context context;
    View popView;
    TextView txtDelete;
    TextView txtCopy;
    LinearLayout layoutPop;
    OnHomeItemPopListener listener;

    public EditHouseListPopDialog(Context context) {
        super(context, null, R.style.alert_dialog);
        this.context = context;
        iniView();
    }

    private void iniView() {
        popView = LayoutInflater.from(context).inflate(R.layout.pop_edit_house_list, null);
        txtDelete = (TextView) popView.findViewById(R.id.txt_delete);
        txtCopy = (TextView) popView.findViewById(R.id.txt_copy);
        layoutPop = (LinearLayout) popView.findViewById(R.id.layout_pop);
        // Fixed window width in pixels from Utils.dip2px; height wraps the content.
        setWidth(Utils.dip2px(context, 130));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = layoutPop.getTop();
                int left = layoutPop.getLeft();
                int right = layoutPop.getRight();
                int bottom = layoutPop.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Only the finger-up event is tested, so a drag that ends inside layoutPop keeps
                // the popup open; returning true consumes every touch on popView.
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
        txtCopy.setOnClickListener(this);
    }

    public void showAtBottom(View view) {
        int[] position = calculatePopWindowPos(view, popView);
        // START|TOP gravity makes the computed pair an offset from the screen's top-left corner.
        showAtLocation(view, Gravity.START | Gravity.TOP, position[0], position[1]);
    }

    public void setOnMainItemPopListener(OnHomeItemPopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_copy:
                dismiss();
                if (null != listener) listener.onPopClick(v);
                break;
            case R.id.txt_delete:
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
        // The context passed to the constructor must be a BaseActivity, because of this cast.
        final int screenWidth = Utils.initScreenSize((BaseActivity) context).widthPixels;
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // With screen width 720, measured content width 260 and 35dp converting to 70 pixels, x =
        // 720 - 260 - 70 = 390.
        windowPos[0] = screenWidth - windowWidth - Utils.dip2px(context, 35);
        // Subtracting the measured height lifts the popup so its bottom touches the anchor's top;
        // an anchor at y 400 with content 180 tall gives y = 220.
        windowPos[1] = anchorLoc[1] - windowHeight;
        return windowPos;
    }

}
