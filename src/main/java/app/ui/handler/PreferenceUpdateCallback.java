/*
 * Result callback for saving one preference. On success it updates the subtitle of the row for the
 * action code given at construction, using the activity's current field values, and refreshes that
 * row or rebuilds the list. On failure it shows the reason. Both outcomes clear the saving flag
 * and hide progress, and onRequest does nothing.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.ProfilePreferencesActivity;

public class PreferenceUpdateCallback implements BaseActivity.ResultCallback {
    public final ProfilePreferencesActivity activity;
    public final int action;

    public PreferenceUpdateCallback(ProfilePreferencesActivity act, int actionCode) {
        activity = act;
        action = actionCode;
    }

    @Override
    public void onRequest(BaseRequest request) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (action) {
            case 14: {
                // Codes 14 and 10 rebuild the whole list instead of one row. heartRateBase 0
                // selects the maximal-heart-rate label and any other value selects the reserve
                // label.
                activity.hrCalculationItem.subtitle = activity.getString(activity.heartRateBase == 0 ? R.string.universal_userProfile_maximalHeartRate : R.string.universal_userProfile_heartRateReserve);
                activity.buildItems();
                break;
            }
            case 12:
                // Keeps only the first two colon-separated fields, so "22:30:00" shows as "22:30";
                // the stored time must contain at least one colon.
                activity.sleepTimeItem.subtitle = activity.normalBedTime.split(":")[0] + ":" + activity.normalBedTime.split(":")[1];
                activity.refreshItem(4);
                break;
            case 13:
                activity.wakeUpTimeItem.subtitle = activity.normalWakeTime.split(":")[0] + ":" + activity.normalWakeTime.split(":")[1];
                activity.refreshItem(5);
                break;
            case 18:
                activity.maxPowerItem.subtitle = activity.maxPower + " " + activity.getString(R.string.universal_unit_abridgeW);
                // Row positions shift with heartRateBase: the max-power row is refreshed at 11
                // when it is 0 and at 13 otherwise.
                if (activity.heartRateBase == 0) {
                    activity.refreshItem(11);
                } else {
                    activity.refreshItem(13);
                }
                break;
            case 15:
                // Max and resting heart rate each refresh their own row plus row 10.
                activity.maxHrItem.subtitle = activity.heartRateMax + " " + activity.getString(R.string.universal_unit_bpm);
                activity.refreshItem(8);
                activity.refreshItem(10);
                break;
            case 16:
                activity.restHrItem.subtitle = activity.heartRateResting + " " + activity.getString(R.string.universal_unit_bpm);
                activity.refreshItem(9);
                activity.refreshItem(10);
                break;
            case 17:
                activity.wheelItem.subtitle = new StringBuilder().append(activity.wheelSize).append(" mm").toString();
                // Like max power, the wheel row's position depends on heartRateBase: 10 when it is
                // 0, 12 otherwise.
                if (activity.heartRateBase == 0) {
                    activity.refreshItem(10);
                } else {
                    activity.refreshItem(12);
                }
                break;
            case 11:
                // In imperial mode the centimetre length is divided by 2.54 and rounded to whole
                // inches, e.g. 76 cm shows as 30.
                activity.stepLengthItem.subtitle = activity.unit == 0 ? activity.strideLength + " " + activity.getString(R.string.universal_unit_cent) : String.format("%.0f", activity.strideLength / 2.54) + " " + activity.getString(R.string.universal_unit_inch);
                activity.refreshItem(2);
                break;
            case 10:
                String unitString = activity.getString(activity.unit == 0 ? R.string.universal_userProfile_metric : R.string.universal_userProfile_imperial);
                activity.unitItem.subtitle = unitString;
                activity.buildItems();
                break;
        }
        // Runs after the switch, so the flag is cleared for any code, including ones no case
        // matches.
        activity.saving = false;
        activity.setProgressVisible(false);
    }

    @Override
    public void onFailure(String reason) {
        activity.showError(reason);
        activity.saving = false;
        activity.setProgressVisible(false);
    }
}
