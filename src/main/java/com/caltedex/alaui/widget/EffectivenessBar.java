package com.caltedex.alaui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Horizontal bar filled from the left to a percent of its width, over the view's own background.
 */
public class EffectivenessBar extends View {
    public Paint paint;
    /**
     * 0 to 100; values outside are clamped when drawn.
     */
    public int progress;

    public EffectivenessBar(Context context) {
        super(context);
        initPaint();
    }

    public EffectivenessBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public EffectivenessBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the filled percent and the fill colour (a colour resource id).
     */
    public void setProgress(int percent, @ColorRes int colorRes) {
        progress = percent;
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int percent = Math.max(0, Math.min(100, progress));
        canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
    }
}
