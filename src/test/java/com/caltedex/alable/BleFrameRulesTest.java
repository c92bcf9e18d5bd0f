/*
 * Feeds raw byte frames straight into each manager's write and parse methods and checks the
 * numbers they produce. No GATT link is ever made: managers are built on a device that is never
 * connected, so a write only fills the caller's array in place and a request that needs the link
 * fails with a BleException code. The one test that depends on time, the treadmill simulator,
 * advances the main looper clock. A shared bike-data listener collects every assembled FTMS
 * record, and tests read its first entry.
 */
package com.caltedex.alable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.constant.AlaUuid;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.WTManager;
import com.caltedex.alable.manager.btm.BtmCascadeManager;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;
import com.caltedex.alable.manager.btm.BtmTreadmillSimulator;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.manager.btm.callback.BtmRunDataListener;
import com.caltedex.alable.manager.btm.callback.ReadSnCallback;
import com.caltedex.alable.manager.btm.data.treadmill.BtmRunData39;
import com.caltedex.alable.manager.csc.CscManager;
import com.caltedex.alable.manager.ftms.FtmsManager;
import com.caltedex.alable.manager.ftms.callback.FtmsBikeDataListener;
import com.caltedex.alable.manager.ftms.data.FtmsBikeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The frame rules the BLE jobs rest on, fed straight to the managers' parsers: BTM frames
 * (rolling count, XOR checksum, replies), FTMS flag-driven records, and the BleException codes.
 */
@RunWith(RobolectricTestRunner.class)
public class BleFrameRulesTest {

    private BleDevice device;
    private final List<FtmsBikeData> bikeData = new ArrayList<>();
    /**
     * Collects each assembled bike record; the absence of an entry shows that the parser is still
     * waiting for more packets.
     */
    private final FtmsBikeDataListener bikeListener = new FtmsBikeDataListener() {
        @Override
        public void onGetBikeData(FtmsBikeData data) {
            bikeData.add(data);
        }
    };

    @Before
    public void setUp() {
        // Only the AlaBle singleton is reset; the device comes from a fixed address and is never
        // connected.
        AlaBle.instance = null;
        device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88"));
    }

    @Test
    public void btmFrameCarriesRollingCountAndXorOfBytes1To18() {
        BtmTreadmillManager treadmill = new BtmTreadmillManager(device, AlaUuid.BTM_SERVICE_TREADMILL);
        byte[] first = new byte[20];
        first[1] = 0x37;
        first[5] = 0x25;
        first[18] = (byte) 0x80;
        // writeToBtm fills byte 0 and byte 19 of the array it is given, which is why the test
        // reads them back from first and second.
        treadmill.writeToBtm(first);
        byte[] second = new byte[20];
        second[1] = 0x39;
        treadmill.writeToBtm(second);

        assertEquals(0, first[0]);
        // 0x37 ^ 0x25 = 0x12, then ^ 0x80 = 0x92; the cast matches Java's signed byte.
        assertEquals((byte) (0x37 ^ 0x25 ^ 0x80), first[19]);
        // The count rises per manager from 0 to 1; with only 0x39 set, the checksum is 0x39.
        assertEquals(1, second[0]);
        assertEquals(0x39, second[19]);
    }

    @Test
    public void btmSerialReplyFillsDeviceAndCallback() {
        BtmTreadmillManager treadmill = new BtmTreadmillManager(device, AlaUuid.BTM_SERVICE_TREADMILL);
        final String[] serial = {null};
        treadmill.readSnCallback = new ReadSnCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(BleException exception) {
            }

            @Override
            public void onSuccess(String sn) {
                serial[0] = sn;
            }
        };
        // A 0x44 0x01 reply carries the ASCII serial from byte 3 on; these 14 characters fill
        // bytes 3 to 16.
        byte[] reply = new byte[20];
        reply[1] = 0x44;
        reply[2] = 0x01;
        byte[] sn = "T0200A12345678".getBytes();
        System.arraycopy(sn, 0, reply, 3, sn.length);
        treadmill.getNotifyData(reply);

