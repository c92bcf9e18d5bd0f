/*
 * Chart selection listener that shows one point's elevation gain and loss in two data cells, and
 * restores all six summary cells when the selection clears. It reads the per-point rows from the
 * item's elevationRows, indexed by the highlighted X, and uses the converter only for its context,
 * to fetch the unit string.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import app.text.StringFormats;

public class ElevationChartListener implements OnChartValueSelectedListener {
    /**
     * Holds both the summary values and the per-point rows; both are read when an event arrives,
     * so later changes to the item show up.
     */
    public final TrackDataItem data;
    public final TrackDataItem.TrackDataConverter converter;
    public final CircleDataView gainView;
    public final CircleDataView lossView;
    public final CircleDataView cellView2;
    public final CircleDataView cellView3;
    public final CircleDataView cellView4;
    public final CircleDataView cellView5;

    @Override
    public void onNothingSelected() {
        // Restores the cells from values[0] to values[5], the same slots that
        // TrackDataItem.setValues fills.
        gainView.setValue(data.values[0]);
        lossView.setValue(data.values[1]);
        cellView2.setValue(data.values[2]);
        cellView3.setValue(data.values[3]);
        cellView4.setValue(data.values[4]);
        cellView5.setValue(data.values[5]);
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // X is truncated to an int index, e.g. 3.0 reads row 3; each row must hold both keys as
        // numeric text, or the parse below throws.
        String gain = data.elevationRows.get((int) highlight.getX()).get("WalkElevGain");
        String loss = data.elevationRows.get((int) highlight.getX()).get("WalkElevLoss");
        float gainV = Float.parseFloat(gain);
        float lossV = Float.parseFloat(loss);

        // A value of zero shows "- -"; any other value is formatted with no decimals and followed
        // by the floor unit.
        String gainText = "- -";
        if (gainV != 0) {
            StringBuilder builder = new StringBuilder();
            StringFormats.appendFormat("%.0f", new Object[]{gainV}, builder, " ");
            gainText = builder.append(converter.getContext().getString(R.string.universal_unit_floor)).toString();
        }
        gainView.setValue(gainText);

        String lossText = "- -";
        if (lossV != 0) {
            StringBuilder builder = new StringBuilder();
            StringFormats.appendFormat("%.0f", new Object[]{lossV}, builder, " ");
            lossText = builder.append(converter.getContext().getString(R.string.universal_unit_floor)).toString();
        }
        // Only the gain and loss cells change on selection; the other four keep what they showed.
        lossView.setValue(lossText);
    }

    public ElevationChartListener(
        TrackDataItem.TrackDataConverter converter,
        TrackDataItem item,
        CircleDataView gainView, CircleDataView lossView,
        CircleDataView cellView2, CircleDataView cellView3,
        CircleDataView cellView4, CircleDataView cellView5
    ) {
        this.converter = converter;
        data = item;
        this.gainView = gainView;
        this.lossView = lossView;
        this.cellView2 = cellView2;
        this.cellView3 = cellView3;
        this.cellView4 = cellView4;
        this.cellView5 = cellView5;
    }

}
