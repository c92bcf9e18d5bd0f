/*
 * Extends the BLE scan screen to show a firmware update. It reads saveName and the update
 * description from the intent, then fills a two-column list with an icon row, the description and
 * a warning row whose click is handled by DeviceOtaItemClickListener.
 */
package pack.caltedex.fitness.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AlaLog;
import app.ui.item.IconItem;
import app.ui.item.MessageItem;
import app.ui.item.WarningItem;

import com.caltedex.alaui.adapter.AlaAdapter;

import java.util.ArrayList;
import java.util.List;

import app.fitness.callback.DeviceOtaItemClickListener;

import pack.caltedex.fitness.R;

public class DeviceOtaV2Activity extends DeviceBleV2Activity {
    public List<Object> updateItems;
    public RecyclerView updateList;
    public AlaAdapter updateAdapter;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_device_ble;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.firmware_update);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getExtras().getString("token");
        // saveName selects which saved device address the inherited scan callback matches against.
        saveName = getIntent().getExtras().getString("saveName");
        updateDescription = getIntent().getExtras().getString("updateDescription");

        updateItems = new ArrayList<>();
        // This is the same RecyclerView as the parent's deviceList; the layout manager is set on
        // it again here.
        updateList = findViewById(R.id.deviceList);
        updateList.setLayoutManager(new GridLayoutManager(this, 2));
        updateAdapter = new AlaAdapter(updateItems);

        AlaLog.logWarn("DeviceInfoV2Activity getUpdateInfo ");
        updateItems.clear();
        updateList.setAdapter(updateAdapter);

        // The order of the items sets the rows: the icon, then the description, then the warning
        // row with the update icon and the primary button colour.
        updateItems.add(new IconItem(getString(R.string.native_link_device)));
        // updateDescription is null when the extra is absent, and MessageItem receives it as it
        // is.
        updateItems.add(new MessageItem(updateDescription));
        updateItems.add(new WarningItem(getString(R.string.native_link_device), R.drawable.ic_update_firmware, getResources().getColor(R.color.btn_solid_primary), new DeviceOtaItemClickListener(this)));
    }
}
