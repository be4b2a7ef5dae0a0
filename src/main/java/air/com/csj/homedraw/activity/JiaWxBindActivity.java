/*
 * Binds a WeChat login to a phone number. The user enters a phone number, requests an SMS code and
 * confirms. With the account checkbox ticked, the password row is hidden and the bind request is
 * sent directly. Otherwise a password is required, and a dialog first collects an invite code. A
 * successful bind yields a token, which is stored and used to fetch the user profile, then saved
 * before moving to the home screen.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBdcodeFileDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaResetPwdGetSms;
import cn.valririo.request.JiaWeiXinBindRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

public class JiaWxBindActivity extends BaseTitleActivity implements View.OnClickListener {

    private class ActivityViewHolder extends TitleViewHolder {
        TextView tv_getcode, tv_confirm;
        private CheckBox rb_account;
        private EditText edt_tel, edt_code, edt_paddword;
        private LinearLayout ly_password;
    }

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * The user is fetched from AccountManager when the activity is constructed; its open id, name
     * and image feed the bind request.
     */
    private UserInfoBean user = AccountManager.getInstance().getUser();
    /**
     * token is set by the bind reply and then read by getUserInfo. inviteCode is set only by the
     * dialog callback.
     */
    private String token,inviteCode;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("账号验证");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.tv_getcode.setOnClickListener(this);
        viewHolder.tv_confirm.setOnClickListener(this);
        viewHolder.rb_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // INVISIBLE keeps the password row's space in the layout, so the form does not
                // shift when the box is toggled.
                viewHolder.ly_password.setVisibility(isChecked ? View.INVISIBLE:View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                // Only the phone number is needed to request a code; the code field is checked
                // later by hasError on confirm.
                if (EmptyUtils.isEmpty(viewHolder.edt_tel)) {
                    ToastUtil.showMessage("请填写手机号码");
                } else {
                    getSmsCode();
                }

                break;
            case R.id.tv_confirm:
                // hasError shows its own toast, so nothing more is reported here.
                if (hasError()) {
                    return;
                }
                if (viewHolder.rb_account.isChecked()) {
                    toBingMobile();
                } else {
                    if (EmptyUtils.isEmpty(viewHolder.edt_paddword)) {
                        ToastUtil.showMessage("请填写密码");
                        return;
                    }
                    // The bind waits for the dialog's callback, which stores the entered code as
                    // inviteCode before sending the request.
                    new JiaBdcodeFileDialog(new CallBack<String>() {
                        @Override
                        public void execute(String s) {
                            super.execute(s);
                            inviteCode=s;
                            toBingMobile();
                        }
                    }).createAndShowDialog(activity);

                }
                break;
        }
    }
    private void getSmsCode() {
        JiaResetPwdGetSms smsPush = new JiaResetPwdGetSms();
        smsPush.setPhone(StringUtils.getString(viewHolder.edt_tel));
        new JiaBaseAsyncHttpTask(activity, smsPush) {

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                ToastUtil.showMessage("验证码发送成功,请注意查收");
            }
        };
    }
    //绑定手机
    private void toBingMobile() {
        JiaWeiXinBindRequest request = new JiaWeiXinBindRequest();
        // The open id stored on the user is sent as the union id.
        request.setUnionId(user.getOpenId());
        request.setName(user.getName());
        request.setImg(user.getImg());
        request.setPhone(StringUtils.getString(viewHolder.edt_tel));
        // Password and invite code are sent only when the checkbox is unticked, matching the
        // password row being visible.
        if (!viewHolder.rb_account.isChecked()) {
            request.setPassword(StringUtils.getString(viewHolder.edt_paddword));
            request.setInviteCode(inviteCode);
        }
        request.setSmsCode(StringUtils.getString(viewHolder.edt_code));
        // The cached user's phone and user id are both set to the entered number before the
        // request runs, whatever its result.
        user.setPhone(request.getPhone());
        user.setUserid(request.getPhone());
        new JiaBaseAsyncHttpTask(activity, request) {
            // Stores the returned string as the token, both here and in AccountManager, then
            // chains the profile fetch, which reads the field.
            public void onNormal(JiaBaseResponse response, String res) {
                token = res;
                AccountManager.getInstance().setToken(token);
               getUserInfo();
            }
        };
    }
    //下载用户信息
    private void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.setToken(token);
        new JiaBaseAsyncHttpTask(activity, request) {
            // The empty onStart and onFinish replace the base task's start and finish handling for
            // this request.
            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {

                // A null response leaves the user on this screen; otherwise the profile is saved
                // and the home activity opened.
                if (response != null) {
                    UserInfoBean user = (UserInfoBean) response;
                    AccountManager.getInstance().save(user);
                    IntentUtil.getInstance().toJiaHomeActivity(activity);
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Checks the phone field, then the code field; only the first missing one is reported, and
     * true stops the confirm.
     */
    private boolean hasError() {
        if (EmptyUtils.isEmpty(viewHolder.edt_tel)) {
            ToastUtil.showMessage("请填写手机号码");
            return true;
        }
        if (EmptyUtils.isEmpty(viewHolder.edt_code)) {
            ToastUtil.showMessage("请填写验证码");
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.swj_bing_activity;
    }
}
