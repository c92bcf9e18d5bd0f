/*
 * Holds the byte codes and numbers used to build and read device frames: command IDs for byte 1,
 * page indices for byte 2, file and version type codes, workout type modes, and int codes for OTA
 * steps and system modes. Some byte values belong to more than one name, such as 0x41, 0x42 and
 * 0x50, so those names cannot all be cases of one switch.
 */
package com.caltedex.alable.manager.btm;

public class BtmCommand {

    /**
     * Page indices carried in byte 2 of 0x39 replies; the cascade manager compares against the
     * literals 0 and 1, which equal these.
     */
    public static final byte COMMAND_PAGE_ZERO = 0;
    public static final byte COMMAND_PAGE_ONE = 1;

    /**
     * In each command name the numeric suffix matches the hex value, e.g. COMMAND_READ_DATA_39 is
     * 0x39.
     */
    public static final byte COMMAND_INIT_APP_35 = 0x35;
    public static final byte COMMAND_START_RUN_36 = 0x36;
    public static final byte COMMAND_SEND_SPEED_37 = 0x37;
    public static final byte COMMAND_SEND_INCLINE_38 = 0x38;
    public static final byte COMMAND_READ_DATA_39 = 0x39;
    public static final byte COMMAND_READ_SPEED_40 = 0x40;
    public static final byte COMMAND_READ_INCLINE_41 = 0x41;
    public static final byte COMMAND_READ_TYPE_42 = 0x42;
    public static final byte COMMAND_READ_SUMMARIES_43 = 0x43;
    public static final byte COMMAND_READ_DETAIL_44 = 0x44;
    public static final byte COMMAND_READ_ODO_DETAIL_46 = 0x46;
    public static final byte WEAR_SET_TRANS_SPEED = 0x0c;
    public static final byte COMMAND_CHECK_VERSION_AND_STATUS_47 = 0x47;
    public static final byte WEAR_GET_SN_0A = 0x0a;
    public static final byte WEAR_SET_SN_09 = 0x09;
    public static final byte COMMAND_CHANGE_TO_OTA_50 = 0x50;
    public static final byte WEAR_GET_CAVEAT = 0x2d;

    /** Device time data */
    public static final byte WEAR_GET_TIME = 0x00;
    /**
     * WEAR_GET_TIME and WEAR_SET_TIME share 0x00 and 0x01 with the firmware and bootloader name
     * version types, so only context tells them apart.
     */
    public static final byte WEAR_SET_TIME = 0x01;
    public static final byte WEAR_GET_SET_TIME_41 = 0x41;

    /** Get Or Set Device User Data */
    public static final byte WEAR_GET_SET_USER_INFO_42 = 0x42;

    /**
     * Same value as COMMAND_CHANGE_TO_OTA_50.
     */
    public static final byte WEAR_GET_FILE_COUNTS_50 = 0x50;

    /** File types */
    public static final byte WEAR_FILE_TYPE_DEVICE_INFO = (byte) (0xf0);
    /**
     * The 0xf0 above is 240, out of byte range, so the cast stores -16; compare a received byte
     * with the constant, because comparing it with the int 0xf0 is always false.
     */
    public static final byte WEAR_FILE_TYPE_LIFE_TRACK = 1;
    public static final byte WEAR_FILE_TYPE_SPORT = 0;
    /**
     * Shares 0x40 with COMMAND_READ_SPEED_40.
     */
    public static final byte PERMISSIBILITY = 0x40;

    public static final byte WEAR_GET_FILE_STATUS_51 = 0x51;
    public static final byte WEAR_GET_FILE_CONTENT_52 = 0x52;
    public static final byte WEAR_SET_FILE_STATUS_53 = 0x53;

    /**
     * Version types take the distinct values 0x00 to 0x06; WEAR_GET_VERSION_01 repeats 0x01.
     */
    public static final byte WEAR_GET_VERSION_RF_CODE = 0x05;
    public static final byte WEAR_GET_VERSION_BOOTLOADER_CODE = 0x04;
    public static final byte WEAR_GET_VERSION_FW_CODE = 0x03;
    public static final byte WEAR_GET_VERSION_RF_NAME = 0x02;
    public static final byte WEAR_GET_VERSION_BOOTLOADER_NAME = 0x01;
    public static final byte WEAR_GET_VERSION_FW_NAME = 0x00;
    public static final byte WEAR_GET_VERSION_CUSTOMIZATION_CODE = 0x06;
    public static final byte WEAR_GET_VERSION_01 = 0x01;

    /** Device version data */
    public static final byte[] FITNESS_GET_VERSION_TYPES = {
            WEAR_GET_VERSION_FW_NAME,
            WEAR_GET_VERSION_RF_NAME,
            WEAR_GET_VERSION_FW_CODE,
            WEAR_GET_VERSION_RF_CODE,
            WEAR_GET_VERSION_CUSTOMIZATION_CODE};
    /**
     * The fitness list has five types, leaving out both bootloader entries and adding the
     * customization code; this wear list has six, all names first and then all codes, each in
     * firmware, bootloader, RF order.
     */
    public static final byte[] WEAR_GET_VERSION_TYPES = {
            WEAR_GET_VERSION_FW_NAME,
            WEAR_GET_VERSION_BOOTLOADER_NAME,
            WEAR_GET_VERSION_RF_NAME,
            WEAR_GET_VERSION_FW_CODE,
            WEAR_GET_VERSION_BOOTLOADER_CODE,
            WEAR_GET_VERSION_RF_CODE};

    /** Type modes */
    public static final byte TYPE_MODE_CLOUD_RUN = 0x02;
    /**
     * With TYPE_MODE_TIME, startRun sends 0 in its time field.
     */
    public static final byte TYPE_MODE_DISTANCE = 0x04;
    public static final byte TYPE_MODE_TIME = 0x05;

    /**
     * The OTA_ values below are ints 2001 to 2004, too large for any frame byte, so they cannot be
     * mixed up with these step bytes.
     */
    public static final byte MCU_FIRMWARE_TRANSMITTING_03 = 0x03;
    public static final byte MCU_FIRMWARE_UPDATE_02 = 0x02;
    public static final byte MCU_FIRMWARE_UPDATE_FINISH_04 = 0x04;
    public static final int OTA_START = 2001;
    public static final int OTA_TRANSMITTAL = 2002;
    public static final int OTA_FINISH = 2003;
    public static final int OTA_COMPLETION = 2004;

    /**
     * System modes are consecutive ints from 0 to 7.
     */
    public static final int SYSTEM_MODE_NONE = 0;
    public static final int SYSTEM_MODE_WORKOUT = 1;
    public static final int SYSTEM_MODE_COUNT_DOWN = 2;
    public static final int SYSTEM_MODE_WARM_UP = 3;
    public static final int SYSTEM_MODE_RUNNING = 4;
    public static final int SYSTEM_MODE_COOL_DOWN = 5;
    public static final int SYSTEM_MODE_PAUSE = 6;
    public static final int SYSTEM_MODE_SUMMARY = 7;
    public static final byte DEVICE_LOG_VALUE = 0x4b;
    public static final byte DEVICE_CUMULATIVE_VALUE = 0x4a;
}
