/*
 * Watches the body-weight field on ProfileFristActivity. It writes a usable weight to the activity
 * on every change and flags range errors after the text settles.
 */
package app.ui.handler;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.FormatUtils;
import com.caltedex.alaui.activity.ProfileFristActivity;

public class WeightWatcher implements TextWatcher {
    public final ProfileFristActivity activity;

    public WeightWatcher(ProfileFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Weight passes 1 as the first argument to both calls, where HeightWatcher passes 0.
        ProfileFristActivity.showRangeError(this.activity, 1, FormatUtils.hasFormatError(this.activity.bodyWeightTextET.getText().toString(), 1, 0));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        double d;
        String input = this.activity.bodyWeightTextET.getText().toString();
        double bodyWeight = this.activity.userProfile.getBodyWeight();
        ProfileFristActivity profileFristActivity = this.activity;
        // empty input falls back to the stored weight, otherwise clamp to 40..255
        if (input.trim().length() != 0) {
            try {
                d = Double.parseDouble(input);
                // For example, 30 becomes 40 and 300 becomes 255, while 72.5 passes unchanged.
                bodyWeight = Math.min(255.0d, Math.max(40.0d, d));
            } catch (NumberFormatException e) {
                // partial input such as "." or "-" keeps the stored weight
            }
        }
        // The write happens even for blank or unparsable text, so clearing the field restores the
        // stored weight rather than keeping the last typed one.
        profileFristActivity.bodyWeight = bodyWeight;
    }
}
