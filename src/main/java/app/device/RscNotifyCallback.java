/*
 * Handles the result of enabling RSC notifications. Success stores the device in rscDevice and
 * attaches rscListener so readings fill rscData, then reports onNotifySuccess. Failure disconnects
 * it and reports onConnectFail.
 */
package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.exception.BleException;

public class RscNotifyCallback implements BleOperationCallback {
    public final RscNotifyTask task;

    public RscNotifyCallback(RscNotifyTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        task.manager.rscDevice = task.device;
        task.manager.rscDevice.getRscManager().setRscDataListener(task.manager.rscListener);

        if (task.manager.connectionListener != null)
            task.manager.connectionListener.onNotifySuccess(task.manager.rscDevice);
    }

    @Override
    public void onFailure(BleException exception) {
        SensorConnectionManager.failConnection(task.manager, task.device);
    }
}
