/*
 * Click listener for a wtTestActivity view; it keeps no reference to the activity, and onClick
 * does nothing.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class TestNoOpListener implements View.OnClickListener {

  public TestNoOpListener(wtTestActivity activity) {
  }

  @Override
  public void onClick(View v) {

  }

}
