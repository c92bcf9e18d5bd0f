/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil:MPAndroidChart), which is not served here.
 * Only the members the app calls, under their real names; drawing is kept simple.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/** A chart with an x axis and a left and right y axis; draws axes, grid, limit lines and data. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    /**
     * The drag, scale and double-tap flags are only stored: this stub has no pan or zoom gestures,
     * while the library's touch listener reads them to move and scale the view.
     */
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDragXEnabled = true;
    protected boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    /**
     * Grid background, borders and border width are stored but never drawn here, unlike the
     * library, which paints them in its onDraw.
     */
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected float mBorderWidth = 1f;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
    }

    /** Sets the axis ranges from the data (or the custom minimum and maximum). */
    protected void calcMinMax() {
        boolean empty = mData.getEntryCount() == 0;
        mXAxis.calculate(empty ? 0f : mData.getXMin(), empty ? 1f : mData.getXMax());
        mAxisLeft.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.LEFT),
                empty ? 1f : mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.RIGHT),
                empty ? 1f : mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** Sets the content rectangle and the value-to-pixel mapping of both axes. */
    protected void prepareViewPort() {
        // Fixed margins (32dp, 20dp, 10dp, or 8 pixels) replace the library's offsets, which it
        // measures from axis label widths, the legend and the description.
        float side = Utils.convertDpToPixel(32f);
        float left = mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? side : 8f;
        float right = mAxisRight.isEnabled() ? side : 8f;
        float bottom = mXAxis.isEnabled() ? Utils.convertDpToPixel(20f) : 8f;
        mViewPortHandler.restrainViewPort(left, Utils.convertDpToPixel(10f), right, bottom);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // Ranges are recomputed on every draw, and the legend and description are never drawn,
        // unlike in the library.
        calcMinMax();
        prepareViewPort();
        drawAxes(canvas);
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            mRenderer.drawExtras(canvas);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
            mRenderer.drawValues(canvas);
        }
        drawMarkers(canvas);
    }

    /** The values an axis labels: steps of 1, 2 or 5 times a power of ten. */
    protected static float[] axisValues(AxisBase axis) {
        float range = axis.mAxisRange;
        if (range <= 0 || Float.isNaN(range) || Float.isInfinite(range)) {
            return new float[0];
        }
        double raw = range / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude
                : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        double first = Math.ceil(axis.mAxisMinimum / step) * step;
        int n = (int) Math.floor((axis.mAxisMaximum - first) / step) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    /** Axis lines, grid lines, labels and limit lines. */
    protected void drawAxes(Canvas canvas) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled()) {
            mAxisPaint.setColor(mXAxis.getTextColor());
            mAxisPaint.setTextSize(mXAxis.getTextSize());
            mAxisPaint.setTextAlign(Paint.Align.CENTER);
            if (mXAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(left, bottom, right, bottom, mAxisPaint);
            }
            for (float v : axisValues(mXAxis)) {
                MPPointD p = mLeftAxisTransformer.getPixelForValues(v, mAxisLeft.mAxisMinimum);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine((float) p.x, top, (float) p.x, bottom, mAxisPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    canvas.drawText(mXAxis.getFormattedLabel(v), (float) p.x, bottom + mXAxis.getTextSize() + 4f, mAxisPaint);
                }
            }
            for (LimitLine line : mXAxis.getLimitLines()) {
                MPPointD p = mLeftAxisTransformer.getPixelForValues(line.getLimit(), 0f);
                mAxisPaint.setColor(line.getLineColor());
                canvas.drawLine((float) p.x, top, (float) p.x, bottom, mAxisPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, left, right);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, right, left);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, float side, float other) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTextAlign(isLeft != inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(side, mViewPortHandler.contentTop(), side, mViewPortHandler.contentBottom(), mAxisPaint);
        }
        float textX = isLeft != inside ? side - 4f : side + 4f;
        for (float v : axisValues(axis)) {
            MPPointD p = trans.getPixelForValues(mXAxis.mAxisMinimum, v);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(Math.min(side, other), (float) p.y, Math.max(side, other), (float) p.y, mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(v), textX, (float) p.y, mAxisPaint);
            }
        }
        // Limit lines are drawn as bare lines in their color, without the label, width or dash
        // that the library applies.
        for (LimitLine line : axis.getLimitLines()) {
            MPPointD p = trans.getPixelForValues(mXAxis.mAxisMinimum, line.getLimit());
            mAxisPaint.setColor(line.getLineColor());
            canvas.drawLine(Math.min(side, other), (float) p.y, Math.max(side, other), (float) p.y, mAxisPaint);
        }
    }

    /** The entry nearest to the touch, by distance on screen, over all data sets. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        prepareViewPort();
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY());
                // Only the horizontal pixel distance counts and there is no distance cap, so any
                // tap with data picks an entry, whereas the library's highlighter also rejects
                // touches beyond a maximum highlight distance.
                double d = Math.abs(p.x - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                    best.setDraw((float) p.x, (float) p.y);
                }
            }
        }
        return best;
    }
}
