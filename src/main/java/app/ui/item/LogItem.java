/*
 * Row model and binder for one log message: the item stores the text and an optional click
 * listener, and the binder writes the text into the item_device_log row on each bind.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.keyboard.ItemClickListener;

public class LogItem extends BaseItem {

    public String message;

    public LogItem(String message,  ItemClickListener  l) {
        this.message = message;
        this.listener = l;
    }

    public static class LogItemConverter extends BaseBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_device_log;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            LogItem item = (LogItem)o;
            baseViewHolder.setText(R.id.tv_message, item.message);
        }
    }
}
