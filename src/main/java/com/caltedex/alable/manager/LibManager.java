/*
 * Keeps one shared record of the fitness BLE devices that are connected, with one slot for each
 * device kind named by the key constants, plus the latest readings each kind reports. connect or
 * connectWt stores the BleUuid model and hands the device to AlaBle. When the link comes up, the
 * battery is read and then setDevice runs: it checks that the matching per-device manager exists
 * and posts a delayed notify subscription on handler. Only when that subscription succeeds does it
 * fill the slot, attach a data listener and call onNotifySuccess. The listeners copy each
 * notification into public fields that callers poll through the getters, and bleDisconnectCallback
 * clears the matching slots and readings before telling disconnectCallback.
 */
package com.caltedex.alable.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.util.Log;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleConnectCallback;
import com.caltedex.alable.callback.BleDisconnectCallback;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.callback.BleReadBatteryCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.data.BleUuid;
import com.caltedex.alable.exception.BleException;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Used as a process-wide singleton through getInstance, but the constructor is public as well, and
 * each construction registers its own disconnect callback with AlaBle.
 */
public class LibManager {

    /**
     * Created lazily by getInstance and null until the first call.
     */
    public static LibManager instance;

    /**
     * Holds the model from the most recent connect or connectWt call. bleConnectCallback reads it
     * when a link comes up, so a second connect started before the first finishes replaces the key
     * used for both.
     */
    public BleUuid mUuidModel;

    /**
     * Keys compared with BleUuid.getDeviceKey() in setDevice, hasManager and getDevice; getDevice
     * maps each key to exactly one slot, and CSC_0 and CSC_1 give two separate slots for two
     * sensors of the same kind.
     */
    public static final String HR = "HR";
    public static final String TREADMILL = "TREADMILL";
    public static final String SPIN_BIKE = "SPIN_BIKE";
    public static final String ROWER = "ROWER";
    public static final String RSC = "RSC";
    public static final String CSC_0 = "CSC_0";
    public static final String CSC_1 = "CSC_1";
    public static final String CB300 = "CB300";
    public static final String WTSensor = "WTSensor";
    public static final String CASCADE = "CASCADE";

    /**
     * Slots are filled only inside a notify onSuccess and set back to null by
     * bleDisconnectCallback, so a non-null slot means the subscription succeeded and no disconnect
     * has been seen since.
     */
    public BleDevice hrDevice;
    public BleDevice treadmill;
    public BleDevice spinBike;
    public BleDevice rower;
    public BleDevice rscDevice;
    public BleDevice cscDevice0;
    public BleDevice cscDevice1;
    public BleDevice cb300;
    public BleDevice cascadeBTM;

    /**
     * While true, a successful link skips setDevice and goes straight to FTMS setup, whatever
     * mUuidModel holds.
     */
    public boolean inOTA = false;

    public BleDevice wtSensor;
    public int reconnectTime = 0;
    public int reconnectTimeMax = 3;
    /**
     * Count and weight start at -1 and the strings start empty, so a caller can tell that no WT
     * reading has arrived yet.
     */
    public int wtManagerCount = -1;
    public int wtManagerWeight = -1;
    public String wtManagerCadence = "";
    public String wtManager_GX = "";
    public String wtManager_GY = "";
    public String wtManager_GZ = "";
    public String wtManagerD_GX = "";
    public String wtManagerD_GY = "";
    public String wtManagerD_GZ = "";
    public String wtManager_RX = "";
    public String wtManager_RY = "";
    public String wtManager_RZ = "";
    public String wtManagerD_RX = "";
    public String wtManagerD_RY = "";
    public String wtManagerD_RZ = "";
    /**
     * History lists. Each onReadWt appends one entry to every one of these thirteen lists, so they
     * stay the same length and index i in each list belongs to the same notification. They grow
     * until wtListClear runs.
     */
    public List<String> wtManager_SPList = new ArrayList<>();
    public List<String> wtManager_GXList = new ArrayList<>();
    public List<String> wtManager_GYList = new ArrayList<>();
    public List<String> wtManager_GZList = new ArrayList<>();
    public List<String> wtManager_GXDList = new ArrayList<>();
    public List<String> wtManager_GYDList = new ArrayList<>();
    public List<String> wtManager_GZDList = new ArrayList<>();
    public List<String> wtManager_RXList = new ArrayList<>();
    public List<String> wtManager_RYList = new ArrayList<>();
    public List<String> wtManager_RZList = new ArrayList<>();
    public List<String> wtManager_RXDList = new ArrayList<>();
    public List<String> wtManager_RYDList = new ArrayList<>();
    public List<String> wtManager_RZDList = new ArrayList<>();
    public String wtManager_nSP = "";
    public String wtManager_nWA = "";
    public String wtManager_aSP = "";
    public String wtManager_aWA = "";
    public int wtCalibrate;
    public String wtFixG = "1";

