/*
 * Horizontal scrolling ruler for picking a number between minValue and maxValue. Ticks slide under
 * a fixed centre line, and the value under that line is reported to an OnValueChangeListener.
 * Values are worked in tenths, with step stored as tenths per tick. offset is the ticks' pixel
 * shift, running from 0 at minValue down to minOffset at maxValue. Dragging feeds
 * updateScrollPosition; lifting the finger calls snapToTick and may start a Scroller fling, which
 * computeScroll plays back through the same two methods.
 */
package pack.caltedex.fitness.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.util.AlaLog;

public class RulerView extends View {
    public Paint labelPaint, tickPaint, indicatorPaint;
    public VelocityTracker velocityTracker;
    public Scroller scroller;
    public int lastTouchX, scrollDelta;
    public int viewWidth, minOffset;
    /**
     * These are defaults before setRange, and the constructor replaces the tick sizes with pixel
     * values. tickCount stays 0 until setRange, so no ticks are drawn before then.
     */
    public float value = 50, maxValue = 200, minValue = 100, step = 1,
            tickSpacing = 12, tickStrokeWidth = 4, majorTickLength = 420,
            midTickLength = 30, minorTickLength = 17, labelGap = 10, labelHeight, offset, labelTextSize = 30;
    public int tickCount, minFlingVelocity, tickColor = Color.WHITE, labelColor = Color.WHITE, indicatorColor = Color.parseColor("#F0B9FF");
    public OnValueChangeListener listener;
    public boolean fadeEdges = false;

    // Rounds to the nearest integer; no density scaling is applied.
    public static int dpToPx(float dp) {
        return (int) (dp * 1.0f + 0.5f);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scroller = new Scroller(context);
        tickSpacing = dpToPx(50);
        tickStrokeWidth = dpToPx(2);
        majorTickLength = dpToPx(100);
        midTickLength = dpToPx(60);
        minorTickLength = dpToPx(40);
        labelHeight = minorTickLength;
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        labelHeight = (fm.descent - fm.ascent);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(tickColor);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStrokeWidth(6);
        indicatorPaint.setColor(indicatorColor);
    }

    public void setRange(float selected, float min, float max, float step) {
        value = selected;
        maxValue = max;
        minValue = min;
        // Step becomes tenths per tick and is truncated, so steps must be multiples of 0.1 and at
        // least 0.1. For example, setRange(70, 40, 150, 0.5) gives step 5, 221 ticks, a minOffset
        // of minus 220 tick widths, and an offset of minus 60 tick widths, putting 70 under the
        // centre.
        this.step = (int) (step * 10);
        tickCount = (int) ((10 * maxValue - 10 * minValue) / this.step) + 1;
        minOffset = (int) (-(tickCount - 1) * tickSpacing);
        offset = ((min - value) / this.step) * tickSpacing * 10;
        invalidate();
        setVisibility(VISIBLE);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // The fling starts at x 0, and snapToTick has already set lastTouchX to 0, so each frame
        // moves by the difference between successive scroller positions. The final position snaps
        // instead.
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                scrollDelta = lastTouchX - scroller.getCurrX();
                snapToTick();
            } else {
                int x = scroller.getCurrX();
                scrollDelta = lastTouchX - x;
                updateScrollPosition();
                lastTouchX = x;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w > 0 && h > 0) {
            viewWidth = w;
        }
    }

    public final void updateScrollPosition() {
        // Subtracting the delta moves the ticks with the finger: a move to the right gives a
        // negative delta and a larger offset.
        this.offset -= scrollDelta;

        // Past either end the offset is pinned and any fling is stopped, so the ruler never
        // scrolls beyond minValue or maxValue.
        if (this.offset <= minOffset) {
            this.offset = minOffset;
            scrollDelta = 0;
            scroller.forceFinished(true);
        } else if (this.offset >= 0) {
            this.offset = 0;
            scrollDelta = 0;
            scroller.forceFinished(true);
        }

        // The value is the nearest tick times step in tenths. An offset of minus 3020 with spacing
        // 50 is 60.4 ticks, which rounds to 60, so with step 5 and min 40 the value is 70.
        this.value = (1f * Math.round(Math.abs(this.offset) / tickSpacing) * step) / 10 + minValue;

        if (listener != null) {
            listener.onValueChanged(this.value);
        }

        postInvalidate();
    }

    public final void snapToTick() {
        this.offset -= scrollDelta;

        if (this.offset <= minOffset) {
            this.offset = minOffset;
        } else if (this.offset >= 0) {
            this.offset = 0;
        }

        lastTouchX = 0;
        scrollDelta = 0;

        this.value = (1f * Math.round(Math.abs(this.offset) / tickSpacing) * step) / 10 + minValue;

        // Rebuilding offset from the rounded value lines the chosen tick up exactly under the
        // centre line.
        this.offset = 10 * (minValue - value) / step * tickSpacing;

        if (listener != null) {
            listener.onValueChanged(value);
        }

        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int centerX = viewWidth / 2;
            int color = 0;
            for (int i = 0; i < tickCount; i++) {
                // Tick i sits offset pixels from the centre plus i spacings; ticks outside the
                // view are skipped.
                float x = centerX + this.offset + tickSpacing * i;
                if (x < 0 || x > viewWidth) continue;
                float tickLength;
                if (i % 10 == 0) {
                    tickLength = majorTickLength;
                } else if (i % 5 == 0) {
                    tickLength = midTickLength;
                } else {
                    tickLength = minorTickLength;
                }
                // Ticks are centred vertically within the height of a long tick; every tenth tick
                // is long and labelled, and every fifth is medium.
                float startY = (majorTickLength / 2) - (tickLength / 2);
                float stopY = startY + tickLength;
                if (fadeEdges) {
                    // Opacity falls with the square of the distance from the centre: halfway to
                    // the edge gives a ratio of 0.5 and an alpha of 63.
                    float ratio = 1 - Math.abs(x - centerX) / centerX;
                    color = (int) (255 * ratio * ratio);
                    tickPaint.setAlpha(color);
                }
                canvas.drawLine(x, startY, x, stopY, tickPaint);
                if (i % 10 == 0) {
                    String label = String.valueOf((int) (minValue + i * step / 10));
                    if (fadeEdges) {
                        labelPaint.setAlpha(color);
                    }
                    canvas.drawText(label, x - labelPaint.measureText(label) / 2, tickLength + labelGap + labelHeight, labelPaint);
                }
            }
            canvas.drawLine(viewWidth / 2f, 0, viewWidth / 2f, majorTickLength, indicatorPaint);
        } catch (Exception e) {
            AlaLog.printLog(Log.VERBOSE, "RulerView", e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running fling and takes the finger position as the new
                // reference.
                scroller.forceFinished(true);
                lastTouchX = x;
                scrollDelta = 0;
                lastTouchX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollDelta = lastTouchX - x;
                updateScrollPosition();
                lastTouchX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last move is applied and snapped before the velocity is read. The tracker is
                // then recycled and cleared, so the next touch obtains a new one.
                scrollDelta = lastTouchX - x;
                snapToTick();
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only flings faster than the system minimum start the scroller, unbounded
                // horizontally; the ends are enforced in updateScrollPosition.
                if (Math.abs(velocityX) > minFlingVelocity) {
                    scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE,
                            Integer.MAX_VALUE, 0, 0);
                }
                return false;
            default:
                lastTouchX = x;
                return true;
        }
    }

    public interface OnValueChangeListener {
        /**
         * Called on every scroll step and again after each snap, with the value in the units
         * passed to setRange.
         */
        void onValueChanged(float selectedValue);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
