/*
 * Packs workout values into a 16-byte frame with the layout the block comment describes, and
 * writes it to characteristic ff0e of service ff0b. The public write fills bytes 1–14. The private
 * write then stamps the rolling count into byte 0 and the checksum into byte 15 before sending,
 * and ignores the result. The notify UUIDs are set, but this class adds no packet parsing.
 */
package com.caltedex.alable.manager;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleWriteCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.utils.ByteUtil;

public class Cb300Manager extends BleManager {
    /**
     * Frames-sent counter that keeps growing, and only its value modulo 255 goes on the wire.
     */
    public int rolling = 0;
    public Cb300Manager(BleDevice bleDevice) {
        super(bleDevice);
        uuidNotifyService="0000ff0b-0000-1000-8000-00805f9b34fb";
        uuidNotifyCharacteristic="0000ff0c-0000-1000-8000-00805f9b34fb";
    }
    private void write(byte []data){
        // Increments before use and wraps modulo 255, so byte 0 runs 1, 2 … 254, then 0, then 1
        // again.
        data[0]=(byte) (++rolling%255);
        // XOR of bytes 1–14 only, leaving out the rolling count. It must run after all of those
        // bytes are filled.
        data[15]= (byte) (data[1]^data[2]^data[3]^data[4]^data[5]^data[6]^data[7]^data[8]^data[9]^data[10]^data[11]^data[12]^data[13]^data[14]);
        AlaBle.getInstance().write(bleDevice,"0000ff0b-0000-1000-8000-00805f9b34fb","0000ff0e-0000-1000-8000-00805f9b34fb", data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {

            }

            @Override
            public void onWriteFailure(BleException exception) {

            }
        });
    }
    /*
    data[0]->Rolling Count，用來累計封包的計數
data[1]->固定為0x21
data[2]->FitStatus
data[3]->Speed(MPH X 10)，Low byte
data[4]->Speed(MPH X 10)，High byte
data[5]->Level
data[6]->Distance(MI X 100)， Low byte
data[7]->Distance(MI X 100)， High byte
data[8]->範圍為0~99
data[9]->Power(Watt)，Low byte
data[10]->Power(Watt)，High byte
data[11]->Time(Sec)
data[12]->Time(Min)
data[13]->Time(Hour)
data[14]->固定為0x4F
data[15]->CheckSum(檢查碼)值為 data[1]^data[2]^data[3]^data[4]^data[5]^data[6]^data[7]^data[8]^data[9]
^data[10]^data[11]^data[12]^data[13]^data[14]
*/
    public void write(int status, double mph, int level, double distance, double power, int second, int hr, int rpm){
        byte []data=new byte[16];
        // Speed is truncated to tenths of an MPH, so 12.34 mph gives 123. Distance is truncated to
        // hundredths and power to whole watts.
        byte []speed= ByteUtil.toByte((int)(mph*10),2);
        byte []distanceByte=ByteUtil.toByte((int)(distance*100),2);
        byte []powerByte=ByteUtil.toByte((int)power,2);
        // Splits the total seconds into clock fields, so 3725 gives hour 1, minute 2 and sec 5.
        // Each field is cast to one byte.
        int hour=second/3600;
        int minute = second%3600/60;
        int sec=second%60;
        // Byte 8 carries rpm clamped to its documented 0–99 range, so 120 becomes 99 and -5
        // becomes 0.
        int hrLast=Math.max(Math.min(rpm,99),0);
        data[1]=33;
        data[2]= (byte) status;
        // Element 1 of each ByteUtil pair goes into the low-byte slot and element 0 into the
        // high-byte slot, as the layout above requires.
        data[3]=speed[1];
        data[4]=speed[0];
        data[5]= (byte) level;
        data[6]=distanceByte[1];
        data[7]=distanceByte[0];
        data[8]= (byte) hrLast;
        data[9]=powerByte[1];
        data[10]=powerByte[0];
        data[11]= (byte) sec;
        data[12]= (byte) minute;
        data[13]= (byte) hour;
        data[14]=79;

        write(data);
    }
}
