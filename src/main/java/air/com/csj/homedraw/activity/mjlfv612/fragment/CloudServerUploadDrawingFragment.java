/*
 * Implements a form view for uploading a floor-plan drawing. The user attaches one image from the
 * camera or the album, fills in name, phone, estate, building and room layout, then submits.
 * Submitting posts the image file first; the URL the server returns is then sent with the form
 * fields as JSON in a second request. Every network result is passed through messageHandler, which
 * chains the two requests and switches between three pages: the input form, success and failure. A
 * 30-minute countdown starts when the view is built, and the host activity must pass its activity
 * results to onActivityResult so the chosen image reaches the form.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewInjectorByReflect;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.CapturePhotoDialog;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.NumberPickDialogUtil;
import cn.valririo.util.OSUtil;

import com.alibaba.fastjson.JSONObject;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jalreza.bean.PhotoType;
import com.jalreza.imagenote.JMMPhotoManager;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.ToastUtil;
import com.jalreza.utils.Uri2PathUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 图纸上传fragment
 */
public class CloudServerUploadDrawingFragment extends RelativeLayout implements View.OnClickListener {

    /**
     * Host activity, cast from the constructor's Context in initView; it is used for dialogs,
     * activity results, the progress dialog and running code on the UI thread.
     */
    BaseActivity activity;
    protected UnMixable unMixable;
    /**
     * Local path of the image picked last; submission is blocked while it is null or empty.
     */
    private String uploadPath;
    /**
     * Message codes handled by messageHandler; 11 triggers the second request, 12 and 13 pick the
     * success or failure page.
     */
    private static final int MSG_ADD_IMG = 10;
    private static final int MSG_UPLOAD_SUCCESS_IMG = 11;
    private static final int MSG_UPLOAD_DRAW_INFO_SUCCESS_IMG = 12;
    private static final int MSG_UPLOAD_DRAW_INFO_FAIL_IMG = 13;
    /**
     * Request code passed to the album picker; the camera uses the literal 1 instead, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int OPEN_PHOTO_REQUEST_CODE = 2;// 打开相册
    /**
     * Static, so all instances share it and the latest assignment wins.
     */
    public static String tempCachePath;
    /**
     * Camera output target; it must survive from launching the camera until onActivityResult reads
     * it back. Being static, it is shared by all instances.
     */
    public static Uri outputUri;
    /**
     * Remaining submissions; nothing in this class changes it, so it must be set from outside
     * before submitting, and at zero or below test() routes straight to the failure page.
     */
    public int updateNum; // 剩余更新次数
    /**
     * HTML marked up with font color tags; initView renders these three strings through
     * Html.fromHtml into the intro text and the two contact lines.
     */
    public final String HTML_TEXT = "<font color=\"#666666\">大家好！我是</font><font color=\"#4288E0\">斜杠机器青年小美</font><font color=\"#666666\">，我拥有家装设计师，预算报价师等多重身份，我将在</font><font color=\"#4288E0\">30分钟内为您全自动提供智能2D，3D，面积清单，预算报价，VR效果图等七大项成果</font><font color=\"#666666\">，为您在</font><font color=\"#4288E0\">量房现场谈单提供支持服务</font><font color=\"#666666\">，快来试试吧！</font>";
    public final String HTML_TEXT2 = "<font color=\"#bfbfbf\">电话（微信）</font><font color=\"#4288E0\">100-0000-0000</font>";
    public final String HTML_TEXT3 = "<font color=\"#bfbfbf\" style=\"line-height:150%;\">客服电话（微信）</font><br><font color=\"#4288E0\">100-0000-0000</font>";

