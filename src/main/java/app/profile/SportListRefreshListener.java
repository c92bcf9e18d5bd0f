/*
 * Resets the sport list's filters and reloads the list when the dialog button is clicked; the
 * filters are cleared before onRefresh runs, so the reload sees them reset.
 */
package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.SportListFragment;

public class SportListRefreshListener implements AlaDialog.ClickListener {
    public final SportListFragment fragment;

    public SportListRefreshListener(SportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        SportListFragment.clearFilters(fragment);
        fragment.onRefresh();

        dialog.dismiss();
    }
}
