/*
 * Handles the confirm button of a target input dialog on ProfileTargetActivity. It refuses to save
 * while the activity's editable flag, set by TargetInputCallback, is on. Otherwise it copies the
 * pending value for metricType into the target, attaches the target to the profile, starts
 * saveTarget and closes the dialog.
 */
package app.ui.handler;

import android.widget.Toast;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class TargetSaveCallback implements AlaDialog.ClickListener {
    public final ProfileTargetActivity activity;
    public final String wrongFormatText;
    public final int metricType;

    public TargetSaveCallback(ProfileTargetActivity activity2, String str, int i) {
        this.activity = activity2;
        this.wrongFormatText = str;
        this.metricType = i;
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        if (this.activity.editable) {
            // The dialog stays open so the text can be corrected. The short toast joins the
            // wrong-format string, a full-width stop, and the hint given at construction.
            Toast.makeText(this.activity.context, this.activity.getString(R.string.universal_status_wrongFormat) + "。" + this.wrongFormatText, 0).show();
            return;
        }
        switch (this.metricType) {
            case 1:
                this.activity.target.setBodyWeight(this.activity.bodyWeight);
                break;
            case 2:
                this.activity.target.setStep(this.activity.step);
                break;
            case 3:
                this.activity.target.setSleep(this.activity.sleep);
                break;
            case 4:
                this.activity.target.setCalorie(this.activity.calorie);
                break;
            case 5:
                this.activity.target.setFitTime(this.activity.fitTime);
                break;
            case 6:
                this.activity.target.setElevGain(this.activity.elevGain);
                break;
            case 7:
                this.activity.target.setFatRate(this.activity.fatRate);
                break;
            case 8:
                this.activity.target.setMuscleRate(this.activity.muscleRate);
                break;
        }
        // A code outside 1 to 8 changes no field, but it still sets and saves the target.
        this.activity.userProfile.setTarget(this.activity.target);
        ProfileTargetActivity.saveTarget(this.activity, this.metricType);
        alaDialog.dismiss();
    }
}
