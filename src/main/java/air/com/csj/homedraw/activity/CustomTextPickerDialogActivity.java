/*
 * Shows a picker over a list of strings passed in the launching Intent, pinned to the bottom of
 * the screen at full width, and reports the chosen string by local broadcast. onCreate finds the
 * views before it reads the extras, because the loop flag and setContent both need pv_content to
 * exist. The picker's select callback keeps selectedContent current, and the confirm button
 * broadcasts that value before closing. The close animations read from the theme in
 * setDialogActivityAnimation are applied in finish, so cancel and confirm both leave with the same
 * transition.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.common.Utils;
import cn.valririo.widget.DatePickerView;

import java.util.ArrayList;
import java.util.List;

public class CustomTextPickerDialogActivity extends Activity {

    private DatePickerView pv_content;
    private TextView tv_cancle, tv_select, tv_title;
    /**
     * Resource ids of the theme's close animations, or 0 if the theme defines none; they are read
     * before the window is shown and used by finish.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    private CustomTextPickerDialogActivity activity;
    /**
     * Last value the picker reported, first set to item 0 by setContent; it stays null when the
     * list extra is null or empty, and confirm then broadcasts a null extra.
     */
    private String selectedContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_text_picker);
        activity = CustomTextPickerDialogActivity.this;
        setDialogActivityAnimation();
        initView();
        // All three extras are optional: a missing boolean means no looping, a missing title makes
        // the heading read "请选择null", and a missing list leaves the picker empty.
        boolean isLoop = getIntent().getBooleanExtra("boolean_extra", false);
        pv_content.setIsLoop(isLoop);
        String title = getIntent().getStringExtra("string_extra");
        tv_title.setText("请选择" + title);
        ArrayList<String> contents = getIntent().getStringArrayListExtra("bean_extra");
        setContent(contents);
    }

    /**
     * Hides the navigation bar on devices that have one, reads the close animations from the
     * current theme's window animation style, then pins the window to the bottom edge at full
     * width.
     */
    private void setDialogActivityAnimation() {
        if (Utils.checkDeviceHasNavigationBar(this)) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            // Each visibility change sets the decor flags again, so the layout keeps its stable
            // geometry behind the navigation area after the bar comes back.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    if (Build.VERSION.SDK_INT >= 19) {
                        uiOption |= 0x00001000;
                    } else {
                        uiOption |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    getWindow().getDecorView().setSystemUiVisibility(uiOption);
                }
            });
        }
        //获取ActivityCloseEnter ActivityCloseExit样式
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // The lookup has two steps: first the theme's windowAnimationStyle resource id, then the
        // two close animations inside that style; a missing attribute yields 0, which
        // overridePendingTransition treats as no animation.
        int windowAnimStyle = typedArray.getResourceId(0, 0);
        // The array is recycled before the variable is reused for the second lookup.
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimStyle, new int[]{
                android.R.attr.activityCloseEnterAnimation
                , android.R.attr.activityCloseExitAnimation
        });
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        // 使显示居于底部
        getWindow().setGravity(Gravity.BOTTOM);
        // 使宽度填满屏幕
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void initView() {
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pv_content = (DatePickerView) findViewById(R.id.pv_content);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receivers registered with LocalBroadcastManager for this action get the chosen
                // string under "string_extra"; finish comes after the broadcast so the value is
                // sent before the picker closes.
                Intent intent1 = new Intent("action_update_freedom_material");
                intent1.putExtra("string_extra", selectedContent);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
                finish();
            }
        });
        // Keeps selectedContent in step as the user scrolls; without this listener, confirm would
        // always send the first item.
        pv_content.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedContent = text;
            }
        });
    }

    /**
     * 设置显示内容
     */
    public void setContent(List<String> mListContent) {
        // A null or empty list leaves the picker and selectedContent unchanged. Otherwise index 0
        // is preselected and copied into selectedContent, and scrolling is turned off for a single
        // entry, e.g. a one-item list gives setCanScroll(false).
        if (null != mListContent && mListContent.size() > 0) {
            pv_content.setData(mListContent);
            pv_content.setSelected(0);
            pv_content.setCanScroll(mListContent.size() > 1);
            selectedContent = mListContent.get(0);
        }

    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish() so that it replaces the exit
        // transition; this runs on every close path, including cancel.
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
