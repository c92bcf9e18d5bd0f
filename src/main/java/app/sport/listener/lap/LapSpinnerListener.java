/*
 * Stores the data type chosen in one lap column's spinner into the settings' columns array; the
 * settings are written here but not applied.
 */
package app.sport.listener.lap;

import android.view.View;
import android.widget.AdapterView;

import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;

public class LapSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SportLapFragment fragment;
    public final SportLapFragment.LapSettings lapInfo;
    public final int lapIndex;

    public LapSpinnerListener(SportLapFragment fragment, SportLapFragment.LapSettings lapInfo, int lapIndex) {
        this.fragment = fragment;
        this.lapInfo = lapInfo;
        this.lapIndex = lapIndex;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes fragment.dataTypes and lapIndex is 1-based, so lapIndex 2 with position
        // 3 writes dataTypes[3] into columns[1].
        int value = fragment.dataTypes[position];
        lapInfo.columns[lapIndex - 1] = value;
    }
}
