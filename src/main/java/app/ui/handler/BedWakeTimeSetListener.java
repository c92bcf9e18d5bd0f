/*
 * Turns a time picked in a dialog into an HH:mm:00 string and stores it as the normal bedtime
 * (type 12) or wake time (type 13), on both the profile activity and its user profile. It then
 * asks the activity to save the profile.
 */
package app.ui.handler;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.caltedex.alaui.activity.ProfilePreferencesActivity;

public class BedWakeTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final ProfilePreferencesActivity activity;
    public final int timeType;

    public BedWakeTimeSetListener(ProfilePreferencesActivity activity, int timeType) {
        this.activity = activity;
        this.timeType = timeType;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // 12: normal bedtime, 13: normal wake time
        if (timeType == 12) {
            // %02d pads each part to two digits, so hour 7 and minute 5 become "07:05:00".
            activity.normalBedTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":00";
            activity.userProfile.setNormalBedTime(activity.normalBedTime);
        } else if (timeType == 13) {
            activity.normalWakeTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":00";
            activity.userProfile.setNormalWakeTime(activity.normalWakeTime);
        }
        // Saving runs for any time type, even one that matches neither branch.
        ProfilePreferencesActivity.saveProfile(activity, timeType);
    }
}
