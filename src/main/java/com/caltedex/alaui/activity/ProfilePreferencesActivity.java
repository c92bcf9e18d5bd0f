/*
 * Shows the user's personal preferences (unit system, stride length, bed and wake times,
 * heart-rate method and limits, wheel size and max power) in a two-column RecyclerView and edits
 * them through dialogs or direct toggles. onResume calls buildItems, which copies the cached
 * UserProfile into the int and String fields, builds one EditValueItem per setting and refills the
 * items list behind the adapter. Toggle rows change userProfile and call saveProfile at once. The
 * other rows open showInputDialog or showTimePicker with a numeric type code from 11 to 17, which
 * the handler classes and getRangeHint use to tell the settings apart. Once saveProfile sets the
 * saving flag, every row handler ignores taps for as long as it stays true.
 */
package com.caltedex.alaui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UserCache;
import app.ui.handler.BedWakeTimeSetListener;
import app.ui.handler.DialogDismissListener;
import app.ui.handler.PreferenceSaveDialogListener;
import app.ui.handler.PreferenceUpdateCallback;
import app.ui.handler.PreferenceValueListener;
import app.ui.handler.PreferencesMenuListener;
import app.ui.item.BaseItem;
import app.ui.item.EditValueItem;
import app.ui.item.HrAlgorithmBottomItem;
import app.ui.item.IconItem;
import app.keyboard.ItemClickListener;

import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.ArrayList;
import java.util.List;

public class ProfilePreferencesActivity extends ToolbarActivity {

    /**
     * The handler classes reach this object through the activity instance; toggles write into it
     * directly, and saveProfile sends the whole object.
     */
    public UserProfile userProfile;
    public AlaAdapter adapter;
    public RecyclerView recyclerView;
    public List<Object> items;

    public EditValueItem unitItem;
    public EditValueItem stepLengthItem;
    public EditValueItem sleepTimeItem;
    public EditValueItem wakeUpTimeItem;
    public EditValueItem hrCalculationItem;
    public EditValueItem maxHrItem;
    public EditValueItem restHrItem;
    public EditValueItem wheelItem;
    public EditValueItem maxPowerItem;

    /**
     * These fields are copied from userProfile at the start of each buildItems. Handlers read them
     * rather than userProfile, so they reflect the profile as it was when the list was last built.
     */
    public int unit;
    public int strideLength;
    public String normalBedTime;
    public String normalWakeTime;
    public int heartRateBase;
    public int heartRateMax;
    public int heartRateResting;
    public int wheelSize;
    public int maxPower;

    /**
     * saveProfile sets this to true; each row's click handler checks it before doing anything.
     */
    public Boolean saving = false;

    /**
     * showInputDialog sets this to false whenever it opens a dialog.
     */
    public Boolean editable = true;

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_tracking_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserCache.loadSignIn(context);
        // Loaded once here but read again by buildItems on every resume, so it must be non-null
        // before onResume runs.
        userProfile = UserCache.loadUserProfile(context);
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        titleView.setText(getString(R.string.universal_userProfile_personalPreferences) + "  ▼");
        titleView.setOnClickListener(new PreferencesMenuListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume brings the list back in line with userProfile after a dialog
        // or another screen has changed it.
        buildItems();
    }

