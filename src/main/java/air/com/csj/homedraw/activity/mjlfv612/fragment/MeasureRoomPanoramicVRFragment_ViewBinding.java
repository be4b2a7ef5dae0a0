/*
 * Binds the eight views of MeasureRoomPanoramicVRFragment to its fields in the ButterKnife style.
 * The constructor looks up each view by id in the given root view and casts it to the field's
 * type, failing if a required view is absent. unbind clears every one of those fields and drops
 * the target.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MeasureRoomPanoramicVRFragment_ViewBinding implements Unbinder {
    private MeasureRoomPanoramicVRFragment target;

    public MeasureRoomPanoramicVRFragment_ViewBinding(MeasureRoomPanoramicVRFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", LinearLayout.class);
        target.boxPublish = Utils.findRequiredViewAsType(source, R.id.box_publish, "field 'boxPublish'", LinearLayout.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
        target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", TextView.class);
        target.btnDefault = Utils.findRequiredViewAsType(source, R.id.btn_default, "field 'btnDefault'", LinearLayout.class);
        target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
        target.txtDefault = Utils.findRequiredViewAsType(source, R.id.txt_default, "field 'txtDefault'", TextView.class);
    }

    @Override
    public void unbind() {
        MeasureRoomPanoramicVRFragment target = this.target;
        // Each binding can be cleared only once; a second unbind call throws because the target
        // was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
