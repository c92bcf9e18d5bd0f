/*
 * Relays each edit in a dialog text field to the EditTextItem's TextInputListener as a String,
 * skipping the call when no listener is set.
 */
package app.dialog.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.caltedex.alaui.dialog.AlaDialog;

public class DialogTextWatcher implements TextWatcher {

    public final AlaDialog.EditTextItem owner;

    public DialogTextWatcher(AlaDialog.AlaDialogAdapter alaDialogAdapter, AlaDialog.EditTextItem myItem) {
        owner = myItem;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener is read on every change, so one set after this watcher is attached still
        // receives later edits.
        AlaDialog.TextInputListener callback = owner.listener;
        if (callback != null) {
            callback.onTextChanged(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
