/*
 * Shows a bottom-anchored dialog with a name field and reports the edited text to a
 * PhotoRenameListener when confirm is pressed. Call show with the name and the listener, so that
 * both are stored before onViewCreated reads sName to fill the field. The layout and view ids are
 * looked up by name through CommonUtil. Confirm and cancel both dismiss the dialog, and only
 * confirm calls the listener.
 */
package com.jalreza.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalreza.utils.CommonUtil;

public class JMMRenamePhotoDialogFragment extends DialogFragment {
    private PhotoRenameListener mListener;
    private JMMRenamePhotoDialogFragment pThis;
    private EditText mEditName;
    /**
     * Set by show and read once in onViewCreated; null leaves the field's text as the layout gives
     * it.
     */
    private String sName;
    private int ID_CONFIRM;
    private int ID_CANCEL;
    private int ID_EDITNAME;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, CommonUtil.getIdByName(getActivity().getApplicationContext(),"style", "mjsdk_ActionSheet"));
        pThis = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(CommonUtil.getIdByName(getActivity().getApplicationContext(),"layout", "mjsdk_rename_photo_dialog"), container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ID_CANCEL = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id", "mjsdk_renamephoto_cancel");
        ID_CONFIRM = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id", "mjsdk_renamephoto_confirm");
        ID_EDITNAME = CommonUtil.getIdByName(getActivity().getApplicationContext(),"id", "mjsdk_renamephoto_photoName");

        view.findViewById(ID_CANCEL).setOnClickListener(mClickListener);
        view.findViewById(ID_CONFIRM).setOnClickListener(mClickListener);

        mEditName = (EditText) view.findViewById(ID_EDITNAME);
        if(sName != null)
            mEditName.setText(sName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the same bottom gravity as the photo-source sheet, but with no listener check here,
        // because a null listener is tolerated at confirm.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }

    public void show(FragmentManager fm, String name, PhotoRenameListener listener) {
        mListener = listener;
        sName = name;
        show(fm, "mjsdk_edit_photo_name");
    }

    private View.OnClickListener mClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if(id == ID_CONFIRM){
                // The text is passed on as typed, with no trimming and no empty check, so an empty
                // string can reach onConfirm.
                String name = mEditName.getText().toString();

                // A missing listener only skips the callback; the dialog still closes below.
                if(mListener != null)
                    mListener.onConfirm(name);

                pThis.dismiss();
            }
            else if(id == ID_CANCEL){
                pThis.dismiss();
            }
        }
    };

    /**
     * Receives the field's text at the moment confirm is pressed; cancel produces no call.
     */
    public interface PhotoRenameListener {
        void onConfirm(String name);
    }
}
