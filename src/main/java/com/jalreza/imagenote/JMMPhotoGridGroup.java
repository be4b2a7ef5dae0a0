package com.jalreza.imagenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalreza.bean.MJSdkPhotoBean;
import com.jalreza.bean.MJSdkPhotoReq;
import com.jalreza.bean.PhotoType;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.MJSdkImageDownLoader;
import com.jalreza.utils.MJSitPhotoSPUtil;
import com.jalreza.utils.ToastUtil;
import com.jalreza.utils.Uri2PathUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The photos of one house element (a house, a screenshot, a user), in a grid. The list comes from
 * the engine's image/query_photo_list; a new photo (camera or album) is stored with create_photo;
 * tapping a photo opens it in JMMImgNoteActivity, whose notes are saved with change_photo_notes
 * (or, when the photo was shot again there, create_photo plus delete_photo); in edit mode a tap
 * deletes. Every photo seen is also kept in a backup (MJSitPhotoSPUtil), from which
 * recoveryBackupsDataFromSandbox gives the engine back the photos it has lost
 * (repair_photo_info). The host activity must pass its activity results to onActivityResult.
 * Layouts: mjsdk_photo_list_group and mjsdk_photo_item, looked up by name.
 */
public class JMMPhotoGridGroup extends LinearLayout {
    private static final String TAG = "photogrid";
    /** Request code of JMMImgNoteActivity; 1, 2 and 3 are the camera, album and crop. */
    private static final int REQ_IMG_NOTE = 11;
    /**
     * Used when waitEvent gives no usable name.
     */
    private static final String DEFAULT_WAIT_EVENT = "event_sync_photo_list_complete";
    /**
     * One load may wait up to this many times; the next waitEvent gives up. Every action that
     * reloads resets the count.
     */
    private static final int MAX_WAITS = 3;

    protected Activity mActivity;
    protected ImageButton mjsdk_nav_left;
    protected TextView mjsdk_head_title;
    protected TextView mjsdk_nav_right_txt;
    private View mjsdk_common_header;
    private GridView mjsdk_photo_grid;
    private TextView mjsdk_photo_empty;
    private View mjsdk_photo_new;

    private String sHouseId;
    private String sIdType;
    private String sElementIdentifer;
    private String sPhotoType = "photo";
    private final List<MJSdkPhotoBean> mPhotos = new ArrayList<>();
    private final PhotoAdapter mAdapter = new PhotoAdapter();
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so photo copies and thumbnail decodes run one at a time. It is shut down in
     * doDestroy and cannot take work afterwards.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private MJSdkImageDownLoader mDownloader;
    private JMMPhotoManager mPhotoManager;
    private MJSdk.MessageListener mWaitListener;
    private int mWaitCount;
    private boolean bEditMode;
    private boolean bNewButtonShown = true;
    /**
     * Set while the camera or album chooser is open, so results with codes 1 and 2 that this grid
     * did not start are ignored.
     */
    private boolean bPickingPhoto;
    private boolean bDestroyed;

