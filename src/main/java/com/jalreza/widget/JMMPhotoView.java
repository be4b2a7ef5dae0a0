/*
 * An ImageView subclass that holds a photo bean, an image downloader and a ready flag. Its
 * constructors only pass their arguments to ImageView and leave these fields at their defaults.
 */
package com.jalreza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalreza.bean.MJSdkPhotoBean;
import com.jalreza.utils.MJSdkImageDownLoader;

public class JMMPhotoView extends ImageView {
	private MJSdkPhotoBean mBean;
	private MJSdkImageDownLoader mjImageDownloader;
	private boolean bReady = false;

	public JMMPhotoView(Context context) {
		super(context);

	}

	public JMMPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
