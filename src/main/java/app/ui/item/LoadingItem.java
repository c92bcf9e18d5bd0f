/*
 * A placeholder list row that inflates the loading layout; its binder sets nothing, so the row
 * shows only what item_loading contains.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LoadingItem extends BaseItem {

    public static class LoadingItemProvider extends ListenerItemBinder<LoadingItem> {
        @Override
        public int getLayoutId() {
            return R.layout.item_loading;
        }

        @Override
        public void convert(BaseViewHolder helper, LoadingItem data) {

        }
    }
}
