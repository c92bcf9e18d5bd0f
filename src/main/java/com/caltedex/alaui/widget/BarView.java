/*
 * Draws a horizontal pill-shaped bar, a filled rectangle with a circle at each end, whose color
 * starts red and can be changed through setColor.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BarView extends View {
    public int color = Color.RED;
    public Paint paint;

    public BarView(Context context) {
        super(context);
        initPaint(context);
    }

    public BarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public final void initPaint (Context context){
        paint =new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        //上下寬2
        int line = 2;
        // The end radius is half the height less the 2-pixel inset. For a 100×20 view r is 8, the
        // rectangle spans x 10..90 and y 2..18, and circles centred at x 10 and x 90 round the
        // ends.
        int r = height/2 - line;
        canvas.drawRect(line+r,line,width-line-r,height-line,paint);
        canvas.drawCircle(line+r,height/2f,r,paint);
        canvas.drawCircle(width-line-r,height/2f,r,paint);
    }

    /**
     * Updates both the field and the paint, then invalidate() schedules a redraw with the new
     * color.
     */
    public void setColor(int newColor){
        color = newColor ;
        paint.setColor(newColor);
        invalidate();
    }


}
