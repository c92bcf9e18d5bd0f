package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatNoOpClickListener implements View.OnClickListener {

    public BodyFatNoOpClickListener(BodyFatActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
