/*
 * Keeps one shared controller for a Bluetooth distance meter: it turns an advertised device name
 * into a device type, and it maps that type to its service and characteristic UUIDs. Start, read
 * and close requests go as messages to a handler on the activity's main looper, which creates,
 * queries or tears down the MeasUtility instance. MeasUtility reports back through userCallback.
 * Raw result bytes are parsed into an integer reading by device type, and state strings are turned
 * into BluetoothState codes for the listener. setActivity must run before the request methods do
 * anything, and setDeviceName must run before the UUID getters.
 */
package com.jalreza.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class MeasureDevice {
    /**
     * Receives readings, status changes and the device name; while it is null those callbacks are
     * dropped.
     */
    private BluetoothStateListener mBluetoothListener;
    /**
     * The four type constants double as row indexes into the UUID arrays below.
     */
    public static final int MEASURE_DEVICE_JMM = 0;
    public static final int MEASURE_DEVICE_MONOLITH = 1;
    public static final int MEASURE_DEVICE_SNDWAY = 2;
    public static final int MEASURE_DEVICE_THINRAD = 3;
    /**
     * Message codes handled by MainHandler.
     */
    private final int BLUETOOTH_START = 1;
    private final int BLUETOOTH_READ = 2;
    private final int BLUETOOTH_CLOSE = 3;
    private MainHandler mHandler;

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static MeasureDevice mDevice;
    private MeasUtility mMeasUtility;
    /**
     * Set and cleared by the state callback, and cleared again by imCloseBluetoothDevice.
     */
    private boolean haveConnect;
    private Activity mActivity;
    private String sActiveDeviceName;
    /**
     * Matched as substrings in setDeviceName: indexes 0 and 1 give JMM, 2 gives MONOLITH, 3 gives
     * SNDWAY, and 4 and 5 give THINRAD.
     */
    public static final String[] sSupportDevice = {"JMM3","BLE-BOLUTEK","EG1000","LDM STUDIO","T40+","MJ-50"};
    /**
     * Row i belongs to the device type constant with value i.
     */
    private final String[] Service_UUID = {"0000FFB0-0000-1000-8000-00805f9b34fb",
            "0000fff0-0000-1000-8000-00805f9b34fb","0000FFB0-0000-1000-8000-00805f9b34fb", "0000cbbb-0000-1000-8000-00805f9b34fb"};
    private final String[] Service_CMD_UUID = {"0000FFB1-0000-1000-8000-00805f9b34fb",
            "0000fff1-0000-1000-8000-00805f9b34fb","0000FFB1-0000-1000-8000-00805f9b34fb", "0000cbb1-0000-1000-8000-00805f9b34fb"};
    private final String[] Service_DATA_UUID = {"0000FFB2-0000-1000-8000-00805f9b34fb",
            "","0000FFB2-0000-1000-8000-00805f9b34fb", "0000cbb1-0000-1000-8000-00805f9b34fb"};

    /**
     * Standard Client Characteristic Configuration descriptor UUID, the same for every device
     * type.
     */
    private final String Service_CCC_UUID = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Stays -1 until setDeviceName sees a supported name, and until then it is not a valid array
     * index.
     */
    private int mActiveDeviceType = -1;
    private SharedPreferences preferences;
    /**
     * Used both as the preferences file name and as the key of the rounding flag inside it.
     */
    private final String MEASURE_SETTING = "MEASURE_SETTING";
    /**
     * One instance is reused for every status, so the listener gets the same object each time and
     * its fields are overwritten by the next status.
     */
    BluetoothState bluetoothState = new BluetoothState();

    public class BluetoothState {
        public int errorCode;
        public String errorMessage;
    }
    private Gson gson = new Gson();

    public interface BluetoothStateListener
    {
        void setMeasureVal(int val);
        void setStatus(BluetoothState state);
        void setDeviceName(String sName);
    }

    public static MeasureDevice getInstance()
    {
        if(mDevice == null)
        {
            mDevice = new MeasureDevice();
        }

        return mDevice;
    }



    /**
     * Substring test, so a name such as "JMM3-0042" is accepted because it contains "JMM3".
     */
    public boolean checkSupportDevice(String sDeviceName)
    {
        for (String name : sSupportDevice)
        {
            if (sDeviceName.indexOf(name) >= 0)
                return true;
        }

        return false;
    }

    /**
     * The name is stored even when nothing matches, and in that case the type keeps its previous
     * value. The listener is told the name in every case.
     */
    public void setDeviceName(String sBleName)
    {
        sActiveDeviceName = sBleName;
        if(sBleName.indexOf(sSupportDevice[0]) >= 0 ||
                sBleName.indexOf(sSupportDevice[1]) >= 0) {
            sActiveDeviceName = sBleName;
            mActiveDeviceType = MEASURE_DEVICE_JMM;
        }
        else if(sBleName.indexOf(sSupportDevice[2]) >= 0)
        {
            sActiveDeviceName = sBleName;
            mActiveDeviceType = MEASURE_DEVICE_MONOLITH;
        }
        else if(sBleName.indexOf(sSupportDevice[3]) >= 0)
        {
            sActiveDeviceName = sBleName;
            mActiveDeviceType = MEASURE_DEVICE_SNDWAY;
        }
        else if(sBleName.indexOf(sSupportDevice[4]) >= 0 ||
                sBleName.indexOf(sSupportDevice[5]) >= 0)
        {
            sActiveDeviceName = sBleName;
            mActiveDeviceType = MEASURE_DEVICE_THINRAD;
        }

        if(mBluetoothListener != null)
        {
            mBluetoothListener.setDeviceName(sBleName);
        }
    }

    public int getDeviceType()
    {
        return mActiveDeviceType;
    }

    /**
     * Indexes the table by the active type, so setDeviceName must have matched first.
     */
    public UUID getDeviceUUID()
    {
        return UUID.fromString(Service_UUID[mActiveDeviceType]);
    }

    public UUID getCMDLineUUID()
    {
        return UUID.fromString(Service_CMD_UUID[mActiveDeviceType]);
    }
    public UUID getDATALineUUID()
    {
        return UUID.fromString(Service_DATA_UUID[mActiveDeviceType]);
    }
    public UUID getCCCUUID()
    {
        return UUID.fromString(Service_CCC_UUID);
    }

    /**
     * Each non-null activity gets a new handler on its main looper. A null activity leaves the old
     * handler in place.
     */
    public void setActivity(Activity mAct)
    {
        mActivity = mAct;

        if (mAct != null) {
            mHandler = null;
            mHandler = new MainHandler(mActivity.getMainLooper());
        }
    }

    public boolean isConnected()
    {
        return haveConnect;
    }

    private void MeasureDevice()
    {

    }

    public void setBluetoothListener(BluetoothStateListener bl)
    {
        mBluetoothListener = bl;
    }

    /**
     * Only posts a message; the work runs later on the main looper, and nothing happens if no
     * handler exists yet.
     */
    public void startMeasUtility()
    {
        if(mHandler != null)
        {
            mHandler.sendEmptyMessage(BLUETOOTH_START);
        }
    }

    public void closeMeasUtility()
    {
        if(mHandler != null)
        {
            mHandler.sendEmptyMessage(BLUETOOTH_CLOSE);
        }
    }

    public void ReadMeasurment()
    {
        if(mHandler != null)
        {
            mHandler.sendEmptyMessage(BLUETOOTH_READ);
        }
    }

    /**
     * Runs on the main looper through the BLUETOOTH_CLOSE message.
     */
    private void imCloseBluetoothDevice()
    {
        if (mMeasUtility != null) {
            mMeasUtility.CloseMeasDevice();
            mMeasUtility = null;
        }
        haveConnect = false;
    }

    /**
     * Handed to MeasUtility when the handler starts it; readings are parsed with the current
     * device type.
     */
    public MeasUtility.MeasCallback userCallback = new MeasUtility.MeasCallback() {
        @Override
        public void GetResult(byte[] bt) {
            int val = GetDistanceResult(bt);
            if(mBluetoothListener != null) {
                mBluetoothListener.setMeasureVal(val);
            }
        }

        @Override
        public void GetState(String state) {
            ACSUtilityService.LogCat.d("bluetooth","GetState:"+state);
            // State strings are compared with fixed literals. Connect gives code 0, disconnect or
            // Bluetooth off gives 2, timeout gives 1, and any state containing the search-failure
            // text gives 3 with the raw state as message. Other states are ignored.
            if (state.equals("成功连接")) {
                if(!haveConnect) {
                    haveConnect = true;
                }
                bluetoothState.errorCode = 0;
                bluetoothState.errorMessage = "测距仪连接成功";
                setBluetoothStatus(bluetoothState);
            } else if (state.equals("断开连接") || state.equals("蓝牙关闭")) {
                if(haveConnect) {
                    haveConnect = false;
                }
                bluetoothState.errorCode = 2;
                bluetoothState.errorMessage = "连接已断开";
                setBluetoothStatus(bluetoothState);
                // Teardown is queued as a message, so it happens after this callback returns.
                closeMeasUtility();
            } else if (state.equals("连接超时")) {
                haveConnect = false;
                bluetoothState.errorCode = 1;
                bluetoothState.errorMessage = "未找到测距仪";
                setBluetoothStatus(bluetoothState);
                closeMeasUtility();
            } else if (state.contains("搜索失败")) {
                haveConnect = false;
                bluetoothState.errorCode = 3;
                bluetoothState.errorMessage = state;
                setBluetoothStatus(bluetoothState);
                closeMeasUtility();
            }
        }
    };

    private void setBluetoothStatus(BluetoothState state)
    {
        if(mBluetoothListener != null)
        {
            mBluetoothListener.setStatus(state);
        }
    }


    /**
     * The bytes are decoded as UTF-8 and the rounding flag is read, defaulting to true, before the
     * branch for the device type runs. An unmatched type returns 0.
     */
    public int GetDistanceResult(byte[] btby) {
        String mystr = null;
        try {
            mystr = new String(btby, "utf-8");
        }catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        if (mystr == null)
            return -1;

        int result = 0;
        if(mActivity != null) {
            // The preferences object is cached in a field, so if the activity is later unset, the
            // last one read is still used.
            preferences = mActivity.getSharedPreferences(MEASURE_SETTING, Context.MODE_PRIVATE);
        }
        boolean bRound = true;
        if(preferences != null)
            bRound = preferences.getBoolean(MEASURE_SETTING, true);
        if(mActiveDeviceType == MEASURE_DEVICE_JMM)
        {
            if(bRound) {
                result = MeasureStringUtils.getIntNumber(mystr);
            }
            else
            {
                result = MeasureStringUtils.getNumber(mystr);
            }
        }
        else if(mActiveDeviceType == MEASURE_DEVICE_MONOLITH)
        {
            result = MeasureStringUtils.getMonolistData(mystr);
            if(bRound) result = MeasureStringUtils.getRoundVal(result);
        }
        else if(mActiveDeviceType == MEASURE_DEVICE_SNDWAY)
        {
            // This exact reply returns 0 without any parsing.
            if(mystr.equals("ATK010#")) {
                return 0;
            }
            else {
                result = MeasureStringUtils.getSDWayData(btby);
                if(bRound) result = MeasureStringUtils.getRoundVal(result);
            }
        }
        else if(mActiveDeviceType == MEASURE_DEVICE_THINRAD)
        {
            result = MeasureStringUtils.getThinRadData(btby);
            if(bRound) result = MeasureStringUtils.getRoundVal(result);
        }

        return result;
    }

    /**
     * Handles the three request codes one at a time on the main looper.
     */
    private class MainHandler extends Handler
    {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BLUETOOTH_START: {
                    ACSUtilityService.LogCat.e("bluetooth","start bluetooth!");
                    // Closing the previous utility first means at most one MeasUtility is held at
                    // a time.
                    if (mMeasUtility != null) {
                        mMeasUtility.CloseMeasDevice();
                        mMeasUtility = null;
                    }
                    if(mActivity != null) {
                        mMeasUtility = new MeasUtility(mActivity.getBaseContext(), mActivity, userCallback);
                    }
                    else
                    {
                        ACSUtilityService.LogCat.e("bluetooth","activity is null!");
                    }
                    break;
                }
                case BLUETOOTH_READ: {
                    if (mMeasUtility != null) {
                        mMeasUtility.GetDistance();
                    }
                    break;
                }
                case BLUETOOTH_CLOSE: {
                    imCloseBluetoothDevice();
                }
                break;
                default:
                    break;
            }
        }
    }


}
