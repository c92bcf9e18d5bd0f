package testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alaui.R;
import com.caltedex.alaui.dialog.AlaDialog;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Rows of the app's lists and its AlaDialog, as a user sees and taps them. */
public class Screen {

    /** The view of row pos, bound and laid out. */
    public static View row(RecyclerView list, int pos) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        if (holder == null) {
            throw new AssertionError("no row " + pos);
        }
        return holder.itemView;
    }

    /** Taps row pos. */
    public static void tap(RecyclerView list, int pos) {
        row(list, pos).performClick();
    }

    /**
     * The intent of the latest start of that screen (the started-activity list is one for all
     * activities, so earlier starts are passed over).
     */
    public static Intent started(Activity from, Class<?> screen) {
        ShadowLooper.idleMainLooper();
        Intent found = null;
        for (Intent next; (next = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        if (found == null) {
            throw new AssertionError(screen.getSimpleName() + " not started");
        }
        return found;
    }

    /** The value text (tv_value) row pos shows. */
    public static String value(RecyclerView list, int pos) {
        return ((TextView) row(list, pos).findViewById(R.id.tv_value)).getText().toString();
    }

    /** The dialog on top: text typed into its input, then its button of that style (100 confirm) tapped. */
    public static void answer(String text, int buttonStyle) {
        AlaDialog dialog = (AlaDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.items.size(); i++) {
            if (dialog.items.get(i) instanceof AlaDialog.EditTextItem) {
                ((EditText) row(dialog.recyclerView, i).findViewById(R.id.edit_text)).setText(text);
            }
        }
        press(buttonStyle);
    }

    /** The button of that style (100 main, 101 second) of the dialog on top tapped. */
    public static void press(int buttonStyle) {
        AlaDialog dialog = (AlaDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.items.size(); i++) {
            AlaDialog.DialogItem item = dialog.items.get(i);
            if (item instanceof AlaDialog.ButtonItem && ((AlaDialog.ButtonItem) item).style == buttonStyle) {
                row(dialog.recyclerView, i).findViewById(R.id.button).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + buttonStyle);
    }

    /** The button of that style of the dialog tapped through its listener. */
    public static void button(AlaDialog dialog, int style) {
        for (AlaDialog.DialogItem item : dialog.items) {
            if (item instanceof AlaDialog.ButtonItem && ((AlaDialog.ButtonItem) item).style == style) {
                ((AlaDialog.ButtonItem) item).callback.onClick(dialog);
                return;
            }
        }
        throw new AssertionError("no button " + style);
    }

    /** The view of row index as the list lays it out, without idling the looper. */
    public static View listRow(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(index);
    }
}
