/*
 * Writes the picked entry's y value, followed by the item's unit label, into R.id.tv_value of the
 * bound row.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

import app.text.StringFormats;

public class ValueTextSelectListener implements OnChartValueSelectedListener {

    public final BaseViewHolder holder;
    public final CadenceChartItem item;

    public ValueTextSelectListener(CadenceChartItem.CadenceChartProvider provider, BaseViewHolder helper, CadenceChartItem data) {
        holder = helper;
        item = data;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        float value = e.getY();
        // Whole values drop the decimal part, and others keep one decimal with an English dot:
        // 12.0 becomes "12", and 12.34 becomes "12.3".
        String labelText = value % 1 == 0 ? String.valueOf((int) value) : String.format(Locale.ENGLISH, "%.1f", value);
        holder.setText(R.id.tv_value, StringFormats.newBuilder(labelText).append(item.unitLabel).toString());
    }

    /**
     * Clearing the selection leaves the last shown value in place.
     */
    @Override
    public void onNothingSelected() {
    }
}
