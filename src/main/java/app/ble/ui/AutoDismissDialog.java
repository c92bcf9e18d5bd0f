/*
 * Shows a number that counts down once per second and closes the dialog when it runs out. A
 * Handler re-posts the tick Runnable after each step, show starts the chain, and the tick ends it.
 */
package app.ble.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import pack.caltedex.fitness.R;

public class AutoDismissDialog extends BaseDialog {
    // UI
    public TextView countdownText;
    // Variable
    public int countdown = 10;
    @Override
    public void bindViews(View view) {
        countdownText = this.findViewById(R.id.countdownText);
        this.cancelable=false;
    }
    @Override
    public void setup() {

    }
    public AutoDismissDialog(final Context context) {
        super(context);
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
        // Example: with countdown at 10 the text reads 10 at show, then 9 through 2 on the next
        // eight ticks, and the ninth tick dismisses about nine seconds after show.
        this.countdownText.setText("" + this.countdown);
        this.handler.postDelayed(this.tick, 1000L);
    }

    public Handler handler = new Handler();
    public Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isShowing()){
                countdown--;
                if (countdown == 1) {
                    // The reset happens only on this path. A dismissal from anywhere else leaves
                    // countdown where it stopped, so the next show continues from that value.
                    dismiss();
                    countdown=10;
                } else {
                    countdownText.setText("" + countdown);
                    handler.postDelayed(tick, 1000L);
                }
            }
        }
    };
}
