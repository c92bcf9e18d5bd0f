/*
 * Dialog click listener that does nothing for any button or which value; the wtLibTestActivity
 * given to the constructor is ignored.
 */
package app.developer.ui;

import android.content.DialogInterface;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(wtLibTestActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
