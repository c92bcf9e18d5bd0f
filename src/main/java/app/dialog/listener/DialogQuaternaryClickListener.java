/*
 * On a click, passes the adapter's dialog to the ButtonItem's callback; with no callback set, the
 * click has no effect.
 */
package app.dialog.listener;

import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

public class DialogQuaternaryClickListener implements View.OnClickListener {

    public final AlaDialog.AlaDialogAdapter adapter;
    public final AlaDialog.ButtonItem callback;

    public DialogQuaternaryClickListener(AlaDialog.AlaDialogAdapter alaDialogAdapter, AlaDialog.ButtonItem myItem) {
        adapter = alaDialogAdapter;
        callback = myItem;
    }

    @Override
    public void onClick(View v) {
        AlaDialog.ClickListener clickListener = callback.callback;
        if (clickListener != null) {
            // Both the callback and adapter.dialog are read at click time, not when the listener
            // is built.
            clickListener.onClick(adapter.dialog);
        }
    }
}
