/*
 * Shows three default privacy settings (new activity data, new activity report and new life
 * tracking report) and edits each one through a two-option multi-choice dialog. onCreate takes
 * PrivacyV2 from the cached profile and creates the three rows once. onResume calls buildItems,
 * which reads the three value lists from privacy and turns each into a readable label. Values are
 * strings: "1" only me, "2" friends, "3" group members, "4" gym and "99" anyone. showPrivacyDialog
 * sets a boolean array from a list's text, and toValueList turns such an array back into a value
 * list.
 */
package com.caltedex.alaui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UserCache;
import app.ui.handler.ProfilePrivacyActivityChoiceListener;
import app.ui.handler.ProfilePrivacyDismissClickListener;
import app.ui.handler.ProfilePrivacyHrChoiceListener;
import app.ui.handler.ProfilePrivacyItemListener;
import app.ui.handler.ProfilePrivacyLifeChoiceListener;
import app.ui.handler.ProfilePrivacyMenuListener;
import app.ui.handler.ProfilePrivacySaveClickListener;
import app.ui.handler.PrivacyFirstItemListener;
import app.ui.handler.PrivacySecondItemListener;
import app.ui.item.IconItem;
import app.ui.item.SubstitutionTextItem;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.PrivacyV2;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfilePrivacyActivity extends ToolbarActivity {

    public UserProfile userProfile;
    /**
     * buildItems reads the lists from this object on every resume, so a change shows on the next
     * rebuild only if it is written into this object.
     */
    public PrivacyV2 privacy;
    public AlaAdapter adapter;
    public RecyclerView recyclerView;
    public List<Object> items;

    public Boolean saving = false;

    public List<String> activityTrackingValues;
    public List<String> activityTrackingReportValues;
    public List<String> lifeTrackingReportValues;

    /**
     * One checkbox array per setting: index 0 is the gym option ("4") and index 1 is the
     * open-to-anyone option ("99"). The same array object is handed to the dialog for that
     * setting.
     */
    public boolean[] activityDataChoices = new boolean[]{false, false};
    public boolean[] reportChoices = new boolean[]{false, false};
    public boolean[] lifeTrackingChoices = new boolean[]{false, false};

    /**
     * This field is replaced on every showPrivacyDialog call.
     */
    public AlertDialog.Builder dialogBuilder;


    public SubstitutionTextItem activityDataItem;
    public SubstitutionTextItem activityReportItem;
    public SubstitutionTextItem lifeTrackingItem;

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
        userProfile = UserCache.loadUserProfile(context);
        privacy = userProfile.getPrivacy();
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        titleView.setText(getString(R.string.universal_privacy_set) + "  ▼");
        titleView.setOnClickListener(new ProfilePrivacyMenuListener(this));
        // The rows are created once and reused by every rebuild; only their value text changes in
        // buildItems.
        activityDataItem = new SubstitutionTextItem(getString(R.string.universal_privacy_newAvtivityData), new PrivacyFirstItemListener(this));
        activityReportItem = new SubstitutionTextItem(getString(R.string.universal_privacy_newAvtivityReport), new PrivacySecondItemListener(this));
        lifeTrackingItem = new SubstitutionTextItem(getString(R.string.universal_privacy_newLifeTrackingReport), new ProfilePrivacyItemListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        buildItems();
    }

    public final void buildItems() {
        setProgressVisible(true);
        activityTrackingValues = privacy.getActivityTracking();
        activityTrackingReportValues = privacy.getActivityTrackingReport();
        lifeTrackingReportValues = privacy.getLifeTrackingReport();

        // Each list is matched through its toString text, e.g. "[1, 4]".
        activityDataItem.value = describeVisibility(activityTrackingValues.toString());
        activityReportItem.value = describeVisibility(activityTrackingReportValues.toString());
        lifeTrackingItem.value = describeVisibility(lifeTrackingReportValues.toString());

        items.clear();
        // Setting the adapter again after clearing makes the RecyclerView drop its current views
        // before the new rows are announced.
        recyclerView.setAdapter(adapter);
        items.add(new IconItem(getString(R.string.universal_privacy_privacyDefault)));
        items.add(activityDataItem);
        items.add(activityReportItem);
        items.add(lifeTrackingItem);
        adapter.notifyDataSetChanged();
        setProgressVisible(false);
    }

    /**
     * Starts from "only me" and appends friends, group members and gym when "2", "3" and "4"
     * appear; "99" replaces the whole label with "open to anyone". Matching is a plain substring
     * search on the text, so "[1, 4]" gives only me plus my gym, and "[1, 4, 99]" gives only open
     * to anyone.
     */
    public String describeVisibility(String arrayListString) {
        String string = getString(R.string.universal_privacy_onlyMe);
        if (arrayListString.contains("2")) {
            string = string + ", " + getString(R.string.universal_privacy_myFriend);
        }
        if (arrayListString.contains("3")) {
            string = string + ", " + getString(R.string.universal_privacy_myGroupMember);
        }
        if (arrayListString.contains("4")) {
            string = string + ", " + getString(R.string.universal_privacy_myGym);
        }
        if (arrayListString.contains("99")) {
            string = getString(R.string.universal_uiFitpair_openToAnyone);
        }
        return string;
    }

    /**
     * Always starts with "1", then adds "4" if flag[0] and "99" if flag[1]. For example, {true,
     * false} gives ["1", "4"] and {false, false} gives ["1"]. Friends ("2") and group members
     * ("3") are never produced, and flag needs at least two entries.
     */
    public List<String> toValueList(boolean[] flag) {
        List<String> stringList = new ArrayList<>();
        stringList.add("1");
        if (flag[0]) {
            stringList.add("4");
        }
        if (flag[1]) {
            stringList.add("99");
        }
        return stringList;
    }

    /**
     * Types 0, 1 and 2 select the activity data, activity report and life tracking arrays. The
     * chosen array is reset from the list text before the dialog opens, so the checkboxes start
     * from the saved values rather than from earlier unconfirmed picks. Any other type opens the
     * dialog with no options.
     */
    public static void showPrivacyDialog(ProfilePrivacyActivity instance, String list, int type) {
        if (type == 0) {
            instance.activityDataChoices[0] = list.contains("4");
            instance.activityDataChoices[1] = list.contains("99");
        } else if (type == 1) {
            instance.reportChoices[0] = list.contains("4");
            instance.reportChoices[1] = list.contains("99");
        } else if (type == 2) {
            instance.lifeTrackingChoices[0] = list.contains("4");
            instance.lifeTrackingChoices[1] = list.contains("99");
        }

        instance.getString(R.string.universal_privacy_onlyMe);
        instance.getString(R.string.universal_privacy_myFriend);
        instance.getString(R.string.universal_privacy_myGroupMember);
        instance.getString(R.string.universal_privacy_myGym);
        instance.getString(R.string.universal_privacy_allMember);

        // The order of these two options matches index 0 (gym) and index 1 (anyone) in the
        // checkbox arrays.
        String[] items = new String[]{instance.getString(R.string.universal_privacy_myGym), instance.getString(R.string.universal_privacy_allMember)};
        // The inflated view supplies the dialog's own Cancel (button2) and Confirm (button1)
        // buttons in place of the builder's buttons.
        View twoBtnView = instance.getLayoutInflater().inflate(R.layout.dialog_item_empty, null);
        instance.dialogBuilder = new AlertDialog.Builder(instance).setView(twoBtnView);

        switch (type) {
            case 0:
                instance.dialogBuilder.setMultiChoiceItems(items, instance.activityDataChoices, new ProfilePrivacyActivityChoiceListener(instance));
                break;
            case 1:
                instance.dialogBuilder.setMultiChoiceItems(items, instance.reportChoices, new ProfilePrivacyLifeChoiceListener(instance));
                break;
            case 2:
                instance.dialogBuilder.setMultiChoiceItems(items, instance.lifeTrackingChoices, new ProfilePrivacyHrChoiceListener(instance));
                break;
            default:
                break;
        }

        // The dialog is created before the buttons are wired up because both click listeners take
        // the dialog instance.
        AlertDialog dialog = instance.dialogBuilder.create();
        ((TextView) twoBtnView.findViewById(R.id.button2)).setText(instance.getString(R.string.universal_operating_cancel));
        twoBtnView.findViewById(R.id.button2).setOnClickListener(new ProfilePrivacyDismissClickListener(instance, dialog));
        ((TextView) twoBtnView.findViewById(R.id.button1)).setText(instance.getString(R.string.universal_operating_confirm));
        twoBtnView.findViewById(R.id.button1).setOnClickListener(new ProfilePrivacySaveClickListener(instance, dialog, type));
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
        // Returning true consumes every menu selection without acting on it.
        return true;
    }
}
