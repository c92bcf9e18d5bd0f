/*
 * Draws a heart-rate gauge: six 45-degree wedges, one per zone, sweep clockwise from the lower
 * left, with a needle, an inner gradient band and the beat count in the middle. hr is placed
 * inside zoneBounds to give a needle angle. Wedges before that angle are drawn opaque, the wedge
 * it falls in is partly filled, and later wedges are faint. MyView's measure pass calls initPaints
 * to build the paints, gradients and animator. onDraw then paints into an offscreen layer, where
 * ringPaint in CLEAR mode cuts the hollow centre and the gaps between wedges.
 */
package pack.caltedex.fitness.widget.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.ui.anim.HrAnimatorListener;
import pack.caltedex.fitness.R;

import java.util.Arrays;

public class HrDashboard extends MyView {
    public Paint arcPaint, textPaint, needlePaint, arcStrokePaint, ringPaint;
    public RectF innerRect, outerRect;
    public Path needlePath;
    public int[] zoneColors = {
            R.color.fairBlue, R.color.fairGreen, R.color.fairYellow, R.color.fairOrange, R.color.fairRed, R.color.peakRed
    };
    public RadialGradient[] zoneGradients = new RadialGradient[6];
    /**
     * Zone upper bounds, read as ascending. onDraw uses indices 0 to 5, so six entries are needed.
     */
    public int[] zoneBounds = FormatUtils.heartRateZonesByAge(30);
    private static final int zones = 6;
    /**
     * hr drives the needle and wedges; bpm is only the printed number.
     */
    public int hr = 0, bpm;
    public PorterDuffXfermode clearMode;
    public ValueAnimator animator = new ValueAnimator();

    public HrDashboard(Context context) {
        super(context);
    }

