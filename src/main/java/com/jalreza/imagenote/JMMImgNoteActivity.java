/*
 * Runs a photo-annotation screen: the user draws line, text and move marks on a background image,
 * types or measures values for the selected mark, recolors it and can rename or retake the photo.
 * initData reads the "params" JSON from the intent and either loads a cached background at once or
 * registers an SDK file listener and shows a download dialog until the file arrives.
 * Measuring-device callbacks, SDK file events and the photo-processing worker thread never update
 * views directly; they post messages to mHandler, which does the UI work on the main thread. A
 * retaken photo is decoded, zoomed, rotated if needed, saved beside the original with a "_1"
 * suffix and loaded as the new background. finish() packs the exported notes, name and, for opened
 * notes, path, mode, params and photoId into a RESULT_OK intent.
 */
package com.jalreza.imagenote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.jalreza.lib.MJSdk;

import com.jalreza.bean.MJSdkPhotoBean;
import com.jalreza.bean.PhotoType;
import com.jalreza.bluetooth.MeasureDevice;
import com.jalreza.fragment.JMMRenamePhotoDialogFragment;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.EmptyUtils;
import com.jalreza.utils.PhotoManager;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.SystemIntentUtils;
import com.jalreza.utils.ToastUtil;
import com.li.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验房照片标识(本地、远程)
 */
