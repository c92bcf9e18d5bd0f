/*
 * Routes clicks on the four lap-table headers to SportLapFragment.showLapColumnDialog, passing the
 * header's 1-based column number.
 */
package app.sport.listener.lap;

import android.view.View;

import com.caltedex.alaui.R;
import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;

public class LapHeaderClickListener implements View.OnClickListener {
    public final SportLapFragment fragment;

    public LapHeaderClickListener(SportLapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // header_1 through header_4 map to 1 through 4; a view with any other id is ignored.
        if (view.getId() == R.id.header_1) {
            SportLapFragment.showLapColumnDialog(fragment, 1);
        } else if (view.getId() == R.id.header_2) {
            SportLapFragment.showLapColumnDialog(fragment, 2);
        } else if (view.getId() == R.id.header_3) {
            SportLapFragment.showLapColumnDialog(fragment, 3);
        } else if (view.getId() == R.id.header_4) {
            SportLapFragment.showLapColumnDialog(fragment, 4);
        }
    }
}
