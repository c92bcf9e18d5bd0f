/*
 * Expands or collapses a lap node in the weight-training list when it is tapped. It acts only when
 * the node's type is non-zero and the fragment allows editing sets; otherwise the tap does
 * nothing.
 */
package app.main.fitness.listener.record;

import android.view.View;

import pack.caltedex.fitness.fragment.record.WtListFragment;

public class ConditionalExpandClickListener implements View.OnClickListener {
    public final WtListFragment.LapNodeProvider owner;
    public final WtListFragment.LapNode item;

    public ConditionalExpandClickListener(WtListFragment.LapNodeProvider owner, WtListFragment.LapNode item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        if (item.type == 0) return;
        if (!owner.fragment.canEditSets())
            return;
        WtListFragment fragment = owner.fragment;
        // The position is looked up at click time because expanding or collapsing other nodes
        // shifts adapter positions.
        int expandPos = fragment.adapter.getItemPosition(item);
        fragment.adapter.expandOrCollapse(expandPos);
    }
}
