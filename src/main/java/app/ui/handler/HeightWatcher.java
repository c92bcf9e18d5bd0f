/*
 * Watches the body-height field on ProfileFristActivity. It writes a usable height to the activity
 * on every change and flags range errors once the text settles.
 */
package app.ui.handler;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.FormatUtils;
import com.caltedex.alaui.activity.ProfileFristActivity;

public class HeightWatcher implements TextWatcher {
    public final ProfileFristActivity activity;

    public HeightWatcher(ProfileFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Height passes 0 as the first argument to both calls, where WeightWatcher passes 1.
        ProfileFristActivity.showRangeError(this.activity, 0, FormatUtils.hasFormatError(this.activity.bodyHeightTextET.getText().toString(), 0, 0));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        double d;
        String input = this.activity.bodyHeightTextET.getText().toString();
        double bodyHeight = this.activity.userProfile.getBodyHeight();
        ProfileFristActivity profileFristActivity = this.activity;
        // empty input falls back to the stored height, otherwise clamp to 100..255
        if (input.trim().length() != 0) {
            try {
                d = Double.parseDouble(input);
                // For example, 300 becomes 255 and 90 becomes 100, while 172.5 passes unchanged.
                bodyHeight = Math.min(255.0d, Math.max(100.0d, d));
            } catch (NumberFormatException e) {
                // incomplete input keeps the stored height
            }
        }
        // The write happens even for blank or unparsable text, so clearing the field restores the
        // stored height rather than keeping the last typed one.
        profileFristActivity.bodyHeight = bodyHeight;
    }
}
