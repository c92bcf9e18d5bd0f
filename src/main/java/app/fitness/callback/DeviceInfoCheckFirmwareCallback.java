/*
 * Handles the result of a firmware version check for DeviceInfoV2Activity. onSuccess casts the
 * response to CheckFWResponse and scans its update list. An entry with a non-empty MCU value whose
 * force flag is the text "true" marks a forced update. The description of the last entry with an
 * MCU value is kept. A forced update goes to showUpdateInfo; otherwise a fixed message dialog
 * appears. Errors inside onSuccess are passed to onFailure, so each outcome ends in a dialog.
 */
package app.fitness.callback;

import android.text.TextUtils;

import com.caltedex.alalib.bean.app_info_7000.api_7004_check_FW_version.CheckFWResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7004_check_FW_version.CheckFwInfo;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceInfoCheckFirmwareCallback implements BaseActivity.ResultCallback {
    public final DeviceInfoV2Activity activity;

    public DeviceInfoCheckFirmwareCallback(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {}

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        try {
            // A response of another type throws ClassCastException, which the catch below handles.
            CheckFWResponse checkResponse = (CheckFWResponse) baseResponse;
            CheckFwInfo info = checkResponse.getInfo();

            // This starts false and is only ever set to true, so one forced entry is enough. The
            // description is replaced by each later MCU entry: entries A (force "true") then B
            // (force "false") give forced = true with B's description.
            Boolean forceUpdate = false;
            String forceUpdateDescription = "";
            for (CheckFwInfo.IsUpdateBean updateBean : info.getIsUpdate()) {
                if (!TextUtils.isEmpty(updateBean.getMCU())) {
                    // The comparison is case-sensitive, and a null flag throws, which the catch
                    // turns into onFailure.
                    if (updateBean.getIsForceUpdate().equals("true")) {
                        forceUpdate = true;
                    }

                    forceUpdateDescription = updateBean.getVersionDescription();
                }
            }

            if (forceUpdate) {
                activity.showUpdateInfo(activity.getString(pack.caltedex.fitness.R.string.update), forceUpdateDescription);
            } else {
                // Non-forced result: a non-cancelable dialog, kept in currentDialog, that only its
                // button closes.
                AlaDialog dialog = new AlaDialog(activity);
                dialog.addTitle(activity.getString(2131757043));
                dialog.addMessage(activity.getString(2131757023));
                dialog.addButton(101, activity.getString(2131756921), new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        dialog.dismiss();
                    }
                });
                activity.currentDialog = dialog;
                activity.currentDialog.setCancelable(false);
                activity.currentDialog.show();
            }
        } catch(Exception e) {
            // Any error while reading the response, such as null info or update list, is logged
            // and shown in the failure dialog.
            e.printStackTrace();
            onFailure(e.toString());
        }
    }

    @Override
    public void onFailure(String errMsg) {
        // Failure shows the error text in a one-button dialog; it stays cancelable and is not
        // stored in currentDialog.
        AlaDialog dialog = new AlaDialog(activity);
        dialog.addTitle(activity.getString(2131757043));
        dialog.items.add(new AlaDialog.DialogItem(errMsg));
        dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
