/*
 * Base for list items, holding a click listener for binders and a default type of 2.
 */
package app.ui.item;

import app.keyboard.ItemClickListener;

public abstract class BaseItem {

    //包含所有item中监听
    public ItemClickListener listener;

    public int getType() {
        return 2;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
