/*
 * Dialog button action that disconnects the OTA activity's current device, clears the reference
 * and finishes the activity without dismissing the dialog itself.
 */
package app.developer.ui;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.developer.OtaActivity;

public class OtaDisconnectDialogListener implements AlaDialog.ClickListener {

  public final OtaActivity activity;

  @Override
  public void onClick(AlaDialog dialog) {
    activity.bleManager.disconnect(activity.bleDevice);
    activity.bleDevice = null;
    activity.finish();
  }


  public OtaDisconnectDialogListener(OtaActivity activity) {
    this.activity = activity;
  }
}
