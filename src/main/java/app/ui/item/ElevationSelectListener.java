/*
 * Drives six circle views of an elevation card. With nothing selected, all six show the summary
 * strings in data.values. On selection, the WalkElevGain and WalkElevLoss strings of the row at
 * the highlighted x are parsed and shown in the first two views, and the other four keep their
 * text.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

public class ElevationSelectListener implements OnChartValueSelectedListener {
    private final TrackDataCandleItem.TrackDataCandleBinder host;
    private final CircleDataView firstView, secondView, thirdView, fourthView, fifthView, sixthView;
    private final TrackDataCandleItem data;

    public ElevationSelectListener(TrackDataCandleItem.TrackDataCandleBinder host, TrackDataCandleItem data
            , CircleDataView firstView, CircleDataView secondView, CircleDataView thirdView, CircleDataView fourthView, CircleDataView fifthView, CircleDataView sixthView) {
        this.host = host;
        this.data = data;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
    }

    @Override
    public void onNothingSelected() {
        firstView.setValue(data.values[0]);
        secondView.setValue(data.values[1]);
        thirdView.setValue(data.values[2]);
        fourthView.setValue(data.values[3]);
        fifthView.setValue(data.values[4]);
        sixthView.setValue(data.values[5]);
    }

    @Override
    public void onValueSelected(Entry e, Highlight highlight) {
        // The truncated x value must be a valid index into dataRows. A missing key or non-numeric
        // text makes parseFloat throw.
        float walkElevGain = Float.parseFloat(data.dataRows.get((int) highlight.getX()).get("WalkElevGain"));
        float walkElevLoss = Float.parseFloat(data.dataRows.get((int) highlight.getX()).get("WalkElevLoss"));
        // Zero shows the "- -" placeholder. Other values are rounded to whole floors, e.g. 3.6
        // becomes "4" plus the floor unit.
        firstView.setValue(walkElevGain == 0 ? "- -" : String.format("%.0f", walkElevGain) + " " + host.getContext().getString(R.string.universal_unit_floor));
        secondView.setValue(walkElevLoss == 0 ? "- -" : String.format("%.0f", walkElevLoss) + " " + host.getContext().getString(R.string.universal_unit_floor));
    }
}
