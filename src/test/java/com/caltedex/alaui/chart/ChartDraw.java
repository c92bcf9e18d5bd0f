package com.caltedex.alaui.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** Lays a chart out at a fixed size and draws it once, as a screen would; records selections. */
final class ChartDraw {
    private ChartDraw() {
    }

    static void draw(View chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
    }

    /** Keeps the last selected entry. */
    static final class Selection implements OnChartValueSelectedListener {
        Entry entry;
        boolean cleared;

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            entry = e;
        }

        @Override
        public void onNothingSelected() {
            cleared = true;
        }
    }
}
