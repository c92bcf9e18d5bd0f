/*
 * Drives a treadmill over BLE. It builds 20-byte command frames with the command id in byte 1,
 * sends them with the inherited writeToBtm, and routes each notification back through
 * getNotifyData by that id. Three multi-step exchanges share the mutable fields below. Firmware
 * update runs on a reply-paced path or a timer-driven path, chosen by isV2OTA. Training setup is a
 * 0x35 limits request, then 0x37 speed pages, then 0x38 incline pages, then 0x36 start; serial and
 * version reads are the third. Live workout status arrives as 0x39 notifications that getData39
 * reassembles from several pages before calling the run listener.
 */
package com.caltedex.alable.manager.btm;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleConnectCallback;
import com.caltedex.alable.callback.BleDataListener;
import com.caltedex.alable.callback.BleDisconnectCallback;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.exception.OtherException;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.manager.btm.callback.BtmRunDataListener;
import com.caltedex.alable.manager.btm.callback.BtmTreadmillOtaListener;
import com.caltedex.alable.manager.btm.callback.ReadSnCallback;
import com.caltedex.alable.manager.btm.callback.SendRunDataCallback;
import com.caltedex.alable.manager.btm.data.treadmill.BtmRunData39;
import com.caltedex.alable.manager.btm.data.treadmill.BtmTreadmillData;
import com.caltedex.alable.manager.btm.data.treadmill.BtmTreadmillData35;
import com.caltedex.alable.manager.btm.data.treadmill.BtmTreadmillData44;
import com.caltedex.alable.manager.btm.data.treadmill.BtmTreadmillData46;
import com.caltedex.alable.manager.btm.data.treadmill.BtmTreadmillData47;
import com.caltedex.alable.manager.btm.data.wear.BtmWearData01;
import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Relies on BtmManager for writeToBtm, writeBtmByCommandId, notify, getResponse and
 * readSnCallback; a new request replaces the stored callback of the previous request of the same
 * kind.
 */
public class BtmTreadmillManager extends BtmManager {

    /**
     * Receives raw frames for commands 0x0a, 0x2d, 0x44, 0x4A and 0x4B; it is set through
     * changeUUID or getAlaUUID.
     */
    public BleDataListener dataListener;
    public BtmTreadmillOtaListener otaListener;
    public BtmCallback<BtmTreadmillData46> data46Callback;
    public BtmCallback<BtmTreadmillData47> data47Callback;

    /**
     * Retry budget for the V2 finish packet. It is reset to MaxCountdownLoss when the header is
     * accepted and whenever the device answers 0x04, and it drops by one per finish step; at 0 the
     * update fails.
     */
    public int CountdownLoss;
    /**
     * Retry budget for the V2 header: MaxCountdownpass when the loop starts, minus one per header
     * send. It is set to -1 once the device accepts the header, which moves OTA_Runnable into page
     * sending; a value of 0 means the header was never accepted.
     */
    public int Countdownpass;
    /**
     * Tick counter of the V1 finish wait loop in sendOtaFinish; reset to 0 each time that loop
     * starts.
     */
    public int wait04count = 0;
    /**
     * Selects the path in startOta and how 0x02, 0x03 and 0x04 replies are handled, so it should
     * only change between updates.
     */
    public Boolean isV2OTA = false;
    public File UpdateOtaFile;
    /**
     * Next page index OTA_Runnable sends in V2. It runs one step past the last page, where
     * sendOtaPageV2 sends nothing, before the finish phase begins.
     */
    public int CountPage = 0;//OTA目前發送的包序
    /**
     * Points per 0x37/0x38 page; sendPointToBtm copies exactly this many into body[3..18].
     */
    public final int dataLength = 16;//每包16筆
    /**
     * Index of the speed or incline page awaiting acknowledgement; shared by both phases and reset
     * to 0 by sendPointList.
     */
    public int page = 0;
    public int pageTotal;
    /**
     * Pages built by sendPointList for the phase in progress; replaced when the incline phase
     * starts.
     */
    public List<byte[]> byteArrayList;
    /**
     * Firmware split into 15-byte chunks by startUpdate or startUpdateV2, with the last chunk
     * zero-padded.
     */
    public List<byte[]> otaList;

    public int otaPageTotal;
    /**
     * True from the start of an update until it ends. The finish, fail and error paths only fire
     * while it is true and clear it first, so otaListener hears at most one outcome per update.
     */
    public boolean isStartOta = false;
    public BtmRunDataListener runDataListener;
    /**
     * When true, a running 0x39 record spans three pages instead of two; only the three-argument
     * constructor sets it.
     */
    public boolean isCascadeBTM = false;
    /**
     * Last state decoded from a 0x39 frame, one of the STATUS_ constants.
     */
    public int treadmillStatus;
    /**
     * Distance in metres sent with the 0x36 start command; set from the stage count for type 4, or
     * by startCloudRun.
     */
    public int distanceM = 0;
    /**
     * Values saved by startApp and read later by startRun, after the last incline page is
     * acknowledged.
     */
    public int age, weight, stage;
    public byte typeMode;
    public List<Float> speedList;
    public List<Float> inclineList;
    /**
     * First and second pages of a multi-page 0x39 frame, held until the completing page arrives.
     */
    public byte[] tempBytes;
    public byte[] tempBytesSec;
    public SendRunDataCallback sendRunDataCallback;
    public BtmCallback<String> writeSnCallback;
    public BtmCallback<BtmTreadmillData35> data35Callback;
    public BtmCallback<BtmWearData01> data01Callback;
    public BtmCallback<List<BtmWearData01>> readVerCallback;
    /**
     * Collects 0x01 version replies for readVersionAll or readVersion_RF_CODE. It is null when no
     * such read is open, and then replies only update bleDevice.
     */
    public List<BtmWearData01> versions;

