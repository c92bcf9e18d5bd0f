/*
 * A text view whose typeface is the icomoon.ttf font from the app's assets, so a string resource
 * passed to setIcon is shown in that font's glyphs. init runs from every constructor and keeps the
 * context that setIcon later reads.
 */
package com.caltedex.alaui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

public class ToggleView extends AppCompatTextView {

    public Context context;

    public ToggleView(Context context) {
        super(context);
        init(context);
    }

    public ToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ResourceType")
    public final void init(Context context) {
        this.context = context;
        Typeface font = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        setTypeface(font);
    }

    public void setIcon(@StringRes int stringRes){
        // Resolves the resource with the context stored in init, then replaces the whole text.
        setText(context.getString(stringRes));
    }
}
