/*
 * Fills the view with three horizontal color bands from top to bottom: a dark background, a
 * cycle-colored band and a swim-colored band, sized by two percentages of the view height. The
 * colors come from app color resources resolved once at construction.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;

public class BodyColorView extends View {
    public Paint swimPaint,cyclePaint,backgroundPaint;
    /**
     * topPercent sets the height of the bottom (swim) band and bottomPercent the height of the
     * middle (cycle) band; the background takes whatever remains above them.
     */
    public float bottomPercent = 20f,topPercent = 30f;
    public Context context;

    public BodyColorView(Context context) {
        super(context);
        initPaints(context);
    }


    public BodyColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);

    }

    public BodyColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints (Context context){
        this.context = context;
        swimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        swimPaint.setColor(ContextCompat.getColor(this.context, R.color.ala_workout_total_swim));
        swimPaint.setStyle(Paint.Style.FILL);

        cyclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cyclePaint.setColor(ContextCompat.getColor(this.context, R.color.ala_workout_total_cycle));
        cyclePaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(this.context, R.color.ala_widget_bg_dark));
        backgroundPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // With the defaults 20 and 30 on a 200-pixel view, swimHeight is 100 and cycleHeight is
        // 140, so the background covers 0..100, cycle 100..140 and swim 140..200.
        float swimHeight = (100-bottomPercent-topPercent)/100*height;
        float cycleHeight = (100-topPercent)/100*height;

        canvas.drawRect(0,0,width,swimHeight,backgroundPaint);
        canvas.drawRect(0,swimHeight,width,cycleHeight,cyclePaint);
        canvas.drawRect(0,cycleHeight,width,height,swimPaint);
    }
}
