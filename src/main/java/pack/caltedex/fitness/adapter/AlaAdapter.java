/*
 * Registers the sports binder on the library adapter, so ItemFitnessSports entries in the item
 * list render through SportsItemProvider.
 */
package pack.caltedex.fitness.adapter;

import java.util.List;

import pack.caltedex.fitness.item.ItemFitnessSports;

public class AlaAdapter extends com.caltedex.alaui.adapter.AlaAdapter {
    public AlaAdapter(List<Object> items) {
        super(items);
        addItemBinder(ItemFitnessSports.class, new ItemFitnessSports.SportsItemProvider());
    }
}
