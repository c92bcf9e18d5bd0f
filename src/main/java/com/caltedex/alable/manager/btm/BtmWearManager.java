/*
 * Talks to a wearable by building 20-byte command frames, with the command in the second byte, and
 * by decoding the notifications that come back. Most request methods store their callback in a
 * field, call onStart and pass the frame to writeToBtm. getNotifyData then dispatches on the
 * reply's command byte, writes versions or the serial number into bleDevice, and completes the
 * stored callback. Each callback field holds only the latest request of its kind, so a new request
 * replaces the callback that an outstanding reply will complete. readVersionAll sends one version
 * query every two seconds and gathers the replies in versions until the type-5 entry arrives.
 */
package com.caltedex.alable.manager.btm;

import android.os.Handler;

import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.OtherException;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.manager.btm.callback.ReadSnCallback;
import com.caltedex.alable.manager.btm.data.wear.BtmWearData01;
import com.caltedex.alable.manager.btm.data.wear.BtmWearData01Wb001;
import com.caltedex.alable.manager.btm.data.wear.BtmWearData09;
import com.caltedex.alable.manager.btm.data.wear.BtmWearData0A;
import com.caltedex.alable.manager.btm.data.wear.BtmWearData41;
import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BtmWearManager extends BtmManager {

    public BtmCallback<BtmWearData01> data01Callback;
    /**
     * Completed only for devices whose name contains "Star", without a null check.
     */
    public BtmCallback<BtmWearData01Wb001> data01Wb001Callback;
    /**
     * Non-null only while readVersionAll is collecting; any 0x01 reply in that time is added,
     * including one from readVersion.
     */
    public List<BtmWearData01> versions;
    public BtmCallback<List<BtmWearData01>> readVerCallback;
    public BtmCallback<BtmWearData41> setTimeCallback;
    public BtmCallback<BtmWearData41> readTimeCallback;
    public BtmCallback<String> writeSnCallback;

    public BtmWearManager(BleDevice device, String fileFolderPath) {
        super(device, fileFolderPath);
    }

    @Override
    public void getNotifyData(byte[] bytes) {
        // Runs for every notification before any parsing, even one that later fails.
        getResponse();

        // Any exception, such as one from a frame too short for the byte read, is only logged, so
        // no callback is completed for that reply.
        try {
            switch (bytes[1]) {
                case 0x01:
                    // The device name decides the reply layout; the "Star" layout carries the MCU
                    // and RF versions in one reply.
                    if(bleDevice.getName().contains("Star")){
                        BtmWearData01Wb001 wearData = new BtmWearData01Wb001(bytes);
                        BleLog.d(wearData.toString());
                        //wb001
                        bleDevice.setMcu(wearData.getMcuVer());
                        bleDevice.setRfName(wearData.getRfVer());

                        data01Wb001Callback.onSuccess(wearData);
                    } else {
                        BtmWearData01 wearData = new BtmWearData01(bytes);
                        BleLog.i(wearData.toString());
                        String strVer = wearData.getVersion();

                        if (data01Callback != null)
                            data01Callback.onSuccess(wearData);
                        // The third byte picks which bleDevice field gets the version string;
                        // types above 5 are still passed to data01Callback but stored nowhere.
                        switch (bytes[2]) {
                            case 0:
                                bleDevice.setFwName(strVer);
                                break;
                            case 1:
                                bleDevice.setBootloaderName(strVer);
                                break;
                            case 2:
                                bleDevice.setRfName(strVer);
                                break;
                            case 3:
                                bleDevice.setFwCode(strVer);
                                break;
                            case 4:
                                bleDevice.setBootloaderCode(strVer);
                                break;
                            case 5:
                                bleDevice.setRfCode(strVer);
                                break;
                            default:
                                break;
                        }

                        if (versions != null) {
                            versions.add(wearData);
                            // index 5 is the last version entry
                            if(bytes[2] == 5){
                                readVerCallback.onSuccess(versions);
                                versions = null;
                            }
                        }
                    }
                    break;
                case 0x09:
                    BtmWearData09 data09 = new BtmWearData09(bytes);
                    if (!data09.isWriteSuccess()) {
                        if (writeSnCallback != null)
                            writeSnCallback.onFailure(new OtherException(ByteUtil.bytesToHex(bytes)));
                        return;
                    } else {
                        if (writeSnCallback != null)
                            writeSnCallback.onSuccess("");
                    }

                    break;
                case 0x0A:
                    String sn = new BtmWearData0A(bytes).getSn();
                    bleDevice.setSn(sn);
                    BleLog.i("SN = " + sn);
                    if (readSnCallback != null)
                        readSnCallback.onSuccess(sn);
                    break;
                case 0x41:
                    BtmWearData41 bto41 = new BtmWearData41(bytes);
                    BleLog.i(bto41.getTime());
                    // Third byte 1 marks a reply to setTime and 0 a reply to readTime, matching
                    // the value each request puts in its third byte.
                    if (bytes[2] == 1 && setTimeCallback != null) {
                        setTimeCallback.onSuccess(bto41);
                    } else if (bytes[2] == 0 && readTimeCallback != null) {
                        readTimeCallback.onSuccess(bto41);
                    }
                    break;
                case 0x50:
                    // The 0x50 to 0x52 replies are only logged: file capacity and unsynced count
                    // here, then per-file page counts.
                    BleLog.w("可支援的檔案數最大數量: " + bytes[3]);
                    BleLog.w("未同步化檔案數量: " + bytes[4]);
                    break;
                case 0x51:
                    BleLog.w("index: " + bytes[2]);
                    // Page count is read as a 3-byte value starting at offset 3; the sync flag is
                    // logged as true when byte 6 is zero.
                    BleLog.w("page數: " + ByteUtil.toInt(bytes, 3, 3));
                    BleLog.w("是否同步化標籤: " + ((bytes[6] == 0) ? true : false));
                    break;
                case 0x52:
                    BleLog.w("index: " + bytes[2] + " page: " + ByteUtil.toInt(bytes, 3, 3));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            BleLog.e(e.getMessage());
        }
    }

    @Override
    public void readSn(final ReadSnCallback callback) {
        // Unlike the other requests, this one does not call onStart here.
        this.readSnCallback = callback;

        byte[] bytes = new byte[20];
        bytes[1] = 0x0A;

        writeToBtm(bytes, true, true, callback);
    }

    public void writeSn(String sn, final BtmCallback<String> callback) {
        byte[] bytes = new byte[20];
        bytes[1] = 0x09;
        BleLog.i("準備寫入SN: " + sn);

        // Characters outside ASCII become '?'; a serial longer than 18 characters overruns the
        // 20-byte frame and throws before anything is sent.
        byte[] snbyte = sn.getBytes(StandardCharsets.US_ASCII);

        for (int i = 0; i < snbyte.length; i++) {
            bytes[i + 2] = snbyte[i];
        }

        writeSnCallback = callback;
        // The callback is dereferenced, so it must not be null.
        writeSnCallback.onStart();
        writeToBtm(bytes, writeSnCallback);
    }


    public void readVersion(byte ver, final BtmCallback<BtmWearData01> callback) {
        byte[] bytes = new byte[20];
        bytes[1] = 0x01;
        // Type byte; the reply's third byte selects which bleDevice field is set.
        bytes[2] = ver;

        data01Callback = callback;
        data01Callback.onStart();
        writeToBtm(bytes, data01Callback);
    }

    public void readVersionWb001(final BtmCallback<BtmWearData01Wb001> callback) {
        byte[] bytes = new byte[20];
        // No type byte is set; the reply is parsed as the "Star" layout only if the device name
        // matches.
        bytes[1] = 0x01;

        data01Wb001Callback = callback;
        data01Wb001Callback.onStart();
        writeToBtm(bytes, data01Wb001Callback);
    }

    public void readVersionAll(final BtmCallback<List<BtmWearData01>> callback) {
        byte[] verArray = BtmCommand.WEAR_GET_VERSION_TYPES;
        // A fresh list starts collection; getNotifyData passes it on when the type-5 reply
        // arrives.
        this.versions = new ArrayList<>();
        readVerCallback = callback;
        readVerCallback.onStart();

        //延遲
        Handler handler = new Handler();
        for (int i = 0; i < verArray.length; i++) {
            final int index = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] bytes = new byte[20];
                    bytes[1] = 0x01;
                    bytes[2] = verArray[index];
                    // readVerCallback is read when each runnable fires, so a later readVersionAll
                    // call changes which callback these writes use.
                    writeToBtm(bytes, readVerCallback);

                }
            }, index * 2000);

        }
    }

    public void readTime(final BtmCallback<BtmWearData41> readTimeCallback) {
        byte[] bytes = new byte[20];
        bytes[1] = 0x41;
        bytes[2] = 0;

        this.readTimeCallback = readTimeCallback;
        this.readTimeCallback.onStart();
        writeToBtm(bytes, readTimeCallback);
    }

    public void setTime(BtmCallback<BtmWearData41> callback) {
        setTime(Calendar.getInstance(), callback);
    }

    public void setTime(Calendar setCalender, BtmCallback<BtmWearData41> callback) {
        byte[] bytes = new byte[20];
        bytes[1] = 0x41;
        bytes[2] = 1;

        Calendar c = setCalender;
        String year = new StringBuilder().append(c.get(Calendar.YEAR)).toString();
        String month = String.format(Locale.US, "%02d", (c.get(Calendar.MONTH) + 1));
        String day = String.format(Locale.US, "%02d", (c.get(Calendar.DATE)));
        String hour = String.format(Locale.US, "%02d", (c.get(Calendar.HOUR_OF_DAY)));
        String min = String.format(Locale.US, "%02d", (c.get(Calendar.MINUTE)));
        String sec = String.format(Locale.US, "%02d", (c.get(Calendar.SECOND)));
        String millisecond = String.format(Locale.US, "%03d", (c.get(Calendar.MILLISECOND)));

        // The code expects a sign, two hour digits, a colon and two minute digits, such as
        // "+05:30", and rewrites the UTC form "Z" to "+00:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ZZZZZ", Locale.US);
        String timezone = simpleDateFormat.format(c.getTime());
        if ("Z".equals(timezone)) {
            timezone = "+00:00";
        }

        // Prefixing "0x" reads the decimal digits as hex, so each two-digit field is sent as
        // packed BCD; month 12 becomes 0x12, which is 18. The year is split into its first and
        // last two digits.
        bytes[3] = Byte.decode("0x" + year.substring(0, 2));//year
        bytes[4] = Byte.decode("0x" + year.substring(2));//year
        bytes[5] = Byte.decode("0x" + month);//month
        bytes[6] = Byte.decode("0x" + day);//day
        bytes[7] = Byte.decode("0x" + hour);//hour
        bytes[8] = Byte.decode("0x" + min);//min
        bytes[9] = Byte.decode("0x" + sec);//sec
        // Milliseconds are split into the first digit and the last two digits, so 987 becomes 0x09
        // then 0x87.
        bytes[10] = Byte.decode("0x" + millisecond.substring(0, 1));//millisecond
        // BCD value can exceed 0x7F, so parse as int and narrow
        bytes[11] = (byte) Integer.parseInt(millisecond.substring(1), 16);//millisecond
        // Sign byte, then BCD hours and minutes: "+05:30" becomes 1, 0x05, 0x30.
        bytes[12] = timezone.substring(0, 1).equals("+") ? (byte) 1 : 0; //0:負 1:正
        bytes[13] = Byte.decode("0x" + timezone.substring(1, 3));//hr
        bytes[14] = Byte.decode("0x" + timezone.substring(4));//mi

        this.setTimeCallback = callback;
        this.setTimeCallback.onStart();
        writeToBtm(bytes, setTimeCallback);
    }


    public void setTransferFrequency(boolean isFast) {
        byte[] bytes = new byte[20];
        bytes[1] = 0x0C;

        // 1 selects fast, 2 slow; nothing waits for a reply.
        bytes[2] = 1;
        if (isFast == false) {
            bytes[2] = 2;
        }

        bytes[3] = 0;

        writeToBtm(bytes, false, false, null);
    }

    public void setUserInfo(boolean isMan, double height, double weight, int age,
                            boolean isHrMax, int maxHr, int heartRateResting, double stepLength) {
        StringBuffer logStr = new StringBuffer();
        byte[] bytes = new byte[20];
        bytes[1] = 0x42;
        bytes[2] = 1;

        if (isMan) {
            bytes[3] = 0;
            logStr.append("男");
        } else {
            bytes[3] = 1;
            logStr.append("女");
        }

        // Height, weight, age and step length are capped at 255 to fit one unsigned byte; 180 cm
        // is stored as the Java byte -76, which is bit pattern 0xB4.
        if (height > 255) {
            height = 255;
        }
        if (weight > 255) {
            weight = 255;
        }
        int ageInt = Math.min(age, 255);

        bytes[4] = (byte) height;
        bytes[5] = (byte) weight;
        bytes[6] = (byte) ageInt;

        logStr.append(" 身高" + (int) height + " 體重" + (int) weight
                + " 年齡" + ageInt);

        if (isHrMax) {
            bytes[7] = 0;
            logStr.append(" 最大心率法");
        } else {
            bytes[7] = 1;
            logStr.append(" 儲備心率法");
        }

        // The heart rates are not capped, so only their low 8 bits are sent; 300 becomes 44.
        bytes[8] = (byte) maxHr;
        bytes[9] = (byte) heartRateResting;
        if (stepLength > 255) {
            stepLength = 255;
        }
        bytes[10] = (byte) stepLength;

        logStr.append(" 最大心率" + maxHr + " 休息心率"
                + heartRateResting + " 步距" + stepLength);

        BleLog.d("寫入使用者資訊: " + logStr.toString());
        // Sent with no callback, and no reply case here handles it.
        writeToBtm(bytes);
    }

    public void getFileCountsPermission(byte permission) {
        byte[] bytes = new byte[20];
        bytes[1] = (byte) 0x50;
        bytes[2] = permission;

        writeToBtm(bytes, false, false, null);
    }

    public void getFileStatus(byte permission, int index, int offsetPage) {
        byte[] bytes = new byte[20];
        bytes[1] = (byte) 0x51;
        bytes[2] = permission;
        bytes[3] = (byte) index;
        bytes[4] = (byte) offsetPage;
        writeToBtm(bytes, false, false, null);
    }

    public void getFileContent(byte permission, int index, int offsetPage, int maxPage) {
        byte[] bytes = new byte[20];
        bytes[1] = (byte) 0x52;
        bytes[2] = permission;
        bytes[3] = (byte) index;
        // offsetPage takes three bytes, copied into bytes 4–6 in reverse buffer order;
        // getFileStatus sends only its low byte.
        byte[] buffer = ByteUtil.toByte(offsetPage, 3);
        bytes[4] = buffer[2];
        bytes[5] = buffer[1];
        bytes[6] = buffer[0];
        bytes[7] = (byte) maxPage;
        writeToBtm(bytes, false, false, null);
    }
}
