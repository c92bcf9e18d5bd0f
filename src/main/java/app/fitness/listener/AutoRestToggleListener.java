/*
 * Toggles the third record-settings switch when its item is tapped. It mirrors the new value into
 * the map-mode item's checked flag, saves it as 1 or 0 under "wtRest_Auto" in the private
 * "ala_setting" preferences, and redraws that row. For example, true becomes false and is stored
 * as 0.
 */
package app.fitness.listener;

import android.content.Context;
import android.view.View;

import pack.caltedex.fitness.fragment.SetRecordFragment;
import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;

public class AutoRestToggleListener implements ItemClickListener {
    public final SetRecordFragment fragment;

    public AutoRestToggleListener(SetRecordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(View view, BaseItem model, int pos) {
        final SetRecordFragment dlgConfig = fragment;
        dlgConfig.switchStates[2] = !dlgConfig.switchStates[2].booleanValue();
        dlgConfig.mapModeItem.checked = dlgConfig.switchStates[2];
        dlgConfig.getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE)
                .edit().putInt("wtRest_Auto",dlgConfig.switchStates[2].booleanValue()?1:0).apply();
        dlgConfig.refreshItem(dlgConfig.mapModeIndex);
    }
}
