/*
 * Closes the lap dialog without changing any settings; the fragment given to the constructor is
 * not stored.
 */
package app.sport.listener.lap;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;

public class LapDialogDismissListener implements AlaDialog.ClickListener {
    public LapDialogDismissListener(SportLapFragment fragment) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
