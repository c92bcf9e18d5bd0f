/*
 * Tracks connected fitness sensors in one shared manager, with one BleDevice slot per kind, and
 * keeps their latest readings. A connection goes in stages. connectDevice stores the model and
 * connects. connectCallback reads the battery, and in OTA mode subscribes FTMS at once.
 * startDeviceNotify checks that the device exposes the right library manager and posts a per-kind
 * notify task on handler, and that task's callback fills the slot and attaches one of the
 * listeners below. The listeners copy incoming data into public fields that the getters read back.
 * disconnectCallback empties whichever slots hold a disconnected device and resets their readings.
 */
package app.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleConnectCallback;
import com.caltedex.alable.callback.BleDisconnectCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.BleBatteryManager;
import com.caltedex.alable.manager.HrManager;
import com.caltedex.alable.manager.WTManager;
import com.caltedex.alable.manager.btm.BtmWearManager;
import com.caltedex.alable.manager.csc.CscData;
import com.caltedex.alable.manager.csc.CscDataListener;
import com.caltedex.alable.manager.ftms.callback.FtmsBikeDataListener;
import com.caltedex.alable.manager.ftms.callback.FtmsRowerDataListener;
import com.caltedex.alable.manager.ftms.callback.FtmsTreadmillDataListener;
import com.caltedex.alable.manager.ftms.data.FtmsBikeData;
import com.caltedex.alable.manager.ftms.data.FtmsRowerData;
import com.caltedex.alable.manager.ftms.data.FtmsTreadmillData;
import com.caltedex.alable.manager.rsc.RscData;
import com.caltedex.alable.manager.rsc.RscDataListener;
import com.caltedex.alable.utils.BleLog;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.util.AlaLog;
import app.util.UserCache;
import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.model.UuidModel;

public class SensorConnectionManager {
    /**
     * Filled on the first getInstance call.
     */
    public static SensorConnectionManager instance;

    /**
     * Told when a connect starts, when it fails at any stage (link failure, missing GATT, failed
     * notify) and when a notify succeeds; every call to it is guarded by a null check.
     */
    public ConnectionListener connectionListener;
    public DeviceDisconnectListener disconnectListener;
    /**
     * A single field written by connectDevice and read in onConnectSuccess, so it always holds the
     * model from the most recent connectDevice call.
     */
    public UuidModel deviceModel;
    /**
     * When true, onConnectSuccess reads the battery with a callback that takes no model and calls
     * subscribeFtms straight away.
     */
    public boolean otaMode = false;
    /**
     * Each slot is null when nothing of that kind is active, and disconnectCallback nulls it
     * again. A BTM00100 treadmill or spin bike is held in cascadeDevice.
     */
    public BleDevice cascadeDevice, hrDevice, treadmillDevice, spinBikeDevice, rowerDevice, rscDevice, cb300Device, csc0Device, csc1Device, wtDevice;
    /**
     * Suffix 1 values are reset when csc0Device disconnects and suffix 2 values when csc1Device
     * does.
     */
    public int heartRate, crankCount1, crankCount2;
    public double crankValue1, crankValue2, wheelValue1, wheelValue2;
    public FtmsTreadmillData treadmillData;
    public FtmsBikeData bikeData;
    public FtmsRowerData rowerData;
    public RscData rscData;
    /**
     * Created on the thread that builds the manager, so every posted notify task runs on that
     * thread's Looper; that thread must have a Looper or the Handler constructor throws.
     */
    public Handler handler;
    /**
     * Reset to 0 on every successful connect.
     */
    public int connectAttempts;

