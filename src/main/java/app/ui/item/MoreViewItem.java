/*
 * A row that only carries a click listener: its provider inflates item_more_view and binds nothing
 * from the item.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.keyboard.ItemClickListener;

public class MoreViewItem extends BaseItem {
    public static class MoreViewItemProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_more_view;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            MoreViewItem item = (MoreViewItem) data;
        }

    }

    public MoreViewItem(ItemClickListener l) {
        listener = l;
    }

}