        assertEquals("T0200A12345678", serial[0]);
        // The parser stores the serial on the device as well as passing it to the waiting
        // callback.
        assertEquals("T0200A12345678", device.getSn());
    }

    @Test
    public void btmCascadeRunDataIsAssembledFromThreePages() {
        BtmCascadeManager cascade = new BtmCascadeManager(device, AlaUuid.BTM_SERVICE_TREADMILL);
        cascade.setBikeDataListener(bikeListener);
        byte[] page0 = page(0);
        // Byte 5 is the high byte: 0x012C = 300.
        page0[4] = 0x2C;               // time 300 s
        page0[5] = 0x01;
        page0[6] = (byte) 142;         // heart rate
        // 0x09E2 = 2530, times 0.01 gives 25.30.
        page0[9] = (byte) 0xE2;        // speed 2530 x 0.01
        page0[10] = 0x09;
        byte[] page1 = page(1);
        page1[6] = 88;                 // cadence
        page1[10] = (byte) 0xC8;       // power 200 W
        cascade.getNotifyData(page0);
        cascade.getNotifyData(page1);
        // Pages 0 and 1 alone produce no record; the record is emitted when page 2 arrives.
        assertEquals(0, bikeData.size());
        cascade.getNotifyData(page(2));

        FtmsBikeData data = bikeData.get(0);
        assertEquals(300, data.getTimeElapsed());
        assertEquals(142, data.getHeartRate());
        assertEquals(25.3f, data.getSpeedInstant(), 0.001f);
        assertEquals(88f, data.getCadenceInstant(), 0.001f);
        assertEquals(200, data.getPowerInstant());
    }

    @Test
    public void ftmsBikeRecordJoinsPacketsUntilMoreDataIsClear() {
        FtmsManager ftms = new FtmsManager(device);
        ftms.setUuidNotifyCharacteristic(AlaUuid.FTMS_INDOOR_BIKE_DATA);
        ftms.setBikeDataListener(bikeListener);
        // More Data set (no speed here), instantaneous power 200 W
        ftms.getNotifyData(new byte[]{0x41, 0x00, (byte) 0xC8, 0x00});
        assertEquals(0, bikeData.size());
        // Speed 25.30 km/h, cadence 181 half-rpm, heart rate 150
        ftms.getNotifyData(new byte[]{0x04, 0x02, (byte) 0xE2, 0x09, (byte) 0xB5, 0x00, (byte) 150});

        FtmsBikeData data = bikeData.get(0);
        assertEquals(25.3f, data.getSpeedInstant(), 0.001f);
        assertEquals(90.5f, data.getCadenceInstant(), 0.001f);
        // Power comes from the first packet, so the record merges fields across packets until More
        // Data is clear.
        assertEquals(200, data.getPowerInstant());
        assertEquals(150, data.getHeartRate());
    }

    @Test
    public void failuresCarryTheirCodes() {
        final List<Integer> codes = new ArrayList<>();
        // 102: a request to a device that is not connected
        new BtmTreadmillManager(device, AlaUuid.BTM_SERVICE_TREADMILL).writeToBtm(new byte[20], new BtmCallback<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(BleException exception) {
                codes.add(exception.getCode());
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
        // 103: a manager without a notify UUID (an FTMS machine offering no data characteristic)
        new FtmsManager(device).notify(new BleOperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(BleException exception) {
                codes.add(exception.getCode());
            }
        });
        // Both failures arrive before this line without any looper idle.
        assertEquals("[102, 103]", codes.toString());
    }

    @Test
    public void cscCadenceCarriesAcrossTheCrankCountRollover() {
        CscManager csc = new CscManager(device);
        final double[] cadence = {-1};
        csc.setCscDataListener((data, isWheel, speed, wheelCnt, isCadence, rpm, crankCnt) -> cadence[0] = rpm);
        // Crank data only: count 65535 at 1.0 s, then count 1 at 2.0 s
        csc.getNotifyData(new byte[]{0x02, (byte) 0xFF, (byte) 0xFF, 0x00, 0x04});
        csc.getNotifyData(new byte[]{0x02, 0x01, 0x00, 0x00, 0x08});

        // Across the rollover, (1 - 65535) mod 65536 = 2 revolutions in 1 s, which gives 2 × 60 =
        // 120 rpm.
        assertEquals(120.0, cadence[0], 0.001);
    }

    @Test
    public void weightSensorSpeedAndPowerUnderADecimalCommaLocale() {
        Locale saved = Locale.getDefault();
        // A locale with a decimal comma; the assertions expect dots, so the readings must not
        // follow the default locale. The finally block restores it for other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            WTManager wt = new WTManager(device);
            final String[] read = new String[2];
            wt.setWtRead((count, gx, gy, gz, sp, wa, asp, awa, fg) -> {
                read[0] = sp;
                read[1] = wa;
            });
            wt.reCalibrate(false);
            // Count 1 and G (0, 0, 0.8): 0.2 g below the calibrated 1 g
            wt.getNotifyData(new byte[]{0, 0x39, 1, 0, 0, 0, 0, 0, 0x20, 0x03});

            assertEquals("0.768", read[0]);
            assertEquals("3.072", read[1]);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void simulatedTreadmillKeepsTheFractionOfEachMetre() {
        final BtmRunData39[] running = {null};
        BtmTreadmillSimulator simulator = new BtmTreadmillSimulator();
        // A dynamic proxy keeps only the latest onRunning argument and ignores every other
        // listener call.
        simulator.runDataListener = (BtmRunDataListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BtmRunDataListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRunning")) running[0] = (BtmRunData39) args[0];
                    return null;
                });
        simulator.turnOn();
        simulator.setSpeed(10);
        simulator.startRun();
        // Ten one-second ticks at 10 km/h (2.78 m/s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        simulator.turnOff();

        // 10 km/h is 2.778 m/s, so ten ticks cover 27.78 m, reported as 27. If the fraction were
        // dropped each tick, the total would be 10 × 2 = 20.
        assertEquals(27, running[0].getDistance());
    }

    /**
     * A page frame: byte 1 is 0x39 and byte 2 is the page index; everything else is zero unless
     * the test sets it.
     */
    private static byte[] page(int index) {
        byte[] page = new byte[20];
        page[1] = 0x39;
        page[2] = (byte) index;
        return page;
    }
}