    /**
     * Created with the view, before initView runs, so initViewHolder can return it to the
     * injector.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Its fields are filled by ViewInjectorByReflect.injectView in initView; all must be non-null
     * afterwards, because initView and initListener use them without checks.
     */
    class ActivityViewHolder implements UnMixable{
        LinearLayout upload_Info_page; // 信息输入界面
        RelativeLayout drawing_box; // 图纸根布局
        EditText upload_edt_name; // 姓名
        EditText upload_edt_phone; // 电话
        EditText upload_edt_village; // 小区
        EditText upload_edt_buiding; // 楼栋
        EditText upload_edt_living; // 居室号
        LinearLayout upload_picture_button; // 上传图片按钮
        RelativeLayout upload_picture_container; // 图片view容器
        Button cloud_submit; // 提交按钮
        TextView copy_weixin; // 复制微信号
        ImageView upload_house_more_struct; // 选择更多结构的按钮
        TextView txt_upload; // 介绍文本
        TextView upload_success_phone; // 上传成功的电话
        TextView upload_fail_phone; // 上传失败的电话
        TextView time_counter; // 时间
        LinearLayout upload_success_page; //上传成功
        LinearLayout upload_fail_page; //上传失败
        TextView call_phone; // 拨打客服电话
        TextView reUpdate; // 重新上传按钮
    }

    /**
     * XML-inflation constructors; both run the full setup, including starting the countdown.
     */
    public CloudServerUploadDrawingFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CloudServerUploadDrawingFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void CloudServerUploadDrawingFragment(Context context) {
        initView(context);
    }

    protected UnMixable initViewHolder(){
        return viewHolder;
    }

    /**
     * Setup order matters: views must be injected before the texts and listeners are set, and the
     * timer writes into time_counter.
     */
    private void initView(Context context){
        // Precondition: the view must be created in a BaseActivity, otherwise this cast throws
        // ClassCastException.
        this.activity = (BaseActivity) context;
        // Inflated without a parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default parameters.
        View containerView = LayoutInflater.from(context).inflate(R.layout.cloud_server_upload_drawing, null);
        // Also stores the holder in unMixable; subclasses can override initViewHolder to supply
        // another holder.
        ViewInjectorByReflect.injectView(unMixable=initViewHolder(), containerView);
        this.addView(containerView);
        viewHolder.txt_upload.setText(Html.fromHtml(HTML_TEXT)); // 设置文本
        viewHolder.upload_success_phone.setText(Html.fromHtml(HTML_TEXT2));
        viewHolder.upload_fail_phone.setText(Html.fromHtml(HTML_TEXT3));

        initListener();

        startTimeThread();//时间
    }

