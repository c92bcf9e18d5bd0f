/*
 * Draws a bar chart whose renderer adds a labelled shape between each pair of marked positions,
 * showing the largest absolute bar value seen since the previous mark. initChart swaps in
 * WtBarRenderer after the shared chart setup. setBarValues hands that renderer the bar and mark
 * entry lists it reads in drawExtras. The renderer suppresses the library's own value text and
 * highlight drawing, so these markers are the only annotations. Above API level M the shape is an
 * oval tinted by the value's band; otherwise it is a red downward arrow.
 */
package com.caltedex.alaui.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.util.FormatUtils;
import app.text.StringFormats;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class AlaWtBarChart extends BarChart {

    public AlaWtBarChart(Context context) {
        super(context);
        initChart(context);
    }

    public AlaWtBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public AlaWtBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart(context);
    }

    public final void initChart(Context context) {

        FormatUtils.initChart(this);

        setBorderWidth(0);

        getXAxis().setAvoidFirstLastClipping(true);

        setData(new BarData());

        // setBarValues casts mRenderer to WtBarRenderer, so every constructor path must make this
        // replacement before that method is called.
        mRenderer = new WtBarRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * barEntries must hold at least as many items as markEntries, because drawExtras reads both at
     * the same index. A shorter list throws there, and the exception is logged with no markers
     * drawn.
     */
    public void setBarValues(BarData data, List<BarEntry> barEntries, List<BarEntry> markEntries) {
        setData(data);
        WtBarRenderer renderer = (WtBarRenderer) mRenderer;
        renderer.markEntries = markEntries;
        renderer.barEntries = barEntries;
        ((BarData)getData()).notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public static class WtBarRenderer extends BarChartRenderer {

        public List<BarEntry> barEntries;
        public List<BarEntry> markEntries;

        /**
         * Scratch lists rebuilt on every drawExtras call. They hold the indices of the non-zero
         * marks and, at the same position, the peak value reached up to that mark.
         */
        public List<Integer> markIndices;
        public List<Float> markValues;
        public float arrowGap;
        public float arrowHeight;
        public float arrowWidth;
        public float labelOffset;
        public Paint textPaint;
        public float textSize;

        public Path arrowPath;
        public RectF ovalBounds;

        public AlaWtBarChart chart;

        /**
         * Running peak of absolute bar values. It is reset to 0 right after each mark is recorded.
         */
        public float maxValue;

        public WtBarRenderer(AlaWtBarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
            this.chart = chart;

            markIndices = new ArrayList<>();
            markValues = new ArrayList<>();
            arrowGap = Utils.convertDpToPixel(3);
            arrowHeight = Utils.convertDpToPixel(6);
            arrowWidth = Utils.convertDpToPixel(6);
            labelOffset = Utils.convertDpToPixel(12);
            textSize = 10;

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(Utils.convertDpToPixel(textSize));
            textPaint.setTextAlign(Paint.Align.CENTER);

            arrowPath = new Path();

            ovalBounds = new RectF();
        }

        /**
         * These empty overrides stop the library from drawing per-bar value text and tap
         * highlights.
         */
        @Override
        public void drawValue(Canvas canvas, String valueText, float x, float y,
                              int color) {
            // do nothing
        }

        @Override
        public void drawHighlighted(Canvas canvas, Highlight[] indices) {
        }

        @Override
        public void drawValues(Canvas canvas) {
        }

        /**
         * Draws one marker spanning from the left mark's pixel position to the right mark's, with
         * the right end raised by labelOffset. It then writes value with two decimals and the m/s²
         * suffix, centered between the two points.
         */
        public final void drawMarker(int left, Entry leftEntry, int right, Entry rightEntry, Transformer trans,
                                Paint paint, Canvas canvas, float value){
            MPPointD leftPoint = trans.getPixelForValues(left, leftEntry.getY());
            float x1 = (float) leftPoint.x;
            float y1 = (float) leftPoint.y;

            MPPointD rightPoint = trans.getPixelForValues(right, rightEntry.getY());
            float x2 = (float) rightPoint.x;
            float y2 = (float) (rightPoint.y - labelOffset);

            // The band lookup picks the first threshold the value reaches, starting from the top.
            // For example, 2.5 and 2 give Bar7, 0.8 gives Bar4, and anything below 0.02, including
            // negatives, is transparent.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                int color;
                if (value >= 2) {
                    color = ContextCompat.getColor(chart.getContext(), R.color.ala_wt_test_Bar7);
                } else if (value >= 1.3F) {
                    color = ContextCompat.getColor(chart.getContext(), R.color.ala_wt_test_Bar6);
                } else if(value >= 1){
                    color = ContextCompat.getColor(chart.getContext(), R.color.ala_wt_test_Bar5);
                } else if(value >= 0.75F){
                    color = ContextCompat.getColor(chart.getContext(), R.color.ala_wt_test_Bar4);
                } else if(value >= 0.5F){
                    color = ContextCompat.getColor(chart.getContext(), R.color.ala_wt_test_Bar3);
                } else if(value >= 0.1F){
                    color = ContextCompat.getColor(chart.getContext(), R.color.ala_wt_test_Bar2);
                } else if(value >= 0.02F){
                    color = ContextCompat.getColor(chart.getContext(), R.color.ala_wt_test_Bar1);
                } else {
                    color = ContextCompat.getColor(chart.getContext(), R.color.transparent);
                }

                paint.setColor(color);
                // The oval's box runs from the left point to the raised right point, so its size
                // follows the distance and height difference between the two marks.
                ovalBounds.left = x1;
                ovalBounds.top = y1;
                ovalBounds.right = x2;
                ovalBounds.bottom = y2;
                canvas.drawOval(ovalBounds, paint);

            } else {
                paint.setColor(Color.parseColor("#ff0000"));

                // The triangle points down, with its tip arrowGap above the raised right point and
                // its base arrowHeight higher and arrowWidth wide.
                arrowPath.reset();
                arrowPath.moveTo(x2, y2 - arrowGap);
                arrowPath.lineTo(x2 - (arrowWidth/2), y2 - arrowGap - arrowHeight);
                arrowPath.lineTo(x2 + (arrowWidth/2), y2 - arrowGap - arrowHeight);
                arrowPath.close();
                canvas.drawPath(arrowPath, paint);
            }

            paint.setColor(ContextCompat.getColor(chart.getContext(), R.color.ala_text_title));
            // The text baseline sits halfway between y1 and y2, pushed down by half the arrow
            // height.
            canvas.drawText(String.format("%.2f",value)+"m/s²",
                    (x1 + x2)/2, (y1 + y2 + arrowHeight)/2, paint);

        }

        @Override
        public void drawExtras(Canvas canvas) {
            super.drawExtras(canvas);

            // Any exception while drawing markers, such as from null or too-short lists, is logged
            // and the rest of the frame still draws.
            try{

                Paint paint = textPaint;
                Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);

                markIndices.clear();
                markValues.clear();

                // collect the marked positions with the peak bar value since the previous mark
                for (int i = 0; i < markEntries.size(); i++) {
                    // Example: bar Y values 1, -3, 2, 0.5 with mark Y values 5, 0, 0, 4 give
                    // markIndices 0 and 3 and markValues 1 and 3, because the peak of |y| from
                    // index 1 to 3 is 3.
                    maxValue = Math.max(maxValue, Math.abs(barEntries.get(i).getY()));
                    if(markEntries.get(i).getY() != 0){
                        markIndices.add(i);
                        markValues.add(maxValue);
                        maxValue = 0;
                    }

                }

                // A marker needs a pair of marks, so fewer than two non-zero marks draws nothing.
                // Pair m uses the peak recorded at its right mark, so in the example above one
                // marker spans 0 to 3 and is labelled 3.00m/s².
                if (markIndices.size() > 1) {
                    for (int m = 0; m < markIndices.size() - 1; m++) {
                        int left = markIndices.get(m);
                        Entry leftEntry = markEntries.get(markIndices.get(m));

                        int right = markIndices.get(m + 1);
                        Entry rightEntry = markEntries.get(markIndices.get(m +1));

                        float value = markValues.get(m + 1);

                        drawMarker(left, leftEntry, right, rightEntry, trans, paint, canvas, value);

                    }
                }
            } catch (Exception e){
                StringFormats.logException(WtBarRenderer.class, new StringBuilder(), e);
            }

        }
    }

    /**
     * Swaps in new data without touching the renderer's bar and mark lists, so the markers keep
     * using the lists from the last setBarValues call.
     */
    public void setWtEntry(BarData data){
        setData(data);
        invalidate();
    }
}
