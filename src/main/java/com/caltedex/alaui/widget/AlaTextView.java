/*
 * Text view that, in every constructor, sets its typeface to a font loaded from the app assets.
 */
package com.caltedex.alaui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AlaTextView extends androidx.appcompat.widget.AppCompatTextView {
    public AlaTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public AlaTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public AlaTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    @SuppressLint("ResourceType")
    public final void applyTypeface(Context context){
        AssetManager mgr = context.getAssets();
        Typeface tf = Typeface.createFromAsset(mgr, "11058.ttf");
        setTypeface(tf);
    }

}
