package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binds MyDialogView's ButterKnife-annotated fields: each view is found by id in a source view and
 * assigned directly to the dialog's fields, which is why they are not private. unbind clears them
 * all and can run only once.
 */
public class MyDialogView_ViewBinding implements Unbinder {
    private MyDialogView target;

    public MyDialogView_ViewBinding(MyDialogView target) {
        // Uses the window's decor view as the source so that every view in the dialog's content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public MyDialogView_ViewBinding(MyDialogView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // text names the field in that error.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
        target.layoutContentDailog = Utils.findRequiredViewAsType(source, R.id.layout_content_dialog, "field 'layoutContentDailog'", LinearLayout.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
        target.progressContentText = Utils.findRequiredViewAsType(source, R.id.progress_content_text, "field 'progressContentText'", TextView.class);
        target.layoutProgressDialog = Utils.findRequiredViewAsType(source, R.id.layout_progress_dialog, "field 'layoutProgressDialog'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        // Kept as a plain View, so no type check or cast is needed.
        target.viewButtonLine = Utils.findRequiredView(source, R.id.view_button_line, "field 'viewButtonLine'");
    }

    @Override
    public void unbind() {
        MyDialogView target = this.target;
        // A second unbind throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the view fields are, so the binding no longer holds the
        // dialog.
        this.target = null;

        target.titleText = null;
        target.contentText = null;
        target.confirmButton = null;
        target.cancelButton = null;
        target.layoutContentDailog = null;
        target.progressWheel = null;
        target.progressContentText = null;
        target.layoutProgressDialog = null;
        target.loading = null;
        target.viewButtonLine = null;
    }
}
