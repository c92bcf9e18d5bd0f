/*
 * Shows the laps of one recorded activity as a table with a number column and up to four chosen
 * data columns. newInstance stores the user profile in the arguments, and onCreate reads it back.
 * onActivityCreated then calls setSportType, which picks the selectable column codes (dataTypes)
 * and the default columns (settings) from the activity type, and builds LapAdapter over
 * visibleLaps. Tapping a header opens showLapColumnDialog, which edits a copy of the settings
 * through the lap listener classes. applySettings re-sorts allLaps, refills visibleLaps and swaps
 * the settings into both the fragment and the adapter. The same integer column codes drive
 * getColumnTitle for header text and formatCellValue for cell text.
 */
package com.caltedex.alaui.fragment.sport_detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sport.listener.lap.LapAutoSwitchListener;
import app.sport.listener.lap.LapComparator;
import app.sport.listener.lap.LapDialogConfirmListener;
import app.sport.listener.lap.LapDialogDismissListener;
import app.sport.listener.lap.LapFlagSwitchListener;
import app.sport.listener.lap.LapHeaderClickListener;
import app.sport.listener.lap.LapSortListener;
import app.sport.listener.lap.LapSpinnerListener;
import app.util.AlaLog;

import app.util.FormatUtils;
import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link SportLapFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 圈数分析Fragment
 */
public class SportLapFragment extends BaseFragment {
    /**
     * Only set through the one-argument constructor. When the fragment is built with the empty
     * constructor, it stays null and onActivityCreated skips the table setup.
     */
    public AlaFile alaFile;
    public RecyclerView recyclerView;
    public TextView headerNumber;
    public TextView headerFirst, headerSecond, headerThird, headerFourth;
    /**
     * Column codes the dialog offers for the current sport. Negative codes are the imperial
     * variants of distance and speed.
     */
    public int[] dataTypes;

    /**
     * allLaps is the list returned by the file and is sorted in place. visibleLaps is the exact
     * list instance handed to lapAdapter, so applySettings must clear and refill it rather than
     * assign a new list.
     */
    public List<ActivityLapLayer> allLaps, visibleLaps;

    public LapAdapter lapAdapter;

    public SportLapFragment() {
    }

    public SportLapFragment(AlaFile alaFile) {
        this.alaFile = alaFile;
    }


    /**
     * The profile travels in the arguments bundle under the class's simple name. The AlaFile is
     * held only in the field.
     */
    public static SportLapFragment newInstance(UserProfile userProfile, AlaFile alaFile) {
        SportLapFragment fragment = new SportLapFragment(alaFile);
        Bundle args = new Bundle();
        args.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        fragment.setArguments(args);
        return fragment;
    }

    /** 圈数设置 */
    public static class LapSettings {
        // 圈分析列选择
        public int[] columns;
        // 升序/降序
        public boolean ascendingPower = true;
        // 默认设置
        public boolean defaultFlag = false;
        // 隐藏休息段
        public boolean hideRestSection = false;
    }

    public UserProfile userProfile;
    public LapSettings settings;

    /**
     * 列设置 弹窗
     */
    public static void showLapColumnDialog(SportLapFragment frag, int pos) {
        // pos is the 1-based header position, so header 1 edits columns[0]. A pos past the column
        // count opens nothing, for example header 4 when the default sport has only three columns.
        int i = pos - 1;
        if (i < frag.settings.columns.length) {
            LapSettings tmpSettings = new LapSettings();
            // This is the same array instance as the live settings, so a column change written
            // through tmpSettings also reaches frag.settings.columns.
            tmpSettings.columns = frag.settings.columns;
            tmpSettings.ascendingPower = frag.settings.ascendingPower;
            tmpSettings.defaultFlag = frag.settings.defaultFlag;
            tmpSettings.hideRestSection = frag.settings.hideRestSection;

            // Stays 0, the first entry, when the current column code is not among dataTypes.
            int selectedItem = 0;
            String[] items = new String[frag.dataTypes.length];
            for (int j = 0; j < frag.dataTypes.length; j++) {
                items[j] = frag.getColumnTitle(frag.dataTypes[j]);
                if (frag.settings.columns[i] == frag.dataTypes[j]) {
                    selectedItem = j;
                }
            }

            Context c = frag.getContext();
            if (c == null) {
                return;
            }
            AlaDialog dialog = new AlaDialog(c);
            // The resource text carries a "[**number**]" placeholder, which is replaced with the
            // header position.
            dialog.addTitle(frag.getString(R.string.universal_deviceSetting_dieldNumder).replace("[**number**]", pos + ""));
            dialog.addSpinner(frag.getString(R.string.universal_group_settingItem),
                    items, selectedItem, new LapSpinnerListener(frag, tmpSettings, pos));

            String title = frag.getString(R.string.universal_activityData_ascendingPower);
            boolean isOpen = frag.settings.ascendingPower;

            dialog.items.add(new AlaDialog.SwitchItem(title,
                    isOpen,
                    new LapAutoSwitchListener(frag, tmpSettings)));

            String title2 = frag.getString(R.string.universal_activityData_hideRestSection);
            boolean isOpen2 = frag.settings.hideRestSection;

            dialog.items.add(new AlaDialog.SwitchItem(title2,
                    isOpen2,
                    new LapFlagSwitchListener(frag, tmpSettings)));

            // Each button gets an id plus a listener. The listeners receive the fragment, and the
            // confirm and option listeners also receive tmpSettings, which is how the edited copy
            // returns to the fragment.
            dialog.addButton(100, frag.getString(R.string.universal_operating_confirm), new LapSortListener(frag, tmpSettings));
            dialog.addButton(101, frag.getString(R.string.universal_operating_cancel), new LapDialogDismissListener(frag));
            dialog.addButton(101, frag.getString(R.string.universal_operating_restoreDefaults), new LapDialogConfirmListener(frag));
            dialog.show();
        }
    }

