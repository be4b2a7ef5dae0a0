/*
 * Shows a bottom-anchored action sheet with camera, album and a hidden type button, and reports
 * each choice to the DialogInterface.OnClickListener passed to show. The style, layout and view
 * ids are looked up by resource name through CommonUtil, so onViewCreated must fill ID_CAMERA,
 * ID_ALBUM and ID_TYPE before any click is compared against them. The listener lives only in a
 * field, so an instance the system re-creates has none and closes itself in onActivityCreated.
 */
package com.jalreza.fragment;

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

public class JMMNewPhotoDialogFragment extends DialogFragment {
    private DialogInterface.OnClickListener mDialogClickListener;
    private JMMNewPhotoDialogFragment pThis;
    /**
     * Counts clicks on the type button across the dialog's life; only the tenth click clears it,
     * and camera or album clicks leave it unchanged.
     */
    private int reset_hits = 0;

    private String[] items;
    private String title;
    private int ID_TYPE;
    private int ID_CAMERA;
    private int ID_ALBUM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the action-sheet style
        // applies to the dialog this fragment creates.
        setStyle(STYLE_NORMAL, CommonUtil.getIdByName(getActivity().getApplicationContext(),"style", "mjsdk_ActionSheet"));
        pThis = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(CommonUtil.getIdByName(getActivity().getApplicationContext(),"layout", "mjsdk_select_new_photo_dialog"), container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ID_CAMERA = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id", "mjsdk_select_new_photo_from_camera");
        ID_ALBUM = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id", "mjsdk_select_new_photo_from_album");
        ID_TYPE = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id", "mjsdk_button_selected_type");

        view.findViewById(ID_CAMERA).setOnClickListener(mClickListener);
        view.findViewById(ID_ALBUM).setOnClickListener(mClickListener);
        view.findViewById(ID_TYPE).setOnClickListener(mClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A dialog re-created by the system (e.g. after a rotation) has no listener, so it is
        // closed instead of shown.
        if (mDialogClickListener == null) {
            dismissAllowingStateLoss();
            return;
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Gravity BOTTOM pins the dialog window to the lower screen edge, giving the action-sheet
        // placement.
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }

    /**
     * Store the listener before showing, since clicks call it without a null check; a dialog the
     * system re-creates without it is closed in onActivityCreated.
     */
    public void show(FragmentManager fm, DialogInterface.OnClickListener clickListener) {
        mDialogClickListener = clickListener;
        show(fm, "mjsdk_select_photo");
    }

    private View.OnClickListener mClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == ID_CAMERA){
                // The which argument is 0 for camera and 1 for album; this class does not dismiss
                // the dialog on a click, so closing it is left to the listener.
                mDialogClickListener.onClick(pThis.getDialog(), 0);
            }
            else if(id == ID_ALBUM){
                mDialogClickListener.onClick(pThis.getDialog(), 1);
            }
            else if (id == ID_TYPE) {
                // 连续点击十次后才触发
                if (reset_hits < 9) {
                    // For example, clicks one to nine raise the count from 0 to 9, and the tenth
                    // click finds 9, resets it to 0 and reports which 2.
                    reset_hits++;
                } else {
                    reset_hits = 0;
                    mDialogClickListener.onClick(pThis.getDialog(),2);
                }
            }
        }
    };
}