    public JMMPhotoGridGroup(Activity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
        ToastUtil.init(activity.getApplicationContext());
        // Layouts and ids are looked up by name through id(), so the resources must keep these
        // names.
        LayoutInflater.from(activity).inflate(id("layout", "mjsdk_photo_list_group"), this, true);
        mjsdk_common_header = findViewById(id("id", "mjsdk_common_header"));
        mjsdk_nav_left = (ImageButton) findViewById(id("id", "mjsdk_nav_left"));
        mjsdk_head_title = (TextView) findViewById(id("id", "mjsdk_head_title"));
        mjsdk_nav_right_txt = (TextView) findViewById(id("id", "mjsdk_nav_right_txt"));
        mjsdk_photo_grid = (GridView) findViewById(id("id", "mjsdk_photo_grid"));
        mjsdk_photo_empty = (TextView) findViewById(id("id", "mjsdk_photo_empty"));
        mjsdk_photo_new = findViewById(id("id", "mjsdk_photo_new"));

        mjsdk_head_title.setText("现场照片");
        mjsdk_nav_left.setVisibility(VISIBLE);
        mjsdk_nav_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity.
                mActivity.finish();
            }
        });
        mjsdk_nav_right_txt.setVisibility(VISIBLE);
        mjsdk_nav_right_txt.setText("编辑");
        mjsdk_nav_right_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlEdit();
            }
        });
        mjsdk_photo_new.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newPhoto();
            }
        });
        mjsdk_photo_grid.setAdapter(mAdapter);
        mjsdk_photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPhotos directly; the adapter reads the same list, so the
                // two stay in step.
                MJSdkPhotoBean bean = mPhotos.get(position);
                if (bEditMode) {
                    confirmDelete(bean);
                } else {
                    openNotes(bean);
                }
            }
        });
        // showThumb downloads photos without a catchePath into this folder.
        mDownloader = new MJSdkImageDownLoader(activity, activity.getCacheDir().getPath() + "/photogrid");
        // Shows the empty state until data is loaded.
        refreshViews();
    }

    private int id(String type, String name) {
        return CommonUtil.getIdByName(mActivity.getApplicationContext(), type, name);
    }

    /**
     * idType "_id" means houseId is the house's id, any other value that it is a contract number.
     */
    public void initData(String houseId, String idType, String elementIdentifer) {
        initData(houseId, idType, elementIdentifer, "photo");
    }

    /**
     * Loads at once on the calling thread. An empty photoType becomes "photo". The values also
     * form the backup key.
     */
    public void initData(String houseId, String idType, String elementIdentifer, String photoType) {
        sHouseId = houseId;
        sIdType = idType;
        sElementIdentifer = elementIdentifer;
        sPhotoType = TextUtils.isEmpty(photoType) ? "photo" : photoType;
        // A new element gets a fresh wait budget.
        mWaitCount = 0;
        loadPhotos();
    }

    public void showHeader(boolean show) {
        mjsdk_common_header.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNewButton(boolean show) {
        bNewButtonShown = show;
        refreshViews();
    }

    /**
     * Switches edit mode (a tap deletes a photo) on or off and returns whether it is now on.
     */
    public boolean controlEdit() {
        bEditMode = !bEditMode;
        mjsdk_nav_right_txt.setText(bEditMode ? "完成" : "编辑");
        // Redraws every item, so the delete marks follow the mode.
        mAdapter.notifyDataSetChanged();
        return bEditMode;
    }

    /**
     * Ends the grid for good. A shut-down executor takes no more tasks, so call this only when the
     * host is finishing.
     */
    public void doDestroy() {
        bDestroyed = true;
        unregisterWait();
        mHandler.removeCallbacksAndMessages(null);
        // A task still running may post afterwards; the new-photo result checks bDestroyed.
        mExecutor.shutdownNow();
        mDownloader.cancelTasks();
    }

    // ---- listing ----

    private void loadPhotos() {
        // Without an element nothing can be queried, and the empty view is shown.
        if (sElementIdentifer == null || bDestroyed) {
            refreshViews();
            return;
        }
        MJSdkPhotoReq.MJSdkPhotoQueryReq req = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        req.photoType = sPhotoType;
        fillCond(req.cond);
        // Execute returns the answer directly, so the engine is asked on the caller's thread.
        String resp = MJSdk.getInstance().Execute(req.getString());
        Log.d(TAG, "query_photo_list: " + resp);
        if (resp == null) {
            refreshViews();
            return;
        }
        try {
            JSONObject root = new JSONObject(resp);
            // On an engine error the current list stays on screen and a toast is shown.
            if (root.optInt("errorCode") > 0) {
                ToastUtil.showMessage(root.optString("errorMessage", "获取照片失败"));
                return;
            }
            JSONObject result = root.optJSONObject("result");
            // A missing result shows an empty list. The backup keeps its entries, because an empty
            // list removes nothing.
            if (result == null) {
                setPhotos(new ArrayList<MJSdkPhotoBean>());
                return;
            }
            // The list is not ready yet. Nothing on screen changes until the event arrives.
            if (result.has("waitEvent") && !result.isNull("waitEvent")) {
                waitFor(eventName(result.opt("waitEvent")));
                return;
            }
            JSONArray array = result.optJSONArray("photos");
            List<MJSdkPhotoBean> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(mGson.fromJson(array.getJSONObject(i).toString(), MJSdkPhotoBean.class));
                }
            }
            setPhotos(list);
        } catch (JSONException e) {
            // One bad entry drops the whole refresh, and the old list stays.
            Log.e(TAG, "bad photo list: " + resp);
        }
    }

    /**
     * waitEvent may be an object with "event" or "name", or a plain value. {"name":"x"} gives "x";
     * {} or "" gives DEFAULT_WAIT_EVENT.
     */
    private static String eventName(Object waitEvent) {
        if (waitEvent instanceof JSONObject) {
            JSONObject obj = (JSONObject) waitEvent;
            String name = obj.optString("event", obj.optString("name"));
            return TextUtils.isEmpty(name) ? DEFAULT_WAIT_EVENT : name;
        }
        String name = String.valueOf(waitEvent);
        return TextUtils.isEmpty(name) ? DEFAULT_WAIT_EVENT : name;
    }

    /**
     * The engine is still fetching the list: ask again once it sends the named event.
     */
    private void waitFor(final String event) {
        // Only one wait listener is registered at a time.
        unregisterWait();
        // With MAX_WAITS 3, the fourth waitEvent in a row logs and stops; the list stays as it
        // was.
        if (++mWaitCount > MAX_WAITS) {
            Log.e(TAG, "photo list still waiting after " + MAX_WAITS + " tries");
            return;
        }
        mWaitListener = new MJSdk.MessageListener() {
            @Override
            public void onSdkEvent(String message) {
                try {
                    JSONObject obj = new JSONObject(message);
                    // Other events are ignored, and the listener stays for the awaited one.
                    if (!event.equals(obj.optString("event"))) {
                        return;
                    }
                    final JSONObject error = obj.optJSONObject("exceptionError");
                    // The event may be delivered on any thread. Unregistering and reloading are
                    // posted to the main thread, as unregisterWait requires.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            unregisterWait();
                            // An error in the event ends the wait with a toast and no reload.
                            if (error != null && error.optInt("errorCode") > 0) {
                                ToastUtil.showMessage(error.optString("errorMessage", "获取照片失败"));
                            } else {
                                loadPhotos();
                            }
                        }
                    });
                } catch (JSONException ignored) {
                }
            }
        };
        MJSdk.getInstance().regMessageListener(mWaitListener);
    }

    private void unregisterWait() {
        if (mWaitListener != null) {
            // Called from the main thread only, never from inside callMessageListener.
            MJSdk.getInstance().unregMessageListener(mWaitListener);
            mWaitListener = null;
        }
    }

    private void setPhotos(List<MJSdkPhotoBean> list) {
        mPhotos.clear();
        // Copied into mPhotos, which the adapter reads.
        mPhotos.addAll(list);
        // Every listed photo goes into the backup. Only deletePhoto removes an entry, so photos
        // the engine loses stay there for recovery.
        backup(list, null);
        refreshViews();
    }

    private void refreshViews() {
        mjsdk_photo_empty.setVisibility(mPhotos.isEmpty() ? VISIBLE : GONE);
        mjsdk_photo_new.setVisibility(bNewButtonShown ? VISIBLE : GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void fillCond(MJSdkPhotoReq.MJSdkPhotoCond cond) {
        if (isContractNo()) {
            cond.contractNo = sHouseId;
        } else {
            cond.houseId = sHouseId;
        }
        cond.elementIdentifer = sElementIdentifer;
    }

    private boolean isContractNo() {
        // A null idType counts as a house id.
        return sIdType != null && !"_id".equals(sIdType);
    }

    private boolean execute(String json, String failMessage) {
        String resp = MJSdk.getInstance().Execute(json);
        try {
            // A null answer from Execute ends in the NullPointerException branch.
            JSONObject root = new JSONObject(resp);
            // A missing errorCode counts as success.
            if (root.optInt("errorCode") == 0) {
                return true;
            }
            ToastUtil.showMessage(failMessage + ":" + root.optString("errorMessage"));
        } catch (JSONException | NullPointerException e) {
            ToastUtil.showMessage(failMessage);
        }
        return false;
    }

    // ---- backup ----

    private String backupKey() {
        // e.g. "photo_backup__id_H1_E1_photo" for idType "_id", house H1, element E1. Changing any
        // part changes the key, and the earlier backup is no longer found.
        return "photo_backup_" + sIdType + "_" + sHouseId + "_" + sElementIdentifer + "_" + sPhotoType;
    }

    private Map<String, MJSdkPhotoBean> readBackup() {
        // Keeps the saved order; a later entry with the same _id replaces an earlier one.
        Map<String, MJSdkPhotoBean> map = new LinkedHashMap<>();
        String json = MJSitPhotoSPUtil.getInstance(mActivity.getApplicationContext()).getSP(backupKey());
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<MJSdkPhotoBean>>() {
            }.getType();
            List<MJSdkPhotoBean> list = mGson.fromJson(json, type);
            if (list != null) {
                for (MJSdkPhotoBean bean : list) {
                    map.put(bean._id, bean);
                }
            }
        }
        return map;
    }

    /**
     * Adds or updates the listed photos in the backup and drops the deleted one, if any.
     */
    private void backup(List<MJSdkPhotoBean> listed, String deletedId) {
        Map<String, MJSdkPhotoBean> map = readBackup();
        for (MJSdkPhotoBean bean : listed) {
            // Entries without an id cannot be keyed and are skipped.
            if (bean._id != null) {
                map.put(bean._id, bean);
            }
        }
        if (deletedId != null) {
            map.remove(deletedId);
        }
        MJSitPhotoSPUtil.getInstance(mActivity.getApplicationContext())
                .setSP(backupKey(), mGson.toJson(new ArrayList<>(map.values())));
    }

    public void recoveryBackupsDataFromSandbox() {
        // Needs initData first.
        if (sElementIdentifer == null) {
            return;
        }
        Map<String, MJSdkPhotoBean> backup = readBackup();
        List<String> present = new ArrayList<>();
        // Compares against mPhotos as last loaded, so run this after a load has finished.
        for (MJSdkPhotoBean bean : mPhotos) {
            present.add(bean._id);
        }
        int repaired = 0;
        for (MJSdkPhotoBean bean : backup.values()) {
            // Only photos whose local file still exists can be repaired; the rest stay in the
            // backup.
            if (present.contains(bean._id) || TextUtils.isEmpty(bean.catchePath)
                    || !new File(bean.catchePath).exists()) {
                continue;
            }
            MJSdkPhotoReq.MJSdkRepairPhotoInfoReq req = new MJSdkPhotoReq.MJSdkRepairPhotoInfoReq();
            req.photoType = sPhotoType;
            req.photoId = bean._id;
            // The whole saved record is sent, including catchePath and notes.
            req.photoInfo = mGson.toJson(bean);
            fillCond(req.cond);
            if (execute(req.getString(), "恢复照片失败")) {
                repaired++;
            }
        }
        ToastUtil.showMessage(repaired > 0 ? "已恢复" + repaired + "张照片" : "没有需要恢复的照片");
        // Reloads with a fresh wait budget, so repaired photos appear.
        mWaitCount = 0;
        loadPhotos();
    }

    // ---- new photo ----

    private void newPhoto() {
        if (mPhotoManager == null) {
            mPhotoManager = new JMMPhotoManager();
        }
        // Set before the chooser opens, so its result is recognised.
        bPickingPhoto = true;
        mPhotoManager.showCameraDialog(mActivity, PhotoType.HOUSE, true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Editor results are handled whether or not a pick is pending.
        if (requestCode == REQ_IMG_NOTE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                saveNotes(data);
            }
            return;
        }
        // Only camera (1) and album (2) results of a pick started here are handled; crop (3) is
        // not.
        if (!bPickingPhoto || (requestCode != 1 && requestCode != 2)) {
            return;
        }
        // Cleared before the result code is checked, so a cancelled pick also ends picking.
        bPickingPhoto = false;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera writes to the Uri kept in JMMPhotoManager; the album returns its Uri in the
        // intent.
        final Uri uri = requestCode == 1 ? JMMPhotoManager.outputUri : (data != null ? data.getData() : null);
        if (uri == null) {
            ToastUtil.showMessage("照片不存在");
            return;
        }
        // Copying, decoding and saving run on the executor; the engine calls are posted back to
        // the main thread.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String path = preparePhoto(uri);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path == null) {
                            ToastUtil.showMessage("照片不存在");
                        } else if (!bDestroyed) {
                            // The name comes from the count at this moment: with 4 photos the new
                            // one is "照片5", so names can repeat after deletes. The list is
                            // reloaded whether or not creation succeeded.
                            createPhoto(path, "照片" + (mPhotos.size() + 1), "[]");
                            mWaitCount = 0;
                            loadPhotos();
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the picked or shot photo, scaled and turned upright, to a new file of the house
     * photo folder; null when it cannot be read.
     */
    private String preparePhoto(Uri uri) {
        // A Uri without a readable file path is copied to a cache file first.
        String src = Uri2PathUtil.getRealPathFromUri(mActivity, uri);
        File tmp = null;
        try {
            if (src == null || !new File(src).exists()) {
                // Deleted in finally on every path.
                tmp = new File(mActivity.getCacheDir(), "pick_" + System.currentTimeMillis());
                InputStream in = mActivity.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                OutputStream out = new FileOutputStream(tmp);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                src = tmp.getPath();
            }
            // The rotation is read from the source file, because the decoded bitmap carries no
            // EXIF data.
            int degree = CommonUtil.readPictureDegree(src);
            Bitmap bitmap = CommonUtil.zoomBitmap(src, 1920f);
            if (bitmap == null) {
                return null;
            }
            if (degree > 0) {
                bitmap = CommonUtil.rotaingImageView(degree, bitmap);
            }
            String name = "photo_" + System.currentTimeMillis() + ".jpg";
            String path = JMMPhotoManager.getFilePath(JMMPhotoManager.generateDirName(PhotoType.HOUSE), name);
            // Falls back to the app's files folder when no house folder path is given.
            if (path == null) {
                path = new File(mActivity.getFilesDir(), name).getPath();
            }
            CommonUtil.saveFile(null, bitmap, path);
            return path;
        } catch (Exception e) {
            Log.e(TAG, "preparePhoto: " + e);
            return null;
        } finally {
            // Only the temporary copy is removed; the saved photo is a separate file.
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    /**
     * Returns whether the engine accepted the photo. Unreadable notes JSON stores no notes.
     */
    private boolean createPhoto(String path, String name, String notesJson) {
        MJSdkPhotoReq.MJSdkPhotoCreateReq req = new MJSdkPhotoReq.MJSdkPhotoCreateReq();
        req.photoType = sPhotoType;
        req.tempImageUrl = path;
        fillCond(req.cond);
        req.photoInfo.name = name;
        req.photoInfo.notes = parseNotes(notesJson);
        return execute(req.getString(), "保存照片失败");
    }

    // ---- notes ----

    private void openNotes(MJSdkPhotoBean bean) {
        try {
            JSONObject markInfo = new JSONObject();
            markInfo.put("photoId", bean._id);
            markInfo.put("name", bean.name);
            markInfo.put("notes", notesOf(bean));
            // An empty catchePath is sent when the path is unset or the file is gone.
            markInfo.put("catchePath", bean.catchePath != null && new File(bean.catchePath).exists()
                    ? bean.catchePath : "");
            JSONObject params = new JSONObject();
            params.put("markInfo", markInfo);
            Intent intent = new Intent(mActivity, JMMImgNoteActivity.class);
            // false opens an existing photo rather than creating one.
            intent.putExtra("create_imgnote", false);
            intent.putExtra("params", params.toString());
            mActivity.startActivityForResult(intent, REQ_IMG_NOTE);
        } catch (JSONException e) {
            Log.e(TAG, "openNotes: " + e);
        }
    }

    /**
     * The notes list wins when it is not empty, then the stored string, then "[]".
     */
    private String notesOf(MJSdkPhotoBean bean) {
        if (bean.notes != null && !bean.notes.isEmpty()) {
            return mGson.toJson(bean.notes);
        }
        return TextUtils.isEmpty(bean.sNotesStr) ? "[]" : bean.sNotesStr;
    }

    private List<JMMNoteBean> parseNotes(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<JMMNoteBean> list = mGson.fromJson(json, new TypeToken<List<JMMNoteBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<JMMNoteBean>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private void saveNotes(Intent data) {
        String photoId = data.getStringExtra("photoId");
        if (TextUtils.isEmpty(photoId)) {
            return;
        }
        MJSdkPhotoBean old = null;
        // There is no break, so the last match wins if ids repeat.
        for (MJSdkPhotoBean bean : mPhotos) {
            if (photoId.equals(bean._id)) {
                old = bean;
            }
        }
        String name = data.getStringExtra("name");
        if (TextUtils.isEmpty(name)) {
            // The name is empty when the photo is no longer listed.
            name = old != null ? old.name : "";
        }
        String notes = data.getStringExtra("notes");
        // Without a mode extra, the photo counts as opened, not reshot.
        int mode = data.getIntExtra("mode", JMMImgNoteActivity.IMG_OPEN);
        String tmpPath = data.getStringExtra("tmpPath");
        if (mode == JMMImgNoteActivity.IMG_REEDIT && !TextUtils.isEmpty(tmpPath)) {
            // The photo was shot again in the editor: store the new one and drop the old.
            if (createPhoto(tmpPath, name, notes)) {
                deletePhoto(photoId);
            }
        } else {
            MJSdkPhotoReq.MJSdkPhotoNotesReq req = new MJSdkPhotoReq.MJSdkPhotoNotesReq();
            req.info.name = name;
            // This request keys the house as cond._id, not houseId as fillCond does, and sends no
            // element condition.
            if (isContractNo()) {
                req.cond.contractNo = sHouseId;
            } else {
                req.cond._id = sHouseId;
            }
            req.photoType = sPhotoType;
            req._id = photoId;
            req.notes = parseNotes(notes);
            // The result is not checked; the reload shows whatever the engine now holds.
            execute(req.getString(), "保存标注失败");
        }
        mWaitCount = 0;
        loadPhotos();
    }

    // ---- delete ----

    private void confirmDelete(final MJSdkPhotoBean bean) {
        new AlertDialog.Builder(mActivity)
                .setMessage("删除照片“" + (bean.name == null ? "" : bean.name) + "”？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is reloaded only after a successful delete.
                        if (deletePhoto(bean._id)) {
                            mWaitCount = 0;
                            loadPhotos();
                        }
                    }
                })
                .show();
    }

    private boolean deletePhoto(String photoId) {
        MJSdkPhotoReq.MJSdkPhotoDelReq req = new MJSdkPhotoReq.MJSdkPhotoDelReq();
        req.photoType = sPhotoType;
        req._id = photoId;
        boolean ok = execute(req.getString(), "删除照片失败");
        if (ok) {
            // Removed from the backup too, so recovery does not bring the photo back.
            backup(new ArrayList<MJSdkPhotoBean>(), photoId);
        }
        return ok;
    }

    // ---- grid ----

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled views are reused; their children are looked up by name on every bind.
                convertView = LayoutInflater.from(mActivity).inflate(id("layout", "mjsdk_photo_item"), parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(id("id", "mjsdk_photo_item_img"));
            TextView name = (TextView) convertView.findViewById(id("id", "mjsdk_photo_item_name"));
            View delete = convertView.findViewById(id("id", "mjsdk_photo_item_delete"));
            MJSdkPhotoBean bean = mPhotos.get(position);
            name.setText(bean.name);
            delete.setVisibility(bEditMode ? VISIBLE : GONE);
            showThumb(img, bean);
            return convertView;
        }
    }

    private void showThumb(final ImageView img, final MJSdkPhotoBean bean) {
        // The tag lets an async load check whether a recycled view still shows this photo.
        final String key = "grid_" + bean._id;
        img.setTag(key);
        Bitmap cached = JMMImageCache.getInstance().getBitmapFromMemoryCache(key);
        // May be null, which clears the recycled view's old picture while loading.
        img.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        // Target width in pixels for both the decode and the download.
        final int width = 300;
        // The local file comes first; the photo is downloaded only when there is none.
        if (!TextUtils.isEmpty(bean.catchePath) && new File(bean.catchePath).exists()) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = JMMImageCache.getInstance().decodeSampledBitmapFromResource(bean.catchePath, width);
                    if (bitmap == null) {
                        return;
                    }
                    JMMImageCache.getInstance().addBitmapToMemoryCache(key, bitmap);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped if the view was recycled for another photo in the meantime.
                            if (key.equals(img.getTag())) {
                                img.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        } else if (!TextUtils.isEmpty(bean.url)) {
            // catchePath is used as the download target when set; otherwise the file is named
            // after _id in the grid cache.
            String local = !TextUtils.isEmpty(bean.catchePath) ? bean.catchePath
                    : mActivity.getCacheDir().getPath() + "/photogrid/" + bean._id + ".jpg";
            // The position argument is not used by this listener, so 0 is passed.
            mDownloader.loadImage(0, bean.url, local, key, width, new MJSdkImageDownLoader.AsyncImageLoaderListener() {
                @Override
                public void onImageLoader(int position, Bitmap bitmap) {
                    if (bitmap != null && key.equals(img.getTag())) {
                        img.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
