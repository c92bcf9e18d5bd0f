/*
 * Draws a pill-shaped track in the accent colour when on and a content colour when off, with a
 * white round knob at the right end when on and the left end when off. setToggleStatus only stores
 * the flag and invalidates. onDraw works out the colour and the knob position each time. The view
 * sets no click handling of its own.
 */
package com.caltedex.alaui.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;

/**
 * Switch-style toggle: a rounded track with a knob on the right when on, on the left when off.
 * It only shows the state it is given; the row it sits in handles the click.
 */
public class ToggleButton extends View {
    public boolean toggleOn;
    public Paint trackPaint, knobPaint;
    public RectF trackBounds = new RectF();

    public ToggleButton(Context context) {
        super(context);
        initPaints(context);
    }

    public ToggleButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ToggleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(0xFFFFFFFF);
    }

    public void setToggleStatus(boolean on) {
        toggleOn = on;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 48×28dp is a preferred size; an exact spec from the layout replaces it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        trackPaint.setColor(ContextCompat.getColor(getContext(),
                toggleOn ? R.color.colorAccent : R.color.ala_text_content_3));
        trackBounds.set(0, 0, w, h);
        // A corner radius of half the height makes both ends semicircles.
        canvas.drawRoundRect(trackBounds, h / 2f, h / 2f, trackPaint);
        // The knob radius is 0.4 of the height, leaving a tenth of the height free around it. At
        // 28 px high, the radius is 11.2 with a 2.8 px gap.
        float r = h / 2f - h / 10f;
        // The centre sits half a height in from the chosen end, so the knob is concentric with the
        // round track end. In a 48×28 view, x is 34 when on and 14 when off.
        float cx = toggleOn ? w - h / 2f : h / 2f;
        canvas.drawCircle(cx, h / 2f, r, knobPaint);
    }
}
