/*
 * Draws concentric gradient arcs for a list of RingProgressItem objects. setData copies the items.
 * updateRings, also run on every size change, stores a square in each item's bounds. onDraw sweeps
 * each arc from the top by its share of sweepAngle times animatedFraction. When setData gets a
 * duration, a ValueAnimator runs from 0 to 1 with listener objects constructed around this view.
 */
package com.caltedex.alaui.widget.ring_progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.widget.ringprogress.RingProgressAnimatorListener;
import app.widget.ringprogress.RingProgressItem;
import app.widget.ringprogress.RingProgressUpdateListener;

/**
 * Concentric progress rings, the first item outermost, each starting at the top and running
 * clockwise over its share of sweepAngle. There is room for four rings; ringSpacing is the step
 * from one ring to the next. animatedFraction (0 to 1) scales every ring while animator runs.
 */
public class RingProgress extends View {
    public ValueAnimator animator;
    /**
     * updateRings overwrites each item's bounds. onDraw skips items whose bounds are null, for
     * example items added here directly before the next updateRings call.
     */
    public List<RingProgressItem> ringItems = new ArrayList<>();
    /**
     * Square of the outermost ring's centre line.
     */
    public RectF ringBounds = new RectF();
    public float ringSpacing;
    public float ringWidth;
    public float ringWidthScale = 0.8f;
    /**
     * Stays 1 unless setData starts an animation, so rings otherwise draw at full length.
     */
    public float animatedFraction = 1f;
    /**
     * Degrees the tracks and full progress cover. With 270, 100 % fills three quarters of a
     * circle.
     */
    public int sweepAngle = 360;
    public boolean corner;
    public boolean backgroundRing;
    public int backgroundRingColor;
    public Paint ringPaint, backgroundPaint;
    public Matrix gradientMatrix = new Matrix();

    public RingProgress(Context context) {
        super(context);
        initPaints();
    }

    public RingProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RingProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * Round ends on the arcs when true.
     */
    public void setCorner(boolean corner) {
        this.corner = corner;
        invalidate();
    }

    /**
     * Shows (or hides) a full-length track in the given colour behind each ring.
     */
    public void setBackgroundRing(boolean show, int color) {
        backgroundRing = show;
        backgroundRingColor = color;
        invalidate();
    }

    /**
     * Ring thickness as a share of ringSpacing.
     */
    public void setRingWidthScale(float scale) {
        ringWidthScale = scale;
        updateRings();
    }

    /**
     * Replaces the rings and grows them from nothing over durationMs; 0 draws them at once.
     */
    public void setData(List<RingProgressItem> items, int durationMs) {
        // The items are copied into this list, so later changes to the caller's list don't reach
        // the view.
        ringItems.clear();
        ringItems.addAll(items);
        updateRings();
        // Stops a previous animation before a new one resets animatedFraction to 0.
        if (animator != null) {
            animator.cancel();
        }
        if (durationMs > 0) {
            animatedFraction = 0f;
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(durationMs);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new RingProgressUpdateListener(this));
            animator.addListener(new RingProgressAnimatorListener(this));
            animator.start();
        } else {
            animatedFraction = 1f;
            invalidate();
        }
    }

    /**
     * Lays out ringBounds from the view size and gives each ring its square, one ringSpacing
     * inside the one before.
     */
    public void updateRings() {
        // Side of the largest square inside the padding; negative space becomes 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size < 0) {
            size = 0;
        }
        // Half the square split into four steps. A 400 px square gives a spacing of 50 and, at
        // scale 0.8, a ring width of 40.
        ringSpacing = size / 2f / 4f;
        ringWidth = ringSpacing * ringWidthScale;
        // Centres the square in the padded area, then moves in by half a stroke so the outer
        // ring's stroke stays inside. In the example, ringBounds is 360 px across.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + ringWidth / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + ringWidth / 2f;
        ringBounds.set(left, top, left + size - ringWidth, top + size - ringWidth);
        for (int i = 0; i < ringItems.size(); i++) {
            // Ring i is inset by i × spacing on each side. In the example that gives 360, 260, 160
            // and 60 px for indices 0 to 3; index 4 would be −40 and is skipped when drawn.
            float inset = ringSpacing * i;
            ringItems.get(i).bounds = new RectF(ringBounds.left + inset, ringBounds.top + inset,
                    ringBounds.right - inset, ringBounds.bottom - inset);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRings();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Round caps reach half a stroke beyond each arc end.
        Paint.Cap cap = corner ? Paint.Cap.ROUND : Paint.Cap.BUTT;
        ringPaint.setStrokeCap(cap);
        ringPaint.setStrokeWidth(ringWidth);
        backgroundPaint.setStrokeCap(cap);
        backgroundPaint.setStrokeWidth(ringWidth);
        backgroundPaint.setColor(backgroundRingColor);
        for (RingProgressItem item : ringItems) {
            RectF bounds = item.bounds;
            // Collapsed squares are skipped, such as the fifth and later items, or every ring
            // while the view size is 0.
            if (bounds == null || bounds.width() <= 0) {
                continue;
            }
            if (backgroundRing) {
                // The track always spans the whole sweepAngle, whatever the progress.
                canvas.drawArc(bounds, -90, sweepAngle, false, backgroundPaint);
            }
            // Progress clamped to 0–100, times sweepAngle, times the animation fraction. For
            // example, 75 % of 360 halfway through the animation gives 135 degrees.
            float sweep = sweepAngle * Math.max(0, Math.min(100, item.progress)) / 100f * animatedFraction;
            if (sweep <= 0) {
                continue;
            }
            // startColor sits at 0 and endColor at the arc's share of a full turn (135 degrees
            // gives 0.375), so the colour change spans only the drawn arc. The 0.001 floor keeps
            // the second stop above the first.
            SweepGradient gradient = new SweepGradient(bounds.centerX(), bounds.centerY(),
                    new int[]{item.startColor, item.endColor}, new float[]{0f, Math.max(sweep / 360f, 0.001f)});
            // SweepGradient starts at the 3 o'clock position, so rotating it −90 degrees about the
            // centre lines its start up with the arc's start at the top.
            gradientMatrix.setRotate(-90, bounds.centerX(), bounds.centerY());
            gradient.setLocalMatrix(gradientMatrix);
            ringPaint.setShader(gradient);
            canvas.drawArc(bounds, -90, sweep, false, ringPaint);
        }
    }
}
