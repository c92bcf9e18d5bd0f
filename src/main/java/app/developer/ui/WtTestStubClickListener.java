/*
 * Click listener that ignores the given wtTestActivity and does nothing when clicked.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class WtTestStubClickListener implements View.OnClickListener {
    public WtTestStubClickListener(wtTestActivity activity) {
    }
    @Override public void onClick(View v) { }
}
