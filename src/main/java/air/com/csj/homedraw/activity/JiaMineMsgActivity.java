/*
 * Shows and edits the signed-in user's profile: name, industry, job, company, service region and
 * avatar. On display the user cached by AccountManager fills the form, the region names are looked
 * up in a city list kept in shared preferences, and a fresh user fetch is set up. Industry and job
 * come from fixed pick lists, the region from a separate city-select screen whose result arrives
 * in onActivityResult, and the avatar from JMMPhotoManager after a camera permission check. A new
 * avatar is uploaded at once; the other fields are sent on confirm from a worker thread that
 * reaches the UI only through mHandler.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.MyDataCenter;
import air.com.csj.homedraw.R;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaCityBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.common.manager.ListDialogManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaModifyUserInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;
import cn.valririo.util.LogUtil;
import cn.valririo.widget.MyCircleImageView;

import com.google.gson.Gson;
import com.jalreza.bean.PhotoType;
import com.jalreza.imagenote.JMMPhotoManager;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.ResponseBean;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaMineMsgActivity extends BaseBack2ExitActivity implements View.OnClickListener {
    private boolean isBack;
    private boolean back2exit;
    private UserInfoBean user;
    private JiaCityBean server_province;
    private JiaCityBean server_city;
    private JiaCityBean server_county;

    private JMMPhotoManager photoManager = new JMMPhotoManager();
    /**
     * This initializer also assigns user as a side effect, so user holds AccountManager's cached
     * user as soon as the instance is built, before any lifecycle method runs.
     */
    private String headImg = (user = AccountManager.getInstance().getUser()).getAvatarUrl();
    private JMMPhotoCallback mPhotoCallback = new JMMPhotoCallback();
    private JMMPermissionUtil pUtil;

    private Dialog hangyeSelectDialog;
    /**
     * Pick-list entries for the industry field; the position the user taps is used directly as the
     * index into this list. The 8 passed to the constructor is only an initial capacity.
     */
    private static List<String> hangyeSelectionItems = new ArrayList<String>(8) {{
        add("设备供应商");
        add("厨房工程商");
        add("通风排烟商");
    }};
    private Dialog jobSelectDialog;
    private static List<String> jobSelectionItems = new ArrayList<String>(4) {{
        add("设计师");
        add("管理层");
    }};

    /**
     * What codes mHandler handles; SHOW_PROGRESS and HIDE_PROGRESS are posted by the save thread,
     * UIMSG_HEADERIMG_LOADED by mImgLoadListener.
     */
    private final int SHOW_PROGRESS = 2;
    private final int HIDE_PROGRESS = 3;
    private final int UIMSG_HEADERIMG_LOADED = 0;
    private final int UIMSG_HEADERIMG_CACHED = 1;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_mymsg_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Validation runs on the UI thread first; the save thread starts only when every
                // required field has text.
                if (!hasError()) {
                    new JMMTestThd(3).start();
                }

                break;
            case R.id.txt_city:
                IntentUtil.getInstance().toJiaSelectCityActivity(activity);
                break;
            case R.id.iv_profile:
                // The callback opens the profile-photo camera dialog only when permission is
                // granted. onRequestPermissionsResult forwards results to this pUtil, so it must
                // be stored in the field before the request is made.
                pUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
                    @Override
                    public void onPermissionResult(boolean isSuccess) {
                        if (isSuccess) {
                            photoManager.showCameraDialog(activity, PhotoType.PROFILE, false);
                        }
                    }
                });
                // If the system says a rationale should be shown, the camera permission was
                // refused earlier, so only a toast appears and no new request is made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    ToastUtil.showMessage("拍照权限已被您拒绝，无法打开相关功能！请到设置开启权限");
                } else {
                    pUtil.reqCameraPermission();
                }
                break;
            case R.id.edt_hangye:
                buildHangyeDialog(activity);
                break;
            case R.id.edt_job:
                buildJobDialog(activity);
                break;
        }
    }

    /**
     * The dialog is kept in a field so the item listener, which runs later, can dismiss it after
     * filling the industry field.
     */
    private void buildHangyeDialog(BaseActivity activity) {
        hangyeSelectDialog = ListDialogManager.getInstance().showListDialog(activity, "选择行业", hangyeSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refreshHangye(position);
                hangyeSelectDialog.dismiss();
            }
        });
    }

    private void refreshHangye(int position) {
        viewHolder.edt_hangye.setText(hangyeSelectionItems.get(position));
    }

    private void buildJobDialog(BaseActivity activity) {
        // Stored in the same field as the industry dialog, so the item listener dismisses the
        // dialog built most recently.
        hangyeSelectDialog = ListDialogManager.getInstance().showListDialog(activity, "选择职业", jobSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refreshJob(position);
                hangyeSelectDialog.dismiss();
            }
        });
    }

    private void refreshJob(int position) {
        viewHolder.edt_job.setText(jobSelectionItems.get(position));
    }

    /**
     * Checks the required fields in form order and stops at the first empty one, so each click
     * shows at most one toast. Region is checked through the text of txt_city, not through the
     * server_* fields.
     */
    private boolean hasError() {
        if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_name))) {
            ToastUtil.showMessage("请填写用户姓名");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_hangye))) {
            ToastUtil.showMessage("请填写行业");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_job))) {
            ToastUtil.showMessage("请填写职业");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_company))) {
            ToastUtil.showMessage("请填写公司");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.txt_city))) {
            ToastUtil.showMessage("请选择服务城市");
            return true;
        }
        return false;
    }

    /**
     * Receives the path of a newly taken or chosen profile photo from JMMPhotoManager and uploads
     * it.
     */
    private class JMMPhotoCallback implements JMMPhotoManager.PhotoReturnInterface {

        @Override
        public void onNewPhotoReturn(String path) {
            // When decoding succeeds, the full bitmap goes to MyDataCenter and a version scaled
            // with 600 by 600 overwrites the same file as PNG, so the upload sends the scaled
            // image. When decoding fails, the upload below still runs with the file as it stands.
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (null != bm) {
                MyDataCenter.getInstance().SetHeaderBitmap(bm);

                MyDataCenter dataCenter = MyDataCenter.getInstance();
                Bitmap newbm = dataCenter.zoomImage(bm, 600, 600);
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    newbm.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // refreshHead loads from headImg, so it is pointed at the local file and the image
            // shows without waiting for a server address.
            headImg = "file://" + path;

            showProgressDialog("正在上传...");
            String token = AccountManager.getInstance().getToken();
            File file = new File(path);
            // Sends the file as the multipart part "avatar" with the user's token as a Bearer
            // header; the callbacks below run after the request ends.
            OkHttpUtils.post()
                    .url(GPActionCode.IP + "/user/update")
                    .addFile("avatar", path, file)
                    .addHeader("Authorization", "Bearer " + token)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response, int id) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideProgressDialog();
                            LogUtil.debug("头像上传失败onError = " + e.getMessage());
                            ToastUtil.showMessage("头像上传失败" + (TextUtils.isEmpty(e.getMessage()) ? "" : "，" + e.getMessage()));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The avatar address from the server is stored on user and saved; if
                            // the body cannot be parsed, the catch swallows the error and the
                            // success steps below still run.
                            String avatar = "";
                            try {
                                JSONObject json = new JSONObject(response);
                                // getJSONObject throws a JSONException when "result" is absent
                                // or not an object, which the catch below handles.
                                avatar = json.getJSONObject("result").optString("avatar");
                                user.setAvatarUrl(avatar);
                                AccountManager.getInstance().save(user);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            hideProgressDialog();
                            ToastUtil.showMessage("头像上传成功");
                            // Broadcasts action_update_avatar so other screens listening locally
                            // can reload the avatar; the view here is refreshed from the local
                            // file in headImg.
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_avatar"));
                            refreshHead();
                        }
                    });
        }
    }

    /**
     * Clearing the load listener stops mImgLoadListener from being called after this screen ends.
     * Because dispatchKeyEvent below consumes back key-down events, this is not reached for them
     * through that path.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication.getInstance().SetLoadListener(null);
            this.finish();
        }

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled, so one press acts once instead of on both down and
        // up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // back2exit comes from the "boolean_extra" extra; when set, back hands over to
            // Utils.back2Exit instead of closing this screen.
            if (back2exit) {
                Utils.back2Exit();
            } else {
                MyApplication.getInstance().SetLoadListener(null);
                this.finish();
            }

            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_name;
        TextView edt_hangye;
        TextView edt_job;
        TextView edt_company;
        TextView tv_confirm;
        MyCircleImageView iv_profile;
        TextView txt_city;
    }

    @Override
    protected void initViewDisplayHead() {
        // The boolean "string_extra" extra decides whether the left nav button is shown;
        // onBackClick reuses isBack to decide what that button does.
        isBack = activity.getIntent().getBooleanExtra("string_extra", false);
        if (isBack) {
            viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mjsdk_nav_left.setVisibility(View.GONE);
        }

        viewHolder.mjsdk_head_title.setText("个人信息");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        viewHolder.tv_confirm.setOnClickListener(this);
        viewHolder.txt_city.setOnClickListener(this);
        viewHolder.iv_profile.setOnClickListener(this);
        viewHolder.edt_hangye.setOnClickListener(this);
        viewHolder.edt_job.setOnClickListener(this);
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();

        // The photo callback is attached before any view is shown, so a photo returned by the
        // camera dialog always has a receiver.
        photoManager.setPhotoReturn(mPhotoCallback);

        back2exit = activity.getIntent().getBooleanExtra("boolean_extra", false);
        AccountManager.getInstance().setEditPersonalInfo(true);
    }

    @Override
    public void onBackClick(View v) {
        if (isBack) {
            if (back2exit) {
                IntentUtil.getInstance().toJiaHomeActivity(activity);
            } else {
                super.onBackClick(v);
            }
        }

        MyApplication.getInstance().SetLoadListener(null);
    }

    /**
     * Builds a user-info request task; its onNormal replaces user with the response, saves it and
     * redraws the form and avatar, and its empty onStart and onFinish show no progress of their
     * own.
     */
    private void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onStart() {
            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                if (response != null) {
                    user = (UserInfoBean) response;
                    AccountManager.getInstance().save(user);

                    headImg = user.getAvatarUrl();
                    refreshUserData();
                    refreshHead();
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();

        // The form is filled from the cached user straight away; getUserInfo's callback fills it
        // again with server data when it arrives.
        getUserInfo();
        refreshUserData();
        // A header bitmap already held by MyDataCenter is shown at once; otherwise
        // mImgLoadListener is registered so the image appears when the application finishes
        // loading it.
        Bitmap bitmap = MyDataCenter.getInstance().GetHeaderImg();
        if (null != bitmap) {
            viewHolder.iv_profile.setImageBitmap(bitmap);
            MyApplication.getInstance().SetLoadListener(null);
        } else {
            MyApplication.getInstance().SetLoadListener(mImgLoadListener);
        }
    }

    private void refreshHead() {
        ViewUtils.getInstance().setContent(viewHolder.iv_profile, headImg, R.drawable.jia_add_img);
    }

    /**
     * Region names are not stored on the user, only ids, so they are looked up in the "CityList"
     * JSON kept in shared preferences. Provinces are found by id under "province", cities under
     * "city" then the province id, counties under "county" with a key joining both ids, e.g.
     * province "11" and city "01" give the key "11-01".
     */
    private void refreshUserData() {
        viewHolder.edt_name.setText(user.getName());
        viewHolder.edt_hangye.setText(user.getIndustry());
        viewHolder.edt_job.setText(user.getCareer());
        viewHolder.edt_company.setText(user.getCorporation());

        // Without both a province and a city id nothing is looked up, and txt_city then shows
        // whatever the server_* fields already hold.
        if (!TextUtils.isEmpty(user.getServer_province())
                && !TextUtils.isEmpty(user.getServer_city())) {
            try {
                String Scoure2 = SPUtil.getInstance(activity).getSP(
                        "CityList");
                JSONObject districtJson1 = new JSONObject(Scoure2);

                // 查询省
                JSONObject provinceJson = districtJson1.optJSONObject("province");
                if (provinceJson != null) {
                    server_province = new JiaCityBean();
                    server_province.id = user.getServer_province();
                    server_province.name = provinceJson.optString(server_province.id);
                }
                // 查询市
                JSONObject cityJson = districtJson1.optJSONObject("city").optJSONObject(server_province.id);
                if (cityJson != null) {
                    server_city = new JiaCityBean();
                    server_city.id = user.getServer_city();
                    server_city.name = cityJson.optString(server_city.id);
                }
                // 查询县
                JSONObject countyJson = districtJson1.optJSONObject("county");
                if (server_province != null && server_city != null) {
                    JSONObject cj = countyJson.optJSONObject(server_province.id + "-" + server_city.id);
                    if (cj != null) {
                        server_county = new JiaCityBean();
                        server_county.id = user.getServer_county();
                        server_county.name = cj.optString(server_county.id);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The label is rebuilt from the fields, e.g. province "A", city "B", county "C" gives "A B
        // C"; append relies on setText having run first for the province.
        if (server_province != null) {
            viewHolder.txt_city.setText(server_province.name);
        }

        if (server_city != null) {
            viewHolder.txt_city.append(" " + server_city.name);
        }

        if (server_county != null) {
            viewHolder.txt_city.append(" " + server_county.name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the city-select screen: the three chosen levels replace the server_* fields
        // and the label, and the save thread reads them on confirm. Any of them may be null, in
        // which case that level is left out of the label.
        if (requestCode == GPValues.JIA_SELECT_CITY && resultCode == RESULT_OK) {
            server_province = (JiaCityBean) data.getSerializableExtra("bean_extra");
            server_city = (JiaCityBean) data.getSerializableExtra("bean_extra2");
            server_county = (JiaCityBean) data.getSerializableExtra("bean_extra3");

            if (server_province != null) {
                viewHolder.txt_city.setText(server_province.name);
            }

            if (server_city != null) {
                viewHolder.txt_city.append(" " + server_city.name);
            }

            if (server_county != null) {
                viewHolder.txt_city.append(" " + server_county.name);
            }

            return;
        }

        // A request code 17 with RESULT_OK and no data is dropped here instead of reaching the
        // photo manager.
        if (requestCode == 17 && resultCode == RESULT_OK && data == null) {
            return;
        }

        // Every other result is passed to the photo manager, which reports a new photo through
        // mPhotoCallback.
        photoManager.onActivityResult(PhotoType.PROFILE, requestCode, resultCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pUtil != null) {
            pUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only success is acted on: the handler message moves the image update to the thread mHandler
     * was created on. Failure leaves the placeholder image as it is.
     */
    private MyApplication.HeaderImgLoadListener mImgLoadListener = new MyApplication.HeaderImgLoadListener() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(UIMSG_HEADERIMG_LOADED);
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * Created with no looper argument, so it is bound to the thread that builds the activity; the
     * save thread relies on this to show and hide progress.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UIMSG_HEADERIMG_LOADED:
                    Bitmap bitmap = MyDataCenter.getInstance().GetHeaderImg();
                    if (bitmap != null) {
                        viewHolder.iv_profile.setImageBitmap(bitmap);
                    }
                    break;
                case UIMSG_HEADERIMG_CACHED:

                    break;
                case SHOW_PROGRESS:
                    activity.showProgressDialog();
                    break;
                case HIDE_PROGRESS:
                    // Hiding progress also broadcasts action_update_userinfo so screens listening
                    // locally can reload the profile.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_userinfo"));
                    activity.hideProgressDialog();
                    break;
            }
        }
    };

    /**
     * Worker thread for the confirm button; only the code 3 branch does anything, and onClick
     * passes exactly 3.
     */
    private class JMMTestThd extends Thread
    {
        private int msg;

        public JMMTestThd(int msg) {
            this.msg = msg;
        }

        public void run() {
            super.run();

            Gson gson = new Gson();
            if (msg == 3) {
                // The form values and selected region ids are written into the shared user object,
                // then copied into the request; a region level left null keeps its earlier id on
                // the user and is omitted from the request.
                user.setName(StringUtils.getString(viewHolder.edt_name));
                user.setIndustry(StringUtils.getString(viewHolder.edt_hangye));
                user.setCareer(StringUtils.getString(viewHolder.edt_job));
                user.setCorporation(StringUtils.getString(viewHolder.edt_company));
                if (server_province != null) {
                    user.setServer_province(server_province.id);
                }
                if (server_city != null) {
                    user.setServer_city(server_city.id);
                }
                if (server_county != null) {
                    user.setServer_county(server_county.id);
                }



                JiaModifyUserInfoRequest userInfoRequest = new JiaModifyUserInfoRequest();
                userInfoRequest.setCorporation(user.getCorporation());
                userInfoRequest.setName(user.getName());
                userInfoRequest.setCareer(user.getCareer());
                userInfoRequest.setIndustry(user.getIndustry());
                if (server_province != null) {
                    userInfoRequest.setServer_province(server_province.id);
                }
                if (server_city != null) {
                    userInfoRequest.setServer_city(server_city.id);
                }
                if (server_county != null) {
                    userInfoRequest.setServer_county(server_county.id);
                }

                // The request is turned into JSON by Gson and passed to MJSdk.Execute; progress is
                // shown before the call and hidden after it through mHandler.
                String cmd = gson.toJson(userInfoRequest);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                MJSdk.getInstance().Execute(cmd);
                // The user is saved locally after Execute returns, whatever that call did.
                AccountManager.getInstance().save(user);
                mHandler.sendEmptyMessage(HIDE_PROGRESS);

                // With back2exit the user is sent on to the home screen, matching onBackClick;
                // otherwise this screen simply closes.
                if(back2exit) {
                    IntentUtil.getInstance().toJiaHomeActivity(activity);
                } else {
                    JiaMineMsgActivity.this.finish();
                }
            }
        }
    }

    /**
     * Response wrapper whose result field carries a UserInfoBean.
     */
    public class UserInfoResultBean extends ResponseBean {
        UserInfoBean result;
    }
}
