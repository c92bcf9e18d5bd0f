package testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

import pack.caltedex.fitness.R;

/** Looks at a screen as a user sees it: laid out on a tall window, its texts and its row icons. */
public class Views {

    /** The view measured and laid out 1080 x 20000 px so every list row is bound. */
    public static View laidOut(View root) {
        return laidOut(root, 20000);
    }

    /** The view laid out 1080 px wide and height px tall, a phone's page at 1920. */
    public static View laidOut(View root, int height) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        return root;
    }

    public static View laidOut(Activity activity) {
        return laidOut(activity.getWindow().getDecorView());
    }

    /** The shown texts under root, each followed by "|". */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Icon slot 1-4 (ic_1..ic_4) of the header row titled title. */
    public static View headerIcon(View root, String title, int slot) {
        View row = rowWithText(root, title);
        int[] ids = {R.id.ic_1, R.id.ic_2, R.id.ic_3, R.id.ic_4};
        return row == null ? null : row.findViewById(ids[slot - 1]);
    }

    /** The view group holding a TextView with exactly text, the nearest to it. */
    public static ViewGroup rowWithText(View root, String text) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) root;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof TextView && text.contentEquals(((TextView) c).getText())) return g;
            ViewGroup found = rowWithText(c, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Every view of type under root, root first, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