    public final int MaxCountdownpass = 5;
    public final int MaxCountdownLoss = 5;
    public Handler OTA_Handler;
    /**
     * Timer loop for the V2 update, rescheduling itself through postHandle on OTA_Handler. It
     * resends the header every 5 s while Countdownpass is positive. Once the device accepts the
     * header, Countdownpass is -1 and pages go out 10 ms apart. It then waits 3 s and sends finish
     * packets 1 s apart until CountdownLoss runs out or a 0x04 reply ends the update.
     */
    public final Runnable OTA_Runnable = new Runnable() {
        @Override
        public void run() {
            // With Countdownpass starting at 5 and a first run 3 s after notifications are on, the
            // header goes out at 3, 8, 13, 18 and 23 s. Without an accepting 0x02 reply, the run
            // at 28 s sees 0 and fails.
            if (Countdownpass <= 0) {
                if (Countdownpass == 0) {//標頭重試用盡,關閉OTA執行緒
                    postHandle(OTA_Handler, OTA_Runnable, -1);
                    if (!isStartOta) return;
                    isStartOta = false;// 通知呼叫者OTA失敗
                    otaListener.otaFail();
                } else if (CountPage <= otaPageTotal) {
                    sendOtaPageV2(CountPage);
                    CountPage++;
                    postHandle(OTA_Handler, OTA_Runnable, 10);
                } else {
                    // Reached on first entry to the finish phase, or after a 0x04 reply reset the
                    // counter: it drops to 4 and gives the device 3 s before the next finish
                    // packet.
                    if (CountdownLoss == MaxCountdownLoss) {
                        CountdownLoss--;
                        postHandle(OTA_Handler, OTA_Runnable, 3000);
                    } else if (CountdownLoss <= 0) {
                        if (CountdownLoss == 0) {//結束包重試用盡,關閉OTA執行緒
                            postHandle(OTA_Handler, OTA_Runnable, -1);
                            if (!isStartOta) return;
                            isStartOta = false;// 通知呼叫者OTA失敗
                            otaListener.otaFail();
                        } else {
                            postHandle(OTA_Handler, OTA_Runnable, -1);//防止還在發送Loss
                        }
                    } else {
                        // Counts 4 down to 1 each send a finish packet 1 s apart; at 0 the update
                        // fails unless a 0x04 reply reset the counter in between.
                        sendOtaFinishV2();// 發送結束包給裝置
                        CountdownLoss--;
                        postHandle(OTA_Handler, OTA_Runnable, 1000);
                    }
                }
            } else {
                startUpdateV2(UpdateOtaFile);//重送OTA標頭
                Countdownpass--;
                postHandle(OTA_Handler, OTA_Runnable, 5000);
            }
        }
    };


    /**
     * Non-cascade manager: running 0x39 records are joined from two pages.
     */
    public BtmTreadmillManager(BleDevice bleDevice, String serviceUUID) {
        super(bleDevice, serviceUUID);
    }

    /**
     * 是否為Cascade Device
     *
     * @param bleDevice   BleDevice
     * @param serviceUUID String
     * @param isCascade   是否接有其他輔助器件
     */
    public BtmTreadmillManager(BleDevice bleDevice, String serviceUUID, boolean isCascade) {
        super(bleDevice, serviceUUID);
        isCascadeBTM = isCascade;
    }

    /**
     * Builds the V1 header (byte 1 = 2) and splits the file into 15-byte pages. The four bytes of
     * toByte(size, 4) go into header[2..5] in reverse order, and bytes 3 and 2 of
     * toByte(pageCount, 4) into header[6..7]. A 31-byte file gives three pages, the last holding
     * one data byte and fourteen zeros. The length is cast to int, so the file must be under 2 GB.
     */
    final void startUpdate(File file) {
        byte[] header = new byte[20];
        header[1] = 2;
        int otaTotalSize = (int) file.length();
        byte[] otaTotalSizeBytes = ByteUtil.toByte(otaTotalSize, 4);
        BleLog.v("size: " + otaTotalSize + " " + ByteUtil.bytesToHex(otaTotalSizeBytes));
        header[2] = otaTotalSizeBytes[3];
        header[3] = otaTotalSizeBytes[2];
        header[4] = otaTotalSizeBytes[1];
        header[5] = otaTotalSizeBytes[0];
        byte[] bytesOfFile = ByteUtil.toBytes(file);
        byte[] bytes = new byte[15];
        otaList = new ArrayList<>();
        // Each time i reaches a nonzero multiple of 15, the filled chunk is stored and byte i
        // starts a new one. The last byte stores whatever chunk is open, so the partial tail is
        // kept.
        for (int i = 0; i < bytesOfFile.length; i++) {
            if (i != 0 && i % 15 == 0) {
                otaList.add(bytes);
                bytes = new byte[15];
                bytes[0] = bytesOfFile[i];
            } else {
                bytes[i % 15] = bytesOfFile[i];
            }
            if (i == bytesOfFile.length - 1) {
                otaList.add(bytes);
            }
        }
        otaPageTotal = otaList.size();
        byte[] bytesPagTotal = ByteUtil.toByte(otaPageTotal, 4);
        BleLog.v("otaPageTotal: " + otaPageTotal + ByteUtil.bytesToHex(bytesPagTotal));
        header[6] = bytesPagTotal[3];
        header[7] = bytesPagTotal[2];
        writeToBtm(header);
    }

    /**
     * V2 header, with the same chunking as startUpdate but header[2] and header[3] fixed at 1.
     * Only three size bytes (bytes 3, 2, 1 of toByte) go into header[6..8], and the page count
     * into header[9..10]. OTA_Runnable calls this on every header retry, so each retry rebuilds
     * otaList from the file.
     */
    public void startUpdateV2(File file) {
        byte[] header = new byte[20];
        header[1] = 2;
        int otaTotalSize = (int) file.length();
        byte[] otaTotalSizeBytes = ByteUtil.toByte(otaTotalSize, 4);
        BleLog.v("size: " + otaTotalSize + " " + ByteUtil.bytesToHex(otaTotalSizeBytes));
        header[2] = 1;
        header[3] = 1;
        header[6] = otaTotalSizeBytes[3];
        header[7] = otaTotalSizeBytes[2];
        header[8] = otaTotalSizeBytes[1];
        byte[] bytesOfFile = ByteUtil.toBytes(file);
        otaList = new ArrayList<>();
        byte[] bytes = new byte[15];
        for (int i = 0; i < bytesOfFile.length; i++) {
            if (i != 0 && i % 15 == 0) {
                otaList.add(bytes);
                bytes = new byte[15];
                bytes[0] = bytesOfFile[i];
            } else {
                bytes[i % 15] = bytesOfFile[i];
            }
            if (i == bytesOfFile.length - 1) {
                otaList.add(bytes);
            }
        }
        otaPageTotal = otaList.size();
        byte[] bytesPagTotal = ByteUtil.toByte(otaPageTotal, 4);
        BleLog.v("otaPageTotal: " + otaPageTotal + ByteUtil.bytesToHex(bytesPagTotal));
        header[9] = bytesPagTotal[3];
        header[10] = bytesPagTotal[2];
        writeToBtm(header);
    }

