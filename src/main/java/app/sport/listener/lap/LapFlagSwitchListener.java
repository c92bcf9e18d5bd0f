/*
 * Copies the switch state into the lap settings' hideRestSection flag; this only writes the flag,
 * and nothing here redraws the lap table.
 */
package app.sport.listener.lap;

import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;
import com.suke.widget.SwitchButton;

public class LapFlagSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SportLapFragment.LapSettings lapFlag;

    public LapFlagSwitchListener(SportLapFragment fragment, SportLapFragment.LapSettings lapFlag) {
        this.lapFlag = lapFlag;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        lapFlag.hideRestSection = isChecked;
    }
}
