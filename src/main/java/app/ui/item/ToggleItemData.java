/*
 * Describes one row with a title, an optional hint line, a background and a toggle state, and
 * binds them to item_toggle_button. Each constructor sets the title plus at most one of bgColor or
 * hitText. The other field keeps its default, so the hint stays hidden unless the third
 * constructor gets non-empty text.
 */
package app.ui.item;

import android.annotation.SuppressLint;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.togglebutton.ToggleButton;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ToggleItemData extends BaseItem {
    public String title;
    public boolean checked;
    /**
     * Must be a resource id, since convert passes it to setBackgroundResource rather than using it
     * as a color int.
     */
    public int bgColor = R.color.ala_item_bg;
    public String hitText = "";

    public ToggleItemData(String title) {
        this.title = title;
    }

    public ToggleItemData(String title, int bgColor) {
        this.title = title;
        this.bgColor = bgColor;
    }

    public ToggleItemData(String title, String hitText) {
        this.title = title;
        this.hitText = hitText;
    }

    public static class ToggleItemHolder extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_toggle_button;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void convert(BaseViewHolder baseViewHolder, Object object) {
            ToggleItemData data = (ToggleItemData) object;
            baseViewHolder.setBackgroundResource(R.id.layout_item, data.bgColor);
            baseViewHolder.setText(R.id.tv_title, data.title);
            // hitText must not be null, since equals is called on it. tv_hit is hidden when
            // hitText is empty.
            if (!data.hitText.equals("")) {
                baseViewHolder.setVisible(R.id.tv_hit, true);
                baseViewHolder.setText(R.id.tv_hit, data.hitText);
            } else {
                baseViewHolder.setGone(R.id.tv_hit, true);
            }
            ToggleButton toggleButton = baseViewHolder.findView(R.id.tv_toolbar);
            // Set from data on every bind, so a reused row shows this item's state rather than the
            // previous one's.
            toggleButton.setToggleStatus(data.checked);
        }
    }
}
