/*
 * Compound control that drives an exercise session's start, pause, resume, lap, finish and lock
 * buttons. Clicks go through onClick, which calls into the hosting ExerciseActivity via the
 * listener and then moves the control between four states. showState hides all six buttons and
 * shows only those of the new state. The locked and paused flags together choose the state when
 * the lock is toggled, and autoLock decides whether starting, resuming or adding a lap relocks the
 * controls.
 */
package pack.caltedex.fitness.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltedex.alable.utils.BleCsv;

import base.app.api.Api_app;

import app.fitness.exercise.listener.ExerciseRecordFinishTask;
import app.device.CadenceDetector;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import pack.caltedex.fitness.service.RecordService;

public class ExerciseBtn extends ConstraintLayout implements View.OnClickListener {
    private static final int STATE_LOCK = 1;
    private static final int STATE_START = 0;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_RUNNING = 2;
    /**
     * Set only by showState. The constructor leaves it at STATE_START without calling showState,
     * so visibility comes from the inflated layout until the first showState or setLock call.
     */
    public int state = STATE_START;
    public boolean autoLock = false;
    public boolean locked = true;
    public boolean paused = false;
    public boolean lapEnabled = true;
    public ExerciseListener listener;
    public Button startButton;
    public ImageView lockIcon;
    public IconView pauseButton;
    public IconView stopButton;
    public IconView lapButton;
    public IconView finishButton;
    public int slideDistance = 150;
    /**
     * Both translations are built in field initializers from slideDistance, so changing
     * slideDistance afterwards does not move them. showAnimation starts 150 px right of its place
     * and hideAnimation 150 px left, and both end at rest.
     */
    public TranslateAnimation showAnimation = new TranslateAnimation(slideDistance, 0, 0, 0);
    public TranslateAnimation hideAnimation = new TranslateAnimation(-1 * slideDistance, 0, 0, 0);
    public LinearLayout panelLayout;
    /**
     * Bound to the looper of the thread that constructs the view. It re-enables the lap button
     * after its delay.
     */
    public Handler handler = new Handler();
    public Runnable enableLapRunnable = new Runnable() {
        @Override
        public void run() {
            lapButton.setEnabled(true);
        }
    };
    public AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
    public AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    public AnimationSet slideInAnimation;
    public ExerciseBtn(Context context) {
        super(context);
        init(context);
    }

    public ExerciseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExerciseBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The new state comes from the flags: locked=true shows STATE_LOCK, while locked=false shows
     * STATE_PAUSED when paused is true and STATE_RUNNING when it is false.
     */
    private void setLock(boolean locked) {
        this.locked = locked;
        int newState;

        if (locked) {
            lockIcon.setImageResource(2131558406);
            newState = STATE_LOCK;
        } else {
            lockIcon.setImageResource(2131558405);
            newState = paused ? STATE_PAUSED : STATE_RUNNING;
        }
        showState(newState);
    }


    /**
     * Clears the pause flag before locking, so a later unlock shows the running state rather than
     * the paused one.
     */
    public void resetLock(){
        paused = false;
        setLock(true);
    }

    public final void showState(int newState) {
        state = newState;
        startButton.setVisibility(GONE);
        lockIcon.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        lapButton.setVisibility(GONE);
        stopButton.setVisibility(GONE);
        finishButton.setVisibility(GONE);
        // Only the buttons of the new state are made visible; an unknown value leaves all six
        // hidden.
        switch (newState) {
            case STATE_START:
                startButton.setVisibility(VISIBLE);
                break;
            case STATE_LOCK:
                lockIcon.setVisibility(View.VISIBLE);
                break;
            case STATE_RUNNING:
                lockIcon.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(VISIBLE);
                pauseButton.startAnimation(showAnimation);
                // With laps disabled, the lap button stays hidden from the reset above.
                if (!lapEnabled) {
                    return;
                }
                lapButton.setVisibility(VISIBLE);
                lapButton.startAnimation(hideAnimation);
                break;
            case STATE_PAUSED:
                stopButton.setVisibility(VISIBLE);
                finishButton.setVisibility(VISIBLE);
                stopButton.startAnimation(showAnimation);
                finishButton.startAnimation(hideAnimation);
                break;
        }
    }

