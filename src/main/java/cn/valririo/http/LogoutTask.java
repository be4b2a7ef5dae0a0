/*
 * Clears the saved login on a background thread by setting the token to empty and saving an empty
 * user bean. Meanwhile the activity's progress dialog shows the given message from pre-execute to
 * post-execute.
 */
package cn.valririo.http;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.BaseActivity;

/**
 * Logs out on this device: forgets the stored user and token, showing {@code message} meanwhile.
 */
public class LogoutTask extends BaseSimpleTask<Void> {
    /**
     * Must be non-null, because both main-thread hooks call it.
     */
    private final BaseActivity activity;
    private final String message;

    public LogoutTask(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected void myOnPreExecute() {
        activity.showProgressDialog(message);
    }

    @Override
    protected Void myDoInBackground(Object... params) {
        AccountManager.getInstance().setToken("");
        AccountManager.getInstance().save(new UserInfoBean());
        return null;
    }

    @Override
    protected void myOnPostExecute(Void result) {
        activity.hideProgressDialog();
    }
}
