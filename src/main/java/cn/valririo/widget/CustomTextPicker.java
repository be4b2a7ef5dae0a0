/*
 * Shows a full-width bottom dialog holding a DatePickerView that scrolls through text items.
 * setContent loads the items and selects the first one, and every scroll updates selectedContent.
 * The select button passes the TextView given to show() and the current text to the handler, then
 * closes the dialog; cancel only closes it. Call setContent and setTitle before show, because the
 * views are built once in the constructor and reused.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用界面中使用的文本选择器
 */
public class CustomTextPicker {
    private ResultHandler handler;
    private Context context;
    private boolean isSystemAlert;
    private Dialog textPickerDialog;
    private DatePickerView pv_content;
    private TextView tv_cancle, tv_select, tv_title;
    /**
     * Holds the first item after setContent and then follows each scroll; it stays null if no
     * non-empty content was ever set.
     */
    private String selectedContent;
    /**
     * Replaced on every show call, so one picker can serve several fields and the handler learns
     * which one to update.
     */
    private TextView parent_view;

    public interface ResultHandler {
        void handle(TextView who, String time);
    }

    /**
     * @param context
     * @param handler 选择结果保持
     */
    public CustomTextPicker(Context context, ResultHandler handler) {
        this(context, false, handler);
    }

    public CustomTextPicker(Context context, boolean isSystemAlert, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        this.isSystemAlert = isSystemAlert;
        initDialog();
        initView();
    }

    private void initDialog() {
        if (textPickerDialog == null) {
            textPickerDialog = new Dialog(context, R.style.DateDialog);
            textPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            textPickerDialog.setContentView(R.layout.custom_text_picker);
            Window window = textPickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);    //可设置dialog的位置
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is set to the screen's pixel width, so the bottom dialog spans the whole
            // screen.
            params.width = dm.widthPixels;
            window.setAttributes(params);
        }
    }

    private void initView() {
        tv_cancle = (TextView) textPickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) textPickerDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) textPickerDialog.findViewById(R.id.tv_title);
        pv_content = (DatePickerView) textPickerDialog.findViewById(R.id.pv_content);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textPickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // The handler gets the field from the latest show call and the current
                    // selection, and the dialog closes either way.
                    handler.handle( parent_view, selectedContent);
                }
                textPickerDialog.dismiss();
            }
        });
        pv_content.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedContent = text;
            }
        });
    }

    public void setTitle(String type) {
        tv_title.setText("请选择" + type);
    }

    public void setContent(String[] content) {
        // The array is copied into a new ArrayList, so later edits to the array do not reach the
        // picker.
        setContent(new ArrayList<>(Arrays.asList(content)));
    }

    public void setContent(List<String> content) {
        // A null or empty list is ignored, so the picker keeps its earlier items and selection.
        if (content != null && content.size() > 0) {
            pv_content.setData(content);
            pv_content.setSelected(0);
            // Scrolling is switched off when there is a single item; two or more items allow it.
            pv_content.setCanScroll(content.size() > 1);
            selectedContent = content.get(0);
        }
    }

    public void show(TextView parent_view) {
        this.parent_view = parent_view;
        // Any exception from showing the dialog is printed instead of thrown.
        try {
            textPickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsLoop(boolean isLoop) {
        pv_content.setIsLoop(isLoop);
    }

    public void setTag() {

    }
}
