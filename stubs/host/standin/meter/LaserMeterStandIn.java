/*
 * Stand-in for the Bluetooth LE laser distance meter (JMM3 / BLE-BOLUTEK, EG1000, LDM STUDIO,
 * T40+ / MJ-50), a device that can't be had here. Under Robolectric it switches the phone's
 * Bluetooth on, advertises a meter of the given name to the app's LE scan, answers the app's GATT
 * connection with the meter's service and characteristics, and, each time its key is pressed
 * (measure), notifies a reading on its data line in that meter's own format, which the app's
 * MeasureDevice parses. Built on Robolectric's Bluetooth shadows, so tests and the start runner only.
 */
package standin.meter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class LaserMeterStandIn {
    private static final String BASE_UUID = "-0000-1000-8000-00805f9b34fb";
    private static final UUID CCC = UUID.fromString("00002902" + BASE_UUID);

    /** How each meter family reads out: metres as text, millimetres as text, or a binary frame. */
    private enum Format { METRES, MILLIMETRES, BINARY }

    private final BluetoothDevice mDevice;
    private final BluetoothGattService mService;
    private final BluetoothGattCharacteristic mData;
    private final Format mFormat;
    private ScanResult mAdvert;
    private BluetoothGatt mGatt;

    /**
     * Switches the phone's Bluetooth on and makes a meter called name advertise; the app finds it
     * when it scans (now or later) and connects to it.
     */
    public static LaserMeterStandIn switchOn(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        shadowAdapter.setState(BluetoothAdapter.STATE_ON);
        LaserMeterStandIn meter = new LaserMeterStandIn(name);
        ScanResult result = new ScanResult(meter.mDevice, null, -50, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        shadowScanner.addScanResult(result);
        meter.mAdvert = result;
        for (ScanCallback callback : new ArrayList<ScanCallback>(shadowScanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return meter;
    }

    private LaserMeterStandIn(String name) {
        String service, cmd, data;
        if (name.contains("EG1000")) {
            service = "0000fff0";
            cmd = "0000fff1";
            data = cmd;
            mFormat = Format.MILLIMETRES;
        } else if (name.contains("T40+") || name.contains("MJ-50")) {
            service = "0000cbbb";
            cmd = "0000cbb1";
            data = cmd;
            mFormat = Format.METRES;
        } else {
            service = "0000FFB0";
            cmd = "0000FFB1";
            data = "0000FFB2";
            mFormat = name.contains("LDM STUDIO") ? Format.BINARY : Format.METRES;
        }
        mService = new BluetoothGattService(UUID.fromString(service + BASE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic cmdLine = new BluetoothGattCharacteristic(UUID.fromString(cmd + BASE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        mService.addCharacteristic(cmdLine);
        if (data.equals(cmd)) {
            mData = cmdLine;
        } else {
            mData = new BluetoothGattCharacteristic(UUID.fromString(data + BASE_UUID),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            mService.addCharacteristic(mData);
        }
        mData.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));

        mDevice = ShadowBluetoothDevice.newInstance("C8:FD:19:4A:00:01");
        final ShadowBluetoothDevice shadowDevice = Shadow.extract(mDevice);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                mGatt = gatt;
                ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
                shadowGatt.addDiscoverableService(mService);
                shadowGatt.allowCharacteristicNotification(mData);
                // The meter accepts the connection a moment later, as a radio link does.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        shadowDevice.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                    }
                });
            }
        });
    }

    /** The meter's key: measures mm millimetres and notifies the reading to the connected phone. */
    public void measure(int mm) {
        if (mGatt == null) {
            throw new IllegalStateException("the app has not connected to the meter");
        }
        byte[] frame;
        if (mFormat == Format.MILLIMETRES) {
            frame = String.valueOf(mm).getBytes(StandardCharsets.US_ASCII);
        } else if (mFormat == Format.BINARY) {
            // Bytes 3 to 6: the distance in tenths of a millimetre, big-endian.
            int tenths = mm * 10;
            frame = new byte[]{'A', 'T', 'K', (byte) (tenths >>> 24), (byte) (tenths >>> 16), (byte) (tenths >>> 8),
                    (byte) tenths, '#'};
        } else {
            frame = String.format(Locale.US, "%d.%03dm", mm / 1000, mm % 1000).getBytes(StandardCharsets.US_ASCII);
        }
        mData.setValue(frame);
        ShadowBluetoothGatt shadowGatt = Shadow.extract(mGatt);
        // The reading is notified whether or not the app has written the CCC descriptor, whereas a
        // Bluetooth LE peripheral sends notifications only after the client enables them there.
        shadowGatt.getGattCallback().onCharacteristicChanged(mGatt, mData, frame);
    }

    /** The meter is switched off: the link drops and it no longer advertises. */
    public void switchOff() {
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        Set<ScanResult> adverts = ReflectionHelpers.getField(shadowScanner, "scanResults");
        adverts.remove(mAdvert);
        if (mGatt != null) {
            ShadowBluetoothDevice shadowDevice = Shadow.extract(mDevice);
            shadowDevice.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            mGatt = null;
        }
    }
}
