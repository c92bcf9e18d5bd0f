/*
 * Binder base that, after the default click handling, forwards a row click with its view, item and
 * position to the item's listener when one is set.
 */
package app.ui.item;

import android.view.View;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class ListenerItemBinder<D extends BaseItem> extends QuickItemBinder<D> {

    @Override
    public void onClick(BaseViewHolder holder, View view, D data, int position) {
        super.onClick(holder, view, data, position);
        if (data.listener != null)
            data.listener.onItemClick(view, data, position);
    }

}
