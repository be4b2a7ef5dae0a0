/*
 * Binds the eight views of MeasureRoomVRListUploadDot2Fragment, namely its recycler view, the
 * submit and default containers with their labels, and the publish box with its publish and
 * preview buttons, by id and type when constructed, and clears all of them on unbind.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MeasureRoomVRListUploadDot2Fragment_ViewBinding implements Unbinder {
    private MeasureRoomVRListUploadDot2Fragment target;

    public MeasureRoomVRListUploadDot2Fragment_ViewBinding(MeasureRoomVRListUploadDot2Fragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", LinearLayout.class);
        // boxPublish, btnPublish and btnPreview appear only in this binder; btnPublish and
        // btnPreview are bound as TextViews, so the layout must use text views for them.
        target.boxPublish = Utils.findRequiredViewAsType(source, R.id.box_publish, "field 'boxPublish'", LinearLayout.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
        target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", TextView.class);
        target.btnDefault = Utils.findRequiredViewAsType(source, R.id.btn_default, "field 'btnDefault'", LinearLayout.class);
        target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
        target.txtDefault = Utils.findRequiredViewAsType(source, R.id.txt_default, "field 'txtDefault'", TextView.class);
    }

    @Override
    public void unbind() {
        MeasureRoomVRListUploadDot2Fragment target = this.target;
        // unbind may run only once; the second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the fragment's references to the released view tree.
        target.recyclerView = null;
        target.btnSubmit = null;
        target.boxPublish = null;
        target.btnPublish = null;
        target.btnPreview = null;
        target.btnDefault = null;
        target.txtSubmit = null;
        target.txtDefault = null;
    }
}
