/*
 * Plays a heart-rate strap on Robolectric's Bluetooth shadows and follows its readings from the
 * sensor screen into a finished workout record. The test resets the singletons, queues the strap's
 * scan result and signs in. It then picks the strap on the device-select screen and answers its
 * connection by offering the standard heart-rate service. The recorder service is bound into
 * ExerciseActivity by hand. Three measurements are fed straight to the app's GATT callback, and
 * the live rate, the dashboard and the saved maximum are checked. Time moves through
 * WorkoutFlowTest's helpers.
 */
package pack.caltedex.fitness.activity.exercise;

import static org.junit.Assert.assertEquals;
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
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.scan.BleScanner;
import com.caltedex.alalib.bean.file.AlaFile;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

import app.device.GpsLocator;
import app.device.SensorConnectionManager;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.DetailActivity;
import pack.caltedex.fitness.activity.DeviceSelectActivity;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.HomeFragment;
import pack.caltedex.fitness.service.RecordService;
import testing.AppDriver;
import testing.LocalServer;

/**
 * The sensor screen's heart-rate row: a strap found by the BLE scan, tapped, connected through
 * AlaBle; its 0x2A37 notifications then reach the live workout and the finished record.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateSensorTest {
    /**
     * The Bluetooth standard Heart Rate service 0x180D and Heart Rate Measurement 0x2A37, written
     * out on the Bluetooth base UUID.
     */
    static final String HR_SERVICE = "0000180d-0000-1000-8000-00805f9b34fb";
    static final String HR_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";

    @Test
    public void heartRateStrapChosenBeforeStartFeedsTheWorkout() {
        Application app = AppDriver.start();
        // The location, BLE, scanner and connection singletons are cleared, so each is rebuilt
        // against this test's shadows.
        GpsLocator.instance = null;
        AlaBle.instance = null;
        BleScanner.scanner = null;
        SensorConnectionManager.instance = null;
        // The BLE feature and the enabled adapter are set before AlaBle.init.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        AlaBle.getInstance().init(app, null);
        BluetoothDevice remote = adapter.getRemoteDevice("00:11:22:33:44:88");
        shadowOf(remote).setName("HRM-01");
        // Flags, the heart-rate service 0x180D, the name "HRM-01"
        byte[] advertisement = {2, 1, 6, 3, 3, 0x0D, 0x18, 7, 9, 'H', 'R', 'M', '-', '0', '1'};
        // Queued before sign-in, so the scan the sensor row starts reports this strap.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, ScanRecord.parseFromBytes(advertisement), -55, 0L));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        MainActivity main = AppDriver.signedInMain();
        LocalServer.await(() -> MainActivity.currentFragment instanceof HomeFragment);
        // The Home start button opens the device-select screen, whose intent AppDriver.next
        // returns.
        WorkoutFlowTest.startButtonOf((HomeFragment) MainActivity.currentFragment).performClick();
        DeviceSelectActivity devices = Robolectric.buildActivity(DeviceSelectActivity.class, AppDriver.next(main)).setup().get();
        // The first sensor row is the heart-rate one, and the tap below relies on that.
        assertEquals("HR", devices.devices.get(0).uuidModel.getDeviceKey());
        row(devices.deviceList, 0).performClick();
        // One second lets the scan run and its result fill the connect dialog.
        WorkoutFlowTest.idle(Duration.ofSeconds(1));
        assertTrue(devices.connectDialog.isShowing());
        View found = row(devices.connectDialog.recyclerView, 0);
        assertEquals("HRM-01", ((TextView) found.findViewById(R.id.text_item_ble_device_name)).getText().toString());
        found.performClick();
        // The tap starts the connection; the strap's answer is built below.
        WorkoutFlowTest.idle(Duration.ofMillis(100));

        // The strap answers: connected, its heart-rate service discovered, notifications allowed
        BluetoothGatt gatt = shadowOf(remote).getBluetoothGatts().get(0);
        // Only notify is allowed; the CCC descriptor is the one the app writes to subscribe.
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(UUID.fromString(HR_MEASUREMENT),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(AlaBle.CCC_DESCRIPTOR), BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(HR_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(measurement);
        // The service is offered before the connection change, so discovery after connecting finds
        // it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Eight seconds cover connecting, discovering services and subscribing.
        WorkoutFlowTest.idle(Duration.ofSeconds(8));
        // Once connected, the row's address field shows the strap's name.
        assertEquals("HRM-01", ((TextView) row(devices.deviceList, 0).findViewById(R.id.tv_mac_address)).getText().toString());

        devices.startButton.performClick();
        Intent exercise = AppDriver.next(devices);
        RecordService recorder = Robolectric.buildService(RecordService.class).create().get();
        // bindService from the activity then receives this recorder's binder, so the test keeps a
        // handle on the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), recorder.onBind(null));
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, exercise).setup().get();
        // Lets the activity bind and set up before the workout is started.
        WorkoutFlowTest.idle(Duration.ofSeconds(3));
        activity.exerciseBtn.startButton.performClick();
        WorkoutFlowTest.idle(Duration.ofSeconds(4));
        // Shows the heart-rate board page, so its dashboard follows the readings.
        activity.mainPager.setCurrentItem(activity.topFragments.indexOf(activity.hrBoardFragment));
        WorkoutFlowTest.sync(recorder);
        for (int i = 0; i < 3; i++) {
            // Heart Rate Measurement: flags 0 (8-bit value), then the bpm
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, new byte[]{0, (byte) (140 + i * 10)});
            WorkoutFlowTest.sync(recorder);
            WorkoutFlowTest.tick(recorder);
        }
        // The last reading sets the current rate, and the dashboard shows the same value.
        assertEquals(160, recorder.currentHeartRate);
        assertEquals(160, activity.hrBoardFragment.hrDashboard.bpm);

        // The controls are unlocked first, then the workout is paused and finished.
        activity.exerciseBtn.lockIcon.performClick();
        activity.exerciseBtn.pauseButton.performClick();
        WorkoutFlowTest.sync(recorder);
        activity.exerciseBtn.finishButton.performClick();
        WorkoutFlowTest.idle(Duration.ofSeconds(2));
        Intent detail = AppDriver.next(activity);
        // The record file is located through the path and name extras of the detail intent.
        AlaFile record = new Gson().fromJson(DetailActivity.readFile(
                new File(detail.getStringExtra("FILE_PATH"), detail.getStringExtra("FILE_NAME"))), AlaFile.class);
        // The highest of the three readings, 160, must be saved as the record's maximum.
        assertEquals(160, record.getActivityInfoLayer().getMaxHeartRateBpm());
    }

    static View row(RecyclerView list, int index) {
        // Measuring and laying out at a fixed 1080 by 4000 size makes the layout manager create
        // the rows; without this, findViewByPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(index);
    }
}
