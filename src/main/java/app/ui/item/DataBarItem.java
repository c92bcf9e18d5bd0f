/*
 * Describes one labelled bar row (colour, icon text, title, value and unit) and binds it into
 * item_bar_data. Either constructor fills the fields. The first looks up the title, icon and
 * colour from a ShowData chosen by a type number. The second takes the title and icon directly and
 * keeps the default red colour.
 */
package app.ui.item;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.caltedex.alalib.bean.ShowData;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.BarView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.text.StringFormats;
import app.util.FormatUtils;
public class DataBarItem extends BaseItem {
    public int color = Color.RED;
    public String title;
    public String icon;
    public String value;
    public String unit;

    @Override
    public int getType() {
        // Every DataBarItem reports 1 here, whichever constructor built it.
        return 1;
    }

    public static class DataBarItemProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_bar_data;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            DataBarItem item = (DataBarItem) data;
            try {
                BarView barView = helper.getView(R.id.bar);
                barView.setColor(item.color);
                // The icon string is set as text on R.id.ic, so it is shown as characters.
                helper.setText(R.id.ic, item.icon);
                helper.setText(R.id.tv_summary_title, item.title);
                helper.setText(R.id.tv_value, item.value);
                helper.setText(R.id.tv_unit, item.unit);
            } catch (Exception e) {
                // Errors while binding, such as a missing view, are logged and swallowed, and any
                // fields set before the failure stay on screen.
                StringFormats.logException(e, StringFormats.newBuilder("convert ItemDataBar error: "));
            }
        }
    }

    /**
     * Here type picks the ShowData passed to FormatUtils.getShowData. It is unrelated to
     * getType(). Title, icon and colour all come from that ShowData; its colour is a resource, resolved here.
     */
    public DataBarItem(int type, Context context, String value, String unit) {
        ShowData data = FormatUtils.getShowData(context, type);
        title = data.getTitleLimit();
        icon = data.getIcon();
        color = ContextCompat.getColor(context, data.getColor());
        this.value = value;
        this.unit = unit;
    }

    /**
     * Leaves color at Color.RED, since nothing here assigns it.
     */
    public DataBarItem(String title, String icon, String value, String unit) {
        this.title = title;
        this.icon = icon;
        this.value = value;
        this.unit = unit;
    }

}
