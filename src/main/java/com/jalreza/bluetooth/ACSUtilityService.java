/*
 * Wraps one BluetoothAdapter, one LE scanner and at most one BluetoothGatt behind a single
 * LinkCallback. Scanner, GATT and adapter-state callbacks are passed through post onto the main
 * looper, which drops the work once close has set mClosed, so close both frees the radio resources
 * and silences pending notifications. A caller scans with startScan, picks a device from
 * onDeviceFound, calls connect and waits for onServicesReady, then uses enableNotification, write
 * or hasCharacteristic, which look the characteristic up on the current GATT and return false
 * before a connection. SecurityException from platform calls is caught and logged or reported as
 * onScanFailed.
 */
package com.jalreza.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * The Bluetooth LE link to one device: scans for advertisers, connects to the chosen one, finds
 * its services, turns on notifications of a characteristic, writes commands and hands on the
 * values the device notifies. Everything goes through the android.bluetooth APIs, and every
 * callback reaches the {@link LinkCallback} on the main thread.
 */
public class ACSUtilityService {

    /**
     * No method here is called after close, because post checks mClosed when the posted work runs.
     */
    public interface LinkCallback {
        /** An advertiser was seen while scanning; name may be null. */
        void onDeviceFound(BluetoothDevice device, String name);

        /** Connected and its services discovered. */
        void onServicesReady();

        void onDisconnected();

        void onData(UUID characteristic, byte[] value);

        void onScanFailed(String reason);

        void onAdapterOff();
    }

    private static final String TAG = "ACSUtility";

    private final Context mContext;
    private final LinkCallback mCallback;
    /**
     * Bound to the main looper whatever thread builds the object; close empties its whole queue.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mAdapter;
    private BluetoothLeScanner mScanner;
    private BluetoothGatt mGatt;
    /**
     * Set only after a scan has started, and cleared by stopScan and failScan; queued
     * onDeviceFound posts recheck it, so results still queued when scanning stops are dropped.
     */
    private boolean mScanning;
    /**
     * Only ever set to true, so after close every posted callback is discarded for the rest of
     * this instance's life.
     */
    private boolean mClosed;
    /**
     * Keeps registerStateReceiver from registering twice and close from unregistering a receiver
     * that was never registered.
     */
    private boolean mReceiverRegistered;

