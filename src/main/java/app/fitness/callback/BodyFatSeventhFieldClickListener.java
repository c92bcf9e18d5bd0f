/*
 * Click handler that, while the activity's mode is 3, calls showInputDialog with a string-resource
 * title, the proteinValue text and the number 5.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatSeventhFieldClickListener implements View.OnClickListener {
    public final BodyFatActivity activity;

    public BodyFatSeventhFieldClickListener(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In any other mode the click is ignored.
        if(activity.mode==3){
            BodyFatActivity.showInputDialog(activity, activity.getString(2131756812), activity.proteinValue.getText().toString(), 5);
        }
    }
}
