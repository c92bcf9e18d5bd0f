/*
 * Opens a date picker preset to today's month and day twenty years back, and the chosen date goes
 * to the activity's pickerListener.
 */
package app.ui.handler;

import android.app.DatePickerDialog;
import android.view.View;

import com.caltedex.alaui.activity.ProfileFristActivity;

import java.util.Calendar;

public class BirthdayPickerListener implements View.OnClickListener {
    public final ProfileFristActivity activity;

    public BirthdayPickerListener(ProfileFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog expects.
        DatePickerDialog dialog = new DatePickerDialog(activity, activity.pickerListener, c.get(Calendar.YEAR) - 20, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
