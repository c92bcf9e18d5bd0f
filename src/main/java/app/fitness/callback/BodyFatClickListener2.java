package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatClickListener2 implements View.OnClickListener {
  public final BodyFatActivity activity;

  @Override
  public void onClick(View v) {
    // Closes the body-fat screen on any click.
    BodyFatActivity.closeActivity(activity);
  }

  public BodyFatClickListener2(BodyFatActivity activity) {
    this.activity = activity;
  }
}
