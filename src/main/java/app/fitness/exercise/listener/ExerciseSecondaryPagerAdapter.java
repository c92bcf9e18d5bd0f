/*
 * Pager adapter backed directly by the activity's bottomFragments list. The page count is the list
 * size, and each position returns the stored fragment, so no fragments are created here.
 */
package app.fitness.exercise.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import pack.caltedex.fitness.activity.exercise.ExerciseActivity;

public class ExerciseSecondaryPagerAdapter extends FragmentPagerAdapter {
    public final ExerciseActivity activity;

    public ExerciseSecondaryPagerAdapter(ExerciseActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override public int getCount() { return activity.bottomFragments.size(); }

    @Override public Fragment getItem(int position) { return activity.bottomFragments.get(position); }
}
