/*
 * Shows one message row, optionally with a background resource and a text colour, and restores the
 * view's own background and colours when an item sets neither.
 */
package app.ui.item;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.keyboard.ItemClickListener;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WarningItem extends BaseItem {

    public String message;
    /**
     * Zero in iconResId or textColor means keep the view's default, so a colour int of 0 cannot be
     * chosen.
     */
    public int iconResId = 0;
    public int textColor = 0;

    public WarningItem(String message, int iconResId, int color, ItemClickListener listener) {
        this.message = message;
        this.iconResId = iconResId;
        this.textColor = color;
        this.listener = listener;
    }

    /**
     * Leaves iconResId and textColor at 0, so the defaults are shown.
     */
    public WarningItem(String message, ItemClickListener listener) {
        this.message = message;
        this.listener = listener;
    }

    public static class WarningAdapter extends ListenerItemBinder<WarningItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_warning;
        }

        @Override
        public void convert(BaseViewHolder holder, final WarningItem data) {
            holder.setText(R.id.tv_message, data.message);
            TextView tv = holder.getView(R.id.tv_message);
            // The view's original background and text colours are saved in a tag on its first
            // bind, before any item changes them, so later rows reusing the view can put them
            // back.
            Object[] defaults = (Object[]) tv.getTag(R.id.tv_message);
            if (defaults == null) {
                defaults = new Object[]{tv.getBackground(), tv.getTextColors()};
                tv.setTag(R.id.tv_message, defaults);
            }
            if (data.iconResId != 0) {
                holder.setBackgroundResource(R.id.tv_message, data.iconResId);
            } else {
                tv.setBackground((Drawable) defaults[0]);
            }
            if (data.textColor != 0) {
                holder.setTextColor(R.id.tv_message, data.textColor);
            } else {
                tv.setTextColor((ColorStateList) defaults[1]);
            }
        }
    }
}
