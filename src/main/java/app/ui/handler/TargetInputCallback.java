/*
 * Turns each keystroke in a target input dialog into a pending value on ProfileTargetActivity. The
 * constructor's metricType picks which field is written, using codes 1 to 8. TargetSaveCallback
 * later copies these fields into the target, and TargetResponseCallback renders them. Input is
 * first checked with FormatUtils.isInvalidTargetInput, and the result is stored in the activity's
 * editable flag. When that flag is set, the field falls back to the saved target value instead of
 * the typed text.
 */
package app.ui.handler;

import app.util.FormatUtils;
import com.caltedex.alaui.activity.ProfileTargetActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class TargetInputCallback implements AlaDialog.TextInputListener {
    public final ProfileTargetActivity activity;
    public final int metricType;

    public TargetInputCallback(ProfileTargetActivity activity2, int i) {
        this.activity = activity2;
        this.metricType = i;
    }

    @Override
    public void onTextChanged(String str) {
        ProfileTargetActivity profileTargetActivity = this.activity;
        // The flag is stored before the switch, so TargetSaveCallback can refuse to save while it
        // is set, whatever the metric.
        profileTargetActivity.editable = FormatUtils.isInvalidTargetInput(str, this.metricType, profileTargetActivity.userProfile.getUnit());
        int i = this.metricType;
        double d;
        switch (i) {
            case 1:
                ProfileTargetActivity profileTargetActivity2 = this.activity;
                if (!profileTargetActivity2.editable) {
                    if (this.activity.userProfile.getUnit() == 0) {
                        // Unit 0 parses the text directly, passing the stored target weight to
                        // parseWeight as the fallback. Commas in the stored value's text are
                        // replaced with dots before parsing.
                        d = FormatUtils.parseWeight(str, Double.parseDouble(String.valueOf(this.activity.userProfile.getTarget().getBodyWeight()).replace(",", ".")), this.activity.userProfile.getUnit());
                    } else {
                        // imperial input is converted from pounds back to kilograms
                        ProfileTargetActivity profileTargetActivity3 = this.activity;
                        // Other units divide the parsed weight by 2.2 to get kilograms, e.g. 154
                        // gives about 70. The result is then rounded through decimalFormat and
                        // read back as a float.
                        d = Float.valueOf(profileTargetActivity3.decimalFormat.format(FormatUtils.parseWeight(str, Double.parseDouble(String.valueOf(profileTargetActivity3.userProfile.getTarget().getBodyWeight()).replace(",", ".")), this.activity.userProfile.getUnit()) / 2.200000047683716).replace(",", ".")).floatValue();
                    }
                } else {
                    d = Double.parseDouble(String.valueOf(this.activity.userProfile.getTarget().getBodyWeight()).replace(",", "."));
                }
                profileTargetActivity2.bodyWeight = d;
                return;
            case 2:
                ProfileTargetActivity profileTargetActivity4 = this.activity;
                // The typed text is parsed only when the flag is clear; text that is not an
                // integer makes Integer.valueOf throw NumberFormatException.
                profileTargetActivity4.step = profileTargetActivity4.editable.booleanValue() ? this.activity.userProfile.getTarget().getStep() : Integer.valueOf(str).intValue();
                return;
            case 3:
                ProfileTargetActivity profileTargetActivity5 = this.activity;
                // Sleep is typed in hours and kept in seconds, so 8 becomes 28800.
                profileTargetActivity5.sleep = profileTargetActivity5.editable.booleanValue() ? this.activity.userProfile.getTarget().getSleep() : Integer.valueOf(str).intValue() * 3600;
                return;
            case 4:
                ProfileTargetActivity profileTargetActivity6 = this.activity;
                profileTargetActivity6.calorie = profileTargetActivity6.editable.booleanValue() ? this.activity.userProfile.getTarget().getCalorie() : Integer.valueOf(str).intValue();
                return;
            case 5:
                ProfileTargetActivity profileTargetActivity7 = this.activity;
                // Fit time is typed in minutes and kept in seconds, so 30 becomes 1800.
                profileTargetActivity7.fitTime = profileTargetActivity7.editable.booleanValue() ? this.activity.userProfile.getTarget().getFitTime() : Integer.valueOf(str).intValue() * 60;
                return;
            case 6:
                ProfileTargetActivity profileTargetActivity8 = this.activity;
                profileTargetActivity8.elevGain = profileTargetActivity8.editable.booleanValue() ? this.activity.userProfile.getTarget().getElevGain() : Integer.valueOf(str).intValue();
                return;
            case 7:
                ProfileTargetActivity profileTargetActivity9 = this.activity;
                // Fat and muscle rates parse either the typed text or the stored rate's string
                // form, with commas replaced, as a double.
                profileTargetActivity9.fatRate = Double.parseDouble(profileTargetActivity9.editable.booleanValue() ? String.valueOf(this.activity.userProfile.getTarget().getFatRate()).replace(",", ".") : str);
                return;
            case 8:
                ProfileTargetActivity profileTargetActivity10 = this.activity;
                profileTargetActivity10.muscleRate = Double.parseDouble(profileTargetActivity10.editable.booleanValue() ? String.valueOf(this.activity.userProfile.getTarget().getMuscleRate()).replace(",", ".") : str);
                return;
            default:
                return;
        }
    }
}
