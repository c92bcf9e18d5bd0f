/*
 * Restarts the scan on a pull to refresh: it stops the scan, clears the shared list, redraws, then
 * scans again with the dialog's saved service UUIDs and callback.
 */
package app.ble.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BleScanDialog dialog;

    @Override
    public void onRefresh() {
        BleScanDialog dialog = this.dialog;
        dialog.bleClient.stopScan();
        //通知刷新后，清空列表，并重新扫描
        BleScanDialog.devices.clear();
        dialog.adapter.notifyDataSetChanged();
        BleScanDialog dialog2 = this.dialog;
        dialog2.bleClient.startScan(null, dialog2.serviceUuids, dialog2.scanCallback);

        //停止刷新
        BleScanDialog dialog3 = this.dialog;
        // The pull spinner is hidden at once, not when the new scan finishes.
        dialog3.refreshLayout.setRefreshing(false);
    }

    public RefreshListener(BleScanDialog bleScanDialog) {
        this.dialog = bleScanDialog;
    }
}
