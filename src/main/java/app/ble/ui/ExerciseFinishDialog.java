package app.ble.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import app.device.SensorConnectionManager;
import app.fitness.exercise.listener.ExerciseRevisionCheckTask;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import app.fitness.exercise.listener.ExerciseFinishListener;

/**
 * A dialog that shows a title, a value and a count, and closes itself after a countdown.
 */
public class ExerciseFinishDialog extends BaseDialog {

    /**
     * Title, value and count are copied to the views on each show(), so they can be changed
     * between shows.
     */
    public String title = ""; // Dialog title
    public double value; // Value to display
    public int count; // Count to display
    public OnFinishListener listener; // Interface for finish actions
    public int countdown = 10; // Auto-dismiss countdown in seconds

    public TextView titleText;
    public TextView valueText;
    public TextView countText;
    public TextView startButton; // Confirm button
    public TextView cancelButton; // Cancel/exit button
    public TextView countdownText; // Countdown display

    public Handler handler = new Handler();

    @Override
    public void bindViews(View view) {
        titleText = findViewById(R.id.textTitle);
        valueText = findViewById(R.id.valueText);
        countText = findViewById(R.id.finishCountText);
        startButton = findViewById(R.id.startButton);
        cancelButton = findViewById(R.id.finishCancel);
        countdownText = findViewById(R.id.finishCountdownText);

        // Cleared during binding, so every show of this dialog is non-cancelable.
        cancelable = false;
    }

    /**
     * Callback interface for finish dialog actions.
     */
    public interface OnFinishListener {
    }

    /**
     * Constructor that initializes the dialog.
     *
     * @param context The Android application context
     */
    public ExerciseFinishDialog(Context context) {
        super(context);
    }

    @Override
    public void setup() {
        // Set up cancel button click listener
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Set up start button click listener
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is cast to ExerciseFinishListener. Both branches add the captured
                    // training selection. When the Wt sensor is connected, a revision check is
                    // also scheduled 500 ms later.
                    final ExerciseFinishListener callback =
                            (ExerciseFinishListener) listener;
                    if (SensorConnectionManager.getInstance().isWtConnected()) {
                        ((ExerciseFinishListener)
                                listener).outer.wtListFragment.addTrainingSelect(callback.captured.trainingSelect);
                        final ExerciseActivity outer = callback.outer;
                        // This replaces the activity's handler reference. Tasks already posted to
                        // the previous handler are not removed by this.
                        outer.handler = new Handler();
                        outer.handler.postDelayed(new ExerciseRevisionCheckTask(outer), 500L);
                    } else {
                        ((ExerciseFinishListener)
                                listener).outer.wtListFragment.addTrainingSelect(callback.captured.trainingSelect);
                    }
                }
                dismiss();
            }
        });
        }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_finish_dialog;
    }

    @Override
    public void show() {
        super.show();
        if (!isShowing()) {
            return;
        }
        titleText.setText(title);

        // Format and display value
        String valueString;
        // Whole values show without decimals: 12.0 shows as "12". Others show one decimal: 3.14
        // shows as "3.1". Locale.ENGLISH keeps a dot as the separator.
        if (value % 1.0 == 0.0) {
            valueString = String.valueOf((int) value);
        } else {
            valueString = String.format(Locale.ENGLISH, "%.1f", value);
        }
        valueText.setText(valueString);
        countText.setText(String.valueOf(count));

        // The first tick runs one second after show. The countdown continues from the field's
        // current value, and starts again from 10 once it has run out.
        if (countdown <= 0) {
            countdown = 10;
        }
        handler.postDelayed(countdownTask, 1000L);
    }

    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Once the dialog is closed (by a button or otherwise), the tick stops and does not
            // repost itself.
            if (isShowing()) {
                countdown--;
                // Starting from 10, the label shows 9 down to 1, and the dialog closes on the
                // tenth tick.
                if (countdown == 0) {
                    dismiss();
                } else {
                    handler.postDelayed(countdownTask, 1000L);
                    countdownText.setText(countdown + "秒後自動關閉");
                }
            }
        }
    };

}
