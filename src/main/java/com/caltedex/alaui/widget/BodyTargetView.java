package com.caltedex.alaui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Body target ring: the current value (innerRadius) against the target (outerRadius), whose
 * double is diameter. Modes 0 and 1 (weight units) draw a 240-degree gauge arc, other modes a
 * full ring. ringColors holds two colour resource ids: the value arc, then the track. Set the
 * fields, then call invalidate().
 */
public class BodyTargetView extends View {
    public double diameter;
    public double innerRadius;
    public double outerRadius;
    public int mode;
    public int[] ringColors;
    public Paint trackPaint, valuePaint;
    public RectF arcBounds = new RectF();

    public BodyTargetView(Context context) {
        super(context);
        initPaints();
    }

    public BodyTargetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BodyTargetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ringColors == null || ringColors.length < 2 || diameter <= 0) {
            return;
        }
        valuePaint.setColor(ContextCompat.getColor(getContext(), ringColors[0]));
        trackPaint.setColor(ContextCompat.getColor(getContext(), ringColors[1]));
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        trackPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        arcBounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);

        // the value as a share of the target, 0 to 1
        float fraction = (float) Math.max(0, Math.min(1, innerRadius * 2.0 / diameter));
        float startAngle = (mode == 0 || mode == 1) ? 150f : -90f;
        float sweep = (mode == 0 || mode == 1) ? 240f : 360f;
        canvas.drawArc(arcBounds, startAngle, sweep, false, trackPaint);
        if (fraction > 0) {
            canvas.drawArc(arcBounds, startAngle, sweep * fraction, false, valuePaint);
        }
    }
}
