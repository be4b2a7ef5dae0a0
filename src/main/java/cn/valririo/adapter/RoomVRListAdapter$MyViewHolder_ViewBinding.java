/*
 * Fills the eight view fields of a RoomVRListAdapter.MyViewHolder from its row view by id, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor creates this binding.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valririo.customview.HorizontalProgressBarWithNumber;

public class RoomVRListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RoomVRListAdapter.MyViewHolder target;

  public RoomVRListAdapter$MyViewHolder_ViewBinding(RoomVRListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils.findRequiredViewAsType throws when the id is
    // missing from the row or the view is not of the given class. The quoted field name goes into
    // that error.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtPlayVr = Utils.findRequiredViewAsType(source, R.id.txt_play_vr, "field 'txtPlayVr'", TextView.class);
    target.imgRoomVr = Utils.findRequiredViewAsType(source, R.id.img_room_vr, "field 'imgRoomVr'", ImageView.class);
    target.txtPanoramaState = Utils.findRequiredViewAsType(source, R.id.txt_panorama_state, "field 'txtPanoramaState'", TextView.class);
    target.txtUploadState = Utils.findRequiredViewAsType(source, R.id.txt_upload_state, "field 'txtUploadState'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", HorizontalProgressBarWithNumber.class);
    target.layoutUpload = Utils.findRequiredViewAsType(source, R.id.layout_upload, "field 'layoutUpload'", LinearLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoomVRListAdapter.MyViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.txtName = null;
    target.txtPlayVr = null;
    target.imgRoomVr = null;
    target.txtPanoramaState = null;
    target.txtUploadState = null;
    target.progressBar = null;
    target.layoutUpload = null;
    target.layoutItem = null;
  }
}
