/*
 * Callback for a click on a list item, giving its view and position.
 */
package app.keyboard;

import android.view.View;

import app.ui.item.BaseItem;

public interface ItemClickListener {
    void onItemClick(View view, BaseItem item, int position);
}
