/*
 * Binds the five views of a MyViewHolder from a source view and releases them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which fails and names the
 * field when the view is absent or of another type. unbind nulls every field and the stored
 * target.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MeasurtRoomHouseTypeDiscernmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MeasurtRoomHouseTypeDiscernmentAdapter.MyViewHolder target;

  public MeasurtRoomHouseTypeDiscernmentAdapter$MyViewHolder_ViewBinding(MeasurtRoomHouseTypeDiscernmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgFloorPlan = Utils.findRequiredViewAsType(source, R.id.img_floor_plan, "field 'imgFloorPlan'", ImageView.class);
    target.imgRoom = Utils.findRequiredViewAsType(source, R.id.img_room, "field 'imgRoom'", ImageView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeasurtRoomHouseTypeDiscernmentAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelected = null;
    target.txtName = null;
    target.imgFloorPlan = null;
    target.imgRoom = null;
    target.layoutItem = null;
  }
}
