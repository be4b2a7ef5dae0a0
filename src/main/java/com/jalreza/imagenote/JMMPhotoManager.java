/*
 * Lets an activity get a photo from the camera or the gallery, optionally passing it through a
 * crop step, and reports the resulting file path through PhotoReturnInterface. The dialog handler
 * picks a destination URI that suits the Android version, stores it in the static outputUri, and
 * then launches the system activity. onActivityResult later reads that same outputUri, so a dialog
 * choice or selectPhoto must run before its result arrives. The static noCrop flag decides whether
 * a result goes straight to the callback or through toCrop first. File paths are built from
 * external storage, externalPath and the photo type's directory name.
 */
package com.jalreza.imagenote;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.jalreza.bean.PhotoType;
import com.jalreza.fragment.JMMNewPhotoDialogFragment;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.SystemIntentUtils;
import com.jalreza.utils.Uri2PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JMMPhotoManager {
    private static List<String> dialogSelectionItems = new ArrayList<String>(2) {
        {
            add("拍摄新照片");
            add("从相册选取");
        }
    };
    /**
     * Set on each dialog click to the type's directory name; being static, it is shared by every
     * manager.
     */
    public static String tempCachePath;
    /**
     * Static, so assigning it through showCameraDialog changes the crop behaviour of every
     * JMMPhotoManager instance.
     */
    private static boolean noCrop;

    /**
     * Static destination URI, written by the dialog handler and selectPhoto and read back in
     * onActivityResult for request codes 1 and 3.
     */
    public static Uri outputUri;
    /**
     * Used both under external storage for file paths and after "Pictures" in the relative
     * directory passed to CommonUtil.createImageUri on Android 10 and later.
     */
    public static String externalPath = "/mjlf";
    private PhotoReturnInterface mPhotoCallback;
    String[] photoSources = {"拍摄新照片", "从相册选取"};

    public void setPhotoReturn(PhotoReturnInterface p) {
        mPhotoCallback = p;
    }

    /**
     * noCrop is unboxed into the static boolean, so it must not be null.
     */
    public void showCameraDialog(final Activity activity, final PhotoType photoType, Boolean noCrop) {
        this.noCrop = noCrop;
        buildCameraDialog(activity, photoType);
    }

    public void buildCameraDialog(final Activity activity, final PhotoType photoType) {
        final JMMNewPhotoDialogFragment itemsDialogFragment = new JMMNewPhotoDialogFragment();

        itemsDialogFragment.show(activity.getFragmentManager(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tempCachePath = generateDirName(photoType);
                        String path = getFilePath(tempCachePath, generateFileName(photoType));

                        boolean needProvider = false;
                        // Three URI strategies: at 29 and above a URI from
                        // CommonUtil.createImageUri, from 24 to 28 a URI built per choice below,
                        // and below 24 a plain file URI for path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            //Android 10
                            String dirName = "Pictures" + externalPath + generateDirName(photoType);
                            Log.d("imgnote", "dirName:" + dirName);
                            outputUri = CommonUtil.createImageUri(activity, dirName);

                        } else if (Build.VERSION.SDK_INT >= 24) {
                            needProvider = true;
                        } else {
                            outputUri = Uri.fromFile(new File(path));
                        }

                        switch (which) {
                            case 0:
                                if (needProvider) {
                                    // From API 24 to 28 the camera gets the content URI returned
                                    // by inserting a MediaStore row whose DATA column is the
                                    // target file.
                                    ContentValues values = new ContentValues(1);
                                    values.put(MediaStore.Images.Media.DATA, new File(path).getAbsolutePath());
                                    outputUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                }

                                SystemIntentUtils.getInstance().toCamera(activity);
                                break;
                            case 1:
                                if (needProvider) {
                                    // The authority is the package name plus ".fileprovider", so
                                    // it must match the provider declared for the app.
                                    outputUri = FileProvider.getUriForFile(
                                            activity,
                                            activity.getPackageName() + ".fileprovider",
                                            new File(path));
                                }
                                SystemIntentUtils.getInstance().toPhotoAlbum(activity);
                                break;
                            case 2:
                                // Choice 2 requires the activity to implement JMMIRepairPhoto or
                                // the cast throws ClassCastException; the null check guards only
                                // against a null activity.
                                JMMIRepairPhoto repair = (JMMIRepairPhoto) activity;
                                if (repair != null) repair.repairFromSandbox();
                                break;
                        }

                        // Runs for every value of which, including ones no case handles.
                        itemsDialogFragment.dismiss();
                    }
                });
    }

    /**
     * Unlike the dialog, this always uses a file URI whatever the API level, and which 1 means
     * camera and 2 means album; any other value only updates outputUri.
     */
    public void selectPhoto(Activity activity, final PhotoType photoType, int which) {
        String fileName = getFilePath(generateDirName(photoType), generateFileName(photoType));
        outputUri = Uri.fromFile(new File(fileName));

        switch (which) {
            case 1:
                SystemIntentUtils.getInstance().toCamera(activity);
                break;
            case 2:
                SystemIntentUtils.getInstance().toPhotoAlbum(activity);
                break;
        }
    }


    public static String generateDirName(PhotoType photoType) {
        return photoType.getFileName();
    }

    /**
     * Profile photos reuse one fixed name, so a new one replaces the last; other types append the
     * current millis, e.g. dir "/notes" at millis 123 gives "/notes_123.png".
     */
    public static String generateFileName(PhotoType photoType) {
        if (PhotoType.PROFILE == photoType) {
            return String.format("%s.png", generateDirName(photoType));
        } else {
            // standard image
            return String.format("%s_%s.png", generateDirName(photoType), System.currentTimeMillis());
        }
    }

    /**
     * Creates the directory when it is missing and returns null when mkdirs fails; e.g. dirName
     * "/notes" yields <external storage>/mjlf/notes/<fileName>.
     */
    public static String getFilePath(String dirName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + externalPath + dirName);

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File mImageFile = new File(dir, fileName);
        return mImageFile.getPath();
    }

    public void onActivityResult(PhotoType photoType, int requestCode, int resultCode,
                                 Intent data, Activity activity) {
        // Cancelled or failed results return here, so the callback is not invoked.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {

            case 1:
                if (noCrop) {
                    if (this.mPhotoCallback != null) {
                        // A content URI has no usable file path, so Uri2PathUtil resolves it to
                        // one.
                        String cameraPath = outputUri.getPath();
                        if (ContentResolver.SCHEME_CONTENT.equals(outputUri.getScheme())) {
                            cameraPath = Uri2PathUtil.getRealPathFromUri(activity, outputUri);
                        }
                        mPhotoCallback.onNewPhotoReturn(cameraPath);
                    }
                } else {
                    toCrop(activity, outputUri, photoType);
                }
                break;

            case 2:
                // The callback receives the path of the picked image worked out below.
                if (noCrop) {
                    Uri uri = data.getData();
                    String type = data.getType();
                    String path;
                    // A file URI of image or unknown type gives its path directly, still
                    // URL-encoded; any other URI is looked up through the DATA column.
                    if (uri.getScheme().equals("file") &&
                            (type == null || type.contains("image/"))) {
                        path = uri.getEncodedPath();
                    } else {
                        path = getFilePathByFileUri(activity, data.getData());
                    }

                    if (this.mPhotoCallback != null) mPhotoCallback.onNewPhotoReturn(path);
                } else {
                    toCrop(activity, data.getData(), photoType);
                }
                break;

            case 3:
                if (this.mPhotoCallback != null) {
                    // Reports the path of outputUri; on Android 10 and later it is resolved
                    // through Uri2PathUtil, as that URI comes from CommonUtil.createImageUri.
                    String realPath = outputUri.getPath();
                    if (Build.VERSION.SDK_INT >= 29) {
                        realPath = Uri2PathUtil.getRealPathFromUri(activity, outputUri);
                    }
                    mPhotoCallback.onNewPhotoReturn(realPath);
                }
                break;
        }
    }

    public interface PhotoReturnInterface {
        void onNewPhotoReturn(String photo);
    }

    /**
     * Queries every column of the URI and returns DATA from the first row, or null when the query
     * returns no rows.
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String imgPath;
        if (cursor.moveToFirst()) {
            imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } else {
            imgPath = null;
        }
        cursor.close();
        return imgPath;
    }


    private static void toCrop(Activity activity, Uri uri, PhotoType photoType) {
        String path = getFilePath(generateDirName(photoType), generateFileName(photoType));
        SystemIntentUtils.getInstance().toCropPhoto(activity, uri, path, photoType);
    }

    /**
     * Turns a file URI for an image into its MediaStore content URI by matching the decoded path
     * against the DATA column; any other URI is returned unchanged.
     */
    public static Uri getUri(Context context, Intent data) {
        Uri uri = data.getData();
        String type = data.getType();

        if (uri.getScheme().equals("file") &&
                (type == null || type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");

                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(),
                        new String[]{path},
                        null);

                int index = 0;
                // If several rows match, the ID of the last one is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }

                if (index == 0) {
                    // do nothing
                } else {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }

        return uri;
    }

}
