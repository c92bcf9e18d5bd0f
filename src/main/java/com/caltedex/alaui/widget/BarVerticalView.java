/*
 * Draws a vertical pill-shaped bar: a filled rectangle capped by a circle at the top and at the
 * bottom. Its color comes from the bar_color styled attribute, or red by default.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.caltedex.alaui.R;

public class BarVerticalView extends View {

    public int barColor = Color.RED;
    public Paint barPaint;

    public BarVerticalView(Context context) {
        super(context);
        initPaint(context);
    }

    public BarVerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The color is read before initPaint so the paint picks it up; the one-argument
        // constructor keeps red.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarVerticalView);
        barColor = a.getColor(R.styleable.BarVerticalView_bar_color,Color.RED);
        a.recycle();
        initPaint(context);
    }

    public BarVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarVerticalView);
        barColor = a.getColor(R.styleable.BarVerticalView_bar_color,Color.RED);
        a.recycle();
        initPaint(context);
    }

    /**
     * barPaint takes barColor only here, at construction.
     */
    public final void initPaint (Context context){
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        //左右寬2
        int line = 2 ;
        // The cap radius is half the width less the 2-pixel inset. For a 20×100 view r is 8, the
        // rectangle spans y 10..90, and circles centred at y 10 and y 90 round the bar off to y
        // 2..98.
        int r = width/2 - line ;
        canvas.drawRect(line,line+r,width-line,height-r-line,barPaint);
        canvas.drawCircle(line+r,line+r,r,barPaint);
        canvas.drawCircle(line+r,height-r-line,r,barPaint);
    }

}
