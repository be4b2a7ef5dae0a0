/*
 * Binds MeasurtRoomHouseTypeDiscernmentFragment's recycler view, submit label and submit container
 * by id and expected type when constructed, and clears them on unbind.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MeasurtRoomHouseTypeDiscernmentFragment_ViewBinding implements Unbinder {
    private MeasurtRoomHouseTypeDiscernmentFragment target;

    public MeasurtRoomHouseTypeDiscernmentFragment_ViewBinding(MeasurtRoomHouseTypeDiscernmentFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
        // btnSubmit is looked up as a LinearLayout, so the element with id btn_submit must be one.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MeasurtRoomHouseTypeDiscernmentFragment target = this.target;
        // A repeated unbind throws IllegalStateException because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.txtSubmit = null;
        target.btnSubmit = null;
    }
}
