/*
 * Shows the x, y and z readings for a selected chart point in three text views of a row holder. It
 * clears those views when nothing is selected.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class TripleValueSelectionListener implements OnChartValueSelectedListener {
    public final GForceData dataSource;
    public final BaseViewHolder holder;

    /**
     * The GForceHolder argument is not kept. Only the data source and the row's view holder are
     * stored.
     */
    public TripleValueSelectionListener(GForceData.GForceHolder holder, GForceData dataSource, BaseViewHolder viewHolder) {
        this.dataSource = dataSource;
        this.holder = viewHolder;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Entry x is divided by labelDate to get the list index, so an x of 40 with a labelDate of
        // 20 gives index 2. A fractional result truncates toward zero.
        int index = (int) (e.getX() / dataSource.labelDate);
        String strX = String.valueOf(dataSource.xValues.get(index));
        String strY = String.valueOf(dataSource.yValues.get(index));
        String strZ = String.valueOf(dataSource.zValues.get(index));

        holder.setText(R.id.tv_value_X, strX + "");
        holder.setText(R.id.tv_value_Y, strY + "");
        holder.setText(R.id.tv_value_Z, strZ + "");
    }

    @Override
    public void onNothingSelected() {
        holder.setText(R.id.tv_value_X, "");
        holder.setText(R.id.tv_value_Y, "");
        holder.setText(R.id.tv_value_Z, "");
    }
}