    /** 应用设置 */
    public static void applySettings(SportLapFragment frag, LapSettings newSettings) {
        // Sorting and filtering both start from the full list, so laps hidden by an earlier
        // setting come back when hideRestSection is turned off.
        frag.visibleLaps.clear();
        Collections.sort(frag.allLaps, new LapComparator(frag, newSettings));
        for (ActivityLapLayer lapLayer : frag.allLaps) {
            // 隐藏休息圈
            if (lapLayer.isActivity() || !newSettings.hideRestSection) {
                frag.visibleLaps.add(lapLayer);
            }
        }
        frag.updateHeaders();
        frag.lapAdapter.notifyDataSetChanged();
        frag.lapAdapter.settings = newSettings;
        frag.settings = newSettings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, which newInstance does. The profile must be loaded here
        // because setSportType reads its unit.
        userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_workout_lap, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header views must be bound before setSportType, because setSportType ends by calling
        // updateHeaders.
        headerNumber = getView().findViewById(R.id.header_0);

        headerFirst = getView().findViewById(R.id.header_1);
        headerSecond = getView().findViewById(R.id.header_2);
        headerThird = getView().findViewById(R.id.header_3);
        headerFourth = getView().findViewById(R.id.header_4);

        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if(alaFile != null){
            // setSportType must run before the adapter is built, because it creates the settings
            // object that LapAdapter reads for every row.
            setSportType(alaFile.getActivityInfoLayer().getType());

            allLaps = alaFile.getActivityLapLayer();
            visibleLaps = new ArrayList<>(allLaps);
            lapAdapter = new LapAdapter(visibleLaps, settings);
            recyclerView.setAdapter(lapAdapter);
            lapAdapter.notifyDataSetChanged();
        }

        // One shared listener serves all four data headers. The number header has none.
        LapHeaderClickListener firstRowClickListener = new LapHeaderClickListener(this);
        getView().findViewById(R.id.header_1).setOnClickListener(firstRowClickListener);
        getView().findViewById(R.id.header_2).setOnClickListener(firstRowClickListener);
        getView().findViewById(R.id.header_3).setOnClickListener(firstRowClickListener);
        getView().findViewById(R.id.header_4).setOnClickListener(firstRowClickListener);
    }
    
