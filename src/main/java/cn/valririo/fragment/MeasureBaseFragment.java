/*
 * Base for fragments hosted by JiaTakePictureActivity: once the activity exists it stores the cast
 * host and calls initView, initData and initListener in that order, empty hooks that subclasses
 * override. It also lends subclasses one progress dialog, created on first use and reused
 * afterwards.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.activity.ailf.JiaTakePictureActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.valririo.dialog.MyDialogView;

public class MeasureBaseFragment extends Fragment {

    protected JiaTakePictureActivity activity;

    private MyDialogView progressDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (JiaTakePictureActivity) getActivity();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        if (this.getActivity() != null) {
            super.onStart();
        }
    }

    protected void initView(){

    }

    protected void initData(){

    }

    protected void initListener(){

    }

    protected void showProgress(){
        showProgress("请稍候...");
    }

    protected void showProgress(String content){
        // Repeated calls reuse one dialog and only change its text, so showing twice does not
        // stack dialogs.
        if(progressDialog == null){
            progressDialog = new MyDialogView(getContext(),true);
        }

        progressDialog.setProgressContentText(content);

        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    protected void dismissProgress(){
        // Does nothing when the dialog was never created or is already hidden.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
