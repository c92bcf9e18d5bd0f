package app.scan;

import android.bluetooth.BluetoothDevice;

/**
 * What the Bluetooth device picker asks of the screen that opens it: which found devices to list,
 * and what to do with the one picked.
 */
public interface ScanCallback {
    /** The device picked in the list. */
    void onDeviceSelected(BluetoothDevice device);

    /** Whether a found device is listed. */
    boolean accept(BluetoothDevice device);
}
