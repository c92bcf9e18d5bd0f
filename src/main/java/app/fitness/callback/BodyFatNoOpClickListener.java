/*
 * Click listener for a BodyFatActivity view; it keeps no reference to the activity, and onClick
 * does nothing.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatNoOpClickListener implements View.OnClickListener {
  public BodyFatNoOpClickListener(BodyFatActivity activity) {
  }

  @Override
  public void onClick(View v) {

  }

}
