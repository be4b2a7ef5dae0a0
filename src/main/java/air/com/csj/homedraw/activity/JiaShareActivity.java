/*
 * Builds a share screen for one house record passed in the intent. It fills the title and the
 * house name and date, loads a list of share vendors from the server into a horizontal list, and
 * renders a QR code image. A background thread downloads a thumbnail and redraws it on a 200x200
 * white canvas so newBitmap can be used as the WeChat message thumbnail; the launcher icon is used
 * until that finishes. Taps on the WeChat chat, Moments or SMS buttons build a WeChat webpage
 * message from shareUrl and shareContent, while a vendor tap sends a server share request carrying
 * that vendor's id and fields.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.JiaNoteBaseInfo;
import cn.valririo.bean.JiaNoteHouseInfo;
import cn.valririo.bean.JiaNoteInfo;
import cn.valririo.bean.JiaNoteOwnerInfo;
import cn.valririo.bean.JiaThirdShareBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetShareListRequest;
import cn.valririo.request.JiaGetShareRequest;
import cn.valririo.request.JiaShareFileRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;
import cn.valririo.util.GSONUtil;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.util.ZXingUtils;
import cn.valririo.widget.HorizontalListView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaShareActivity extends BaseTitleActivity implements View.OnClickListener {

	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	private MJHouseBean houseBean;
	private IWXAPI wxapi;
	private String shareContent;
	private String shareUrl;
	private String shareImg;
	/**
	 * QR code bitmap made by refreshQr; onDestroy recycles it.
	 */
	Bitmap bitmap;
	/**
	 * Thumbnail decoded from the downloaded bytes; it is only the source that gets copied onto
	 * newBitmap.
	 */
	private Bitmap mBitmap;
	private SharedPreferences preferences;
	private JiaGetShareRequest request;
	private String qrCodeUrl;
	/**
	 * Thumbnail sent as WeChat thumbData. It starts as the launcher icon and is replaced from the
	 * connectNet thread once a download succeeds.
	 */
	private Bitmap newBitmap;
	private JiaNoteBaseInfo baseinfo;
	private JiaNoteHouseInfo houseinfo;
	private JiaNoteOwnerInfo owerinfo;
	private JiaNoteInfo mNoteInfo;
	private String sNoteInfo;
	private final String fileTag = "HOUSE_MEMO";

	private JiaHouseModuleBean fileBean;

	private List<JiaThirdShareBean> labellist = new ArrayList<JiaThirdShareBean>();
	HorizontalListViewAdapter hListViewAdapter;

	/**
	 * onClick treats view ids from 1000 up to 1999 as vendor icons and maps each to a labellist
	 * index; for example, id 1003 selects labellist.get(3).
	 */
	private int ICON_BASE_ID = 1000;
	/**
	 * Message code posted after a non-empty vendor list has been parsed; mHandler then refreshes
	 * the adapter.
	 */
	private static final int UIMSG_GOT_VENDOR_INFO = 1;

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// The "house" extra is required, because houseBean is dereferenced straight away below.
		houseBean = (MJHouseBean) activity.getIntent().getSerializableExtra("house");
		sNoteInfo = activity.getIntent().getStringExtra("string_extra");
		fileBean = (JiaHouseModuleBean) activity.getIntent().getSerializableExtra("houseFile");

		qrCodeUrl = shareUrl = String.format(
				"",
				houseBean._id);
		// Thumbnail address made from the thumb base URL, the house id and fixed path segments;
		// connectNet downloads it.
		shareImg = GPActionCode.THUMBURL + "/" + houseBean.getId() + "/200/200/31435b/ffffff";// 分享缩略图

		// Village and building number followed by a label on a new line; it becomes the WeChat
		// description and the start of the SMS body.
		shareContent = houseBean.getVillage() + " " + houseBean.getBuildingNo() + "\n【量房档案】";

	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("分享");
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
	}

	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// The WeChat API handle must exist before onClick sends any WeChat request.
		wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
		viewHolder.tv_name.setText(String.format("%s %s", houseBean.getVillage(), houseBean.getBuildingNo()));
		viewHolder.tv_date.setText(String.format("日期：%s", houseBean.getCreatedAt()));

		hListViewAdapter = new HorizontalListViewAdapter(activity, labellist);
		viewHolder.horizon_listview.setAdapter(hListViewAdapter);
		viewHolder.horizon_listview.setOnItemClickListener(mVendorClickListener);
		new JiaBaseAsyncHttpTask(activity, new JiaGetShareListRequest()) {
			@Override
			public void onNormal(JiaBaseResponse baseResponse, String baseInfo, String data) {
				try {

					// This replaces the field with a new list object, so the adapter, which still
					// holds the old one, has to get it through setList below.
					JiaShareActivity.this.labellist = GSONUtil.fromJson(data, new TypeToken<List<JiaThirdShareBean>>() {
					}.getType());

					if (!EmptyUtils.isEmpty(labellist)) { // 用微信等分享
						viewHolder.horizon_listview.setVisibility(View.VISIBLE);
						viewHolder.ly_third_text.setVisibility(View.VISIBLE);

						hListViewAdapter.setList(labellist);
						// The list refresh is posted through mHandler instead of being called
						// directly here.
						mHandler.sendMessage(mHandler.obtainMessage(UIMSG_GOT_VENDOR_INFO));

					}

					else {// 不用微信等分享
						viewHolder.ly_third_text.setVisibility(View.GONE);
						viewHolder.horizon_listview.setVisibility(View.GONE);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs when the task ends, so the vendor row is hidden whenever no vendors were
				// loaded, including after a parse failure.
				if (EmptyUtils.isEmpty(labellist)) {// 不用微信等分享
					viewHolder.ly_third_text.setVisibility(View.GONE);
					viewHolder.horizon_listview.setVisibility(View.GONE);
				}
			}
		};

		// Fallback thumbnail, so a WeChat share made before the download finishes still has thumb
		// data.
		newBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		// The thumbnail download runs off the UI thread; it only writes mBitmap and newBitmap.
		new Thread(connectNet).start();
		refreshQr();

	}

	private Runnable connectNet = new Runnable() {

		@Override
		public void run() {
			try {
				// A null result (non-200 status) leaves newBitmap as the launcher icon.
				byte[] img = getImage(shareImg);
				if (img != null) {
					mBitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
					newBitmap = Bitmap.createBitmap(200, 200, mBitmap.getConfig());
					Canvas canvas = new Canvas(newBitmap);
					// -0x1 is 0xFFFFFFFF, which is opaque white; it fills the canvas first so any
					// transparent or uncovered area ends up white.
					canvas.drawColor(-0x1);
					// Drawn unscaled at the top-left: a larger image is cropped to 200x200, and a
					// smaller one leaves a white margin.
					canvas.drawBitmap(mBitmap, 0f, 0f, null);
				}
			} catch (Exception e) {
				// Any failure, whether network, decode or a null config, is only logged, and the
				// fallback thumbnail stays.
				e.printStackTrace();
			}
		}
	};

	@Override
	public void finish() {
		// The caller always receives RESULT_OK, whether the screen closes by back or otherwise.
		setResult(RESULT_OK);
		super.finish();
	}

	/**
	 * Reads the note JSON, whose baseInfo, houseInfo and userInfo string fields are each parsed
	 * into a bean when non-empty, then copies name and measure time into the edit fields. A
	 * missing key makes getString throw, which skips the keys after it.
	 */
	private void initNoteInfo() {
		if (sNoteInfo != null) {

			try {
				JSONObject jsonObject = new JSONObject(sNoteInfo);
				String sBaseinfo = jsonObject.getString("baseInfo");
				if (!EmptyUtils.isEmpty(sBaseinfo))
					baseinfo = GSONUtil.fromJson(sBaseinfo, new TypeToken<JiaNoteBaseInfo>() {
					}.getType());
				String sHouseinfo = jsonObject.getString("houseInfo");
				if (!EmptyUtils.isEmpty(sHouseinfo))
					houseinfo = GSONUtil.fromJson(sHouseinfo, new TypeToken<JiaNoteHouseInfo>() {
					}.getType());
				String sOwerinfo = jsonObject.getString("userInfo");
				if (!EmptyUtils.isEmpty(sOwerinfo))
					owerinfo = GSONUtil.fromJson(sOwerinfo, new TypeToken<JiaNoteOwnerInfo>() {
					}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException ne) {
				ne.printStackTrace();
			}

		}

		// Runs even when sNoteInfo is null, using whatever baseinfo already holds.
		if (baseinfo != null) {
			if (baseinfo.getName() != null) {
				viewHolder.edt_name.setText(baseinfo.getName());
			}
			String date_time = baseinfo.getMeasureTime();
			if (date_time != null && !date_time.isEmpty()) {
				viewHolder.edt_date.setText(date_time);
			}

		}
	}

	/**
	 * Downloads the URL with a 5-second connect timeout and returns the body only for status 200;
	 * other statuses that don't throw return null.
	 */
	public byte[] getImage(String img) throws Exception {
		URL url = new URL(img);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5 * 1000);
		connection.setRequestMethod("GET");//$NON-NLS-1$
		InputStream inputStream = connection.getInputStream();
		if (connection.getResponseCode() == 200) {
			// 从流里面读取数据
			return readStream(inputStream);
		}
		return null;
	}

	/**
	 * Copies the stream in 1 KB chunks until read returns -1, then closes both streams (including
	 * the caller's input) and returns all bytes read.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	/**
	 * Views of the jia_share_dialog layout used by this screen; the title bar views come from
	 * TitleViewHolder.
	 */
	class ActivityViewHolder extends TitleViewHolder {
		TextView tv_name;
		TextView tv_date;
		TextView iv_weixin;
		TextView iv_wechat;
		TextView iv_message;
		TextView iv_xietong;
		ImageView iv_jia_qr;
		EditText edt_name;
		TextView edt_date;
		HorizontalListView horizon_listview;
		LinearLayout ly_third_text;

	}

	/**
	 * Does nothing when qrCodeUrl is empty, so no QR image is set in that case.
	 */
	protected void refreshQr() {
		if (EmptyUtils.isEmpty(qrCodeUrl)) {
			return;
		}
		// 先测量二维码控件尺寸，再按该尺寸生成二维码
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		viewHolder.iv_jia_qr.measure(width, height);
		// With UNSPECIFIED specs, the measured size is the view's own desired size from its
		// layout, which is available before the first layout pass.
		height = viewHolder.iv_jia_qr.getMeasuredHeight();
		width = viewHolder.iv_jia_qr.getMeasuredWidth();
		bitmap = ZXingUtils.createQRImage(qrCodeUrl, width, height);
		viewHolder.iv_jia_qr.setImageBitmap(bitmap);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Vendor items use mVendorClickListener on the list, not this handler; only these three
		// buttons reach onClick.
		viewHolder.iv_weixin.setOnClickListener(this);
		viewHolder.iv_wechat.setOnClickListener(this);
		viewHolder.iv_message.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		request = new JiaGetShareRequest();
		request.setHouseId(houseBean.getId());
		request.setPhone(AccountManager.getInstance().getUser().getPhone());

		// Vendor-icon id range check; any other id falls through to the WeChat and SMS branch.
		if (v.getId() >= ICON_BASE_ID && v.getId() < ICON_BASE_ID + 1000) {
			int selectedIndex = v.getId() - ICON_BASE_ID;
			request.setVendorId(labellist.get(selectedIndex).getVendorId());
			request.setVendorFields(labellist.get(selectedIndex).getVendorFields());

			new JiaBaseAsyncHttpTask(activity, request) {
				@Override
				public void onNormal(JiaBaseResponse baseResponse, String baseInfo, String data) {
					super.onNormal(baseResponse, baseInfo, data);
					// An empty baseInfo is taken as success; otherwise the server's text is shown
					// as the message.
					if (baseInfo.isEmpty()) {
						ToastUtil.showMessage("分享成功");
					} else {
						ToastUtil.showMessage(baseInfo);
					}
				}
			};
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.title = "厨设计 ";
			msg.description = shareContent;
			// Uses whatever newBitmap holds at tap time, which is the launcher icon if the
			// download hasn't finished.
			msg.thumbData = Utils.getBitmapContent(newBitmap);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage";
			req.message = msg;

			switch (v.getId()) {
			// 底部几个控件的单击事件
			case R.id.iv_weixin:
				// WXSceneSession sends to a chat, and WXSceneTimeline below posts to Moments; both
				// reuse the same message.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				wxapi.sendReq(req);
				break;
			case R.id.iv_wechat:
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				wxapi.sendReq(req);
				break;
			case R.id.iv_message:
				UmengAppUtil.sms(activity);
				// android发短信的调用系统发短信界面
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", shareContent + "\n" + shareUrl);
				activity.startActivity(intent);
				break;

			}
		}
	}

	/**
	 * Sends the house file to the given phone, and on success remembers that phone in the
	 * JIA_PHONE preferences file under the same key; commit writes synchronously.
	 */
	protected void toOtherRequest(String phone) {
		JiaShareFileRequest osr = new JiaShareFileRequest();
		osr.setHouseId(houseBean.getId());
		osr.setReceiver(phone);
		new JiaBaseAsyncHttpTask(activity, osr) {
			@Override
			public void onNormal(JiaBaseResponse baseResponse, String baseInfo, String data) {
				ToastUtil.showMessage("协同成功");
				preferences = JiaShareActivity.this.getSharedPreferences(GPValues.JIA_PHONE, MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();

				editor.putString(GPValues.JIA_PHONE, phone);
				editor.commit();
			}
		};
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_share_dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles the QR bitmap and clears the reference so it isn't drawn after being freed.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Created during field initialisation on the main thread, so its messages run there; only
	 * UIMSG_GOT_VENDOR_INFO does anything.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UIMSG_GOT_VENDOR_INFO:
				hListViewAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The position indexes labellist directly, and a normal response always shows the success
	 * toast, whatever baseInfo says.
	 */
	private AdapterView.OnItemClickListener mVendorClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			request = new JiaGetShareRequest();
			request.setHouseId(houseBean.getId());
			request.setPhone(AccountManager.getInstance().getUser().getPhone());

			request.setVendorId(labellist.get(position).getVendorId());
			request.setVendorFields(labellist.get(position).getVendorFields());
			new JiaBaseAsyncHttpTask(activity, request) {
				@Override
				public void onNormal(JiaBaseResponse baseResponse, String baseInfo, String data) {
					super.onNormal(baseResponse, baseInfo, data);
					ToastUtil.showMessage("分享成功");

				}
			};
		}
	};

	/**
	 * The item count comes from the adapter's own list, so setList must follow any replacement of
	 * labellist.
	 */
	class HorizontalListViewAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		/** 存要显示的app名称图标之类的信息 */
		private List<JiaThirdShareBean> list;

		public HorizontalListViewAdapter(Context context, List<JiaThirdShareBean> list) {
			this.list = list;
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setList(List<JiaThirdShareBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through its tagged holder, then fills the name and logo for this
		 * position from the activity's labellist.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder holder = null;
			if (convertView == null) {
				holder = new MyViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.jia_share_item, parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}

			holder.tv_name.setText(labellist.get(position).getName());
			ViewUtils.getInstance().setContent(holder.imageView, labellist.get(position).getLogoUrl(), R.drawable.jia_weixin);
			return convertView;
		}

		private class MyViewHolder {
			ImageView imageView;
			TextView tv_name;
		}

	}
}
