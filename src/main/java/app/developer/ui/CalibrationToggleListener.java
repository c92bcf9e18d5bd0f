/*
 * Toggles calibration recording on the weight-training test screen. With no device, it resets the
 * activity and shows a no-device dialog. While recording, a click stops it and writes the count
 * difference into inputField, which CalibrationSaveListener reads. When not recording, a click
 * recalibrates, configures the device from resetButton's number, sets countdown to 5 and schedules
 * countdownTask.
 */
package app.developer.ui;

import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class CalibrationToggleListener implements View.OnClickListener {

  public final wtLibTestActivity activity;

  @Override
  public void onClick(View v) {
    if (activity.bleDevice != null) {
      if (activity.recording) {
        activity.recording = false;
        // Stopping snapshots startCount into lastCount and baseCount into pauseCount. The field
        // shows their difference: start 42 and base 30 give 12.
        activity.lastCount = activity.startCount;
        activity.pauseCount = activity.baseCount;
        activity.startButton.setText(activity.context.getString(R.string.wt_startRecord));
        activity.startButton.setBackgroundResource(2131034377);
        activity.inputField.setText((activity.lastCount - activity.pauseCount) + "");
      } else {
        activity.libManager.reWTCalibrate();
        // A label that is not an integer makes Integer.valueOf throw NumberFormatException out of
        // onClick. A true result selects setThreshold, and false selects setDefaultCount.
        if (activity.bleDevice.setWeightTrainingCSV(Integer.valueOf(activity.resetButton.getText().toString())) == true) {
          activity.bleDevice.setThreshold();
        } else {
          activity.bleDevice.setDefaultCount();
        }
        activity.startButton.setText(activity.context.getString(R.string.wt_afterCalibrate));
        activity.startButton.setBackgroundResource(2131034476);

        activity.countdown = 5;
        // The countdown starts at 5, and countdownTask first runs one second after the click.
        activity.timerHandler.postDelayed(activity.countdownTask, 1000);
      }
    } else {
      activity.resetState();

      AlaDialog dialog = new AlaDialog(activity.context);
      dialog.addTitle(activity.getString(2131757020));
      dialog.addMessage(activity.getString(R.string.wt_noDevice));
      dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
        @Override
        public void onClick(AlaDialog dia) {
          dia.dismiss();
        }
      });
      dialog.show();
    }

  }

  public CalibrationToggleListener(wtLibTestActivity activity) {
    this.activity = activity;
  }

}