    public ACSUtilityService(Context context, LinkCallback callback) {
        // Prefers the application context so the receiver and GATT connection do not hold the
        // caller's activity; the caller's context is used when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCallback = callback;
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing; mAdapter can still
        // be null on hardware without Bluetooth, which isBluetoothOn treats as off.
        mAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOn() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /**
     * Starts an LE scan; false (after onScanFailed) when there is no adapter, it is off, or the
     * scan is refused.
     */
    public boolean startScan() {
        if (!isBluetoothOn()) {
            // Posted, not called directly, so the failure reaches the callback on the main thread
            // after startScan has already returned false.
            post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onScanFailed("请打开手机蓝牙");
                }
            });
            return false;
        }
        // Registered once the adapter check passes, before the scan starts, and kept until close.
        registerStateReceiver();
        try {
            // getBluetoothLeScanner can return null while the adapter is off, so it is checked
            // even after isBluetoothOn.
            mScanner = mAdapter.getBluetoothLeScanner();
            if (mScanner == null) {
                failScan("蓝牙不可用");
                return false;
            }
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // A null filter list reports every advertiser; choosing a device by name is left to
            // the onDeviceFound receiver.
            mScanner.startScan(null, settings, mScanCallback);
            mScanning = true;
            LogCat.d(TAG, "scan started");
            return true;
        } catch (SecurityException e) {
            failScan("没有蓝牙权限");
            return false;
        }
    }

    public void stopScan() {
        // Guarded so stopping an idle scanner does nothing; the flag is cleared below even if
        // stopScan throws.
        if (mScanning && mScanner != null) {
            try {
                mScanner.stopScan(mScanCallback);
            } catch (SecurityException | IllegalStateException e) {
                LogCat.e(TAG, "stopScan: " + e);
            }
        }
        mScanning = false;
    }

    public void connect(BluetoothDevice device) {
        // Stopping first clears mScanning, so results still queued for delivery are dropped once a
        // device is chosen.
        stopScan();
        try {
            if (mGatt != null) {
                // Any earlier client is closed before it is replaced, so at most one GATT is held
                // at a time.
                mGatt.close();
            }
            LogCat.d(TAG, "connect " + device.getAddress());
            // With autoConnect false this is a direct connection attempt; its outcome arrives in
            // onConnectionStateChange.
            mGatt = device.connectGatt(mContext, false, mGattCallback);
        } catch (SecurityException e) {
            // A permission failure while connecting is reported through onScanFailed, the same
            // path as scan errors.
            failScan("没有蓝牙权限");
        }
    }

    /**
     * Turns on notifications of the characteristic and writes the client configuration
     * descriptor when the device has one. False when the service or characteristic is missing.
     */
    public boolean enableNotification(UUID service, UUID characteristic, UUID ccc) {
        BluetoothGattCharacteristic c = findCharacteristic(service, characteristic);
        if (c == null) {
            return false;
        }
        try {
            // Notifications are first enabled locally, then the descriptor write asks the device
            // to send them; that write is asynchronous and its return is ignored, so true means
            // only that the requests were issued.
            mGatt.setCharacteristicNotification(c, true);
            BluetoothGattDescriptor descriptor = c.getDescriptor(ccc);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mGatt.writeDescriptor(descriptor);
            }
            return true;
        } catch (SecurityException e) {
            LogCat.e(TAG, "enableNotification: " + e);
            return false;
        }
    }

    public boolean write(UUID service, UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic c = findCharacteristic(service, characteristic);
        if (c == null) {
            return false;
        }
        try {
            c.setValue(value);
            // The result says only whether the write was started; completion is not reported to
            // the caller.
            return mGatt.writeCharacteristic(c);
        } catch (SecurityException e) {
            LogCat.e(TAG, "write: " + e);
            return false;
        }
    }

    public boolean hasCharacteristic(UUID service, UUID characteristic) {
        return findCharacteristic(service, characteristic) != null;
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID service, UUID characteristic) {
        // Null before connect and after close, and getService gives null until discovery has
        // finished, so every characteristic method returns false instead of throwing.
        if (mGatt == null) {
            return null;
        }
        BluetoothGattService s = mGatt.getService(service);
        return s != null ? s.getCharacteristic(characteristic) : null;
    }

    /**
     * Stops scanning, drops the connection and stops listening; no callback follows.
     */
    public void close() {
        // Set first so anything queued or posted from here on is ignored.
        mClosed = true;
        stopScan();
        if (mGatt != null) {
            try {
                mGatt.disconnect();
                mGatt.close();
            } catch (SecurityException e) {
                LogCat.e(TAG, "close: " + e);
            }
            mGatt = null;
        }
        if (mReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mStateReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            mReceiverRegistered = false;
        }
        // Also removes work posted before mClosed was set.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void failScan(final String reason) {
        // Clearing the flag makes a later stopScan skip the scanner call and drops queued results.
        mScanning = false;
        post(new Runnable() {
            @Override
            public void run() {
                mCallback.onScanFailed(reason);
            }
        });
    }

    private void registerStateReceiver() {
        if (!mReceiverRegistered) {
            // Lets onAdapterOff fire when Bluetooth is switched off during a scan or connection.
            mContext.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mReceiverRegistered = true;
        }
    }

    private void post(final Runnable r) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // mClosed is read when the work runs on the main thread, not when it was posted.
                if (!mClosed) {
                    r.run();
                }
            }
        });
    }

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to STATE_ON when the extra is missing, so such an intent is ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
            // Both turning-off and off trigger a report, so one power-down can call onAdapterOff
            // twice.
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAdapterOff();
                    }
                });
            }
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            String name = null;
            try {
                // getName may throw without permission; the advertised name from the scan record
                // is then tried, and name stays null when neither is available.
                name = device.getName();
            } catch (SecurityException ignored) {
            }
            ScanRecord record = result.getScanRecord();
            if (name == null && record != null) {
                name = record.getDeviceName();
            }
            final String found = name;
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, so results queued before stopScan or
                    // connect are not delivered.
                    if (mScanning) {
                        mCallback.onDeviceFound(device, found);
                    }
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The platform's error code reaches the caller only as text inside the reason.
            failScan("错误码" + errorCode);
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogCat.d(TAG, "connection state " + newState + " status " + status);
            // Service discovery starts as soon as the link is up; the caller hears nothing until
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                try {
                    gatt.discoverServices();
                } catch (SecurityException e) {
                    LogCat.e(TAG, "discoverServices: " + e);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onDisconnected();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onServicesReady();
                    }
                });
            } else {
                // A failed discovery is reported to the caller as a disconnection.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onDisconnected();
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Both overloads go through deliver, one reading the value from the characteristic and
            // the other taking it as passed.
            deliver(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliver(characteristic.getUuid(), value);
        }

        private void deliver(final UUID uuid, byte[] value) {
            // A notification without a value is dropped.
            if (value == null) {
                return;
            }
            // Cloned so the posted callback gets its own array, separate from the characteristic's
            // stored value.
            final byte[] copy = value.clone();
            post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onData(uuid, copy);
                }
            });
        }
    };

    /**
     * Log helper of the SDK, used statically and through instances.
     */
    public static class LogCat {
        public LogCat() {
        }

        public static void e(String tag, String msg) {
            // String.valueOf turns a null message into the text "null" before it is logged.
            Log.e(tag, String.valueOf(msg));
        }

        public static void d(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public static void i(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