    public final void buildItems() {
        setProgressVisible(true);
        // A unit of 0 means metric and any other value means imperial, matching the subtitle
        // choice below.
        unit = userProfile.getUnit();
        strideLength = userProfile.getStrideLengthCentimeter();
        normalBedTime = userProfile.getNormalBedTime();
        normalWakeTime = userProfile.getNormalWakeTime();
        heartRateBase = userProfile.getHeartRateBase();
        heartRateMax = userProfile.getHeartRateMax();
        heartRateResting = userProfile.getHeartRateResting();
        wheelSize = userProfile.getWheelSize();
        // Max power is not read from the profile; it is always shown as 200.
        maxPower = 200;

        unitItem = new EditValueItem(getString(R.string.universal_deviceSetting_unit), R.drawable.ala_item_bg_top, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                // The toggle reads the copied field, so a unit of 1 becomes 0 and 0 or any other
                // value becomes 1. The new value goes into userProfile before saving, and code 10
                // tells the update callback which setting was saved.
                if (!saving) {
                    if (unit == 1) {
                        userProfile.setUnit(0);
                    } else {
                        userProfile.setUnit(1);
                    }
                    saveProfile(ProfilePreferencesActivity.this, 10);
                }
            }
        });
        unitItem.subtitle = getString((unit == 0) ? R.string.universal_userProfile_metric : R.string.universal_userProfile_imperial);
        stepLengthItem = new EditValueItem(getString(R.string.universal_userProfile_stepLength), R.drawable.ala_item_bg_bottom, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                if (!saving) {
                    // Stride is stored in centimetres. In imperial mode the box is prefilled with
                    // inches rounded to a whole number, e.g. 75 / 2.54 = 29.53, shown as 30. Input
                    // is limited to 3 characters.
                    showInputDialog(ProfilePreferencesActivity.this, getString(R.string.universal_userProfile_stepLength), getRangeHint(ProfilePreferencesActivity.this, 11, true), (unit == 0) ? (String.valueOf(strideLength)) : (String.format("%.0f", ((double) strideLength / 2.54))), 3, InputType.TYPE_CLASS_NUMBER, 11);
                }
            }
        });
        stepLengthItem.subtitle = (unit == 0) ? (strideLength + " " + getString(R.string.universal_unit_cent)) : (String.format("%.0f", (double) strideLength / 2.54) + " " + getString(R.string.universal_unit_inch));
        sleepTimeItem = new EditValueItem(getString(R.string.universal_userProfile_defaultSleepTime), R.drawable.ala_item_bg_top, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                if (!saving) {
                    // The stored time must have at least two colon-separated numeric parts, or
                    // split or Integer.valueOf throws. Code 12 marks a bed-time pick for
                    // BedWakeTimeSetListener.
                    ProfilePreferencesActivity.showTimePicker(ProfilePreferencesActivity.this, Integer.valueOf(normalBedTime.split(":")[0]), Integer.valueOf(normalBedTime.split(":")[1]), 12);
                }
            }
        });
        // Only the first two parts are shown, so "22:30:00" appears as "22:30".
        sleepTimeItem.subtitle = (normalBedTime.split(":")[0] + ":" + normalBedTime.split(":")[1]);
        wakeUpTimeItem = new EditValueItem(getString(R.string.universal_userProfile_defaultWakeUpTime), R.drawable.ala_item_bg_bottom, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                if (!saving) {
                    // Code 13 marks a wake-time pick, with the same H:M format required as for bed
                    // time.
                    ProfilePreferencesActivity.showTimePicker(ProfilePreferencesActivity.this, Integer.valueOf(normalWakeTime.split(":")[0]), Integer.valueOf(normalWakeTime.split(":")[1]), 13);
                }
            }
        });
        wakeUpTimeItem.subtitle = (normalWakeTime.split(":")[0] + ":" + normalWakeTime.split(":")[1]);
        hrCalculationItem = new EditValueItem(getString(R.string.universal_userProfile_hrCalculation), R.drawable.ala_item_bg_top, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                if (!saving) {
                    // heartRateBase 0 is the maximal heart rate method and 1 is heart rate
                    // reserve. A tap flips it the same way as the unit toggle and saves with code
                    // 14.
                    if (heartRateBase == 1) {
                        userProfile.setHeartRateBase(0);
                    } else {
                        userProfile.setHeartRateBase(1);
                    }
                    saveProfile(ProfilePreferencesActivity.this, 14);
                }
            }
        });
        hrCalculationItem.subtitle = (getString((heartRateBase == 0) ? R.string.universal_userProfile_maximalHeartRate : R.string.universal_userProfile_heartRateReserve));
        maxHrItem = new EditValueItem(getString(R.string.universal_userProfile_maxHr), R.color.ala_item_bg, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                if (!saving) {
                    // The hint comes from getRangeHint type 15, "(140-220)", and the box accepts
                    // up to 3 digits.
                    showInputDialog(ProfilePreferencesActivity.this, getString(R.string.universal_userProfile_maxHr), getRangeHint(ProfilePreferencesActivity.this, 15, true), String.valueOf(heartRateMax), 3, InputType.TYPE_CLASS_NUMBER, 15);
                }
            }
        });
        maxHrItem.subtitle = (heartRateMax + " " + getString(R.string.universal_unit_bpm));
        restHrItem = new EditValueItem(getString(R.string.universal_userProfile_restHr), R.color.ala_item_bg, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                if (!saving) {
                    showInputDialog(ProfilePreferencesActivity.this, getString(R.string.universal_userProfile_restHr), getRangeHint(ProfilePreferencesActivity.this, 16, true), String.valueOf(heartRateResting), 3, InputType.TYPE_CLASS_NUMBER, 16);
                }
            }
        });
        restHrItem.subtitle = (heartRateResting + " " + getString(R.string.universal_unit_bpm));
        HrAlgorithmBottomItem hrAlgorithmBottomItem = new HrAlgorithmBottomItem();
        // This item gets the live profile object rather than the copied fields.
        hrAlgorithmBottomItem.profile = userProfile;
        wheelItem = new EditValueItem(getString(R.string.universal_userProfile_wheelDiameter), R.drawable.ala_item_bg_top, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                if (!saving) {
                    // Four digits are allowed here because the wheel range shown for type 17 goes
                    // up to 9000 mm.
                    showInputDialog(ProfilePreferencesActivity.this, getString(R.string.universal_userProfile_wheelDiameter), getRangeHint(ProfilePreferencesActivity.this, 17, true), String.valueOf(wheelSize), 4, InputType.TYPE_CLASS_NUMBER, 17);
                }
            }
        });
        wheelItem.subtitle = (wheelSize + " mm");
        maxPowerItem = new EditValueItem(getString(R.string.universal_activityData_limit_maxPower), R.drawable.ala_item_bg_bottom, new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
            }
        });
        maxPowerItem.subtitle = (maxPower + " " + getString(R.string.universal_unit_abridgeW));

        items.clear();
        // Setting the adapter again after clearing makes the RecyclerView drop the views it
        // currently holds before the new list is announced.
        recyclerView.setAdapter(adapter);
        items.add(new IconItem(getString(R.string.universal_vocabulary_activity)));
        items.add(unitItem);
        items.add(stepLengthItem);
        items.add(new IconItem(getString(R.string.universal_lifeTracking_sleep)));
        items.add(sleepTimeItem);
        items.add(wakeUpTimeItem);
        items.add(new IconItem(getString(R.string.universal_activityData_hr)));
        items.add(hrCalculationItem);
        // Max and resting heart rate rows are listed only for heart rate reserve (1), so every
        // position after this point shifts by two between the two methods.
        if (heartRateBase == 1) {//心率储备
            items.add(maxHrItem);
            items.add(restHrItem);
        }
        items.add(hrAlgorithmBottomItem);
        items.add(new IconItem(getString(R.string.universal_userProfile_bicycle)));
        items.add(wheelItem);
        items.add(maxPowerItem);
        adapter.notifyDataSetChanged();
        setProgressVisible(false);
    }

    /**
     * A position of -1 stands for the last row, which in the order buildItems uses is
     * maxPowerItem. Any other value goes to the adapter unchanged.
     */
    public final void refreshItem(int position) {
        if (position == -1) {
            adapter.notifyItemChanged(items.size() - 1);
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Builds a dialog with the title, the range hint in a highlighted row and an edit box
     * prefilled with inputContent and limited to length characters. PreferenceValueListener
     * receives the edits for type, Confirm passes the hint text and type to
     * PreferenceSaveDialogListener, and Cancel goes to DialogDismissListener.
     */
    public static void showInputDialog(final ProfilePreferencesActivity instance, String title, String content, final String inputContent, final int length, final int inputType, final int type) {
        instance.editable = false;
        final AlaDialog alaDialog = new AlaDialog(instance.context);
        alaDialog.items.add(new AlaDialog.TitleItem(title));
        alaDialog.items.add(new AlaDialog.DialogItem(content, R.color.ala_hr_zone_3));
        // Asking for a visible soft input makes the keyboard open together with the dialog, ready
        // for the number.
        alaDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alaDialog.items.add(new AlaDialog.EditTextItem(inputContent, length, inputType, new PreferenceValueListener(instance, type)));
        // Button id 101 is Cancel and 100 is Confirm.
        alaDialog.addHalfButton(101, instance.getString(R.string.universal_operating_cancel), new DialogDismissListener(instance));
        alaDialog.addHalfButton(100, instance.getString(R.string.universal_operating_confirm), new PreferenceSaveDialogListener(instance, content, type));
        alaDialog.show();
    }

    public static void showTimePicker(ProfilePreferencesActivity instance, int defaultHour, int defaultMinute, int type) {
        // The type (12 or 13) tells BedWakeTimeSetListener whether the bed or the wake time was
        // picked.
        TimePickerDialog picker = new TimePickerDialog(instance, new BedWakeTimeSetListener(instance, type), defaultHour, defaultMinute, /*设置 时制样式  boolean 为24小时制   false 为12小时制*/true);
        picker.show();
    }

    /**
     * Returns the allowed range in parentheses for a type code, or an empty string for an unlisted
     * code or when optionEnable is false. For stride (11) in imperial mode the centimetre bounds
     * are divided by 2.54 and truncated: 30 / 2.54 = 11.8 gives 11 and 255 / 2.54 = 100.4 gives
     * 100. The hint then reads "(11-100)" followed by the inch unit.
     */
    public static String getRangeHint(ProfilePreferencesActivity instance, int type, Boolean optionEnable) {
        if (type == 11) {
            if (optionEnable) {
                return ("(" + ((instance.unit == 0) ? "30-255" : ((int) (30 / 2.54D) + "-" + (int) (255 / 2.54D))) + ")" + ((instance.unit == 0) ? instance.getString(R.string.universal_unit_cent) : instance.getString(R.string.universal_unit_inch)));
            }
        } else if (type == 15) {
            if (optionEnable) {
                return ("(" + ("140-220") + ")");
            }
        } else if (type == 16) {
            if (optionEnable) {
                return ("(" + ("40-100") + ")");
            }
        } else if (type == 17) {
            if (optionEnable) {
                return ("(" + ("300-9000") + ")");
            }

        } else if (type == 18) {
            if (optionEnable) {
                return ("(" + ("100-300") + ")");
            }
        }
        return "";
    }

    /**
     * Marks the screen as saving, shows progress and sends the whole userProfile as request 21011,
     * including any value a toggle has just changed. PreferenceUpdateCallback receives updateType
     * so it can tell which setting triggered the save.
     */
    public static void saveProfile(ProfilePreferencesActivity instance, int updateType) {
        instance.saving = true;
        instance.setProgressVisible(true);

        EditUserProfileRequest request = new EditUserProfileRequest();

        // The sign-in loaded from the cache must be non-null for getToken to work.
        request.setToken(UserCache.loadSignIn(instance.context).getToken());
        request.setUserProfile(instance.userProfile);
        instance.sendRequest(21011, request, new PreferenceUpdateCallback(instance, updateType));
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
        // Returning true consumes every menu selection without acting on it.
        return true;
    }

}
