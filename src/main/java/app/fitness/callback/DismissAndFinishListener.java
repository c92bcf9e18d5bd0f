/*
 * Dialog button handler that dismisses the dialog and then finishes the DeviceProductV2Activity it
 * was given.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceProductV2Activity;

public class DismissAndFinishListener implements AlaDialog.ClickListener {

  public final DeviceProductV2Activity activity;

  public DismissAndFinishListener(DeviceProductV2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(AlaDialog dialog) {
    dialog.dismiss();
    activity.finish();
  }

}
