/*
 * Handles notifications from a device and, when an init frame (command 0x35) arrives, asks it for
 * data with a 0x39 request. The paged 0x39 replies are collected into an FtmsBikeData, which is
 * passed to the registered listener. Pages 0 and 1 are held in fields across notifications, and
 * the next page with any other index completes the set. Outgoing frames are 20 bytes long, with
 * the command in byte 1 and an XOR checksum of bytes 1 to 18 in byte 19.
 */
package com.caltedex.alable.manager.btm;

import android.os.Handler;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleWriteCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.BleManager;
import com.caltedex.alable.manager.ftms.callback.FtmsBikeDataListener;
import com.caltedex.alable.manager.ftms.data.FtmsBikeData;
import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class BtmCascadeManager extends BleManager {

    /**
     * Pages of the current 0x39 reply in arrival order; emptied on page 0 and after every final
     * page.
     */
    public List<byte[]> tempBytesList = new ArrayList<>();
    /**
     * First page (index 0); it and tempBytesSec must both be non-null when the final page arrives,
     * or the whole set is dropped.
     */
    public byte[] tempBytes;
    public byte[] tempBytesSec;
    /**
     * Guard that lets only one 0x39 request go out per 5 seconds.
     */
    public boolean isStart = false;

    public FtmsBikeDataListener bikeDataListener;

    public BtmCascadeManager(BleDevice bleDevice, String uuidService) {
        super(bleDevice);
        uuidNotifyService = uuidService;
        uuidNotifyCharacteristic = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    }

    /**
     * Byte 1 holds the command and, for 0x39, byte 2 holds the page index, so input needs at least
     * 2 bytes, or 3 for 0x39; any other command is ignored.
     */
    @Override
    public void getNotifyData(byte[] bytes) {
        if (bytes[1] == BtmCommand.COMMAND_READ_DATA_39) {
            if(bytes[2] == 0){

                tempBytesList.clear();
                tempBytes = bytes;
            }else if(bytes[2] == 1){
                tempBytesSec = bytes;

            }else {
                // Last page: emit the assembled data if the first pages were received
                if(tempBytes != null && tempBytesSec != null){

                    // The final page is added here rather than at the bottom, and the early return
                    // keeps it from being added twice.
                    tempBytesList.add(bytes);
                    FtmsBikeData ftmsBikeData = new FtmsBikeData(tempBytesList, true);
                    BleLog.v(ftmsBikeData.toString());
                    // Reset every page buffer so the next reply starts again from page 0.
                    tempBytesList.clear();
                    tempBytesSec = null;
                    tempBytes = null;

                    if(bikeDataListener != null){
                        bikeDataListener.onGetBikeData(ftmsBikeData);
                    }
                }else {
                    // A final page that arrives without both earlier pages is discarded together
                    // with anything buffered.
                    tempBytesList.clear();
                    tempBytesSec = null;
                    tempBytes = null;
                }
                return;
            }
            tempBytesList.add(bytes);
        }else if(bytes[1] == BtmCommand.COMMAND_INIT_APP_35){

            // Repeated 0x35 frames within 5 s send only one request; new Handler() binds to the
            // calling thread's Looper, so this must run on a thread that has one.
            if(!isStart){
                isStart = true;
                startRun39();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isStart = false;
                    }
                }, 5000);
            }
        }
    }

    /**
     * Builds a 0x36 frame: speed is clamped to 10..99 (120 becomes 99) and incline to 30..180,
     * value is forced to 0 in time mode and otherwise divided by 10 with integer division (1805
     * becomes 180), and target goes unchanged into bytes 13 and 14; byte 0 stays 0.
     */
    private void startRun(byte type, int speed, int range, int value, int target){
        //速度
        int spd = speed;
        if(spd > 99){
            spd = 99;
        }
        if(spd < 10){
            spd = 10;
        }
        //坡度
        int inc = range;
        if(inc > 180){
            inc = 180;
        }
        if(inc < 30){
            inc = 30;
        }
        // Index 1 of the two-byte result goes into byte 8 and index 0 into byte 9; time and target
        // are split the same way.
        byte[] incByte = ByteUtil.toByte(inc, 2);
        byte incH = incByte[1];
        byte incL = incByte[0];
        byte checkRunByte[] = new byte[20];

        //時間
        if(type == BtmCommand.TYPE_MODE_TIME){
            value = 0;
        }
        value = value/10;
        byte[] timeByte = ByteUtil.toByte(value, 2);
        byte timeH = timeByte[1];
        byte timeL = timeByte[0];
        //Target
        byte[] targetByte = ByteUtil.toByte(target, 2);
        byte targetH = targetByte[1];
        byte targetL = targetByte[0];

        checkRunByte[1] = BtmCommand.COMMAND_START_RUN_36;
        checkRunByte[3] = 2;            //資料長度
        checkRunByte[4] = 17;           //類型
        checkRunByte[7] = (byte)spd;    //速度
        checkRunByte[8] = incH;         //坡度
        checkRunByte[9] = incL;
        checkRunByte[10] = 0x04;
        checkRunByte[11] = timeH;       //時間
        checkRunByte[12] = timeL;
        checkRunByte[13] = targetH;     //Target
        checkRunByte[14] = targetL;

        // Byte 0 is not part of the checksum.
        checkRunByte[19] = (byte) (checkRunByte[1] ^
                checkRunByte[2] ^
                checkRunByte[3] ^
                checkRunByte[4] ^
                checkRunByte[5] ^
                checkRunByte[6] ^
                checkRunByte[7] ^
                checkRunByte[8] ^
                checkRunByte[9] ^
                checkRunByte[10] ^
                checkRunByte[11] ^
                checkRunByte[12] ^
                checkRunByte[13] ^
                checkRunByte[14] ^
                checkRunByte[15] ^
                checkRunByte[16] ^
                checkRunByte[17] ^
                checkRunByte[18]
        );
        AlaBle.getInstance().write(bleDevice, uuidNotifyService,
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", checkRunByte, writeCallback);
    }

    /**
     * Only logs the result; these writes are never retried.
     */
    public BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            BleLog.w(bleDevice.getKey() + " onWriteSuccess");
        }

        @Override
        public void onWriteFailure(BleException exception) {
            BleLog.w(bleDevice.getKey() + " onWriteFailure");
        }
    };

    /**
     * Every byte is zero except 0x39 in byte 1, so the XOR checksum in byte 19 also comes out as
     * 0x39.
     */
    private void startRun39(){

        byte checkRunByte[] = new byte[20];
        checkRunByte[1] = 0x39;
        byte checkBytes = (byte) (checkRunByte[1] ^
                checkRunByte[2] ^
                checkRunByte[3] ^
                checkRunByte[4] ^
                checkRunByte[5] ^
                checkRunByte[6] ^
                checkRunByte[7] ^
                checkRunByte[8] ^
                checkRunByte[9] ^
                checkRunByte[10] ^
                checkRunByte[11] ^
                checkRunByte[12] ^
                checkRunByte[13] ^
                checkRunByte[14] ^
                checkRunByte[15] ^
                checkRunByte[16] ^
                checkRunByte[17] ^
                checkRunByte[18]
        );
        checkRunByte[19] = checkBytes;
        AlaBle.getInstance().write(bleDevice, uuidNotifyService,
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", checkRunByte, writeCallback);
    }


    /**
     * Replaces any earlier listener; with null, parsed data is built and logged but not delivered.
     */
    public void setBikeDataListener(FtmsBikeDataListener listener) {
        bikeDataListener = listener;
    }
}
