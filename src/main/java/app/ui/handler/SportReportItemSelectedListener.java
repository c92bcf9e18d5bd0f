/*
 * Stores the spinner's selected position in the activity's mDate as text.
 */
package app.ui.handler;

import android.view.View;
import android.widget.AdapterView;

import com.caltedex.alaui.activity.SportReportActivity;

public class SportReportItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SportReportActivity activity;

    public SportReportItemSelectedListener(SportReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to "99" and any other position to its own number, e.g. position 3 gives
        // "3"; onNothingSelected leaves mDate as it was.
        this.activity.mDate = position == 0 ? "99" : String.valueOf(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