    /**
     * V1 page frame: command 3, page index in bytes 2..3 (bytes 3 and 2 of toByte), and up to 15
     * data bytes in 4..18. An index past the last page switches to the finish step, which is how
     * the 0x03 acknowledgement chain ends.
     */
    private void sendOtaPage(final int pageNum) {
        if (pageNum < otaPageTotal) {
            byte[] bytes = new byte[20];
            bytes[1] = 3;
            byte[] bytesPageNum = ByteUtil.toByte(pageNum, 4);
            bytes[2] = bytesPageNum[3];
            bytes[3] = bytesPageNum[2];
            byte[] bytesOtaData = otaList.get(pageNum);
            for (int i = 0; i < bytesOtaData.length; i++) {
                bytes[i + 4] = bytesOtaData[i];
            }
            writeToBtm(bytes);
        } else if (!isV2OTA) {
            sendOtaFinish();
        }
    }

    /**
     * Resends the page a 0x04 reply reported missing, using command 4 with the page-frame layout.
     * An index at or beyond otaPageTotal makes otaList.get throw, which getNotifyData catches and
     * logs.
     */
    private void sendOtaLossV2(int pageNum) {
        byte[] bytes = new byte[20];
        bytes[1] = 4;
        byte[] bytesPageNum2 = ByteUtil.toByte(pageNum, 4);
        bytes[2] = bytesPageNum2[3];
        bytes[3] = bytesPageNum2[2];
        byte[] bytesOtaData2 = otaList.get(pageNum);
        for (int i = 0; i < bytesOtaData2.length; i++) {
            bytes[i + 4] = bytesOtaData2[i];
        }
        writeToBtm(bytes);
    }

    /**
     * V2 finish packet: command 4 with every other byte zero.
     */
    private void sendOtaFinishV2() {
        byte[] bytes = new byte[20];
        bytes[1] = 4;
        writeToBtm(bytes);
    }

    /**
     * Same frame as sendOtaPage, written through the four-argument writeToBtm with no callback.
     * Indexes at or past otaPageTotal are ignored, and pacing comes from OTA_Runnable rather than
     * from replies.
     */
    private void sendOtaPageV2(final int pageNum) {
        if (pageNum < otaPageTotal) {

            byte[] bytes = new byte[20];
            bytes[1] = 3;
            byte[] bytesPageNum = ByteUtil.toByte(pageNum, 4);
            bytes[2] = bytesPageNum[3];
            bytes[3] = bytesPageNum[2];
            byte[] bytesOtaData = otaList.get(pageNum);
            for (int i = 0; i < bytesOtaData.length; i++) {
                bytes[i + 4] = bytesOtaData[i];
            }
            writeToBtm(bytes, false, false, null);
        }
    }