    /**
     * Receives link events from AlaBle for connects started here. Start and failure events pass
     * straight to connectCallback, and success starts device setup.
     */
    public BleConnectCallback bleConnectCallback = new BleConnectCallback() {
        @Override
        public void onStartConnect(BleDevice device) {
            if (connectCallback != null) {
                connectCallback.onStartConnect(device);
            }
        }

        @Override
        public void onConnectFailure(BleDevice device, BleException exception) {
            // The caller sees a link failure here and a failed notify subscription (through
            // connectFailure) the same way, as onConnectFail.
            if (connectCallback != null) {
                connectCallback.onConnectFail(device);
            }
        }

        @Override
        public void onConnectSuccess(final BleDevice device, BluetoothGatt gatt) {
            // Every successful link sets the retry counter back to 0.
            reconnectTime = 0;
            // In OTA mode, setAlaDevice is called right after the battery read starts rather than
            // from its callback. Otherwise, setup waits until the battery read finishes or fails.
            if (inOTA) {
                getBattery(device);
                setAlaDevice(device);
            } else {
                getBatteryAndSetDevice(mUuidModel, device);
            }

            if (device.getName().contains("OB001")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000);
            }
        }
    };

    /**
     * Set through setConnectCallback. Every use checks for null, so events are dropped while it is
     * unset.
     */
    public ConnectCallback connectCallback;

    /**
     * Registered with AlaBle in the constructor. Each slot is compared on its own, so a device
     * held in more than one slot is cleared from all of them. The readings tied to a cleared slot
     * are reset too, so the getters do not keep returning values from a device that is gone.
     */
    public BleDisconnectCallback bleDisconnectCallback = new BleDisconnectCallback() {
        @Override
        public void onDisconnect(final BleDevice device, boolean isActiveDisConnected) {
            if (device.equals(hrDevice)) {
                hrDevice = null;
                // Heart rate goes back to 0, the same value it has before any reading.
                mHr = 0;
            }
            if (device.equals(treadmill)) {
                treadmill = null;
                mTreadmillData = null;
            }
            if (device.equals(spinBike)) {
                spinBike = null;
                mSpinBikeData = null;
            }
            if (device.equals(rower)) {
                rower = null;
                mRowerData = null;
            }
            if (device.equals(rscDevice)) {
                rscDevice = null;
                mRscData = null;
            }

            if (device.equals(cscDevice0)) {
                cscDevice0 = null;
                // The flags are cleared along with the values, so a reader that checks the flags
                // first sees no speed or cadence.
                cscSpeedFlag0 = false;
                cscCadenceFlag0 = false;
                cscSpeed0 = 0;
                cscWheelAdd0 = 0;
                cscCadence0 = 0;
                cscCrankAdd0 = 0;
            }
            if (device.equals(cscDevice1)) {
                cscDevice1 = null;
                cscSpeedFlag1 = false;
                cscCadenceFlag1 = false;
                cscSpeed1 = 0;
                cscWheelAdd1 = 0;
                cscCadence1 = 0;
                cscCrankAdd1 = 0;
            }
            if (device.equals(cb300)) {
                cb300 = null;
            }
            if (device.equals(wtSensor)) {
                wtSensor = null;
            }
            // cascadeBTM and spinBike both feed mSpinBikeData through spinbikeDataListener, so
            // dropping either one clears it.
            if (device.equals(cascadeBTM)) {
                cascadeBTM = null;
                mSpinBikeData = null;
            }
            // The warning for a disconnect the app did not request is logged only when a
            // disconnectCallback is set. The callback itself runs for every disconnect, active or
            // not.
            if (disconnectCallback != null) {
                if (!isActiveDisConnected) {
                    Log.w("LibManager", "Exception disconnect " + device.getName());
                }
                disconnectCallback.onDeviceDisconnect(device);
            }
        }
    };

    /**
     * new Handler() binds to the Looper of the constructing thread, so the first getInstance call
     * must come from a thread that has one. Every delayed notify in this class runs on that
     * thread.
     */
    public LibManager() {
        AlaBle.getInstance().setDisconnectCallback(bleDisconnectCallback);

        handler = new Handler();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static LibManager getInstance() {
        if (instance == null) {
            instance = new LibManager();
        }
        return instance;
    }

    public Handler handler;

    /**
     * The model is stored before connecting because bleConnectCallback reads mUuidModel when the
     * link comes up, to decide which kind of device this is.
     */
    public void connect(final BleUuid uuidModel, final BleDevice device) {
        this.mUuidModel = uuidModel;
        AlaBle.getInstance().connect(device, bleConnectCallback);
    }

    /**
     * Same as connect but with the fixed WT model, so setDevice takes the WTSensor branch.
     */
    public void connectWt(BleDevice device) {
        this.mUuidModel = BleUuid.getWTModel();
        AlaBle.getInstance().connect(device, bleConnectCallback);
    }

    /**
     * Drops the link and then reports onConnectFail. It is used when a notify subscription fails
     * or the GATT is missing, so setup failures reach the caller the same way as link failures.
     */
    private void connectFailure(BleDevice device) {
        AlaBle.getInstance().disconnect(device);
        if (connectCallback != null) {
            connectCallback.onConnectFail(device);
        }
    }

    /**
     * Starts a battery read and ignores its outcome. It is only called on the OTA path, where
     * setup does not wait for it.
     */
    private void getBattery(BleDevice device) {
        BleBatteryManager bleBatteryManager = new BleBatteryManager(device);
        bleBatteryManager.read(new BleReadBatteryCallback() {
            @Override
            public void onFailure(BleException exception) {
            }

            @Override
            public void onGetBattery(int battery) {
            }
        });
    }

    /**
     * Runs setDevice from whichever read callback fires, so setup always follows the read, on
     * success and on failure alike. The battery value itself is discarded.
     */
    private void getBatteryAndSetDevice(final BleUuid uuidModel, final BleDevice newDevice) {
        BleBatteryManager bleBatteryManager = new BleBatteryManager(newDevice);
        bleBatteryManager.read(new BleReadBatteryCallback() {
            @Override
            public void onFailure(BleException exception) {
                setDevice(uuidModel, newDevice);
            }

            @Override
            public void onGetBattery(int battery) {
                setDevice(uuidModel, newDevice);
            }
        });
    }

    /**
     * Dispatches on the device key. If hasManager fails (an unknown key or a missing manager),
     * nothing is reported at all: the link stays up and neither onNotifySuccess nor onConnectFail
     * is called. Branches that subscribe directly post their notify 300 ms later on handler.
     */
    public void setDevice(BleUuid uuidModel, BleDevice newDevice) {
        if (!hasManager(uuidModel, newDevice)) {
            return;
        }

        switch (uuidModel.getDeviceKey()) {
            case HR:
                setHrDevice(newDevice);
                break;
            case TREADMILL:
            case SPIN_BIKE:
                // BTM00100 devices are driven through the cascade manager instead of FTMS
                if (newDevice.getName().contains("BTM00100")) {
                    // This path ends in the same state as the CASCADE case. The device lands in
                    // cascadeBTM, not in treadmill or spinBike, so getDevice(TREADMILL) and
                    // getDevice(SPIN_BIKE) stay null for it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newDevice.getCasCadeBTMManager().notify(new BleOperationCallback() {
                                @Override
                                public void onFailure(BleException exception) {
                                    connectFailure(newDevice);
                                }

                                @Override
                                public void onSuccess() {
                                    cascadeBTM = newDevice;
                                    cascadeBTM.getCasCadeBTMManager().setBikeDataListener(spinbikeDataListener);
                                    if (connectCallback != null) {
                                        connectCallback.onNotifySuccess(cascadeBTM);
                                    }
                                }
                            });
                        }
                    }, 300);
                } else {
                    // setFtmsDevice picks the role from the GATT characteristics and ignores the
                    // key, so a device connected with the TREADMILL key can end up in spinBike or
                    // rower.
                    setFtmsDevice(newDevice);
                }
                break;
            case ROWER:
                setFtmsDevice(newDevice);
                break;
            case RSC:
                // The RSC listener is attached before onNotifySuccess, so readings are already
                // being stored when the caller hears of the device.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newDevice.getRscManager().notify(new BleOperationCallback() {
                            @Override
                            public void onFailure(BleException exception) {
                                connectFailure(newDevice);
                            }

                            @Override
                            public void onSuccess() {
                                rscDevice = newDevice;
                                rscDevice.getRscManager().setRscDataListener(rscDataListener);
                                if (connectCallback != null) {
                                    connectCallback.onNotifySuccess(rscDevice);
                                }
                            }
                        });
                    }
                }, 300);

                break;
            case CSC_0:
            case CSC_1:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newDevice.getCscManager().notify(new BleOperationCallback() {
                            @Override
                            public void onFailure(BleException exception) {
                                connectFailure(newDevice);
                            }

                            @Override
                            public void onSuccess() {
                                // CSC_0 fills cscDevice0 and its fields ending in 0; CSC_1 the ones
                                // ending in 1.
                                if (uuidModel.getDeviceKey().equals(CSC_0)) {
                                    cscDevice0 = newDevice;
                                    newDevice.getCscManager().setCscDataListener(cscListener0);
                                } else {
                                    cscDevice1 = newDevice;
                                    newDevice.getCscManager().setCscDataListener(cscListener1);
                                }
                                // newDevice is passed rather than a slot field, so this one call
                                // serves both CSC keys.
                                if (connectCallback != null) {
                                    connectCallback.onNotifySuccess(newDevice);
                                }
                            }
                        });
                    }
                }, 300);
                break;
            // CB300 gets no data listener here; only its slot is filled.
            case CB300:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newDevice.getCb300Manager().notify(new BleOperationCallback() {
                            @Override
                            public void onFailure(BleException exception) {
                                connectFailure(newDevice);
                            }

                            @Override
                            public void onSuccess() {
                                cb300 = newDevice;
                                if (connectCallback != null) {
                                    connectCallback.onNotifySuccess(cb300);
                                }
                            }
                        });
                    }
                }, 300);
                break;
            case WTSensor:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newDevice.getWTManager().notify(new BleOperationCallback() {
                            @Override
                            public void onFailure(BleException exception) {
                                connectFailure(newDevice);
                            }

                            @Override
                            public void onSuccess() {
                                // onNotifySuccess runs before setWtListener, so the WT fields keep
                                // their previous values until the listener is attached.
                                wtSensor = newDevice;
                                if (connectCallback != null) {
                                    connectCallback.onNotifySuccess(wtSensor);
                                }
                                wtSensor.getWTManager().setWtListener(wtListener);
                            }
                        });
                    }
                }, 300);
                break;
            // Same steps as the BTM00100 path under TREADMILL and SPIN_BIKE, but reached directly
            // by key.
            case CASCADE:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newDevice.getCasCadeBTMManager().notify(new BleOperationCallback() {
                            @Override
                            public void onFailure(BleException exception) {
                                connectFailure(newDevice);
                            }

                            @Override
                            public void onSuccess() {
                                cascadeBTM = newDevice;
                                cascadeBTM.getCasCadeBTMManager().setBikeDataListener(spinbikeDataListener);
                                if (connectCallback != null) {
                                    connectCallback.onNotifySuccess(cascadeBTM);
                                }
                            }
                        });
                    }
                }, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Only checks that the device exposes the manager its key needs. The default case returns
     * false, which makes setDevice ignore unknown keys.
     */
    private boolean hasManager(BleUuid uuidModel, BleDevice newDevice) {
        switch (uuidModel.getDeviceKey()) {
            case HR:
                if (newDevice.getHrManager() == null) {
                    return false;
                }
                break;
            case TREADMILL:
            case SPIN_BIKE:
            case ROWER:
                if (newDevice.getFtmsManager() == null) {
                    return false;
                }
                break;
            case RSC:
                if (newDevice.getRscManager() == null) {
                    return false;
                }
                break;
            case CSC_0:
            case CSC_1:
                if (newDevice.getCscManager() == null) {
                    return false;
                }
                break;
            case CB300:
                if (newDevice.getCb300Manager() == null) {
                    return false;
                }
                break;
            case WTSensor:
                if (newDevice.getWTManager() == null) {
                    return false;
                }
                break;
            case CASCADE:
                if (newDevice.getCasCadeBTMManager() == null) {
                    return false;
                }
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * The OTA path: goes straight to FTMS setup without hasManager and without looking at the
     * device key.
     */
    public void setAlaDevice(final BleDevice xDevice) {
        setFtmsDevice(xDevice);
    }

    private void setHrDevice(final BleDevice newHrDevice) {
        // model types 2, 3 and 4 get no heart rate notification
        if (newHrDevice.getModelType() == 2 ||
                newHrDevice.getModelType() == 3 ||
                newHrDevice.getModelType() == 4) {
            return;
        }
        // The HR slot and listener are set only after notify succeeds. On failure, the device is
        // disconnected and reported through onConnectFail.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                newHrDevice.getHrManager().notify(new BleOperationCallback() {
                    @Override
                    public void onFailure(BleException exception) {
                        connectFailure(newHrDevice);
                    }

                    @Override
                    public void onSuccess() {
                        hrDevice = newHrDevice;
                        if (connectCallback != null) {
                            connectCallback.onNotifySuccess(hrDevice);
                        }
                        // The listener is attached after onNotifySuccess, so mHr keeps its old
                        // value (0 after a disconnect) until the first reading after this line.
                        hrDevice.getHrManager().setHrListener(hrListener);
                    }
                });
            }
        }, 300);
    }

    /**
     * Chooses treadmill, spinBike or rower by scanning the service's characteristics in the order
     * getCharacteristics returns them and stopping at the first of three UUIDs. For example, a
     * service that lists the 2ad2 characteristic before the 2ad1 one makes the device a spinBike.
     * A null GATT fails the connection, but a missing service, or no matching characteristic,
     * returns without any callback.
     */
    private void setFtmsDevice(final BleDevice ftmsDevice) {
        if (ftmsDevice.getGatt() == null) {
            connectFailure(ftmsDevice);
            return;
        }

        BluetoothGattService ftmsGattService = ftmsDevice.getGatt().getService(
                UUID.fromString("00001826-0000-1000-8000-00805f9b34fb"));
        if (ftmsGattService == null) {
            return;
        }

        List<BluetoothGattCharacteristic> characteristicList = ftmsGattService.getCharacteristics();
        for (BluetoothGattCharacteristic xCharacteristic : characteristicList) {
            // Kept final so the delayed runnable can reuse the same string to choose the slot in
            // onSuccess.
            final String uuidCharacter = xCharacteristic.getUuid().toString();
            if (uuidCharacter.equals("00002acd-0000-1000-8000-00805f9b34fb") ||
                    uuidCharacter.equals("00002ad2-0000-1000-8000-00805f9b34fb") ||
                    uuidCharacter.equals("00002ad1-0000-1000-8000-00805f9b34fb")) {
                // Waits 1000 ms before subscribing, where the other kinds wait 300 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ftmsDevice.getFtmsManager().notify(new BleOperationCallback() {
                            @Override
                            public void onFailure(BleException exception) {
                                connectFailure(ftmsDevice);
                            }

                            @Override
                            public void onSuccess() {
                                // The slot and listener follow the matched characteristic:
                                // treadmill data, bike data or rower data, each with its own
                                // listener field.
                                switch (uuidCharacter) {
                                    case "00002acd-0000-1000-8000-00805f9b34fb":
                                        treadmill = ftmsDevice;
                                        ftmsDevice.getFtmsManager().setTreadmillDataListener(treadmillDataListener);
                                        break;
                                    case "00002ad2-0000-1000-8000-00805f9b34fb":
                                        spinBike = ftmsDevice;
                                        ftmsDevice.getFtmsManager().setBikeDataListener(spinbikeDataListener);
                                        break;
                                    case "00002ad1-0000-1000-8000-00805f9b34fb":
                                        rower = ftmsDevice;
                                        ftmsDevice.getFtmsManager().setRowerDataListener(rowerDataListener);
                                        break;
                                    default:
                                        break;
                                }

                                if (connectCallback != null) {
                                    connectCallback.onNotifySuccess(ftmsDevice);
                                }
                            }
                        });
                    }
                }, 1000);
                // Stops at the first match, so each call posts at most one notify and assigns at
                // most one role.
                break;
            }
        }
    }

    /**
     * The slot getters return the fields as they are; null means the kind was never set up or has
     * disconnected since.
     */
    public BleDevice getHrDevice() {
        return hrDevice;
    }

    public BleDevice getTreadmill() {
        return treadmill;
    }

    public BleDevice getSpinBike() {
        return spinBike;
    }

    public BleDevice getRower() {
        return rower;
    }

    public BleDevice getRscDevice() {
        return rscDevice;
    }

    public BleDevice getCscDevice0() {
        return cscDevice0;
    }

    public BleDevice getCscDevice1() {
        return cscDevice1;
    }

    public BleDevice getCb300() {
        return cb300;
    }

    public BleDevice getCascadeBTM() {
        return cascadeBTM;
    }

    /**
     * Maps a key to its slot and returns null for unknown keys and for kinds not currently
     * connected. Apart from getwtConnect, this is the only method that reaches wtSensor.
     */
    public BleDevice getDevice(BleUuid uuidModel) {
        BleDevice result = null;
        switch (uuidModel.getDeviceKey()) {
            case HR:
                result = hrDevice;
                break;
            case TREADMILL:
                result = treadmill;
                break;
            case SPIN_BIKE:
                result = spinBike;
                break;
            case ROWER:
                result = rower;
                break;
            case RSC:
                result = rscDevice;
                break;
            case CSC_0:
                result = cscDevice0;
                break;
            case CSC_1:
                result = cscDevice1;
                break;
            case CB300:
                result = cb300;
                break;
            case WTSensor:
                result = wtSensor;
                break;
            case CASCADE:
                result = cascadeBTM;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Only onNotifySuccess signals a device that is ready to use; as setDevice shows, a link can
     * succeed without it ever being called.
     */
    public interface ConnectCallback {
        void onStartConnect(BleDevice device);

        void onConnectFail(BleDevice device);

        void onNotifySuccess(BleDevice device);
    }

    /**
     * onDeviceDisconnect runs after bleDisconnectCallback has cleared the slots, so inside it the
     * getters already return null for that device.
     */
    public interface DisconnectCallback {
        void onDeviceDisconnect(BleDevice device);

        void onStartReconnect(BleDevice device);
    }

    public void setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public DisconnectCallback disconnectCallback;

    public void setDisconnectCallback(DisconnectCallback disconnectCallback) {
        this.disconnectCallback = disconnectCallback;
    }

    /**
     * Last heart rate from hrListener; it is 0 before any reading and after the HR device
     * disconnects.
     */
    public int mHr;
    public HrManager.HrListener hrListener = new HrManager.HrListener() {
        @Override
        public void onReadHr(int xHr) {
            mHr = xHr;
        }
    };

    /**
     * Each of these latest FTMS records is replaced whole on every notification and set to null on
     * disconnect. Callers poll them instead of registering listeners.
     */
    public FtmsTreadmillData mTreadmillData;
    public FtmsTreadmillDataListener treadmillDataListener =
            new FtmsTreadmillDataListener() {
                @Override
                public void onGetTreadmillData(FtmsTreadmillData xData) {
                    mTreadmillData = xData;
                }
            };

    /**
     * Shared by spinBike and cascadeBTM, which both install spinbikeDataListener. With both
     * connected, it holds whichever device reported last.
     */
    public FtmsBikeData mSpinBikeData;
    public FtmsBikeDataListener spinbikeDataListener =
            new FtmsBikeDataListener() {
                @Override
                public void onGetBikeData(FtmsBikeData xData) {
                    mSpinBikeData = xData;
                }
            };

    public FtmsRowerData mRowerData;
    public FtmsRowerDataListener rowerDataListener =
            new FtmsRowerDataListener() {
                @Override
                public void onGetRowerData(FtmsRowerData xData) {
                    mRowerData = xData;
                }
            };

    /**
     * Latest RSC record, replaced on each notification and set to null when rscDevice disconnects.
     */
    public RscData mRscData;
    public RscDataListener rscDataListener =
            new RscDataListener() {
                @Override
                public void onGetRscData(RscData xData) {
                    mRscData = xData;
                }
            };


    /**
     * Copies every value of one reading into the current-value fields. It also appends sP and the
     * twelve GX to RZD values to the history lists. wa, aSP, aWA, wFixG and wtCali are kept only
     * as latest values.
     */
    public WTManager.WtListener wtListener = new WTManager.WtListener() {
        @Override
        public void onReadWt(int count, int wtW, String cadence, String gX, String gY, String gZ, String dgX, String dgY, String dgZ, String sP, String wa, String aSP, String aWA, String wFixG, int wtCali, String rX, String rY, String rZ, String rdX, String rdY, String rdZ) {
            wtManagerCount = count;
            wtManagerWeight = wtW;
            wtManagerCadence = cadence;
            wtManager_GX = gX;
            wtManager_GY = gY;
            wtManager_GZ = gZ;
            wtManagerD_GX = dgX;
            wtManagerD_GY = dgY;
            wtManagerD_GZ = dgZ;
            wtManager_RX = rX;
            wtManager_RY = rY;
            wtManager_RZ = rZ;
            wtManagerD_RX = rdX;
            wtManagerD_RY = rdY;
            wtManagerD_RZ = rdZ;

            wtManager_SPList.add(sP);
            wtManager_GXList.add(gX);
            wtManager_GYList.add(gY);
            wtManager_GZList.add(gZ);
            wtManager_GXDList.add(dgX);
            wtManager_GYDList.add(dgY);
            wtManager_GZDList.add(dgZ);
            wtManager_RXList.add(rX);
            wtManager_RYList.add(rY);
            wtManager_RZList.add(rZ);
            wtManager_RXDList.add(rdX);
            wtManager_RYDList.add(rdY);
            wtManager_RZDList.add(rdZ);

            // sP goes both into wtManager_SPList and into wtManager_nSP, so getwt_nSP equals the
            // last entry of getwt_SPList whenever the list is not empty.
            wtManager_nSP = sP;
            wtManager_nWA = wa;
            wtManager_aSP = aSP;
            wtManager_aWA = aWA;
            wtFixG = wFixG;
            wtCalibrate = wtCali;

        }
    };

    /**
     * Empties all thirteen history lists together so their indices stay aligned. The current-value
     * fields are left untouched.
     */
    public void wtListClear() {
        wtManager_SPList.clear();
        wtManager_GXList.clear();
        wtManager_GYList.clear();
        wtManager_GZList.clear();
        wtManager_GXDList.clear();
        wtManager_GYDList.clear();
        wtManager_GZDList.clear();
        wtManager_RXList.clear();
        wtManager_RYList.clear();
        wtManager_RZList.clear();
        wtManager_RXDList.clear();
        wtManager_RYDList.clear();
        wtManager_RZDList.clear();
    }

    public String getwt_GX() {
        return wtManager_GX;
    }

    public String getwt_GY() {
        return wtManager_GY;
    }

    public String getwt_GZ() {
        return wtManager_GZ;
    }

    public String getwtCadence() {
        return wtManagerCadence;
    }

    public int getwtWeight() {
        return wtManagerWeight;
    }

    public int getwtCount() {
        return wtManagerCount;
    }

    public String getwtD_GX() {
        return wtManagerD_GX;
    }

    public String getwtD_GY() {
        return wtManagerD_GY;
    }

    public String getwtD_GZ() {
        return wtManagerD_GZ;
    }

    public String getwt_RX() {
        return wtManager_RX;
    }

    public String getwt_RY() {
        return wtManager_RY;
    }

    public String getwt_RZ() {
        return wtManager_RZ;
    }

    public String getwtD_RX() {
        return wtManagerD_RX;
    }

    public String getwtD_RY() {
        return wtManagerD_RY;
    }

    public String getwtD_RZ() {
        return wtManagerD_RZ;
    }

    /**
     * The list getters hand out the live lists rather than copies. A caller that edits one list
     * changes the stored history and can break its alignment with the other lists.
     */
    public List<String> getwt_SPList() {
        return wtManager_SPList;
    }

    public List<String> getwt_GXList() {
        return wtManager_GXList;
    }

    public List<String> getwt_GYList() {
        return wtManager_GYList;
    }

    public List<String> getwt_GZList() {
        return wtManager_GZList;
    }

    public List<String> getwt_GXDList() {
        return wtManager_GXDList;
    }

    public List<String> getwt_GYDList() {
        return wtManager_GYDList;
    }

    public List<String> getwt_GZDList() {
        return wtManager_GZDList;
    }

    public List<String> getwt_RXList() {
        return wtManager_RXList;
    }

    public List<String> getwt_RYList() {
        return wtManager_RYList;
    }

    public List<String> getwt_RZList() {
        return wtManager_RZList;
    }

    public List<String> getwt_RXDList() {
        return wtManager_RXDList;
    }

    public List<String> getwt_RYDList() {
        return wtManager_RYDList;
    }

    public List<String> getwt_RZDList() {
        return wtManager_RZDList;
    }

    public String getwt_nSP() {
        return wtManager_nSP;
    }

    public String getwt_nWA() {
        return wtManager_nWA;
    }

    public String getwt_aSP() {
        return wtManager_aSP;
    }

    public String getwt_aWA() {
        return wtManager_aWA;
    }

    public String getwt_fixG() {
        return wtFixG;
    }

    public int getwt_Calibrate() {
        return wtCalibrate;
    }

    /**
     * True from the moment the WT notify succeeds until that device disconnects.
     */
    public boolean getwtConnect() {
        if (wtSensor != null) {
            return true;
        }
        return false;
    }

    /**
     * wtSensor is dereferenced directly, so call this only while getwtConnect() is true. The
     * history is cleared right after the recalibration request, so samples taken before it are not
     * kept alongside later ones.
     */
    public void reWTCalibrate() {
        wtSensor.reWTCalibrate(false);
        wtListClear();
    }

    //CSC速度與踏頻
    public double cscSpeed0;
    /**
     * Values from cscListener0 (fields ending in 0) and cscListener1 (fields ending in 1). The
     * flags say whether the last reading carried wheel speed or cadence, and all of them return to
     * false or 0 when the matching sensor disconnects.
     */
    public int cscWheelAdd0;
    public double cscCadence0;
    public int cscCrankAdd0;
    public double cscSpeed1;
    public int cscWheelAdd1;
    public double cscCadence1;
    public int cscCrankAdd1;
    public boolean cscSpeedFlag0 = false;
    public boolean cscCadenceFlag0 = false;
    public boolean cscSpeedFlag1 = false;
    public boolean cscCadenceFlag1 = false;

    /**
     * Each notification overwrites all six fields at once with whatever the manager passes, so
     * check cscSpeedFlag0 or cscCadenceFlag0 before using the matching value.
     */
    public CscDataListener cscListener0 = new CscDataListener() {
        @Override
        public void onGetCscData(CscData data, boolean isWheelSpeed, double speed, int wheelCnt, boolean isCadence, double cadence, int crankCnt) {
            cscSpeedFlag0 = isWheelSpeed;
            cscSpeed0 = speed;
            cscWheelAdd0 = wheelCnt;
            cscCadenceFlag0 = isCadence;
            cscCadence0 = cadence;
            cscCrankAdd0 = crankCnt;
        }
    };

    /**
     * Same as cscListener0, for the sensor held in the CSC_1 slot.
     */
    public CscDataListener cscListener1 = new CscDataListener() {
        @Override
        public void onGetCscData(CscData data, boolean isWheelSpeed, double speed, int wheelCnt, boolean isCadence, double cadence, int crankCnt) {
            cscSpeedFlag1 = isWheelSpeed;
            cscSpeed1 = speed;
            cscWheelAdd1 = wheelCnt;
            cscCadenceFlag1 = isCadence;
            cscCadence1 = cadence;
            cscCrankAdd1 = crankCnt;
        }
    };


}
