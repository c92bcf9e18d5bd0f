/*
 * Dialog click handler that only dismisses the dialog passed to onClick, so its button simply
 * closes it.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DetailActivity;

public class DetailDismissDialogListener implements AlaDialog.ClickListener {
    public DetailDismissDialogListener(DetailActivity activity) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
