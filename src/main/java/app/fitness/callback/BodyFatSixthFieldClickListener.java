/*
 * Click handler that, while the activity's mode is 3, calls showInputDialog with a string-resource
 * title, the bmrValue text and the number 7.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatSixthFieldClickListener implements View.OnClickListener {
    public final BodyFatActivity activity;

    public BodyFatSixthFieldClickListener(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In any other mode the click is ignored.
        if(activity.mode==3){
            BodyFatActivity.showInputDialog(activity, activity.getString(2131756786), activity.bmrValue.getText().toString(), 7);
        }
    }
}
