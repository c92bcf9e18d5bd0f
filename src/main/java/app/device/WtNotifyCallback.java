package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.exception.BleException;

/**
 * Handles the result of enabling WT sensor notifications. Success stores the device in wtDevice,
 * which makes isWtConnected true, and routes readings to wtListener. Failure disconnects it and
 * reports onConnectFail.
 */
public class WtNotifyCallback implements BleOperationCallback {
    public final WtNotifyTask task;

    public WtNotifyCallback(WtNotifyTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        task.manager.wtDevice = task.device;

        if (task.manager.connectionListener != null)
            task.manager.connectionListener.onNotifySuccess(task.manager.wtDevice);

        // Unlike the other callbacks, the listener is attached only after onNotifySuccess returns.
        task.manager.wtDevice.getWTManager().setWtListener(task.manager.wtListener);
    }

    @Override
    public void onFailure(BleException exception) {
        SensorConnectionManager.failConnection(task.manager, task.device);
    }
}
