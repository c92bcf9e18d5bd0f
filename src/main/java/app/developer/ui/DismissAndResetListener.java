/*
 * Dialog button listener for wtTestActivity that closes the dialog and then hides the activity's
 * loading view.
 */
package app.developer.ui;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class DismissAndResetListener implements AlaDialog.ClickListener {
    public final wtTestActivity activity;

    public DismissAndResetListener(wtTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        activity.showLoading(false);
    }
}