    public HrDashboard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HrDashboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPaints() {
        arcStrokePaint = getPaintAnti();
        arcStrokePaint.setStrokeWidth(dp2px(5f));
        arcPaint = getPaintAnti();
        textPaint = getPaintAnti();
        textPaint.setColor(getColorCompat(R.color.baseGrey));
        textPaint.setTextSize(dp2px(45f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        needlePaint = getPaintAnti();
        needlePaint.setStyle(Paint.Style.FILL);
        needlePaint.setColor(getColorCompat(R.color.baseGrey));
        innerRect = new RectF();
        outerRect = new RectF();
        needlePath = new Path();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // width falls back to 100 because RadialGradient rejects a radius that is not positive.
        for (int i = 0; i < zones; i++) {
            if (width <= 0) width = 100;
            zoneGradients[i] = new RadialGradient(centerX, centerY, (float) width / 2f, Color.TRANSPARENT, getColorCompat(zoneColors[i]), Shader.TileMode.CLAMP);
        }
        ringPaint = new Paint();
        ringPaint.setStrokeWidth(dp2px(2f));
        ringPaint.setXfermode(clearMode);
        animator = new ValueAnimator();
        animator.setDuration(500);
        animator.addUpdateListener(new HrAnimatorListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (width > height) {
                width = height;
                halfWidth = width/2f;
                centerX = width / 2;
            }
            if (height > width) {
                height = width;
                centerY = height / 2;
            }
            // The offscreen layer confines the CLEAR strokes to the gauge's own pixels instead of
            // punching through to the window.
            int check = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            int arcPadding = dp2px(20);
            int arcCircumference = (int) halfWidth - arcPadding;
            int arcThickness = dp2px(20);
            int arcStrokeWidth = dp2px(2);
            int innerCircumference = arcCircumference - arcThickness - (arcStrokeWidth * 2);
            int ringThickness = (int) (arcThickness * 1.5);
            outerRect.set(centerX - arcCircumference, centerY - arcCircumference, centerX + arcCircumference, centerY + arcCircumference);
            innerRect.set(centerX - innerCircumference, centerY - innerCircumference, centerX + innerCircumference, centerY + innerCircumference);
            int z, angle;
            if (hr < zoneBounds[0]) {
                z = 0;
            } else if (hr < zoneBounds[1]) {
                z = 1;
            } else if (hr < zoneBounds[2]) {
                z = 2;
            } else if (hr < zoneBounds[3]) {
                z = 3;
            } else if (hr < zoneBounds[4]) {
                z = 4;
            } else {
                z = 5;
            }
            // hr is placed linearly within its zone's 45 degrees. With bounds starting 100, 120,
            // 140, an hr of 130 is in zone 2: (10 / 20) * 45 = 22.5, truncated to 22, plus 90
            // gives 112, so nz is 2.
            if (z == 0) {
                angle = (int) (((float) hr / zoneBounds[0]) * 45f);
            } else {
                angle = (int) (((float) (hr - zoneBounds[z - 1]) / (zoneBounds[z] - zoneBounds[z - 1])) * 45f) + (z * 45);
            }
            // Above zoneBounds[5] the angle passes 270, nz reaches 6 or more, and every wedge is
            // drawn opaque.
            int nz = angle / 45;
            for (int i = 0; i < zones; i++) {
                // Arcs run clockwise from three o'clock, so 135 is the lower left and the six
                // wedges end at 405, the lower right.
                int sa = 135 + (i * 45);
                arcPaint.setColor(getColorCompat(zoneColors[i]));
                if (i > nz) {
                    arcPaint.setAlpha(100);
                    canvas.drawArc(outerRect, sa, 45, true, arcPaint);
                } else if (i == nz) {
                    arcPaint.setAlpha(100);
                    canvas.drawArc(outerRect, sa, 45, true, arcPaint);
                    arcPaint.setAlpha(255);
                    canvas.drawArc(outerRect, sa, angle % 45, true, arcPaint);
                } else {
                    arcPaint.setAlpha(255);
                    canvas.drawArc(outerRect, sa, 45, true, arcPaint);
                }
            }
            // useCenter made the wedges pie slices; clearing this disk leaves a band arcThickness
            // wide.
            canvas.drawCircle(centerX, centerY, arcCircumference - arcThickness, ringPaint);
            arcStrokePaint.setAlpha(255);
            for (int i = 0; i <= nz; i++) {
                if (i >= zoneColors.length) continue;
                int sa = 135 + (i * 45);
                arcStrokePaint.setShader(zoneGradients[i]);
                if (i == nz) {
                    // The current zone fades in with progress through it: 22 of 45 degrees gives
                    // alpha 124.
                    int alpha = 255 * (angle % 45) / 45;
                    arcStrokePaint.setAlpha(alpha);
                } else {
                    arcStrokePaint.setAlpha(255);
                }
                canvas.drawArc(innerRect, sa, 45, true, arcStrokePaint);
            }
            // Eight 2dp cleared lines, turned 45 degrees each time, cut gaps on every wedge
            // boundary; the turns total 360, which restores the canvas orientation.
            for (int i = 0; i < 8; i++) {
                canvas.drawLine(0, centerY, centerX, centerY, ringPaint);
                canvas.rotate(45, centerX, centerY);
            }
            // The path points straight down, at 90 degrees, so turning it by angle plus 45 aims it
            // at 135 plus angle, where the filled arc ends.
            angle += 45;
            canvas.rotate(angle, centerX, centerY);
            needlePath.moveTo(centerX, height - arcPadding);
            needlePath.lineTo(centerX - dp2px(3f), centerY);
            needlePath.lineTo(centerX + dp2px(3f), centerY);
            needlePath.close();
            canvas.drawPath(needlePath, needlePaint);
            canvas.rotate(-angle, centerX, centerY);
            canvas.drawCircle(centerX, centerY, innerCircumference - ringThickness, ringPaint);
            drawBpmText(canvas);
            canvas.restoreToCount(check);
        } catch (Exception e) {
            AlaLog.printLog(Log.ERROR, HrDashboard.class.getSimpleName(), "onDraw: " + e.getMessage());
        }
    }

    public final void drawBpmText(Canvas canvas) {
        textPaint.setTextSize(dp2px(40f));
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Subtracting half of top plus bottom centres the digits vertically, rather than placing
        // their baseline at the centre.
        float ty = innerRect.centerY() - ((fontMetrics.top + fontMetrics.bottom) / 2f);
        String bpmString = bpm + "";
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(bpmString, centerX, ty, textPaint);
        textPaint.setTextSize(dp2px(20f));
        // The label gap is a quarter of the centre's y, so it grows with the view.
        canvas.drawText("BPM", centerX, ty + (innerRect.centerY() / 4f), textPaint);
    }

    public void updateZones(int restHr, int maxHr) {
        // invalidate must run on the UI thread, while setHr's postInvalidate may be called from
        // any thread.
        zoneBounds = FormatUtils.heartRateZonesByReserve(maxHr, restHr);
        invalidate();
        log("HRR: " + Arrays.toString(zoneBounds));
    }

    public void setHr(int hr) {
        this.hr = hr;
        postInvalidate();
    }

    public void setMHr(int age) {
        zoneBounds = FormatUtils.heartRateZonesByAge(age);
        invalidate();
        log("MHR: " + Arrays.toString(zoneBounds));
    }
}