    /** 获取表头string */
    public final String getColumnTitle(int dataType) {
        // A resource id of 0 means no title, so any unmapped code yields an empty string. Metric
        // and imperial codes (6 and -6, 9 and -9) share one title, as do 24 and 25.
        int res = 0;
        switch (dataType) {
            case 2:
                res = R.string.universal_activityData_name;
                break;
            case 3:
                res = R.string.universal_activityData_time;
                break;
            case 5:
                res = R.string.universal_activityData_avgHr;
                break;
            case 6:
            case -6:
                res = R.string.universal_activityData_distance;
                break;
            case 9:
            case -9:
                res = R.string.universal_activityData_speed;
                break;
            case 7:
                res = R.string.universal_activityData_kilometerPace;
                break;
            case 8:
                res = R.string.universal_activityData_avgStepCadence;
                break;
            case 10:
                res = R.string.universal_activityData_avgCyclingCadence;
                break;
            case 11:
                res = R.string.universal_activityData_reps;
                break;
            case 12:
                res = R.string.universal_activityData_avgWeight;
                break;
            case 13:
                res = R.string.universal_activityData_weight;
                break;
            case 14:
                res = R.string.universal_activityData_max1Rm;
                break;
            case 15:
                res = R.string.universal_activityData_avgTempo;
                break;
            case 16:
                res = R.string.universal_activityData_limit_swimPosture;
                break;
            case 17:
                res = R.string.universal_activityData_swolf;
                break;
            case 18:
                res = R.string.universal_activityData_swimCadence;
                break;
            case 19:
                res = R.string.universal_activityData_numberOfStrokes;
                break;
            case 20:
                res = R.string.universal_activityData_100mPace;
                break;
            case 21:
                res = R.string.universal_activityData_rowCadence;
                break;
            case 22:
                res = R.string.universal_activityData_numberOfRowing;
                break;
            case 23:
                res = R.string.universal_activityData_500mPace;
                break;
            case 24:
            case 25:
                res = R.string.universal_activityData_limit_liveLapWatt;
                break;
            default:
                break;
        }
        if (res != 0) {
            return getString(res);
        } else {
            return "";
        }
    }

    /**
     * 更新表头
     */
    public final void updateHeaders() {
        headerNumber.setText(R.string.universal_activityData_numero);

        // Assumes at least three columns, which every branch of setSportType provides. The fourth
        // header is only updated when a fourth column exists; otherwise it keeps its previous
        // text.
        headerFirst.setText(getColumnTitle(settings.columns[0]));
        headerSecond.setText(getColumnTitle(settings.columns[1]));
        headerThird.setText(getColumnTitle(settings.columns[2]));
        if (settings.columns.length > 3) {
            headerFourth.setText(getColumnTitle(settings.columns[3]));
        }
    }

    /**
     * 按运动类型设置可选列和显示列
     */
    public final void setSportType(String type) {
        // Each call replaces the settings with a fresh default object, discarding any earlier
        // column, sort or rest-lap choice.
        settings = new LapSettings();
        switch (type) {
            case "1":
                // A unit of 0 selects the positive metric codes. Any other unit selects the
                // negative codes, which formatCellValue renders in imperial units.
                dataTypes = new int[]{2, 3, 5, userProfile.getUnit() == 0 ? 6 : -6, 7, 8,  userProfile.getUnit() == 0 ? 9 : -9};
                settings.columns = new int[]{3, userProfile.getUnit() == 0 ? 6 : -6, 7, 5};
                break;
            case "2":
                // 骑行
                dataTypes = new int[]{2, 3, 5, userProfile.getUnit() == 0 ? 6 : -6, userProfile.getUnit() == 0 ? 9 : -9, 10, 24};
                settings.columns = new int[]{3, userProfile.getUnit() == 0 ? 6 : -6, userProfile.getUnit() == 0 ? 9 : -9, 5};
                break;
            case "3":
                // 器械
                dataTypes = new int[]{2, 3, 5, 11, 12, 13, 14, 15};
                settings.columns = new int[]{2, 3, 12, 11};
                break;
            case "4":
                // 游泳
                dataTypes = new int[]{2, 3, 5, 16, 17, 18, 19, 20};
                settings.columns = new int[]{16, 3, 18, 5};
                break;
            case "6":
                // 划船
                dataTypes = new int[]{2, 3, 5, userProfile.getUnit() == 0 ? 6 : -6, 21, 22, 25};
                // The default rowing columns include 23, which is not in the rowing dataTypes. The
                // dialog for that header therefore preselects the first item.
                settings.columns = new int[]{3, userProfile.getUnit() == 0 ? 6 : -6, 23, 5};
                break;
            default:
                // 其他
                dataTypes = new int[]{2, 3, 5};
                // Only three columns here, so updateHeaders and convert leave the fourth header
                // and cell untouched.
                settings.columns = new int[]{3, 5, 2};
                break;
        }
        updateHeaders();
    }

    public static class LapAdapter extends BaseQuickAdapter<ActivityLapLayer, BaseViewHolder> {

        /**
         * Replaced by applySettings after each change. convert reads it on every bind, so it must
         * be non-null before the first row is drawn.
         */
        public LapSettings settings;

