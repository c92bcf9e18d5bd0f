package app.ui.item;

import com.chad.library.adapter.base.binder.QuickItemBinder;

/**
 * Binder for items of any type: each subclass gives its row layout and casts the item itself in
 * convert.
 */
public abstract class BaseBinder extends QuickItemBinder<Object> {

    @Override
    public abstract int getLayoutId();

}
