/*
 * Toggles the second record-settings switch when its item is tapped. It mirrors the new value into
 * the auto-star item's checked flag, saves it as 1 or 0 under "wtStar_Auto" in the private
 * "ala_setting" preferences, and redraws the row at autoStarIndex. For example, false becomes true
 * and is stored as 1.
 */
package app.fitness.listener;

import android.content.Context;
import android.view.View;

import pack.caltedex.fitness.fragment.SetRecordFragment;
import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;

public class AutoStarToggleListener implements ItemClickListener {
    public final SetRecordFragment fragment;

    public AutoStarToggleListener(SetRecordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(View view, BaseItem model, int pos) {
        final SetRecordFragment dlgConfig = fragment;
        dlgConfig.switchStates[1] = !dlgConfig.switchStates[1].booleanValue();
        dlgConfig.autoStarItem.checked = dlgConfig.switchStates[1];
        dlgConfig.getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE)
                .edit().putInt("wtStar_Auto",dlgConfig.switchStates[1].booleanValue()?1:0).apply();
        dlgConfig.refreshItem(dlgConfig.autoStarIndex);
    }
}
