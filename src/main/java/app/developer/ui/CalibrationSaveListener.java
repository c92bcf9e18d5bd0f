/*
 * Handles the save click on the weight-training calibration screen. While recording, it only shows
 * a notice dialog. Otherwise it sends the typed base value and the pending count to the device,
 * and shows the returned text on actionButtonTwo.
 */
package app.developer.ui;

import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class CalibrationSaveListener implements View.OnClickListener {
  public final wtLibTestActivity activity;

  @Override
  public void onClick(View v) {
    if (activity.recording) {
      AlaDialog dialog = new AlaDialog(activity.context);
      dialog.addTitle(activity.getString(2131757010));
      dialog.addMessage(activity.getString(R.string.wt_saveNotice));
      dialog.addButton(101, activity.getString(2131756917), new LibDismissDialogListener(activity));
      dialog.show();
    } else {
      // lastCount is set when recording stops and reset to 0 after each save, so 0 means nothing
      // is pending.
      if (activity.lastCount == 0) {
        return;
      }
      // Without an integer in the input field, nothing is saved.
      Integer base;
      try {
        base = Integer.valueOf(activity.inputField.getText().toString());
      } catch (NumberFormatException e) {
        return;
      }
      // CopyBase64Listener later copies this label. Clearing lastCount afterwards makes a second
      // click a no-op until the next recording.
      activity.actionButtonTwo.setText(activity.bleDevice.editBaseGiveback(base, activity.lastCount));
      activity.lastCount = 0;
    }
  }

  public CalibrationSaveListener(wtLibTestActivity activity) {
    this.activity = activity;
  }
}
