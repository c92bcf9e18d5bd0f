/*
 * Runs the equipment pages end to end against a treadmill simulated on Robolectric's Bluetooth
 * shadows. setUp clears the BLE singletons, enables Bluetooth LE and GPS, and queues one scan
 * result before signing in, so the app's scanner reports that device. addTreadmill walks the
 * settings screens to add it. openInfo then opens its info page and hands the newest GATT
 * connection to a Treadmill, which takes over the GATT callback and forwards each event to the
 * app. The Treadmill also answers each frame the app writes to the BTM write characteristic with a
 * notification. Time moves only through idleFor and until, which step the main looper in 100 ms
 * slices.
 */
package pack.caltedex.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.constant.AlaUuid;
import com.caltedex.alable.scan.BleScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.caltedex.alaui.dialog.AlaDialog;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import android.os.Process;

import app.device.SensorConnectionManager;
import app.ui.item.LogItem;
import app.ui.item.WarningItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.DeviceListFragment;
import stub.server.CloudApiServer;
import testing.AppDriver;
import testing.Screen;
import testing.Views;
import testing.LocalServer;

/**
 * Settings → equipment: add a treadmill found by its FTMS advertisement, open it, and let the
 * app's BTM protocol code talk to a treadmill played by the test on Robolectric's GATT shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
    /**
     * Must match the advertised name; it also keys the stored versions and the device record on
     * the server.
     */
    static final String NAME = "T0200A0001";
    /**
     * The address the remote device is fetched by; openInfo looks up the Treadmill's connection on
     * this device.
     */
    static final String ADDRESS = "00:11:22:33:44:55";

    Application app;
    BluetoothAdapter adapter;
    BluetoothDevice remote;
    MainActivity main;

    @Before
    public void setUp() {
        // AppDriver.start comes first, and the static singletons are cleared after it, so AlaBle,
        // the scanner and the connection manager are rebuilt against this test's adapter and not
        // one left by an earlier test.
        app = AppDriver.start();
        AlaBle.instance = null;
        BleScanner.scanner = null;
        SensorConnectionManager.instance = null;
        // The BLE feature and the enabled adapter are set before AlaBle.init, so init already sees
        // them.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        AlaBle.getInstance().init(app, null);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        remote = adapter.getRemoteDevice(ADDRESS);
        shadowOf(remote).setName(NAME);
        // Flags, the Fitness Machine service 0x1826, the name
        byte[] advertisement = {2, 1, 6, 3, 3, 0x26, 0x18, 11, 9, 'T', '0', '2', '0', '0', 'A', '0', '0', '0', '1'};
        // Queued on the scanner shadow before sign-in, so any scan the app starts reports this
        // device with this advertisement.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, ScanRecord.parseFromBytes(advertisement), -50, 0L));
        main = AppDriver.signedInMain();
    }

    @Test
    public void addedTreadmillShowsInEquipmentList() {
        // Row 0 is the header, so row 1 is the added treadmill.
        DeviceListFragment list = addTreadmill();
        View row = Screen.listRow(list.recyclerView, 1);
        // The name line shows the type and a short model, while the full advertised name ends the
        // model info line.
        assertEquals("Treadmill T0200", ((TextView) row.findViewById(com.caltedex.alaui.R.id.tv_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(com.caltedex.alaui.R.id.tv_model_info_show1)).getText().toString().endsWith(NAME));
    }

    @Test
    public void equipmentReadsVersionsAndFlashesNewFirmware() {
        Treadmill treadmill = new Treadmill();
        DeviceInfoV2Activity info = openInfo(treadmill);
        // These values come from the Treadmill's version answers, read during openInfo's eight
        // idle seconds and stored under keys built from the device name.
        assertEquals("FW1.0.1", info.prefs.getString(NAME + "-MCU", ""));
        assertEquals("1", info.prefs.getString(NAME + "-MCU_CODE", ""));
        Screen.listRow(info.recyclerView, 2).performClick();     // check firmware → 7022
        // The firmware check counts as finished once a WarningItem is added as a third row; until
        // fails after 2000 steps.
        until(() -> info.items.size() == 3 && info.items.get(2) instanceof WarningItem);
        Screen.listRow(info.recyclerView, 2).performClick();     // update → download → OTA
        // header is only set when the app sends its first OTA header frame, so this marks the
        // start of flashing.
        until(() -> treadmill.header != null);
        // Twenty seconds of looper time let every page be written and answered before the image is
        // read.
        idleFor(20);
        // image cuts the collected pages to the size the header announced, so padding in the last
        // page is dropped before the text is checked.
        assertTrue(treadmill.image().startsWith("FW1.0.2"));
        // After the update, the last row of the info page is the restart action.
        Screen.listRow(info.recyclerView, info.items.size() - 1).performClick();   // restart after the update
        idleFor(1);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // ShadowProcess only records the kill, so the test can go on and check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void equipmentLogUploadsUsageAndErrorRecords() {
        DeviceInfoV2Activity info = openInfo(new Treadmill());
        Screen.listRow(info.recyclerView, 5).performClick();     // equipment log: start
        Screen.button(info.currentDialog, 101);
        // Waits until the server holds a log line naming this device; the extra second then lets
        // the app's remaining upload run before the record is read.
        until(() -> LocalServer.server.deviceLogs(CloudApiServer.DEMO_ACCOUNT).stream().anyMatch(line -> line.contains(NAME)));
        idleFor(1);
        JsonObject sent = LocalServer.server.deviceInfo(NAME);
        // Each total matches a 0x4A answer of the Treadmill, where 3600, 12000 and 42 are sent as
        // four bytes each, low byte first.
        assertEquals(3600, sent.getAsJsonObject("equipmentInfo").get("totalUseTimeSecond").getAsInt());
        assertEquals(12000, sent.getAsJsonObject("equipmentInfo").get("totalUseMeter").getAsInt());
        assertEquals(42, sent.getAsJsonObject("equipmentInfo").get("totalNumberOfEnable").getAsInt());
        // The Treadmill posts E03 and then E07, so E07 is expected at index 1.
        assertEquals(2, sent.getAsJsonArray("equipmentErrorLog").size());
        assertEquals("E07", sent.getAsJsonArray("equipmentErrorLog").get(1).getAsJsonObject().get("code").getAsString());
        // Row 1 of the info page reports the starts count, 42.
        assertTrue(((LogItem) info.items.get(1)).message.contains("42"));
    }

    @Test
    public void equipmentLogAsksForTheBatteryCycles() {
        List<Integer> asked = new ArrayList<>();
        boolean[] recordsAsked = {false};
        // An anonymous subclass records each request and then answers it as the plain Treadmill
        // would.
        DeviceInfoV2Activity info = openInfo(new Treadmill() {
            @Override
            byte[] answer(byte[] f) {
                // In a totals request, byte 3 selects the total; indexes are added in the order
                // they are asked.
                if (f[1] == 0x4A) asked.add((int) f[3]);
                // Any 0x4B frame sets the flag, so the wait below ends at the first request for
                // error records.
                recordsAsked[0] |= f[1] == 0x4B;
                return super.answer(f);
            }
        });
        Screen.listRow(info.recyclerView, 5).performClick();     // equipment log: start
        Screen.button(info.currentDialog, 101);
        // Once the error records are asked for, every totals request must already have arrived,
        // and the order check relies on this.
        until(() -> recordsAsked[0]);
        // use time, distance, starts, battery cycles; all asked before the error records
        assertEquals("[0, 1, 2, 3]", asked.toString());
    }

    @Test
    public void clearSettingForgetsEquipment() {
        DeviceInfoV2Activity info = openInfo(new Treadmill());
        // The last row of the info page clears the equipment setting, and its confirmation is the
        // newest dialog shown.
        Screen.listRow(info.recyclerView, info.items.size() - 1).performClick();
        Screen.button((AlaDialog) ShadowDialog.getLatestDialog(), 101);
        idleFor(1);
        assertTrue(info.isFinishing());
        DeviceListFragment list = MainActivity.deviceListFragment;
        // onResume is called by hand so the list rereads its rows after the removal.
        list.onResume();
        assertEquals(2, list.items.size());           // the header and "+ equipment" alone
    }

    /** The firmware page opened with its extras shows the update notes above its update row. */
    @Test
    public void firmwarePageShowsTheUpdateNotes() {
        // The intent is built directly with its token, saveName and updateDescription extras, so
        // no device connection is needed.
        Intent intent = new Intent(main, DeviceOtaV2Activity.class).putExtra("token", "t")
                .putExtra("saveName", NAME).putExtra("updateDescription", "Faster belt start");
        DeviceOtaV2Activity ota = Robolectric.buildActivity(DeviceOtaV2Activity.class, intent).setup().get();
        String shown = Views.texts(Views.laidOut(ota));
        // The notes must be immediately followed by the update row's text in the joined output,
        // which means the notes are shown directly above that row.
        assertTrue(shown, shown.contains("Faster belt start|" + ota.getString(R.string.native_link_device)));
    }

    // ---- the user's path

    DeviceListFragment addTreadmill() {
        // Switching tabs and then idling lets the settings fragment attach before its list is
        // read.
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        ShadowLooper.idleMainLooper();
        // Row 3 of settings opens the equipment list; its last row is the add entry.
        Screen.listRow(MainActivity.settingFragment.recyclerView, 3).performClick();
        ShadowLooper.idleMainLooper();
        DeviceListFragment list = MainActivity.deviceListFragment;
        Screen.listRow(list.recyclerView, list.items.size() - 1).performClick();
        // The started intent is taken from the shadow and built by hand, because Robolectric does
        // not launch activities on its own.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DeviceProductV2Activity product = Robolectric.buildActivity(DeviceProductV2Activity.class, intent).setup().get();
        Screen.listRow(product.recyclerView, 0).performClick();  // treadmill → scan filtered by FTMS
        ShadowLooper.idleMainLooper();
        // The first row of the connect dialog is the queued scan result; tapping it adds the
        // device.
        Screen.listRow(product.connectDialog.recyclerView, 0).performClick();
        ShadowLooper.idleMainLooper();
        // Calls onResume by hand so the list rereads its rows and includes the new device.
        list.onResume();
        return list;
    }

    /**
     * Adds the treadmill, opens its info page and powers the Treadmill on the connection that page
     * made.
     */
    DeviceInfoV2Activity openInfo(Treadmill treadmill) {
        DeviceListFragment list = addTreadmill();
        Screen.listRow(list.recyclerView, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        DeviceInfoV2Activity info = Robolectric.buildActivity(DeviceInfoV2Activity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Takes the newest GATT on the device, because adding the treadmill may already have
        // opened one, and the Treadmill has to serve the connection of the info page.
        treadmill.power(shadowOf(remote).getBluetoothGatts().get(shadowOf(remote).getBluetoothGatts().size() - 1));
        // Eight seconds cover connecting, discovering services and reading the versions.
        idleFor(8);
        return info;
    }

    /**
     * Moves looper time by whole seconds in 100 ms steps, so delayed posts inside the span run in
     * order; idleFor(8) makes 80 steps.
     */
    static void idleFor(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets the clock run in steps of 100 ms until done, the server answering meanwhile. */
    static void until(BooleanSupplier done) {
        // At most 2000 steps, that is 200 seconds of looper time, before the test fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("no answer in time", i < 2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives threads outside the main looper, such as the local
                // server's, time to answer between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The treadmill's side of the link: FTMS and BTM services, answering each BTM frame the app
     * writes as the machine would.
     */
    static class Treadmill extends BluetoothGattCallback {
        /**
         * The app's own callback, captured in power; every event is forwarded to it.
         */
        BluetoothGattCallback app;
        BluetoothGatt gatt;
        /**
         * Answers go through this handler, so they reach the app on a later main-looper step,
         * after its write callback has returned.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Created once, so a write can be matched by identity against write.
         */
        final BluetoothGattCharacteristic write = characteristic(AlaUuid.BTM_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        final BluetoothGattCharacteristic notify = characteristic(AlaUuid.BTM_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        final BluetoothGattCharacteristic data = characteristic(AlaUuid.FTMS_TREADMILL_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        /**
         * Stays null until the app sends an OTA header; tests wait on it.
         */
        byte[] header;
        /**
         * Holds fifteen payload bytes of each page, in the order the pages arrive.
         */
        final ByteArrayOutputStream pages = new ByteArrayOutputStream();

        void power(BluetoothGatt gatt) {
            this.gatt = gatt;
            BluetoothGattService ftms = new BluetoothGattService(UUID.fromString(AlaUuid.FTMS_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            ftms.addCharacteristic(data);
            BluetoothGattService btm = new BluetoothGattService(UUID.fromString(AlaUuid.BTM_SERVICE_TREADMILL), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            btm.addCharacteristic(write);
            btm.addCharacteristic(notify);
            // Services are made discoverable and notifications allowed before the connection
            // change, so the discovery and subscription that follow connecting find them.
            shadowOf(gatt).addDiscoverableService(ftms);
            shadowOf(gatt).addDiscoverableService(btm);
            shadowOf(gatt).allowCharacteristicNotification(data);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            // The app's callback has to be read before this one replaces it; swapping them the
            // other way round would lose the connection events.
            app = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(this);
            // Reporting the connection last starts the app's whole sequence through this
            // Treadmill.
            shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        }

        /** The image the app sent, cut to the size its header announced. */
        String image() {
            // Bytes 6 to 8 hold the size, low byte first; for example 0x10, 0x27, 0x00 give
            // 0x002710, which is 10000 bytes.
            int size = (header[6] & 0xFF) | (header[7] & 0xFF) << 8 | (header[8] & 0xFF) << 16;
            // ISO-8859-1 turns each byte into one char; if fewer bytes were collected than the
            // size, this throws.
            return new String(pages.toByteArray(), 0, size, StandardCharsets.ISO_8859_1);
        }

        byte[] answer(byte[] f) {
            // Byte 1 of a frame is the command; answers built by frame leave byte 0 at zero.
            switch (f[1]) {
                case 0x01: // version of type f[2]
                    String[] versions = {"FW1.0.1", "", "RF1.0.0", "1", "", "1", "0"};
                    // f[2] indexes the version table, and a type outside 0 to 6 throws.
                    byte[] text = versions[f[2]].getBytes(StandardCharsets.US_ASCII);
                    byte[] a = frame(0x01, f[2]);
                    // The text starts at byte 3, after the command and the type; "FW1.0.1" fills
                    // bytes 3 to 9.
                    System.arraycopy(text, 0, a, 3, text.length);
                    return a;
                case 0x02: // OTA header: accepted
                    header = f.clone();
                    return frame(0x02, 0x01);
                case 0x03: // OTA page
                    // Bytes 4 to 18 of each page are its payload; bytes 2 and 3 are echoed back
                    // after 0x40.
                    pages.write(f, 4, 15);
                    return frame(0x03, 0x40, f[2], f[3]);
                case 0x04: // OTA finish: done
                    return frame(0x04, 0x01);
                case 0x4A: // totals: use time (s), distance (m), starts
                    int[] totals = {3600, 12000, 42, 0};
                    // The answer repeats the index at byte 3 and puts the value at bytes 4 to 7,
                    // low byte first, so 3600 is sent as 0x10, 0x0E, 0, 0.
                    return frame(0x4A, 0, f[3], totals[f[3]], totals[f[3]] >> 8, totals[f[3]] >> 16, totals[f[3]] >> 24);
                case 0x4B: // error records on request; the stop request has no answer
                    // Only f[2] == 0 asks for the records; they come as two posted notifications,
                    // and the method itself returns no answer.
                    if (f[2] == 0) {
                        post(record(1700000000, "E03"));
                        post(record(1700003600, "E07"));
                    }
                    return null;
                default:
                    return null;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The app's write callback runs first, so the app has finished its write before any
            // answer arrives.
            app.onCharacteristicWrite(g, c, status);
            if (c == write) {
                // answer works on a copy, so a later write to the characteristic cannot change a
                // stored header; null means no reply.
                final byte[] a = answer(c.getValue().clone());
                if (a != null) {
                    post(a);
                }
            }
        }

        /**
         * The remaining callbacks are forwarded unchanged; only writes get extra handling.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        /**
         * Both read overloads are forwarded, so the app gets the value whichever one the platform
         * calls.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        void post(byte[] answer) {
            // Every answer and record reaches the app as a change on the notify characteristic.
            handler.post(() -> app.onCharacteristicChanged(gatt, notify, answer));
        }

        /** An error record: seconds since 1970 at bytes 5-8, the code text from byte 9. */
        static byte[] record(int time, String code) {
            // frame puts 0x4B at byte 1 and zeros at bytes 2 to 4, so the time lands at bytes 5 to
            // 8, low byte first.
            byte[] r = frame(0x4B, 0, 0, 0, time, time >> 8, time >> 16, time >> 24);
            // Codes of up to 11 characters fit after byte 9; a longer one throws.
            System.arraycopy(code.getBytes(StandardCharsets.US_ASCII), 0, r, 9, code.length());
            return r;
        }

        static byte[] frame(int... bytes) {
            // Every frame is 20 bytes long, padded with zeros.
            byte[] f = new byte[20];
            for (int i = 0; i < bytes.length; i++) {
                // The arguments fill the frame from byte 1 and keep only their low 8 bits;
                // frame(0x02, 0x01) gives 0, 2, 1 and 17 zeros, and more than 19 arguments throw.
                f[i + 1] = (byte) bytes[i];
            }
            return f;
        }

        static BluetoothGattCharacteristic characteristic(String uuid, int properties) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            // Notify characteristics get the CCC descriptor, which is written when notifications
            // are enabled.
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(AlaBle.CCC_DESCRIPTOR), BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            return c;
        }
    }
}
