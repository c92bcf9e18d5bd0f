/*
 * Shows a calibration dialog whose elapsed-seconds counter rises once per second until mode is set
 * to 1, which makes the next tick reset the counter and close the dialog. A Handler re-posts the
 * tick while the dialog is showing. Once the count passes 10, each tick also calls
 * calibrateWt(false) on the sensor manager.
 */
package app.ble.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.device.SensorConnectionManager;
import pack.caltedex.fitness.R;

public class ElapsedTimeDialog extends BaseDialog {

    public int mode = 0;
    public int elapsedSeconds = 0;

    public TextView titleText;
    public TextView elapsedText;
    public TextView extraText;

    public Handler handler = new Handler();

    @Override
    public void bindViews(View view) {
        titleText = findViewById(R.id.textTitle);
        elapsedText = findViewById(R.id.countdownText);
        extraText = findViewById(R.id.extraText);

        cancelable = false;
    }

    public ElapsedTimeDialog(Context context) {
        super(context);
    }

    @Override
    public void setup() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_dismiss_dialog;
    }

    @Override
    public void show() {
        super.show();
        if (!isShowing()) {
            return;
        }
        titleText.setText(context.getString(R.string.calibrating));
        elapsedText.setText(context.getString(R.string.elapsed) + "：" + elapsedSeconds);
        extraText.setVisibility(View.GONE);

        handler.postDelayed(tick, 1000L);
    }

    public Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                // mode is polled on every tick, and any value other than 1 keeps the counter
                // running.
                if (mode == 1) {
                    elapsedSeconds = 0;
                    dismiss();
                } else {
                    handler.postDelayed(tick, 1000L);
                    elapsedSeconds++;
                }
                elapsedText.setText(context.getString(R.string.elapsed) + "：" + elapsedSeconds);

                // This is true from the eleventh tick onward, so calibrateWt(false) repeats every
                // second after that. In mode 1 the counter was just reset to 0, so the call is
                // skipped.
                if (elapsedSeconds > 10) {
                    SensorConnectionManager.getInstance().calibrateWt(false);
                }
            }
        }
    };
}
