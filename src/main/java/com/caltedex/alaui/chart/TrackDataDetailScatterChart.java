/*
 * A scatter view that plots cadence samples as circles at x = list index, colored by how close
 * each sample is to `max`. `init` creates five empty data sets, z1 to z5, each with a fixed color.
 * `addCadenceEntry` puts a sample into one of them and tracks the lowest and highest entries.
 * `setCadenceData` clears all five sets, re-adds a whole list, then installs the axis formatter
 * and marker for the given resolution. Call `setMax` first, since the bands are read while entries
 * are added.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.chart.axis.ScaledIntAxisFormatter;
import app.util.FormatUtils;
import app.text.StringFormats;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.marker.AlaHourMarker;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class TrackDataDetailScatterChart extends ScatterChart {
    /**
     * The value that the band thresholds are fractions of, and also the y-axis top set on each
     * add.
     */
    public int max = 200;
    public Boolean canTouch = true;
    public float downX, downY;
    public Context context;
    /**
     * Entry with the lowest and highest y seen since the last `setCadenceData`; null until a
     * nonzero value has been added.
     */
    public Entry minEntry;
    public Entry maxEntry;
    public AlaHourMarker marker;
    public int pointerId = -1;

    public final void init(Context context) {
        this.context = context;
        FormatUtils.initChart(this);

        getAxisLeft().setAxisMinimum(0);

        // Set order matters, because `addCadenceEntry` picks a set by index: index 0 (z1) takes
        // the highest band.
        ScatterData dataSet = new ScatterData(
                createZoneDataSet("z1", ContextCompat.getColor(context, R.color.ala_cadence_1)),
                createZoneDataSet("z2", ContextCompat.getColor(context, R.color.ala_cadence_2)),
                createZoneDataSet("z3", ContextCompat.getColor(context, R.color.ala_cadence_3)),
                createZoneDataSet("z4", ContextCompat.getColor(context, R.color.ala_cadence_4)),
                createZoneDataSet("z5", ContextCompat.getColor(context, R.color.ala_cadence_5)));
        setData(dataSet);
    }

    public final ScatterDataSet createZoneDataSet(String label, int color) {
        ScatterDataSet dataSet = new ScatterDataSet(new ArrayList<Entry>(), label);
        dataSet.setDrawValues(false);
        dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        dataSet.setScatterShapeSize(20);
        dataSet.setColors(new int[]{color});
        return dataSet;
    }

    /**
     * Zero is skipped, with its index left as a gap. With max 200, 185 goes to index 0, 150 to 1,
     * 100 to 2, 60 to 3 and 50 to 4. Values above max still land in index 0, and negatives land in
     * index 4.
     */
    public void addCadenceEntry(int minutes, float value) {
        if (value == 0) {
            return;
        }

        // zone index by share of the max value
        int zoneIndex;
        if (value >= max * 0.9) {
            zoneIndex = 0;
        } else if (value >= max * 0.7) {
            zoneIndex = 1;
        } else if (value >= max * 0.5) {
            zoneIndex = 2;
        } else if (value >= max * 0.3) {
            zoneIndex = 3;
        } else {
            zoneIndex = 4;
        }

        Entry entry = new Entry(minutes, value);
        if (minEntry == null) {
            minEntry = entry;
        }
        if (maxEntry == null) {
            maxEntry = entry;
        }

        // On a tie the newer entry replaces the stored one, so both ends track the latest sample
        // with that y.
        minEntry = minEntry.getY() < entry.getY() ? minEntry : entry;
        maxEntry = maxEntry.getY() > entry.getY() ? maxEntry : entry;

        ScatterDataSet dataSet = (ScatterDataSet) ((ScatterData) getData()).getDataSetByIndex(zoneIndex);
        // The data's aggregates are not refreshed here; `setCadenceData` calls `notifyDataChanged`
        // once after its loop, so a direct caller must do the same.
        dataSet.addEntry(entry);

        getAxisLeft().setAxisMaximum(max);
    }

    /**
     * Any exception while clearing or adding, such as a null element failing to unbox, is logged
     * and ends the loop early. The formatter and marker are still installed after that, and the
     * entries already added stay.
     */
    public void setCadenceData(List<Float> list, int resolution) {
        minEntry = null;
        maxEntry = null;
        try {
            for (int j = 0; j < ((ScatterData) getData()).getDataSetCount(); j++) {
                ((ScatterDataSet) ((ScatterData) getData()).getDataSetByIndex(j)).clear();
            }
            for (int i = 0; i < list.size(); i++) {
                addCadenceEntry(i, list.get(i));
            }
            ((ScatterData) getData()).notifyDataChanged();
        } catch (Exception e) {
            StringFormats.logException(e, StringFormats.newBuilder("setCadence error: "));
        }

        getXAxis().setValueFormatter(new ScaledIntAxisFormatter(resolution));
        marker = new AlaHourMarker(context);
        marker.setResolution(resolution);
        setMarker(marker);
    }

    public TrackDataDetailScatterChart(Context context) {
        super(context);
        init(context);
    }

    public TrackDataDetailScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrackDataDetailScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCanTouch(Boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Same direction test as the bar chart: a mostly horizontal drag keeps the parent from
     * intercepting, a vertical one lets it, and an unreadable coordinate (-1) keeps the gesture
     * here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canTouch) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pointerId = MotionEventCompat.getPointerId(ev, 0);
                    float downX = FormatUtils.getPointerX(ev, pointerId);
                    if (downX != -1) {
                        this.downX = downX;
                    }
                    float downY = FormatUtils.getPointerY(ev, pointerId);
                    if (downY != -1) {
                        this.downY = downY;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = FormatUtils.getPointerX(ev, pointerId);
                    float moveY = FormatUtils.getPointerY(ev, pointerId);
                    if (this.downX != -1 && moveX != -1 && this.downY != -1 && moveY != -1) {
                        float distanceX = Math.abs(moveX - this.downX);
                        float distanceY = Math.abs(moveY - this.downY);
                        if (distanceX > distanceY) {
                            super.requestDisallowInterceptTouchEvent(true);
                        } else {
                            super.requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        super.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }

            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Passes the view height to the marker before drawing and logs any drawing exception instead
     * of throwing it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (marker != null) {
                marker.setChartHeight(getHeight());
            }
            super.onDraw(canvas);
        } catch (Exception e) {
            StringFormats.logException(e, StringFormats.newBuilder("TrackDataDetailScatterChart draw error: "));
        }
    }
}
