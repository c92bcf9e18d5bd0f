/*
 * Dialog button handler that only dismisses the dialog; the activity passed to the constructor is
 * not kept.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceProductV2Activity;

public class DismissDialogListener implements AlaDialog.ClickListener {
  public DismissDialogListener(DeviceProductV2Activity activity) {
  }

  @Override
  public void onClick(AlaDialog dialog) {
    dialog.dismiss();
  }
}
