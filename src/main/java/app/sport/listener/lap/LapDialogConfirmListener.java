/*
 * On confirm, sets the fragment's sport type from the loaded file's activity info type, then
 * applies the fragment's own settings object and closes the dialog.
 */
package app.sport.listener.lap;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;

public class LapDialogConfirmListener implements AlaDialog.ClickListener {
    public final SportLapFragment fragment;

    public LapDialogConfirmListener(SportLapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        fragment.setSportType(fragment.alaFile.getActivityInfoLayer().getType());
        SportLapFragment.applySettings(this.fragment, this.fragment.settings);
        dialog.dismiss();
    }
}
