/*
 * Talks to a GFIT unit over one custom service and characteristic, which is used both for writes
 * and for indications. changeDfuMode writes a two-byte command. indicate subscribes and feeds
 * every indication to getCallBackData. writeBikeSn splits an ASCII serial into four 6-byte pages
 * and sends page 0, then sends pages 1–3 as acknowledgements arrive on the indication path, so
 * indicate must already be active. writeRowerSn sends all four pages on 2-second timers instead.
 * Both methods share the page, callback and index fields, so only one serial write can run at a
 * time.
 */
package com.caltedex.alable.manager;

import android.os.Handler;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleNotifyCallback;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.callback.BleWriteCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.exception.OtherException;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * GFIT 相關功能
 */
public class GfitManager {
    public BleDevice bleDevice;

    public GfitManager(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * 改變GFIT成DFU mode
     */
    public void changeDfuMode(BleWriteCallback callback) {
        // Sends the two-byte command 0xE1 0x02 on the same characteristic used for serial pages.
        // The write result goes straight to the caller's callback.
        byte[] data = new byte[2];
        data[0] = (byte) 0xE1;
        data[1] = 0x02;
        AlaBle.getInstance().write(bleDevice, "00001001-c042-66ba-1335-90118f542c77", "8ec92001-f315-4f60-9fb8-838830daea50", data, callback);
    }

    /**
     * 開啟indicate
     */
    public void indicate(final BleOperationCallback operationCallback) {
        // onCharacteristicChanged hands every incoming packet to getCallBackData, which drives the
        // page sequence of writeBikeSn. operationCallback may be null.
        AlaBle.getInstance().notify(bleDevice, "00001001-c042-66ba-1335-90118f542c77", "8ec92001-f315-4f60-9fb8-838830daea50", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                if (operationCallback != null) {
                    operationCallback.onSuccess();
                }
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                if (operationCallback != null) {
                    operationCallback.onFailure(exception);
                }
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                getCallBackData(data);
            }
        });
    }

    public String snLastWrite;//正要寫的SN
    /**
     * The four pages are rebuilt by each serial write, and getCallBackData reads page1–page3 from
     * these fields. A new write therefore replaces any pages still pending.
     */
    public byte[] page0;
    public byte[] page1;
    public byte[] page2;
    public byte[] page3;
    /**
     * Callback of the serial write in progress. It is set to null after page 3's write reports,
     * which stops any later report from reaching it.
     */
    public BtmCallback<String> writeSnCallback;
    /**
     * Counts acknowledgements since page 0 was sent. writeBikeSn resets it to 0, but writeRowerSn
     * does not.
     */
    public int writePageIndex;

    private void getCallBackData(byte[] data) {
        BleLog.v("回: " + ByteUtil.bytesToHex(data));
        // Only a packet that starts 0x80 0xEA 0x01 counts as an acknowledgement. Every packet is
        // logged, and all others are ignored.
        if (data[0] == (byte) 0x80 && data[1] == (byte) 0xea && data[2] == (byte) 0x01) {
            writePageIndex++;
            // Acks 1 and 2 send page1 and page2. Ack 3 sends page3 and reports success once it is
            // written, and later acks send nothing.
            switch (writePageIndex) {
                case 1:
                    writeToGfit(page1);
                    break;
                case 2:
                    writeToGfit(page2);
                    break;
                case 3: {
                    // Captures this write's callback and serial. If a later writeBikeSn replaces
                    // the fields before page 3's result arrives, the identity check below keeps
                    // that result from being reported to the new caller.
                    final BtmCallback<String> callback = writeSnCallback;
                    final String sn = snLastWrite;
                    AlaBle.getInstance().write(bleDevice, "00001001-c042-66ba-1335-90118f542c77", "8ec92001-f315-4f60-9fb8-838830daea50", page3, new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            // Reports only when the field still holds this write's callback, then
                            // clears it so the result is delivered just once.
                            if (callback != null && writeSnCallback == callback) {
                                callback.onSuccess(sn);
                                writeSnCallback = null;
                            }
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            if (callback != null && writeSnCallback == callback) {
                                callback.onFailure(new OtherException("Write Failure"));
                                writeSnCallback = null;
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * The US-ASCII serial is spread over bytes 2–5 of pages 0–3, which gives 16 bytes in all.
     * Characters past 16 are dropped, and a shorter serial leaves zero padding. btmCallback must
     * not be null, because onStart is called on it directly.
     */
    public void writeBikeSn(String sn, BtmCallback<String> btmCallback) {
        byte[] snBytes;
        this.writeSnCallback = btmCallback;
        snLastWrite = sn;
        BleLog.i("準備寫入SN: " + sn);
        // Characters outside US-ASCII are encoded as '?'.
        snBytes = sn.getBytes(StandardCharsets.US_ASCII);
        page0 = new byte[6];
        page1 = new byte[6];
        page2 = new byte[6];
        page3 = new byte[6];
        List<byte[]> pages = new ArrayList<>();
        pages.add(page0);
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        int index = 0;

        // For example, serial "AB12" fills page0 bytes 2–5 with 'A','B','1','2'. Pages 1–3 then
        // hold 0xEA, their page number and four zero bytes.
        for (int i = 0; i < 4; i++) {
            pages.get(i)[0] = (byte) 0xea;
            pages.get(i)[1] = (byte) i;//page number
            for (int j = 2; j <= 5; j++) {
                if (index < snBytes.length) {
                    pages.get(i)[j] = snBytes[index];
                    index++;
                }
            }
            BleLog.v("page" + i + " " + ByteUtil.bytesToHex(pages.get(i)));
        }
        writeSnCallback.onStart();
        // Reset before page 0 goes out, so the first acknowledgement brings the index to 1 and
        // sends page 1.
        writePageIndex = 0;
        writeToGfit(page0);
    }

    /**
     * Same page layout as writeBikeSn, but the pages go out on timers without waiting for
     * acknowledgements. This method never calls onSuccess itself. Only a page-write failure
     * reaches the callback, through writeToGfit.
     */
    public void writeRowerSn(String sn, BtmCallback<String> btmCallback) {
        byte[] snBytes;
        this.writeSnCallback = btmCallback;
        snLastWrite = sn;
        BleLog.i("準備寫入SN: " + sn);
        snBytes = sn.getBytes(StandardCharsets.US_ASCII);
        page0 = new byte[6];
        page1 = new byte[6];
        page2 = new byte[6];
        page3 = new byte[6];
        final List<byte[]> pages = new ArrayList<>();
        pages.add(page0);
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        int index = 0;

        for (int i = 0; i < 4; i++) {
            pages.get(i)[0] = (byte) 0xea;
            pages.get(i)[1] = (byte) i;//page number
            for (int j = 2; j <= 5; j++) {
                if (index < snBytes.length) {
                    pages.get(i)[j] = snBytes[index];
                    index++;
                }
            }
            BleLog.v("page" + i + ByteUtil.bytesToHex(pages.get(i)));
        }
        writeSnCallback.onStart();
        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread. Pages go out at 0, 2, 4 and 6 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeToGfit(pages.get(finalI));
                }
            }, i * 2000);
        }
    }


    /**
     * Page writes 0–2 and the changeDfuMode-free paths share this sender. Success is ignored, and
     * a failure reports to whatever writeSnCallback holds at that moment without clearing it.
     */
    private void writeToGfit(byte[] data) {
        AlaBle.getInstance().write(bleDevice, "00001001-c042-66ba-1335-90118f542c77", "8ec92001-f315-4f60-9fb8-838830daea50", data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                if (writeSnCallback != null) {
                    writeSnCallback.onFailure(new OtherException("Write Failure"));
                }
            }
        });
    }
}
