/*
 * Header row with a title and up to four icon slots, each shown only when its text resource id is
 * non-zero and coloured by its selected flag. The binder registers ic_1 to ic_4 as child click
 * targets and turns a tap into a slot number from 1 to 4, which goes to listener2. Unlike
 * ListenerItemBinder, onClick here does not call the item's listener field.
 */
package app.ui.item;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class IconItem extends BaseItem {

    public String title;

    /**
     * String resource ids for icons 1 to 4; 0 hides that icon.
     */
    public int text1 = 0;
    public int text2 = 0;
    public int text3 = 0;
    public int text4 = 0;

    /**
     * When true, the icon uses ala_icon_hit instead of ala_text_content; applied only on API 23
     * and above.
     */
    public boolean selected1 = false;
    public boolean selected2 = false;
    public boolean selected3 = false;
    public boolean selected4 = false;

    /**
     * Receives slot numbers 1 to 4 from icon taps; when null, taps are ignored.
     */
    public IconClickListener listener2;

    /**
     * All text ids stay 0, so this header shows no icons.
     */
    public IconItem(String title) {
        this.title = title;
    }

    /**
     * Shows only the first icon; text1 must be a string resource id, or 0 to hide it.
     */
    public IconItem(String title, int text1, IconClickListener listener2) {
        this.title = title;
        this.text1 = text1;
        this.listener2 = listener2;
    }

    /**
     * The position passed here is the icon slot from 1 to 4, not the adapter position.
     */
    public interface IconClickListener {
        void onIconClick(int position);
    }

    public static class IconItemBinder extends QuickItemBinder<IconItem> {

        public IconItemBinder() {
            // Only these ids are reported to onChildClick, so other views in the row never reach
            // listener2.
            addChildClickViewIds(R.id.ic_1, R.id.ic_2, R.id.ic_3, R.id.ic_4);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_header;
        }

        @Override
        public void convert(BaseViewHolder holder, IconItem data) {
            // A null or empty title shows as blank text.
            holder.setText(R.id.tv_title, TextUtils.isEmpty(data.title) ? "" : data.title);

            //icon1
            if (data.text1 != 0) {
                holder.setText(R.id.ic_1, data.text1);
                holder.setVisible(R.id.ic_1, true);

                // Context.getColor needs API 23; on older devices the icon keeps the colour from
                // the layout or from an earlier binding of a recycled row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.setTextColor(R.id.ic_1, getContext().getColor(data.selected1 ? R.color.ala_icon_hit : R.color.ala_text_content));
            } else {
                holder.setVisible(R.id.ic_1, false);
            }

            //icon2
            if (data.text2 != 0) {
                holder.setText(R.id.ic_2, data.text2);
                holder.setVisible(R.id.ic_2, true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.setTextColor(R.id.ic_2, getContext().getColor(data.selected2 ? R.color.ala_icon_hit : R.color.ala_text_content));
            } else {
                holder.setVisible(R.id.ic_2, false);
            }

            //icon3
            if (data.text3 != 0) {
                holder.setText(R.id.ic_3, data.text3);
                holder.setVisible(R.id.ic_3, true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.setTextColor(R.id.ic_3, getContext().getColor(data.selected3 ? R.color.ala_icon_hit : R.color.ala_text_content));
            } else {
                holder.setVisible(R.id.ic_3, false);
            }

            //icon4
            if (data.text4 != 0) {
                holder.setText(R.id.ic_4, data.text4);
                holder.setVisible(R.id.ic_4, true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.setTextColor(R.id.ic_4, getContext().getColor(data.selected4 ? R.color.ala_icon_hit : R.color.ala_text_content));
            } else {
                holder.setVisible(R.id.ic_4, false);
            }
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, IconItem data, int position) {
            super.onClick(holder, view, data, position);
        }

        @Override
        public void onChildClick(BaseViewHolder holder, View view, IconItem data, int position) {
            int viewId = view.getId();

            // Example: a tap on ic_3 yields 3; any other id leaves -1 and no listener is called.
            int position2 = -1;
            if (viewId == R.id.ic_1) {
                position2 = 1;
            } else if (viewId == R.id.ic_2) {
                position2 = 2;
            } else if (viewId == R.id.ic_3) {
                position2 = 3;
            } else if (viewId == R.id.ic_4) {
                position2 = 4;
            }

            if (position2 != -1 && data.listener2 != null)
                data.listener2.onIconClick(position2);
        }
    }

}
