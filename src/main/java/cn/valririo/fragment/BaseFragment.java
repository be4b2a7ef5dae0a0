/*
 * Base fragment for the screens below. It inflates the layout a subclass names through
 * getLayoutResId, keeps the root in view, and caches the host as a BaseActivity in
 * onActivityCreated. Each lifecycle callback is traced under the class's simple name. Resume and
 * detach ask the cached activity to rebuild its options menu. Subclasses get empty visibility and
 * refresh hooks that a tab container can call.
 */
package cn.valririo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valririo.common.CallBack;
import cn.valririo.common.LogUtil;
import cn.valririo.toolkit.BaseActivity;

public abstract class BaseFragment extends Fragment{

    public View view;

    /**
     * Starts true and is overwritten by setUserVisibleHint; onVisibility sets it back to true.
     */
    protected boolean isVisibleToUser = true;

    public BaseFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * fragment对应layout文件ID
     *
     * @return ID
     */
    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancestate) {
        super.onCreateView(inflater, container, savedInstancestate);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(getLayoutResId(), container, false);
        LogUtil.trace(TAG,"# onCreateView() invoked!!");
        return view;
    }

    /**
     * Instance initializers run at construction, so TAG is set before any lifecycle callback reads
     * it, even though it is declared below onCreateView.
     */
    private final String TAG = getClass().getSimpleName();

    public BaseActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstancestate) {
        // The host must be a BaseActivity or this cast throws; the field stays null until this
        // point.
        activity = (BaseActivity) getActivity();
        LogUtil.trace(TAG, "# onActivityCreated() invoked!!");
        super.onActivityCreated(savedInstancestate);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.trace(TAG, "# onResume() invoked!!");
        invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.trace(TAG, "# onDestroy() invoked!!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.trace(TAG, "# onDestroyView() invoked!!");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.trace(TAG, "# onDetach() invoked!!");
        invalidateOptionsMenu();
    }

    private void invalidateOptionsMenu() {
        // activity is null before onActivityCreated, so a resume or detach before then does
        // nothing here.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.trace(TAG, "# onPause() invoked!!");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.trace(TAG, "# onStart() invoked!!");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.trace(TAG, "# onStop() invoked!!");
    }

    /**
     * fragmentManager成功附着到fragment后调用。
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.trace(TAG, "# onResume() invoked!!");
    }

    /**
     * Passes result straight to callBack.execute on the caller's thread.
     */
    public <T> void onCallBack(CallBack<T> callBack, T result) {
        callBack.execute(result);
    }

    public void onVisibility() {
        isVisibleToUser = true;
    }

    /**
     * Empty by default; CloudServerAllOrder calls it on the tab being left.
     */
    public void onInvisibility() {

    }

    /**
     * Empty by default; CloudServerAllOrder calls it on the pager's current tab after a switch.
     */
    public void onRefreshView() {

    }
}
