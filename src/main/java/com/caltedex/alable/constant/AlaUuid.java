/*
 * Collects UUID strings for services and characteristics of standard Bluetooth GATT profiles
 * (heart rate, fitness machine, cycling and running speed and cadence, battery) and of the BTM,
 * GFIT and CB300 services, and turns a service UUID into a readable label. All are lowercase
 * except BTM_WRITE.
 */
package com.caltedex.alable.constant;

public class AlaUuid {
    /**
     * A String switch compares with equals, so matching is case-sensitive: an uppercase form of a
     * known UUID falls to default and comes back unchanged. A null uuid throws
     * NullPointerException, as switching on a null String does. Case labels must be compile-time
     * constants, which the static final literal fields below are; a field assigned a non-constant
     * value could not be used here.
     */
    public static String getServiceName(String uuid) {
        switch (uuid) {
            // Only service UUIDs have labels; a characteristic such as HR_MEASUREMENT reaches
            // default and is returned as given.
            case BTM_SERVICE_TREADMILL:
                return "BTM Treadmill Service";
            case BTM_SERVICE_WB001:
                return "BTM WB001 Service";
            case BTM_SERVICE_WB002:
                return "BTM WB002 Service";
            case BTM_SERVICE_OB001:
                return "BTM OB001 Service";
            case BTM_SERVICE_OP001:
                return "BTM OP001 Service";
            case BTM_SERVICE_OB003:
                return "BTM OB003 Service";
            case BTM_SERVICE_OL001:
                return "BTM OL001 Service";
            case BTM_SERVICE_CS012:
                return "BTM CS012 Service";
            case BTM_SERVICE_WEIGHT:
                return "BTM Weight Service";
            case CB300_SERVICE:
                return "CB300 Service";
            case GFIT_SERVICE:
                return "GFIT Service";
            case HR_SERVICE:
                return "Heart Rate Service";
            case CSC_SERVICE:
                return "Cycle Speed & Cadence Service";
            case RSC_SERVICE:
                return "Run Speed & Cadence Service";
            case FTMS_SERVICE:
                return "FTMS Service";
            case BATTERY_SERVICE:
                return "Battery Service";
            // Unknown input is echoed back, so callers get a non-null string for any non-null
            // input and can display it directly.
            default:
                return uuid;
        }
    }

    /**
     * These standard services use the Bluetooth base UUID, where only the 16-bit value at the
     * start differs, e.g. 180d for heart rate and 180f for battery.
     */
    public static final String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    public static final String HR_SERVICE = "0000180d-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_SERVICE = "00001826-0000-1000-8000-00805f9b34fb";
    public static final String CSC_SERVICE = "00001816-0000-1000-8000-00805f9b34fb";
    public static final String RSC_SERVICE = "00001814-0000-1000-8000-00805f9b34fb";
    /**
     * GFIT_SERVICE has its own 128-bit base, while CB300_SERVICE uses the Bluetooth base UUID
     * form.
     */
    public static final String GFIT_SERVICE = "00001001-c042-66ba-1335-90118f542c77";
    public static final String CB300_SERVICE = "0000ff0b-0000-1000-8000-00805f9b34fb";

    /**
     * The BTM services share one 128-bit base and differ only in the two hex digits after 6e40fd,
     * e.g. 01 for the treadmill and 03 for WB001.
     */
    public static final String BTM_SERVICE_TREADMILL = "6e40fd01-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_WB001 = "6e40fd03-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_WB002 = "6e40fd09-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_OB001 = "6e40fd08-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_OP001 = "6e40fd0b-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_OB003 = "6e40fd0c-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_OL001 = "6e40fd20-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_CS012 = "6e40fd0a-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_SERVICE_WEIGHT = "6e40fd12-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * Write characteristics for the vendor services. BTM_WRITE is uppercase while BTM_NOTIFY is
     * lowercase; string equality treats the two cases as different, whereas
     * java.util.UUID.fromString parses both to the same value.
     */
    public static final String CB300_WRITE = "0000ff0e-0000-1000-8000-00805f9b34fb";
    public static final String CB300_COMMAND = "0000ff0d-0000-1000-8000-00805f9b34fb";
    public static final String GFIT_WRITE_01 = "8ec92001-f315-4f60-9fb8-838830daea50";
    public static final String GFIT_WRITE_02 = "8ec92002-f315-4f60-9fb8-838830daea50";
    public static final String BTM_WEIGHT_WRITE = "6e400005-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";

    /**
     * Characteristics of the standard and CB300 services, all in Bluetooth base UUID form;
     * getServiceName gives none of them a label.
     */
    public static final String CB300_MEAS = "0000ff0c-0000-1000-8000-00805f9b34fb";
    public static final String HR_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    public static final String HR_LOCATION = "00002a38-0000-1000-8000-00805f9b34fb";
    public static final String RSC_MEASUREMENT = "00002a53-0000-1000-8000-00805f9b34fb";
    public static final String RSC_FEATURE = "00002a54-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_MACHINE_STATUS = "00002ada-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_TREADMILL_DATA = "00002acd-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_TRAINER_DATA = "00002ace-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_ROWER_DATA = "00002ad1-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_INDOOR_BIKE_DATA = "00002ad2-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_MACHINE_CONTROL_POINT = "00002ad9-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_MACHINE_FEATURE = "00002acc-0000-1000-8000-00805f9b34fb";
    public static final String CSC_MEASUREMENT = "00002a5b-0000-1000-8000-00805f9b34fb";
    public static final String CSC_FEATURE = "00002a5c-0000-1000-8000-00805f9b34fb";
    public static final String CSC_SENSOR_LOCATION = "00002a5d-0000-1000-8000-00805f9b34fb";
    public static final String SC_CONTROL_POINT = "00002a55-0000-1000-8000-00805f9b34fb";

    /**
     * Battery level characteristic of the standard battery service.
     */
    public static final String BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";

    /**
     * Notify characteristics on the BTM base; the weight pair 0005/0006 follows the same
     * write-then-notify numbering as the general pair 0002/0003.
     */
    public static final String BTM_WEIGHT_NOTIFY = "6e400006-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BTM_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * More fitness machine characteristics: training status, supported ranges for speed, incline,
     * resistance, heart rate and power, and the two climber data forms.
     */
    public static final String FTMS_TRAINING_STATUS = "00002ad3-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_SPEED_RANGE = "00002ad4-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_INCLINE_RANGE = "00002ad5-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_RESISTANCE_LEVEL_RANGE = "00002ad6-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_HEART_RATE_RANGE = "00002ad7-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_POWER_RANGE = "00002ad8-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_CLIMBER_DATA_STEP = "00002acf-0000-1000-8000-00805f9b34fb";
    public static final String FTMS_CLIMBER_DATA_STAIR = "00002ad0-0000-1000-8000-00805f9b34fb";
}
