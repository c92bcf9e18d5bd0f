/*
 * Receives the reply after one profile target is saved and updates the matching row on
 * ProfileTargetActivity. On success it clears the loading flag and progress indicator, rebuilds
 * the row's subtitle from the pending value held on the activity, and refreshes that list
 * position. On failure it shows the error text and clears the same state. The metricType given at
 * construction uses the same codes 1 to 8 as TargetInputCallback and TargetSaveCallback, plus 10
 * for the automatic step toggle.
 */
package app.ui.handler;

import app.ui.item.EditValueItem;
import app.util.FormatUtils;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class TargetResponseCallback implements BaseActivity.ResultCallback {
    public final ProfileTargetActivity activity;
    public final int metricType;

    public TargetResponseCallback(ProfileTargetActivity activity2, int i) {
        this.activity = activity2;
        this.metricType = i;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Loading is cleared first, so MuscleRateItemListener accepts taps again once the reply
        // arrives.
        this.activity.loading = false;
        this.activity.setProgressVisible(false);
        ProfileTargetActivity profileTargetActivity = this.activity;
        // list position of the row showing the saved target
        int position;
        // Codes 1 through 8 map to list positions 8, 2, 3, 4, 5, 6, 9 and 10, so row numbers do
        // not follow the codes. Any code other than these and 10 returns without refreshing.
        switch (this.metricType) {
            case 1: {
                EditValueItem bodyWeightItem = profileTargetActivity.bodyWeightItem;
                String text;
                // Weight is kept in kilograms. Unit 0 shows it to one decimal, e.g. 70.0 kg, and
                // the dot replacement fixes the separator across locales.
                if (profileTargetActivity.userProfile.getUnit() == 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.format("%.1f", Double.valueOf(profileTargetActivity.bodyWeight)).replace(",", ".")).append(" ");
                    text = builder.append(profileTargetActivity.getString(R.string.universal_unit_kg)).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    // Other units multiply by 2.2 and round to whole pounds, so 70 kg shows as 154
                    // lb.
                    builder.append(String.format("%.0f", Double.valueOf(profileTargetActivity.bodyWeight * 2.200000047683716)).replace(",", ".")).append(" ");
                    text = builder.append(profileTargetActivity.getString(R.string.universal_unit_lb)).toString();
                }
                bodyWeightItem.subtitle = text;
                position = 8;
                break;
            }
            case 2: {
                EditValueItem stepItem = profileTargetActivity.stepItem;
                // Steps are appended as the integer set by TargetInputCallback, e.g. 8000.
                StringBuilder builder = new StringBuilder().append(profileTargetActivity.step).append(" ");
                stepItem.subtitle = builder.append(profileTargetActivity.getString(R.string.universal_lifeTracking_step)).toString();
                position = 2;
                break;
            }
            case 3: {
                EditValueItem sleepItem = profileTargetActivity.sleepItem;
                // Sleep is stored in seconds by TargetInputCallback, so it passes through
                // FormatUtils.formatHours for the hour label.
                StringBuilder builder = new StringBuilder().append(FormatUtils.formatHours(profileTargetActivity.sleep)).append(" ");
                sleepItem.subtitle = builder.append(profileTargetActivity.getString(R.string.universal_time_hour)).toString();
                position = 3;
                break;
            }
            case 4: {
                EditValueItem calorieItem = profileTargetActivity.caloriesItem;
                StringBuilder builder = new StringBuilder();
                // Calories go through %.0f, so they print as a whole number with no decimal point.
                builder.append(String.format("%.0f", Double.valueOf(profileTargetActivity.calorie))).append(" ");
                calorieItem.subtitle = builder.append(profileTargetActivity.getString(R.string.universal_unit_calories)).toString();
                position = 4;
                break;
            }
            case 5: {
                EditValueItem fitTimeItem = profileTargetActivity.fitTimeItem;
                // Fit time is stored in seconds, so it passes through FormatUtils.formatMinutes for
                // the minute label.
                StringBuilder builder = new StringBuilder().append(FormatUtils.formatMinutes(profileTargetActivity.fitTime)).append(" ");
                fitTimeItem.subtitle = builder.append(profileTargetActivity.getString(R.string.universal_unit_minute)).toString();
                position = 5;
                break;
            }
            case 6: {
                EditValueItem elevGainItem = profileTargetActivity.climbItem;
                StringBuilder builder = new StringBuilder();
                // Elevation gain also prints with no decimals.
                builder.append(String.format("%.0f", Double.valueOf(profileTargetActivity.elevGain))).append(" ");
                elevGainItem.subtitle = builder.append(profileTargetActivity.getString(R.string.universal_group_layer)).toString();
                position = 6;
                break;
            }
            case 7: {
                EditValueItem fatRateItem = profileTargetActivity.bodyFatItem;
                StringBuilder builder = new StringBuilder();
                // Rates print to one decimal with a dot, e.g. 18.5 followed by the percentage
                // label.
                builder.append(String.format("%.1f", Double.valueOf(profileTargetActivity.fatRate)).replace(",", ".")).append(" ");
                fatRateItem.subtitle = builder.append(profileTargetActivity.getString(R.string.universal_unit_limit_percentage)).toString();
                position = 9;
                break;
            }
            case 8: {
                EditValueItem muscleRateItem = profileTargetActivity.muscleRateItem;
                StringBuilder builder = new StringBuilder();
                builder.append(String.format("%.1f", Double.valueOf(profileTargetActivity.muscleRate)).replace(",", ".")).append(" ");
                muscleRateItem.subtitle = builder.append(profileTargetActivity.getString(R.string.universal_unit_limit_percentage)).toString();
                position = 10;
                break;
            }
            case 10:
                // Code 10 mirrors the profile's auto step setting into the toggle, checked only
                // when it equals 1, and refreshes row 1 directly.
                profileTargetActivity.toggleItem.checked = profileTargetActivity.userProfile.getAutoTargetStep() == 1;
                profileTargetActivity.refreshItem(1);
                return;
            default:
                return;
        }
        // This is the shared refresh for codes 1 to 8, run after their subtitle is set.
        profileTargetActivity.refreshItem(position);
    }

    @Override
    public void onFailure(String str) {
        // Failure shows the message first and leaves every row's subtitle unchanged.
        this.activity.showError(str);
        this.activity.loading = false;
        this.activity.setProgressVisible(false);
    }
}
