/*
 * Subscribes to the standard Heart Rate Measurement characteristic through BleManager.notify. It
 * keeps the latest value in hr and pushes each value to an optional listener.
 */
package com.caltedex.alable.manager;

import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.utils.BleLog;

public class HrManager extends BleManager {
    public HrManager(BleDevice bleDevice) {
        super(bleDevice);
        uuidNotifyService="0000180d-0000-1000-8000-00805f9b34fb";
        uuidNotifyCharacteristic="00002a37-0000-1000-8000-00805f9b34fb";
    }
    public int hr;

    public int getHr() {
        return hr;
    }

    @Override
    public void getNotifyData(byte[] data) {
        // Byte 1 is read as unsigned, so 0xB4 gives 180 rather than -76.
        hr=0xff&data[1];
        BleLog.d(bleDevice.getKey()+" 心率: "+hr);
        if (hrListener!=null){
            hrListener.onReadHr(hr);
        }
    }
    public interface HrListener{
        void onReadHr(int hr);
    }
    public HrListener hrListener;
    public void setHrListener(HrListener hrListener){
        this.hrListener=hrListener;
    }

}
