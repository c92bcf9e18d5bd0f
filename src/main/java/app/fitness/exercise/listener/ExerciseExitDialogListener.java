/*
 * Dialog button handler that closes the dialog and then finishes the exercise activity.
 */
package app.fitness.exercise.listener;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.exercise.ExerciseActivity;

public class ExerciseExitDialogListener implements AlaDialog.ClickListener {
    public final ExerciseActivity activity;

    public ExerciseExitDialogListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
