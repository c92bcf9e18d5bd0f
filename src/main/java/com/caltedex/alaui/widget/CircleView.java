/*
 * Draws an anti-aliased filled circle centred in the view. It starts grey and is recoloured from a
 * colour resource by setColorId, which invalidates so onDraw repaints. Every constructor builds
 * the paint before any colour change.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Small filled circle used as a legend dot. Without a size from the layout it measures 10dp.
 */
public class CircleView extends View {
    public Paint paint;
    /**
     * Field initialisers run before the constructor body, so initPaint already sees grey here.
     */
    public int color = Color.GRAY;

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setColorId(@ColorRes int colorRes) {
        color = ContextCompat.getColor(getContext(), colorRes);
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 10dp in pixels is only a preferred size. resolveSize keeps it under an AT_MOST spec when
        // it fits, caps it otherwise, and replaces it under an exact spec.
        int size = (int) (10 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side, so a non-square view still gets a round dot that fits.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
