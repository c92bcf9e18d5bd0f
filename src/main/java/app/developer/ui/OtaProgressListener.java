/*
 * Mirrors treadmill OTA callbacks on OtaActivity. It logs each phase, updates the progress bar and
 * percentage per page sent, and shows a non-cancelable low-battery dialog. Both error callbacks
 * lead to the failed exit dialog. Completion sets state 400, then shows the success exit dialog.
 */
package app.developer.ui;

import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.btm.callback.BtmTreadmillOtaListener;
import com.caltedex.alaui.dialog.AlaDialog;

import app.text.StringFormats;
import app.util.AlaLog;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.OtaActivity;

public class OtaProgressListener implements BtmTreadmillOtaListener {
  public final OtaActivity activity;

  @Override
  public void startReconnect() {
    AlaLog.logVerbose("「V2 OTA」 嘗試重新連線");
  }

  @Override
  public void startSendData() {
    AlaLog.logVerbose("「V2 OTA」 開始傳送資料");
    // From the first data packet on, the manager's disconnect callback is set to null.
    activity.bleManager.setDisconnectCallback(null);
  }

  @Override
  public void sendPageSuccess(int currentPacket, int packetCount) {
    String text = activity.getString(R.string.ota_txt2);
    activity.tv_updating_title.setText(text);
    // Division is done in float and then truncated: packet 1 of 3 gives 33, and 3 of 3 gives 100.
    // A packetCount of 0 gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or
    // 0.
    int progress = (int) ((float) currentPacket / packetCount * 100);
    activity.pb_ota.setProgress(progress);
    activity.tv_progress.setText(progress + "%");
  }

  @Override
  public void changeToOtaMode(boolean success) {
    if (!success) {
      AlaLog.logError("「V2 OTA」 OTA模式啟動失敗");
    }
  }

  @Override
  public void LowBattery() {
    AlaLog.logError("「V2 OTA」 低電量 ");
    AlaDialog dialog = new AlaDialog(activity.context);
    // Because the dialog can't be cancelled, its button is the only way out, and it disconnects
    // the device and finishes the activity.
    dialog.setCancelable(false);
    dialog.addMessage(activity.getString(2131756987));
    dialog.addButton(101, activity.getString(2131756917), new OtaDisconnectDialogListener(activity));
    dialog.show();
  }

  @Override
  public void otaError(BleException exception) {
    AlaLog.logError(StringFormats.newBuilder("「V2 OTA」 OTA 失敗 ").append(exception.getDescription()).toString());
    activity.showExitDialog(false);
  }

  @Override
  public void otaFail() {
    AlaLog.logError("「V2 OTA」 OTA 失敗 ");
    activity.showExitDialog(false);
  }

  @Override
  public void otaFinish() {
    AlaLog.logInfo("「V2 OTA」 OTA 成功");
    activity.updateState(400);
    activity.showExitDialog(true);
  }

  public OtaProgressListener(OtaActivity activity) {
    this.activity = activity;
  }
}
