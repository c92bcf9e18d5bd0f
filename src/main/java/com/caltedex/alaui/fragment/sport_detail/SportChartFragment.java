/*
 * Builds the list of chart cards for one activity on the sport detail screen. onCreate takes the
 * user profile from the arguments and the activity file from SportDetailActivity.currentFile.
 * onActivityCreated then samples the file's point layers into one float series per metric,
 * converting speed and altitude when the profile's unit is not 0. Each series that has data, plus
 * a positive average in the activity info where one is checked, becomes a header IconItem followed
 * by a chart item. These are appended to items in a fixed order that is also the on-screen order,
 * and the activity type string decides which charts appear and how they are labelled.
 */
package com.caltedex.alaui.fragment.sport_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.endpoint.ServerUrls;
import app.ui.item.CadenceChartItem;
import app.ui.item.CompareLineItem;
import app.ui.item.GForceData;
import app.ui.item.HrAlgorithmItem;
import app.ui.item.HrTrendItem;
import app.ui.item.IconItem;
import app.ui.item.LineChartItem;
import app.ui.item.QuadrantItem;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.fragment.BaseFragment;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class SportChartFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public AlaAdapter adapter;
    /**
     * Rows in display order, handed to the AlaAdapter in onActivityCreated and filled there after
     * the adapter is set.
     */
    public List<Object> items;
    /**
     * Read from the arguments in onCreate; the unit choices and the HR cards dereference it
     * without a null check, so they rely on the Bundle filled by newInstance.
     */
    public UserProfile userProfile;

    /**
     * Stores the profile in the arguments Bundle under the UserProfile simple class name, the same
     * key onCreate reads; the file goes only to the constructor and is not put in the arguments.
     */
    public static SportChartFragment newInstance(UserProfile userProfile, AlaFile file) {
        Bundle args = new Bundle();
        args.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        SportChartFragment fragment = new SportChartFragment(file);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the constructor but replaced in onCreate by SportDetailActivity.currentFile, so the
     * value passed to newInstance is not what gets charted.
     */
    public AlaFile file;
    public ActivityInfoLayer activityInfo;
    /**
     * After the sampling loop in onActivityCreated this holds the last sampled point.
     */
    public ActivityPointLayer currentPoint;
    public List<ActivityPointLayer> pointLayers;
    /**
     * Activity type code as a string, such as "1" or "4"; it selects charts and labels, and it
     * must parse as an int when the speed chart is built.
     */
    public String activityType;

    public SportChartFragment(AlaFile file){
        this.file = file;
    }

    /**
     * No-argument form used when the framework re-creates the fragment; file then stays null until
     * onCreate reads the shared current file.
     */
    public SportChartFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
        // Whatever file came through the constructor is overwritten here, so the charts always
        // come from the activity's static current file, which may be null.
        file = SportDetailActivity.currentFile;
        // With a null file the info, type and point fields stay null, and onActivityCreated leaves
        // the list empty.
        if(file != null){
            activityInfo = file.getActivityInfoLayer();
            activityType = activityInfo.getType();
            pointLayers = file.getActivityPointLayer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_summary, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated layout.
        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView.setAdapter(adapter);
        // Without a file, point layers or a non-empty type, no chart is added and the list stays
        // empty.
        if(file != null && pointLayers != null && !TextUtils.isEmpty(activityType)) {
            // Resolution in seconds from the activity info; several charts receive it as their
            // resolution or label count.
            int x = activityInfo.getResolutionSeconds();
            ArrayList<Float> yValuesHr = new ArrayList<>();
            ArrayList<Float> yValuesTemp = new ArrayList<>();
            ArrayList<Float> yValuesSpeed = new ArrayList<>();
            ArrayList<Float> yValuesCadence = new ArrayList<>();
            ArrayList<Float> yValuesAltitude = new ArrayList<>();
            ArrayList<Float> yValuesEquipmentIncline = new ArrayList<>();
            ArrayList<Float> yValuesGForceX = new ArrayList<>();
            ArrayList<Float> yValuesGForceY = new ArrayList<>();
            ArrayList<Float> yValuesGForceZ = new ArrayList<>();
            // sample at most about 2000 points
            int step = (pointLayers.size() / 2000) + 1;
            // With step = size / 2000 + 1, 4500 points give step 3 and keep indices 0, 3, … 4497,
            // which is 1500 samples. 1999 points give step 1 and keep all of them, and no size
            // yields more than 2000 samples.
            for (int i = 0; i < pointLayers.size(); i++) {
                if (i % step == 0) {
                    ActivityPointLayer item = currentPoint = pointLayers.get(i);
                    // Heart rate is added for every sampled point, so this series' length equals
                    // the sample count. The other series take only points whose field is
                    // non-empty, so their lengths and indices can differ from it.
                    yValuesHr.add(Float.valueOf(item.getHeartRateBpm()));
                    if (!TextUtils.isEmpty(item.getTemp()))
                        yValuesTemp.add(Float.parseFloat(item.getTemp()));
                    if (!TextUtils.isEmpty(item.getSpeed())) {
                        // Unit 0 keeps the raw speed value; any other unit sends it through
                        // FormatUtils.formatSpeedImperial first.
                        if (userProfile.getUnit() == 0) {
                            yValuesSpeed.add(Float.parseFloat(item.getSpeed()));
                        } else {
                            String speed = FormatUtils.formatSpeedImperial(Float.parseFloat(item.getSpeed()));
                            // Float.parseFloat accepts only '.' as the decimal point, so a comma
                            // in the formatted string is replaced before parsing.
                            speed = speed.replace(",", ".");
                            yValuesSpeed.add(Float.parseFloat(speed));
                        }
                    }
                    if (!TextUtils.isEmpty(item.getCadence(activityType)))
                        yValuesCadence.add(Float.parseFloat(item.getCadence(activityType)));
                    if (!TextUtils.isEmpty(item.getAltitudeMeters())) {
                        if (userProfile.getUnit() == 0)
                            yValuesAltitude.add(Float.parseFloat(item.getAltitudeMeters()));
                        else {
                            double alti = Double.parseDouble(item.getAltitudeMeters());
                            // Metres to feet: 100 m becomes 328.084 ft.
                            double alti_ft = alti * 3.28084D;
                            yValuesAltitude.add((float) alti_ft);
                        }
                    }
                    if (!TextUtils.isEmpty(item.getEquipmentIncline()))
                        yValuesEquipmentIncline.add(Float.parseFloat(item.getEquipmentIncline()));
                    // The three axes are added together only when all are present, which keeps X,
                    // Y and Z the same length; the G-force loop below indexes Y and Z by X's index
                    // and relies on that.
                    if (!TextUtils.isEmpty(item.getGsensorXRawData()) && !TextUtils.isEmpty(item.getGsensorYRawData()) && !TextUtils.isEmpty(item.getGsensorZRawData())) {
                        yValuesGForceX.add(Float.parseFloat(item.getGsensorXRawData()));
                        yValuesGForceY.add(Float.parseFloat(item.getGsensorYRawData()));
                        yValuesGForceZ.add(Float.parseFloat(item.getGsensorZRawData()));
                    }
                }
            }
            // quadrant
            if (activityType.equals("1")) {
                // Shown only for type "1" and only when both heart rate and cadence were sampled.
                // Heart rate goes on the x axis with threshold 165 and cadence on the y axis with
                // threshold 160.
                if (yValuesHr.size() > 0 && yValuesCadence.size() > 0) {
                    QuadrantItem item = new QuadrantItem();
                    item.xValues = yValuesHr;
                    item.xThreshold = 165;
                    item.yValues = yValuesCadence;
                    item.yThreshold = 160;
                    IconItem iconItem = new IconItem(getString(R.string.universal_activityData_quadrantAnalysis));
                    iconItem.text1 = R.string.ic_p1_095_question;
                    // Action id 1 opens the quadrant help page in BaseWebActivity; any other id
                    // does nothing.
                    iconItem.listener2 = new IconItem.IconClickListener() {
                        @Override
                        public void onIconClick(int actionId) {
                            if (actionId == 1) {
                                startActivity(BaseWebActivity.createIntentWithTitle(SportChartFragment.this.context, getString(R.string.universal_activityData_quadrantAnalysis), ServerUrls.getHelpUrl("activity_quadrantChart.html")));
                            }
                        }
                    };
                    // The header goes in before its chart, so the title row sits above the
                    // quadrant.
                    items.add(iconItem);
                    items.add(item);
                }
            }

            // data comparison
            if(yValuesHr.size() > 0 && yValuesAltitude.size() > 0) {
                // Needs both altitude and heart-rate samples. Altitude feeds the left values and
                // heart rate the right, and the altitude unit follows the profile's unit setting.
                items.add(new IconItem(getString(R.string.universal_activityData_dataComparison), R.string.ic_p1_001_setting, new IconItem.IconClickListener() {
                    @Override
                    public void onIconClick(int actionId) {

                    }
                }));
                CompareLineItem lineItem = new CompareLineItem();
                lineItem.resolution = x;
                lineItem.altitudeLabel = getString(R.string.universal_activityData_limit_altitude);
                lineItem.altitudeUnit = userProfile.getUnit() == 0 ? "m" : "ft";
                lineItem.altitudeColor = R.color.ala_compare_chart_altitude;
                lineItem.leftValues = yValuesAltitude;
                lineItem.heartRateLabel = getString(R.string.universal_activityData_hr);
                lineItem.heartRateUnit = "bpm";
                lineItem.heartRateColor = R.color.ala_compare_chart_hr;
                lineItem.rightValues = yValuesHr;
                items.add(lineItem);
            }

            // Speed/pace
            if (yValuesSpeed.size() > 0 && activityInfo.getAvgSpeed() > 0) {
                LineChartItem lineItem = new LineChartItem();
                lineItem.labelCount = x;
                // Integer.valueOf throws NumberFormatException for a non-numeric type string, so
                // this branch needs a decimal type code.
                lineItem.dataType = Integer.valueOf(activityType);
                switch (activityInfo.getType()) {
                    case "1":
                        items.add(new IconItem(getString(R.string.universal_activityData_kilometerPace)));
                        lineItem.dataPoints = yValuesSpeed;
                        lineItem.dataBound = false;
                        lineItem.title = getString(R.string.universal_activityData_kilometerPace);
                        // replace removes every lowercase 't' from the resolved unit string before
                        // it becomes the suffix; the 100 m and 500 m pace cases do the same.
                        lineItem.valueSuffix = getString(R.string.universal_unit_abridgeMinutesPerKm).replace("t","");
                        break;
                    case "2":
                        items.add(new IconItem(getString(R.string.universal_activityData_speed)));
                        lineItem.dataPoints = yValuesSpeed;
                        lineItem.dataBound = false;
                        lineItem.title = getString(R.string.universal_activityData_speed);
                        lineItem.valueSuffix = getString(userProfile.getUnit() == 0 ?
                                R.string.universal_unit_abridgeKmPerHour : R.string.universal_unit_abridgeMilesPerHour);
                        break;
                    case "3":
                        break;
                    case "4":
                        items.add(new IconItem(getString(R.string.universal_activityData_100mPace)));
                        lineItem.dataPoints = yValuesSpeed;
                        lineItem.dataBound = false;
                        lineItem.title = getString(R.string.universal_activityData_100mPace);
                        lineItem.valueSuffix = getString(R.string.universal_unit_abridgeMinutesPer100m).replace("t","");
                        break;
                    case "5":
                        break;
                    case "6":
                        items.add(new IconItem(getString(R.string.universal_activityData_500mPace)));
                        lineItem.dataPoints = yValuesSpeed;
                        lineItem.dataBound = false;
                        lineItem.title = getString(R.string.universal_activityData_500mPace);
                        lineItem.valueSuffix = getString(R.string.universal_unit_abridgeMinutesPer500m).replace("t","");
                        break;
                    case "7":
                        items.add(new IconItem(getString(R.string.universal_activityData_speed)));
                        lineItem.dataPoints = yValuesSpeed;
                        lineItem.dataBound = false;
                        lineItem.title = getString(R.string.universal_activityData_speed);
                        lineItem.valueSuffix = getString(userProfile.getUnit() == 0 ?
                                R.string.universal_unit_abridgeKmPerHour : R.string.universal_unit_abridgeMilesPerHour);
                        // Type "7" reuses the speed labels and overrides dataType to 2, the value
                        // type "2" gets from its own code.
                        lineItem.dataType = 2;
                        break;
                }
                // Reference comparison: it is true only when a case above assigned yValuesSpeed,
                // so the types that break without setting it add no line item.
                if (lineItem.dataPoints == yValuesSpeed)
                    items.add(lineItem);
            }

            // cadence
            if (yValuesCadence.size() > 0 && activityInfo.getAvgCadence() > 0) {
                CadenceChartItem item = new CadenceChartItem();
                item.type = activityType;
                item.cadenceValues = yValuesCadence;
                item.resolution = x;
                switch (activityInfo.getType()) {
                    case "1":
                        item.cadenceMax = activityInfo.getRunMaxCadence();
                        items.add(new IconItem(getString(R.string.universal_activityData_limit_stepCadence)));
                        break;
                    case "2":
                        item.cadenceMax = activityInfo.getCycleMaxCadence();
                        items.add(new IconItem(getString(R.string.universal_activityData_CyclingCadence)));
                        break;
                    case "3":
                        break;
                    case "4":
                        // The swim maximum comes as a string and is parsed here, so a non-numeric
                        // value throws NumberFormatException.
                        item.cadenceMax = Double.parseDouble(activityInfo.getSwimMaxCadence());
                        items.add(new IconItem(getString(R.string.universal_activityData_swimCadence)));
                        break;
                    case "5":
                        break;
                    case "6":
                        item.cadenceMax = activityInfo.getRowingMaxCadence();
                        items.add(new IconItem(getString(R.string.universal_activityData_rowCadence)));
                        break;
                    case "7":
                        item.cadenceMax = activityInfo.getRunMaxCadence();
                        items.add(new IconItem(getString(R.string.universal_activityData_limit_stepCadence)));
                        break;
                }
                // Added for every type that reaches this point, including "3" and "5", which get
                // no header and leave cadenceMax unset.
                items.add(item);
            }

            // altitude
            if(yValuesAltitude.size() > 0) {
                items.add(new IconItem(getString(R.string.universal_activityData_altitudeChart)));
                LineChartItem lineItem = new LineChartItem();
                lineItem.labelCount = activityInfo.getResolutionSeconds();
                // Negative dataType values -1, -2 and -3 mark the altitude, incline and
                // temperature charts, apart from the activity type codes used by the speed chart.
                lineItem.dataType = -1;
                // Three colours from the temperature colour resources; the incline and temperature
                // charts use the same set.
                lineItem.lineColors = new int[]{
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_high),
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_normal),
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_low)
                };
                lineItem.dataPoints = yValuesAltitude;
                lineItem.dataBound = false;
                lineItem.title = getString(R.string.universal_activityData_altitude);
                lineItem.valueSuffix = getString(userProfile.getUnit() == 0 ?R.string.universal_unit_meter :
                        R.string.universal_unit_foot);
                items.add(lineItem);
            }

            // incline
            if(yValuesEquipmentIncline.size() > 0) {
                items.add(new IconItem(getString(R.string.universal_activityData_avgAvtivityIncline)));
                LineChartItem lineItem = new LineChartItem();
                lineItem.labelCount = activityInfo.getResolutionSeconds();
                lineItem.dataType = -2;
                lineItem.lineColors = new int[]{
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_high),
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_normal),
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_low)
                };
                lineItem.dataPoints = yValuesEquipmentIncline;
                lineItem.dataBound = false;
                lineItem.title = getString(R.string.universal_activityData_avgAvtivityIncline);
                lineItem.valueSuffix = "%";
                // Incline is drawn with straight segments, unlike the stepped temperature line
                // below.
                lineItem.lineMode = LineDataSet.Mode.LINEAR;
                items.add(lineItem);
            }

            // temperature
            if(yValuesTemp.size() > 0) {
                // Temperature values are charted as parsed, with no unit conversion, on a stepped
                // line with the universal_unit_abridgeC suffix.
                items.add(new IconItem(getString(R.string.universal_activityData_temperature)));
                LineChartItem lineItem = new LineChartItem();
                lineItem.title = getString(R.string.universal_activityData_temperature);
                lineItem.valueSuffix = getString(R.string.universal_unit_abridgeC);
                lineItem.lineMode = LineDataSet.Mode.STEPPED;
                lineItem.labelCount = x;
                lineItem.dataType = -3;
                lineItem.lineColors = new int[]{
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_high),
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_normal),
                        ContextCompat.getColor(getContext(), R.color.ala_temperature_low)
                };
                lineItem.dataPoints = yValuesTemp;
                lineItem.dataBound = false;
                items.add(lineItem);
            }

            // gforce
            if(yValuesGForceX.size() > 0) {
                items.add(new IconItem(getString(R.string.universal_unit_gforce)));
                GForceData lineData = new GForceData();
                lineData.labelDate = activityInfo.getResolutionSeconds();
                getResources().getColor(R.color.ala_temperature_low);
                getResources().getColor(R.color.ala_temperature_normal);
                getResources().getColor(R.color.ala_temperature_high);
                getResources().getColor(R.color.transparent);
                lineData.xValues = yValuesGForceX;
                lineData.yValues = yValuesGForceY;
                lineData.zValues = yValuesGForceZ;
                lineData.visible = new boolean[]{true, true, true};
                // Each sample index i becomes the x coordinate in all four entry lists, and
                // entriesE holds a zero at every index alongside the three axes.
                for (int i = 0; i < lineData.xValues.size(); i++) {
                    lineData.entriesX.add(new Entry(i, lineData.xValues.get(i)));
                    lineData.entriesY.add(new Entry(i, lineData.yValues.get(i)));
                    lineData.entriesZ.add(new Entry(i, lineData.zValues.get(i)));
                    lineData.entriesE.add(new Entry(i, 0.f));
                }
                items.add(lineData);
            }

            // hr trend
            if(yValuesHr.size() > 0 && activityInfo.getAvgHr() > 0) {
                items.add(new IconItem(getString(R.string.universal_activityData_hrZoneTrend)));
                HrTrendItem item = new HrTrendItem();
                item.setData(yValuesHr, userProfile, x);
                items.add(item);

                items.add(new IconItem(getString(R.string.universal_userProfile_hrCalculation)));
                HrAlgorithmItem item1 = new HrAlgorithmItem();
                item1.profile = userProfile;
                items.add(item1);
            }
        }
    }
}
