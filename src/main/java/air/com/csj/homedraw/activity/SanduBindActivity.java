/*
 * Binds a phone account on the server. The launching intent supplies a serialized bean and two
 * strings, and these are read when the header is set up, so that step must come before any
 * request. The user can ask for an SMS code, then submit the phone, the code and, unless the
 * checkbox is ticked, a password. When the reply holds a token, the phone is saved as the local
 * account, and the activity returns RESULT_OK with its own launching intent and then closes.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.SanDuBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaResetPwdGetSms;
import cn.valririo.request.SanduBindRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.util.EmptyUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三独账号绑定
 */
public class SanduBindActivity extends BaseBack2ExitActivity implements View.OnClickListener {
	 
	private ActivityViewHolder viewHolder = new ActivityViewHolder() ;
	private SanDuBean sanduBean ;
	private String sMobile;
	/**
	 * Filled only with the submitted phone, used as both phone and user id, just before the bind
	 * request; it is saved only from the success callback.
	 */
	private UserInfoBean user = new UserInfoBean() ;
	private String sSwjUUID ;  // 设计师id
	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	 
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("账号验证");
	 
		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
		// These three fields stay null until this method runs, so toBingMobile relies on the
		// header being initialised first.
		sanduBean = (SanDuBean) activity.getIntent().getSerializableExtra("bean_extra") ;
		sSwjUUID = activity.getIntent().getStringExtra("string_extra") ;
		sMobile = activity.getIntent().getStringExtra("string_extra2") ;
		
	}
	 
	
	 
	@Override
	protected int getLayoutResId() {
	 
		return R.layout.swj_bing_activity;
	}

	
	protected void initListener() {
		super.initListener();
		viewHolder.tv_getcode.setOnClickListener(this);	
		viewHolder.tv_confirm.setOnClickListener(this);
		//设置一个状态监听器
		viewHolder.rb_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			//选项发送变化时触发的事件
			//第一个参数为当前的CompoundButton实体
			//第二个参数为当前按钮被选中或不被选中的状态
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// INVISIBLE hides the password row but keeps its space. toBingMobile reads the
				// same checkbox to decide whether to send a password, so the row's visibility and
				// the request contents follow one flag.
				viewHolder.ly_password.setVisibility(isChecked?View.INVISIBLE:View.VISIBLE);
			}
		});
	}
	 
	private class ActivityViewHolder extends TitleViewHolder {
		public CheckBox rb_account ; 
		public EditText edt_paddword , edt_tel, edt_code ;
		public TextView tv_getcode,  tv_confirm ;
		public LinearLayout ly_password ;
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId() ;
		switch(nId){
		case R.id.tv_getcode:
			// Only the phone field is checked before asking for a code; the code field may still
			// be empty at this point.
			if(EmptyUtils.isEmpty(viewHolder.edt_tel)){
				ToastUtil.showMessage("请填写手机号码") ;
				return ;
			}
			getSmsCode() ;
			break ;
		case R.id.tv_confirm:
			// hasError shows a toast for the first empty field and stops here, so no request is
			// built.
			if(hasError()) return  ;
			toBingMobile() ; // 请求绑定号码
			break ;
		}
	}

	
	private void getSmsCode() {
		JiaResetPwdGetSms reqApi = new JiaResetPwdGetSms() ;
		reqApi.setPhone(StringUtils.getString(viewHolder.edt_tel)) ;
		new JiaBaseAsyncHttpTask(activity, reqApi) {
			@Override
			public void onNormal(JiaBaseResponse response, String extraMsg, String requestResult) {
				ToastUtil.showMessage("验证码发送成功,请注意查收") ;
			}
		} ;
	}

	 
	
	private void toBingMobile() {
		SanduBindRequest reqApi = new SanduBindRequest() ;
		reqApi.clientPhone = StringUtils.getString(viewHolder.edt_tel);
		reqApi.smsCode = StringUtils.getString(viewHolder.edt_code);
		reqApi.setDesignerId(sSwjUUID) ;
		// Falls back to "SD" when the bean is missing or its from value is empty; a bean whose
		// from is "X" sends "X".
		reqApi.setVendor( (sanduBean == null || EmptyUtils.isEmpty(sanduBean.getFrom())  ) ?"SD":sanduBean.getFrom()  );
		if(!viewHolder.rb_account.isChecked()){
			// Sent only when the checkbox is unticked. The value is trimmed, and hasError does not
			// check this field, so an empty string can be sent.
			reqApi.setPassword(viewHolder.edt_paddword.getText().toString().trim());
		}
		// Copied before the request so the callback can save the same phone it bound.
		user.setPhone(reqApi.clientPhone);
		user.setUserid(reqApi.clientPhone) ;
		new JiaBaseAsyncHttpTask(activity, reqApi) {
			@Override
			public void onNormal(JiaBaseResponse response, String extraMsg, String requestResult) {
				super.onNormal(response, extraMsg, requestResult);
				
				try {
					JSONObject object = new JSONObject(requestResult);
					// getString throws JSONException when "token" is absent, so a reply without it
					// skips the save, the result and finish, and the screen stays open.
					object.getString("token");
					
					AccountManager.getInstance().save(user);
					
					 
					// Returns the launching intent unchanged as the result data.
					setResult(RESULT_OK, activity.getIntent());
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		} ;
		
	}
	 
	
	/**
	 * Checks the phone first, then the code, and reports only the first missing one; the password
	 * is never checked here.
	 */
	private boolean hasError(){
		if(EmptyUtils.isEmpty(viewHolder.edt_tel)){
			ToastUtil.showMessage("请填写手机号码") ;
			return true ;
		}
		if(EmptyUtils.isEmpty(viewHolder.edt_code)){
			ToastUtil.showMessage("请填写验证码") ;
			return true ;
		}
		return false ;
	}
}
