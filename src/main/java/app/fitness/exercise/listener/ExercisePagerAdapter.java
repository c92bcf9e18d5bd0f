/*
 * Pager adapter backed directly by the activity's topFragments list. The page count is the list
 * size, and each position returns the fragment already stored at that index.
 */
package app.fitness.exercise.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import pack.caltedex.fitness.activity.exercise.ExerciseActivity;

public class ExercisePagerAdapter extends FragmentPagerAdapter {
    public final ExerciseActivity activity;

    public ExercisePagerAdapter(ExerciseActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override public int getCount() { return activity.topFragments.size(); }

    @Override public Fragment getItem(int position) { return activity.topFragments.get(position); }
}
