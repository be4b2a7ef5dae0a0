/*
 * Binds the views of MeasurePhotoFragment's layout to its fields when constructed with the
 * fragment and the root view, and clears them again on unbind. Each lookup is by id and expected
 * type, and the quoted field name appears in the error when a view is missing or of another type,
 * so layout ids and field types must stay in step.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MeasurePhotoFragment_ViewBinding implements Unbinder {
    private MeasurePhotoFragment target;

    public MeasurePhotoFragment_ViewBinding(MeasurePhotoFragment target, View source) {
        this.target = target;

        // Construction stops at the first required view that cannot be found, so all ten ids must
        // exist under the source view passed in.
        target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
        target.txtConnectWifiState = Utils.findRequiredViewAsType(source, R.id.txt_connect_wifi_state, "field 'txtConnectWifiState'", TextView.class);
        target.btnConnectWifi = Utils.findRequiredViewAsType(source, R.id.btn_connect_wifi, "field 'btnConnectWifi'", Button.class);
        target.txtConnectCameraState = Utils.findRequiredViewAsType(source, R.id.txt_connect_camera_state, "field 'txtConnectCameraState'", TextView.class);
        target.btnConnectCamera = Utils.findRequiredViewAsType(source, R.id.btn_connect_camera, "field 'btnConnectCamera'", Button.class);
        // btnTakePhoto is bound as an ImageView, not a Button, so the element with id
        // btn_take_photo must be an ImageView.
        target.btnTakePhoto = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'btnTakePhoto'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.txtCameraBatteryPercent = Utils.findRequiredViewAsType(source, R.id.txt_camera_battery_percent, "field 'txtCameraBatteryPercent'", TextView.class);
        target.txtCameraMemorySpace = Utils.findRequiredViewAsType(source, R.id.txt_camera_memory_space, "field 'txtCameraMemorySpace'", TextView.class);
        target.layoutCameraInfo = Utils.findRequiredViewAsType(source, R.id.layout_camera_info, "field 'layoutCameraInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MeasurePhotoFragment target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views of the released layout.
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
    }
}
