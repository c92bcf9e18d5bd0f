/*
 * Runnable that enables heart-rate notifications on one device. On success it records the device
 * as the manager's hrDevice and attaches hrListener; on failure it hands the device to the
 * manager's failure handling.
 */
package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;

public class HrNotifyTask implements Runnable {

    public final BleDevice device;
    public final SensorConnectionManager manager;

    public HrNotifyTask(SensorConnectionManager manager, BleDevice bleDevice) {
        this.manager = manager;
        this.device = bleDevice;
    }

    @Override
    public void run() {
        this.device.getHrManager().notify(new BleOperationCallback() {
            @Override
            public void onFailure(BleException bleException) {
                SensorConnectionManager.failConnection(manager, device);
            }

            @Override
            public void onSuccess() {
                manager.hrDevice = device;
                // The connection listener is told before hrListener is attached.
                if (manager.connectionListener != null) {
                    manager.connectionListener.onNotifySuccess(device);
                }
                manager.hrDevice.getHrManager().setHrListener(manager.hrListener);
            }
        });
    }
}
