/*
 * Collects Fitness Machine notifications and turns them into treadmill, bike or rower data. Every
 * frame goes into tempBytesList. A frame whose first byte has flag bit 7 set, read through
 * byte2BoolArray, is also kept in tempByteArray and waits. The next frame without that bit sets
 * off parsing by the type that the inherited uuidNotifyCharacteristic selects, sends the result to
 * that type's listener, and clears the buffer. startTreadmill runs a separate control-point
 * exchange through AlaBle. It turns on indications, asks for control, and on that reply sends
 * Start/Resume. On the Start/Resume reply it turns indications off and reports the result code.
 */
package com.caltedex.alable.manager.ftms;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleIndicateCallback;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.callback.BleWriteCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.exception.OtherException;
import com.caltedex.alable.manager.BleManager;
import com.caltedex.alable.manager.ftms.callback.FtmsBikeDataListener;
import com.caltedex.alable.manager.ftms.callback.FtmsRowerDataListener;
import com.caltedex.alable.manager.ftms.callback.FtmsTreadmillDataListener;
import com.caltedex.alable.manager.ftms.data.FtmsBikeData;
import com.caltedex.alable.manager.ftms.data.FtmsRowerData;
import com.caltedex.alable.manager.ftms.data.FtmsTreadmillData;
import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class FtmsManager extends BleManager {
    public FtmsTreadmillDataListener treadmillDataListener;
    public FtmsBikeDataListener bikeDataListener;
    public FtmsRowerDataListener rowerDataListener;

    /**
     * Holds the frames since the last parse. tempByteArray is the last flagged frame; it is not
     * cleared with the list and stays null until a flagged frame arrives.
     */
    public List<byte[]> tempBytesList = new ArrayList<>();
    public byte[] tempByteArray;

    public FtmsManager(BleDevice device) {
        super(device);
        // Fitness Machine Service
        uuidNotifyService = "00001826-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public void getNotifyData(byte[] value) {
        boolean[] bits = ByteUtil.byte2BoolArray(value[0]);
        boolean isEnd = bits[7];

        // The frame is added before branching, so a flagged frame stays buffered and is parsed
        // together with the next unflagged one.
        tempBytesList.add(value);

        if (isEnd) {
            tempByteArray = value;
        } else {
            // If none of the three characteristics matches, nothing is reported, but the buffer is
            // still cleared.
            if ("00002acd-0000-1000-8000-00805f9b34fb".equals(uuidNotifyCharacteristic)) {
                FtmsTreadmillData treadmillData;
                // A second byte of 0x1F pairs this frame directly with the stored flagged frame.
                if(value[1] == (byte)0x1F){
                    treadmillData = new FtmsTreadmillData(value, tempByteArray);
                }else{
                    try {
                        // Otherwise the pair form is used only when more than one frame is
                        // buffered and the 2-byte values that ByteUtil.toInt reads at offset 0 of
                        // this frame and the stored frame differ by exactly 1. In every other case
                        // the whole list is parsed.
                        if (tempBytesList.size() > 1
                                && Math.abs(ByteUtil.toInt(value, 0, 2) - ByteUtil.toInt(tempByteArray, 0, 2)) == 1) {
                            treadmillData = new FtmsTreadmillData(value, tempByteArray);
                        } else {
                            treadmillData = new FtmsTreadmillData(tempBytesList);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while choosing falls back to the two-frame form.
                        treadmillData = new FtmsTreadmillData(value, tempByteArray);
                    }
                }
                BleLog.v(treadmillData.toString());
                if (treadmillDataListener != null) {
                    treadmillDataListener.onGetTreadmillData(treadmillData);
                }
            } else if ("00002ad2-0000-1000-8000-00805f9b34fb".equals(uuidNotifyCharacteristic)) {
                FtmsBikeData bikeData = new FtmsBikeData(tempBytesList);
                BleLog.v(bikeData.toString());
                if (bikeDataListener != null) {
                    bikeDataListener.onGetBikeData(bikeData);
                }
            } else if ("00002ad1-0000-1000-8000-00805f9b34fb".equals(uuidNotifyCharacteristic)) {
                FtmsRowerData rowerData = new FtmsRowerData(tempBytesList);
                BleLog.v(rowerData.toString());
                if (rowerDataListener != null) {
                    rowerDataListener.onGetRowerData(rowerData);
                }
            }
            // Runs after every unflagged frame, so each parse starts from an empty list.
            tempBytesList.clear();
        }
    }

    public void setTreadmillDataListener(FtmsTreadmillDataListener listener) {
        this.treadmillDataListener = listener;
    }

    public void setBikeDataListener(FtmsBikeDataListener listener) {
        this.bikeDataListener = listener;
    }

    public void setRowerDataListener(FtmsRowerDataListener listener) {
        this.rowerDataListener = listener;
    }

    /**
     * Frames are still buffered and parsed afterwards, but nothing is delivered.
     */
    public void removeListener() {
        treadmillDataListener = null;
        bikeDataListener = null;
        rowerDataListener = null;
    }


    public void startTreadmill(final BleOperationCallback callback) {
        // Returns without calling the callback when the notify characteristic is not the treadmill
        // one.
        if(!uuidNotifyCharacteristic.equals("00002acd-0000-1000-8000-00805f9b34fb"))
            return;
        //開始
        final AlaBle alaBle = AlaBle.getInstance();
        //可監聽回復
        alaBle.indicate(bleDevice
                , "00001826-0000-1000-8000-00805f9b34fb", "00002ad9-0000-1000-8000-00805f9b34fb", new BleIndicateCallback() {
                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // response success
                        if(data[1] == (byte)FtmsControlPoint.OP_REQUEST_CONTROL){
                            // Start/Resume is sent on any indication whose byte 1 is the Request
                            // Control op code, without looking at its result byte.
                            byte[] bytes = new byte[]{FtmsControlPoint.OP_START_RESUME};
                            alaBle.write(bleDevice
                                    , "00001826-0000-1000-8000-00805f9b34fb"
                                    , "00002ad9-0000-1000-8000-00805f9b34fb"
                                    , bytes
                                    , new BleWriteCallback() {
                                        @Override
                                        public void onWriteFailure(BleException e) {
                                            BleLog.w("Write 0x07 Failure: "+e.getDescription());
                                            // A failed Start/Resume write ends the sequence
                                            // through the callback.
                                            callback.onFailure(e);
                                        }

                                        // Left empty because the outcome arrives later as an
                                        // indication on the control point.
                                        @Override
                                        public void onWriteSuccess(int current, int total, byte[] justWrite) {

                                        }
                                    });
                        }else if(data[1] == (byte)FtmsControlPoint.OP_START_RESUME){
                            // Indications are turned off before the result, so no later control
                            // point responses reach this callback. Byte 2 is the result code, 0x01
                            // for success.
                            alaBle.stopIndicate(bleDevice
                                    , "00001826-0000-1000-8000-00805f9b34fb", "00002ad9-0000-1000-8000-00805f9b34fb");
                            if (data[2] == 0x01) {
                                callback.onSuccess();
                            } else {
                                // The message carries the result byte as a signed number, so 0x02
                                // gives "Start/Resume result 2".
                                callback.onFailure(new OtherException("Start/Resume result " + data[2]));
                            }
                        }
                    }

                    @Override
                    public void onIndicateFailure(BleException e) {

                        // When indications cannot be turned on, nothing is written and the failure
                        // goes to the caller.
                        callback.onFailure(e);
                    }

                    // Writing starts only after indications are on, so the control point reply
                    // cannot be missed.
                    @Override
                    public void onIndicateSuccess() {
                        BleLog.v("onIndicateSuccess");
                        byte[] bytes = new byte[]{FtmsControlPoint.OP_REQUEST_CONTROL};
                        alaBle.write(bleDevice
                                , "00001826-0000-1000-8000-00805f9b34fb"
                                , "00002ad9-0000-1000-8000-00805f9b34fb", bytes, new BleWriteCallback() {
                                    @Override
                                    public void onWriteFailure(BleException e) {
                                        // A failed Request Control write ends the sequence;
                                        // Start/Resume is never sent.
                                        callback.onFailure(e);
                                    }

                                    // Left empty because the reply to Request Control arrives
                                    // through onCharacteristicChanged.
                                    @Override
                                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                                    }
                                });
                    }
                });

    }
}
