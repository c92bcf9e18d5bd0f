/*
 * Handles the result of enabling FTMS notifications. The characteristic UUID picked by
 * subscribeFtms decides whether the device becomes the treadmill, spin bike or rower, and which
 * data listener it feeds.
 */
package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.exception.BleException;

public class FtmsNotifyCallback implements BleOperationCallback {
    public final FtmsNotifyTask task;

    public FtmsNotifyCallback(FtmsNotifyTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // For example, the 2ad1 UUID fills rowerDevice and routes data to rowerData. A UUID that
        // matches no case stores no slot, yet onNotifySuccess still fires. subscribeFtms only
        // passes these three UUIDs.
        switch (task.uuid) {
            case "00002acd-0000-1000-8000-00805f9b34fb":
                task.manager.treadmillDevice = task.device;
                task.manager.treadmillDevice.getFtmsManager().setTreadmillDataListener(task.manager.treadmillListener);
                break;
            case "00002ad2-0000-1000-8000-00805f9b34fb":
                task.manager.spinBikeDevice = task.device;
                task.manager.spinBikeDevice.getFtmsManager().setBikeDataListener(task.manager.bikeListener);
                break;
            case "00002ad1-0000-1000-8000-00805f9b34fb":
                task.manager.rowerDevice = task.device;
                task.manager.rowerDevice.getFtmsManager().setRowerDataListener(task.manager.rowerListener);
                break;
        }

        if (task.manager.connectionListener != null)
            task.manager.connectionListener.onNotifySuccess(task.device);
    }

    @Override
    public void onFailure(BleException exception) {
        SensorConnectionManager.failConnection(task.manager, task.device);
    }
}
