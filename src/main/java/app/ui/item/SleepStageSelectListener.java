/*
 * Fills six labels of a sleep chart row. When a bar is picked, the first four labels show the four
 * durations stored in that bar's data row. When the selection clears, all six return to the item's
 * summary strings in model.values.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import app.util.FormatUtils;
public class SleepStageSelectListener implements OnChartValueSelectedListener {

    public final TrackDataCandleItem model;
    public final CircleDataView deepView;
    public final CircleDataView lightView;
    public final CircleDataView activityView;
    public final CircleDataView sleepView;
    public final CircleDataView extraView1;
    public final CircleDataView extraView2;


    /**
     * The provider argument is not kept. Only the item and the six views are stored.
     */
    public SleepStageSelectListener(TrackDataCandleItem.TrackDataCandleBinder provider,
                             TrackDataCandleItem model,
                             CircleDataView view0, CircleDataView view1,
                             CircleDataView view2, CircleDataView view3,
                             CircleDataView view4, CircleDataView view5) {
        this.model = model;
        this.deepView = view0;
        this.lightView = view1;
        this.activityView = view2;
        this.sleepView = view3;
        this.extraView1 = view4;
        this.extraView2 = view5;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // (int) h.getX() indexes model.dataRows. Each row must hold all four keys as integer strings,
        // or Integer.valueOf throws NumberFormatException.
        int deep = Integer.valueOf(model.dataRows.get((int) h.getX()).get("DeepSecond"));
        int light = Integer.valueOf(model.dataRows.get((int) h.getX()).get("LightSecond"));
        int activity = Integer.valueOf(model.dataRows.get((int) h.getX()).get("ActivitySecond"));
        int sleep = Integer.valueOf(model.dataRows.get((int) h.getX()).get("SleepSecond"));
        // A zero duration shows as "- -", and any other value is passed to
        // FormatUtils.formatDuration. extraView1 and extraView2 are not changed by a selection,
        // only restored when it clears.
        deepView.setValue(deep == 0 ? "- -" : FormatUtils.formatDuration(deep));
        lightView.setValue(light == 0 ? "- -" : FormatUtils.formatDuration(light));
        activityView.setValue(activity == 0 ? "- -" : FormatUtils.formatDuration(activity));
        sleepView.setValue(sleep == 0 ? "- -" : FormatUtils.formatDuration(sleep));
    }

    @Override
    public void onNothingSelected() {
        // model.values needs at least six entries, one per view, or this throws
        // ArrayIndexOutOfBoundsException.
        deepView.setValue(model.values[0]);
        lightView.setValue(model.values[1]);
        activityView.setValue(model.values[2]);
        sleepView.setValue(model.values[3]);
        extraView1.setValue(model.values[4]);
        extraView2.setValue(model.values[5]);
    }
}
