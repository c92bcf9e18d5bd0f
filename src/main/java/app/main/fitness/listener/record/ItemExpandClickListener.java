/*
 * Expands or collapses a motion node in the weight-training list on every tap, with no type or
 * edit check. The node's adapter position is found at click time because expanding other nodes
 * shifts positions.
 */
package app.main.fitness.listener.record;

import android.view.View;

import pack.caltedex.fitness.fragment.record.WtListFragment;

public class ItemExpandClickListener implements View.OnClickListener {
    public final WtListFragment.MotionNodeProvider owner;
    public final WtListFragment.MotionNode item;

    public ItemExpandClickListener(WtListFragment.MotionNodeProvider owner, WtListFragment.MotionNode item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        WtListFragment fragment = owner.fragment;
        int expandPos = fragment.adapter.getItemPosition(item);
        fragment.adapter.expandOrCollapse(expandPos);
    }
}
