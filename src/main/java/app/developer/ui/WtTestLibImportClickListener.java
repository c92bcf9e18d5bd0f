/*
 * Opens an import prompt on the lib test screen unless recording is on. While recording, it shows
 * a warning dialog whose OK button uses LibDismissDialogListener2. Otherwise it shows a dialog
 * holding one EditText: OK hands the field to CsvEditDialogListener, and Cancel uses
 * NoOpDialogListener.
 */
package app.developer.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

/** 匯入 */
public class WtTestLibImportClickListener implements View.OnClickListener { public final wtLibTestActivity activity; public WtTestLibImportClickListener(wtLibTestActivity a){ activity = a; }
@Override public void onClick(View v) {
    // 防呆機制
    if (activity.recording) {
        AlaDialog dialog = new AlaDialog(activity.context);
        dialog.addTitle(activity.getString(R.string.warning));
        dialog.addMessage(activity.getString(R.string.alertInTestMode));
        // 101 is the id this button is registered under in the AlaDialog.
        dialog.addButton(101, activity.getString(R.string.wtMsgOk), new LibDismissDialogListener2(activity));
        dialog.show();
    } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        EditText et = new EditText(activity);
        builder.setView(et);
        builder.setTitle("Import");
        // The EditText itself is passed, not its text, so the listener can read whatever is typed
        // at the moment OK is pressed.
        builder.setPositiveButton(activity.getString(R.string.wtMsgOk), new CsvEditDialogListener(activity, et));
        builder.setNegativeButton(activity.getString(R.string.wtMsgCancel), new NoOpDialogListener(activity));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
}
