/*
 * Builds a two-line tile in code: a row with a CircleView dot and a small title, and a larger
 * value text below it. Every constructor calls initViews, so the three child fields exist before
 * any setter runs. The setters only forward text or a colour resource to those child views.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;

/**
 * Value tile: a coloured dot and a title on the first line, the value below it.
 */
public class CircleDataView extends LinearLayout {
    public CircleView circleView;
    public TextView titleView;
    public TextView valueView;

    public CircleDataView(Context context) {
        super(context);
        initViews(context);
    }

    public CircleDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        setOrientation(VERTICAL);
        // 8dp in pixels. At density 2.0 this is 16 px, giving a 16 px square dot and an 8 px gap
        // before the title.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        circleView = new CircleView(context);
        // These are exact sizes, so they override CircleView's 10dp preferred size, because
        // resolveSize returns the given size under an exact measure spec.
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
        dotParams.rightMargin = dotSize / 2;
        titleRow.addView(circleView, dotParams);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.ala_text_content));
        titleRow.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Both rows wrap their content, so the tile is as wide as the longer of the title row and
        // the value.
        addView(titleRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueView.setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * The int is read as a string resource id by TextView.setText, so passing a number such as 5
     * looks it up as a resource instead of showing "5".
     */
    public void setValue(@StringRes int stringRes) {
        valueView.setText(stringRes);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int stringRes) {
        titleView.setText(stringRes);
    }

    /**
     * Takes a colour resource id for the dot.
     */
    public void setCircleColorId(@ColorRes int colorRes) {
        // Only forwards the id: CircleView resolves it to a colour value and redraws the dot.
        circleView.setColorId(colorRes);
    }
}
