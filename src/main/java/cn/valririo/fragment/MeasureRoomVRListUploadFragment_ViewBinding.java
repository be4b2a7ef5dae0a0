/*
 * Binds MeasureRoomVRListUploadFragment's recycler view, submit container and submit label by id
 * and expected type when constructed, and clears the same three fields on unbind.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MeasureRoomVRListUploadFragment_ViewBinding implements Unbinder {
    private MeasureRoomVRListUploadFragment target;

    public MeasureRoomVRListUploadFragment_ViewBinding(MeasureRoomVRListUploadFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // btnSubmit must be a LinearLayout in this layout; its label is the separate txtSubmit
        // view.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", LinearLayout.class);
        target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        MeasureRoomVRListUploadFragment target = this.target;
        // Only the first unbind succeeds; later calls throw since target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnSubmit = null;
        target.txtSubmit = null;
    }
}
