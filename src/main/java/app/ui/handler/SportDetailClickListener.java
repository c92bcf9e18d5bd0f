/*
 * Opens the sport detail screen's name-editing dialog on each click of the view this listener is
 * attached to.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportDetailActivity;

public class SportDetailClickListener implements View.OnClickListener {
    public final SportDetailActivity activity;

    public SportDetailClickListener(SportDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SportDetailActivity.showEditNameDialog(activity);
    }
}
