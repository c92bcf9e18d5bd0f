/*
 * Draws a plus-shaped mark for each position held in the parallel lists xPercents and yPercents,
 * where each entry is a percentage of the view's width or height. The lists are public and read
 * only inside onDraw, so callers fill them and the marks appear on the next redraw. Both paints
 * are built once in init from the colorPrimary colour resource.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;

import java.util.ArrayList;
import java.util.List;

public class EffectivenessStar extends View {

    public Context context;

    public Paint fillPaint;
    public Paint starPaint;

    public int color;

    /**
     * Entry i pairs with yPercents entry i; yPercents must hold at least as many entries as this
     * list, since onDraw indexes it by this list's size.
     */
    public List<Integer> xPercents = new ArrayList<>();
    public List<Integer> yPercents = new ArrayList<>();

    public EffectivenessStar(Context context) {
        super(context);
        init(context);
    }

    public EffectivenessStar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EffectivenessStar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        color = ContextCompat.getColor(context, R.color.colorPrimary);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);

        starPaint =  new Paint();
        starPaint.setColor( ContextCompat.getColor(this.context,R.color.colorPrimary));
        starPaint.setStyle(Paint.Style.FILL);
        starPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();

        for(int i=0;i < xPercents.size();i++){
            // Integer math multiplies before dividing and truncates, so a 350-pixel width at 25
            // percent gives 8750 / 100 = 87 rather than 87.5.
            int pixelX = width*xPercents.get(i)/100;
            int pixelY = height*yPercents.get(i)/100;
            float offsetLong = 15;
            float offsetShort = 3;

            int rondRadius = 20;
            // Each mark is a 30 by 6 pixel horizontal bar and a 6 by 30 pixel vertical bar, both
            // centred on the same point.
            RectF rectH = new RectF(pixelX-offsetLong, pixelY-offsetShort, pixelX+offsetLong, pixelY+offsetShort);
            canvas.drawRoundRect(rectH, rondRadius, rondRadius, starPaint);
            RectF rectV = new RectF(pixelX-offsetShort, pixelY-offsetLong, pixelX+offsetShort, pixelY+offsetLong);
            canvas.drawRoundRect(rectV, rondRadius, rondRadius, starPaint);
        }
    }
}
