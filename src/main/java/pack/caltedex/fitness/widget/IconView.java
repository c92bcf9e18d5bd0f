/*
 * Text view that draws icons as glyphs of the bundled icomoon.ttf font, so setting a string
 * resource id shows the icon that string encodes in that font.
 */
package pack.caltedex.fitness.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import me.grantland.widget.AutofitTextView;

public class IconView extends AutofitTextView {
    public Context context;

    public IconView(Context context) {
        super(context);
        init(context);
    }

    public IconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // A new Typeface is loaded from assets for each instance, and the asset must exist or
        // construction fails.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "icomoon.ttf"));
    }

    public void setIcon(@StringRes int id) {
        setText(context.getString(id));
    }
}
