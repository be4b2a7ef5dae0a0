/*
 * A fragment that gathers a floor-plan image and the customer's details, then submits them in two
 * network steps and shows either a success page or a failure page. A photo comes from the camera
 * (request code 1) or an image picker (request code 2); onActivityResult stores its path in
 * uploadPath and shows a preview. On submit, test() validates the inputs, upload() posts the file,
 * and the returned image URL is passed through messageHandler to uploadDrawInfo(), which posts the
 * form as JSON. Network callbacks never touch the pages directly; they send handler messages that
 * switch between the info, success and fail pages. A 30-minute countdown starts when the activity
 * is created.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaCloudServerActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.CapturePhotoDialog;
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
 * The fragment is its own click listener, so onClick dispatches on view ids. The view holder's
 * fields are filled by ViewUtils injection in initView(), so listeners must be attached after that
 * call.
 */
public class CloudServerUploadDrawing extends BaseFragment implements View.OnClickListener{

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_server_upload_drawing;
    }

    /**
     * Returns the single holder instance created at field initialisation, so the injected views
     * and viewHolder are the same object.
     */
    protected UnMixable initViewHolder() {
        return viewHolder;
    }

    /**
     * Plain field holder whose members are matched to layout views by ViewUtils.viewInject. The
     * three *_page layouts act as alternative screens, and only one of them is made visible at a
     * time.
     */
    class ActivityViewHolder implements UnMixable{
        TextView txt_upload;

        RelativeLayout upload_picture_container;

        RelativeLayout drawing_box;

        LinearLayout upload_picture_button;

        ImageView upload_house_more_struct;


        EditText upload_edt_name;
        EditText upload_edt_phone;
        EditText upload_edt_village;
        EditText upload_edt_buiding;
        EditText upload_edt_living;


        Button cloud_submit;

        TextView time_counter;


        TextView copy_weixin;
        TextView call_phone;

        TextView reUpdate;
        LinearLayout upload_success_page;
        LinearLayout upload_fail_page;
        LinearLayout upload_Info_page;

        TextView upload_success_phone;
        TextView upload_fail_phone;


    }

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    protected UnMixable unMixable;

    /**
     * Remaining submission count. Its default is 0, so until something assigns it a positive
     * value, test() rejects every submit and switches to the fail page.
     */
    public int updateNum;

    /**
     * Room counts shown by the number picker. The defaults 2/1/1 format as "2室1厅1卫" when the user
     * confirms without changes.
     */
    private int mRoomNum1 = 2;
    private int mRoomNum2 = 1;
    private int mRoomNum3 = 1;

    /**
     * The order matters: views must be injected before listeners are set on them, and the
     * countdown writes into time_counter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        startTimeThread();
    }

    private void initView() {
        unMixable = initViewHolder();
        // Binds the layout's views into the holder's fields. Every later viewHolder access depends
        // on this having run.
        ViewUtils.getInstance().viewInject(activity, unMixable);

        String text = "<font color=\"#666666\">大家好！我是</font>" +
                "<font color=\"#4288E0\">斜杠机器青年小美</font>" +
                "<font color=\"#666666\">，我拥有家装设计师，预算报价师等多重身份，我将在</font>" +
                "<font color=\"#4288E0\">30分钟内为您全自动提供智能2D，3D，面积清单，预算报价，VR效果图等七大项成果</font>" +
                "<font color=\"#666666\">，为您在</font>" +
                "<font color=\"#4288E0\">量房现场谈单提供支持服务</font>" +
                "<font color=\"#666666\">，快来试试吧！</font>";
        // Html.fromHtml turns the font-tag markup into coloured spans. The single-argument
        // overload is used, so the legacy parsing mode applies.
        viewHolder.txt_upload.setText(Html.fromHtml(text));
        viewHolder.upload_success_phone.setText(Html.fromHtml(HTML_TEXT2));
        viewHolder.upload_fail_phone.setText(Html.fromHtml(HTML_TEXT3));
    }

    private void initListener() {
        viewHolder.drawing_box.setOnClickListener(this);
        viewHolder.upload_picture_button.setOnClickListener(this);
        viewHolder.upload_house_more_struct.setOnClickListener(this);
        viewHolder.cloud_submit.setOnClickListener(this);
        viewHolder.copy_weixin.setOnClickListener(this);
        viewHolder.call_phone.setOnClickListener(this);
        viewHolder.reUpdate.setOnClickListener(this);
    }


    ///  预览元素
    public final String HTML_TEXT = "<font color=\"#666666\">大家好！我是</font>" +
            "<font color=\"#4288E0\">斜杠机器青年小美</font>" +
            "<font color=\"#666666\">，我拥有家装设计师，预算报价师等多重身份，我将在</font>" +
            "<font color=\"#4288E0\">30分钟内为您全自动提供智能2D，3D，面积清单，预算报价，VR效果图等七大项成果</font>" +
            "<font color=\"#666666\">，为您在</font>" +
            "<font color=\"#4288E0\">量房现场谈单提供支持服务</font>" +
            "<font color=\"#666666\">，快来试试吧！</font>";

    /**
     * Markup for the success page's contact line. The colours are applied through Html.fromHtml in
     * initView().
     */
    public final String HTML_TEXT2 = "<font color=\"#bfbfbf\">电话（微信）</font>" +
            "<font color=\"#4288E0\">100-0000-0000</font>";

    /**
     * Fail-page variant. The <br> puts the label and the number on separate lines.
     */
    public final String HTML_TEXT3 = "<font color=\"#bfbfbf\" style=\"line-height:150%;\">客服电话（微信）</font><br>" +
            "<font color=\"#4288E0\">100-0000-0000</font>";


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both the preview area and the add button open the same capture dialog, so tapping an
            // existing preview starts a new pick.
            case R.id.drawing_box:
            case R.id.upload_picture_button:
                new CapturePhotoDialog(activity, new CapturePhotoDialog.ResultHandler() {
                    @Override
                    public void handle(View v) {
                        boolean needFileProvider = false;
                        // The static tempCachePath is overwritten on every dialog action, so it
                        // always refers to the most recent pick.
                        tempCachePath = JMMPhotoManager.generateDirName(PhotoType.PROFILE);
                        String filePath = JMMPhotoManager.getFilePath(tempCachePath, JMMPhotoManager.generateFileName(PhotoType.PROFILE));
                        // The output URI is chosen by API level. On 29+ it is a MediaStore image
                        // URI under the Pictures directory. On 24–28 it depends on which button
                        // was pressed, so it is deferred via needFileProvider. Below 24 it is a
                        // plain file URI.
                        if (Build.VERSION.SDK_INT >= 29) {
                            String dirName = Environment.DIRECTORY_PICTURES + JMMPhotoManager.externalPath + JMMPhotoManager.generateDirName(PhotoType.PROFILE);
                            Log.d("imgnote", "dirName:"+dirName);
                            outputUri = CommonUtil.createImageUri(activity, dirName);
                        } else if (Build.VERSION.SDK_INT >= 24) {
                            needFileProvider = true;
                        } else {
                            outputUri = Uri.fromFile(new File(filePath));
                        }

                        switch (v.getId()){
                            case R.id.img_album:
                            case R.id.txt_album:{
                                // fileprovider
                                if (needFileProvider){
                                    // On 24–28 the album path builds a FileProvider URI whose
                                    // authority is the package name plus ".fileprovider", and the
                                    // manifest must declare a matching provider. The picker itself
                                    // returns a file path under request code 2.
                                    outputUri = FileProvider.getUriForFile(activity, activity.getPackageName()+ ".fileprovider",
                                            new File(filePath));
                                }

                                // select image
                                ImageSelector.open(activity,initImageConfig());
                                break;
                            }
                            case R.id.img_camera:
                            case R.id.txt_camera:{
                                if (needFileProvider){
                                    // On 24–28 the camera target is a new MediaStore row whose
                                    // DATA column points at filePath. Case 1 in onActivityResult
                                    // later resolves this URI back to a real path.
                                    ContentValues contentValues = new ContentValues(1);
                                    contentValues.put(MediaStore.Images.Media.DATA, new File(filePath).getAbsolutePath());
                                    outputUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                }
                                // init camera
                                new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
                                    @Override
                                    public void onPermissionResult(boolean granted) {
                                        // The camera is started only after permission is granted.
                                        // A denial does nothing, and a SecurityException while
                                        // launching is swallowed, so the screen simply stays
                                        // unchanged.
                                        if (granted){
                                            try {
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                                // Started from the activity with request code 1,
                                                // which onActivityResult handles by reading
                                                // outputUri.
                                                activity.startActivityForResult(intent, 1);
                                            } catch (SecurityException e){

                                            }
                                        }

                                    }
                                }).reqCameraPermission();
                                break;
                            }
                        }
                    }
                }).show();
                break;
            case R.id.upload_house_more_struct:
                showNumberDialog();
                break;
            case R.id.cloud_submit:
                // Uploading starts only when validation passes. upload() then chains into
                // uploadDrawInfo() through the handler.
                if (test()){
                    upload(uploadPath);
                }
                break;
            case R.id.call_phone:
                Intent telIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "10000000000"));
                activity.startActivity(telIntent);
                break;
            case R.id.copy_weixin:
                OSUtil.getInstance(activity).copy("10000000000");
                break;
            case R.id.reUpdate:
                // The reUpdate button on the result pages returns to the info page; it does not
                // clear uploadPath or the form fields.
                goBack();
                break;
        }
    }

    /**
     * Single-select picker with request code 2, matching the case 2 branch of onActivityResult.
     * The toolbar and title use the app's main colour with white text.
     */
    private ImageConfig initImageConfig(){
        ImageConfig imageConfig
                = new ImageConfig.Builder(GlideUtil.getInstance(activity))
                .steepToolBarColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleBgColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                // 开启单选
                .singleSelect()
                // 拍照后存放的图片路径
                .filePath("/jmm/temp")
                .requestCode(2)
                .build();
        return imageConfig;
    }

    /**
     * Static, so the value is shared across fragment instances and survives between opening the
     * dialog and receiving the result.
     */
    public static String tempCachePath;

    /**
     * Static, so the camera branch of onActivityResult can read the URI that onClick chose. It
     * stays null until the dialog sets it.
     */
    public static Uri outputUri = null;

    /**
     * Path of the chosen drawing. It is set only by onActivityResult and read by the submit branch
     * and test().
     */
    private String uploadPath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filepath = "";
        // The resultCode is not checked. A cancelled camera shot is filtered only by the
        // file-existence test, and a cancelled pick by the null data check.
        switch (requestCode){
            case 1:{
                // Converts outputUri back to a filesystem path using the same API-level split that
                // chose the URI in onClick.
                if (Build.VERSION.SDK_INT >= 29) {
                    filepath = CommonUtil.getFilePathByFileUri(activity, outputUri);
                }else if (Build.VERSION.SDK_INT >= 24) {
                    filepath = Uri2PathUtil.getRealPathFromUri(activity, outputUri);
                }else {
                    filepath = outputUri.getPath();
                }

                File f = new File(filepath);
                // A result is accepted only if the file exists and the path is non-empty.
                // Otherwise uploadPath keeps its previous value.
                if (f.exists() && !filepath.isEmpty()){
                    uploadPath = filepath;
                    insertNewPhoto(filepath);
                }
                break;
            }
            case 2:{
                if (data != null){
                    List<String> selectedImages = data.getStringArrayListExtra("select_result");
                    // 拿到图片路径
                    if (selectedImages != null && selectedImages.size()>0){
                        // Only the first selection is used, which matches singleSelect(). An empty
                        // list leaves filepath as "", which test() later treats as "no drawing
                        // added".
                        filepath = selectedImages.get(0);
                    }
                    uploadPath = filepath;
                    insertNewPhoto(filepath);
                }
                break;
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. This is how background and callback code reaches the views.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_ADD_IMG:{
                    String path = msg.getData().getString("path");
                    insertNewPhoto(path);
                    break;
                }
                case MSG_UPLOAD_SUCCESS_IMG:{
                    String url = msg.getData().getString("url");
                    // The second step of submission begins: the image URL returned by upload() is
                    // sent together with the form fields.
                    uploadDrawInfo(url);
                    break;
                }
                case MSG_UPLOAD_DRAW_INFO_SUCCESS_IMG:{
                    successUpdate();
                    // 广播上传成功
                    Intent intent = new Intent("action_upload_draw_image_succeed");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    break;
                }
                case MSG_UPLOAD_DRAW_INFO_FAIL_IMG:{
                    failUpate();
                    break;
                }
            }
        }
    };

    /**
     * 插入新图
     */
    private void insertNewPhoto(String path) {
        // Each call adds another ImageView on top of earlier ones; previous previews are not
        // removed. The width is taken from drawing_box, so the box must already be laid out, or
        // the width is 0.
        viewHolder.upload_picture_button.setVisibility(View.GONE);
        int width = viewHolder.drawing_box.getWidth();
        int height = Utils.dip2px(activity, 120);

        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        Bitmap bitmap = FormatUtil.getInstance(activity).fileToBitmap(path);
        imageView.setImageBitmap(bitmap);
        viewHolder.drawing_box.addView(imageView);
    }

    /**
     * Message codes for messageHandler. addNewPhoto sends the literal 10, which equals
     * MSG_ADD_IMG.
     */
    private static final int MSG_ADD_IMG = 10;
    private static final int MSG_UPLOAD_SUCCESS_IMG = 11;
    private static final int MSG_UPLOAD_DRAW_INFO_SUCCESS_IMG = 12;
    private static final int MSG_UPLOAD_DRAW_INFO_FAIL_IMG = 13;


    private void showNumberDialog() {
        // The picker opens with the current counts. On confirm the three values are read back by
        // index 1–3 and formatted into upload_edt_living, which becomes doorModel in
        // uploadDrawInfo. A cancel keeps the old counts and text.
        final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2, mRoomNum3);
        dialogUtil.createNumberPicKDialog();
        dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn() {
            @Override
            public void onDialogCompleted(boolean result) {
                if (result == false) {
                    return;
                }
                mRoomNum1 = dialogUtil.GetNumViewVal(1);
                mRoomNum2 = dialogUtil.GetNumViewVal(2);
                mRoomNum3 = dialogUtil.GetNumViewVal(3);
                String result1 = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
                viewHolder.upload_edt_living.setText(result1);
            }
        });
    }


    /**
     * 检查图纸、剩余次数和填写信息
     */
    private boolean test(){
        // Checks run in a fixed order and stop at the first failure: drawing, remaining count,
        // then name, phone, village, building and layout. Only the count failure also switches to
        // the fail page.
        if (uploadPath == null || uploadPath.isEmpty()){
            ToastUtil.showMessage("图纸还未添加");
            return false;
        }
        if (updateNum<=0){
            ToastUtil.showMessage("购买次数已经用完");
            messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_FAIL_IMG);
            return false;
        }

        String name = viewHolder.upload_edt_name.getText().toString();
        String phone = viewHolder.upload_edt_phone.getText().toString();
        String cell = viewHolder.upload_edt_village.getText().toString();
        String building = viewHolder.upload_edt_buiding.getText().toString();
        String stru = viewHolder.upload_edt_living.getText().toString();
        // These checks reject only empty text. Whitespace-only input passes.
        if (name.isEmpty()){
            ToastUtil.showMessage("姓名未填写");
            return false;
        } else if (phone.isEmpty()){
            ToastUtil.showMessage("电话未填写");
            return false;
        } else if (cell.isEmpty()){
            ToastUtil.showMessage("小区未填写");
            return false;
        } else if (building.isEmpty()){
            ToastUtil.showMessage("楼栋号未填写");
            return false;
        }
        else if (stru.isEmpty()){
            ToastUtil.showMessage("居室未选择");
            return false;
        }

        return true;
    }

    private void upload(String path) {
        // The progress dialog is hidden in both callbacks, so every request ends with exactly one
        // hide.
        activity.showProgressDialog();

        File img = new File(path);

        // Multipart POST of the drawing under the field "file", using the account's bearer token.
        // The response body is read once in parseNetworkResponse and handed to onResponse as a
        // string.
        OkHttpUtils.post()
                .url(GPActionCode.IP + "/upload?encode=base64")
                .addFile("file", path, img)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        activity.hideProgressDialog();

                        LogUtil.debug("图片上传失败onError = "+e.getMessage());
                        // Adds the exception message after a comma only when one exists, so a null
                        // or empty message yields just the base text.
                        ToastUtil.showMessage("图片上传失败" + (TextUtils.isEmpty(e.getMessage())?"": "，"+e.getMessage()));
                        messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_FAIL_IMG);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        activity.hideProgressDialog();

                        ToastUtil.showMessage("图片上传成功");
                        // Expects a JSON object whose "result" is the stored image URL. Non-JSON
                        // input would make parseObject throw here, after the progress dialog has
                        // already been hidden.
                        JSONObject jsonObject = JSONObject.parseObject(response);

                        Bundle bundle = new Bundle();
                        String url = jsonObject.getString("result");
                        bundle.putString("url", url);
                        Message message = messageHandler.obtainMessage();
                        message.setData(bundle);
                        message.what = MSG_UPLOAD_SUCCESS_IMG;
                        messageHandler.sendMessage(message);
                    }
                });
    }

    private void uploadDrawInfo(String imgUrl){
        activity.showProgressDialog();

        // JSON body for the second request. doorModel carries the "N室N厅N卫" text from the number
        // picker.
        JSONObject obj = new JSONObject();
        obj.put("drawImgUrl", imgUrl);
        obj.put("name", viewHolder.upload_edt_name.getText().toString());
        obj.put("phone", viewHolder.upload_edt_phone.getText().toString());
        obj.put("village", viewHolder.upload_edt_village.getText().toString());
        obj.put("buildingNo", viewHolder.upload_edt_buiding.getText().toString());
        obj.put("doorModel", viewHolder.upload_edt_living.getText().toString());

        // Tagged with the activity, so the library can cancel requests by that tag. The response
        // body is not inspected: any delivered response counts as success.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .url(GPActionCode.IP + "/qzlz/survey/draw")
                .content(obj.toJSONString())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        activity.hideProgressDialog();

                        messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_FAIL_IMG);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        activity.hideProgressDialog();

                        messageHandler.sendEmptyMessage(MSG_UPLOAD_DRAW_INFO_SUCCESS_IMG);
                    }
                });
    }

    /**
     * Starts the countdown from a new thread, which posts it to the UI thread, where the timer
     * finds a looper. Any exception is caught and printed, so the screen still opens.
     */
    private void startTimeThread(){
        new Thread() {
            public void run() {
                try {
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

    private void startTime() {

        // Counts down 30 × 60 × 1000 = 1,800,000 ms with a tick every 1000 ms, so the display
        // starts near "00:29:59". onFinish is empty, so the label keeps its last tick value.
        CountDownTimer timer = new CountDownTimer(30 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                viewHolder.time_counter.setText(change((int) second));
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    /**
     * 转换成时分秒
     */
    public String change(int second) {
        String formatTime = null;
        int formatSecond = second % 3600;
        // Exactly 3600 falls into the else branch: minutes = 60 and seconds = 0, giving "00:60:0".
        if (second > 3600) {
            int hours = second / 3600;
            int minutes;
            int seconds;
            if (formatSecond == 0) {
                minutes = 0;
                seconds = 0;
            } else {
                if (formatSecond > 60) {

                    minutes = formatSecond / 60;
                    seconds = formatSecond % 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    minutes = 0;
                    seconds = formatSecond;
                }
            }
            formatTime = "0" + hours +":"+ minutes +":"+ seconds;
        } else {
            int minutes = second / 60;
            int seconds = second % 60;
            if (seconds == 0) {
                seconds = 0;
            }
            formatTime = "0" + 0 +":"+ minutes +":"+ seconds;
        }
        return formatTime;
    }

    /**
     * Shows only the success page and renames the host title. The cast requires the host to be
     * JiaCloudServerActivity; the null check covers only a detached fragment.
     */
    private void successUpdate(){
        viewHolder.upload_Info_page.setVisibility(View.GONE);
        viewHolder.upload_success_page.setVisibility(View.VISIBLE);
        viewHolder.upload_fail_page.setVisibility(View.GONE);

        JiaCloudServerActivity jiaCloudServerActivity = (JiaCloudServerActivity) this.activity;
        if(jiaCloudServerActivity != null){
            jiaCloudServerActivity.setTitle("魔叮AI云服务");
        }
    }

    /**
     * Mirrors successUpdate() but makes only the fail page visible. It is reached from a failed
     * upload, a failed info post, or test() finding no remaining count.
     */
    private void failUpate(){
        viewHolder.upload_Info_page.setVisibility(View.GONE);
        viewHolder.upload_success_page.setVisibility(View.GONE);
        viewHolder.upload_fail_page.setVisibility(View.VISIBLE);

        JiaCloudServerActivity jiaCloudServerActivity = (JiaCloudServerActivity) this.activity;
        if(jiaCloudServerActivity != null){
            jiaCloudServerActivity.setTitle("魔叮AI云服务");
        }
    }

    /**
     * Restores the info page and the original title. Form contents and the preview are left as
     * they are.
     */
    private void goBack(){
        viewHolder.upload_Info_page.setVisibility(View.VISIBLE);
        viewHolder.upload_success_page.setVisibility(View.GONE);
        viewHolder.upload_fail_page.setVisibility(View.GONE);

        JiaCloudServerActivity jiaCloudServerActivity = (JiaCloudServerActivity) this.activity;
        if(jiaCloudServerActivity != null){
            jiaCloudServerActivity.setTitle("厨设计");
        }
    }

    /**
     * Runs addNewPhoto off the UI thread because decoding, scaling and saving a large image would
     * block the views. The result comes back through MSG_ADD_IMG.
     */
    private void insertNewPhoto2(String imgPath){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addNewPhoto(imgPath);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private void addNewPhoto(String path){
        File f = new File(path);
        if (!f.exists()){
            ToastUtil.showMessage("路径不存在："+path);
            return;
        }
        // The rotation angle is read from the file's metadata and used to straighten the scaled
        // bitmap before it is saved.
        int degree = CommonUtil.readPictureDegree(path);
        System.out.printf("%s rota degree %d\n", path, degree);
        // Derives the new file name by inserting "_1" before the extension. For example,
        // "/a/b.jpg" gives type "jpg", prefix "/a/b" and name "/a/b_1.jpg".
        int i = path.lastIndexOf(".");
        String type = path.substring(i+1);
        String prefix = path.substring(0, i);
        String name = prefix + "_1." +type;
        // The image is scaled using a 1024 limit before it is saved, so the preview loads the
        // smaller copy rather than the original.
        Bitmap currentBitMap =  CommonUtil.zoomBitmap(path, 1024f);
        try {
            if (degree > 0){
                Bitmap btm = CommonUtil.rotaingImageView(degree, currentBitMap);
                CommonUtil.saveFile(JMMPhotoManager.tempCachePath, btm, name);
            } else
                CommonUtil.saveFile(JMMPhotoManager.tempCachePath, currentBitMap, name);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showMessage("增加照片失败"+path);
            return;
        }
        // Posts the saved copy's path to the handler, which calls insertNewPhoto on the handler's
        // thread, where views may be changed.
        Bundle bundle = new Bundle();
        bundle.putString("path", name);
        Message message = messageHandler.obtainMessage();
        message.what = 10;
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }
}
