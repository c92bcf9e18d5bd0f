/*
 * Shows one message line in item_message, underlined across its whole length when underlined is
 * set and as plain text otherwise. The second constructor also stores a click listener in the
 * inherited listener field.
 */
package app.ui.item;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import app.keyboard.ItemClickListener;
import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MessageItem extends BaseItem {
    public String message;
    public boolean underlined = false;

    public static class MessageItemProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_message;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            MessageItem messageItem = (MessageItem) data;
            if (messageItem.underlined) {
                TextView tv = helper.getView(R.id.tv_message);
                SpannableString content = new SpannableString(messageItem.message);
                // The span runs from 0 to the full length, so every character is underlined.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                tv.setText(content);
            } else {
                // Setting plain text replaces any earlier SpannableString, so a reused view loses
                // the underline.
                helper.setText(R.id.tv_message, messageItem.message);
            }
        }
    }

    public MessageItem(String message) {
        this.message = message;
    }

    public MessageItem(String message, ItemClickListener l) {
        this.message = message;
        listener = l;
    }

}
