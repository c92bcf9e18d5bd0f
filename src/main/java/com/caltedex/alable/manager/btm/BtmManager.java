/*
 * Abstract base for sending 20-byte command frames that expect a reply, with resends. writeToBtm
 * puts a rolling counter in byte 0 and an XOR checksum of bytes 1 to 18 in byte 19, writes the
 * frame and, when asked to, schedules resendRunnable after RESEND_CHECK_SECOND seconds. A subclass
 * must call getResponse when the reply arrives, or the frame is sent again until resentMax is
 * passed and the callback gets BtmNotResponseEx. Only one request is tracked, because each write
 * replaces lastData and lastBtmCallback.
 */
package com.caltedex.alable.manager.btm;

import android.os.Handler;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleWriteCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.exception.BtmNotResponseEx;
import com.caltedex.alable.manager.BleManager;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.manager.btm.callback.ReadSnCallback;
import com.caltedex.alable.utils.BleLog;

public abstract class BtmManager extends BleManager {
    /**
     * Frame and callback of the latest write, reused by resendRunnable and by the write-failure
     * path.
     */
    public BtmCallback lastBtmCallback;
    public byte[] lastData;
    /**
     * Static and not final, so any change applies to every instance.
     */
    public static int RESENT_MAX = 3;
    public static int RESENT_MAX_TIME_OUT = 10;
    public static int RESEND_CHECK_SECOND = 3;

    public Handler handler;
    public int rolling = 0x00;
    /**
     * Holding RESENT_MAX_TIME_OUT here marks long-timeout mode, which makes each resend keep
     * useTimeOutData.
     */
    public int resentMax = RESENT_MAX;
    /**
     * Writes of the current frame so far, counting the first one.
     */
    public int sentCount = 0;
    public ReadSnCallback readSnCallback;

    public BtmManager(BleDevice bleDevice, String uuidNotifyService) {
        super(bleDevice);
        this.uuidNotifyService = uuidNotifyService;
        uuidNotifyCharacteristic = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    }

    /**
     * With resentMax 3, the first write sets sentCount to 1, and runs at counts 1, 2 and 3 resend
     * and raise it to 4, so the next run fails: four writes, then failure about 12 s after the
     * first. With 10 it is eleven writes and about 33 s.
     */
    public Runnable resendRunnable = new Runnable() {
        @Override
        public void run() {
            if (AlaBle.getInstance().isConnected(bleDevice)) {
                if (sentCount <= resentMax) {
                    BleLog.w("BTM無回應，重新發送第" + sentCount + "次");
                    if (resentMax != RESENT_MAX_TIME_OUT) {
                        writeToBtm(lastData, lastBtmCallback);
                    } else {
                        writeToBtm(lastData, true, true, lastBtmCallback);
                    }
                } else {
                    // Counters are reset whether or not a callback exists.
                    if (lastBtmCallback != null) {
                        BleLog.e("BTM 沒有回應 !!");
                        lastBtmCallback.onFailure(new BtmNotResponseEx());
                    }
                    sentCount = 0;
                    resentMax = RESENT_MAX;
                }
            } else {
                // Nothing is rescheduled here and the counters keep their values.
                BleLog.w("裝置未連接");
            }
        }
    };

    /**
     * Clears the send count and any pending resend, and restores resentMax to RESENT_MAX.
     */
    public void getResponse() {
        sentCount = 0;
        resentMax = RESENT_MAX;
        // handler stays null until the first write that asks for a resend.
        if (handler != null) {
            handler.removeCallbacks(resendRunnable);
        }
    }

    public abstract void readSn(final ReadSnCallback readSnCallback);

    public BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {

        }

        @Override
        public void onWriteFailure(BleException exception) {
            // A failed write ends the resend cycle and hands the write error to the caller.
            sentCount = 0;
            if (handler != null) {
                handler.removeCallbacks(resendRunnable);
            }
            BleLog.w(bleDevice.getKey() + " onWriteFailure");
            if (lastBtmCallback != null) {
                lastBtmCallback.onFailure(exception);
            }
        }
    };

    /**
     * The frame is all zero except the command in byte 1, and resends are on.
     */
    public void writeBtmByCommandId(byte commandID, BtmCallback btmCallback) {
        byte checkRunByte[] = new byte[20];
        checkRunByte[1] = commandID;

        writeToBtm(checkRunByte, btmCallback);
    }

    /**
     * No resend and no callback, but lastData and lastBtmCallback are still replaced, so a resend
     * already scheduled for an earlier frame would send this one.
     */
    public void writeToBtm(byte[] lastData) {
        writeToBtm(lastData, false, false, null);
    }

    public void writeToBtm(byte[] lastData, BtmCallback btmCallback) {
        writeToBtm(lastData, true, false, btmCallback);
    }

    /**
     * lastData needs at least 20 bytes and is changed in place: bytes 0 and 19 are rewritten on
     * every call, resends included.
     */
    public void writeToBtm(byte[] lastData, boolean needResend, boolean useTimeOutData, BtmCallback btmCallback) {
        this.lastData = lastData;
        lastBtmCallback = btmCallback;

        // When rolling is 254, byte 0 becomes 0xFE and rolling becomes 255, which is reset to 0
        // below, so 0xFF is never sent.
        byte rollingBit = (byte) ((rolling++) % 255);
        lastData[0] = rollingBit;

        // Byte 0 is outside the checksum, so the rolling counter does not affect it.
        byte checkBytes = (byte) (lastData[1] ^
                lastData[2] ^
                lastData[3] ^
                lastData[4] ^
                lastData[5] ^
                lastData[6] ^
                lastData[7] ^
                lastData[8] ^
                lastData[9] ^
                lastData[10] ^
                lastData[11] ^
                lastData[12] ^
                lastData[13] ^
                lastData[14] ^
                lastData[15] ^
                lastData[16] ^
                lastData[17] ^
                lastData[18]
        );
        lastData[19] = checkBytes;

        AlaBle.getInstance().write(bleDevice, uuidNotifyService,
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", lastData, writeCallback);
        if (rolling == 255) {
            rolling = 0x00;
        }

        // Schedule a resend in case the device does not answer
        if (needResend) {
            // Resends also come through here, so sentCount counts every write of the frame.
            sentCount++;
            if (useTimeOutData) {
                resentMax = RESENT_MAX_TIME_OUT;
            }
            if (handler == null) {
                handler = new Handler();
            }
            // Each call adds another post; getResponse removes every pending post of this
            // runnable.
            handler.postDelayed(resendRunnable, RESEND_CHECK_SECOND * 1000);
        }
    }
}
