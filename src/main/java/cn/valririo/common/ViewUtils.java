/*
 * Collects helpers that wire listeners and set text, images and visibility on Android views,
 * behind one lazily created shared instance. Text setters pass content through
 * StringUtils.getString, and numeric or formatted values are turned into text and then routed
 * through the String setter. Image setters delegate to ImageLoaderUtil. Field injection delegates
 * to ViewInjectorByReflect, rooted at the activity's decor view or at a given view.
 */
package cn.valririo.common;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.common.FormatUtils.DoubleFormatUtils;

import com.jalreza.utils.StringUtils;

public class ViewUtils {

    private static ViewUtils instance;

    public static ViewUtils getInstance() {
        if (instance == null) {
            instance = new ViewUtils();
        }
        return instance;
    }

    /**
     * Uses the window's decor view as the root, so fields resolve against the activity's whole
     * view hierarchy. A null object is ignored, but the activity must be non-null.
     */
    public void viewInject(Activity activity, UnMixable object) {
        if(object == null) {
            return;
        }
        ViewInjectorByReflect.injectView(object, activity.getWindow().getDecorView());
    }

    public void viewInject(View view, UnMixable object) {
        if(object == null || view == null) {
            return;
        }
        ViewInjectorByReflect.injectView(object, view);
    }

    /**
     * A null varargs array is ignored, but each element is used directly, so every view passed
     * must be non-null.
     */
    public void setOnClickListeners(OnClickListener listener, View ...views) {
        if(views == null) {
            return;
        }
        for(View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Single-view form with the view first; a null view is skipped instead of failing.
     */
    public void setOnClickListeners(View view, OnClickListener listener) {
        if(view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    public void setOnTouchListeners(OnTouchListener listener, View ...views) {
        if(views == null) {
            return;
        }
        for(View view : views) {
            view.setOnTouchListener(listener);
        }
    }

    public void setOnFocusChangeListeners(OnFocusChangeListener listener, EditText ... editTexts) {
        if(editTexts == null) {
            return;
        }
        for(EditText editText : editTexts) {
            editText.setOnFocusChangeListener(listener);
        }
    }

    /**
     * Content goes through StringUtils.getString before it is shown; a null TextView is skipped.
     */
    public void setContent(TextView textView, String content) {
        if(textView == null) {
            return;
        }
        textView.setText(StringUtils.getString(content));
    }

    public void setContent(TextView textView, int resId) {
        if(textView == null ) {
            return;
        }
		textView.setText(resId);
    }

    /**
     * Formats the string resource with args through ResourceUtils, so the resource needs format
     * specifiers that match the args.
     */
    public void setContent(TextView textView, int resId, Object... args) {
        if(textView == null ) {
            return;
        }
        textView.setText(ResourceUtils.getInstance().getString(resId, args));
    }

    /**
     * Converts the double to text and reuses the String overload, which also supplies the
     * null-TextView check.
     */
    public void setContent(TextView textView, double content) {
        setContent(textView, StringUtils.getString(content));
    }

    /**
     * Formats the double with the given pattern through DoubleFormatUtils before the String
     * overload displays it.
     */
    public void setContentFormat(TextView textView, double content, String format) {
        setContent(textView, DoubleFormatUtils.getFormatString(content, format));
    }

    /**
     * resId is passed to ImageLoaderUtil as the default image for the load. This method does not
     * check imageView for null.
     */
    public void setContent(ImageView imageView, String imageUrl, int resId) {
        ImageLoaderUtil.getInstance().showImageWithDefault(imageUrl, imageView, resId);
    }

    public void setContent(ImageView imageView, String imageUrl, int resId, boolean cacheOnDisk, boolean cacheInMemory) {
        ImageLoaderUtil.getInstance().showImageWithDefault(imageUrl, imageView, resId, cacheOnDisk, cacheInMemory);
    }

    public void setContent(ImageView imageView, String imageUrl) {
        ImageLoaderUtil.getInstance().showImage(imageUrl, imageView);
    }

    /**
     * resId is a color resource resolved through ResourceUtils, not a raw color value, and view
     * must be non-null.
     */
    public void setBackgroundColor(View view, int resId) {
        view.setBackgroundColor(ResourceUtils.getInstance().getColor(resId));
    }

    public void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
    }

    /**
     * Takes the same path as setContent(ImageView, String), but adds a null check on the
     * ImageView.
     */
    public void setImageResource(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        ImageLoaderUtil.getInstance().showImage(url, imageView);
    }

    public void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibility(View view, int visibility) {
        if(view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(ListView listView, OnItemClickListener listener) {
        if(listView == null) {
            return;
        }
        listView.setOnItemClickListener(listener);
    }

    public void setOnLongItemClickListener(ListView listView, OnItemLongClickListener listener) {
        if(listView == null) {
            return;
        }
        listView.setOnItemLongClickListener(listener);
    }

}
