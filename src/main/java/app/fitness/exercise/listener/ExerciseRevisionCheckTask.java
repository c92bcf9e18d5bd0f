/*
 * Polls every 500 ms while the list fragment's detail dialog is showing. Once the dialog is gone,
 * it compares the active lap's parent targetCount with activity.lapDuration. If they differ, it
 * sends both values to the device through editBaseGiveback and resets lapDuration to 0.
 * wtListFragment and an active lap must exist.
 */
package app.fitness.exercise.listener;

import android.app.Dialog;

import app.text.StringFormats;
import app.util.AlaLog;
import pack.caltedex.fitness.activity.exercise.ExerciseActivity;

public class ExerciseRevisionCheckTask implements Runnable {
    public final ExerciseActivity activity;

    public ExerciseRevisionCheckTask(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialog dialog = activity.wtListFragment.detailDialog;
        if (null != dialog && dialog.isShowing()) {
            // Reposting this same Runnable repeats the check until the dialog closes.
            activity.handler.postDelayed(this, 500);
        } else {
            int realRev = activity.wtListFragment.adapter.findActiveLap().parent.targetCount;
            AlaLog.logWarn(StringFormats.newBuilderWithValue("btnExercise realRev ：", realRev, "、 moveRev ：").append(activity.lapDuration).toString());
            if (realRev != activity.lapDuration) {
                activity.recordService.deviceManager.wtDevice.editBaseGiveback(realRev, activity.lapDuration);
                activity.lapDuration = 0;
            }
        }
    }
}
