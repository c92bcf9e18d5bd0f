/*
 * Receives usage totals and the error history read from a device, combines them with the
 * BleDevice's firmware and RF details, and uploads the lot to API 7007 with the given token. Each
 * outcome is reported through activity.sendLog. A failed history read and a transport error are
 * only logged, while a success shows a dialog that just closes. A reply counted as failure shows a
 * dialog that also finishes the activity, and a logout restarts the app.
 */
package app.fitness.callback;

import com.caltedex.alable.callback.EquipmentLogback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alalib.bean.app_info_7000.api_7007_upload_device_info.UploadDeviceInfoRequest;
import com.caltedex.alalib.bean.app_info_7000.device_equipment.equipmentInfo;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.HashMap;
import java.util.List;

import app.network.ApiClient;
import app.util.ActivityStack;
import app.util.FormatUtils;
import app.net.api.ApiCallback;
import app.text.StringFormats;
import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceInfoUploadCallback implements EquipmentLogback {

    public final DeviceInfoV2Activity activity;
    public final String token;
    public final String serialNumber;
    public final BleDevice device;

    public DeviceInfoUploadCallback(DeviceInfoV2Activity activity, String serialNumber, BleDevice device, String token) {
        this.activity = activity;
        this.serialNumber = serialNumber;
        this.device = device;
        this.token = token;
    }

    @Override
    public void onSuccess(String totalHours, String totalMileage, String totalStarts, String totalElevation, List<HashMap<String, Object>> errorHistory) {
        equipmentInfo equipmentInfo = new equipmentInfo();
        equipmentInfo.setEquipmentSN(serialNumber);

        equipmentInfo.setFwName(this.device.getMcu());
        // An empty code becomes 0. Other text goes through Integer.valueOf, so "12" gives 12, and
        // non-numeric text throws NumberFormatException, ending the callback before any upload.
        equipmentInfo.setFwCode(this.device.getFwCode().equals("") ? 0 : Integer.valueOf(this.device.getFwCode()).intValue());
        equipmentInfo.setRfName(this.device.getRfName());
        equipmentInfo.setRfCode(this.device.getRfCode().equals("") ? 0 : Integer.valueOf(this.device.getRfCode()).intValue());

        // Hardware name and code are always sent as blank and 0.
        equipmentInfo.setHwName("");
        equipmentInfo.setHwCode(0);

        // A blank or whitespace-only total leaves its field unset. Otherwise the number is made
        // non-negative, so "-3600" is stored as 3600.
        if (totalHours.trim().length() > 0) {
            // Going by the setters, totalHours is stored as total use time in seconds,
            // totalMileage as meters and totalStarts as the number of enables.
            equipmentInfo.setTotalUseTimeSecond(Math.abs(Integer.valueOf(totalHours).intValue()));
        }
        if (totalMileage.trim().length() > 0) {
            equipmentInfo.setTotalUseMeter(Math.abs(Integer.valueOf(totalMileage).intValue()));
        }
        if (totalStarts.trim().length() > 0) {
            equipmentInfo.setTotalNumberOfEnable(Math.abs(Integer.valueOf(totalStarts).intValue()));
        }

        UploadDeviceInfoRequest request = new UploadDeviceInfoRequest();
        request.setToken(this.token);
        // The serial is sent both in the request and in the equipment info, and the verify code is
        // sent empty.
        request.setUploadEquipmentSN(serialNumber);
        request.setVerifyCode("");
        request.setEquipmentErrorLog(errorHistory);
        request.setInfo(equipmentInfo);
        FormatUtils.sendRequest(this.activity.context, ApiClient.getService(), 7007, request, new ApiCallback() {
            @Override
            public void onLogout() {
                // A logged-out session restarts the app from the activity context.
                ActivityStack.getInstance().restartApp(DeviceInfoUploadCallback.this.activity.context);
            }

            @Override
            public void onRequest(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The success log is built by joinValue from the device prefix, the serial and the
                // success text. Every log here passes the same token and "2.2.2" to sendLog.
                DeviceInfoUploadCallback.this.activity.sendLog(DeviceInfoUploadCallback.this.token,
                        StringFormats.joinValue(StringFormats.newBuilder("裝置"),
                                DeviceInfoUploadCallback.this.serialNumber, "歷程上傳成功 "), "2.2.2");
                AlaDialog dialog = new AlaDialog(DeviceInfoUploadCallback.this.activity);
                dialog.addTitle(DeviceInfoUploadCallback.this.activity.getString(2131756412));
                dialog.addMessage(DeviceInfoUploadCallback.this.activity.getString(2131757060));
                // Dismissing the success dialog leaves the activity open, unlike the failure
                // dialog below.
                dialog.addButton(101, DeviceInfoUploadCallback.this.activity.getString(2131756917),
                        new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }

            @Override
            public void onFailure2(BaseResponse baseResponse) {
                DeviceInfoUploadCallback.this.activity.sendLog(DeviceInfoUploadCallback.this.token,
                        StringFormats.newBuilder("裝置").append(DeviceInfoUploadCallback.this.serialNumber)
                                .append(" ")
                                .append(baseResponse.getApiReturnMsg()).toString(), "2.2.2");
                AlaDialog dialog = new AlaDialog(DeviceInfoUploadCallback.this.activity);
                dialog.addTitle(DeviceInfoUploadCallback.this.activity.getString(2131756412));
                dialog.addMessage(DeviceInfoUploadCallback.this.activity.getString(2131757059));
                dialog.addButton(101, DeviceInfoUploadCallback.this.activity.getString(2131756917),
                        new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                                DeviceInfoUploadCallback.this.activity.finish();
                            }
                        });
                dialog.show();
            }

            @Override
            public void onError(Throwable e) {
                DeviceInfoUploadCallback.this.activity.sendLog(DeviceInfoUploadCallback.this.token,
                        StringFormats.newBuilder("裝置")
                                .append(DeviceInfoUploadCallback.this.serialNumber).append("歷程上傳失敗 ")
                                .append(e).toString(), "2.2.2");
            }
        });
    }

    @Override
    public void onFailure(String error) {
        this.activity.sendLog(this.token,
                StringFormats.newBuilder("裝置").append(this.serialNumber).append("歷程獲取失敗 ").append(error).toString(), "2.2.2");
    }
}
