package com.caltedex.alable.data;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.util.Base64;

import com.caltedex.alable.constant.AlaModelId;
import com.caltedex.alable.constant.AlaModelType;
import com.caltedex.alable.constant.AlaUuid;
import com.caltedex.alable.manager.Cb300Manager;
import com.caltedex.alable.manager.HrManager;
import com.caltedex.alable.manager.WTManager;
import com.caltedex.alable.manager.btm.BtmCascadeManager;
import com.caltedex.alable.manager.btm.BtmManager;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;
import com.caltedex.alable.manager.btm.BtmWearManager;
import com.caltedex.alable.manager.csc.CscManager;
import com.caltedex.alable.manager.ftms.FtmsManager;
import com.caltedex.alable.manager.rsc.RscManager;
import com.caltedex.alable.utils.BleCsv;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One remote device: what the scan saw, the GATT once connected, the versions the device reports,
 * and one manager per protocol it offers. Two BleDevice objects are equal when their addresses
 * are, and a BleDevice also equals the BluetoothDevice with its address.
 */
public class BleDevice {

    /**
     * BTM services a wearable or machine may carry, in the order they are looked for.
     */
    public static final String[] BTM_SERVICES = {
            AlaUuid.BTM_SERVICE_TREADMILL,
            AlaUuid.BTM_SERVICE_WB001,
            AlaUuid.BTM_SERVICE_WB002,
            AlaUuid.BTM_SERVICE_OB001,
            AlaUuid.BTM_SERVICE_OP001,
            AlaUuid.BTM_SERVICE_OB003,
            AlaUuid.BTM_SERVICE_OL001,
            AlaUuid.BTM_SERVICE_CS012
    };

    /**
     * FTMS data characteristics, in the order the callers accept them: treadmill, bike, rower.
     */
    public static final String[] FTMS_DATA = {
            AlaUuid.FTMS_TREADMILL_DATA,
            AlaUuid.FTMS_INDOOR_BIKE_DATA,
            AlaUuid.FTMS_ROWER_DATA
    };

    public BluetoothDevice device;
    public String name;
    public int rssi;
    public ScanRecord scanRecord;
    public BluetoothGatt gatt;

    public int battery;
    public String sn = "";
    public String fwName = "";
    public String fwCode = "";
    public String rfName = "";
    public String rfCode = "";
    public String cuCode = "";
    public String mcu = "";
    public String bootloaderName = "";
    public String bootloaderCode = "";

    public HrManager hrManager;
    public CscManager cscManager;
    public RscManager rscManager;
    public FtmsManager ftmsManager;
    public Cb300Manager cb300Manager;
    public WTManager wtManager;
    public BtmCascadeManager btmCascadeManager;
    public BtmManager btmManager;

    /**
     * Weight-training calibration of the current motion, as "%.3f" strings. Empty means unset:
     * WTManager.setThreshold keeps its own value for an empty string.
     */
    public boolean isConfigure = false;
    public String upThreshold = "";
    public String downThreshold = "";
    public String sumThreshold = "";
    public String timeThreshold = "";
    public String vWeight = "";
    public String xyzWeight = "";
    /**
     * Motion id picked by setWeightTrainingCSV, -1 while none is.
     */
    public int motionId = -1;

    public BleDevice(BluetoothDevice device) {
        this(device, 0, null);
    }

    public BleDevice(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        updateName();
    }

    /**
     * Reads the name from the system, falling back to the advertised one. A missing permission
     * keeps the name already known.
     */
    public void updateName() {
        String systemName = null;
        try {
            systemName = device.getName();
        } catch (SecurityException e) {
            // Without BLUETOOTH_CONNECT the system name stays hidden
        }
        if (systemName == null && scanRecord != null) {
            systemName = scanRecord.getDeviceName();
        }
        if (systemName != null) {
            name = systemName;
        }
    }

