package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

/**
 * The candle chart of the report rows: one set of candles whose bodies are filled with a vertical
 * gradient of the given colours, on a left axis fitted to the bodies. Touch handling, the date
 * marker and the body shapes are those of {@link TrackDataCandleChart}.
 */
public class AlaCandleChart extends TrackDataCandleChart {

    public AlaCandleChart(Context context) {
        super(context);
    }

    public AlaCandleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlaCandleChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the candles. The colours run from the top of the chart to the bottom; the bodies
     * keep the default shapes (corner radius 25 when open is above close, 15 otherwise).
     */
    public void setCandleData(List<CandleEntry> candles, int[] colors) {
        setSingleTrackData(candles, colors, -1);
    }
}
