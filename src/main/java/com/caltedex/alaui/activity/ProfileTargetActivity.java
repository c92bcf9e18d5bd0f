/*
 * Shows the user's daily activity and body-composition targets from the cached UserProfile as a
 * two-column list of editable rows. onCreate loads the cached profile, sets up the recycler and
 * makes the title open a menu through ProfileTargetMenuListener. onResume copies the TargetV2
 * values into fields and rebuilds every row with formatted subtitles, each time the screen comes
 * back. The static helpers take the activity as a parameter. getRangeHint gives the allowed range
 * text for an input. showInputDialog wires TargetInputCallback and TargetSaveCallback with a row
 * number. saveTarget sends the whole profile to the server with request code 21011 and passes the
 * row number to TargetResponseCallback.
 */
package com.caltedex.alaui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.util.UserCache;
import app.ui.handler.AutoTargetToggleListener;
import app.ui.handler.TargetStepListener;
import app.ui.handler.TargetSleepListener;
import app.ui.handler.TargetCaloriesListener;
import app.ui.handler.TargetFitTimeListener;
import app.ui.handler.TargetClimbGainClickListener;
import app.ui.handler.TargetWeightClickListener;
import app.ui.handler.BodyFatClickListener;
import app.ui.handler.ProfileTargetMenuListener;
import app.ui.handler.MuscleRateItemListener;
import app.ui.handler.TargetInputCallback;
import app.ui.handler.ProfileTargetDismissListener;
import app.ui.handler.TargetSaveCallback;
import app.ui.handler.TargetResponseCallback;
import app.ui.item.IconItem;
import app.ui.item.EditValueItem;
import app.ui.item.ToggleItemData;

