/*
 * Click listener that takes a wtTestActivity, keeps nothing from it and does nothing on click.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class WtTestPlaceholderClickListener2 implements View.OnClickListener {
    public WtTestPlaceholderClickListener2(wtTestActivity activity) {
    }
    @Override public void onClick(View v) { }
}
