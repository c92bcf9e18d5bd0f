/*
 * Switches the OTA screen to reading device logs. It drops all connections, sets state 100 with
 * loading shown, and after 5 seconds runs an OtaConnectRetryTask. That task carries a listener
 * that formats 0x4A and 0x4B notifications into the log view.
 */
package app.developer.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.caltedex.alable.callback.BleDataListener;
import com.caltedex.alable.utils.ByteUtil;

import pack.caltedex.fitness.activity.developer.OtaActivity;

public class OtaDeviceLogClickListener implements View.OnClickListener{
    public final OtaActivity activity;
    public OtaDeviceLogClickListener(OtaActivity a) { activity = a; }
    /**
     * Drops all connections, then reconnects after 5 seconds with a listener that appends device
     * log notifications to the log view (tv_sub_title).
     */
    @Override public void onClick(View v) {
        activity.bleManager.disconnectAll();
        activity.updateState(100);
        activity.showLoading(true);

        BleDataListener retryListener = new BleDataListener() {
            @Override
            public void onRead(byte[] data) {
            }
            @Override
            public void onWrite(byte[] data) {
            }
            @Override
            public void onNotify(byte[] data) {
                // data[1] is taken as the command byte, so a notification needs at least two
                // bytes. 0x4A packets are shown as hex, 0x4B as a time and text decoded by the
                // treadmill manager, and any other value is ignored. Each line goes through
                // appendLog, and its result replaces the whole view text.
                switch (data[1]){
                    case 0x4A :
                        activity.tv_sub_title.setText(activity.appendLog(" 4A Data："+ByteUtil.bytesToHex(data)), TextView.BufferType.SPANNABLE);
                        break;
                    case 0x4B :
                        activity.tv_sub_title.setText(activity.appendLog(" 4B Time：" + activity.treadmillManager.getDeviceLog4BTime(data)+" Data："+ activity.treadmillManager.getDeviceLog4BText(data)), TextView.BufferType.SPANNABLE);
                        break;
                }

            }
        };
        // 5 秒後重新連線
        Handler handler = new Handler();
        handler.postDelayed(new OtaConnectRetryTask(activity, handler, retryListener), 5000L);
    }
}
