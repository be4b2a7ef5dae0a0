/*
 * Bottom action sheet offering camera or album. show(fm, listener) stores the click listener and
 * then shows the sheet; onCreate applies a style, onCreateView inflates a layout, and
 * onViewCreated resolves the two button ids, all looked up by resource name through CommonUtil. A
 * click on either button calls the stored listener with 0 for camera and 1 for album, and
 * onActivityCreated either closes a sheet without a listener or anchors its window to the bottom.
 */
package cn.valririo.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalreza.utils.CommonUtil;

public class TackPhotoDialogFragment extends DialogFragment {

    /**
     * Set in onCreate so the click handler can pass this sheet's dialog to the listener.
     */
    private TackPhotoDialogFragment pThis;
    private DialogInterface.OnClickListener mDialogClickListener;

    private String title;
    private String[] items;
    /**
     * Resolved by resource name in onViewCreated; the click handler compares view ids against
     * them.
     */
    private int ID_CAMERA;
    private int ID_ALBUM;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style resource is found by name at run time, so renaming it in resources breaks this
        // lookup without a compile error.
        setStyle(STYLE_NORMAL, CommonUtil.getIdByName(getActivity().getApplicationContext(),"style","mjsdk_ActionSheet"));
        pThis = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CommonUtil.getIdByName(getActivity().getApplicationContext(),"layout","hfyg_select_tack_photo_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both ids must be resolved before the click listener is attached, because onClick
        // compares against these fields.
        ID_CAMERA = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id","mjsdk_select_new_photo_from_camera");
        ID_ALBUM = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id","mjsdk_select_new_photo_from_album");

        view.findViewById(ID_CAMERA).setOnClickListener(mClickListener);
        view.findViewById(ID_ALBUM).setOnClickListener(mClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A sheet re-created by the system (e.g. after a rotation) has no listener, so it is
        // closed instead of shown.
        if(mDialogClickListener == null){
            dismissAllowingStateLoss();
            return;
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Gravity BOTTOM anchors the dialog window to the bottom edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }


    /**
     * Use this overload. It stores the listener that the clicks depend on, and the click handler
     * calls it without a null check; a sheet the system re-creates without it is closed in
     * onActivityCreated.
     */
    public void show(final FragmentManager fm, DialogInterface.OnClickListener listener){
        mDialogClickListener = listener;
        // The listener is stored before the sheet is shown, so it is set by the time
        // onActivityCreated checks it.
        show(fm, "mjsdk_select_photo");
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();

            // Camera maps to which = 0 and album to which = 1; clicks on any other view are
            // ignored.
            if(id == ID_CAMERA){
                mDialogClickListener.onClick(pThis.getDialog(),0);
            }else if(id == ID_ALBUM){
                mDialogClickListener.onClick(pThis.getDialog(),1);
            }
        }
    };
}