    /**
     * Never null: an unnamed device gives "".
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * Name followed by address, e.g. "HRM-01AA:BB:CC:DD:EE:FF"; used to tag log lines.
     */
    public String getKey() {
        return getName() + getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public ScanRecord getScanRecordSystem() {
        return scanRecord;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * AlaModelType of the name: 2 treadmill, 3 bike, 4 rower, 1 wearable, 5 sensor, 0 unknown.
     */
    public int getModelType() {
        return AlaModelType.nameToType(getName());
    }

    /**
     * First model id of AlaModelId found in the name, e.g. "T0200" for "T0200-1A2B", else "".
     */
    public String getModelId() {
        String deviceName = getName();
        String[][] lists = {AlaModelId.Wear, AlaModelId.Treadmill, AlaModelId.Bike, AlaModelId.Rower};
        for (String[] list : lists) {
            for (String id : list) {
                if (deviceName.contains(id)) {
                    return id;
                }
            }
        }
        return "";
    }

    /**
     * Called by AlaBle once the services are discovered. Each manager is made once, for a service
     * the device has; later connects keep the managers and the listeners set on them.
     */
    public void onServicesDiscovered(BluetoothGatt gatt) {
        this.gatt = gatt;
        updateName();
        if (hrManager == null && hasService(AlaUuid.HR_SERVICE)) {
            hrManager = new HrManager(this);
        }
        if (cscManager == null && hasService(AlaUuid.CSC_SERVICE)) {
            cscManager = new CscManager(this);
        }
        if (rscManager == null && hasService(AlaUuid.RSC_SERVICE)) {
            rscManager = new RscManager(this);
        }
        if (cb300Manager == null && hasService(AlaUuid.CB300_SERVICE)) {
            cb300Manager = new Cb300Manager(this);
        }
        if (wtManager == null && hasService(AlaUuid.BTM_SERVICE_WEIGHT)) {
            wtManager = new WTManager(this);
        }
        if (hasService(AlaUuid.FTMS_SERVICE)) {
            if (ftmsManager == null) {
                ftmsManager = new FtmsManager(this);
            }
            // FtmsManager parses by the characteristic it listens to, so give it the first data
            // characteristic the machine offers
            String dataUuid = findFtmsData();
            if (dataUuid != null) {
                ftmsManager.setUuidNotifyCharacteristic(dataUuid);
            }
        }
        String btmService = findBtmService();
        if (btmService != null && btmManager == null) {
            if (getModelType() == AlaModelType.WEAR) {
                btmManager = new BtmWearManager(this, btmService);
            } else {
                // BTM00100 is a BTM module cascaded onto another machine
                boolean isCascade = getName().contains("BTM00100");
                btmManager = new BtmTreadmillManager(this, btmService, isCascade);
                btmCascadeManager = new BtmCascadeManager(this, btmService);
            }
        }
    }

    private boolean hasService(String uuid) {
        return gatt != null && gatt.getService(UUID.fromString(uuid)) != null;
    }

    private String findBtmService() {
        for (String uuid : BTM_SERVICES) {
            if (hasService(uuid)) {
                return uuid;
            }
        }
        return null;
    }

    private String findFtmsData() {
        BluetoothGattService service = gatt.getService(UUID.fromString(AlaUuid.FTMS_SERVICE));
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            String uuid = characteristic.getUuid().toString();
            for (String data : FTMS_DATA) {
                if (data.equals(uuid)) {
                    return uuid;
                }
            }
        }
        return null;
    }

    public HrManager getHrManager() {
        return hrManager;
    }

    public CscManager getCscManager() {
        return cscManager;
    }

    public RscManager getRscManager() {
        return rscManager;
    }

    public FtmsManager getFtmsManager() {
        return ftmsManager;
    }

    public Cb300Manager getCb300Manager() {
        return cb300Manager;
    }

    public WTManager getWTManager() {
        return wtManager;
    }

    public BtmCascadeManager getCasCadeBTMManager() {
        return btmCascadeManager;
    }

    /**
     * A BtmWearManager for wearables, a BtmTreadmillManager for machines.
     */
    public BtmManager getBtmManager() {
        return btmManager;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getFwName() {
        return fwName;
    }

    public void setFwName(String fwName) {
        this.fwName = fwName;
    }

    public String getFwCode() {
        return fwCode;
    }

    public void setFwCode(String fwCode) {
        this.fwCode = fwCode;
    }

    public String getRfName() {
        return rfName;
    }

    public void setRfName(String rfName) {
        this.rfName = rfName;
    }

    public String getRfCode() {
        return rfCode;
    }

    public void setRfCode(String rfCode) {
        this.rfCode = rfCode;
    }

    public String getcuCode() {
        return cuCode;
    }

    public void setcuCode(String cuCode) {
        this.cuCode = cuCode;
    }

    public String getMcu() {
        return mcu;
    }

    public void setMcu(String mcu) {
        this.mcu = mcu;
    }

    public void setBootloaderName(String bootloaderName) {
        this.bootloaderName = bootloaderName;
    }

    public void setBootloaderCode(String bootloaderCode) {
        this.bootloaderCode = bootloaderCode;
    }

    /**
     * Loads the weight-training thresholds to WTManager; no-op without a weight sensor.
     */
    public void setThreshold() {
        if (wtManager != null) {
            wtManager.setThreshold();
        }
    }

    /**
     * The repetition count reported from now on starts at the sensor's current count.
     */
    public void setDefaultCount() {
        if (wtManager != null) {
            wtManager.setDefaultCount();
        }
    }

    /**
     * true makes the next window recalibrate gravity, false keeps the current calibration.
     */
    public void reWTCalibrate(boolean target) {
        if (wtManager != null) {
            wtManager.reCalibrate(target);
        }
    }

    /**
     * Picks the calibration line of a motion from the weight-training table (BleCsv). A line is
     * "id,up,down,sum,time,xyzWeight,vWeight". Returns false, and leaves the device unconfigured,
     * when the table has no line for the id.
     */
    public boolean setWeightTrainingCSV(int motionId) {
        String[] fields = findMotion(readBase(), motionId);
        if (fields == null) {
            isConfigure = false;
            this.motionId = -1;
            return false;
        }
        this.motionId = motionId;
        upThreshold = fields[1];
        downThreshold = fields[2];
        sumThreshold = fields[3];
        timeThreshold = fields[4];
        xyzWeight = fields[5];
        vWeight = fields[6];
        isConfigure = true;
        return true;
    }

    /**
     * Moves the thresholds of the current motion by the gap between the counted repetitions
     * (realCount) and the sensor's (readCount), writes the motion's line back into the table and
     * returns that line. Returns "" without a weight sensor or a motion picked.
     */
    public String editBaseGiveback(int realCount, int readCount) {
        if (wtManager == null || motionId < 0) {
            return "";
        }
        wtManager.getCountGiveback(realCount, readCount);
        String line = motionId + "," + upThreshold + "," + downThreshold + "," + sumThreshold + ","
                + timeThreshold + "," + xyzWeight + "," + vWeight;
        String base = readBase();
        Matcher matcher = Pattern.compile("(?m)^" + motionId + ",[^\\n]*$").matcher(base);
        String newBase = matcher.find() ? matcher.replaceFirst(line) : base + "\n" + line;
        // BleCsv saves only into the file set by setFileInfo
        if (BleCsv.base64File != null) {
            BleCsv.setBaseGiveback(Base64.encodeToString(newBase.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        return line;
    }

    /**
     * The decoded table, from the BleCsv file when one is set, else the built-in default.
     */
    private static String readBase() {
        String base64 = BleCsv.base64File != null ? BleCsv.getBaseGiveback() : BleCsv.weightTrainingBaseDefault;
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String[] findMotion(String base, int motionId) {
        for (String line : base.split("\n")) {
            String[] fields = line.trim().split(",");
            if (fields.length >= 7 && fields[0].trim().equals(String.valueOf(motionId))) {
                return fields;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof BleDevice) {
            return getAddress().equals(((BleDevice) o).getAddress());
        }
        if (o instanceof BluetoothDevice) {
            return getAddress().equals(((BluetoothDevice) o).getAddress());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "BleDevice{" + getName() + " " + getAddress() + " rssi=" + rssi + "}";
    }
}