    private void initListener(){
        viewHolder.drawing_box.setOnClickListener(this);
        viewHolder.upload_picture_button.setOnClickListener(this);
        viewHolder.upload_house_more_struct.setOnClickListener(this);
        viewHolder.cloud_submit.setOnClickListener(this);
        viewHolder.copy_weixin.setOnClickListener(this);
        viewHolder.call_phone.setOnClickListener(this);
        viewHolder.reUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on drawing_box and on upload_picture_button both open the photo source dialog, so
        // tapping an existing preview replaces the image.
        switch (v.getId()){
            case R.id.drawing_box: // 现有图片时，重新上传图片用
            case R.id.upload_picture_button: // 上传图片按钮
                CapturePhotoDialog dialog = new CapturePhotoDialog(activity, new CapturePhotoDialog.ResultHandler() {
                    @Override
                    public void handle(View view) {
                        // A fresh directory and file name are generated on every tap; filePath is
                        // the target used on API levels below 29.
                        tempCachePath = JMMPhotoManager.generateDirName(PhotoType.PROFILE);
                        String filePath = JMMPhotoManager.getFilePath(tempCachePath, JMMPhotoManager.generateFileName(PhotoType.PROFILE));
                        boolean isAndroid7Higher = false;
                        // API 29 and up gets a content Uri from CommonUtil in a Pictures
                        // subdirectory; 24 to 28 only sets a flag here, because the Uri depends on
                        // camera or album; below 24 a plain file Uri is used.
                        if(Build.VERSION.SDK_INT >= 29){
                            final String dirName = "Pictures" + JMMPhotoManager.externalPath + JMMPhotoManager.generateDirName(PhotoType.PROFILE);
                            Log.d("imgnote","dirName:" + dirName);
                            outputUri = CommonUtil.createImageUri(activity, dirName);
                        } else if(Build.VERSION.SDK_INT >= 24){ // 安卓7.0以上适配
                            isAndroid7Higher = true;
                        } else {
                            outputUri = Uri.fromFile(new File(filePath));
                        }
                        switch (view.getId()) {
                            case R.id.img_camera:
                            case R.id.txt_camera:{
                                // On API 24 to 28 a MediaStore row is inserted with the file path
                                // in the DATA column, and its content Uri becomes the camera
                                // output.
                                if (isAndroid7Higher) {
                                    // 将ContentValues放入资源URI insert()
                                    ContentValues contentValues = new ContentValues(1);
                                    contentValues.put(MediaStore.Images.Media.DATA, new File(filePath).getAbsolutePath());
                                    outputUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                }
                                // The camera intent is sent only after the permission callback
                                // reports success; the result comes back with request code 1.
                                JMMPermissionUtil tempPermissionUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
                                    @Override
                                    public void onPermissionResult(boolean result) {
                                        if (result) {
                                            try {
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                                activity.startActivityForResult(intent, 1); // 1：拍照
                                            }catch (SecurityException e){

                                            }
                                        }
                                    }
                                });
                                tempPermissionUtil.reqCameraPermission();
                                break;
                            }
                            case R.id.img_album:
                            case R.id.txt_album:{
                                if(isAndroid7Higher){
                                    // For the album on API 24 to 28 outputUri becomes a
                                    // FileProvider Uri for filePath; the album result itself is
                                    // read from the picker's own path list.
                                    outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(filePath));
                                }
                                // Opens the picker configured in initImageConfig; its result
                                // arrives with OPEN_PHOTO_REQUEST_CODE.
                                ImageSelector.open(activity, initImageConfig());
                                break;
                            }
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.upload_house_more_struct:// 选择结构按钮
                showNumberDialog();
                break;
            case R.id.call_phone: // 拨打客服电话的按钮
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent callMobileIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000000"));
                activity.startActivity(callMobileIntent);
                break;
            case R.id.cloud_submit: // 提交的按钮
                // The file upload starts only when every check in test() passes.
                if (test()) {
                    upload(uploadPath);
                }
                break;
            case R.id.copy_weixin: // 复制微信
                OSUtil.getInstance(activity).copy("10000000000");
                break;
            case R.id.reUpdate:
                // Returns from the success or failure page to the input form; entered text and the
                // chosen image stay.
                goBack();
                break;
        }
    }

    /**
     * Initial values of the layout picker, shown as "2室1厅1卫" before the user changes them; each
     * accepted pick becomes the next dialog's starting value.
     */
    private int mRoomNum1=2,mRoomNum2=1,mRoomNum3=1; // 对应室、厅、卫

    /**
     * Single selection with requestCode OPEN_PHOTO_REQUEST_CODE, so onActivityResult reads at most
     * one path from "select_result".
     */
    private ImageConfig initImageConfig() {
        //配置选项
        return new ImageConfig.Builder(GlideUtil.getInstance(activity))
                .steepToolBarColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleBgColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                // 开启单选   （默认为多选）
                .singleSelect()
                .filePath("/jmm/temp")
                .requestCode(OPEN_PHOTO_REQUEST_CODE)
                .build();
    }

    /**
     * 处理拍照/相册返回的图片
     * @param requestCode 拍照/打开相册
     * @param resultCode 确定/取消
     * @param data 携带数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As a View this class gets no activity results on its own; the host activity must call
        // this method. resultCode is not checked.
        switch (requestCode) {
            // outputUri is turned back into a file path in a way that matches how it was made in
            // onClick for the same API level.
            case 1: { // 从拍照中获取的图片路径
                String newFilePath = "";
                if(Build.VERSION.SDK_INT >= 29){
                    newFilePath = CommonUtil.getFilePathByFileUri(activity,outputUri);
                } else if(Build.VERSION.SDK_INT >= 24){
                    newFilePath = Uri2PathUtil.getRealPathFromUri(activity, outputUri);
                } else {
                    newFilePath = outputUri.getPath();
                }
                File imgFile = new File(newFilePath);
                // Only an existing file counts, so when the capture leaves no file, uploadPath and
                // the preview stay unchanged.
                if (imgFile.exists() && !newFilePath.isEmpty()){
                    uploadPath = newFilePath;
                    insertNewPhoto(newFilePath);
                }
                break;
            }
            case OPEN_PHOTO_REQUEST_CODE: {
                if(data != null) {
                    // 获取相册图片返回链接
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    // 对于选择打开相册后，仅赋首张图片
                    String newFilePath = pathList != null && pathList.size() > 0 ? pathList.get(0) : "";
                    // An empty or missing selection stores an empty path, and test() rejects that
                    // at submit time.
                    uploadPath = newFilePath;
                    insertNewPhoto(newFilePath);
                }
                break;
            }
        }
    }

    /**
     * 往图片展示框 添加新照片
     */
    private void insertNewPhoto(final String path){
            // 隐藏初始图片
            viewHolder.upload_picture_button.setVisibility(View.GONE);
            // 图片展示框动态设置宽高
            int upload_pictureWidth = viewHolder.drawing_box.getWidth();
            // Width is taken from drawing_box's current width, which is 0 if it has not been laid
            // out; height is fixed at 120dp.
            int upload_pictureHeight = Utils.dip2px(activity, 120);
            // 设置图片展示框的图片
            final ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(upload_pictureWidth, upload_pictureHeight));
            imageView.setImageBitmap(FormatUtil.getInstance(activity).fileToBitmap(path));
            // Each call adds another ImageView without removing the earlier ones; in the
            // RelativeLayout they overlap, and the newest is drawn on top.
            viewHolder.drawing_box.addView(imageView);
    }