        public LapAdapter(@Nullable List<ActivityLapLayer> data, LapSettings settings) {
            super(R.layout.item_workout_lap, data);
            this.settings = settings;
        }

        @Override
        public void convert(BaseViewHolder helper, ActivityLapLayer item) {
            try {
                if(!settings.ascendingPower) {
                    // Descending numbering counts down from the list size. With 5 visible laps,
                    // the row at position 0 shows 5 and the last row shows 1. Ascending numbering
                    // shows position + 1.
                    helper.setText(R.id.tv_lap_0, "" + (getData().size() - helper.getLayoutPosition()));
                } else{
                    helper.setText(R.id.tv_lap_0, "" + (helper.getLayoutPosition() + 1));
                }

                // Each cell is wrapped separately, so one bad value empties only its own cell
                // instead of aborting the rest of the row.
                helper.setText(R.id.tv_lap_1, cellValueOrEmpty(settings.columns[0], item, helper.itemView.getContext()));
                helper.setText(R.id.tv_lap_2, cellValueOrEmpty(settings.columns[1], item, helper.itemView.getContext()));
                helper.setText(R.id.tv_lap_3, cellValueOrEmpty(settings.columns[2], item, helper.itemView.getContext()));
                if (settings.columns.length > 3) {
                    helper.setText(R.id.tv_lap_4, cellValueOrEmpty(settings.columns[3], item, helper.itemView.getContext()));
                }
            } catch (Exception e) {
                AlaLog.logError(e.getMessage());
            }
        }

        /**
         * Catches failures from formatCellValue, such as Double.parseDouble on a null or
         * non-numeric string. It logs the message and shows an empty cell.
         */
        private String cellValueOrEmpty(int dataType, ActivityLapLayer item, Context context) {
            try {
                return formatCellValue(dataType, item, context);
            } catch (Exception e) {
                AlaLog.logError(e.getMessage());
                return "";
            }
        }


        /** 获取表单value */
        public final String formatCellValue(int dataType, ActivityLapLayer item, Context context) {
            // The codes match those in getColumnTitle. Distance, speed and pace fields arrive as
            // strings and are parsed here; the other fields are returned as stored.
            switch (dataType) {
                case 2:
                    return item.getDispName();
                case 3:
                    return FormatUtils.formatDuration(item.getLapTotalSecond());
                case 5:
                    // The int cast drops any fractional part, so an average of 142.7 would show as
                    // 142.
                    return new StringBuilder("").append((int) item.getLapAvgHeartRateBpm()).toString();
                case 6:
                    return FormatUtils.formatMetricDistance(Double.parseDouble(item.getLapTotalDistanceMeters()));
                case -6:
                    return FormatUtils.formatImperialDistance(Double.parseDouble(item.getLapTotalDistanceMeters()));
                case 9:
                    // Metric speed is shown as the stored string with no formatting, while code -9
                    // parses it and converts it to imperial.
                    return item.getLapAvgSpeed();
                case -9:
                    return FormatUtils.formatSpeedImperial(Double.parseDouble(item.getLapAvgSpeed()));
                case 7:
                    return FormatUtils.formatPacePerKm(Double.parseDouble(item.getLapAvgSpeed()));
                case 8:
                    return item.getLapRunAvgCadence();
                case 10:
                    return item.getLapCycleAvgCadence();
                case 11:
                    return item.getSetTotalReps();
                case 12:
                    return item.getSetAvgWeightKg();
                case 13:
                    return item.getSetTotalWeightKg();
                case 14:
                    return item.getSetOneRepMax();
                case 15:
                    return item.getSetMoveRepetitionsAvgCadence();
                case 16:
                    return item.getSwimPosture(context);
                case 17:
                    return item.getLapSwolf();
                case 18:
                    return item.getLapSwimAvgCadence();
                case 19:
                    return item.getLapTotalStrokes();
                case 20:
                    // Pace per 100 is derived from the same average-speed field. Code 23 does the
                    // same per 500.
                    return FormatUtils.formatPace(Double.parseDouble(item.getLapAvgSpeed()), 100);
                case 21:
                    return item.getLapRowingAvgCadence();
                case 22:
                    return item.getLapTotalPulls();
                case 23:
                    return FormatUtils.formatPace(Double.parseDouble(item.getLapAvgSpeed()), 500);
                case 24:
                    return item.getLapCycleAvgWatt();
                case 25:
                    return item.getLapRowingAvgWatt();
                default:
                    break;
            }
            // Unknown codes give an empty cell, matching getColumnTitle's empty title.
            return "";
        }
    }
}
