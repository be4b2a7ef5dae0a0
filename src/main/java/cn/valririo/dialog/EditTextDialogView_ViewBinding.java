/*
 * Connects each annotated widget field of the edit-text dialog to its view by resource id, and
 * clears those fields again on unbind.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditTextDialogView_ViewBinding implements Unbinder {
    private EditTextDialogView target;

    public EditTextDialogView_ViewBinding(EditTextDialogView target) {
        // Uses the dialog's window decor view as the root to search, so the dialog's content must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public EditTextDialogView_ViewBinding(EditTextDialogView target, View source) {
        this.target = target;

        // Each lookup is a required one and fails with an error naming the field if the id is
        // missing or has the wrong widget type.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
        target.layoutContentDialog = Utils.findRequiredViewAsType(source, R.id.layout_content_dialog, "field 'layoutContentDialog'", LinearLayout.class);
        // The divider is looked up as a plain View because the field has no narrower type.
        target.viewButtonLine = Utils.findRequiredView(source, R.id.view_button_line, "field 'viewButtonLine'");
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditTextDialogView target = this.target;
        // Unbinding works once; a second call throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.contentText = null;
        target.confirmButton = null;
        target.cancelButton = null;
        target.layoutContentDialog = null;
        target.viewButtonLine = null;
        target.editContent = null;
        target.imgPhoto = null;
    }
}
