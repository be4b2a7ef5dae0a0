/*
 * Builds a popup menu of up to four text items next to an anchor view, opening above or below it
 * depending on the space left below. Callers set the item texts first; showAtBottom then hides the
 * empty items and their dividers, works out the position, and shows the window. Item clicks go to
 * the listener, and an up-touch outside the inner layout's bounds closes the popup.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.text.TextUtils;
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

public class HomeItemPopDialog extends PopupWindow implements View.OnClickListener{
    Context context;
    View popView;
    TextView txtItem1;
    View viewItemLine1;
    TextView txtItem2;
    View viewItemLine2;
    TextView txtItem3;
    View viewItemLine3;
    TextView txtItem4;
    LinearLayout layoutPop;

    OnHomeItemPopListener listener;

    public HomeItemPopDialog(Context context) {
        // Built in the constructor so the item setters can be called right away; the width is
        // fixed at 95dp and the height wraps the visible items.
        super(context, null, R.style.alert_dialog);
        this.context = context;
        iniView();
    }

    /**
     * 初始化界面
     */
    private void iniView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        popView = inflater.inflate(R.layout.pop_view_home_item, null);
        txtItem1 = (TextView) popView.findViewById(R.id.txt_item_1);
        viewItemLine1=popView.findViewById(R.id.view_item_line_1);
        txtItem2 = (TextView) popView.findViewById(R.id.txt_item_2);
        viewItemLine2=popView.findViewById(R.id.view_item_line_2);
        txtItem3 = (TextView) popView.findViewById(R.id.txt_item_3);
        viewItemLine3=popView.findViewById(R.id.view_item_line_3);
        txtItem4 = (TextView) popView.findViewById(R.id.txt_item_4);
        layoutPop = (LinearLayout) popView.findViewById(R.id.layout_pop);
        this.setWidth(Utils.dip2px(context, 95.00f));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        popView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int mheight = layoutPop.getTop();
                int mLeft = layoutPop.getLeft();
                int mright = layoutPop.getRight();
                int mbottom = layoutPop.getBottom();
                // x holds the vertical touch position and y the horizontal one, so each is checked
                // against the matching edges of the inner layout.
                int x = (int) event.getY();
                int y = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < mheight || x > mbottom || y < mLeft || y > mright) {
                        dismiss();
                    }
                }
                // Consumes every touch on the content view, so only the item click listeners and
                // this check react to touches.
                return true;
            }
        });

        this.setContentView(popView);

        txtItem1.setOnClickListener(this);
        txtItem2.setOnClickListener(this);
        txtItem3.setOnClickListener(this);
        txtItem4.setOnClickListener(this);
    }

    public void setTxtItem1(String txt){
        txtItem1.setText(txt);
    }
    public void setTxtItem2(String txt){
        txtItem2.setText(txt);
    }
    public void setTxtItem3(String txt){
        txtItem3.setText(txt);
    }
    public void setTxtItem4(String txt){
        txtItem4.setText(txt);
    }

    private void showItem(){

        if(TextUtils.isEmpty(txtItem1.getText().toString())){
            txtItem1.setVisibility(View.GONE);
        }else{
            txtItem1.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(txtItem2.getText().toString())){
            txtItem2.setVisibility(View.GONE);
            viewItemLine1.setVisibility(View.GONE);
        }else{
            txtItem2.setVisibility(View.VISIBLE);
            viewItemLine1.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(txtItem3.getText().toString())){
            txtItem3.setVisibility(View.GONE);
            viewItemLine2.setVisibility(View.GONE);
        }else{
            txtItem3.setVisibility(View.VISIBLE);
            viewItemLine2.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(txtItem4.getText().toString())){
            txtItem4.setVisibility(View.GONE);
            viewItemLine3.setVisibility(View.GONE);

        }else{
            txtItem4.setVisibility(View.VISIBLE);
            viewItemLine3.setVisibility(View.VISIBLE);
        }

    }


    public void showAtBottom(View item){
         /*
		 * 50dip:是指popwindow左上角的小角针到弹出图标左边的距离
		 */
        showItem();
        // The horizontal start from calculatePopWindowPos is moved 50dp further left before
        // showing.
        int[] xy = calculatePopWindowPos(item, popView);
        xy[0]=xy[0]-Utils.dip2px(context, 50.00f);
        this.showAtLocation(item, Gravity.TOP | Gravity.START, xy[0],xy[1]);
    }
    public void setOnMainItemPopListener(OnHomeItemPopListener listener) {
        this.listener=listener;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_item_1:
            case R.id.txt_item_2:
            case R.id.txt_item_3:
            case R.id.txt_item_4:
                // All four items go to the same listener, which tells them apart by the clicked
                // view.
                if(listener!=null){
                    listener.onPopClick(v);
                }
                break;
        }
    }

    /**
     * 计算出来的位置，y方向就在anchorView的上面和下面对齐显示，x方向就是与屏幕右边对齐显示 如果anchorView的位置有变化，就可以适当自己额外加入偏移来修正
     *
     * @param anchorView 呼出window的view
     * @param popupView  window的内容布局
     * @return window显示的左上角的xOff, ，yOff坐标
     */
    public int[] calculatePopWindowPos(View anchorView, final View popupView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = Utils.initScreenSize((BaseActivity) context).heightPixels;
        final int screenWidth = Utils.initScreenSize((BaseActivity) context).widthPixels;
        // 测量popView的高度，没有这一步，就拿不到popView的高度
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popupHeight);
        if (isNeedShowUp) {
            // Both branches right-align the popup with the screen; they differ only in vertical
            // offset, background and animation.
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] - popupHeight+Utils.dip2px(context,35.00f);
            layoutPop.setBackgroundResource(R.drawable.main_item_pop_up);
            this.setAnimationStyle(R.style.HomeItemPopwinUpAnimStyle);
        } else {
            windowPos[0] = screenWidth - popupWidth;
            // Moves the popup 35dp back up from the anchor's bottom edge, just as the upward
            // branch moves it 35dp down.
            windowPos[1] = anchorLoc[1] + anchorHeight-Utils.dip2px(context,35.00f);
            layoutPop.setBackgroundResource(R.drawable.main_item_pop);
            this.setAnimationStyle(R.style.HomeItemPopwinAnimStyle);
        }
        return windowPos;
    }

}
