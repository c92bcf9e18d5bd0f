/*
 * Dialog button listener that only dismisses the dialog; the wtLibTestActivity passed to the
 * constructor is not kept.
 */
package app.developer.ui;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class LibDismissDialogListener2 implements AlaDialog.ClickListener {
    public LibDismissDialogListener2(wtLibTestActivity activity) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
