/*
 * Sports action listener for ItemFitnessSports that only keeps a reference to the HomeFragment; it
 * declares no methods itself.
 */
package app.fitness.listener;

import pack.caltedex.fitness.fragment.HomeFragment;
import pack.caltedex.fitness.item.ItemFitnessSports;

public class HomeFitnessSportsListener implements ItemFitnessSports.SportsActionListener {

    public final HomeFragment fragment;

    public HomeFitnessSportsListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

}
