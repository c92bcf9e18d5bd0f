/*
 * Reconnects the activity's BLE device and, after a successful connect, waits 500 ms on the given
 * handler before asking the treadmill manager to enable notifications. When notify succeeds, it
 * hides the loading indicator, takes the connection manager's treadmill device as the activity's
 * bleDevice, calls changeUUID with the listener given here, and switches the visible buttons. A
 * failed notify only hides the loading indicator, and a failed connect does nothing.
 */
package app.developer.ui;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.view.View;

import com.caltedex.alable.callback.BleConnectCallback;
import com.caltedex.alable.callback.BleDataListener;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.utils.BleLog;

import app.device.SensorConnectionManager;
import pack.caltedex.fitness.activity.developer.OtaActivity;

/** 重新連線並開啟通知 */
public class OtaConnectRetryTask implements Runnable {
    public final OtaActivity activity;
    public final Handler handler;
    public final BleDataListener listener;
    /**
     * handler schedules the delayed notify step; listener is handed unchanged to changeUUID once
     * notify succeeds.
     */
    public OtaConnectRetryTask(OtaActivity a, Handler h, BleDataListener bl){this.activity = a; this.handler = h; this.listener = bl;}
    @Override public void run(){
        activity.bleManager.connect(activity.bleDevice, new BleConnectCallback() {
            @Override
            public void onStartConnect(BleDevice device) { }
            @Override
            public void onConnectFailure(BleDevice device, BleException exception) { }
            @Override public void onConnectSuccess(final BleDevice device, BluetoothGatt gatt) {
                // The notify step does not run inside the connect callback; it is posted to the
                // handler 500 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.treadmillManager.notify(new BleOperationCallback() {
                            @Override
                            public void onSuccess() {
                                BleLog.e("changeUUID onSuccess ");
                                activity.showLoading(false);
                                // bleDevice is replaced before changeUUID runs, so later activity
                                // code works on the treadmill slot's device; if that slot is null,
                                // bleDevice becomes null.
                                activity.bleDevice = SensorConnectionManager.getInstance().treadmillDevice;
                                activity.treadmillManager.changeUUID(listener);
                                // After switching, retry and copy are shown and the OTA button is
                                // hidden but still takes its layout space (INVISIBLE, not GONE).
                                activity.btn_retry.setVisibility(View.VISIBLE);
                                activity.btn_copy.setVisibility( View . VISIBLE);
                                activity.btn_ota.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onFailure(BleException exception) {
                                activity.showLoading(false);
                            }
                        });
                    }
                }, 500);
            }
        });
    }
}
