/*
 * Item click handler for the product screen that ignores which view, item or index was tapped and
 * starts scanning with the rower UUID model through DeviceProductV2Activity.startScanning.
 */
package app.fitness.callback;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.activity.DeviceProductV2Activity;
import pack.caltedex.fitness.model.UuidModel;

public class ProductRowerClickListener implements ItemClickListener {

  public final DeviceProductV2Activity activity;

  public ProductRowerClickListener(DeviceProductV2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, BaseItem item, int index) {
    DeviceProductV2Activity.startScanning(activity, UuidModel.getRowerModel());
  }

}
