/*
 * Base for custom views that need their size before building paints. Each measure pass turns the
 * measure specs into width, height and centre fields, then calls the subclass's initPaints so
 * paints and shaders can depend on that size. onDraw turns on anti-aliasing and bitmap filtering
 * for every paint, and logs the layout bounds on the first frame.
 */
package pack.caltedex.fitness.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.AlaLog;

public abstract class MyView extends View {
    public int left, top, right, bottom;
    public float centerX, centerY;
    /**
     * These are set in onMeasure; a subclass may shrink them in onDraw, and they stay that way
     * until the next measure.
     */
    public int width, height, defaultWidth = 100, defaultHeight = 100;
    public float halfWidth;
    public PaintFlagsDrawFilter drawFilter;
    public boolean initialized = false;

    public MyView(Context context) {
        super(context);
        initDrawFilter(context);
    }

    public MyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawFilter(context);
    }

    public MyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawFilter(context);
    }

    public int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 is 13.75,
        // giving 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getColorCompat(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 and later use the two-argument form with no theme; older versions only have
            // the single-argument one.
            return getResources().getColor(id, null);
        } else {
            return getResources().getColor(id);
        }
    }

    public abstract void initPaints();

    public void initDrawFilter(Context context) {
        int pfs = 0;
        // Clears no flags and sets bitmap filtering and anti-aliasing on each paint drawn through
        // the canvas.
        int pfc = Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG;
        drawFilter = new PaintFlagsDrawFilter(pfs, pfc);
    }

    public Paint getPaintAnti() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void log(String msg) {
        AlaLog.printLog(Log.VERBOSE, getClass().getSimpleName(), msg);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Layout bounds are read once, on the first frame; later moves do not update them.
        if (!initialized) {
            top = getTop();
            bottom = getBottom();
            left = getLeft();
            right = getRight();
            AlaLog.printLog(Log.INFO, getClass().getSimpleName(), "Width= " + width + " Height=" + height);
            log("Top= " + top + " Bottom= " + bottom);
            log("Left= " + left + " Right=" + right);
            log("scale= " + getResources().getDisplayMetrics().density);
            initialized = true;
        }
    }

    public final int measureDimension(int defaultSize, int spec) {
        int size;
        int specSize;
        int specMode = MeasureSpec.getMode(spec);
        specSize = MeasureSpec.getSize(spec);
        // AT_MOST is treated like EXACTLY, so the view takes all the space offered; only
        // UNSPECIFIED falls back to the default size.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            default:
                size = defaultSize;
                break;
        }
        return size;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            width = measureDimension(defaultWidth, widthMeasureSpec);
            height = measureDimension(defaultHeight, heightMeasureSpec);
            halfWidth = (float) width / 2f;
            centerX = (float) width / 2f;
            centerY = (float) height / 2f;
            // Runs on every measure, so paints and shaders are rebuilt for the new size; a failure
            // is logged and the earlier fields are kept.
            initPaints();
        } catch (Exception e) {
            AlaLog.printLog(Log.ERROR, getClass().getSimpleName(), "onMeasure: " + e.getMessage());
        }
    }
}
