/*
 * Toggles whether the stored EffectivenessItem shows its effectiveness content when any report
 * item is clicked, then asks the adapter to rebind only the achievement row.
 */
package app.profile;

import android.view.View;

import app.ui.item.BaseItem;
import app.ui.item.EffectivenessItem;
import app.keyboard.ItemClickListener;

import com.caltedex.alaui.fragment.SportReportFragment;

public class ReportItemClickListener implements ItemClickListener {
    public final SportReportFragment fragment;
    public final EffectivenessItem itemFilter;

    public ReportItemClickListener(SportReportFragment fragment, EffectivenessItem itemFilter) {
        this.fragment = fragment;
        this.itemFilter = itemFilter;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        // An achievementIndex of -1 skips both the toggle and the refresh, so clicks do nothing in
        // that case.
        if (fragment.achievementIndex != -1) {
            itemFilter.effectivenessVisible = !itemFilter.effectivenessVisible;
            fragment.adapter.notifyItemChanged(fragment.achievementIndex, 1);
        }
    }
}
