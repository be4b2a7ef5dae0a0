/*
 * Thin wrapper that delegates to AnimationUtils.loadAnimation with the given context and resource
 * id.
 */
package cn.valririo.listener;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 加载 res/anim 中的动画；根节点为 set 时得到 AnimationSet（对话框的 modal_in/modal_out）
 */
public class OptAnimationLoader {

    /**
     * Throws Resources.NotFoundException for an unknown id.
     */
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
