/*
 * Handles a device picked in the BLE scan dialog by having the activity's logger connect to it in
 * OTA mode, using the UUID model from the DeviceUuidHolder. A private connection listener reacts
 * to the outcome. Start shows the loading indicator, and failure hides it and shows the
 * connect-fail message. On notify success, ota_state picks the treadmill or spin-bike slot, FTMS
 * notifications are stopped, the device's Btm manager becomes the activity's treadmill manager,
 * and the model, RF/MCU labels and product picture are filled in before the activity moves to
 * state 200.
 */
package app.developer.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;

import app.ble.ui.BleScanDialog;
import app.device.SensorConnectionManager;
import app.fitness.device.DeviceUuidHolder;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.OtaActivity;
import pack.caltedex.fitness.model.UuidModel;

public class OtaDeviceConnectListener implements BleScanDialog.OnDeviceSelectListener {
    public final DeviceUuidHolder uuidSource;
    public final OtaActivity activity;

    public OtaDeviceConnectListener(OtaActivity ac, DeviceUuidHolder ds) {
        activity = ac; uuidSource = ds;
    }

    @Override public void onDeviceSelected(BleDevice device) {
        UuidModel uuid = uuidSource.uuidModel;

        // The listener and OTA flag are assigned on the activity's shared logger before
        // connectDevice is called, and they stay assigned after this call returns.
        activity.logger.connectionListener = connectionListener;
        activity.logger.otaMode = true;
        activity.logger.connectDevice(uuid, device);
    }


    /**
     * The anonymous listener reads activity only when a callback fires. It therefore sees the
     * value set in the constructor, even though this field initializer runs before the constructor
     * body.
     */
    private final SensorConnectionManager.ConnectionListener connectionListener = new SensorConnectionManager.ConnectionListener() {
        @Override public void onStartConnect(BleDevice device) {
            activity.showLoading(true);
        }

        @Override public void onConnectFail(BleDevice device) {
            activity.showLoading(false);
            activity.showError(activity.getString(R.string.device_connect_fail));

        }

        @Override public void onNotifySuccess(BleDevice device) {

            // ota_state chooses the shared device slot: 0 reads the treadmill, 1 the spin bike.
            // Any other value leaves bleDevice as it was.
            if (activity.ota_state == 0) {
                activity.bleDevice = SensorConnectionManager.getInstance().treadmillDevice;
            } else if (activity.ota_state == 1) {
                activity.bleDevice = SensorConnectionManager.getInstance().spinBikeDevice;
            }
            // If the chosen slot is empty, only the selection label falls back to deviceLabel;
            // loading is not hidden and the state is not changed on this path.
            if (activity.bleDevice != null) {
                activity.bleDevice.getFtmsManager().stopNotify();
                // The cast throws ClassCastException if getBtmManager returns any other manager
                // type.
                activity.treadmillManager = (BtmTreadmillManager)activity.bleDevice.getBtmManager();
                activity.tv_Select.setText(activity.bleDevice.getModelId());
                String mcu = activity.bleDevice.getMcu();
                String rf = activity.bleDevice.getRfName();
                // For example, rf "A1" and mcu "B2" give the label "RF A1 ; MCU B2".
                activity.tv_ota.setText("RF " + rf + " ; " + "MCU " + mcu);

                // 有連上用戶指定的目標裝置，顯示其機型圖示
                if (activity.bleDevice != null) {
                    String deviceName = activity.bleDevice.getName();
                    // The base address has its scheme switched to http and the image folder path
                    // appended. The first matching model substring adds the file stem, and ".png"
                    // is always added. For example, a name containing "T0500" ends in
                    // "img/t0500.png", and names with "P1004" or "P1005" both end in
                    // "img/p1000.png". A name matching none ends in "img/.png".
                    String imageUrl = "https://app.vendor.example/".replace("https", "http") + "/app/public_html/products/img/";
                    if (deviceName.contains("T0200")) {
                        imageUrl += "t0200";
                    } else if (deviceName.contains("T0500")) {
                        imageUrl += "t0500";
                    } else if (deviceName.contains("T0800")) {
                        imageUrl += "t0800";
                    } else if (deviceName.contains("T6000")) {
                        imageUrl += "t6000";
                    } else if (deviceName.contains("P1004")) {
                        imageUrl += "p1000";
                    } else if (deviceName.contains("P1005")) {
                        imageUrl += "p1000";
                    }
                    imageUrl += ".png";

                    // The default icon is shown while loading and on any load error. Images are
                    // kept in Glide's disk cache but skip its memory cache.
                    Glide.with(activity.context).load(imageUrl).apply(new RequestOptions().centerCrop()
                            .error(R.mipmap.device_icon_default_loading)
                            .placeholder(R.mipmap.device_icon_default_loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true))
                            .into(activity.iv_file);
                }

                activity.showLoading(false);
                // State 200 marks a connected, set-up device; the log listener uses 100 and the
                // firmware picker 300.
                activity.updateState(200);
            } else {
                activity.tv_Select.setText(activity.getString(R.string.deviceLabel));
            }
        }
    };

}