public class JMMImgNoteActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /* 打开程序的类型 */
    public static final int IMG_NEW = 0;
    /**
     * The same values appear as literals in mMode: 0 for a new note, 1 for an opened one, 2 after
     * a photo is retaken while opened.
     */
    public static final int IMG_OPEN = 1;
    public static final int IMG_REEDIT = 2;

    /**
     * Screen density read in initId; used to turn the 70dp magnifier region into pixels, e.g.
     * density 3.0 gives 210 px.
     */
    protected float density;
    /**
     * Holds this activity for the anonymous keyboard listener in onCreate, where "this" would mean
     * the listener.
     */
    protected JMMImgNoteActivity pThis;
    protected RadioButton mjsdk_imgnote_line;
    protected RadioButton mjsdk_imgnote_text;
    protected RadioButton mjsdk_imgnote_yidong;
    protected ImageButton mjsdk_nav_left;
    protected ImageButton mjsdk_nav_right;
    protected ImageButton mjsdk_nav_right2;
    protected RelativeLayout mjsdk_common_title_header;
    protected JMMPictureNoteViewGroup mjsdk_imgnote_view;
    protected LinearLayout mjsdk_imgnote_bottom_pane;
    protected LinearLayout mjsdk_radiogroup;
    protected LinearLayout mjsdk_imgnote_value;
    protected TextView mjsdk_imgnote_hint;
    protected TextView mjsdk_head_title;
    protected EditText mjsdk_imgnote_edt_value;
    protected ImageView mjsdk_imgnote_animation_state;
    protected ImageView mjsdk_imgnote_animation;
    protected RelativeLayout mjsdk_img_container;
    protected ImageView mjsdk_imgnote_region;
    protected ImageView mjsdk_imgnote_delete;
    protected ImageView mjsdk_imgnote_done;
    protected LinearLayout mjsdk_colorpanel;
    protected TextView mjsdk_nav_right_txt;
    /**
     * Set to 0 or 1 by initData and moved from 1 to 2 by HandlePhoto. finish() adds tmpPath, mode,
     * params and photoId to the result only when this is not 0.
     */
    protected int mMode;
    /**
     * Filled from markInfo.photoId only on the open path; finish() returns an empty string in its
     * place while it is null.
     */
    protected String sPhotoId;
    protected ImageView mjsdk_colorpane_c1;
    protected ImageView mjsdk_colorpane_c2;
    protected ImageView mjsdk_colorpane_c3;
    protected ImageView mjsdk_colorpane_c4;
    protected ImageView mjsdk_colorpane_c5;
    protected ImageView mjsdk_colorpane_c6;
    protected ImageView mjsdk_colorpane_c7;
    protected ImageView mjsdk_colorpane_c8;
    protected ImageView mjsdk_colorpane_c9;
    protected ProgressDialog progressDialog;
    /**
     * Read from the "create_imgnote" extra, defaulting to true, so a caller that omits it gets the
     * new-note path.
     */
    protected boolean bCreated;
    /**
     * Parsed from the "params" extra; stays null if that string does not parse, and finish() then
     * returns an empty "params".
     */
    protected JSONObject jParams;
    /**
     * Request code matched in onRequestPermissionsResult; it is separate from the handler message
     * codes, even though EVENT_BLUETOOTH_SET_STATUS has the same value.
     */
    private static final int REQ_WRITE_EXTERNAL_STORAGE_PERMISSION = 10;
    private ImgNoteBluetoothListener mBluetoothListener;
    /**
     * Hand-off from addPhoto to the worker thread: addPhoto writes it just before starting the
     * thread, and HandlePhoto reads it.
     */
    private String sAddPhotoPath;
    /**
     * Last selection type reported by the view: null after deselection, or "distance" or "text".
     * refreshBottomView uses the null case to switch back to move mode.
     */
    private String smode;
    private String sPhotoName;
    private String sNote;
    /**
     * True while a "distance" mark is selected; the Done button then appends "mm" to the typed
     * digits, and the input box is switched to a numeric keyboard.
     */
    private boolean onlyNumber;// 是否只能填写数字
    /**
     * View ids are resolved by name at runtime through CommonUtil.getIdByName, so they are not
     * compile-time constants and the click listener must compare them with an if/else chain
     * instead of a switch.
     */
    private int ID_Mode_Line;
    private int ID_Mode_Text;
    private int ID_Mode_Move;
    private int ID_CLICK_BACK;
    private int ID_CLICK_EDIT;
    private int ID_CLICK_EDITTEXT;
    private int ID_CLICK_WIFI;
    private int ID_CLICK_DEL;
    private int ID_CLICK_DONE;
    private int ID_COLOR_C1;
    private int ID_COLOR_C2;
    private int ID_COLOR_C3;
    private int ID_COLOR_C4;
    private int ID_COLOR_C5;
    private int ID_COLOR_C6;
    private int ID_COLOR_C7;
    private int ID_COLOR_C8;
    private int ID_COLOR_C9;
    private MJSdkPhotoBean mjSdkPhotoBean;
    /**
     * Cleared at the start of HandlePhoto and set only after the processed bitmap has been saved.
     */
    private boolean bAddPhotoOk = false;
    /**
     * "what" codes for mHandler: device status, device measurement, file load, add image, and show
     * or hide the progress dialog.
     */
    private final int EVENT_BLUETOOTH_SET_STATUS = 10;
    private final int EVENT_BLUETOOTH_SET_MEASUREMENT = 11;
    private final int EVENT_FILELOAD_OK = 20;
    private final int EVENT_FILELOAD_ERROR = 21;
    private final int MSG_ADD_IMG = 30;
    private final int EVENT_SHOW_PROGRESSDLG = 40;
    private final int EVENT_HIDE_PROGRESSDLG = 41;
    /**
     * Static and changed over time: it starts as the "jmm" folder on external storage, is replaced
     * by the SDK's storagePath when a download finishes and by the saved "_1" file after a retake.
     * MSG_ADD_IMG loads it as the background and finish() returns it as "tmpPath".
     */
    protected static String basePath;
    /**
     * Gates taps on the device icon: wifiAnimation and wifiOn set it false, so further taps only
     * toast until wifiAnimationClose sets it true after a failed status.
     */
    private boolean isOnClick = true;// WiFi开关点击状态
    private FileLoadMsgListener mFileLoadListener;
    private AnimationDrawable animationDrawable;
    /**
     * Holds the zoomed (and possibly rotated) bitmap produced by the last HandlePhoto run.
     */
    private Bitmap mPhotoBmp;
    private Uri mPhotoUri;
    private String mPhotoPath;

    /**
     * A single listener for every button and color swatch; it dispatches on the runtime-resolved
     * ids set in initId and initColorPanel.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Done: an empty box only shows a toast. Otherwise the text becomes the selected
            // mark's value, e.g. "1250" becomes "1250mm" when onlyNumber is set, and
            // refreshBottomView(true, false) hides the value panel and the keyboard.
            if (id == ID_CLICK_DONE) {// 完成,保存标注内容
                if (!EmptyUtils.isEmpty(StringUtils
                        .getString(mjsdk_imgnote_edt_value))) {
                    if (onlyNumber) {
                        mjsdk_imgnote_view
                                .SetNoteValue(StringUtils
                                        .getString(mjsdk_imgnote_edt_value)
                                        + "mm");
                    } else {
                        mjsdk_imgnote_view
                                .SetNoteValue(StringUtils
                                        .getString(mjsdk_imgnote_edt_value));
                    }
                    refreshBottomView(true, false);
                } else {
                    ToastUtil.showMessage("请填写内容");
                }
            } else if (id == ID_CLICK_DEL) {// 删除
                // The success toast and the return to the bottom pane happen without checking
                // whether a mark was selected.
                mjsdk_imgnote_view.DeleteSelectedNote();
                ToastUtil.showMessage("删除成功");
                refreshBottomView(true, false);
            } else if (id == ID_CLICK_EDIT) {// 编辑照片
                // The edit button retakes the photo; the result comes back through
                // onActivityResult and addPhoto.
                startCamera();
            } else if (id == ID_CLICK_WIFI) {// WiFi开关点击事件
                // While a connection attempt is running or the device is connected, taps only show
                // a retry toast.
                if (!isOnClick) {
                    ToastUtil.showMessage("请稍后重试");
                    return;
                }
                // SDK_INT above 17 means API 18 (Android 4.3) or newer. wifiAnimation then blocks
                // further taps until a status message arrives.
                if (Build.VERSION.SDK_INT > 17) {// 手机系统 Android 4.3 及以上才有连接 WiFi 激光尺的功能
                    MeasureDevice.getInstance().startMeasUtility();
                    wifiAnimation();
                } else {
                    ToastUtil.showMessage("我们不能支持4.3版本以下的安卓系统，请升级手机系统");
                }
            } else if (id == ID_CLICK_EDITTEXT) {// 修改标题
                // The rename dialog starts with the current name; onConfirm stores the new one,
                // which finish() returns as "name".
                JMMRenamePhotoDialogFragment fragment = new JMMRenamePhotoDialogFragment();
                FragmentManager manager = getFragmentManager();
                fragment.show(manager, sPhotoName, new JMMRenamePhotoDialogFragment.PhotoRenameListener() {
                    @Override
                    public void onConfirm(String name) {
                        sPhotoName = name;
                        mjsdk_head_title.setText(sPhotoName);
                    }
                });
            } else if (id == ID_Mode_Text || id == ID_Mode_Line || id == ID_Mode_Move) {// 标注线、点、移动按钮
                // The three tool buttons share SwitchMode, which toggles the pressed tool and
                // unchecks the other two.
                SwitchMode(id);
            } else if (id == ID_CLICK_BACK) {
                // Goes through the overridden finish(), so the back button also delivers the notes
                // as a result.
                finish();
            } else if (id == ID_COLOR_C1) {
                // Each swatch applies the color loaded for it in initColorPanel, so the mark gets
                // the same color as the swatch's tint.
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC1);
            } else if (id == ID_COLOR_C2) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC2);
            } else if (id == ID_COLOR_C3) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC3);
            } else if (id == ID_COLOR_C4) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC4);
            } else if (id == ID_COLOR_C5) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC5);
            } else if (id == ID_COLOR_C6) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC6);
            } else if (id == ID_COLOR_C7) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC7);
            } else if (id == ID_COLOR_C8) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC8);
            } else if (id == ID_COLOR_C9) {
                mjsdk_imgnote_view.setSelectedNoteColor(mColorC9);
            }
        }
    };
    /**
     * Declared after the click listener; that is fine because the listener reads these fields only
     * at click time, after initColorPanel has set them.
     */
    private int mColorC1;
    private int mColorC2;
    private int mColorC3;
    private int mColorC4;
    private int mColorC5;
    private int mColorC6;
    private int mColorC7;
    private int mColorC8;
    private int mColorC9;

    private JMMPictureNoteViewGroup.ImgNoteEventListener mImgNoteEventListener = new JMMPictureNoteViewGroup.ImgNoteEventListener() {

        @Override
        public void onImgClip(Bitmap bmp) {
            if (bmp != null) {
                mjsdk_imgnote_region.setImageBitmap(bmp);
            }
        }

        @Override
        public void onScaleRegionChange(int v) {
            switch (v) {
                case 0:
                    mjsdk_imgnote_region.setVisibility(View.GONE);
                    break;
                case 1:
                    mjsdk_imgnote_region.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mjsdk_imgnote_region.setLayoutParams(layoutParams);
                    break;
                case 2:
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mjsdk_imgnote_region.setLayoutParams(layoutParams1);
                    break;
            }
        }

        @Override
        public void onSelectedChange(String type, String value) {
            smode = type;
            if (type == null) {
                // 修改title,和底部栏实现
                onlyNumber = false;
                refreshBottomView(true, onlyNumber);
            } else if (type.equals("distance")) {
                // 快速移动一端距离调用此方法
                onlyNumber = true;
                refreshBottomView(false, onlyNumber);
            } else if (type.equals("text")) {
                onlyNumber = false;
                refreshBottomView(false, onlyNumber);
            }
        }

    };
    /**
     * Set true in onDestroy so that hideProgressDialog no longer touches the dialog.
     */
    private boolean isDestroyed;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * the worker thread, the SDK and the device listener send messages to it instead of touching
     * views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // errorCode 0 means connected. wifiAnimationClose runs before wifiOn, so the icon
                // ends as "on" and isOnClick ends false, which keeps the button blocked while
                // connected.
                case EVENT_BLUETOOTH_SET_STATUS: {
                    int errCode = bundle.getInt("errorCode");
                    String sErr = bundle.getString("errorMessage");
                    Log.e("bluetooth", "code:" + errCode + ", status:" + sErr);
                    if (errCode == 0) {
                        /**此处处理连接wifi触发的事件
                         */
                        wifiAnimationClose();
                        wifiOn();
                        ToastUtil.showMessage(sErr);
                    } else {
                        /**
                         此处处理 wifi 连接失败触发的事件回调
                         */
                        wifiAnimationClose();
                        if (!isOnClick) {
                            ToastUtil.showMessage(sErr);
                        }
                    }
                }
                break;
                /**
                 此处处理获取到测量值触发的相关事件
                 */
                case EVENT_BLUETOOTH_SET_MEASUREMENT: {
                    // The measured integer is written both into the input box and, as a plain
                    // number string, into the selected mark.
                    int value = bundle.getInt("val");
                    String sValue = String.valueOf(value);
                    mjsdk_imgnote_edt_value.setText(sValue);
                    mjsdk_imgnote_view.SetNoteValue(sValue);
                }
                break;
                case MSG_ADD_IMG: {
                    // Resets the view, then loads basePath as the background and reapplies sNote.
                    // After a retake on an opened note, sNote has already been cleared, so no old
                    // marks are reapplied.
                    Log.e("imgnote", "image note file:" + basePath);
                    mjsdk_imgnote_view.Reset();
                    mjsdk_imgnote_view.SetBGFile(basePath);
                    mjsdk_imgnote_view.SetNoteInfo(sNote);
                    mjsdk_imgnote_view.setVisibility(View.VISIBLE);
                    mjsdk_imgnote_view.requestLayout();
                }
                break;
                case EVENT_SHOW_PROGRESSDLG: {
                    // The dialog text comes in the Bundle under "notify", as the senders in
                    // initData and addPhotoRunnable set it.
                    String notify = bundle.getString("notify");
                    showProgressDialog(notify);
                }
                break;
                case EVENT_HIDE_PROGRESSDLG: {
                    hideProgressDialog();
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * SDK events are JSON strings; only the "file" namespace is handled. On "file_is_ready" the
     * storagePath becomes basePath, and then the hide-dialog and add-image messages are queued in
     * that order, so the dialog closes before the background loads.
     */
    private class FileLoadMsgListener implements MJSdk.MessageListener {
        @Override
        public void onSdkEvent(String message) {
            try {
                JSONObject value = new JSONObject(message);
                String ns = value.optString("ns");
                if (ns == null || !ns.equals("file"))
                    return;
                Log.e("imgnote", message);
                String cmd = value.optString("cmd");
                if (cmd.equals("file_is_ready")) {
                    JSONObject data = value.optJSONObject("data");
                    String sPath = data.optString("storagePath");
                    basePath = sPath;
                    mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESSDLG);
                    mHandler.sendEmptyMessage(MSG_ADD_IMG);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Does no UI work itself: each status or measurement is copied into a Bundle and sent to
     * mHandler, which updates the views on the main thread.
     */
    private class ImgNoteBluetoothListener implements MeasureDevice.BluetoothStateListener {
        @Override
        public void setStatus(MeasureDevice.BluetoothState vals) {
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", vals.errorCode);
            bundle.putString("errorMessage", vals.errorMessage);
            Message msg = mHandler.obtainMessage();
            msg.what = EVENT_BLUETOOTH_SET_STATUS;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }

        @Override
        public void setDeviceName(String devName) {
        }

        @Override
        public void setMeasureVal(int val) {
            Bundle bundle = new Bundle();
            bundle.putInt("val", val);
            Message msg = mHandler.obtainMessage();
            msg.what = EVENT_BLUETOOTH_SET_MEASUREMENT;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonUtil.getIdByName(getApplicationContext(), "layout", "mjsdk_imgnote_activity"));
        pThis = this;
        ToastUtil.init(pThis);
        initId();
        initListener();
        initData();
        initColorPanel();
        // Paired with setActivity(null) and the listener reset in finish(), so the device
        // singleton drops this activity when it closes.
        MeasureDevice.getInstance().setActivity(this);
        if (MeasureDevice.getInstance().isConnected()) {
            wifiOn();
        }
        // The view starts in move mode (2) with only the move button checked.
        defaultMoveMode();
        KeyboardListener keyboardListener = new KeyboardListener(this);
        keyboardListener.setOnSoftKeyBoardChangeListener(new KeyboardListener.OnKeyBoardDisplayListener1() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                View v = pThis.getWindow().getDecorView();
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) v
                        .getLayoutParams();
                p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                p.x = 0;
                p.y = 0;
                DisplayMetrics dm = pThis.getResources()
                        .getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeigth = dm.heightPixels;
                p.width = screenWidth;
                p.height = screenHeigth;
                getWindowManager().updateViewLayout(v, p);
            }
        });
    }

    /**
     * Resolves view ids by name, caches the ones the click listener compares against, finds the
     * views and sets their starting state.
     */
    private void initId() {
        ID_Mode_Line = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_imgnote_line");
        ID_Mode_Text = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_imgnote_text");
        ID_Mode_Move = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_imgnote_yidong");
        ID_CLICK_DEL = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_imgnote_delete");
        ID_CLICK_DONE = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_imgnote_done");
        ID_CLICK_BACK = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_nav_left");
        ID_CLICK_EDIT = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_nav_right");
        ID_CLICK_WIFI = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_imgnote_animation_state");
        ID_CLICK_EDITTEXT = CommonUtil.getIdByName(getApplicationContext(),
                "id", "mjsdk_nav_right_txt");
        density = getResources().getDisplayMetrics().density;
        mjsdk_nav_left = (ImageButton) findViewById(ID_CLICK_BACK);
        mjsdk_nav_right = (ImageButton) findViewById(ID_CLICK_EDIT);
        mjsdk_nav_right_txt = (TextView) findViewById(ID_CLICK_EDITTEXT);
        mjsdk_nav_right2 = (ImageButton) findViewById(CommonUtil.getIdByName(
                getApplicationContext(), "id", "mjsdk_nav_right2"));
        mjsdk_common_title_header = (RelativeLayout) findViewById(CommonUtil
                .getIdByName(getApplicationContext(), "id",
                        "mjsdk_common_header"));
        mjsdk_head_title = (TextView) findViewById(CommonUtil.getIdByName(
                getApplicationContext(), "id", "mjsdk_head_title"));
        mjsdk_imgnote_bottom_pane = (LinearLayout) findViewById(CommonUtil
                .getIdByName(getApplicationContext(), "id",
                        "mjsdk_imgnote_bottom_pane"));
        mjsdk_radiogroup = (LinearLayout) findViewById(CommonUtil.getIdByName(
                getApplicationContext(), "id", "mjsdk_radiogroup"));
        mjsdk_imgnote_value = (LinearLayout) findViewById(CommonUtil
                .getIdByName(getApplicationContext(), "id",
                        "mjsdk_imgnote_value"));
        mjsdk_colorpanel = (LinearLayout) findViewById(CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpanel"));
        mjsdk_imgnote_hint = (TextView) findViewById(CommonUtil.getIdByName(
                getApplicationContext(), "id", "mjsdk_imgnote_hint"));
        mjsdk_img_container = (RelativeLayout) findViewById(CommonUtil
                .getIdByName(getApplicationContext(), "id",
                        "mjsdk_img_container"));
        mjsdk_imgnote_region = (ImageView) findViewById(CommonUtil
                .getIdByName(getApplicationContext(), "id",
                        "mjsdk_imgnote_region"));
        mjsdk_imgnote_animation_state = (ImageView) findViewById(CommonUtil.getIdByName(
                getApplicationContext(), "id", "mjsdk_imgnote_animation_state"));
        mjsdk_imgnote_animation = (ImageView) findViewById(CommonUtil.getIdByName(
                getApplicationContext(), "id", "mjsdk_imgnote_animation"));
        mjsdk_imgnote_delete = (ImageView) findViewById(ID_CLICK_DEL);
        mjsdk_imgnote_done = (ImageView) findViewById(ID_CLICK_DONE);
        mjsdk_imgnote_text = (RadioButton) findViewById(ID_Mode_Text);
        mjsdk_imgnote_line = (RadioButton) findViewById(ID_Mode_Line);
        mjsdk_imgnote_yidong = (RadioButton) findViewById(ID_Mode_Move);
        mjsdk_imgnote_edt_value = (EditText) findViewById(CommonUtil
                .getIdByName(getApplicationContext(), "id",
                        "mjsdk_imgnote_edt_value"));
        mjsdk_imgnote_view = (JMMPictureNoteViewGroup) findViewById(CommonUtil
                .getIdByName(getApplicationContext(), "id",
                        "mjsdk_imgnote_view"));
        mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        mjsdk_nav_right_txt.setText("命名");
        // Taken here only so wifiOn and wifiAnimationClose have a drawable to stop; wifiAnimation
        // reloads it from the animation resource before starting it.
        animationDrawable = (AnimationDrawable) mjsdk_imgnote_animation
                .getBackground();
        mjsdk_imgnote_animation_state.setVisibility(View.VISIBLE);
        mjsdk_imgnote_animation.setVisibility(View.GONE);
        mjsdk_imgnote_region.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mjsdk_imgnote_region.setVisibility(View.GONE);
        mjsdk_imgnote_view.SetEditEnable(true);
        // The magnifier region is 70dp square, converted with density.
        mjsdk_imgnote_view.SetRegionSize((int) (70 * density), (int) (70 * density));
    }

    /**
     * 绑定初始化监听实例
     */
    private void initListener() {
        // One device listener is registered with the singleton and cleared in finish(). The swatch
        // listeners are attached separately in initColorPanel.
        mBluetoothListener = new ImgNoteBluetoothListener();
        MeasureDevice.getInstance().setBluetoothListener(mBluetoothListener);
        mjsdk_imgnote_view.SetImgNoteListener(mImgNoteEventListener);
        mjsdk_nav_left.setOnClickListener(mClickListener);
        mjsdk_nav_right_txt.setOnClickListener(mClickListener);
        mjsdk_nav_right.setOnClickListener(mClickListener);
        mjsdk_imgnote_done.setOnClickListener(mClickListener);
        mjsdk_imgnote_delete.setOnClickListener(mClickListener);
        mjsdk_imgnote_animation_state.setOnClickListener(mClickListener);
        mjsdk_imgnote_line.setOnClickListener(mClickListener);
        mjsdk_imgnote_text.setOnClickListener(mClickListener);
        mjsdk_imgnote_yidong.setOnClickListener(mClickListener);
    }

    /**
     * Resolves the nine swatch ids, attaches the shared click listener, loads each swatch's color
     * resource and tints its icon with that color. setImageTintList needs API 21 or newer.
     */
    private void initColorPanel() {
        ID_COLOR_C1 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c1");
        ID_COLOR_C2 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c2");
        ID_COLOR_C3 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c3");
        ID_COLOR_C4 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c4");
        ID_COLOR_C5 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c5");
        ID_COLOR_C6 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c6");
        ID_COLOR_C7 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c7");
        ID_COLOR_C8 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c8");
        ID_COLOR_C9 = CommonUtil.getIdByName(getApplicationContext(), "id",
                "mjsdk_colorpane_c9");
        mjsdk_colorpane_c1 = (ImageView) findViewById(ID_COLOR_C1);
        mjsdk_colorpane_c2 = (ImageView) findViewById(ID_COLOR_C2);
        mjsdk_colorpane_c3 = (ImageView) findViewById(ID_COLOR_C3);
        mjsdk_colorpane_c4 = (ImageView) findViewById(ID_COLOR_C4);
        mjsdk_colorpane_c5 = (ImageView) findViewById(ID_COLOR_C5);
        mjsdk_colorpane_c6 = (ImageView) findViewById(ID_COLOR_C6);
        mjsdk_colorpane_c7 = (ImageView) findViewById(ID_COLOR_C7);
        mjsdk_colorpane_c8 = (ImageView) findViewById(ID_COLOR_C8);
        mjsdk_colorpane_c9 = (ImageView) findViewById(ID_COLOR_C9);
        mjsdk_colorpane_c1.setOnClickListener(mClickListener);
        mjsdk_colorpane_c2.setOnClickListener(mClickListener);
        mjsdk_colorpane_c3.setOnClickListener(mClickListener);
        mjsdk_colorpane_c4.setOnClickListener(mClickListener);
        mjsdk_colorpane_c5.setOnClickListener(mClickListener);
        mjsdk_colorpane_c6.setOnClickListener(mClickListener);
        mjsdk_colorpane_c7.setOnClickListener(mClickListener);
        mjsdk_colorpane_c8.setOnClickListener(mClickListener);
        mjsdk_colorpane_c9.setOnClickListener(mClickListener);

        mColorC1 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c1"));
        mjsdk_colorpane_c1.setImageTintList(ColorStateList.valueOf(mColorC1));
        mColorC2 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c2"));
        mjsdk_colorpane_c2.setImageTintList(ColorStateList.valueOf(mColorC2));
        mColorC3 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c3"));
        mjsdk_colorpane_c3.setImageTintList(ColorStateList.valueOf(mColorC3));
        mColorC4 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c4"));
        mjsdk_colorpane_c4.setImageTintList(ColorStateList.valueOf(mColorC4));
        mColorC5 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c5"));
        mjsdk_colorpane_c5.setImageTintList(ColorStateList.valueOf(mColorC5));
        mColorC6 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c6"));
        mjsdk_colorpane_c6.setImageTintList(ColorStateList.valueOf(mColorC6));
        mColorC7 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c7"));
        mjsdk_colorpane_c7.setImageTintList(ColorStateList.valueOf(mColorC7));
        mColorC8 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c8"));
        mjsdk_colorpane_c8.setImageTintList(ColorStateList.valueOf(mColorC8));
        mColorC9 = getResources().getColor(
                CommonUtil.getIdByName(getApplicationContext(), "color",
                        "mjsdk_colorpane_c9"));
        mjsdk_colorpane_c9.setImageTintList(ColorStateList.valueOf(mColorC9));
    }

    private void initData() {
        // The default title is replaced by the stored name on the open path. basePath is reset on
        // each launch because the field is static.
        mjsdk_head_title.setText("照片标注");
        basePath = Environment.getExternalStorageDirectory().getPath() + "/jmm/";
        Intent intent = getIntent();
        /**
         * 新建图片编辑
         */
        bCreated = intent.getBooleanExtra("create_imgnote", true);
        String strParams = intent.getStringExtra("params");
        Log.e("imgnote", "params" + strParams);
        try {
            // jParams must parse for either branch below, since both read "markInfo" from it.
            jParams = new JSONObject(strParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mjSdkPhotoBean = new MJSdkPhotoBean();
        // New note: mode 0. The background comes from markInfo.catchePath or, if that is empty,
        // from loadPhotoMarkFile. The background is set only when one of them gives a non-empty
        // path; no download dialog is shown on this path.
        if (bCreated) { // 新增标注
            /**
             * generate an image to be attached to the markup.
             */
            mMode = 0;
            JSONObject jMarkInfo = jParams.optJSONObject("markInfo");
            String strCachePath = jMarkInfo.optString("catchePath");
            if (strCachePath == null || strCachePath.isEmpty()) {
                strCachePath = loadPhotoMarkFile(sPhotoId);
            }
            if (strCachePath != null && !strCachePath.isEmpty())
                mjsdk_imgnote_view.SetBGFile(strCachePath);
        } else { // 打开读取已有的标注文件,获取备注信息、图片路径等
            // Opened note: mode 1. Notes, name and photo id are restored from markInfo and
            // mirrored into the photo bean. The title and notes are applied only when non-empty.
            mMode = 1;
            /**
             * mark is existed, and then re-edit it.
             */
            JSONObject jMarkInfo = jParams.optJSONObject("markInfo");
            sPhotoId = jMarkInfo.optString("photoId");
            sNote = jMarkInfo.optString("notes");
            if (sNote != null && !sNote.isEmpty()) {
                mjsdk_imgnote_view.SetNoteInfo(sNote);
            }
            sPhotoName = jMarkInfo.optString("name");
            if (sPhotoName != null && !sPhotoName.isEmpty()) {
                mjsdk_head_title.setText(sPhotoName);
            }
            mjSdkPhotoBean.name = sPhotoName;
            mjSdkPhotoBean._id = sPhotoId;
            String strCachePath = jMarkInfo.optString("catchePath");
            if (strCachePath == null || strCachePath.isEmpty())
                strCachePath = loadPhotoMarkFile(sPhotoId);
            /**
             * photo is not cached, wait for the file event of the sdk and show the download dialog.
             */
            if (strCachePath == null || strCachePath.isEmpty()) {
                mFileLoadListener = new FileLoadMsgListener();
                MJSdk.getInstance().regMessageListener(mFileLoadListener);
                Bundle bundle = new Bundle();
                bundle.putString("notify", "下载照片...");
                Message msg = mHandler.obtainMessage();
                msg.what = EVENT_SHOW_PROGRESSDLG;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            } else {
                mjsdk_imgnote_view.SetBGFile(strCachePath);
            }
        }
        // Cleared again here so hideProgressDialog works for this instance.
        isDestroyed = false;
    }

    /**
     * Chooses the camera output target by API level. On Q and newer it is a MediaStore image Uri
     * under "Pictures/jmm" plus the dir name. From N through P it is a FileProvider Uri with the
     * authority "<package>.fileprovider" for filePath. Below N it is a plain file Uri. outputUri
     * is published in the static JMMPhotoManager.outputUri before the camera is launched. Nothing
     * happens when PhotoManager gives no path.
     */
    private void startCamera() {
        String filePath = PhotoManager.getFilePath(PhotoManager.generateDirName(PhotoType.HOUSE), PhotoManager.generateFileName(PhotoType.HOUSE));
        if (filePath != null) {
            Log.d("imgnote", "new photo url:" + filePath);
            //设置拍照图片的输出路径
            Uri outputUri = null;
            Uri uriPath = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                String dirName = "Pictures/jmm" + PhotoManager.generateDirName(PhotoType.HOUSE);
                Log.d("imgnote", "dirName:" + dirName);
                outputUri = CommonUtil.createImageUri(this, dirName);
                uriPath = outputUri;
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                String packageName = getApplicationContext().getPackageName();
                uriPath = FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(filePath));
                outputUri = uriPath;
            } else {
                outputUri = Uri.fromFile(new File(filePath));
                uriPath = Uri.fromFile(new File(filePath));
            }
            // mPhotoUri and mPhotoPath are what onActivityResult uses to locate the taken photo.
            if (uriPath != null)
                mPhotoUri = uriPath;
            mPhotoPath = filePath;
            JMMPhotoManager.outputUri = outputUri;//保存Uri
            Log.d("imgnote-path", outputUri.getPath());
            SystemIntentUtils.getInstance().toCamera(JMMImgNoteActivity.this);
        }
    }

    /**
     * 设备摄像头是否可用
     *
     * @return
     */
    public static boolean isCameraUseable() {
        boolean result = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            result = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return result;
    }

    /**
     * Android 6.0 以上版本处理危险权限方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQ_WRITE_EXTERNAL_STORAGE_PERMISSION:
                boolean granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }

                if (granted) {
                    startCamera();
                } else {
                    //若是禁止后提醒并且退出
                    ToastUtil.showMessage("权限不够，请在设置中打开权限！");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    finish();
                    return;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    public void finish() {
        MeasureDevice.getInstance().setBluetoothListener(null);
        MeasureDevice.getInstance().setActivity(null);
        if (mFileLoadListener != null) {
            MJSdk.getInstance().unregMessageListener(mFileLoadListener);
        }
        Intent intent = getIntent();
        intent.putExtra("notes", mjsdk_imgnote_view.ExportNote());
        if (mMode != 0) {
            intent.putExtra("tmpPath", basePath);
            intent.putExtra("mode", mMode);
            if (jParams != null)
                intent.putExtra("params", jParams.toString());
            else
                intent.putExtra("params", "");
            if (sPhotoId != null)
                intent.putExtra("photoId", sPhotoId);
            else
                intent.putExtra("photoId", "");
            Log.e("imgnote", "set imgnote activity result.");
        }
        if (sPhotoName != null) {
            intent.putExtra("name", sPhotoName);
        }
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // 拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    Log.e("imgnote", "photo output:" + mPhotoPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        copyUriToFile(mPhotoUri, mPhotoPath);
                    }
                    addPhoto(mPhotoPath);
                } else {
                    finish();
                }
                break;
        }
    }

    // 默认选中移动按钮
    private void defaultMoveMode() {
        if (mjsdk_imgnote_view.GetMode() != 2) {
            mjsdk_imgnote_view.SetMode(2);
            mjsdk_imgnote_yidong.setChecked(true);
        } else {
            mjsdk_imgnote_view.SetMode(3);
            mjsdk_imgnote_yidong.setChecked(false);
        }
        mjsdk_imgnote_line.setChecked(false);
        mjsdk_imgnote_text.setChecked(false);
    }

    /**
     * 拉伸切换
     */
    private void SwitchMode(int id) {
        int mode = mjsdk_imgnote_view.GetMode();
        if (id == ID_Mode_Line) {
            if (mode != 0) {
                mjsdk_imgnote_view.SetMode(0);
                mjsdk_imgnote_line.setChecked(true);
            } else {
                mjsdk_imgnote_view.SetMode(3);
                mjsdk_imgnote_line.setChecked(false);
            }
            mjsdk_imgnote_text.setChecked(false);
            mjsdk_imgnote_yidong.setChecked(false);
        } else if (id == ID_Mode_Text) {
            if (mode != 1) {
                mjsdk_imgnote_view.SetMode(1);
                mjsdk_imgnote_text.setChecked(true);
            } else {
                mjsdk_imgnote_view.SetMode(3);
                mjsdk_imgnote_text.setChecked(false);
            }
            mjsdk_imgnote_line.setChecked(false);
            mjsdk_imgnote_yidong.setChecked(false);
        } else if (id == ID_Mode_Move) {
            if (mode != 2) {
                mjsdk_imgnote_view.SetMode(2);
                mjsdk_imgnote_yidong.setChecked(true);
            } else {
                mjsdk_imgnote_view.SetMode(3);
                mjsdk_imgnote_yidong.setChecked(false);
            }
            mjsdk_imgnote_line.setChecked(false);
            mjsdk_imgnote_text.setChecked(false);
        }
    }

    /**
     * @param isShowBottomPane 是否显示底部栏
     * @param onlyNumber       是否只能输入数字
     */
    private void refreshBottomView(boolean isShowBottomPane,
                                   boolean onlyNumber) {
        if (isShowBottomPane) {
            if (smode == null) {
                //选中移动点
                SwitchMode(ID_Mode_Move);
            }
            mjsdk_imgnote_bottom_pane.setVisibility(View.VISIBLE);
            mjsdk_imgnote_value.setVisibility(View.GONE);
            hideInputMethod(mjsdk_imgnote_edt_value);
        } else {
            if (onlyNumber) {
                // 快速移动光标键盘弹出数字键盘
                mjsdk_imgnote_edt_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                mjsdk_imgnote_hint.setVisibility(View.VISIBLE);
                mjsdk_imgnote_edt_value.setText(splitNumberString(mjsdk_imgnote_view
                        .GetNoteValue()));
            } else {
                // 标注线（点）的时候键盘调用正常键盘
                mjsdk_imgnote_edt_value.setInputType(InputType.TYPE_CLASS_TEXT);
                mjsdk_imgnote_hint.setVisibility(View.GONE);
                mjsdk_imgnote_edt_value.setText(mjsdk_imgnote_view.GetNoteValue());
            }
            mjsdk_imgnote_bottom_pane.setVisibility(View.GONE);
            mjsdk_imgnote_value.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blocks further taps, swaps the static icon for the animated view, reloads the animation
     * drawable from its resource and starts it.
     */
    private void wifiAnimation() {
        isOnClick = false;
        mjsdk_imgnote_animation.setVisibility(View.VISIBLE);
        mjsdk_imgnote_animation_state.setVisibility(View.GONE);
        mjsdk_imgnote_animation.setBackgroundResource(CommonUtil.getIdByName(getApplicationContext(), "drawable", "mjsdk_wifi_animation"));
        animationDrawable = (AnimationDrawable) mjsdk_imgnote_animation
                .getBackground();
        animationDrawable.start();
    }

    /**
     * Connected state: the animation stops and the "on" icon shows. isOnClick stays false, so taps
     * are rejected while connected.
     */
    private void wifiOn() {
        isOnClick = false;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mjsdk_imgnote_animation.setVisibility(View.GONE);
        mjsdk_imgnote_animation_state.setVisibility(View.VISIBLE);
        mjsdk_imgnote_animation_state.setImageResource(CommonUtil.getIdByName(getApplicationContext(), "drawable", "mjsdk_bluetooth_on"));
    }

    /**
     * Idle or failed state: taps are accepted again and the "off" icon shows.
     */
    private void wifiAnimationClose() {
        isOnClick = true;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mjsdk_imgnote_animation.setVisibility(View.GONE);
        mjsdk_imgnote_animation_state.setVisibility(View.VISIBLE);
        mjsdk_imgnote_animation_state.setImageResource(CommonUtil.getIdByName(getApplicationContext(), "drawable", "mjsdk_bluetooth_off"));
    }

    /**
     * try-with-resources closes the stream. A null stream returns without writing, and an
     * IOException is only logged; in both cases onActivityResult still calls addPhoto with the
     * path.
     */
    private void copyUriToFile(Uri uri, String path) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return;
            FileUtil.writeBytesToFile(in, new File(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The path passes to the thread only through sAddPhotoPath, which must be set before the
     * thread starts.
     */
    private void addPhoto(String sPath) {
        Log.e("imgnote", "add photo:" + sPath);
        sAddPhotoPath = sPath;
        new Thread(addPhotoRunnable).start();
    }

    /**
     * Runs off the main thread, so the dialog is shown and hidden through mHandler. The hide
     * message is queued only after HandlePhoto returns.
     */
    private Runnable addPhotoRunnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putString("notify", "压缩照片...");
            Message msg = mHandler.obtainMessage();
            msg.what = EVENT_SHOW_PROGRESSDLG;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            HandlePhoto();
            mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESSDLG);
        }
    };

    /**
     * Derives the output name from the last dot, e.g. "/d/IMG_7.jpg" gives extension "jpg" and
     * migName "/d/IMG_7_1.jpg". The source is decoded, zoomed by CommonUtil.imageZoom, rotated
     * when its EXIF angle is positive, saved and then announced with MSG_ADD_IMG. On a decode
     * failure it returns early without posting the message.
     */
    private void HandlePhoto() {
        Log.e("imgnote", "handle photo ..." + sAddPhotoPath);
        bAddPhotoOk = false;
        /**
         判断照片旋转的角度
         */
        int angle = CommonUtil.readPictureDegree(sAddPhotoPath);
        int posDotBegin = sAddPhotoPath.lastIndexOf(".");
        String migName = "";
        String filePathName = sAddPhotoPath;
        String fileName = filePathName.substring(posDotBegin + 1);
        migName = filePathName.substring(0, posDotBegin) + "_1.";
        migName += fileName;
        try {
            Bitmap bp = null;
            /**
             对bitmap图片进行转码
             */
            Log.e("imgnote", "handle photo decode file:" + filePathName);
            bp = BitmapFactory.decodeFile(filePathName);
            Log.e("imgnote", "handle photo 2");
            if (bp == null) {
                ToastUtil.showMessage("照片不存在");
                Log.e("imgnote", "decode file failed:" + filePathName);
                hideProgressDialog();
                return;
            }
            mPhotoBmp=null;
            Log.e("imgnote", "handle photo 3");
            Bitmap bitmap = CommonUtil.imageZoom(bp);
            Log.e("imgnote", "handle photo 4");
            Log.e("imgnote", "save photo to:" + migName);
            Bitmap angleBitmap;
            if (angle > 0) {
                Log.e("imgnote", "handle photo 5");
                angleBitmap = CommonUtil.rotaingImageView(angle, bitmap);
                Log.e("imgnote", "handle photo 6");
                mPhotoBmp = angleBitmap;
                // Saved with the current basePath and the derived name; the rotated bitmap
                // replaces the unrotated one as mPhotoBmp.
                CommonUtil.saveFile(basePath, angleBitmap, migName);
                Log.e("imgnote", "handle photo 7");
            } else {
                /**
                 保存文件路径
                 */
                mPhotoBmp = bitmap;
                Log.e("imgnote", "handle photo 8");
                CommonUtil.saveFile(basePath, bitmap, migName);
            }
            // From here basePath names the new file, so MSG_ADD_IMG loads it and finish() returns
            // it as "tmpPath".
            basePath = migName;
            bAddPhotoOk = true;
            // An opened note becomes a re-edit (mode 2) and its old notes are dropped, since they
            // belong to the previous photo.
            if (mMode == 1) {
                sNote = "";
                mMode = 2;
            }
            // Posted from the worker thread; the view reload runs in mHandler on the main thread.
            Bundle bundle = new Bundle();
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_ADD_IMG;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"ns":"image","cmd":"get_mark_catche_path","photoId":…} to the SDK synchronously. It
     * returns result.catchePath only when the errorCode inside "result" is 0; otherwise, or on a
     * JSON error, it returns null.
     */
    private String getPhotoMarkPath(String photoId) {
        JSONObject o = new JSONObject();
        try {
            o.put("ns", "image");
            o.put("cmd", "get_mark_catche_path");
            o.put("photoId", photoId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String results = o.toString();
        results = MJSdk.getInstance().Execute(results);
        Log.e("imgnote", "get_mark_catche_path ret:" + results);
        JSONObject jRet = null;
        try {
            jRet = new JSONObject(results);
            JSONObject jResult = jRet.optJSONObject("result");
            int errCode = jResult.optInt("errorCode");
            if (errCode == 0) {
                return jResult.optString("catchePath");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same request shape with cmd "load_mark_photo_file". Here errorCode is read at the top level
     * of the reply, not inside "result". It returns result.catchePath on 0 and null otherwise;
     * initData treats null and empty the same way.
     */
    private String loadPhotoMarkFile(String photoId) {
        JSONObject o = new JSONObject();
        try {
            o.put("ns", "image");
            o.put("cmd", "load_mark_photo_file");
            o.put("photoId", photoId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String results = o.toString();
        results = MJSdk.getInstance().Execute(results);
        Log.e("imgnote", "load_mark_photo_file ret:" + results);
        JSONObject jRet = null;
        try {
            jRet = new JSONObject(results);
            int errCode = jRet.optInt("errorCode");
            if (errCode == 0) {
                JSONObject jResult = jRet.optJSONObject("result");
                String sPath = jResult.optString("catchePath");
                return sPath;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 快速移动光标方法,数字分割,numFinal为获得的数字类型防止没有数字时候的空指针异常;
     *
     * @param numStr
     * @return String
     */
    public static String splitNumberString(String numStr) {
        String numFinal = "0";
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(numStr);
        if (m.find()) {
            if (!"".equals(m.group())) {
                System.out.println(m.group());
            }
            numFinal = m.group();
        }
        return numFinal;
    }


    /**
     * Built once and reused. It cannot be cancelled by touch, but the back key dismisses it.
     * Returning false leaves the key event to the dialog's default handling.
     */
    private void initProgressDialog() {
        if (progressDialog != null) return;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal, whether by back key or by hideProgressDialog, calls the hook
                // below, which does nothing here.
                onProgressDlgDismiss();
            }
        });
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });
    }

    public void showProgressDialog() {
        if (progressDialog == null) initProgressDialog();
        // Same as the message variant but with a fixed loading text.
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) initProgressDialog();
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing and whose activity is not destroyed; any exception
     * from dismiss is logged and swallowed.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing() && !isDestroyed) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onProgressDlgDismiss() {
    }

    /**
     * Static, so any view can be passed. "input_method" is Context.INPUT_METHOD_SERVICE, and flag
     * 2 is HIDE_NOT_ALWAYS. It returns the manager's result, or false when the view or its context
     * is null.
     */
    public static boolean hideInputMethod(View view) {
        if (view != null && view.getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            return inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 2);
        }
        return false;
    }


    /**
     * 隐藏软键盘(可用于所有Activity)
     */
    public void closeInputMethod() {
        InputMethodManager inputMethodManager;
        try {
            inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception exception) {
        }
    }
}
