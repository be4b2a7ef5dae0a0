/*
 * Shows the stored colour image of a house, lets the user open the SDK survey editor to make a new
 * one, zoom into it, and share it through the WeChat SDK. On setup the house and file ids come
 * from the intent, and getHouseCaiTu queries the SDK synchronously for photos tagged
 * "thumb_image_" plus the file id. Editing goes through eidtMeasure, whose SDK callback turns
 * result codes into Message objects for MyHandler. The capture-complete message stores the new
 * path, redraws the image, saves it back to the SDK and finishes the SDK activity. caituImageUrl
 * is the state shared by the zoom, display, save and share steps.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaZoomImageViewActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.google.gson.reflect.TypeToken;
import com.jalreza.bean.MJSdkPhotoBean;
import com.jalreza.bean.MJSdkPhotoReq;
import com.jalreza.utils.GSONUtil;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaHousePhotoActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    /**
     * Message codes for MyHandler; they and FAIL_WHAT must stay distinct because handleMessage
     * switches on them.
     */
    public final  int OPEN_SOS_HELP_WHAT = 0x00083;
    public final  int CAPTURE_CAITU_COMPLETE = 0x00084;
    MyHandler myHandler;

    String houseId;
    /**
     * Local file path of the image; the empty string means no image, which initCaiTuView and
     * updateCaiTuView test with isEmpty.
     */
    String caituImageUrl;
    private IWXAPI wxapi;
    private final int FAIL_WHAT = 0x00015;
    String fileId;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("户型彩图");
        viewHolder.mjsdk_nav_right_txt.setText("分享");
        // Used only by sharedCaiTu to send the image.
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);

        houseId = getIntent().getStringExtra("string_extra");
        fileId = getIntent().getStringExtra("string_extra2");
        // Reset before the query so later isEmpty checks and decodeFile never see null.
        caituImageUrl = "";
        // Must exist before eidtMeasure runs, since its callback calls myHandler.obtainMessage.
        // The no-argument Handler binds to the looper of the thread running this method.
        myHandler =new MyHandler();
        getHouseCaiTu();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The button and the edit area both open the editor with the same section and an empty
        // message, which eidtMeasure replaces with a default JSON payload.
        viewHolder.btn_house_caitu.setOnClickListener(v -> {
            eidtMeasure("survey_thumbImage","");
        });

        viewHolder.house_caitu_edit.setOnClickListener(v -> {
            eidtMeasure("survey_thumbImage","");
        });

        // Passes the current path, which is still "" if no image was found.
        viewHolder.house_caitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, JiaZoomImageViewActivity.class);
                intent.putExtra("string_extra", "户型彩图");
                intent.putExtra("string_extra3", caituImageUrl);
                activity.startActivity(intent);
            }
        });
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(v -> {
            sharedCaiTu();
        });
    }

    /**
     * Runs a synchronous SDK photo query and keeps the first listed photo whose cached file is on
     * disk.
     */
    private void getHouseCaiTu(){
        MJSdkPhotoReq.MJSdkPhotoQueryReq req = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        req.cond.houseId = houseId;
        // Must match the element id used in saveCaiTu, so the image saved after a capture is the
        // one found here next time.
        req.cond.elementIdentifer = "thumb_image_"+ fileId;

        String respStr = MJSdk.getInstance().Execute(req.getString());
        try {
            JSONObject result = new JSONObject(respStr);
            JSONObject jsonObject = result.optJSONObject("result");
            // A result that holds a waitEvent object is treated as having no photos.
            if(jsonObject != null && jsonObject.optJSONObject("waitEvent") == null){
                JSONArray jsonArray = jsonObject.optJSONArray("photos");
                if(jsonArray != null && jsonArray.length()>0){
                    for (int i = 0 ; i < jsonArray.length() ; i++ ){
                        JSONObject object = jsonArray.getJSONObject(i);
                        MJSdkPhotoBean bean =  GSONUtil.gson.fromJson(object.toString(),
                                new TypeToken<MJSdkPhotoBean>(){}.getType());
                        // Photos whose cached file is missing are skipped. If none exists,
                        // caituImageUrl stays "" and initCaiTuView is not called, so the views
                        // keep their layout defaults.
                        if( new File(bean.catchePath).exists()){
                            caituImageUrl = bean.catchePath;
                            initCaiTuView();
                            return;
                        }
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches between the no-data panel and the image panel. decodeFile yields null for an
     * unreadable file, which leaves the image view empty.
     */
    private void initCaiTuView(){
        if(caituImageUrl.isEmpty()){
            viewHolder.house_caitu_no_data.setVisibility(View.VISIBLE);
            viewHolder.house_caitu_view.setVisibility(View.GONE);

        }else {
            viewHolder.house_caitu_no_data.setVisibility(View.GONE);
            viewHolder.house_caitu_view.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(caituImageUrl);
            viewHolder.house_caitu.setImageBitmap(bitmap);
        }
    }

    /**
     * Unlike initCaiTuView, this does nothing when the path is empty, so an empty result leaves
     * the current display as it is.
     */
    private void updateCaiTuView(){
        if(caituImageUrl.isEmpty()){
            return;
        }
        viewHolder.house_caitu_no_data.setVisibility(View.GONE);
        viewHolder.house_caitu_view.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeFile(caituImageUrl);
        viewHolder.house_caitu.setImageBitmap(bitmap);
    }

    private void eidtMeasure(String section, String msg){
        // An empty msg becomes {"permitCreated":true}; a null msg would throw here.
        if(msg.isEmpty()){
            com.alibaba.fastjson.JSONObject messageJson = new com.alibaba.fastjson.JSONObject();
            messageJson.put("permitCreated",true);
            msg = messageJson.toJSONString();
        }

        // The callback does not touch views. It posts messages to myHandler, so view updates run
        // on the handler's looper.
        MJSdk.editSurveyViewWithHouseId(activity,houseId,"_id",section,"HOUSE_SURVEY",msg
                ,new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String arg0) {
                        LogUtil.trace("editSurveyViewWithHouseId onEvent= " + arg0);
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMessage = jsonObject.optString("errorMessage");
                            Message msg = myHandler.obtainMessage();
                            JSONObject resultObject;
                            if (jsonObject.has("result")) {
                                resultObject = jsonObject.getJSONObject("result");
                            } else {
                                resultObject = new JSONObject();
                            }
                            //成功
                            if (errorCode == 0) {

                            } else if (errorCode == -1000) {
                                //取消
                            } else if (errorCode == -1200) {
                                // For -1200 the result's url is passed on, and the handler opens
                                // it with toJiaSosHelpActivitys.
                                msg.what = OPEN_SOS_HELP_WHAT;
                                Bundle bundle = new Bundle();
                                bundle.putString("url", jsonObject.optJSONObject("result").optString("url"));
                                msg.setData(bundle);
                                myHandler.sendMessage(msg);
                            } else if (errorCode == -1209) {
                                // For -1209 the result's path of the new image is passed on as
                                // "path" and becomes the new caituImageUrl in the handler.
                                String caituImageUrl = jsonObject.optJSONObject("result").optString("path");
                                msg.what = CAPTURE_CAITU_COMPLETE;
                                Bundle bundle = new Bundle();
                                bundle.putString("path", caituImageUrl);
                                msg.setData(bundle);
                                myHandler.sendMessage(msg);

                            } else if (errorCode == -1001) {
                                //操作权限
                            } else if (errorCode == -1300) {
                                //不能编辑专属户型图

                            } else {
                                // Any code not listed lands here; codes 0, -1000, -1001 and -1300
                                // send nothing. Example: errorCode 5 with errorMessage "x" shows
                                // "编辑彩图失败，请重试，x", while errorCode -5 shows only "x".
                                msg.what = FAIL_WHAT;
                                Bundle bundle = new Bundle();
                                if (errorCode>0) {
                                    bundle.putString("message", "编辑彩图失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                                } else {
                                    bundle.putString("message", errorMessage);
                                }
                                msg.setData(bundle);
                                myHandler.sendMessage(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Registers the current path as a temporary image under the same element id, so getHouseCaiTu
     * finds it later. Success is silent, and any nonzero errorCode shows a toast.
     */
    private void saveCaiTu(){
        MJSdkPhotoReq.MJSdkPhotoCreateReq req = new MJSdkPhotoReq.MJSdkPhotoCreateReq();
        req.cond.houseId = houseId;
        req.cond.elementIdentifer = "thumb_image_"+ fileId;
        req.tempImageUrl = caituImageUrl;
        req.photoInfo.name ="彩图";


        String respStr = MJSdk.getInstance().Execute(req.getString());
        try {
            JSONObject result = new JSONObject(respStr);
            int errorCode = result.optInt("errorCode");

            if (errorCode != 0) {
                ToastUtil.showMessage("保存彩图失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing is sent when the path is empty or the file cannot be decoded, because decodeFile
     * then returns null.
     */
    private void sharedCaiTu() {
        Bitmap bitmap = BitmapFactory.decodeFile(caituImageUrl);
        if (bitmap == null) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is forced to 200x200 whatever the aspect ratio, and is converted to bytes
        // for thumbData. The full bitmap is recycled only after this copy is made.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        msg.thumbData = Utils.getBitmapContent(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 0;
        wxapi.sendReq(req);
    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case OPEN_SOS_HELP_WHAT:
                    String url = msg.getData().getString("url");
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity,url);
                    break;
                case CAPTURE_CAITU_COMPLETE:
                    // The order matters: the path is stored first, so updateCaiTuView and
                    // saveCaiTu both use the new image before the SDK's pSdkBaseActivity is
                    // finished.
                    caituImageUrl  = msg.getData().getString("path");
                    updateCaiTuView();
                    saveCaiTu();
                    MJSdk.getInstance().pSdkBaseActivity.finish();
                    break;
            }
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.jia_house_photo_activity;
    }

    class ActivityViewHolder extends TitleViewHolder{
        TextView btn_house_caitu;
        ImageView house_caitu;
        RelativeLayout house_caitu_edit;
        RelativeLayout house_caitu_view;
        LinearLayout house_caitu_no_data;
    }


}
