/*
 * Settings screen that shows the app version and the user's invite code, keeps a measurement
 * on/off switch in private shared preferences, and turns taps on its rows into navigation,
 * dialogs, logout, a WeChat text share or an invite-code binding request. The view holder's fields
 * are the views that every method here reads or wires. The WeChat API object is created in
 * initViewDisplayBody and used later by toShare, so sharing needs the body set up first. The user
 * bean is read once when the activity is constructed, and the invite-code label is filled from
 * that snapshot.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.JiaBdcodeFileDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaEditInvicodeRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GPValues;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.SwitchView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class JiaSettingActivity extends BaseTitleActivity implements View.OnClickListener
{
	/**
	 * Read once at construction. After a successful binding, the label is updated directly and
	 * this bean is not re-read.
	 */
	private UserInfoBean user = AccountManager.getInstance().getUser();
	/**
	 * Handed to the base class through initViewHolder, so the base class and this activity share
	 * one instance.
	 */
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	/**
	 * Stays null until initViewDisplayBody runs. toShare calls it without a check.
	 */
	private IWXAPI wxapi; // 微信基本接口

	@Override
	protected TitleViewHolder initViewHolder()
	{
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead()
	{
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("设置");
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initViewDisplayBody()
	{
		super.initViewDisplayBody();
		wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
		viewHolder.tv_version.setText(Utils.getVersionName());
		preferences = getSharedPreferences(GPValues.MEASURE_SETTING, MODE_PRIVATE); // 私有数据
		// The same string serves as both the preferences file name and the key. It defaults to
		// true, so the switch starts on when nothing has been saved yet.
		boolean flag = preferences.getBoolean(GPValues.MEASURE_SETTING, true);// 取出数据
		// One editor is captured by both switch callbacks. Each toggle puts a value and commits it
		// synchronously, so the stored state follows the last toggle.
		final SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
		viewHolder.iv_invicode.setText(user.getInviteCode());
		viewHolder.measure_just_int.setState(flag);

		// The callbacks move the switch themselves before saving, so the visible state and the
		// stored value change together.
		viewHolder.measure_just_int.setOnStateChangedListener(new SwitchView.OnStateChangedListener()
		{
			@Override
			public void toggleToOn()
			{
				viewHolder.measure_just_int.toggleSwitch(true);
				editor.putBoolean(GPValues.MEASURE_SETTING, true);   //保存状态数据
				editor.commit();   //提交修改
			}

			@Override
			public void toggleToOff()
			{
				viewHolder.measure_just_int.toggleSwitch(false);
				editor.putBoolean(GPValues.MEASURE_SETTING, false);   //保存状态数据
				editor.commit();   //提交修改
			}
		});
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		viewHolder.ly_mine.setOnClickListener(this);
		viewHolder.ly_logout.setOnClickListener(this);
		viewHolder.ly_setting_measure.setOnClickListener(this);
		viewHolder.ly_sugestion.setOnClickListener(this);
		viewHolder.ly_about.setOnClickListener(this);
		viewHolder.ly_edtipassword.setOnClickListener(this);
		viewHolder.ly_edtipassword.setOnClickListener(this);
		viewHolder.ly_version.setOnClickListener(this);
		viewHolder.ly_edtiinvicode.setOnClickListener(this);
		viewHolder.ly_surveyguider.setOnClickListener(this);
		viewHolder.setting_shareto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ly_mine:
				UmengAppUtil.measure(activity);
				IntentUtil.getInstance()
					.toJiaMeasureActivity(activity);
				break;
			case R.id.ly_version:// 版本信息
				MyApplication.getInstance().setUpdateConfirm(false);
				MyApplication.getInstance().checkVersion(true);
				break;
			case R.id.ly_about:// 关于
				IntentUtil.getInstance()
					.toJiaAboutActivitys(activity);
				break;
			case R.id.ly_logout:
				// Nothing is logged out until the dialog's confirm callback runs. It then logs out
				// of the SDK, then clears the account, then opens the login screen, in that order.
				new JiaBaseDialog(new CallBack() {

					@Override
					public void execute()
					{
						MJSdkReqBean.SdkLogoutReq logoutReq = new MJSdkReqBean.SdkLogoutReq();
						MJSdk.getInstance()
							.Execute(logoutReq.getString());
						AccountManager.getInstance()
							.logout(activity);
						IntentUtil.getInstance()
							.toJiaLoginActivity(activity);
					}
				}, "确定退出登录 ?", true).createAndShowDialog(activity);
				break;
			case R.id.setting_shareto:// 分享
				toShare();
				break;
			case R.id.ly_edtipassword:
				IntentUtil.getInstance()
					.toJiaForgetPasswordActivity(activity);
				break;
			case R.id.ly_edtiinvicode:
				// The string the dialog returns is passed unchanged to toBingInvicode.
				new JiaBdcodeFileDialog(new CallBack<String>()
				{
					@Override
					public void execute(String t)
					{
						super.execute(t);
						toBingInvicode(t);
					}
				}).createAndShowDialog(activity);
				break;
			case R.id.ly_sugestion:// 意见反馈
				IntentUtil.getInstance()
					.toJiaSugestionActivity(activity);
				break;
			case R.id.ly_surveyguider:// 测量引导
				// Only the village name is set on this bean before it is passed to the house
				// screen.
				MJHouseBean bean = new MJHouseBean();
				bean.setVillage("新手引导");
				IntentUtil.getInstance()
					.toJiaMyHouseActivity(activity, bean, 1, 0, true, false);
				break;
			// Taps on ly_setting_measure, which does get this listener, land here along with any
			// other id and do nothing.
			default:
				break;
		}
	}

	/**
	 * Builds a text-only WeChat message from a string resource. The same text fills both the media
	 * object and the description, and it is sent to a single chat rather than to moments.
	 */
	private void toShare()
	{
		// 初始化一个WXTextObject对象
		String wxshareTxt = getResources().getString(R.string.setting_share_weixin);
		UmengAppUtil.wx(activity);
		WXTextObject textObj = new WXTextObject();
		textObj.text = wxshareTxt;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = wxshareTxt;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Tags the request so it can be told apart when WeChat responds.
		req.transaction = "text";
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;// 分享到微信对话
		wxapi.sendReq(req);
	}

	/**
	 * No call follows the construction of the task. The label changes only when the response
	 * reaches onNormal, so on any other outcome the old code stays on screen.
	 */
	private void toBingInvicode(final String inviteCode)
	{
		final JiaEditInvicodeRequest request = new JiaEditInvicodeRequest();
		request.setInviteCode(inviteCode);
		new JiaBaseAsyncHttpTask(activity, request)
		{
			public void onNormal(JiaBaseResponse response, String data)
			{
				viewHolder.iv_invicode.setText(inviteCode);
			}
		};

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 15 with non-null data is handled. The house bean is read from the
		// "bean_extra" extra and opened in the look-up screen, and all other results are ignored.
		if (requestCode == 15 && data != null)
		{
			MJHouseBean bean = (MJHouseBean) data.getSerializableExtra("bean_extra");
			IntentUtil.getInstance()
				.toJiaLookMyHouseActivity(activity, bean, false, false, false, null, false);
		}
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.jia_setting_activity;
	}

	/**
	 * Holds the title views inherited from TitleViewHolder plus the setting rows, the switch and
	 * the two text labels this screen fills.
	 */
	class ActivityViewHolder extends TitleViewHolder
	{
		TextView tv_name;
		TextView tv_version;
		TextView iv_invicode;

		LinearLayout ly_mine;
		LinearLayout ly_setting_measure;
		SwitchView measure_just_int;
		LinearLayout ly_sugestion;
		LinearLayout ly_edtipassword;
		LinearLayout ly_about;
		LinearLayout ly_version;
		LinearLayout ly_edtiinvicode;
		LinearLayout ly_surveyguider;
		LinearLayout setting_shareto;

		LinearLayout ly_logout;
	}

	/**
	 * Assigned in initViewDisplayBody, and the switch editor is taken from it.
	 */
	private SharedPreferences preferences;//保存状态



	/**
	 * Only delegates, so nothing extra is released here.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
