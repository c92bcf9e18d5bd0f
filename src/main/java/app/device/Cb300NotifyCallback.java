/*
 * Handles the result of enabling CB300 notifications. Success stores the device in cb300Device and
 * reports onNotifySuccess; failure disconnects it and reports onConnectFail.
 */
package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.exception.BleException;

public class Cb300NotifyCallback implements BleOperationCallback {
    public final Cb300NotifyTask task;

    public Cb300NotifyCallback(Cb300NotifyTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // No data listener is attached on this path; the callback only fills the slot and reports.
        task.manager.cb300Device = task.device;

        if (task.manager.connectionListener != null)
            task.manager.connectionListener.onNotifySuccess(task.manager.cb300Device);
    }

    @Override
    public void onFailure(BleException exception) {
        SensorConnectionManager.failConnection(task.manager, task.device);
    }
}
