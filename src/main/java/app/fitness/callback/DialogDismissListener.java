/*
 * Dialog button listener whose only action is to dismiss the dialog that delivered the click.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class DialogDismissListener implements AlaDialog.ClickListener {
    public DialogDismissListener(BodyFatActivity activity) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
