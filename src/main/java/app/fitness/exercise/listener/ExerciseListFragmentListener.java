/*
 * Holds the exercise activity as WtListFragment's list callback. It declares no methods of its
 * own.
 */
package app.fitness.exercise.listener;

import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import pack.caltedex.fitness.fragment.record.WtListFragment;

public class ExerciseListFragmentListener implements WtListFragment.ListCallback {
    public final ExerciseActivity activity;

    public ExerciseListFragmentListener(ExerciseActivity activity) {
        this.activity = activity;
    }
}
