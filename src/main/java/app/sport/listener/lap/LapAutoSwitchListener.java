/*
 * Mirrors the switch state into the lap settings' ascendingPower flag, which LapComparator reads
 * to choose ascending or descending lap order; nothing is re-sorted here.
 */
package app.sport.listener.lap;

import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;
import com.suke.widget.SwitchButton;

public class LapAutoSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SportLapFragment.LapSettings lapInfo;

    public LapAutoSwitchListener(SportLapFragment fragment, SportLapFragment.LapSettings lapInfo) {
        this.lapInfo = lapInfo;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        lapInfo.ascendingPower = isChecked;
    }
}
