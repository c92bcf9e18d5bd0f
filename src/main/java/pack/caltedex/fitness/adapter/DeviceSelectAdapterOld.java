/*
 * Binds one DeviceUuidHolder to a device row. The name and icon text come from its UuidModel, and
 * the row's look depends on whether a BleDevice is attached. With no device the remove button is
 * hidden and the address text is blanked. With a device the remove button is shown and wired to a
 * DeviceDisconnectListener for that device.
 */
package pack.caltedex.fitness.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import app.util.AlaLog;
import app.device.listener.DeviceDisconnectListener;
import app.fitness.device.DeviceUuidHolder;

import com.caltedex.alable.data.BleDevice;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.model.UuidModel;

public class DeviceSelectAdapterOld extends QuickAdapter {

    public DeviceSelectAdapterOld(@Nullable List<DeviceUuidHolder> data) {
        super(R.layout.item_device_uuid, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        // The cast expects every list entry to be a DeviceUuidHolder. A wrong type, or a null
        // uuidModel, throws inside the try; the exception is only logged, and the row keeps
        // whatever it showed before.
        DeviceUuidHolder uuid = (DeviceUuidHolder) obj;
        try {
            UuidModel uuidModel = uuid.uuidModel;
            helper.setText(R.id.tv_device_name, uuidModel.getName());
            helper.setText(R.id.tv_ic_index, uuidModel.getIcon());

            BleDevice device = uuid.device;
            if(device==null){
                helper.findView(R.id.ibtn_remove).setVisibility(View.GONE);
                helper.setText(R.id.tv_mac_address, "");
            }else{
                helper.findView(R.id.ibtn_remove).setVisibility(View.VISIBLE);

                String dName = device.getName();
                // The battery is appended only when positive. For example, name "Band" with
                // battery 80 shows "Band\n80%", while battery 0 shows just "Band".
                if(device.getBattery()>0)
                    dName = dName+"\n"+device.getBattery()+"%";
                helper.setText(R.id.tv_mac_address, dName);

                helper.getView(R.id.ibtn_remove).setOnClickListener(new DeviceDisconnectListener(this,device));
            }
            // The confirm button is hidden on every row, whether or not a device is attached.
            helper.findView(R.id.btn_confirm).setVisibility(View.GONE);
        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
        }
    }

}
