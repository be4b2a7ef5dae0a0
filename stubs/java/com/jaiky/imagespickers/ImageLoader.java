/*
 * Stand-in for com.jaiky.imagespickers.ImageLoader of the Jaiky image picker, which no registry
 * here serves: how a picker shows an image (the app's GlideUtil implements it).
 */
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
