/*
 * Base for per-device helpers that hold one BleDevice plus the service and characteristic UUIDs
 * for notify and read, and pass them to the AlaBle singleton. Subclasses set the UUIDs in their
 * constructors. notify subscribes and routes each characteristic change to getNotifyData, which
 * subclasses override to parse packets. read and stopNotify forward the stored UUIDs as they are.
 */
package com.caltedex.alable.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleNotifyCallback;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.callback.BleReadCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.exception.UuidException;
import com.caltedex.alable.utils.BleLog;

public abstract class BleManager {
    public BleDevice bleDevice;
    public String uuidNotifyService;
    public String uuidNotifyCharacteristic;
    public String uuidReadService;
    public String uuidReadCharacteristic;
    public BleManager(BleDevice bleDevice){
        this.bleDevice=bleDevice;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * Hook called with each packet delivered by the subscription that notify opens. It does
     * nothing here, so a subclass that wants the data must override it.
     */
    public void getNotifyData(byte []data){

    }

    public String getUuidNotifyCharacteristic() {
        return uuidNotifyCharacteristic;
    }

    public String getUuidNotifyService() {
        return uuidNotifyService;
    }

    public void notify(@NonNull BleOperationCallback operationCallback) {
        // TextUtils.isEmpty treats null as empty. A missing notify UUID fails at once with
        // UuidException through the caller's callback, and AlaBle is not called.
        if (TextUtils.isEmpty(uuidNotifyService) || TextUtils.isEmpty(uuidNotifyCharacteristic)){
            operationCallback.onFailure(new UuidException());
        }else {
            BleLog.e("BleManager notify "+uuidNotifyService+"  "+uuidNotifyCharacteristic);
            AlaBle.getInstance().notify(bleDevice, uuidNotifyService, uuidNotifyCharacteristic, new BleNotifyCallback() {
                @Override
                public void onNotifySuccess() {
                    operationCallback.onSuccess();
                }

                @Override
                public void onNotifyFailure(BleException exception) {
                    operationCallback.onFailure(exception);
                }

                @Override
                public void onCharacteristicChanged(byte[] data) {
                    getNotifyData(data);
                }
            });
        }
    }

    /**
     * Forwards the read UUIDs without the empty check that notify makes, so they must be set, as
     * BleBatteryManager does, before calling this.
     */
    public void read(@NonNull BleReadCallback bleReadCallback) {
        AlaBle.getInstance().read(bleDevice, uuidReadService, uuidReadCharacteristic, bleReadCallback);
    }

    public void setUuidNotifyCharacteristic(String uuidNotifyCharacteristic) {
        this.uuidNotifyCharacteristic = uuidNotifyCharacteristic;
    }

    public void setUuidNotifyService(String uuidNotifyService) {
        this.uuidNotifyService = uuidNotifyService;
    }

    /**
     * Uses the current notify UUIDs, so changing them with the setters after notify means this
     * targets a different characteristic from the one subscribed.
     */
    public void stopNotify(){
        AlaBle.getInstance().stopNotify(bleDevice, uuidNotifyService, uuidNotifyCharacteristic);
    }
}
