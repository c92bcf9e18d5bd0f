/*
 * Holds a label, a subtitle and a background resource for one editable-value row, and binds them
 * into the item_edit_value layout; the click listener is stored on the base item.
 */
package app.ui.item;

import app.keyboard.ItemClickListener;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EditValueItem extends BaseItem {
    public int backgroundRes = R.color.ala_item_bg;
    public String label;
    public String subtitle;

    /**
     * subtitle is not set here, so it stays null until assigned, and the value view then shows
     * empty text.
     */
    public EditValueItem(String label, int backgroundRes, ItemClickListener listener) {
        this.backgroundRes = backgroundRes;
        this.label = label;
        this.listener = listener;
    }

    public static class EditValueBinder extends ListenerItemBinder<EditValueItem> {
        @Override
        public int getLayoutId() {
            return R.layout.item_edit_value;
        }

        @Override
        public void convert(BaseViewHolder holder, EditValueItem data) {
            holder.setBackgroundResource(R.id.layout_item, data.backgroundRes);
            holder.setText(R.id.tv_title, data.label);
            holder.setText(R.id.tv_value, data.subtitle);
        }
    }

}
