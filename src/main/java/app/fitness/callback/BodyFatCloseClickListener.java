/*
 * Holds the activity given to the constructor and passes it to the static
 * BodyFatActivity.closeActivity when clicked.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatCloseClickListener implements View.OnClickListener {
  public final BodyFatActivity activity;

  @Override
  public void onClick(View v) {
    // Closes the body-fat screen on any click.
    BodyFatActivity.closeActivity(activity);
  }

  public BodyFatCloseClickListener(BodyFatActivity activity) {
    this.activity = activity;
  }
}