import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.TargetV2;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProfileTargetActivity extends ToolbarActivity {

    /**
     * Set to true by saveTarget when a save request starts.
     */
    public Boolean loading = false;

    /**
     * The "#.##" pattern keeps at most two fraction digits and drops trailing zeros, so 70.5 gives
     * "70.5" and 70.0 gives "70".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Cleared by showInputDialog when the edit dialog opens.
     */
    public Boolean editable = true;
    /**
     * Loaded from UserCache in onCreate. saveTarget sends this object as it is, so edited values
     * must already be written into its target before a save.
     */
    public UserProfile userProfile;
    /**
     * Captured once in onCreate, while onResume reads the values again through
     * userProfile.getTarget().
     */
    public TargetV2 target;

    public RecyclerView recycler;
    public List<Object> list;
    public AlaAdapter adapter;

    /** 活動數據 */
    public ToggleItemData toggleItem;
    public EditValueItem stepItem; /** 步數 */
    public EditValueItem sleepItem; /** 睡眠 */
    public EditValueItem caloriesItem; /** 卡路里 */
    public EditValueItem fitTimeItem; /** 運動時間 */
    public EditValueItem climbItem; /** 爬升 */

    /** 體能適能 */
    public EditValueItem bodyWeightItem; /** 體重 */
    public EditValueItem bodyFatItem; /** 體脂 */

    public EditValueItem muscleRateItem; /** 肌肉量 */

    /**
     * Working copies of the targets, reloaded from the profile on every onResume. The row
     * subtitles are built from these fields.
     */
    public int step; /** 步數 */
    public int sleep; /** 睡眠 */
    public double calorie; /** 卡路里 */
    public int fitTime; /** 運動時間 */
    public double elevGain; /** 爬升 */
    public double bodyWeight; /** 體重 */
    public double fatRate; /** 體脂率 */
    public double muscleRate;


    @Override
    public int getLayoutId2() {
        return R.layout.activity_tracking_base;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);
        target = userProfile.getTarget();
        list = new ArrayList<>();
        adapter = new AlaAdapter(list);
        recycler = findViewById(R.id.recycler);

        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(adapter);



        // The appended arrow marks the title as tappable; ProfileTargetMenuListener handles the
        // tap.
        titleView.setText( getString(R.string.universal_userProfile_lifeTrackingTarget)+"  ▼");
        titleView.setOnClickListener(new ProfileTargetMenuListener(ProfileTargetActivity.this));
    }

    /**
     * Shows progress, then builds an EditUserProfileRequest from the stored sign-in token and the
     * full profile. The row number is only passed on to TargetResponseCallback, which receives the
     * server result.
     */
    public static void saveTarget(ProfileTargetActivity activity, int no){
        activity.loading = true;
        activity.setProgressVisible(true);
        EditUserProfileRequest request = new EditUserProfileRequest();
        request.setToken(UserCache.loadSignIn(activity.context).getToken());
        request.setUserProfile(activity.userProfile);
        activity.sendRequest(21011, request, new TargetResponseCallback(activity, no));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress stays visible while the rows are rebuilt and is hidden at the end of this
        // method.
        setProgressVisible(true);

        step = userProfile.getTarget().getStep();
        sleep = userProfile.getTarget().getSleep();
        calorie = userProfile.getTarget().getCalorie();
        fitTime = userProfile.getTarget().getFitTime();
        elevGain = userProfile.getTarget().getElevGain();
        // Turning the value into text and swapping any comma for a dot lets text written with a
        // comma decimal separator, such as "72,5", parse as 72.5.
        bodyWeight = Double.parseDouble(String.valueOf(userProfile.getTarget().getBodyWeight()).replace(",", "."));
        fatRate = Double.parseDouble(String.valueOf(userProfile.getTarget().getFatRate()).replace(",", "."));
        muscleRate = Double.parseDouble(String.valueOf(userProfile.getTarget().getMuscleRate()).replace(",", "."));

        String title = getString(R.string.universal_userProfile_AutoStepTarget);
        toggleItem = new ToggleItemData( title, R.drawable.ala_item_bg_top);
        // The toggle is on only when getAutoTargetStep() is exactly 1; any other value shows it
        // off.
        toggleItem.checked = userProfile.getAutoTargetStep() == 1;
        toggleItem.listener = new AutoTargetToggleListener(ProfileTargetActivity.this);


        /** 活動數據 */
        /** 步數 */
        stepItem = new EditValueItem( getString(R.string.universal_lifeTracking_step),R.color.ala_item_bg, new TargetStepListener(ProfileTargetActivity.this));
        stepItem.subtitle = step +" " + getString(R.string.universal_lifeTracking_step);

        /** 睡眠 */
        sleepItem = new EditValueItem( getString(R.string.universal_lifeTracking_sleep),R.color.ala_item_bg, new TargetSleepListener(ProfileTargetActivity.this));
        sleepItem.subtitle = FormatUtils.formatHours(sleep) +" " + getString(R.string.universal_time_hour);

        /** 卡路里 */
        caloriesItem= new EditValueItem(  getString(R.string.universal_userProfile_calories),R.color.ala_item_bg, new TargetCaloriesListener(ProfileTargetActivity.this));
        // "%.0f" rounds to a whole number, so a target of 1850.6 is shown as "1851".
        caloriesItem.subtitle = String.format("%.0f", calorie) +" " + getString(R.string.universal_unit_calories);

        /** 運動時間 */
        fitTimeItem= new EditValueItem(   getString(R.string.universal_userProfile_fitTime),R.color.ala_item_bg, new TargetFitTimeListener(ProfileTargetActivity.this));
        fitTimeItem.subtitle = FormatUtils.formatMinutes(fitTime) +" " + getString(R.string.universal_unit_minute);

        /** 爬升 */
        climbItem= new EditValueItem(  getString(R.string.universal_activityData_climb),R.drawable.ala_item_bg_bottom, new TargetClimbGainClickListener(ProfileTargetActivity.this));
        climbItem.subtitle = String.format("%.0f", elevGain) +" " + getString(R.string.universal_group_layer);


        /** 體能適能 */
        /** 體重 */
        bodyWeightItem= new EditValueItem(    getString(R.string.universal_userProfile_bodyWeight),R.drawable.ala_item_bg_top, new TargetWeightClickListener(ProfileTargetActivity.this));



        String weight = "";
        // A unit of 0 shows kilograms; any other unit shows pounds. The stored weight is in
        // kilograms, and the pound figure multiplies it by 2.2, so 70 kg is shown as "154.0" lb.
        if(userProfile.getUnit()==0) { //kg
            // String.format follows the default locale and may write a comma, which is replaced so
            // "72,5" always shows as "72.5".
            weight = String.format("%.1f", bodyWeight).replace(",", ".") + " " + getString(R.string.universal_unit_kg);
        }else{ //lb
            weight = String.format("%.1f", bodyWeight* 2.2f).replace(",", ".") + " " + getString(R.string.universal_unit_lb);
        }

        bodyWeightItem.subtitle = weight;

        /** 體脂 */
        bodyFatItem= new EditValueItem(getString(R.string.universal_userProfile_bodyFat),R.color.ala_item_bg, new BodyFatClickListener(ProfileTargetActivity.this));

        bodyFatItem.subtitle = String.format("%.1f", fatRate).replace(",", ".") + " " + getString(R.string.universal_unit_limit_percentage);

        /** 肌肉量  */
        muscleRateItem= new EditValueItem( getString(R.string.universal_userProfile_muscleRate),R.drawable.ala_item_bg_bottom, new MuscleRateItemListener(ProfileTargetActivity.this));
        muscleRateItem.subtitle = String.format("%.1f", muscleRate).replace(",", ".") + " " + getString(R.string.universal_unit_limit_percentage);

        // The list is cleared before it is refilled, so repeated resumes do not pile up duplicate
        // rows.
        list.clear();
        recycler.setAdapter(adapter);
        // Row order: a header, the auto-step toggle, five activity rows, a second header, then
        // three body rows. The first and last rows of each group get the top and bottom
        // backgrounds.
        list.add(new IconItem(getString(R.string.universal_activityData_generalZone)));
        list.add(toggleItem);
        list.add(stepItem);
        list.add(sleepItem);
        list.add(caloriesItem);
        list.add(fitTimeItem);
        list.add(climbItem);
        list.add(new IconItem(getString(R.string.universal_group_physicalFitness)));
        list.add(bodyWeightItem);
        list.add(bodyFatItem);
        list.add(muscleRateItem);
        adapter.notifyDataSetChanged();



        setProgressVisible(false);
    }

    /**
     * A position of -1 means the last row, so with 11 rows it refreshes index 10.
     */
    public final void refreshItem(int pos) {
        if(pos == -1) {
            adapter.notifyItemChanged(list.size() - 1);
        } else {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Case 1 is weight: its range is in kilograms, or converted to pounds, giving "(88-561)" with
     * the lb unit from (int)(40*2.2f) and (int)(255*2.2f). Cases 2 to 8 return fixed ranges with
     * no unit. When isKG is false, or no is unknown, the result is an empty string.
     */
    public static String getRangeHint(ProfileTargetActivity activity, int no, Boolean isKG){
        if(no==1){
            if(isKG){
                if(activity.userProfile.getUnit()==0) { //Kg
                    return "(40-255)"+activity.getString(R.string.universal_unit_kg);
                }else{
                    return "("+(int)(40*2.2f)+"-"+(int)(255*2.2f)+")"+activity.getString(R.string.universal_unit_lb);
                }
            }
        } else if (no== 2) {
            if(isKG){
                return "(100-65535)";
            }
        } else if (no== 3) {
            if(isKG){
                return "(1-24)";
            }
        } else if (no== 4) {
            if(isKG){
                return "(1300-5000)";
            }
        } else if (no== 5) {
            if(isKG){
                return "(1-1440)";
            }
        } else if (no== 6) {
            if(isKG){
                return "(0-65535)";
            }
        } else if (no== 7) {
            if(isKG){
                return "(1-100)";
            }
        }
        else if (no== 8) {
            if(isKG){
                return "(1-100)";
            }
        }

        return "";
    }

    /**
     * Builds the dialog from a title, a message, and an input box limited by digits and
     * decimalDigits. Cancel (id 101) goes to ProfileTargetDismissListener. Confirm (id 100) goes
     * to TargetSaveCallback, which receives the message and the row number.
     */
    public static void showInputDialog(ProfileTargetActivity activity, String title, String msg, String placeholder, int digits, int decimalDigits, int no){
        activity.editable = false;
        final AlaDialog dialog = new AlaDialog(activity.context);
        dialog.items.add(new AlaDialog.TitleItem(title));
        dialog.items.add(new AlaDialog.DialogItem(msg, R.color.ala_hr_zone_3));
        // 輸入時自動顯示鍵盤
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.items.add(new AlaDialog.EditTextItem(
                placeholder/*hint 內容*/,
                digits/*Input幾個數*/,
                decimalDigits/*允許輸入幾位小數*/,
                new TargetInputCallback(activity, no)));

        dialog.addButton(101, activity.getString(R.string.universal_operating_cancel), new ProfileTargetDismissListener(activity));


        dialog.addButton(100, activity.getString(R.string.universal_operating_confirm),  new TargetSaveCallback(activity, msg, no  ));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true without calling super, so every menu item is reported as handled here.
        return true;
    }
}
