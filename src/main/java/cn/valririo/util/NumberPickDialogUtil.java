/*
 * Builds and shows a dialog of three side-by-side number wheels, each 0 to 9 and followed by its
 * unit label, seeded from the three numbers given to the constructor. The caller sets a
 * DialogReturn listener, calls createNumberPicKDialog, and when the listener fires reads each
 * wheel through GetNumViewVal. The wheels stay in the pickers array after the dialog closes, so
 * later reads keep returning their last positions, even after a cancel.
 */
package cn.valririo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 户型选择对话框：室、厅、卫三个数字滚轮（0-9）
 */
public class NumberPickDialogUtil {

    /**
     * Called once per dialog close: true for the confirm button, false for the cancel button or
     * when the dialog is cancelled by back key or outside touch.
     */
    public interface DialogReturn {
        void onDialogCompleted(boolean isCommit);
    }

    private static final String[] UNITS = {"室", "厅", "卫"};
    private Context context;
    /**
     * Starting values from the constructor; never updated from the wheels, so each new dialog
     * starts from these again.
     */
    private int[] values;
    private NumberPicker[] pickers = new NumberPicker[3];
    private DialogReturn listener;

    public NumberPickDialogUtil(Context context, int num1, int num2, int num3) {
        this.context = context;
        this.values = new int[]{num1, num2, num3};
    }

    public void setDlgListener(DialogReturn listener) {
        this.listener = listener;
    }

    /**
     * @param index 1 室，2 厅，3 卫
     */
    public int GetNumViewVal(int index) {
        // index is 1-based; anything outside 1 to 3 throws ArrayIndexOutOfBoundsException.
        NumberPicker picker = pickers[index - 1];
        // Before the dialog has been built, the raw constructor value comes back unclamped, e.g.
        // 12 rather than the 9 the wheel would show.
        return picker != null ? picker.getValue() : values[index - 1];
    }

    public void createNumberPicKDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(9);
            // Out-of-range seeds are clamped, so 12 shows as 9 and -1 as 0.
            picker.setValue(Math.max(0, Math.min(9, values[i])));
            // Blocks focus on the wheel's inner text field, so the value can only be changed by
            // scrolling, not typed.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            unit.setPadding(8, 0, 24, 0);
            layout.addView(picker);
            layout.addView(unit);
        }
        new AlertDialog.Builder(context)
                .setTitle("选择户型")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        complete(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        complete(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        complete(false);
                    }
                })
                .show();
    }

    private void complete(boolean commit) {
        if (listener != null) {
            listener.onDialogCompleted(commit);
        }
    }
}
