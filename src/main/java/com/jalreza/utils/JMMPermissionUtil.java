/*
 * Checks and requests Android runtime permissions for an Activity and reports the outcome through
 * one JMMPermissionResult callback. Each req* method first checks the current grants. When
 * everything is already granted, it calls the callback with true at once and returns true.
 * Otherwise it starts a system request with code 10 and returns false, and the final answer
 * arrives later in onRequestPermissionsResult, which only runs if the hosting Activity forwards
 * its own result call here. The static check* methods only read grants; they never prompt or call
 * back.
 */
package com.jalreza.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Implements the result callback so an Activity can pass its permission results to it; the class
 * does not register itself anywhere.
 */
public class JMMPermissionUtil implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final int PERMISSION_RESULT = 1;
    /**
     * Request code for every prompt this class starts; the literal 10 used in several branches has
     * the same value, so onRequestPermissionsResult handles all of them in one case.
     */
    private static final int REQ_PERMISSION = 10;

    private Activity mActivity;
    /**
     * Receives true or false for each request; may be null, in which case outcomes are only
     * visible through toasts on denial.
     */
    private JMMPermissionResult mPermissionCallback;

    public JMMPermissionUtil(Activity activity, JMMPermissionResult pc) {
        this.mActivity = activity;
        this.mPermissionCallback = pc;
    }

    /**
     * Returns true only when camera and write-storage are both granted and
     * CommonUtil.isCameraUseable() is true; in that case the callback fires synchronously with
     * true. If any check fails, both permissions are requested and false is returned, so an
     * unusable camera with permissions granted still leads to a new request.
     */
    public boolean reqCameraPermission(){
        try {
            boolean result = false;
            int sdkversion = Build.VERSION.SDK_INT;
            // Runtime prompts exist from API 23 (M); below that, the else branch reads
            // install-time grants through ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || !CommonUtil.isCameraUseable()) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            } else {
                //系统版本小于23
                int cameraPer = PackageManager.PERMISSION_DENIED;
                int sdPer = PackageManager.PERMISSION_DENIED;
                int systempermission = PackageManager.PERMISSION_DENIED;
                cameraPer = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
                // PERMISSION_DENIED is -1, so forcing -1 here sends a granted but unusable camera
                // down the request path below.
                if(cameraPer == PackageManager.PERMISSION_GRANTED && !CommonUtil.isCameraUseable()){
                    cameraPer = -1;
                }
                sdPer = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                systempermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
                if (cameraPer != PackageManager.PERMISSION_GRANTED
                        || sdPer != PackageManager.PERMISSION_GRANTED) {
                    // Below API 23, ActivityCompat answers with the current grant state instead of
                    // showing a prompt, and that answer still has to reach
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            }
            return result;
        }catch (RuntimeException e){
            ToastUtil.showMessage("权限不够，请在设置中打开权限！");
            return false;
        }
    }

    /**
     * Same flow as the other req* methods, but with no version split and no return value. If any
     * of the four Bluetooth and location permissions is missing, all four are requested. If all
     * are granted, the callback gets true at once.
     */
    public void reqBluetoothPermission(){
        try {
            boolean result = false;
            int sdkversion = Build.VERSION.SDK_INT;
            int bluetooth = PackageManager.PERMISSION_DENIED;
            int bluetoothAdmin = PackageManager.PERMISSION_DENIED;
            int coarse = PackageManager.PERMISSION_DENIED;
            int fine = PackageManager.PERMISSION_DENIED;
            bluetooth = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH);
            bluetoothAdmin = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_ADMIN);
            coarse = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            fine = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (bluetooth != PackageManager.PERMISSION_GRANTED
                    || bluetoothAdmin != PackageManager.PERMISSION_GRANTED
                    || coarse != PackageManager.PERMISSION_GRANTED
                    || fine != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, 10);
            } else {
                result = true;
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionResult(result);
                }
            }
            return;
        }catch (RuntimeException e){
            ToastUtil.showMessage("权限不够，请在设置中打开权限！");
            return;
        }
    }

    /**
     * Write-storage only: returns true and calls back immediately when it is already granted,
     * otherwise starts the request and returns false.
     */
    public boolean reqExternalStoragePermission() {
        try {
            boolean result = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            } else {
                //系统版本小于23
                int pername = PackageManager.PERMISSION_DENIED;
                pername = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (pername != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            }
            return result;
        }catch (RuntimeException e){
            ToastUtil.showMessage("权限不够，请在设置中打开权限！");
            return false;
        }
    }

    /**
     * Needs write storage plus both coarse and fine location; one missing grant is enough to
     * request all three together.
     */
    public boolean reqExternalStorageAndFinePermission() {
        try {
            boolean result = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQ_PERMISSION);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            } else {
                //系统版本小于23
                int coarse = PackageManager.PERMISSION_DENIED;
                int fine = PackageManager.PERMISSION_DENIED;
                int pername = PackageManager.PERMISSION_DENIED;
                coarse = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
                fine = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
                pername = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (coarse != PackageManager.PERMISSION_GRANTED
                        || fine != PackageManager.PERMISSION_GRANTED
                        || pername != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            }
            return result;
        }catch (RuntimeException e){
            ToastUtil.showMessage("权限不够，请在设置中打开权限！");
            return false;
        }
    }

    /**
     * Coarse and fine location must both be granted for true; if either is missing, both are
     * requested.
     */
    public boolean reqExternalFineOrCoarsePermission(){
        try {
            boolean result = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQ_PERMISSION);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            } else {
                //系统版本小于23
                int coarse = PackageManager.PERMISSION_DENIED;
                int fine = PackageManager.PERMISSION_DENIED;
                coarse = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
                fine = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
                if (coarse != PackageManager.PERMISSION_GRANTED
                        || fine != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                } else {
                    result = true;
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionResult(result);
                    }
                }
            }
            return result;
        }catch (RuntimeException e){
            ToastUtil.showMessage("权限不够，请在设置中打开权限！");
            return false;
        }
    }

    /**
     * Read-only check with no prompt and no callback: true only when coarse and fine location are
     * both granted, false on any denial or if the check throws a RuntimeException.
     */
    public static boolean checkFineOrCoarsePermission(Context context){
        try {
            boolean result = false;
            int coarse = PackageManager.PERMISSION_DENIED;
            int fine = PackageManager.PERMISSION_DENIED;
            coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarse != PackageManager.PERMISSION_GRANTED
                    || fine != PackageManager.PERMISSION_GRANTED) {
                result = false;
            } else {
                result = true;
            }
            return result;
        }catch (RuntimeException e){
        }
        return false;
    }

    /**
     * Read-only check that needs coarse location, fine location and write storage all granted, so
     * storage access alone still gives false.
     */
    public static boolean checkExternalStoragePermission(Context context) {
        try {
            boolean result = false;
            int coarse = PackageManager.PERMISSION_DENIED;
            int fine = PackageManager.PERMISSION_DENIED;
            int pername = PackageManager.PERMISSION_DENIED;
            coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            pername = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (coarse != PackageManager.PERMISSION_GRANTED
                    || fine != PackageManager.PERMISSION_GRANTED
                    || pername != PackageManager.PERMISSION_GRANTED) {
                result = false;
            } else {
                result = true;
            }
            return result;
        }catch (RuntimeException e){
        }
        return false;
    }

    /**
     * Read-only check of write storage alone; no prompt, no callback.
     */
    public static boolean checkExternalStoragePermissionOnly(Context context){
        try {
            boolean result = false;
            int pername = PackageManager.PERMISSION_DENIED;
            pername = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (pername != PackageManager.PERMISSION_GRANTED) {
                result = false;
            } else {
                result = true;
            }
            return result;
        }catch (RuntimeException e){
        }
        return false;
    }

    /**
     * Generic form of the req* methods. The grants are checked against context, but any request is
     * issued on the constructor's Activity. Returns true and calls back synchronously when all are
     * already granted, otherwise returns false and waits for onRequestPermissionsResult. An empty
     * array counts as fully granted.
     */
    public boolean reqPermission(Context context, String[] permissions) {
        try {
            boolean result = false;
            if (checkPermission(context, permissions)) {
                result = true;
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionResult(result);
                }
            } else {
                ActivityCompat.requestPermissions(mActivity, permissions, REQ_PERMISSION);
            }
            return result;
        }catch (RuntimeException e){
        }
        return false;
    }

    /**
     * Stops at the first permission that is not granted. An empty array returns true; a null array
     * throws NullPointerException, which is caught and turned into false.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        try {
            boolean result = true;
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            return result;
        }catch (RuntimeException e){
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reports false after a toast on the first entry that is not granted, and true only if
        // every entry is granted. With an empty grantResults array the loop finds nothing, so true
        // is reported. Other request codes are ignored.
        switch (requestCode) {
            case REQ_PERMISSION: {
                for (int re : grantResults) {
                    if (re != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage("权限不够，请在设置中打开权限！");
                        if (mPermissionCallback != null) {
                            mPermissionCallback.onPermissionResult(false);
                        }
                        return;
                    }
                }
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionResult(true);
                }
            }
            break;
        }
        return;
    }

    /**
     * One callback serves both the synchronous already-granted case and the later answer after a
     * prompt.
     */
    public interface JMMPermissionResult {
        void onPermissionResult(boolean result);
    }
}
