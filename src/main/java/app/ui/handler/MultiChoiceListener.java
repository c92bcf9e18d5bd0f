/*
 * Records each toggle of a multi-choice dialog in the checked array, indexed by the clicked row.
 */
package app.ui.handler;

import android.content.DialogInterface;

import com.caltedex.alaui.activity.SportDetailActivity;

public class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checked;

    public MultiChoiceListener(SportDetailActivity activity, boolean[] checked) {
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Writes into the array the caller passed in, so the caller sees every change made in the
        // dialog.
        checked[which] = isChecked;
    }
}
