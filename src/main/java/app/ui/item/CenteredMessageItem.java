/*
 * Shows a single centred message line in the item_message layout, with a partial rebind for when
 * only the text changes.
 */
package app.ui.item;

import android.view.Gravity;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CenteredMessageItem extends BaseItem {
    public String message;

    public static class CenteredMessageItemProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_message;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            CenteredMessageItem centeredMessageItem = (CenteredMessageItem) data;
            TextView tv = helper.getView(R.id.tv_message);
            // Gravity is set on every full bind. The payload path below does not reapply it and
            // relies on an earlier full bind.
            tv.setGravity(Gravity.CENTER);
            tv.setText(centeredMessageItem.message);
        }

        @Override
        public void convert(BaseViewHolder helper, Object data, List payloads) {
            CenteredMessageItem centeredMessageItem = (CenteredMessageItem) data;
            for (Object object : payloads) {
                // Each payload is unboxed as an Integer, so a payload of another type throws
                // ClassCastException. Values other than 1 are ignored and leave the view
                // untouched.
                switch ((int) object) {
                    // payload 1: only the message text changed
                    case 1:
                        TextView tv = helper.getView(R.id.tv_message);
                        tv.setText(centeredMessageItem.message);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public CenteredMessageItem(String message) {
        this.message = message;
    }

}
