/*
 * Title and value pair shown as one list row. The constructor also stores a click listener in the
 * inherited field, and the binder copies both strings into the title and value views of the
 * item_title_value layout.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.keyboard.ItemClickListener;

public class TitleValueItem extends BaseItem{

    public String title;
    public String value;

    public TitleValueItem(String title, String value, ItemClickListener listener) {
        this.title = title;
        this.value = value;
        this.listener = listener;
    }

    public static class TitleValueItemBinder extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_title_value;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            // The cast assumes the adapter routes only TitleValueItem objects to this binder.
            TitleValueItem item = (TitleValueItem)data;
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_value, item.value);
        }
    }
}
