/*
 * Records the activity type picked in the filter spinner as pending text in lastActivityType;
 * SportListFilterConfirmListener later copies it into activityType.
 */
package app.profile;

import android.view.View;
import android.widget.AdapterView;

import com.caltedex.alaui.fragment.SportListFragment;

public class SportListSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SportListFragment fragment;

    public SportListSpinnerListener(SportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 maps to "99"; any other position is used as its own number, so position 4
        // gives "4".
        if (i == 0) {
            fragment.lastActivityType = "99";
        } else {
            fragment.lastActivityType = String.valueOf(i);
        }
    }
}
