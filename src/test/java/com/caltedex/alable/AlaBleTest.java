/*
 * Drives the AlaBle singleton end to end under Robolectric, with the test playing the remote
 * device. Each test resets the static singletons, enables a BLE-capable shadow adapter and re-runs
 * init. Devices are linked through the connect helper, which gives the shadow GATT a prepared
 * service and reports the link up. The remote side is simulated by calling the captured GATT
 * callback directly and by running or advancing the main looper, where the library's callbacks and
 * timers run. Every callback appends to one shared event list in arrival order, so assertions
 * check its whole content or its last entry.
 */
package com.caltedex.alable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.caltedex.alable.callback.BleConnectCallback;
import com.caltedex.alable.callback.BleDisconnectCallback;
import com.caltedex.alable.callback.BleInitCallback;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.constant.AlaUuid;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.data.BleUuid;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.HrManager;
import com.caltedex.alable.manager.LibManager;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;
import com.caltedex.alable.manager.ftms.FtmsManager;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.scan.BleScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * AlaBle against Robolectric's Bluetooth shadows: the shadow GATT stands in for the remote
 * device, and the test plays the remote side (connection changes, notifications).
 */
@RunWith(RobolectricTestRunner.class)
public class AlaBleTest {

    /**
     * Shared log of callback events in arrival order; "init" is always first because setUp runs
     * init before any test body.
     */
    private final List<String> events = new ArrayList<>();
    private AlaBle ble;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // Clearing both static singletons makes getInstance build a fresh AlaBle, so the init
        // callback below fires for this test and no state leaks from an earlier one.
        AlaBle.instance = null;
        BleScanner.scanner = null;
        Application app = RuntimeEnvironment.getApplication();
        // BLE support and an enabled adapter are set up before init; the first test expects init
        // to have ended in onSuccess, with "init" at the head of the log.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ble = AlaBle.getInstance();
        ble.init(app, new BleInitCallback() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onFailure() {
                events.add("init failure");
            }
        });
        // Records whether a drop was asked for locally (active=true, after ble.disconnect) or came
        // from the remote side (active=false).
        ble.setDisconnectCallback(new BleDisconnectCallback() {
            @Override
            public void onDisconnect(BleDevice device, boolean isActiveDisconnect) {
                events.add("disconnect " + device.getName() + " active=" + isActiveDisconnect);
            }
        });
    }

    @Test
    public void scanConnectHeartRateAndDisconnect() {
        BluetoothDevice remote = remote("00:11:22:33:44:55", "HRM-01");
        // Flags, the heart-rate service 0x180D, the name "HRM-01"
        byte[] advertisement = {2, 1, 6, 3, 3, 0x0D, 0x18, 7, 9, 'H', 'R', 'M', '-', '0', '1'};
        // The parsed record carries the service UUID that the scan filter below matches and the
        // name later read back from BleDevice; the result's RSSI is -58.
        ScanRecord record = ScanRecord.parseFromBytes(advertisement);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, record, -58, 0L));
        final List<BleDevice> found = new ArrayList<>();
        // No looper idle runs between start and stop, yet one result is found after stopScan, so
        // the shadow result reaches onLeScan before stopScan returns.
        ble.startScan(null, new String[]{AlaUuid.HR_SERVICE}, new BleScanCallback() {
            @Override
            public void onStart(boolean startScanSuccess) {
                events.add("scan " + startScanSuccess);
            }

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                // A BleDevice built from scan data keeps the advertised name and the RSSI, which
                // the next assertions read.
                found.add(new BleDevice(device, rssi, scanRecord));
            }

            @Override
            public void onFinish() {
                events.add("scan finished");
            }
        });
        ble.stopScan();
        assertEquals(1, found.size());
        BleDevice device = found.get(0);
        assertEquals("HRM-01", device.getName());
        assertEquals(-58, device.getRssi());

        BluetoothGattCharacteristic measurement = characteristic(AlaUuid.HR_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGatt gatt = connect(device, service(AlaUuid.HR_SERVICE, measurement));
        // The order is init from setUp, onStart of the scan, then the connect callback's start and
        // success; onFinish has not been logged at this point.
        assertEquals("[init, scan true, start HRM-01, connected HRM-01]", events.toString());
        assertTrue(ble.isConnected(device.getAddress()));
        assertEquals(1, ble.getAllConnectedDevice().size());
        // The library hands back the same GATT object that the shadow created for this connection.
        assertSame(gatt, ble.getBluetoothGatt(device));

        HrManager hrManager = device.getHrManager();
        final int[] bpm = {0};
        hrManager.setHrListener(new HrManager.HrListener() {
            @Override
            public void onReadHr(int hr) {
                bpm[0] = hr;
            }
        });
        // Enabling notifications writes the standard enable value to the CCC descriptor that the
        // characteristic helper added; idle lets that write run before it is checked.
        hrManager.notify(operation("notify"));
        idle();
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());

        // Heart Rate Measurement: flags 0 (8-bit value), 150 bpm
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, new byte[]{0x00, (byte) 150});
        // The changed value is handled on the main looper, so it must be idled before the parsed
        // heart rate is read.
        idle();
        assertEquals(150, bpm[0]);
        // The parsed value reaches both the listener and the manager's own getter.
        assertEquals(150, hrManager.getHr());

        // A drop reported by the remote side, not by ble.disconnect, so the callback must report
        // active=false and the device must leave the connected list.
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        assertEquals("disconnect HRM-01 active=false", events.get(events.size() - 1));
        assertFalse(ble.isConnected(device));
        assertTrue(ble.getAllConnectedDevice().isEmpty());
    }

    @Test
    public void btmFrameIsResentThenFailsWith104() {
        BleDevice device = new BleDevice(remote("00:11:22:33:44:66", "T0200-0001"));
        BluetoothGattCharacteristic write = characteristic(AlaUuid.BTM_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothGattCharacteristic notify = characteristic(AlaUuid.BTM_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGatt gatt = connect(device, service(AlaUuid.BTM_SERVICE_TREADMILL, write, notify));
        BtmTreadmillManager treadmill = (BtmTreadmillManager) device.getBtmManager();

        // Only bytes 1 to 3 are set; byte 0 (rolling count) and byte 19 (checksum) stay zero for
        // the manager to fill.
        byte[] frame = new byte[20];
        frame[1] = 0x44;
        frame[2] = 0x01;
        frame[3] = 0x10;
        final List<BleException> failures = new ArrayList<>();
        treadmill.writeToBtm(frame, new BtmCallback<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(BleException exception) {
                failures.add(exception);
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
        idle();
        byte[] sent = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals(0, sent[0]);
        // XOR over bytes 1 to 18 leaves only the three set bytes: 0x44 ^ 0x01 = 0x45, then ^ 0x10
        // = 0x55.
        assertEquals(0x44 ^ 0x01 ^ 0x10, sent[19]);

        // No answer: resent every 3 s with the next rolling count, given up after 12 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        sent = shadowOf(gatt).getLatestWrittenBytes();
        // The frame is sent at 0, 3, 6 and 9 s with counts 0, 1, 2 and 3. The checksum stays 0x55
        // because byte 0 is not part of the XOR.
        assertEquals(3, sent[0]);
        assertEquals(0x44 ^ 0x01 ^ 0x10, sent[19]);
        assertEquals(1, failures.size());
        assertEquals(104, failures.get(0).getCode());

        // The disconnect event is read without idling, so a local disconnect reports to the
        // callback before ble.disconnect returns.
        ble.disconnect(device);
        assertEquals("disconnect T0200-0001 active=true", events.get(events.size() - 1));
    }

    @Test
    public void libManagerTakesACadenceSensorAsCsc0() {
        BleDevice device = new BleDevice(remote("00:11:22:33:44:88", "CSC-01"));
        BluetoothGattCharacteristic measurement = characteristic(AlaUuid.CSC_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGatt gatt = connect(device, service(AlaUuid.CSC_SERVICE, measurement));
        LibManager manager = LibManager.getInstance();
        manager.setDevice(new BleUuid(LibManager.CSC_0, AlaUuid.CSC_SERVICE, AlaUuid.CSC_MEASUREMENT, "CSC", 0), device);
        // The device is read back only after 400 ms of looper time, not after a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertSame(device, manager.getCscDevice0());

        // Wheel data only: 10 then 12 revolutions, one second (1024 ticks) apart.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, new byte[]{1, 10, 0, 0, 0, 0, 4});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, new byte[]{1, 12, 0, 0, 0, 0, 8});
        idle();
        assertTrue(manager.cscSpeedFlag0);
        assertEquals(2, manager.cscWheelAdd0);
    }

    @Test
    public void treadmillStartRefusedByTheMachineFails() {
        BleDevice device = new BleDevice(remote("00:11:22:33:44:99", "FTMS-01"));
        // 0x2ACD is the standard FTMS Treadmill Data characteristic and 0x2AD9 the Fitness Machine
        // Control Point, which takes writes and answers by indication.
        BluetoothGattCharacteristic data = characteristic("00002acd-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattCharacteristic control = characteristic("00002ad9-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothGatt gatt = connect(device, service(AlaUuid.FTMS_SERVICE, data, control));
        FtmsManager ftms = device.getFtmsManager();
        // The notify UUID is set by hand, because this test skips whatever step would otherwise
        // pick it.
        ftms.uuidNotifyCharacteristic = "00002acd-0000-1000-8000-00805f9b34fb";
        ftms.startTreadmill(operation("start"));
        idle();
        // Control is granted (result 0x01), then Start/Resume is answered "not permitted" (0x05).
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, control, new byte[]{(byte) 0x80, 0x00, 0x01});
        idle();
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, control, new byte[]{(byte) 0x80, 0x07, 0x05});
        idle();
        // The whole log is the assertion message, so a wrong order is visible when the test fails.
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("start failure"));
    }

    @Test
    public void connectWithoutAnswerTimesOutWith100() {
        BleDevice device = new BleDevice(remote("00:11:22:33:44:77", "HRM-02"));
        ble.connect(device, connectCallback());
        // No connection change is ever simulated, so moving the clock just past
        // connectTimeoutMillis must end in failure code 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AlaBle.connectTimeoutMillis + 1));
        assertEquals("failure HRM-02 100", events.get(events.size() - 1));
        assertFalse(ble.isConnected(device));
    }

    /**
     * Builds a shadow remote device at the given address with a name, which later shows in logged
     * events.
     */
    private BluetoothDevice remote(String address, String name) {
        BluetoothDevice remote = adapter.getRemoteDevice(address);
        shadowOf(remote).setName(name);
        return remote;
    }

    /**
     * Connects; the remote answers with the given services once the link is up.
     */
    private BluetoothGatt connect(BleDevice device, BluetoothGattService service) {
        ble.connect(device, connectCallback());
        // The shadow keeps every GATT opened on the device; taking index 0 assumes this is the
        // test's first connect to it.
        BluetoothGatt gatt = shadowOf(device.getDevice()).getBluetoothGatts().get(0);
        // The service is added before the link comes up, so the discovery started on connect
        // returns it. Each characteristic is allowed notification so the library's notification
        // setup is accepted.
        shadowOf(gatt).addDiscoverableService(service);
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        // Reporting the link up and then idling runs the connect, discovery and success callbacks;
        // the non-null getGatt below confirms that the library stored the GATT.
        shadowOf(device.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        assertNotNull(device.getGatt());
        return gatt;
    }

    /**
     * Logs "start", "connected" or "failure <code>" with the device name; tests compare these
     * strings exactly.
     */
    private BleConnectCallback connectCallback() {
        return new BleConnectCallback() {
            @Override
            public void onStartConnect(BleDevice device) {
                events.add("start " + device.getName());
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt) {
                events.add("connected " + device.getName());
            }

            @Override
            public void onConnectFailure(BleDevice device, BleException exception) {
                events.add("failure " + device.getName() + " " + exception.getCode());
            }
        };
    }

    /**
     * Logs the given name on success, or the name plus the BleException code on failure.
     */
    private BleOperationCallback operation(final String name) {
        return new BleOperationCallback() {
            @Override
            public void onSuccess() {
                events.add(name);
            }

            @Override
            public void onFailure(BleException exception) {
                events.add(name + " failure " + exception.getCode());
            }
        };
    }

    /**
     * Wraps the characteristics in one primary service for the shadow GATT to return from
     * discovery.
     */
    private static BluetoothGattService service(String uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /**
     * Read and write permissions on every characteristic. Only characteristics with the notify
     * property get a CCC descriptor, so the BTM write characteristic has none while the FTMS
     * control point does.
     */
    private static BluetoothGattCharacteristic characteristic(String uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(AlaBle.CCC_DESCRIPTOR),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock; delayed work needs
     * idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
