/*
 * Handles the plus button on a training row: it hands the row's selection to the fragment behind
 * the dialog's listener and then closes the dialog.
 */
package app.ble.ui;

import android.view.View;

import com.caltedex.alalib.bean.file.exchange.LapOrSetTrainingSelect;

import app.main.fitness.listener.record.WtListItemListener;
import app.util.AlaLog;

public class SelectItemClickListener implements View.OnClickListener {
    public final LapOrSetTrainingSelect select;
    public final TrainingSelectDialog.SetListAdapter holder;
    public SelectItemClickListener(final TrainingSelectDialog.SetListAdapter holder, final LapOrSetTrainingSelect select) {
        this.holder = holder;
        this.select = select;
    }
    @Override
    public void onClick(final View view) {
        final TrainingSelectDialog.OnTrainingSelectedListener listener = this.holder.dialog.listener;
        if (listener != null) {
            final WtListItemListener callback = (WtListItemListener) listener;
            // A failure while adding is only logged by its message. The dialog still closes below,
            // and it also closes when no listener is set.
            try {
                callback.fragment.addTrainingSelect(select);
            } catch (Exception ex) { AlaLog.logError(ex.getMessage());
            }
        }
        this.holder.dialog.dismiss();
    }
}
