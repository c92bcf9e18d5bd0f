package app.fitness.exercise.listener;

import app.ble.ui.ExerciseFinishDialog;

import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import pack.caltedex.fitness.fragment.record.WtListFragment;

/**
 * Listener of the lap-finish dialog. On start the dialog adds another round of the captured
 * motion to the exercise list and, with a weight sensor connected, schedules the rep revision
 * check on the activity.
 */
public class ExerciseFinishListener implements ExerciseFinishDialog.OnFinishListener {
    public final ExerciseActivity outer;
    /**
     * The motion whose lap just finished.
     */
    public final WtListFragment.MotionNode captured;

    public ExerciseFinishListener(ExerciseActivity outer, WtListFragment.MotionNode captured) {
        this.outer = outer;
        this.captured = captured;
    }
}
