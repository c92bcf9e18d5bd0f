/*
 * Shows a list dialog of the weight-training entries from BleCsv. When a row is tapped, that entry
 * becomes the text of the activity's resetButton. The inner listener keeps the same array the
 * dialog displays, so the tapped index maps to the shown string.
 */
package app.developer.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltedex.alable.utils.BleCsv;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class WeightTrainingPickerClickListener implements View.OnClickListener {
    public final wtLibTestActivity activity;

    public WeightTrainingPickerClickListener(wtLibTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String[] items = BleCsv.getWeightTrainingCSV().toArray(new String[BleCsv.getWeightTrainingCSV().size()]);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity.context);
        dialog.setItems(items, new WheelWeightTrainingDialogListener(items));
        dialog.show();
    }

    private class WheelWeightTrainingDialogListener implements DialogInterface.OnClickListener {
        private final String[] items;

        WheelWeightTrainingDialogListener(String[] items) {
            this.items = items;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped row's index in items.
            activity.resetButton.setText("" + items[which]);
        }
    }
}
