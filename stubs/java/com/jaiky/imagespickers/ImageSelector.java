/*
 * Stand-in for com.jaiky.imagespickers.ImageSelector of the Jaiky image picker, which no registry
 * here serves: opens ImageSelectorActivity, whose result (request code from the config) carries
 * the picked images' file paths as the string list extra "select_result".
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(intent(activity, config), config.getRequestCode());
    }

    public static void open(Fragment fragment, ImageConfig config) {
        fragment.startActivityForResult(intent(fragment.getActivity(), config), config.getRequestCode());
    }

    private static Intent intent(Context context, ImageConfig config) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, config.isSingleSelect());
        intent.putExtra(ImageSelectorActivity.EXTRA_FILE_PATH, config.getFilePath());
        return intent;
    }
}
