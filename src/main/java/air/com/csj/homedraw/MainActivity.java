/*
 * Launch screen that decides where the app starts. onCreate goes full screen, measures the display
 * and chooses a path. On a first run the stored privacy state either starts initialization, shows
 * the consent dialog, or shows the exit-only dialog; later runs go straight to realRun. realRun
 * initializes the application and starts a timer thread (initStart) that, after chixuTime ms,
 * posts message 1 to MyHandler. MyHandler calls toNextActivity, which runs intoWorkScene; that
 * checks the login token through MJSdk, opens the login, personal-info or home screen, then
 * finishes this activity. The consent dialogs chain into each other, and agreeing at any step
 * stores "open" and calls realRun.
 */
package air.com.csj.homedraw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.common.manager.AppManager;
import cn.valririo.dialog.JiaPreviewPermissionsDialog;
import cn.valririo.dialog.JiaPreviewPermissionsProhibitDialog;
import cn.valririo.dialog.JiaVetoPermissionsDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetCityListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;

import com.jalreza.bluetooth.ACSUtilityService;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseBack2ExitActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Screen size in pixels, read once in onCreate. usingAdvert sizes the advert image to it and
     * places the skip label relative to it.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Main-thread handler driving navigation. Message 1 means the timer ran out, 111 means the
     * advert image was tapped, and 112 means the skip label was tapped.
     */
    private MyHandler myHandler;

    /**
     * While true, initStart starts no timer thread and a running timer posts no message 1.
     * onCreate sets it to false.
     */
    private boolean isBack;
    private boolean hasAdvert;
    private boolean updateVersion;
    /**
     * Delay in ms before leaving this screen. It is 1500 by default; with an advert it is the
     * advert's exist time in seconds times 1000, so 5 gives 5000.
     */
    private long chixuTime;
    private String imgSrc;
    private String localFileName;
    private SharedPreferences preferences;
    /**
     * Timer thread started by initStart; message 112 interrupts it to skip the wait.
     */
    private Thread t_start;
    private boolean bUpdateChecked = false;
    private boolean bGotoNext = false;
    private boolean bPermited = false;
    private ACSUtilityService.LogCat mDebugLog = new ACSUtilityService.LogCat();
    /**
     * Created in onCreate with the no-argument Handler constructor, so it is bound to the main
     * thread's looper and handleMessage runs there.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    toNextActivity(0);
                    break;
                case 111:
                    // Opens the stored advert click URL in whatever app handles a view intent for
                    // it.
                    String clickUrl = AccountManager.getInstance().getAdvertClickUrl();
                    Uri uri = Uri.parse(clickUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    break;
                case 112:
                    // Interrupting makes the thread's sleep throw InterruptedException, which run
                    // catches, so the thread exits without sending message 1. join waits for it to
                    // end before navigating, so navigation is requested once here rather than also
                    // by the timer.
                    if ((t_start != null) && (!t_start.isInterrupted())) {
                        try {
                            t_start.interrupt();
                            t_start.join();
                        } catch (InterruptedException e) {
                            System.out.println(e.getMessage());
                        }
                    }
                    toNextActivity(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Preferences file "permission_shared", opened in onCreate.
     */
    private SharedPreferences permissionSp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionSp = getSharedPreferences("permission_shared", MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hideNavigation is called on every launch, before any branch.
        hideNavigation(this);
        ToastUtil.init(activity);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
        // A first run is any launch where the stored "welcome_version" is below 10. The privacy
        // state then picks the path: "open" has already agreed, "empty" has never answered, and
        // anything else, such as "prohibit", has refused.
        if (isFirst()) {
            String state = AccountManager.getInstance().getPrivacyState();
            if (state.equals("open")) { // 已同意隐私协议，直接进入
                realRun();
            } else if (state.equals("empty")) { // 第一次进入，弹对话框显示隐私协议
                popPermissionDialog();
            } else { // 已拒绝常规服务协议，退出应用
                popPermissionProhibitDialog();
            }
        } else { // 非首次进入，直接进入
            realRun();
        }
        // myHandler is assigned only after realRun has already started the timer thread. The
        // thread reads it only after sleeping chixuTime, by which time onCreate has returned.
        myHandler = new MyHandler();
        isBack = false;
    }

    // 执行初始化代码
    private void realRun() {
        // Set before realInit, which receives this activity.
        MyApplication.getInstance().pushInstantly = true;
        MyApplication.getInstance().realInit(activity);
        messagePush();
        // 等待一段时间后进入常规流程
        initStart();
    }

    /**
     * 单独抽离一个方法，用来因广告业务相关处理
     */
    private void usingAdvert() {
        // hasAdvert stays false when there is no advert ID. The advert image is the file named by
        // the ID under the storage root's /jmm/advert directory.
        hasAdvert = false;
        String advert_path = AppUtil.getStorageRootPath() + "/jmm/advert";
        String advert_id = AccountManager.getInstance().getAdvertID();
        if ((advert_id == null) || (TextUtils.isEmpty(advert_id))) {
            return;
        }
        String localFilePath = advert_path + "/" + advert_id;
        File file1 = new File(advert_path);
        if (!file1.exists()) {
            // Creates the directory on first use so later checks and downloads have a place to go.
            file1.mkdirs();
        }
        if (CommonUtil.isFileExists(file1, advert_id)) {
            hasAdvert = true;
            // The image fills the screen and sits behind the skip label. Tapping it sends message
            // 111, which opens the advert link.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(CommonUtil.getBitmapFromPath(localFilePath));
            FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageViewLp.gravity = Gravity.TOP | Gravity.LEFT;
            imageViewLp.width = mScreenWidth;
            imageViewLp.height = mScreenHeight;
            this.addContentView(imageView, imageViewLp);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    myHandler.sendEmptyMessage(111);
                }
            });
            TextView textView = new TextView(this);
            textView.setText("跳过");
            textView.setTextColor(Color.parseColor("#ff0000"));
            textView.setTextSize(22);
            FrameLayout.LayoutParams textViewLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Top-left margins put the label near the bottom-right corner. On a 1080x1920 screen
            // the label starts at x = 780, y = 1720.
            textViewLp.setMargins(mScreenWidth - 300, mScreenHeight - 200, 0, 0);
            this.addContentView(textView, textViewLp);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    myHandler.sendEmptyMessage(112);
                }
            });
        }
    }

    /**
     * 从assets初始化本地配置数据
     */
    private void initConfig() {
        try {
            // Each key is filled from its asset only while empty, so a value stored earlier, such
            // as CityList from initCity, is not overwritten. An IOException on one asset skips the
            // assets after it.
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("MaterialRoadWork"))) {
                String roadWork = Utils.inputStreamToString(getResources().getAssets().open("MaterialRoadWork.json"));
                SPUtil.getInstance(activity).setSP("MaterialRoadWork", roadWork);
            }
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("IndividualNeed"))) {
                String individualNeed = Utils.inputStreamToString(getResources().getAssets().open("IndividualNeed.json"));
                SPUtil.getInstance(activity).setSP("IndividualNeed", individualNeed);
            }
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("RoomElement"))) {
                String roomElements = Utils.inputStreamToString(getResources().getAssets().open("RoomElement.json"));
                SPUtil.getInstance(activity).setSP("RoomElement", roomElements);
            }
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("CityList"))) {
                String citySource = Utils.inputStreamToString(getResources().getAssets().open("CityList.json"));
                SPUtil.getInstance(activity).setSP("CityList", citySource);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initCity() {
        // Requests the city list with cmd "get". On a normal response the raw response JSON
        // replaces the CityList value that initConfig copied from assets.
        JiaGetCityListRequest jgc = new JiaGetCityListRequest();
        jgc.setCmd("get");
        new JiaBaseAsyncHttpTask(activity, jgc) {
            @Override
            public void onStart() {
            }

            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String rawResponse, String responseJson) {

                super.onNormal(jiaBaseResponse, rawResponse, responseJson);
                LogUtil.trace("initCity responseJson = " + responseJson);
                SPUtil.getInstance(activity).setSP("CityList", responseJson);
            }
        };
    }

    /**
     * @return 判断当前应用是不是首次被加载
     */
    private boolean isFirst() {
        // Only reads "welcome_version" with a default of 0. Nothing here writes it, so the result
        // stays true until some other code stores 10 or more.
        preferences = getSharedPreferences("welcome_version", Context.MODE_PRIVATE);
        int oldVersion = preferences.getInt("welcome_version", 0);
        if (oldVersion < 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 主体进入流程，1.5秒后进入，广告消失后进入
     */
    private void initStart() {
        // When this activity is not the root of its task, it finishes at once and the navigation
        // flow is not started.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        initConfig();
        // hasAdvert is set only by usingAdvert. Without it the delay stays 1500 ms.
        chixuTime = 1500;
        if (hasAdvert) {
            int exist_time = AccountManager.getInstance().getAdvertExistTime();
            chixuTime = exist_time * 1000;
        }

        if (!isBack) {
            // Sleeps off the main thread, then hands control back through myHandler so navigation
            // runs on the main thread.
            t_start = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(chixuTime);
                        if (!isBack) {
                            myHandler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            t_start.start();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 14 proceeds only when its result code is 0, clearing updateVersion
            // first; other result codes are ignored. Request code 111 goes straight to
            // intoWorkScene without the update check.
            case 14:
                switch (resultCode) {
                    case 0:
                        updateVersion = false;
                        toNextActivity(0);
                        break;
                }
                break;
            case 111:
                intoWorkScene();
                break;
        }
    }

    /**
     * 延迟指定毫秒数后进入程序
     *
     * @param delayMilis 基础等待毫秒数
     */
    private void toNextActivity(long delayMilis) {
        // new Handler() binds to the calling thread's looper; in this file it is called from the
        // main thread. While the application reports an update in progress, the runnable returns,
        // and nothing here schedules it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().isUpdateing()) return;
                intoWorkScene();
            }
        }, delayMilis);
    }

    // 弹出谨慎提示框，并有一个退出应用程序按钮的对话框
    private void popPermissionProhibitDialog() {
        // The only action offered is exiting the app. The stored state is left unchanged, so this
        // dialog appears again on the next first-run launch.
        JiaPreviewPermissionsProhibitDialog dialog = new JiaPreviewPermissionsProhibitDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                AppManager.appExit();
            }
        });
        dialog.createAndShowDialog(activity);
    }

    // 弹出隐私协议框，并有一个同意和不同意按钮的对话框
    private void popPermissionDialog() {
        // execute() means agreed: it stores "open" and starts initialization. execute(int) means
        // refused and leads to the first veto dialog.
        JiaPreviewPermissionsDialog dialog = new JiaPreviewPermissionsDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                AccountManager.getInstance().setPrivacyState("open");
                realRun();
            }

            @Override
            public void execute(int type) {
                super.execute();
                vetoPermission();
            }
        });
        dialog.createAndShowDialog(activity);
    }

    // 拒绝隐私协议后弹出的对话框
    private void vetoPermission() {
        // Confirming reopens the consent dialog. Refusing again moves on to the second veto
        // dialog.
        JiaVetoPermissionsDialog userDialog = new JiaVetoPermissionsDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                // 重新查看协议正文的客户端代码
                popPermissionDialog();
            }

            @Override
            public void execute(int type) {
                super.execute();
                vetoPermissionToo();
            }
        }, "建议您再次查看并同意");
        userDialog.createAndShowDialog(activity);
    }

    // 二次拒绝隐私协议后弹出的对话框
    private void vetoPermissionToo() {
        // A second refusal stores "prohibit" before exiting, so later first-run launches show the
        // exit-only dialog instead of the consent dialog.
        JiaVetoPermissionsDialog userDialog = new JiaVetoPermissionsDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                // 重新查看协议正文的客户端代码
                popPermissionDialog();
            }

            @Override
            public void execute(int type) {
                super.execute();
                // 设置他的隐私协议状态是已经被拒绝
                AccountManager.getInstance().setPrivacyState("prohibit");
                // 退出应用程序
                AppManager.appExit();
            }
        }, "您可以再次仔细阅读以下协议",
                "同意以上协议并让我们继续提供服务");
        userDialog.createAndShowDialog(activity);
        // Title and button texts are set after createAndShowDialog, replacing whatever that call
        // put in place.
        userDialog.setTitleText("我们将充分尊重并保护\n您的隐私，请您放心");
        userDialog.setCancelText("退出应用");
        userDialog.setConfirmText("再次查看");
    }

    // 进入作业环节
    private void intoWorkScene() {
        /**
         * 解析token合法性
         */
        boolean tokenValid = false;
        String result;
        MJSdkReqBean.SdkCheckToken obj = new MJSdkReqBean.SdkCheckToken();
        // The SDK returns a JSON string. optInt yields 0 when "errorCode" is absent, so a response
        // without that field also counts as a valid token. A JSONException leaves tokenValid
        // false, which leads to the login screen.
        result = MJSdk.getInstance().Execute(obj.getString());

        try {
            JSONObject jsonObject = new JSONObject(result);
            int errCode = jsonObject.optInt("errorCode");
            if (errCode == 0) {
                tokenValid = true;
                JSONObject resultObj = jsonObject.optJSONObject("result");
                // The token is saved so later requests can use it; without a "result" object the
                // stored token is left as it is.
                if (resultObj != null) {
                    String token = resultObj.optString("token");
                    AccountManager.getInstance().setToken(token);
                }
            } else
                tokenValid = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!tokenValid) { // 没有登陆记录，进入登陆页面
            // bGotoNext is set before each of the three navigations, and each then finishes this
            // activity so back does not return to the launch screen.
            bGotoNext = true;
            IntentUtil.getInstance().toJiaLoginActivity(activity);
            finish();
        } else { // 已经登陆后，检查户主个人信息是否完善，没有就去完善页面，完善了就直接进入主页
            // The personal-info page opens only when the user has not edited their info and has
            // empty fields. Otherwise a logged-in user goes to the home screen.
            if (!AccountManager.getInstance().getEditedPersonalInfo() && AccountManager.getInstance().userHaveEmptyMsg()) {
                bGotoNext = true;
                IntentUtil.getInstance().toJiaMyMsgActivity(activity, true, false);
                finish();
            } else { // 已经登录+个人信息完整，进入主页
                bGotoNext = true;
                IntentUtil.getInstance().toJiaHomeActivity(activity);
                finish();
            }
        }
    }

    /**
     * 拦截系统返回键，交由退出逻辑处理
     *
     * @param event 待覆盖的事件
     * @return true 已经被拦截，false被放行。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is consumed and sent to the app's back-to-exit handling.
        // The matching up event and every other key go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {// 按下的是BACK键
            Utils.back2Exit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Adds nothing to TitleViewHolder. An instance is returned from initViewHolder to meet the
     * base activity's requirement.
     */
    class ActivityViewHolder extends TitleViewHolder {

    }

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        // Registers this activity as the application's current activity when the head is
        // displayed.
        MyApplication.getInstance().SetCurrActivity(this);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void intentAnim() {
    }
}
