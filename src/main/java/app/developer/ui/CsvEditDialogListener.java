/*
 * Applies text typed into a dialog's EditText: the text is shown in statusText and passed to
 * BleCsv.setBaseGiveback. The call's boolean result picks statusText's background resource.
 */
package app.developer.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.caltedex.alable.utils.BleCsv;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class CsvEditDialogListener implements DialogInterface.OnClickListener {
    public final wtLibTestActivity activity;
    public final EditText input;

    public CsvEditDialogListener(wtLibTestActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.statusText.setText(input.getText().toString());
        // True selects the first resource id and false the second.
        int color = BleCsv.setBaseGiveback(input.getText().toString()) ? 2131034306 : 2131034389;
        activity.statusText.setBackgroundResource(color);
    }
}
