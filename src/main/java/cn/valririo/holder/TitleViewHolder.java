package cn.valririo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.common.UnMixable;

/**
 * Views of the common title bar; a screen's holder extends it with its own views. Field names
 * are view ids.
 */
public class TitleViewHolder implements UnMixable {
    /**
     * Keep each field name identical to its view id; a renamed field no longer matches its view.
     */
    public View mjsdk_common_header;
    public ImageView mjsdk_nav_left;
    public TextView mjsdk_head_title;
    public ImageView mjsdk_nav_right;
    public TextView mjsdk_nav_right_txt;
}
