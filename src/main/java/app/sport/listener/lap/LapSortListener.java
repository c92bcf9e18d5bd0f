/*
 * Closes the dialog and then applies the settings object this listener was built with to the
 * fragment, so those settings take effect.
 */
package app.sport.listener.lap;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;

public class LapSortListener implements AlaDialog.ClickListener {
    public final SportLapFragment fragment;
    public final SportLapFragment.LapSettings sortType;

    public LapSortListener(SportLapFragment fragment, SportLapFragment.LapSettings sortType) {
        this.fragment = fragment;
        this.sortType = sortType;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        SportLapFragment.applySettings(fragment, sortType);
    }
}