    public final void init(Context context) {
        // Every button field is looked up here, so this must run before any other method touches
        // them.
        LayoutInflater.from(context).inflate(2131427594, this, true);
        startButton = findViewById(R.id.layout_exercise_start);
        lockIcon = findViewById(R.id.layout_exercise_lock);
        pauseButton = findViewById(R.id.layout_exercise_pause);
        stopButton = findViewById(R.id.layout_exercise_stop);
        lapButton = findViewById(R.id.layout_exercise_lap);
        finishButton = findViewById(R.id.layout_exercise_finish);
        panelLayout = findViewById(R.id.layout_exercise_background);

        startButton.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        lapButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // The start button begins disabled until setBtnStartEnable or setEnabled turns it on.
        startButton.setEnabled(false);

        showAnimation.setDuration(500);
        hideAnimation.setDuration(500);
        fadeInAnimation.setDuration(1000);
        fadeOutAnimation.setDuration(1000);

        // Fades in while moving up 100 px over 1000 ms. Its end listener chains the 1000 ms
        // fade-out, whose end listener hides the panel again, so the panel shows for about two
        // seconds per lap.
        slideInAnimation = new AnimationSet(true);
        slideInAnimation.setDuration(1000);
        slideInAnimation.addAnimation(fadeInAnimation);
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 0, -100);
        slideUp.setDuration(1000);
        slideInAnimation.addAnimation(slideUp);

        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                panelLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelLayout.startAnimation(fadeOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setAutoLock(boolean autoLock) {
        this.autoLock = autoLock;
    }

    public void setBtnStartEnable(boolean enable) {
        startButton.setEnabled(enable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        startButton.setEnabled(enabled);
        lockIcon.setEnabled(enabled);
        pauseButton.setEnabled(enabled);
        lapButton.setEnabled(enabled);
        stopButton.setEnabled(enabled);
        finishButton.setEnabled(enabled);
    }

    public void setExerciseBtnListener(ExerciseListener listener) {
        this.listener = listener;
    }

    public void setLapBtnVisibility(boolean enable) {
        // Laps can be turned on only while running. A true argument in any other state still
        // clears lapEnabled, so calling it with true while paused keeps the lap button hidden on
        // the next resume. INVISIBLE keeps the button's layout space, unlike the GONE used by
        // showState.
        if (enable && state == STATE_RUNNING) {
            lapEnabled = true;
            lapButton.setVisibility(VISIBLE);
        } else {
            lapEnabled = false;
            lapButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each cast assumes the listener is an ExerciseActivity.ExerciseActivityCallback, and any
        // other ExerciseListener implementation throws ClassCastException. A null listener skips
        // the activity calls, but the start, pause, resume, lap and lock branches still update
        // this control's state.
        switch (view.getId()) {
            case R.id.layout_exercise_start:
                Api_app.vibrator(500);
                if (listener != null) {
                    ExerciseActivity activity = ((ExerciseActivity.ExerciseActivityCallback) listener).activity;
                    // CSV recording mode starts from a fresh file info
                    if (activity.sportType == 6) {
                        BleCsv.setFileInfoDefault();
                    }
                    activity.titleView3.startAnimation(activity.animationSet);
                }
                // Starting clears the pause flag, then autoLock chooses between the locked state
                // and running.
                paused = false;
                if (autoLock) {
                    setLock(true);
                } else {
                    setLock(false);
                }
                break;
            case R.id.layout_exercise_pause:
                Api_app.vibrator(200);
                if (listener != null) {
                    ((ExerciseActivity.ExerciseActivityCallback) listener).activity.recordService.isRecording = false;
                }
                // Recording stops through the service's isRecording flag, and the paused flag lets
                // a later unlock return to this state.
                paused = true;
                showState(STATE_PAUSED);
                break;
            // This button resumes recording: it sets isRecording back on, clears the last-rep time and
            // resets the cadence detector.
            case R.id.layout_exercise_stop:
                if (listener != null) {
                    RecordService recordService = ((ExerciseActivity.ExerciseActivityCallback) listener).activity.recordService;
                    recordService.isRecording = true;
                    recordService.lastRepTimeMillis = 0;
                    CadenceDetector cadenceDetector = recordService.motionSensor;
                    if (cadenceDetector != null) {
                        cadenceDetector.reset();
                    }
                }
                paused = false;
                if (autoLock) {
                    setLock(true);
                } else {
                    setLock(false);
                }
                break;
            case R.id.layout_exercise_lap:
                Api_app.vibrator(200);
                // The lap button is disabled for 1500 ms, so repeated taps within that window add
                // only one lap.
                lapButton.setEnabled(false);
                handler.postDelayed(enableLapRunnable, 1500);
                if (listener != null) {
                    ((ExerciseActivity.ExerciseActivityCallback) listener).activity.addLap();
                }
                // Without autoLock, the state and visible buttons stay as they were because
                // setLock is not called.
                paused = false;
                if (autoLock) {
                    setLock(true);
                }
                panelLayout.startAnimation(slideInAnimation);
                break;
            case R.id.layout_exercise_finish:
                Api_app.vibrator(500);
                if (listener != null) {
                    ExerciseActivity.ExerciseActivityCallback callback = (ExerciseActivity.ExerciseActivityCallback) listener;
                    // The loading dialog shows first, and ExerciseRecordFinishTask (which hides it
                    // and writes the record) runs 1000 ms later. Without a listener this button
                    // only vibrates.
                    callback.activity.showLoading(true);
                    new Handler().postDelayed(new ExerciseRecordFinishTask(callback), 1000);
                }
                break;
            case R.id.layout_exercise_lock:
                Api_app.vibrator(50);
                // Toggling leaves the choice of state to setLock, e.g. unlocking with paused=false
                // shows pause and lap again.
                setLock(!locked);
                break;
        }
    }

    /**
     * Declares no methods; onClick reaches the activity by casting the listener to
     * ExerciseActivity.ExerciseActivityCallback.
     */
    public interface ExerciseListener {
    }
}
