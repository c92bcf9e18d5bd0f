/*
 * Toggles the first record-settings switch when its item is tapped. It mirrors the new value into
 * the rest-idle item's checked flag, saves it as 1 or 0 under "Rest_Idle" in the private
 * "ala_setting" preferences, and redraws the row at restIdleIndex. For example, true becomes false
 * and is stored as 0.
 */
package app.fitness.listener;

import android.content.Context;
import android.view.View;

import pack.caltedex.fitness.fragment.SetRecordFragment;
import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;

public class IdleRestToggleListener implements ItemClickListener {
    public final SetRecordFragment fragment;

    public IdleRestToggleListener(SetRecordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(View view, BaseItem model, int pos) {
        final SetRecordFragment dlgConfig = fragment;
        dlgConfig.switchStates[0] = !dlgConfig.switchStates[0].booleanValue();
        dlgConfig.restIdleItem.checked = dlgConfig.switchStates[0];
        dlgConfig.getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE)
                .edit().putInt("Rest_Idle",dlgConfig.switchStates[0].booleanValue()?1:0).apply();
        dlgConfig.refreshItem(dlgConfig.restIdleIndex);
    }
}
