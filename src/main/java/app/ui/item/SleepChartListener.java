/*
 * Chart selection listener for a TrackDataItem. On selection it parses four second counts from the
 * picked row and shows each one as a formatted duration. When the selection is cleared, it
 * restores six circle views from the item's values array. The two extra views change only on
 * clear.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import app.util.FormatUtils;
public class SleepChartListener implements OnChartValueSelectedListener {

    /**
     * Reads four second counts from the elevationRows row at highlight.getX(). A missing key or a
     * non-numeric value makes Integer.valueOf throw.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // The row at the truncated highlight x is fetched once per key. An x of 3.9 reads the row
        // at index 3.
        int deepValue = Integer.valueOf(sleepItem.elevationRows.get((int) highlight.getX()).get("DeepSecond"));
        int lightValue = Integer.valueOf(sleepItem.elevationRows.get((int) highlight.getX()).get("LightSecond"));
        int activityValue = Integer.valueOf(sleepItem.elevationRows.get((int) highlight.getX()).get("ActivitySecond"));
        int sleepValue = Integer.valueOf(sleepItem.elevationRows.get((int) highlight.getX()).get("SleepSecond"));

        // A count of 0 shows "- -". Any other count goes through FormatUtils.formatDuration.
        deepView.setValue(deepValue == 0 ? "- -" : FormatUtils.formatDuration(deepValue));
        lightView.setValue(lightValue == 0 ? "- -" : FormatUtils.formatDuration(lightValue));
        activityView.setValue(activityValue == 0 ? "- -" : FormatUtils.formatDuration(activityValue));
        sleepView.setValue(sleepValue == 0 ? "- -" : FormatUtils.formatDuration(sleepValue));

    }

    @Override
    public void onNothingSelected() {
        // values[0] to values[5] are restored in constructor order: deep, light, activity, sleep,
        // then the two extra views.
        deepView.setValue(sleepItem.values[0]);
        lightView.setValue(sleepItem.values[1]);
        activityView.setValue(sleepItem.values[2]);
        sleepView.setValue(sleepItem.values[3]);
        dataView4.setValue(sleepItem.values[4]);
        dataView5.setValue(sleepItem.values[5]);
    }

    public final CircleDataView deepView;
    public final TrackDataItem sleepItem;
    public final CircleDataView lightView;
    public final CircleDataView activityView;
    public final CircleDataView sleepView;
    public final CircleDataView dataView4;
    public final CircleDataView dataView5;
    /**
     * The converter argument is accepted but not stored.
     */
    public SleepChartListener(TrackDataItem.TrackDataConverter trackDataConverter, TrackDataItem sleepItem, CircleDataView deepView, CircleDataView lightView, CircleDataView activityView, CircleDataView sleepView, CircleDataView dataView4, CircleDataView dataView5) {
        this.sleepItem = sleepItem;
        this.deepView = deepView;
        this.lightView = lightView;
        this.activityView = activityView;
        this.sleepView = sleepView;
        this.dataView4 = dataView4;
        this.dataView5 = dataView5;
    }
}
