/*
 * Finds twelve views of VrPhotoActivity by resource id in a source view and stores them in the
 * activity's fields, typed as LinearLayout, TextView, Button, ImageView or
 * HorizontalProgressBarWithNumber. unbind clears the same twelve fields. Butterknife's
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and its message uses
 * the quoted field description. Binding happens entirely in the constructor, so the activity's
 * layout must already be set when it is created.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valririo.customview.HorizontalProgressBarWithNumber;

/**
 * Holds the target only between construction and unbind. Once the target is null, the binding
 * counts as cleared.
 */
public class VrPhotoActivity_ViewBinding implements Unbinder {
  private VrPhotoActivity target;

  /**
   * Searches the activity's whole window decor view, so any view in the activity's content can be
   * found.
   */
  public VrPhotoActivity_ViewBinding(VrPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VrPhotoActivity_ViewBinding(VrPhotoActivity target, View source) {
    this.target = target;

    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
    target.txtConnectWifiState = Utils.findRequiredViewAsType(source, R.id.txt_connect_wifi_state, "field 'txtConnectWifiState'", TextView.class);
    target.btnConnectWifi = Utils.findRequiredViewAsType(source, R.id.btn_connect_wifi, "field 'btnConnectWifi'", Button.class);
    target.txtConnectCameraState = Utils.findRequiredViewAsType(source, R.id.txt_connect_camera_state, "field 'txtConnectCameraState'", TextView.class);
    target.btnConnectCamera = Utils.findRequiredViewAsType(source, R.id.btn_connect_camera, "field 'btnConnectCamera'", Button.class);
    // Although the field is named like a button, it is bound as an ImageView. The view with id
    // btn_take_photo must therefore be an ImageView or a subclass.
    target.btnTakePhoto = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'btnTakePhoto'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.txtCameraBatteryPercent = Utils.findRequiredViewAsType(source, R.id.txt_camera_battery_percent, "field 'txtCameraBatteryPercent'", TextView.class);
    target.txtCameraMemorySpace = Utils.findRequiredViewAsType(source, R.id.txt_camera_memory_space, "field 'txtCameraMemorySpace'", TextView.class);
    target.layoutCameraInfo = Utils.findRequiredViewAsType(source, R.id.layout_camera_info, "field 'layoutCameraInfo'", LinearLayout.class);
    target.mjsdkHeadTitle = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdkHeadTitle'", TextView.class);
    // The progress bar must be the custom HorizontalProgressBarWithNumber type, not a plain
    // ProgressBar, or the typed lookup fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", HorizontalProgressBarWithNumber.class);
  }

  @Override
  public void unbind() {
    VrPhotoActivity target = this.target;
    // A second call throws instead of doing nothing, so unbind may run only once per binding
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeated call hits the check
    // above even if clearing is interrupted.
    this.target = null;

    // Nulling every field removes the activity's references to its views once the binding is
    // released.
    target.layoutImage = null;
    target.txtConnectWifiState = null;
    target.btnConnectWifi = null;
    target.txtConnectCameraState = null;
    target.btnConnectCamera = null;
    target.btnTakePhoto = null;
    target.btnSubmit = null;
    target.txtCameraBatteryPercent = null;
    target.txtCameraMemorySpace = null;
    target.layoutCameraInfo = null;
    target.mjsdkHeadTitle = null;
    target.progressBar = null;
  }
}
