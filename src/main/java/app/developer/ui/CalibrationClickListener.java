/*
 * Handles taps on a calibration control by branching on wtTestActivity's isScanning, isSampling
 * and pendingRetry flags. Without isScanning, or without isSampling, a tap only shows a toast.
 * With both set, taps alternate between starting a timed run and ending it.
 */
package app.developer.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class CalibrationClickListener implements View.OnClickListener {
    public final wtTestActivity activity;

    public CalibrationClickListener(wtTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message;
        if (activity.isScanning) {
            if (activity.isSampling) {
                // pendingRetry is set only by the delayed runnable below, so this branch runs on a
                // tap at least 3 s after a start. It shows a retry toast, clears the flag and
                // hides the loading view.
                if (activity.pendingRetry) {
                    Toast.makeText(activity, "請再試一次 ", Toast.LENGTH_SHORT).show();
                    activity.pendingRetry = false;
                    activity.showLoading(false);
                } else {
                    // A start sets calibratedG to 1.0 and shows loading. A tap within the 3 s
                    // window lands here again, because pendingRetry is still false.
                    activity.calibratedG = 1.0F;
                    activity.showLoading(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.pendingRetry = true;
                        }
                    }, 3000L);
                }
            } else {
                message = "請先開始 ";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            message = "無需校正 ";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
