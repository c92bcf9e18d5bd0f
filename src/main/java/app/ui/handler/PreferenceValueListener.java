/*
 * Text listener for one preference dialog. On each change it sets the activity's editable flag
 * from FormatUtils.validate, then updates the activity field picked by preferenceKey.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.ProfilePreferencesActivity;
import com.caltedex.alaui.dialog.AlaDialog;
import app.util.FormatUtils;
public class PreferenceValueListener implements AlaDialog.TextInputListener {
    public final ProfilePreferencesActivity activity;
    public final int preferenceKey;

    @Override
    public void onTextChanged(String input) {
        // When editable is true the field goes back to the profile's stored value. When it is
        // false the input is parsed, and Integer.valueOf throws NumberFormatException on text that
        // is not an integer.
        activity.editable = FormatUtils.validate(input, preferenceKey, activity.unit);
        // Keys other than 17, 16, 15 and 11 set only the editable flag.
        switch (preferenceKey) {
            case 17:
                activity.wheelSize = activity.editable ?
                        activity.userProfile.getWheelSize() :
                        Integer.valueOf(input);
                break;
            case 16:
                activity.heartRateResting = activity.editable ?
                        activity.userProfile.getHeartRateResting() :
                        Integer.valueOf(input);
                break;
            case 15:
                activity.heartRateMax = activity.editable ?
                        activity.userProfile.getHeartRateMax() :
                        Integer.valueOf(input);
                break;
            case 11:
                // With a non-zero unit the input is read as a decimal, multiplied by 2.54 and
                // truncated: 30 gives 76.
                activity.strideLength = activity.editable ?
                        activity.userProfile.getStrideLengthCentimeter() :
                        activity.unit == 0 ?
                                Integer.valueOf(input) :
                                (int) (Double.parseDouble(input) * 2.54);
                break;
        }
    }

    public PreferenceValueListener(ProfilePreferencesActivity activity, int preferenceKey) {
        this.activity = activity;
        this.preferenceKey = preferenceKey;
    }
}