    // WT sensor readings and their history
    public int wtCode1 = -1, wtCode2 = -1, wtCounter;
    /**
     * Latest WT values, overwritten on each reading by wtListener.
     */
    public String wtText1 = "", wtText2 = "", wtText3 = "", wtText4 = "", wtText5 = "", wtText6 = "", wtText7 = "", wtText8 = "", wtText9 = "", wtText10 = "", wtText11 = "", wtText12 = "", wtText13 = "";
    /**
     * One list per value. wtListener appends to each list on every reading, and within this class
     * only clearHistory empties them, so they keep growing until then.
     */
    public List<String> wtHistory1 = new ArrayList<>(), wtHistory2 = new ArrayList<>(), wtHistory3 = new ArrayList<>(), wtHistory4 = new ArrayList<>(), wtHistory5 = new ArrayList<>(), wtHistory6 = new ArrayList<>(), wtHistory7 = new ArrayList<>(), wtHistory8 = new ArrayList<>(), wtHistory9 = new ArrayList<>(), wtHistory10 = new ArrayList<>(),
            wtHistory11 = new ArrayList<>(), wtHistory12 = new ArrayList<>(), wtHistory13 = new ArrayList<>();
    /**
     * wtExtraA receives the same argument that is appended to wtHistory1.
     */
    public String wtExtraA = "", wtExtraB = "", wtExtraC = "", wtExtraD = "", wtStatus = "1";

