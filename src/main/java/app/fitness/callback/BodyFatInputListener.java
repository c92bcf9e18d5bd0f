/*
 * Copies each text change reported by the dialog into the activity's inputValue, which
 * BodyFatInputValidator reads when its button is clicked.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatInputListener implements AlaDialog.TextInputListener {
    private final BodyFatActivity activity;

    public BodyFatInputListener(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String value) {
        activity.inputValue = value;
    }
}
