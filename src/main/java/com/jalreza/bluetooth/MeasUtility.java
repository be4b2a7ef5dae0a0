package com.jalreza.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * One session with a laser distance meter over Bluetooth LE. Construction starts it: it scans for
 * a meter whose advertised name MeasureDevice supports, connects, turns on the meter's data line
 * and reports through {@link MeasCallback}: GetState with "成功连接", "断开连接", "蓝牙关闭",
 * "连接超时" (no meter connected within {@link #CONNECT_TIMEOUT_MS}) or "搜索失败:<reason>", and
 * GetResult with the raw bytes of each reading the meter sends (MeasureDevice parses them). Both
 * are called on the main thread. GetDistance asks the meter for one reading; CloseMeasDevice ends
 * the session without a further callback.
 */
public class MeasUtility {

    public interface MeasCallback {
        void GetResult(byte[] result);

        void GetState(String state);
    }

    private static final String TAG = "bluetooth";
    /**
     * Counted from the start of the scan. It covers scanning, rescans after failed attempts and
     * the notification setup.
     */
    static final long CONNECT_TIMEOUT_MS = 15000;
    /**
     * Written to the meter's command line by GetDistance to fire one measurement. The meters'
     * own command sets are not part of this code; the readings they push when their key is
     * pressed arrive without it.
     */
    static final byte[] CMD_MEASURE = {'D'};

    private final MeasCallback mCallback;
    private final ACSUtilityService mLink;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnecting;
    private boolean mConnected;
    private boolean mClosed;
    private UUID mServiceUuid;
    private UUID mCmdUuid;

    public MeasUtility(Context context, Activity activity, MeasCallback callback) {
        mCallback = callback;
        // Either argument may be given; the activity is used only when context is null.
        Context ctx = context != null ? context : activity;
        mLink = new ACSUtilityService(ctx, mLinkCallback);
        // The timeout runs only if the scan started. Otherwise onScanFailed has already been
        // posted.
        if (mLink.startScan()) {
            mHandler.postDelayed(mTimeout, CONNECT_TIMEOUT_MS);
        }
    }

    public void GetDistance() {
        // Both are set only in onServicesReady, so a command before the data line is on is
        // refused.
        if (!mConnected || mCmdUuid == null) {
            ACSUtilityService.LogCat.e(TAG, "GetDistance: meter not connected");
            return;
        }
        // The write result is not checked; a reading arrives through GetResult.
        mLink.write(mServiceUuid, mCmdUuid, CMD_MEASURE);
    }

    public void CloseMeasDevice() {
        // Set before closing the link, so state() stays silent from here on.
        mClosed = true;
        mConnected = false;
        mHandler.removeCallbacks(mTimeout);
        mLink.close();
    }

    private void state(String state) {
        if (!mClosed) {
            mCallback.GetState(state);
        }
    }

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (!mConnected && !mClosed) {
                // Closing the link stops the scan or a pending connection. The state is still
                // reported, because only MeasUtility's own mClosed silences it.
                mLink.close();
                state("连接超时");
            }
        }
    };

    private final ACSUtilityService.LinkCallback mLinkCallback = new ACSUtilityService.LinkCallback() {
        @Override
        public void onDeviceFound(BluetoothDevice device, String name) {
            // mConnecting keeps a second report of this or another meter from starting another
            // connection. Advertisers without a name are skipped.
            if (mConnecting || name == null || !MeasureDevice.getInstance().checkSupportDevice(name)) {
                return;
            }
            ACSUtilityService.LogCat.d(TAG, "found meter " + name);
            mConnecting = true;
            // Recorded on the shared MeasureDevice before connecting; onServicesReady asks the
            // same instance for the UUIDs.
            MeasureDevice.getInstance().setDeviceName(name);
            mLink.connect(device);
        }

        @Override
        public void onServicesReady() {
            MeasureDevice device = MeasureDevice.getInstance();
            mServiceUuid = device.getDeviceUUID();
            mCmdUuid = device.getCMDLineUUID();
            UUID dataUuid;
            try {
                dataUuid = device.getDATALineUUID();
            } catch (IllegalArgumentException e) {
                // This meter has no separate data line; it answers on its command line.
                dataUuid = mCmdUuid;
            }
            // If notifications cannot be turned on, no reading could arrive, so the session ends
            // as unsupported.
            if (!mLink.enableNotification(mServiceUuid, dataUuid, device.getCCCUUID())) {
                mHandler.removeCallbacks(mTimeout);
                mLink.close();
                state("搜索失败:设备不支持");
                return;
            }
            // Set only after notifications are on, so GetDistance and onData are refused until
            // then.
            mConnected = true;
            mHandler.removeCallbacks(mTimeout);
            state("成功连接");
        }

        @Override
        public void onDisconnected() {
            boolean wasConnected = mConnected;
            mConnected = false;
            mConnecting = false;
            // A lost connection is reported once. A failed attempt rescans silently, and clearing
            // mConnecting lets the next found meter be tried.
            if (wasConnected) {
                state("断开连接");
            } else if (!mClosed) {
                // The connection attempt failed: look for the meter again until the timeout.
                mLink.startScan();
            }
        }

        @Override
        public void onData(UUID characteristic, byte[] value) {
            // Empty notifications and data that arrive before the connection is complete are
            // dropped.
            if (mConnected && !mClosed && value.length > 0) {
                mCallback.GetResult(value);
            }
        }

        @Override
        public void onScanFailed(String reason) {
            // A scan failure ends the session's wait; no rescan follows.
            mHandler.removeCallbacks(mTimeout);
            state("搜索失败:" + reason);
        }

        @Override
        public void onAdapterOff() {
            mConnected = false;
            mHandler.removeCallbacks(mTimeout);
            state("蓝牙关闭");
        }
    };
}