    /**
     * Sends the V1 finish packet, then polls once a second while isStartOta holds. Resends happen
     * when the counter is 2, 4 and 6, about 3, 5 and 7 s after the first send. At 10 (about 11 s)
     * the update is reported finished even without a reply; a 0x04 reply clears isStartOta, which
     * stops the poll at its next tick.
     */
    private void sendOtaFinish() {
        wait04count = 0;
        final byte[] finishBytes = new byte[20];
        finishBytes[1] = 4;
        writeToBtm(finishBytes);
        // new Handler() binds to the calling thread's Looper, so this path must run on a thread
        // that has one.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isStartOta) {
                    if (wait04count < 10) {
                        if (wait04count == 2 ||
                                wait04count == 4 || wait04count == 6) {
                            writeToBtm(finishBytes);
                        }
                        wait04count++;
                        handler.postDelayed(this, 1000);
                    } else {
                        isStartOta = false;
                        otaListener.otaFinish();
                    }
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Entry point for notifications: BtmTreadmillData supplies the command id, and each case
     * decodes its own frame layout from the raw bytes.
     */
    @Override
    public void getNotifyData(byte[] bytes) {
        try {
            BtmTreadmillData data = new BtmTreadmillData(bytes);
            if (data.getCommandId() != 0x39) {
                getResponse();
            }

            switch (data.getCommandId()) {
                case 0x01:
                    BtmWearData01 data01 = new BtmWearData01(bytes);
                    BleLog.i(data01.toString());
                    if (data01Callback != null) {
                        data01Callback.onSuccess(data01);

                    }
                    String version = data01.getVersion();
                    // bytes[2] is the version type. Types 0, 2, 3, 5 and 6 are stored on
                    // bleDevice; others only reach the callbacks.
                    switch (bytes[2]) {
                        case 0:
                            bleDevice.setFwName(version);
                            break;
                        case 2:
                            bleDevice.setRfName(version);
                            break;
                        case 3:
                            bleDevice.setFwCode(version);
                            break;
                        case 5:
                            bleDevice.setRfCode(version);
                            break;
                        case 6:
                            bleDevice.setcuCode(version);
                            break;
                    }
                    // The list closes on type 6 for readVersionAll. For readVersion_RF_CODE (type
                    // 5) it closes on type 5, or on type 6 if that comes first. Replies after
                    // closing only update bleDevice.
                    if (versions != null) {
                        versions.add(data01);
                        if (bytes[2] == 6) {
                            readVerCallback.onSuccess(versions);
                            versions = null;
                        }
                        if (readVerCallbackType == 5) {
                            if (bytes[2] == 5) {
                                readVerCallback.onSuccess(versions);
                                versions = null;
                            }
                        }
                    }
                    break;
                case 0x02:
                    // V2: status 0x01 accepts the header, and resetting the counters makes
                    // OTA_Runnable leave header retries and send pages on its next run. Any other
                    // status is reported as low battery while the header retry loop keeps running.
                    if (isV2OTA) {
                        if (bytes[2] == 0x01) {
                            if (otaListener != null) {
                                otaListener.startSendData();
                            }
                            CountPage = 0;
                            Countdownpass = -1;
                            CountdownLoss = MaxCountdownLoss;
                        } else {
                            otaListener.LowBattery();
                        }
                    } else {
                        // V1 is driven by replies: acceptance (0x40) sends page 0, and each 0x03
                        // acknowledgement sends the next page.
                        if (bytes[2] == 0x40) {
                            if (otaListener != null) {
                                otaListener.startSendData();
                            }
                            sendOtaPage(0);
                        } else {
                            otaError(new OtherException("0x02 response is not 0x40"));
                        }
                    }

                    break;

                case 0x03:
                    if (isV2OTA) {
                        if (bytes[2] == 0x40) {
                            // The acknowledged index comes from bytes 3..4. V2 only reports
                            // progress here, since OTA_Runnable paces the pages.
                            int pageIndex = ByteUtil.toInt(bytes, 3, 2);
                            if (otaListener != null) {
                                otaListener.sendPageSuccess(pageIndex, otaPageTotal);
                            }
                        }
                    } else {
                        if (bytes[2] == 0x40) {
                            int pageIndex = ByteUtil.toInt(bytes, 3, 2);
                            if (otaListener != null) {
                                otaListener.sendPageSuccess(pageIndex, otaPageTotal);
                            }
                            // Continues from the index the device echoed rather than a local
                            // counter, so the next page always follows the last one acknowledged.
                            sendOtaPage(pageIndex + 1);
                        } else {
                            otaError(new OtherException("0x03 response is not 0x40"));
                        }
                    }
                    break;

                case 0x04:
                    if (isV2OTA) {
                        CountdownLoss = MaxCountdownLoss;// 裝置有回應,重置結束包重試次數
                        // Status 0x00 asks for a repair of the page in bytes 3..4, 0x01 ends with
                        // success and 0x02 with failure; any other status only resets the finish
                        // retries.
                        if (bytes[2] == 0x00) {
                            int errorPag = ByteUtil.toInt(bytes, 3, 2);//缺包
                            sendOtaLossV2(errorPag);//修正包
                        } else if (bytes[2] == 0x01) {
                            postHandle(OTA_Handler, OTA_Runnable, -1);
                            if (!isStartOta) return;
                            //表示OTA更新完成
                            isStartOta = false;
                            otaListener.otaFinish();
                        } else if (bytes[2] == 0x02) {
                            postHandle(OTA_Handler, OTA_Runnable, -1);
                            if (isStartOta) {
                                isStartOta = false;
                                otaListener.otaFail();
                            }
                        }
                    } else {
                        // V1: any 0x04 reply counts as success while an update is open, and
                        // clearing the flag also stops the sendOtaFinish poll.
                        if (otaListener != null && isStartOta) {
                            isStartOta = false;
                            otaListener.otaFinish();
                        }
                    }
                    break;

                case 0x0a:
                case 0x2d://可以和0x0a共用
                    dataListener.onNotify(bytes);
                    break;

                // Carries the treadmill's speed and incline limits to the callback that startApp
                // stored.
                case 0x35:
                    BtmTreadmillData35 data53 = new BtmTreadmillData35(bytes);
                    BleLog.w(data53.toString());
                    if (data35Callback == null) {
                        return;
                    }
                    data35Callback.onSuccess(data53);
                    break;

                case 0x36:
                    if (sendRunDataCallback != null) {
                        sendRunDataCallback.onStartRun();
                    }
                    break;

                // 0x37 and 0x38 acknowledgements advance the training upload through
                // sendSpeedCallback and sendInclineCallback.
                case 0x37:
                    sendSpeedCallback.onSuccess(data);
                    break;

                case 0x38:
                    sendInclineCallback.onSuccess(data);
                    break;

                case 0x39:
                    getData39(data, bytes);
                    break;

                case 0x44:
                    BtmTreadmillData44 data44 = new BtmTreadmillData44(bytes);
                    String sn = data44.getSn();
                    BleLog.i(bleDevice.getKey() + " 回 0x44: SN = " + sn);
                    bleDevice.setSn(sn);
                    // The same 0x44 id answers both writeSn and readSn; the frame's write flag
                    // picks which callback gets the serial.
                    if (data44.isWrite()) {
                        if (writeSnCallback != null) {
                            writeSnCallback.onSuccess(sn);
                        }
                    } else {
                        if (readSnCallback != null) {
                            readSnCallback.onSuccess(sn);
                        }
                    }
                    dataListener.onNotify(bytes);
                    break;

                case 0x46:
                    BtmTreadmillData46 data46 = new BtmTreadmillData46(bytes);
                    BleLog.d(data46.toString());
                    if (data46Callback != null) {
                        data46Callback.onSuccess(data46);
                    }
                    break;

                case 0x47:
                    BtmTreadmillData47 data47 = new BtmTreadmillData47(bytes);
                    BleLog.i(data47.toString());
                    // A 0x47 reply overwrites the RF name that a type-2 0x01 reply may have set.
                    bleDevice.setMcu(data47.getMcuVer());
                    bleDevice.setRfName(data47.getRfVer());
                    if (data47Callback != null) {
                        data47Callback.onSuccess(data47);
                    }
                    break;

                case 0x4A:
                    if (dataListener == null) {
                        return;
                    }
                    dataListener.onNotify(bytes);
                    break;
                case 0x4B:
                    if (dataListener == null) {
                        return;
                    }
                    dataListener.onNotify(bytes);
                    break;

                case 0x50:
                    if (otaListener != null) {
                        if (bytes[3] == 0x41) {
                            otaListener.changeToOtaMode(false);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            BleLog.e(e.getMessage());
        }
    }

    /**
     * Acknowledgement handler for speed pages: it reports the page the device echoed, then sends
     * the next stored page or, after the last, starts the incline upload. With 40 points, pages 0,
     * 1 and 2 go out one per reply, and the third reply triggers sendPointList for inclines.
     */
    public BtmCallback<BtmTreadmillData> sendSpeedCallback = new BtmCallback<BtmTreadmillData>() {
        @Override
        public void onStart() { }

        @Override
        public void onSuccess(BtmTreadmillData data) {
            sendRunDataCallback.onSendSpeed(data.getPage(), pageTotal);
            page++;
            if (page < pageTotal) {
                sendSpeed(page, byteArrayList.get(page));
            } else {
                sendPointList((byte) 0x38, inclineList);
            }
        }

        @Override
        public void onFailure(BleException exception) {
            sendRunDataCallback.onFailure(exception);
        }

    };

    /**
     * Same chain for inclines; the reply to the last page sends the 0x36 start command with the
     * values startApp saved and a fixed percent of 100.
     */
    public BtmCallback<BtmTreadmillData> sendInclineCallback = new BtmCallback<BtmTreadmillData>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(BtmTreadmillData data) {
            sendRunDataCallback.onSendIncline(data.getPage(), pageTotal);
            page++;
            if (page < pageTotal) {
                sendIncline(page, byteArrayList.get(page));
            } else {
                startRun(typeMode, age, weight, distanceM, 100);
            }
        }

        @Override
        public void onFailure(BleException exception) {
            sendRunDataCallback.onFailure(exception);
        }
    };

    /**
     * States decoded from the 0x39 mode byte: codes 0x00, 0x02, 0x04, 0x06 and 0x07 map to these
     * five in order.
     */
    public static final int STATUS_NONE = 0x00, STATUS_COUNT_DOWN = 0x01, STATUS_RUN = 0x02,
            STATUS_PAUSE = 0x03, STATUS_SUMMARY = 0x04;

    public int getTreadmillStatus() {
        return treadmillStatus;
    }

    /**
     * Decodes a 0x39 frame by its mode byte (bytes[3]), records treadmillStatus and calls the
     * matching runDataListener method. Single-page states are built from one frame; running and
     * summary records are split over pages and joined here from tempBytes and tempBytesSec.
     * Exceptions go to runDataListener.onError rather than the log.
     */
    private void getData39(BtmTreadmillData data, byte[] bytes) {
        try {
            switch (bytes[3]) {
                case 0x00:
                    treadmillStatus = STATUS_NONE;
                    if (runDataListener != null) {
                        runDataListener.onNone(new BtmRunData39(bytes));
                    }
                    break;
                case 0x02:
                    treadmillStatus = STATUS_COUNT_DOWN;
                    BleLog.v("倒數");
                    if (runDataListener != null) {
                        runDataListener.onCountDown(new BtmRunData39(bytes));
                    }
                    break;
                case 0x04:
                    treadmillStatus = STATUS_RUN;
                    // Cascade: pages 0 and 1 are stored and any later page completes the record.
                    // If an earlier page is missing, the later one is dropped, and both buffers
                    // are cleared after a record is built.
                    if (isCascadeBTM) {
                        // 若有其他輔助器件，須等待tmd送回第2包，才能做進一步動作
                        if (data.getPage() == 0) {
                            tempBytes = bytes;
                        } else if (data.getPage() == 1) {
                            tempBytesSec = bytes;
                        } else {
                            if (tempBytes == null || tempBytesSec == null) return;
                            BtmRunData39 runningData = new BtmRunData39(tempBytes, tempBytesSec, bytes);
                            tempBytes = null;
                            tempBytesSec = null;
                            BleLog.v(runningData.toString());
                            if (runDataListener == null) return;
                            runDataListener.onRunning(runningData);
                        }

                    } else {
                        // 若無其他輔助器件，第0包加上第1包即可
                        if (data.getPage() == 0) {
                            tempBytes = bytes;
                        } else {
                            // Any page after 0 completes the record with the stored page 0;
                            // without one the frame is dropped.
                            if (tempBytes == null) return;
                            BtmRunData39 runningData = new BtmRunData39(tempBytes, bytes);
                            tempBytes = null;
                            BleLog.v(runningData.toString());
                            if (runDataListener == null) return;
                            runDataListener.onRunning(runningData);
                        }
                    }
                    break;
                case 0x06:
                    treadmillStatus = STATUS_PAUSE;
                    BleLog.v("暫停");
                    if (runDataListener != null) {
                        runDataListener.onDataPause(new BtmRunData39(bytes));
                    }
                    break;
                case 0x07:
                    treadmillStatus = STATUS_SUMMARY;
                    // Summary uses the same two-page join, but tempBytes is kept after the record
                    // is built, so another non-zero page builds another summary from the same page
                    // 0.
                    if (data.getPage() == 0) {
                        tempBytes = bytes;
                    } else {
                        if (tempBytes == null) return;
                        BtmRunData39 summaryData = new BtmRunData39(tempBytes, bytes);
                        BleLog.v(summaryData.toString());
                        if (runDataListener == null) return;
                        runDataListener.onSummary(summaryData);
                    }
                    break;
            }
        } catch (Exception e) {
            if (runDataListener != null) {
                runDataListener.onError(e.getMessage());
            }
        }
    }

    /**
     * Adds the bytes at indexes 4, 6, 8, 10, 12, 14 and 16 as signed Java values and compares the
     * sum mod 256 with bytes[18]. For bytes 1 to 7 the sum is 28, so a checksum of 28 matches; the
     * remainder keeps the sign of the sum.
     */
    private boolean isSameCheckSum39(byte[] bytes) {
        byte checkSum = bytes[18];
        int expectSum = 0;
        expectSum += bytes[4];
        expectSum += bytes[6];
        expectSum += bytes[8];
        expectSum += bytes[10];
        expectSum += bytes[12];
        expectSum += bytes[14];
        expectSum += bytes[16];
        expectSum = expectSum % 256;

        return expectSum == checkSum;
    }

    /**
     * Removes any pending run of the runnable and posts a new one only for a positive delay, so at
     * most one run is queued from here; a delay of -1 stops the OTA loop.
     */
    private void postHandle(Handler handler, Runnable runnable, int delay) {
        handler.removeCallbacks(runnable);
        if (delay > 0) handler.postDelayed(runnable, delay);
    }

    /**
     * Reports an error only while an update is open and closes it first, so a later reply or timer
     * cannot report a second outcome.
     */
    final void otaError(BleException exception) {
        BleLog.e("OTA Error: " + exception.getDescription());
        if (otaListener != null && isStartOta) {
            isStartOta = false;
            otaListener.otaError(exception);
        }
    }

    /**
     * Starts a program upload. Inclines are doubled before use (1.5 becomes 3.0), and type 4 gets
     * 100 m per stage, so 12 stages give 1200 m. After the 0x35 reply, both lists are clamped to
     * the device limits, reported through onInitApp, and the speed pages are sent. speeds needs at
     * least as many entries as inclines for logList.
     */
    public void startTraining(byte type, List<Float> speeds, List<Float> inclines, int age, int weight, SendRunDataCallback callback) {
        this.sendRunDataCallback = callback;
        inclineList = new ArrayList<>();//坡度乘以2
        for (Float o : inclines) {
            inclineList.add(o * 2);
        }

        if (type == 4) {
            distanceM = inclineList.size() * 100;
        }
        startApp(type, speeds, inclineList, age, weight, true, new BtmCallback<BtmTreadmillData35>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BtmTreadmillData35 data) {
                float speedMax = data.getMaxSpeed();
                float speedMin = data.getMinSpeed();
                float inclineMax = data.getMaxIncline();
                float inclineMin = data.getMinIncline();

                speedList = limit(speeds, speedMin, speedMax);
                inclineList = limit(inclineList, inclineMin, inclineMax);

                sendRunDataCallback.onInitApp(type, speedMax, speedMin, inclineMax, inclineMin, speedList, inclineList);

                logList(speedList, inclineList);

                sendPointList((byte) 0x37, speedList);
            }

            @Override
            public void onFailure(BleException exception) {
                sendRunDataCallback.onFailure(exception);
            }
        });
    }

    /**
     * Distance-based variant using mode 2. No speed pages are sent and inclines are not doubled,
     * so the 0x35 reply leads straight to the incline upload and then to 0x36 with cloudDistanceM.
     */
    public void startCloudRun(int cloudDistanceM, List<Float> inclines, int age, double weight, boolean isMetric, SendRunDataCallback callback) {
        this.distanceM = cloudDistanceM;
        this.sendRunDataCallback = callback;

        startApp((byte) 0x02, null, inclines, age, weight, isMetric, new BtmCallback<BtmTreadmillData35>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BtmTreadmillData35 data) {
                float inclineMax = data.getMaxIncline();
                float inclineMin = data.getMinIncline();

                inclineList = limit(inclines, inclineMin, inclineMax);

                sendRunDataCallback.onInitApp((byte) 0x02, data.getMaxSpeed(), data.getMinSpeed(), inclineMax, inclineMin, null, inclineList);

                logList(null, inclineList);

                sendPointList((byte) 0x38, inclineList);
            }

            @Override
            public void onFailure(BleException exception) {
                sendRunDataCallback.onFailure(exception);
            }
        });
    }

    /**
     * Logs one line per incline index, adding the speed at the same index when speeds is given.
     */
    private void logList(List<Float> speeds, List<Float> inclines) {
        for (int j = 0; j < inclines.size(); j++) {
            String text = String.format(Locale.ENGLISH, "%02d", j) + " Incline: " + String.format(Locale.ENGLISH, "%03.1f", inclines.get(j));
            if (speeds != null) {
                text += String.format(Locale.ENGLISH, " Speed: %03.1f", speeds.get(j));
            }
            BleLog.v(text);
        }
    }

    /**
     * Saves mode, age and weight for startRun, truncating weight so that 72.9 becomes 72. It sends
     * 0x35 with the mode in byte 3, the stage count (the number of inclines) in bytes 4..5 and the
     * metric flag in byte 6. The callback is stored as data35Callback so the 0x35 reply reaches
     * it.
     */
    private void startApp(byte type, List<Float> speeds, List<Float> inclines, int age, double weight, boolean isMetric, BtmCallback<BtmTreadmillData35> callback) {
        typeMode = type;
        this.age = age;
        this.weight = (int) weight;
        stage = inclines.size();
        byte[] distanceBuffer = ByteUtil.toByte(stage, 2);
        byte stageH = distanceBuffer[1];
        byte stageL = distanceBuffer[0];
        byte[] body = new byte[20];
        body[1] = 0x35;
        body[3] = type;
        body[4] = stageH;
        body[5] = stageL;
        body[6] = (byte) (isMetric ? 0x01 : 0x00);

        data35Callback = callback;
        data35Callback.onStart();
        writeToBtm(body, true, true, callback);
    }

    /**
     * Sends 0x36 after clamping age to 10..99 and weight to 30..180. Distance goes in tens of
     * metres, so 5000 m becomes 500, and mode 5 always sends 0. Success needs no action here
     * because the 0x36 notification calls onStartRun.
     */
    private void startRun(byte module, int age, int weight, int distance, int percent) {
        //年齡過濾
        if (age > 99) age = 99;
        else if (age < 10) age = 10;

        //體重過濾
        if (weight > 180) weight = 180;
        if (weight < 30) weight = 30;

        byte[] weightByte = ByteUtil.toByte(weight, 2);
        byte weightH = weightByte[1];
        byte weightL = weightByte[0];
        byte[] body = new byte[20];
        if (module == 5) distance = 0;
        byte[] distanceByte = ByteUtil.toByte(distance / 10 /*m to 10m*/, 2);
        byte distanceH = distanceByte[1];
        byte distanceL = distanceByte[0];
        byte[] percentByte = ByteUtil.toByte(percent, 2);
        byte percentH = percentByte[1];
        byte percentL = percentByte[0];

        body[1] = 0x36;
        body[3] = 0x02;
        body[7] = (byte) age;
        body[8] = weightH;
        body[9] = weightL;
        body[10] = 0x04;
        body[11] = distanceH;
        body[12] = distanceL;
        body[13] = percentH;
        body[14] = percentL;

        writeToBtm(body, new BtmCallback<byte[]>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(byte[] data) {
            }

            @Override
            public void onFailure(BleException exception) {
                sendRunDataCallback.onFailure(exception);
            }
        });
    }

    /**
     * Clamps each value into [min, max] in a new list; with min 1.0 and max 12.0, the values 0.5,
     * 6 and 15 become 1.0, 6 and 12.0.
     */
    private List<Float> limit(List<Float> list, float min, float max) {
        List<Float> buffer = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float speed = list.get(i);
            buffer.add(Math.min(Math.max(speed, min), max));
        }
        return buffer;
    }

    private void sendIncline(int page, byte[] buffer) {
        sendPointToBtm((byte) 0x38, page, buffer, sendInclineCallback);
    }

    private void sendSpeed(int page, byte[] buffer) {
        sendPointToBtm((byte) 0x37, page, buffer, sendSpeedCallback);
    }

    /**
     * Packs values into 16-byte pages and sends page 0; later pages follow from the
     * acknowledgement callbacks. Speeds are scaled by 10 and inclines get 0.5 added before the
     * cast, so 8.5 becomes 85 and 6.6 becomes 7. With 20 values, page 0 holds 16 and page 1 holds
     * 4 plus twelve zeros. The list must not be empty, since page 0 is read at once.
     */
    private void sendPointList(byte command, List<Float> numbers) {
        byteArrayList = new ArrayList<>();
        byte[] bytes = new byte[dataLength];
        for (int i = 0; i < numbers.size(); i++) {
            int index = i % dataLength;
            if (index == 0) {
                bytes = new byte[dataLength];
            }
            byte baseSpeed = 0;
            float nowPoint = numbers.get(i);
            if (command == 0x37) {
                baseSpeed = (byte) (nowPoint * 10);
            } else if (command == 0x38) {
                baseSpeed = (byte) (nowPoint + 0.5);
            }
            bytes[index] = baseSpeed;
            if (index == dataLength - 1) {
                byteArrayList.add(bytes);
            }
        }
        // Stores the partial last page; for exactly 32 values the check skips it, since the second
        // page was already stored inside the loop.
        if (numbers.size() % dataLength != 0) {
            byteArrayList.add(bytes);
        }
        pageTotal = byteArrayList.size();
        page = 0;
        if (command == 0x37) {
            sendSpeed(page, byteArrayList.get(page));
        } else if (command == 0x38) {
            sendIncline(page, byteArrayList.get(page));
        }
    }

    /**
     * Frame layout for 0x37 and 0x38: page number in byte 2 (cast to a byte) and sixteen values in
     * bytes 3..18, so bytes must hold at least 16 entries.
     */
    private void sendPointToBtm(byte cmdByte, int page, byte[] bytes, BtmCallback<BtmTreadmillData> callback) {
        byte[] body = new byte[20];
        body[1] = cmdByte;
        body[2] = (byte) page;
        body[3] = bytes[0];
        body[4] = bytes[1];
        body[5] = bytes[2];
        body[6] = bytes[3];
        body[7] = bytes[4];
        body[8] = bytes[5];
        body[9] = bytes[6];
        body[10] = bytes[7];
        body[11] = bytes[8];
        body[12] = bytes[9];
        body[13] = bytes[10];
        body[14] = bytes[11];
        body[15] = bytes[12];
        body[16] = bytes[13];
        body[17] = bytes[14];
        body[18] = bytes[15];
        callback.onStart();
        writeToBtm(body, callback);
    }

    /**
     * Reads four bytes from index 4 of a 0x4A frame as an int and returns it as decimal text.
     */
    public String getDeviceLog4A(byte[] bytes) {
        String LogV = String.valueOf(ByteUtil.toInt(bytes, 4, 4));

        return LogV;
    }

    /**
     * Builds text from bytes 9..18 of a 0x4B frame, one char per byte. Bytes 9 to 11 are always
     * kept, while zero bytes from index 12 on are skipped, so trailing padding does not appear.
     */
    public String getDeviceLog4BText(byte[] bytes) {
        char V9 = (char) bytes[9];
        char V10 = (char) bytes[10];
        char V11 = (char) bytes[11];
        char V12 = (char) bytes[12];
        char V13 = (char) bytes[13];
        char V14 = (char) bytes[14];
        char V15 = (char) bytes[15];
        char V16 = (char) bytes[16];
        char V17 = (char) bytes[17];
        char V18 = (char) bytes[18];

        String V9S = String.valueOf(V9);
        String V10S = String.valueOf(V10);
        String V11S = String.valueOf(V11);
        String V12S = ((bytes[12] == 0) ? "" : String.valueOf(V12));
        String V13S = ((bytes[13] == 0) ? "" : String.valueOf(V13));
        String V14S = ((bytes[14] == 0) ? "" : String.valueOf(V14));
        String V15S = ((bytes[15] == 0) ? "" : String.valueOf(V15));
        String V16S = ((bytes[16] == 0) ? "" : String.valueOf(V16));
        String V17S = ((bytes[17] == 0) ? "" : String.valueOf(V17));
        String V18S = ((bytes[18] == 0) ? "" : String.valueOf(V18));

        return V9S + V10S + V11S + V12S + V13S + V14S + V15S + V16S + V17S + V18S;
    }

    /**
     * Reads four bytes from index 5 as an int and returns it as decimal text.
     */
    public String getDeviceLog4BTime(byte[] bytes) {
        String LogV_BootCount = String.valueOf(ByteUtil.toInt(bytes, 5, 4));
        return LogV_BootCount;
    }

    /**
     * 設定接收listener
     *
     * @param dataListener BleDataListener
     */
    public void changeUUID(BleDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 設定接收listener
     *
     * @param dataListener BleDataListener
     */
    public void getAlaUUID(BleDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Stores the callback for the 0x46 reply and sends the request; a null callback skips onStart
     * and is passed on as is.
     */
    public void readOdoData(BtmCallback<BtmTreadmillData46> callback) {
        this.data46Callback = callback;
        if (callback != null) {
            callback.onStart();
        }
        writeBtmByCommandId((byte) 0x46, callback);
    }

    /**
     * Same pattern for 0x47; the reply also updates the MCU and RF names on bleDevice.
     */
    public void readVersion(BtmCallback<BtmTreadmillData47> callback) {
        this.data47Callback = callback;
        if (callback != null) {
            callback.onStart();
        }
        writeBtmByCommandId((byte) 0x47, callback);
    }

    /**
     * Sends 0x44 with byte 2 = 0x00 and the serial as ASCII from byte 3, so at most 17 bytes fit
     * in the 20-byte frame. callback must not be null, and its onSuccess runs right after the
     * write is issued, without waiting for a reply.
     */
    public void writeSn(String sn, BtmCallback<String> callback) {
        byte[] body = new byte[20];
        body[1] = 0x44;
        body[2] = 0x00;
        BleLog.i("準備寫入SN: " + sn);
        byte[] snBytes = sn.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < snBytes.length; i++) {
            body[i + 3] = snBytes[i];
        }
        writeSnCallback = callback;
        writeSnCallback.onStart();
        writeToBtm(body);
        writeSnCallback.onSuccess(sn);
    }

    /**
     * Sends 0x44 with byte 2 = 0x01; the serial arrives in the 0x44 notification, which stores it
     * on bleDevice and passes it to readSnCallback.
     */
    @Override
    public void readSn(ReadSnCallback callback) {
        byte[] body = new byte[20];
        body[1] = 0x44;
        body[2] = 0x01;
        readSnCallback = callback;
        if (readSnCallback != null) {
            readSnCallback.onStart();
        }
        writeToBtm(body, callback);
    }

    /**
     * Requests each fitness version type with its own 0x01 frame, one second apart starting at 500
     * ms, so three types go out at 500, 1500 and 2500 ms. Replies collect in versions, and the
     * callback gets the list when type 6 answers.
     */
    public void readVersionAll(BtmCallback<List<BtmWearData01>> callback) {
        readVerCallback = callback;
        readVerCallbackType = 6;
        byte[] types = BtmCommand.FITNESS_GET_VERSION_TYPES;
        versions = new ArrayList<>();
        readVerCallback.onStart();
        Handler handler = new Handler();
        for (int i = 0; i < types.length; i++) {
            final byte type = types[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] body = new byte[20];
                    body[1] = 1;
                    body[2] = type;
                    writeToBtm(body, readVerCallback);
                }
            }, i * 1000 + 500);
        }
    }

    /**
     * Same as readVersionAll with the wear type list and a 250 ms first delay; the list closes on
     * the type 5 reply.
     */
    public void readVersion_RF_CODE(BtmCallback<List<BtmWearData01>> callback) {
        readVerCallback = callback;
        readVerCallbackType = 5;
        byte[] types = BtmCommand.WEAR_GET_VERSION_TYPES;
        versions = new ArrayList<>();
        readVerCallback.onStart();
        Handler handler = new Handler();
        for (int i = 0; i < types.length; i++) {
            final byte type = types[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] body = new byte[20];
                    body[1] = 1;
                    body[2] = type;
                    writeToBtm(body, readVerCallback);
                }
            }, i * 1000 + 250);
        }
    }

    /**
     * Which version type closes the versions list: 6 for readVersionAll, 5 for
     * readVersion_RF_CODE.
     */
    public int readVerCallbackType = 6;

    /**
     * Marks the update open and sends 0x50; the V1 path in startOta then waits for the link to
     * drop and reconnects.
     */
    private void changeOtaMode() {
        isStartOta = true;
        byte[] body = new byte[20];
        body[1] = 0x50;
        writeToBtm(body);
    }

    /**
     * Starts a firmware update on the path chosen by isV2OTA and stores otaListener for every
     * later OTA reply. V2 reconnects after 1 s, turns on notifications 1 s after connecting, then
     * starts OTA_Runnable 3 s later with full header retries. V1 sends 0x50 and registers a
     * disconnect callback. Each drop while the update is open leads, after 1 s, to a reconnect,
     * then notifications 1 s later, then the V1 header from startUpdate.
     */
    public void startOta(final File otaFile, BtmTreadmillOtaListener otaListener) {
        this.otaListener = otaListener;

        if (isV2OTA) {//使用新OTA方式
            isStartOta = true;
            UpdateOtaFile = otaFile;
            // This Handler binds to the calling thread's Looper, so startOta must be called from a
            // thread that has one.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlaBle.getInstance().connect(bleDevice, new BleConnectCallback() {
                        @Override
                        public void onStartConnect(BleDevice bleDevice) {
                        }

                        @Override
                        public void onConnectFailure(BleDevice bleDevice, BleException exception) {
                            otaError(exception);
                        }

                        @Override
                        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BtmTreadmillManager.this.notify(new BleOperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // CountPage is set to 0 again when the header is
                                            // accepted; Countdownpass at its maximum puts
                                            // OTA_Runnable into header-retry mode.
                                            CountPage = -1;
                                            Countdownpass = MaxCountdownpass;
                                            if (OTA_Handler == null) OTA_Handler = new Handler();
                                            postHandle(OTA_Handler, OTA_Runnable, 3000);
                                        }

                                        @Override
                                        public void onFailure(BleException exception) {
                                            otaError(exception);
                                        }
                                    });
                                }
                            }, 1000);
                        }
                    });
                }
            }, 1000);

        } else {
            changeOtaMode();
            final Handler handler = new Handler();
            AlaBle.getInstance().setDisconnectCallback(new BleDisconnectCallback() {
                @Override
                public void onDisconnect(BleDevice device, boolean isActiveDisConnected) {
                    if (!isStartOta) return;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlaBle.getInstance().connect(bleDevice, new BleConnectCallback() {
                                @Override
                                public void onStartConnect(BleDevice bleDevice) {
                                    otaListener.startReconnect();
                                }

                                @Override
                                public void onConnectFailure(BleDevice bleDevice, BleException exception) {
                                    otaError(exception);
                                }

                                @Override
                                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            BtmTreadmillManager.this.notify(new BleOperationCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    startUpdate(otaFile);
                                                }

                                                @Override
                                                public void onFailure(BleException exception) {
                                                    otaError(exception);
                                                }
                                            });
                                        }
                                    }, 1000);
                                }
                            });
                        }
                    }, 1000);
                }
            });
        }
    }

    //允許動態設置
    public void setOTAV2(Boolean otaV2) {
        // Read both by startOta and by every OTA reply in getNotifyData, so a change during an
        // update alters how later replies are handled.
        isV2OTA = otaV2;
    }

    /**
     * Sends 0x4A with the value cast into byte 3, so only its low eight bits reach the device.
     */
    public void Set0x4A(int mcuTemperature) {

        byte[] body = new byte[20];
        body[1] = 0x4A;
        body[3] = (byte) mcuTemperature;
        writeToBtm(body);
    }

    /**
     * A null argument throws when it is unboxed in the ternary below.
     */
    public void Set0x4B(Boolean isAutoUpload) {

        byte[] body = new byte[20];
        body[1] = 0x4B;
        body[2] = (byte) (!isAutoUpload ? 0x01 : 0x00);//auto沒有運作,即0x01寫入,auto有運作,即0x00寫入
        writeToBtm(body);
    }

    /**
     * Receives decoded 0x39 status and running data from getData39; without it, status frames
     * still update treadmillStatus.
     */
    public void setRunDataListener(BtmRunDataListener listener) {
        this.runDataListener = listener;
    }

}