    // 选择居室号dialog
    private void showNumberDialog(){
        // The dialog opens on the last accepted room counts.
        final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2, mRoomNum3);
        dialogUtil.createNumberPicKDialog();
        dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn() {
            @Override
            public void onDialogCompleted(boolean isOK) {
                if (isOK) {
                    mRoomNum1  = dialogUtil.GetNumViewVal(1);
                    mRoomNum2 = dialogUtil.GetNumViewVal(2);
                    mRoomNum3 = dialogUtil.GetNumViewVal(3);
                    // For example, picks of 3, 2 and 1 give "3室2厅1卫", which becomes the room field
                    // that test() requires.
                    String lifeRoom = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
                    viewHolder.upload_edt_living.setText(lifeRoom);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: image, remaining
     * count, then the five text fields. Only an empty field fails; whitespace counts as filled.
     */
    private boolean test() {
        if(uploadPath == null || uploadPath.isEmpty()){
            ToastUtil.showMessage("图纸还未添加");
            return false;
        }
        // Unlike the other checks, this one also switches to the failure page.
        if(updateNum <= 0){
            ToastUtil.showMessage("购买次数已经用完");
            messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_FAIL_IMG);
            return false;
        }
        String name = viewHolder.upload_edt_name.getText().toString(); // 姓名
        String phone = viewHolder.upload_edt_phone.getText().toString(); // 电话
        String plot = viewHolder.upload_edt_village.getText().toString(); // 小区
        String buildingNo = viewHolder.upload_edt_buiding.getText().toString(); // 楼栋
        String doorModel = viewHolder.upload_edt_living.getText().toString(); // 居室
        if(name.isEmpty()){
            ToastUtil.showMessage("姓名未填写");
            return false;
        }
        if(phone.isEmpty()){
            ToastUtil.showMessage("电话未填写");
            return false;
        }
        if(plot.isEmpty()){
            ToastUtil.showMessage("小区未填写");
            return false;
        }
        if(buildingNo.isEmpty()){
            ToastUtil.showMessage("楼栋号未填写");
            return false;
        }
        if(doorModel.isEmpty()){
            ToastUtil.showMessage("居室未选择");
            return false;
        }
        return true;
    }

    /**
     * First request: a multipart POST of the image under field "file", sent with the account token
     * as a Bearer header. The progress dialog is hidden in both callbacks.
     */
    private void upload(String imgUrl) {
        activity.showProgressDialog();
        File uploadFile = new File(imgUrl);
        // The full local path is sent as the file name of the part.
        OkHttpUtils.post().url(GPActionCode.IP + "/upload?encode=base64").addFile("file", imgUrl, uploadFile).addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken()).build().execute(new Callback<String>() {

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, java.lang.Exception e, int id) {
                activity.hideProgressDialog();
                LogUtil.debug("图片上传失败onError = " + e.getMessage());
                ToastUtil.showMessage("图片上传失败" + (TextUtils.isEmpty(e.getMessage()) ? "" : "，" + e.getMessage()));
                messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_FAIL_IMG);
            }

            @Override
            public void onResponse(String response, int id) {
                activity.hideProgressDialog();
                ToastUtil.showMessage("图片上传成功");
                // The response body is parsed as JSON, and its "result" string is passed on as the
                // uploaded image URL.
                JSONObject uploadRes = JSONObject.parseObject(response);
                Bundle bundle = new Bundle();
                bundle.putString("url", uploadRes.getString("result"));
                Message msg = messageHandler.obtainMessage();
                msg.setData(bundle);
                msg.what = MSG_UPLOAD_SUCCESS_IMG;
                // Sent through messageHandler, which starts uploadDrawInfo with that URL.
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Second request: posts the image URL and the current form text as a JSON body. Its only
     * outcomes are the success or failure message; the response body is not read.
     */
    private void uploadDrawInfo(String imgUrl) {
        activity.showProgressDialog();
        JSONObject params = new JSONObject();
        params.put("drawImgUrl", imgUrl);
        params.put("name", viewHolder.upload_edt_name.getText().toString()); // 姓名
        params.put("phone", viewHolder.upload_edt_phone.getText().toString()); // 电话
        params.put("village", viewHolder.upload_edt_village.getText().toString()); // 小区
        params.put("buildingNo", viewHolder.upload_edt_buiding.getText().toString()); // 楼栋
        params.put("doorModel", viewHolder.upload_edt_living.getText().toString()); // 居室
        // tag(activity) ties the request to the activity for OkHttpUtils' tag-based cancellation.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .url(GPActionCode.IP + "/qzlz/survey/draw")
                .content(params.toJSONString())
                .build()
                .execute(new Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws java.lang.Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, java.lang.Exception e, int id) {
                        activity.hideProgressDialog();
                        // Any failure of this request, like a failed image upload, shows the same
                        // failure page.
                        messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_FAIL_IMG);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        activity.hideProgressDialog();
                        messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_SUCCESS_IMG);
                    }
                });
    }

    // 使用Handler进行处理
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that builds this view, so
            // these cases run there and may update views.
            switch (msg.what) {
                case MSG_ADD_IMG: { // 获取图片路径后，添加图片
                    String url = msg.getData().getString("path");
                    insertNewPhoto(url);
                    break;
                }
                // Chains the upload: the URL from the first request goes into the second.
                case MSG_UPLOAD_SUCCESS_IMG: { // 上传到云服务器中
                    String url = msg.getData().getString("url");
                    uploadDrawInfo(url);
                    break;
                }
                // Shows the success page and sends a local broadcast with action
                // "action_upload_draw_image_succeed" within the app.
                case MSG_UPLOAD_DRAW_INFO_SUCCESS_IMG:
                    successUpdate();
                    Intent intent=new Intent("action_upload_draw_image_succeed");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    break;
                case MSG_UPLOAD_DRAW_INFO_FAIL_IMG:
                    failUpate();
                    break;
            }
        }
    };

    /**
     * The worker thread only posts startTime back to the UI thread, because a CountDownTimer must
     * be created on a thread with a Looper.
     */
    private void startTimeThread() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // CountDownTimer 需要在有 Looper 的主线程中创建
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTime();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 倒计时
     */
    private void startTime() {
        // 1,800,000 ms is 30 minutes with a tick each second; the timer is not kept, so it cannot
        // be cancelled, and onFinish leaves the last text as it is.
        CountDownTimer countDownTimer=new CountDownTimer(1800000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are cut down to whole seconds, so for example 1,799,400 ms becomes
                // 1799 and shows "00:29:59".
                long temp = millisUntilFinished / 1000;
                viewHolder.time_counter.setText(change((int) temp));
            }
            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 时间的转化
     * @param second 秒数
     * @return 时:分:秒 形式的字符串
     */
    public String change(int second) {
        // h, d and s are hours, minutes and seconds. Fields are not zero-padded, and a "0" is put
        // before the hour: 3725 gives h=1, temp=125, d=2, s=5 and "01:2:5".
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = second % 3600;
        // At 3600 or less everything is split into minutes and seconds, for example 1799 gives
        // d=29 and s=59.
        if (second > 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp > 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        return "0"+h+":"+d+":"+s;
    }

    /**
     * successUpdate, failUpate and goBack each set all three pages, so exactly one of them is
     * visible afterwards.
     */
    private void successUpdate(){
        viewHolder.upload_Info_page.setVisibility(View.GONE);
        viewHolder.upload_success_page.setVisibility(View.VISIBLE);
        viewHolder.upload_fail_page.setVisibility(View.GONE);
    }

    private void failUpate(){
        viewHolder.upload_Info_page.setVisibility(View.GONE);
        viewHolder.upload_success_page.setVisibility(View.GONE);
        viewHolder.upload_fail_page.setVisibility(View.VISIBLE);
    }

    private void goBack(){
        viewHolder.upload_Info_page.setVisibility(View.VISIBLE);
        viewHolder.upload_success_page.setVisibility(View.GONE);
        viewHolder.upload_fail_page.setVisibility(View.GONE);
    }

    /**
     * Runs addNewPhoto on a new worker thread so that decoding, scaling and saving stay off the UI
     * thread.
     */
    private void insertNewPhoto2(final String imgPath){
        Runnable addImgRunnable = new Runnable() {
            @Override
            public void run() {
                addNewPhoto(imgPath);
            }
        };
        new Thread(addImgRunnable).start();
    }

    /**
     * 新增图片
     * @param path 图片路径
     */
    private void addNewPhoto(String path){
        // 增加修改图片判断，尝试读取不接受旋转的图片
        if(!new File(path).exists()){
            // A missing file stops here with a toast, and no message is sent.
            ToastUtil.showMessage("路径不存在："+path);
            return;
        }
        // The rotation angle is read before scaling; only a positive angle rotates the bitmap.
        int degree = CommonUtil.readPictureDegree(path);
        System.out.printf("%s rota degree %d\n", path, degree);
        // 命名为新的图片
        int lastDotIndex = path.lastIndexOf(".");
        // The path must contain a dot: lastIndexOf gives -1 otherwise, and substring(0, -1)
        // throws. For "/a/b.jpg", type is "jpg" and newImgName is "/a/b_1.jpg".
        String type = path.substring(lastDotIndex + 1);
        String nameStr = path.substring(0,lastDotIndex) + "_1." ;
        String newImgName = nameStr + type;
        // The image is scaled by CommonUtil.zoomBitmap with a limit of 1024 before it is saved.
        Bitmap bitmap = CommonUtil.zoomBitmap(path, 1024.0F);
        try {
            if(degree>0){
                bitmap = CommonUtil.rotaingImageView(degree, bitmap);
                CommonUtil.saveFile(JMMPhotoManager.tempCachePath, bitmap, newImgName);
            } else {
                CommonUtil.saveFile(JMMPhotoManager.tempCachePath, bitmap, newImgName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showMessage("增加照片失败" + path);
            return;
        }
        // 将照片插入view中
        Bundle bundle = new Bundle();
        bundle.putString("path",newImgName);
        // The preview is added through messageHandler (MSG_ADD_IMG carries newImgName), because
        // this method runs on a worker thread and views must be changed on the handler's thread.
        Message msg = messageHandler.obtainMessage();
        msg.what = MSG_ADD_IMG;
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }
}
