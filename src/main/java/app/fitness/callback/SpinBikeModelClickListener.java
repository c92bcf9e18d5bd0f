/*
 * On any item click, starts scanning on the product screen for the spin-bike model from UuidModel.
 * View, item and position are ignored, so every item behaves alike.
 */
package app.fitness.callback;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.activity.DeviceProductV2Activity;
import pack.caltedex.fitness.model.UuidModel;

public class SpinBikeModelClickListener implements ItemClickListener {

    public final DeviceProductV2Activity activity;

    public SpinBikeModelClickListener(DeviceProductV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        DeviceProductV2Activity.startScanning(this.activity, UuidModel.getSpinBikeModel());
    }
}
