/*
 * Copies each text change in a dialog's input field into the activity's displayName, which
 * SportDetailRenameDialogListener later saves.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class SportDetailNoteSetter implements AlaDialog.TextInputListener {
    public final SportDetailActivity activity;

    public SportDetailNoteSetter(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
        this.activity.displayName = text;
    }
}
