/*
 * Applies the pending filter choices when the dialog is confirmed and reloads the sport list.
 */
package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.SportListFragment;

public class SportListFilterConfirmListener implements AlaDialog.ClickListener {
    public final SportListFragment fragment;

    public SportListFilterConfirmListener(SportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        // Copies the pending type, which SportListSpinnerListener sets, and the saved dates into
        // the active filter fields; fragment.items is cleared before loadSportList runs.
        fragment.activityType = fragment.lastActivityType;
        fragment.startDate = fragment.savedStartDate;
        fragment.endDate = fragment.savedEndDate;

        fragment.items.clear();
        fragment.loadSportList();

        dialog.dismiss();
    }
}
