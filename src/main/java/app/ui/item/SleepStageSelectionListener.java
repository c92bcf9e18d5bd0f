/*
 * Updates a sleep-stage card's circle views when a chart point is selected or cleared. On
 * selection it looks up the record for the point's x index in the owner's sleepRecords and formats
 * four second counts as durations. It writes them into the first four views and leaves the last
 * two unchanged. On deselection it restores all six views from the owner's values array.
 */
package app.ui.item;

import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.util.FormatUtils;
public class SleepStageSelectionListener implements OnChartValueSelectedListener {
    public final SleepStageItem owner;
    public final CircleDataView deepView;
    public final CircleDataView lightView;
    public final CircleDataView activityView;
    public final CircleDataView sleepView;
    public final CircleDataView view4;
    public final CircleDataView view5;

    /**
     * The binder argument is not stored. The fifth and sixth views are kept in the fields named
     * view4 and view5.
     */
    public SleepStageSelectionListener(SleepStageItem.SleepStageItemBinder sleepStageItemBinder, SleepStageItem owner, CircleDataView view, CircleDataView view2, CircleDataView view3, CircleDataView view4, CircleDataView view5, CircleDataView view6) {
        this.owner = owner;
        this.deepView = view;
        this.lightView = view2;
        this.activityView = view3;
        this.sleepView = view4;
        this.view4 = view5;
        this.view5 = view6;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The record index is h.getX() truncated to an int. Each record must hold all four keys as
        // integer strings. A missing key or a non-numeric value throws NumberFormatException.
        int intDeep = Integer.valueOf(owner.sleepRecords.get((int) h.getX()).get("DeepSecond"));
        int intLight = Integer.valueOf(owner.sleepRecords.get((int) h.getX()).get("LightSecond"));
        int intActivity = Integer.valueOf(owner.sleepRecords.get((int) h.getX()).get("ActivitySecond"));
        int intSleep = Integer.valueOf(owner.sleepRecords.get((int) h.getX()).get("SleepSecond"));
        // A zero count shows "- -" instead of a duration, so a DeepSecond of "0" displays "- -".
        String strDeep = (intDeep != 0) ? FormatUtils.formatDuration(intDeep) : "- -";
        String strLight = (intLight != 0) ? FormatUtils.formatDuration(intLight) : "- -";
        String strActivity = (intActivity != 0) ? FormatUtils.formatDuration(intActivity) : "- -";
        String strSleep = (intSleep != 0) ? FormatUtils.formatDuration(intSleep) : "- -";

        deepView.setValue(strDeep);
        lightView.setValue(strLight);
        activityView.setValue(strActivity);
        sleepView.setValue(strSleep);
    }

    @Override
    public void onNothingSelected() {
        // Restores the text that the binder set from owner.values, so the card returns to its
        // summary after a point is deselected.
        deepView.setValue(owner.values[0]);
        lightView.setValue(owner.values[1]);
        activityView.setValue(owner.values[2]);
        sleepView.setValue(owner.values[3]);
        view4.setValue(owner.values[4]);
        view5.setValue(owner.values[5]);
    }
}
