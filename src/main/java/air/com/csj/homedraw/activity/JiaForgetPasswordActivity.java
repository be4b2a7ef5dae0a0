/*
 * Reset-password screen: the user enters a phone number, an SMS code and a new password. The code
 * button sends an SMS request once the phone field is filled, and the confirm button runs hasError
 * and then sends the reset request. On a successful reset the SDK session is logged out and the
 * login screen is opened. Each request is started by constructing an anonymous
 * JiaBaseAsyncHttpTask that is not stored, so sending must begin in its constructor, and only
 * onNormal is overridden. The eye icon switches the password field between masked and plain input
 * and changes the icon tint.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.res.ColorStateList;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaResetPasswordRequest;
import cn.valririo.request.JiaResetPwdGetSms;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

/**
 * 忘记密码
 */
public class JiaForgetPasswordActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_tel;
        EditText edt_code;
        EditText edt_paddword;
        TextView tv_getcode;
        TextView tv_confirm;
        /** 显示密码 */
        ImageView edt_resetpasswd_show;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("重置密码");
        // INVISIBLE hides the right button but keeps its space, so the title stays where it would
        // be with the button shown.
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.tv_getcode.setOnClickListener(this);
        viewHolder.tv_confirm.setOnClickListener(this);
        viewHolder.edt_resetpasswd_show.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_resetpasswd_show:
                int darkRes = getResources().getColor(R.color.home_bottom_text_active_color);
                int lightRes = getResources().getColor(R.color.home_bottom_text_deactive_color);

                // 密码显示和不显示
                if (viewHolder.edt_paddword.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    viewHolder.edt_paddword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    viewHolder.edt_resetpasswd_show.setImageTintList(ColorStateList.valueOf(darkRes));
                } else {
                    viewHolder.edt_paddword.setInputType(InputType.TYPE_CLASS_TEXT);
                    viewHolder.edt_resetpasswd_show.setImageTintList(ColorStateList.valueOf(lightRes));
                }
                break;
            case R.id.tv_confirm:
                // hasError has already shown a toast for the first empty field, so returning here
                // is enough.
                if (hasError()) return;
                // 确定，回到登录界面，重新登录
                resetPassword();
                break;
            case R.id.tv_getcode:
                // 获取验证码
                if (EmptyUtils.isEmpty(viewHolder.edt_tel)) {
                    ToastUtil.showMessage("请填写手机号码");
                } else {
                    getSmsCode();
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        JiaResetPasswordRequest jiaResetPasswordRequest = new JiaResetPasswordRequest();
        jiaResetPasswordRequest.setPhone(StringUtils.getString(viewHolder.edt_tel));
        jiaResetPasswordRequest.setPassword(StringUtils.getString(viewHolder.edt_paddword));
        jiaResetPasswordRequest.setSmsCode(StringUtils.getString(viewHolder.edt_code));
        new JiaBaseAsyncHttpTask(activity, jiaResetPasswordRequest) {
            @Override
            public void onNormal(JiaBaseResponse baseResponse, String message, String data) {
                ToastUtil.showMessage("密码修改成功");
                // 退出到登录页面
                MJSdkReqBean.SdkLogoutReq logoutReq = new MJSdkReqBean.SdkLogoutReq();
                // Ends the SDK session before opening the login screen, so the user has to sign in
                // again after the change.
                MJSdk.getInstance().Execute(logoutReq.getString());
                IntentUtil.getInstance().toJiaLoginActivity(activity);
            }
        };
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        JiaResetPwdGetSms jiaResetPwdGetSms = new JiaResetPwdGetSms();
        jiaResetPwdGetSms.setPhone(StringUtils.getString(viewHolder.edt_tel));
        new JiaBaseAsyncHttpTask(activity, jiaResetPwdGetSms) {
            @Override
            public void onNormal(JiaBaseResponse baseResponse, String message, String data) {
                ToastUtil.showMessage("验证码发送成功,请注意查收");
            }
        };
    }

    /**
     * Checks the fields in order (phone, code, new password) and stops at the first empty one, so
     * only one toast appears; with the phone filled and the code empty it shows "请填写验证码" and never
     * checks the password.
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
        if (EmptyUtils.isEmpty(viewHolder.edt_paddword)) {
            ToastUtil.showMessage("请填写新密码");
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_forgetpassword_activity;
    }
}
