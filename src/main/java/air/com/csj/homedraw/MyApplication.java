package air.com.csj.homedraw;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaLocationBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.LogUtil;
import cn.valririo.common.UmengPushUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaVerUpdateDialog;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaHttpRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaVersionUpdateResponse;
import cn.valririo.service.PreLoadX5Service;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;
import cn.valririo.util.GPValues;
import cn.valririo.util.GSONUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.Gson;
import com.jalreza.bluetooth.MeasureDevice;
import com.jalreza.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;

/**
 * The application: storage root and local web pages, the engine environment, the OSS client, the
 * version check, the laser meter's readings, the header image and the current activity.
 */
public class MyApplication extends Application {

    /** Storage service, served next to the backend (see GPActionCode.IP), bucket in the path. */
    private static final String OSS_ENDPOINT = GPActionCode.IP + "/oss";
    private static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * Null until onCreate runs; set once per process.
     */
    private static MyApplication instance;

    /** The activity in the foreground. */
    public static Activity mActivity;

    public OSSClient oss;

    /** Set by MainActivity before realInit: start the push service right away. */
    public boolean pushInstantly;

    private BaseActivity mCurrActivity;
    private JiaLocationBean mLocationBean = new JiaLocationBean();
    private boolean bUpdateConfirm;
    private boolean bUpdateing;
    private BluetoothStateListener mBluetoothListener;
    private HeaderImgLoadListener mLoadListener;
    private Handler mHandler;

    public interface BluetoothStateListener {
        /** JSON {errorCode, errorMessage}: 0 connected, 1 not found, 2 disconnected, 3 search failed. */
        void setStatus(String status);

        void setMeasureVal(int val);
    }

    public interface HeaderImgLoadListener {
        void onSuccess();