    public BleConnectCallback connectCallback = new BleConnectCallback() {

        // Start and failure are only forwarded; nothing is stored in a slot at this stage.
        @Override
        public void onStartConnect(BleDevice bleDevice) {
            if (connectionListener != null)
                connectionListener.onStartConnect(bleDevice);
        }

        @Override
        public void onConnectFailure(BleDevice bleDevice, BleException e) {
            if (connectionListener != null)
                connectionListener.onConnectFail(bleDevice);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt) {
            // Cleared once a link is up, so a later sequence of attempts counts from zero.
            connectAttempts = 0;

            // OTA mode gives the battery read no device model and subscribes FTMS directly,
            // whatever kind the device is.
            if (otaMode) {
                AlaLog.logVerbose("成功連線 OTA" + bleDevice.getName());

                new BleBatteryManager(bleDevice).read(new NoOpBatteryCallback(SensorConnectionManager.this));
                subscribeFtms(bleDevice);
            } else {
                AlaLog.logVerbose("成功連線 " + bleDevice.getName());

                // deviceModel here is the value stored by connectDevice before it connected.
                new BleBatteryManager(bleDevice).read(new BatteryCallback(SensorConnectionManager.this, deviceModel, bleDevice));
            }

            // Send the user's profile to the wearable once it is connected
            if (bleDevice.getName().contains("OB001")) {
                // Waits 1000 ms before sending the profile; the new Handler binds to the Looper of
                // the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception, such as no cached profile or a BTM manager that is not a
                        // BtmWearManager, is swallowed and the profile is simply not sent.
                        try {
                            UserProfile userProfile = UserCache.loadUserProfile(MyApplication.appContext);
                            ((BtmWearManager) bleDevice.getBtmManager()).setUserInfo(userProfile.isMale(), userProfile.getBodyHeight(), userProfile.getBodyWeight(),
                                    userProfile.getBodyAge(), userProfile.isHrMHR(), userProfile.getHeartRateMax(), userProfile.getHeartRateResting(), userProfile.getStrideLengthCentimeter());
                        } catch (Exception ignored) {
                        }
                    }
                }, 1000);
            }
        }
    };

    /**
     * Checks each slot on its own, so a device held in several slots is cleared from all of them.
     * equals against a null slot is false, so empty slots are left alone.
     */
    public BleDisconnectCallback disconnectCallback = new BleDisconnectCallback() {
        @Override
        public void onDisconnect(BleDevice bleDevice, boolean isActiveDisconnected) {
            if (bleDevice.equals(hrDevice)) {
                hrDevice = null;
                heartRate = 0;
            }
            if (bleDevice.equals(treadmillDevice)) {
                treadmillDevice = null;
                treadmillData = null;
            }
            if (bleDevice.equals(spinBikeDevice)) {
                spinBikeDevice = null;
                bikeData = null;
            }
            if (bleDevice.equals(rowerDevice)) {
                rowerDevice = null;
                rowerData = null;
            }
            if (bleDevice.equals(rscDevice)) {
                rscDevice = null;
                rscData = null;
            }
            // After a CSC sensor drops, its flags and values are reset, so the getters report 0
            // and no data rather than the last reading.
            if (bleDevice.equals(csc0Device)) {
                csc0Device = null;
                hasWheelData1 = false;
                hasCrankData1 = false;
                wheelValue1 = 0;
                crankValue1 = 0;
                crankCount1 = 0;
            }
            if (bleDevice.equals(csc1Device)) {
                csc1Device = null;
                hasWheelData2 = false;
                hasCrankData2 = false;
                wheelValue2 = 0;
                crankValue2 = 0;
                crankCount2 = 0;
            }
            if (bleDevice.equals(cb300Device)) {
                cb300Device = null;
            }
            if (bleDevice.equals(wtDevice)) {
                wtDevice = null;
            }
            if (bleDevice.equals(cascadeDevice)) {
                cascadeDevice = null;
            }
            // Both the warning and the listener call need disconnectListener; without it a
            // disconnect shows only in the cleared slots. The warning is logged only when
            // isActiveDisconnected is false.
            if (disconnectListener != null) {
                if (!isActiveDisconnected)
                    AlaLog.logWarn("藍牙意外斷線 " + bleDevice.getName());

                disconnectListener.onDeviceDisconnect(bleDevice);
            }
        }
    };

    /* Constructor */
    public SensorConnectionManager() {
        // Registers disconnectCallback with the BLE library so the slots are cleaned up on each
        // disconnect it reports.
        AlaBle.getInstance().setDisconnectCallback(disconnectCallback);
        handler = new Handler();
    }

    /*
     * Singleton accessor.
     */
    public static SensorConnectionManager getInstance() {
        // The first call builds the manager, and with it the handler, on the calling thread.
        if (instance == null) {
            instance = new SensorConnectionManager();
        }
        return instance;
    }

    /**
     * Shared failure path for the notify callbacks: it drops the link through the library, then
     * reports onConnectFail if a listener is set.
     */
    public static void failConnection(SensorConnectionManager scm, BleDevice bleDevice) {
        AlaBle.getInstance().disconnect(bleDevice);

        if (scm.connectionListener != null)
            scm.connectionListener.onConnectFail(bleDevice);
    }

    /**
     * Works in two passes over the same key. The first confirms the device exposes the library
     * manager for that kind; it returns silently if the manager is missing or the key is unknown.
     * The second posts the notify task for that kind. A null key throws NullPointerException in
     * the switch.
     */
    public void startDeviceNotify(UuidModel deviceModel, BleDevice bleDevice) {
        boolean hasManager = false;
        switch (deviceModel.getDeviceKey()) {
            case "CASCADE":
                hasManager = bleDevice.getCasCadeBTMManager() != null;
                break;
            case "HR":
                hasManager = bleDevice.getHrManager() != null;
                break;
            case "RSC":
                hasManager = bleDevice.getRscManager() != null;
                break;
            case "CB300":
                hasManager = bleDevice.getCb300Manager() != null;
                break;
            case "CSC_0":
            case "CSC_1":
                hasManager = bleDevice.getCscManager() != null;
                break;
            case "TREADMILL":
            case "SPIN_BIKE":
            case "ROWER":
                hasManager = bleDevice.getFtmsManager() != null;
                break;
            case "WTSensor":
                hasManager = bleDevice.getWTManager() != null;
                break;
        }

        if (!hasManager)
            return;

        // Most kinds post their task 300 ms later on handler. FTMS kinds go through subscribeFtms,
        // which waits 1000 ms.
        switch (deviceModel.getDeviceKey()) {
            case "CASCADE":
                handler.postDelayed(new CascadeNotifyTask(this, bleDevice), 300);
                break;
            case "HR":
                // HR model types 2, 3 and 4 get no notify task here, and nothing is reported for
                // them.
                if (bleDevice.getModelType() != 2
                        && bleDevice.getModelType() != 3
                        && bleDevice.getModelType() != 4)
                // normal model
                {
                    handler.postDelayed(new HrNotifyTask(this, bleDevice), 300);
                }
                break;
            case "RSC":
                handler.postDelayed(new RscNotifyTask(this, bleDevice), 300);
                break;
            case "CB300":
                handler.postDelayed(new Cb300NotifyTask(this, bleDevice), 300);
                break;
            case "WTSensor":
                handler.postDelayed(new WtNotifyTask(this, bleDevice), 300);
                break;
            case "CSC_0":
                handler.postDelayed(new CscNotifyTask(this, bleDevice, 0), 300);
                break;
            case "CSC_1":
                handler.postDelayed(new CscNotifyTask(this, bleDevice, 1), 300);
                break;
            case "TREADMILL":
            // A BTM00100 treadmill or spin bike takes BtmNotifyTask and breaks out. Any other
            // treadmill or spin bike falls through to the ROWER case and is subscribed as an FTMS
            // machine.
            case "SPIN_BIKE":
                // BTM 的車我們用cascade midel type
                if (bleDevice.getName().contains("BTM00100")) {
                    handler.postDelayed(new BtmNotifyTask(this, bleDevice), 300);
                    break;
                }
            case "ROWER":
                subscribeFtms(bleDevice);
                break;
        }
    }

    /**
     * Subscribes to one FTMS data characteristic. A missing GATT is handled like a failed
     * connection. A missing service, or no matching characteristic, ends the method without
     * posting a task and without telling connectionListener.
     */
    public final void subscribeFtms(BleDevice bleDevice) {

        if (bleDevice.getGatt() == null) {
            BleLog.e(bleDevice.getName() + " Gatt = null");

            AlaBle.getInstance().disconnect(bleDevice);

            if (connectionListener != null)
                connectionListener.onConnectFail(bleDevice);
            return;
        } else {
            BleLog.e(bleDevice.getName() + " setFtmsDevice");
        }

        // Fitness Machine service; the first treadmill, indoor bike or rower data characteristic is subscribed
        BluetoothGattService ftmsService = bleDevice.getGatt().getService(UUID.fromString("00001826-0000-1000-8000-00805f9b34fb"));
        if (ftmsService != null) {
            List<BluetoothGattCharacteristic> characters = ftmsService.getCharacteristics();
            // Characteristics are scanned in the order the service returns them, and the loop
            // stops at the first of the three known UUIDs, so a machine gets only one task. For
            // example, a service listing 2ad2 before 2acd is stored as a spin bike.
            for (BluetoothGattCharacteristic character : characters) {
                final String uuid = character.getUuid().toString();

                if (uuid.equals("00002acd-0000-1000-8000-00805f9b34fb") || uuid.equals("00002ad2-0000-1000-8000-00805f9b34fb") || uuid.equals("00002ad1-0000-1000-8000-00805f9b34fb")) {
                    // Waits 1000 ms, longer than the 300 ms used by startDeviceNotify.
                    handler.postDelayed(new FtmsNotifyTask(this,bleDevice,uuid), 1000);
                    break;
                }
            }
        }
    }

    public boolean isHasWheelData1() {
        return hasWheelData1;
    }

    public boolean isHasWheelData2() {
        return hasWheelData2;
    }

    // Reset WT sensor history data
    public void clearHistory() {
        // Only the history lists are emptied; the latest wtText values, codes and status stay as
        // they are.
        wtHistory1.clear();
        wtHistory2.clear();
        wtHistory3.clear();
        wtHistory4.clear();
        wtHistory5.clear();
        wtHistory6.clear();
        wtHistory7.clear();
        wtHistory8.clear();
        wtHistory9.clear();
        wtHistory10.clear();
        wtHistory11.clear();
        wtHistory12.clear();
        wtHistory13.clear();
    }

    public BleDevice getCascadeDevice() {
        return cascadeDevice;
    }

    /**
     * An unknown key returns null, the same as a kind with nothing connected. A BTM00100 treadmill
     * or spin bike is held in cascadeDevice, so it is found under CASCADE.
     */
    public BleDevice getDeviceByModel(UuidModel deviceModel) {
        switch (deviceModel.getDeviceKey()) {
            case "HR":
                return hrDevice;
            case "TREADMILL":
                return treadmillDevice;
            case "SPIN_BIKE":
                return spinBikeDevice;
            case "ROWER":
                return rowerDevice;
            case "RSC":
                return rscDevice;
            case "CB300":
                return cb300Device;
            case "CSC_0":
                return csc0Device;
            case "CSC_1":
                return csc1Device;
            case "WTSensor":
                return wtDevice;
            case "CASCADE":
                return cascadeDevice;
        }
        return null;
    }

    public void connectDevice(UuidModel deviceModel, BleDevice bleDevice) {
        // Stored before connecting so that onConnectSuccess can pass it on.
        this.deviceModel = deviceModel;
        AlaBle.getInstance().connect(bleDevice, connectCallback);
    }

    public void calibrateWt(boolean isCali){
        // wtDevice must be set (isWtConnected true) or this throws NullPointerException. The
        // history is then emptied so earlier readings are not mixed with later ones.
        wtDevice.reWTCalibrate(isCali);
        clearHistory();
    }

    public BleDevice getCb300Device() {
        return cb300Device;
    }

    public double getCrankValue1() {
        return crankValue1;
    }

    public double getCrankValue2() {
        return crankValue2;
    }

    public int getCrankCount1() {
        return crankCount1;
    }

    public int getCrankCount2() {
        return crankCount2;
    }

    public BleDevice getCsc0Device() {
        return csc0Device;
    }

    public BleDevice getCsc1Device() {
        return csc1Device;
    }

    public double getWheelValue1() {
        return wheelValue1;
    }

    public double getWheelValue2() {
        return wheelValue2;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public BleDevice getRowerDevice() {
        return rowerDevice;
    }

    public FtmsRowerData getRowerData() {
        return rowerData;
    }

    public RscData getRscData() {
        return rscData;
    }

    public BleDevice getSpinBikeDevice() {
        return spinBikeDevice;
    }

    public FtmsBikeData getBikeData() {
        return bikeData;
    }

    public BleDevice getTreadmillDevice() {
        return treadmillDevice;
    }

    public FtmsTreadmillData getTreadmillData() {
        return treadmillData;
    }

    /**
     * True only after a WT notify has succeeded, not merely once the link is up, and false again
     * after that device disconnects.
     */
    public boolean isWtConnected() {
        return wtDevice != null;
    }

    public int getWtCode1() {
        return wtCode1;
    }

    // Get WT sensor history data
    public List<String> getWtHistory1() {
        return wtHistory1;
    }

    public List<String> getWtHistory2() {
        return wtHistory2;
    }

    public List<String> getWtHistory3() {
        return wtHistory3;
    }

    public List<String> getWtHistory4() {
        return wtHistory4;
    }

    public boolean isHasCrankData1() {
        return hasCrankData1;
    }

    public boolean isHasCrankData2() {
        return hasCrankData2;
    }

    /**
     * onConnectFail covers a link failure, a missing GATT in subscribeFtms and a failed notify;
     * onNotifySuccess receives the device once its notifications are on.
     */
    public interface ConnectionListener {
        void onStartConnect(BleDevice bleDevice);

        void onConnectFail(BleDevice bleDevice);

        void onNotifySuccess(BleDevice targetDevice);
    }

    /**
     * Called after the slots holding the device have been cleared.
     */
    public interface DeviceDisconnectListener {
        void onDeviceDisconnect(BleDevice bleDevice);
    }

    /**
     * Stores each reading as it comes; a disconnect of hrDevice resets it to 0.
     */
    public HrManager.HrListener hrListener = new HrManager.HrListener() {
        @Override
        public void onReadHr(int hr) {
            heartRate = hr;
        }
    };

    /**
     * Each FTMS data listener replaces its field with the latest object, and the field is nulled
     * when the matching device slot disconnects.
     */
    public FtmsTreadmillDataListener treadmillListener = new FtmsTreadmillDataListener() {
        @Override
        public void onGetTreadmillData(FtmsTreadmillData ftmsTreadmillData) {
            treadmillData = ftmsTreadmillData;
        }
    };

    /**
     * Attached by the FTMS spin bike callback and also by the cascade and BTM callbacks, so all
     * those sources write the same bikeData. A cascadeDevice disconnect does not null it; only a
     * spinBikeDevice disconnect does.
     */
    public FtmsBikeDataListener bikeListener = new FtmsBikeDataListener() {
        @Override
        public void onGetBikeData(FtmsBikeData ftmsBikeData) {
            bikeData = ftmsBikeData;
        }
    };

    public FtmsRowerDataListener rowerListener = new FtmsRowerDataListener() {
        @Override
        public void onGetRowerData(FtmsRowerData ftmsRowerData) {
            rowerData = ftmsRowerData;
        }
    };

    public RscDataListener rscListener = new RscDataListener() {
        @Override
        public void onGetRscData(RscData rscData) {
            // Qualified with the outer class because the parameter hides the field.
            SensorConnectionManager.this.rscData = rscData;
        }
    };

    /**
     * Copies one reading. The history1 argument goes to wtHistory1 and wtExtraA, while text1 only
     * becomes wtText1. Texts 2 to 13 are stored as latest values and also appended to their
     * histories. extraB to extraD, status and counter are only stored.
     */
    public WTManager.WtListener wtListener = new WTManager.WtListener() {
        @Override
        public void onReadWt(int code1, int code2, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String history1, String extraB, String extraC, String extraD, String status, int counter, String wt8, String wt9, String wt10, String wt11, String wt12, String wt13) {
            wtCode1 = code1;
            wtCode2 = code2;
            wtText1 = text1;
            wtText2 = text2;
            wtText3 = text3;
            wtText4 = text4;
            wtText5 = text5;
            wtText6 = text6;
            wtText7 = text7;
            wtText8 = wt8;
            wtText9 = wt9;
            wtText10 = wt10;
            wtText11 = wt11;
            wtText12 = wt12;
            wtText13 = wt13;

            wtHistory1.add(history1);
            wtHistory2.add(text2);
            wtHistory3.add(text3);
            wtHistory4.add(text4);
            wtHistory5.add(text5);
            wtHistory6.add(text6);
            wtHistory7.add(text7);
            wtHistory8.add(wt8);
            wtHistory9.add(wt9);
            wtHistory10.add(wt10);
            wtHistory11.add(wt11);
            wtHistory12.add(wt12);
            wtHistory13.add(wt13);

            wtExtraA = history1;
            wtExtraB = extraB;
            wtExtraC = extraC;
            wtExtraD = extraD;
            wtStatus = status;
            wtCounter = counter;
        }
    };

    /**
     * Set on every CSC packet, so they tell whether the latest packet carried that data, while the
     * values keep the last packet that did.
     */
    public boolean hasWheelData1 = false, hasCrankData1 = false;
    public boolean hasWheelData2 = false, hasCrankData2 = false;

    public CscDataListener cscListener1 = new CscDataListener() {
        @Override
        public void onGetCscData(CscData cscData, boolean hasWheelData, double wheelDistance, int wheelRotation, boolean hasCrankData, double crankDistance, int crankRotation) {
            hasWheelData1 = hasWheelData;
            // For example, a packet with crank data but no wheel data sets hasWheelData1 false and
            // leaves wheelValue1 at its old value.
            if (hasWheelData)
                wheelValue1 = wheelDistance;

            hasCrankData1 = hasCrankData;
            if (hasCrankData) {
                crankValue1 = crankDistance;
                crankCount1 = crankRotation;
            }
        }
    };

    /**
     * Same logic as cscListener1, but writes the suffix 2 fields that a csc1Device disconnect
     * resets.
     */
    public CscDataListener cscListener2 = new CscDataListener() {
        @Override
        public void onGetCscData(CscData cscData, boolean hasWheelData, double wheelDistance, int wheelRotation, boolean hasCrankData, double crankDistance, int crankRotation) {
            hasWheelData2 = hasWheelData;
            if (hasWheelData)
                wheelValue2 = wheelDistance;

            hasCrankData2 = hasCrankData;
            if (hasCrankData) {
                crankValue2 = crankDistance;
                crankCount2 = crankRotation;
            }
        }
    };
}
