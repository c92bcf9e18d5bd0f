/*
 * Spinner listener that stores the chosen heart-rate report type on the activity as a text code.
 */
package app.ui.handler;

import android.view.View;
import android.widget.AdapterView;

import com.caltedex.alaui.activity.SportHrReportActivity;

public class HeartRateSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SportHrReportActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to "99"; any other position becomes its own number as text, so position
        // 3 gives "3".
        activity.pendingTypeCode = position == 0 ?
                "99" :
                String.valueOf(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public HeartRateSpinnerListener(SportHrReportActivity activity) {
        this.activity = activity;
    }
}
