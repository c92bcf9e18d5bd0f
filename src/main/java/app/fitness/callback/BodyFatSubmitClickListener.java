/*
 * Only while the activity's mode is 3, a click opens BodyFatActivity's input dialog with the retry
 * message, the current retryText contents and 0. In any other mode the click is ignored.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatSubmitClickListener implements View.OnClickListener {
  public final BodyFatActivity activity;

  public BodyFatSubmitClickListener(BodyFatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.mode == 3) {
      BodyFatActivity.showInputDialog(activity, activity.getString(R.string.bodyfat_retryMsg), activity.retryText.getText().toString(), 0);
    }
  }
}
