/*
 * Shows short or long toasts through one shared Toast whose custom view is built once, with white
 * message text, the toast_bg drawable as background and fixed padding. The public entry points
 * turn a string or a resource id into text, pick a duration and pass both to showToast. showToast
 * builds the shared toast if needed, fills in the text and duration, shows it and prints any
 * exception instead of throwing it.
 */
package cn.valririo.util;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

//吐司封装
public class ToastUtil {

    /**
     * Created on the first show and then reused, so the Context of the first call is the one the
     * toast and view keep.
     */
    private static Toast toast;
    private static View view;

    private static void getToast(Context context){
        if(toast == null){
            toast = new Toast(context);
        }
        if(view == null){
            view = Toast.makeText(context, "" , Toast.LENGTH_SHORT).getView();
            if (view == null) { // from Android 11 a text toast has no view of its own
                view = new TextView(context);
                view.setId(android.R.id.message);
            }
            // The cast needs a TextView with android.R.id.message inside the view, which both
            // branches above provide.
            TextView message = (TextView) view.findViewById(android.R.id.message);
            message.setTextColor(Color.WHITE);
            view.setBackgroundResource(R.drawable.toast_bg);
            view.setPadding(60,30,60,30);
        }
        // The same view is set again on every call, so the toast always has it before setText
        // runs.
        toast.setView(view);
    }

    /**
     * 短显示Toast
     */
    public static void shortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 长显示Toast
     */
    public static void longToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 短显示Toast
     */
    public static void shortToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 长显示Toast
     */
    public static void longToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast
     */
    private static void showToast(Context context,CharSequence text, int duration ) {
        try {
            getToast(context);
            // The text goes into the view's android.R.id.message TextView, so each call replaces
            // the previous message on the one shared toast.
            toast.setText(text);
            toast.setDuration(duration);
            toast.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