        void onFailed();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Main-thread handler, so a delayed meter start runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        ToastUtil.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Tracks the activity most recently resumed, not a stack.
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is still the current one, so a newer
                // resumed activity is kept.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }
        });
        // Runs before anything else reads GPValues.RootPath; initEnv later passes it to the
        // engine.
        initStorage();
        initOSS();
    }

    /**
     * Engine data and its local web pages live under GPValues.RootPath ("<storage root>/jmm/"):
     * assets/res goes to RootPath/res (res/web/AreaList.html ...), assets/web to the temp source
     * path (web/vrScene.html).
     */
    private void initStorage() {
        GPValues.RootPath = AppUtil.getStorageRootPath() + "/jmm/";
        copyAssets("res", GPValues.RootPath + "res");
        copyAssets("web", AppUtil.getInstance(this).localeTempSourcePath() + "/web");
    }

    private void copyAssets(String assetPath, String targetPath) {
        AssetManager am = getAssets();
        try {
            String[] children = am.list(assetPath);
            // AssetManager.list gives an empty array for a plain file, so a leaf is copied as a
            // file. An empty folder also lands here and is skipped by copyAssetFile.
            if (children == null || children.length == 0) {
                copyAssetFile(am, assetPath, new File(targetPath));
                return;
            }
            new File(targetPath).mkdirs();
            for (String child : children) {
                // Each subtree catches its own IOException, so one failing child does not stop its
                // siblings.
                copyAssets(assetPath + "/" + child, targetPath + "/" + child);
            }
        } catch (IOException e) {
            LogUtil.trace("copy assets " + assetPath + " failed: " + e.getMessage());
        }
    }

    private void copyAssetFile(AssetManager am, String assetPath, File target) throws IOException {
        InputStream in;
        try {
            in = am.open(assetPath);
        } catch (IOException e) {
            // Nothing is written when the asset cannot be opened.
            return; // an empty folder or a missing asset
        }
        // Needed for a file whose folder was not created by the recursion above.
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; existing files are overwritten on every
            // launch.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void initOSS() {
        ClientConfiguration conf = new ClientConfiguration();
        // 15 s connect and socket timeouts, at most 5 parallel requests, 2 retries per failed
        // request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // Path-style URLs (<endpoint>/<bucket>/<key>) for any host of the one server setting.
        conf.setCustomCnameExcludeList(Collections.singletonList(Uri.parse(OSS_ENDPOINT).getHost()));
        conf.setPathStyleAccessEnable(true);
        // Keeps the endpoint's "/oss" path in front of the bucket in each request URL.
        conf.setCustomPathPrefixEnable(true);
        oss = new OSSClient(this, OSS_ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET), conf);
    }

    /**
     * Starts the engine: its Java side, then its configuration (storage path and backend address).
     */
    public void initEnv(BaseActivity activity) {
        MJSdk.myApplication = activity;
        MJSdk.getInstance();
        // The storage path is sent to the engine only after InitEnv; MJSdk.rootPath mirrors it on
        // the Java side.
        MJSdk.InitEnv(activity);
        MJSdkReqBean.SdkAppEnvironment env = new MJSdkReqBean.SdkAppEnvironment();
        env.storagePath = GPValues.RootPath;
        MJSdk.rootPath = GPValues.RootPath;
        String result = MJSdk.getInstance().Execute(env.getString());
        LogUtil.trace("engine config: " + result);
    }

    /**
     * The launch work of MainActivity once the privacy agreement is accepted.
     */
    public void realInit(BaseActivity activity) {
        SetCurrActivity(activity);
        // The engine is initialised once per process; later calls only refresh the current
        // activity.
        if (!MJSdk.getInstance().IsInited()) {
            initEnv(activity);
        }
        // pushInstantly must be set before this call to take effect.
        if (pushInstantly) {
            UmengPushUtil.getInstance().initPushOnAppStart(activity);
        }
        IntentUtil.getInstance().startService(activity, PreLoadX5Service.class);
        updateLocation();
        // Silent launch check: no toast when up to date or when the check fails.
        requestVersion(activity, true, false);
    }

    public void SetCurrActivity(BaseActivity activity) {
        mCurrActivity = activity;
        // Only fills mActivity when no activity has resumed yet; the lifecycle callback overwrites
        // it later.
        if (mActivity == null) {
            mActivity = activity;
        }
    }

    public JiaLocationBean getLocationBean() {
        return mLocationBean;
    }

    private void updateLocation() {
        // Either permission is enough. Without both, the bean keeps its previous values.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        try {
            // Uses the first enabled provider that has a cached fix; no fresh fix is requested.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    mLocationBean.latitude = location.getLatitude();
                    mLocationBean.lontitude = location.getLongitude();
                    // Accuracy in metres.
                    mLocationBean.radius = location.getAccuracy();
                    return;
                }
            }
        } catch (SecurityException e) {
            LogUtil.trace("location: " + e.getMessage());
        }
    }

    // ---- version ----

    /** The user has answered the update prompt (started or dismissed it); no more automatic prompts. */
    public void setUpdateConfirm(boolean confirm) {
        bUpdateConfirm = confirm;
    }

    /** The update screen is open: MainActivity holds its navigation until it closes. */
    public void SetUpdateing(boolean updateing) {
        bUpdateing = updateing;
    }

    public boolean isUpdateing() {
        return bUpdateing;
    }

    /**
     * Asks the backend for the newest version and offers it in JiaVerUpdateDialog when it is newer.
     *
     * @param showTip also tell the user when the app is already up to date, or when the check fails
     */
    public void checkVersion(boolean showTip) {
        // After the user has answered a prompt, later checks do nothing until
        // setUpdateConfirm(false).
        if (bUpdateConfirm) {
            return;
        }
        // Prefers the foreground activity and falls back to the last one passed to
        // SetCurrActivity.
        BaseActivity activity = mActivity instanceof BaseActivity ? (BaseActivity) mActivity : mCurrActivity;
        if (activity == null) {
            return;
        }
        requestVersion(activity, false, showTip);
    }

    /**
     * @param launch at launch the update opens JiaUpdateVersionActivity for MainActivity's result 14;
     *               later it opens JiaVerUpdateDialog
     */
    private void requestVersion(final BaseActivity activity, final boolean launch, final boolean showTip) {
        new JiaBaseAsyncHttpTask(activity, new JiaVersionUpdateRequest()) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String dataJson) {
                super.onNormal(response, message, dataJson);
                // An empty or unparsable answer counts as "no newer version".
                JiaVersionUpdateResponse ver = TextUtils.isEmpty(dataJson) ? null
                        : (JiaVersionUpdateResponse) GSONUtil.getResponseBean(dataJson, JiaVersionUpdateResponse.class);
                if (ver == null || !isNewer(ver.getVersionNo(), Utils.getVersionName())) {
                    if (showTip) {
                        ToastUtil.showMessage("当前已是最新版本");
                    }
                    return;
                }
                // The answer can arrive after the activity has started finishing; no screen or
                // dialog is shown then.
                if (activity.isFinishing()) {
                    return;
                }
                if (launch) {
                    // Set before the update screen opens, so a checkVersion call meanwhile cannot
                    // prompt a second time.
                    bUpdateConfirm = true;
                    IntentUtil.getInstance().toJiaUpdateVersionActivity(activity, ver, false);
                } else {
                    new JiaVerUpdateDialog(ver).createAndShowDialog(activity);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (showTip) {
                    ToastUtil.showMessage(TextUtils.isEmpty(msg) ? "检查更新失败" : msg);
                }
            }

            @Override
            public void onFailure() {
                if (showTip) {
                    ToastUtil.showMessage("检查更新失败，请稍后重试");
                }
            }

            @Override
            public void onNoNet() {
                if (showTip) {
                    ToastUtil.showMessage("网络不可用，请检查网络");
                }
            }
        };
    }

    /** Dotted numeric versions: "4.1.0" is newer than "4.0.12". */
    private static boolean isNewer(String remote, String local) {
        if (TextUtils.isEmpty(remote)) {
            return false;
        }
        String[] r = remote.trim().split("\\.");
        // A null local version splits to [""], which reads as 0, so any remote with a non-zero
        // part is newer.
        String[] l = (local == null ? "" : local.trim()).split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            // Missing parts count as 0: "4.1" and "4.1.0" are equal, so neither is newer.
            int rv = i < r.length ? leadingInt(r[i]) : 0;
            int lv = i < l.length ? leadingInt(l[i]) : 0;
            if (rv != lv) {
                return rv > lv;
            }
        }
        return false;
    }

    private static int leadingInt(String s) {
        int n = 0;
        // Only leading digits count, at most 9 of them, so the value stays within int: "12beta"
        // gives 12, "rc1" gives 0.
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)) && i < 9; i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    /** The backend's version query; result: JiaVersionUpdateResponse. */
    static class JiaVersionUpdateRequest extends JiaHttpRequest {
        private String action = "/app/version";
        public Body body = new Body();

        @Override
        public String getRequestName() {
            return action;
        }

        static class Body {
            /**
             * Read when the request is built, so each request carries the current package and
             * version.
             */
            private String packageName = Utils.getPackageName();
            private String currentVersion = Utils.getVersionName();
            private String platform = "android";
        }
    }

    // ---- laser meter ----

    /**
     * Connects the laser meter through MeasureDevice for the activity in the foreground; its
     * status and readings reach the listener set by setBluetoothListener.
     *
     * @param delayMillis wait this long before starting
     */
    public void startMeasUtility(int delayMillis) {
        final MeasureDevice device = MeasureDevice.getInstance();
        if (mActivity != null) {
            // Without a foreground activity, the device keeps whatever activity it was given
            // before.
            device.setActivity(mActivity);
        }
        device.setBluetoothListener(mDeviceListener);
        if (delayMillis > 0) {
            // Not cancelled: the start still runs if the activity is gone by then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    device.startMeasUtility();
                }
            }, delayMillis);
        } else {
            device.startMeasUtility();
        }
    }

    public void setBluetoothListener(BluetoothStateListener listener) {
        mBluetoothListener = listener;
        // A null listener leaves the device bound to mDeviceListener, which then drops events.
        if (listener != null) {
            MeasureDevice.getInstance().setBluetoothListener(mDeviceListener);
        }
    }

    private final MeasureDevice.BluetoothStateListener mDeviceListener = new MeasureDevice.BluetoothStateListener() {
        private final Gson gson = new Gson();

        @Override
        public void setMeasureVal(int val) {
            // Read once into a local, so a concurrent setBluetoothListener(null) cannot slip
            // between the check and the call.
            BluetoothStateListener l = mBluetoothListener;
            if (l != null) {
                l.setMeasureVal(val);
            }
        }

        @Override
        public void setStatus(MeasureDevice.BluetoothState state) {
            BluetoothStateListener l = mBluetoothListener;
            if (l != null) {
                // The state goes to the listener as JSON, in the shape described on
                // BluetoothStateListener.setStatus.
                l.setStatus(gson.toJson(state));
            }
        }

        @Override
        public void setDeviceName(String sName) {
            LogUtil.trace("bluetooth device: " + sName);
        }
    };

    // ---- header image ----

    /**
     * Waits for the user's header image: it is loaded from the user's avatar address into
     * MyDataCenter, then the listener hears onSuccess (off the main thread) or onFailed.
     */
    public void SetLoadListener(HeaderImgLoadListener listener) {
        mLoadListener = listener;
        // Loads only when no image is cached yet. With an image already present, the listener is
        // not called here.
        if (listener != null && MyDataCenter.getInstance().GetHeaderImg() == null) {
            loadHeaderImg();
        }
    }

    private void loadHeaderImg() {
        UserInfoBean user = AccountManager.getInstance().getUser();
        // With no user or no avatar URL, the thread still runs and reports onFailed.
        final String url = user == null ? null : user.getAvatarUrl();
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(url)) {
                    try {
                        InputStream in = new URL(url).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException e) {
                        LogUtil.trace("header image: " + e.getMessage());
                    }
                }
                // A failed load keeps whatever image was stored before.
                if (bitmap != null) {
                    MyDataCenter.getInstance().SetHeaderBitmap(bitmap);
                }
                // Callbacks run on the worker thread; listeners must move UI work to the main
                // thread themselves.
                HeaderImgLoadListener l = mLoadListener;
                if (l != null) {
                    if (bitmap != null) {
                        l.onSuccess();
                    } else {
                        l.onFailed();
                    }
                }
            }
        }.start();
    }
}
