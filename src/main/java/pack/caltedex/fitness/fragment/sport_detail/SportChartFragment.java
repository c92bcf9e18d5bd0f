/*
 * Builds the chart list on an activity detail screen from the activity file held by
 * DetailActivity. onCreate reads the user profile from the arguments and pulls the info and point
 * layers out of the file. onActivityCreated then walks every point once to collect one series per
 * metric. For each metric with data it appends a header IconItem and then a chart item, in a fixed
 * order that ends with the heart-rate charts. AlaAdapter renders these items in a vertical
 * RecyclerView.
 */
package pack.caltedex.fitness.fragment.sport_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.CadenceChartItem;
import app.ui.item.CompareLineItem;
import app.ui.item.HrAlgorithmItem;
import app.ui.item.HrTrendItem;
import app.ui.item.HrZonePieItem;
import app.ui.item.IconItem;
import app.ui.item.LineChartItem;
import app.ui.item.QuadrantItem;
import com.github.mikephil.charting.data.LineDataSet;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.DetailActivity;

public class SportChartFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public AlaAdapter adapter;

    /**
     * Read from the arguments in onCreate and handed to the heart-rate trend, zone pie and
     * algorithm items. It is null when no arguments were set.
     */
    public UserProfile userProfile;
    public List<Object> items;
    public AlaFile file;
    public ActivityInfoLayer activityInfo;
    /**
     * Activity type string from the info layer. It is passed to getCadence for every point, and
     * the value "1" enables the quadrant chart.
     */
    public String type;
    public List<ActivityPointLayer> points;

    public SportChartFragment(){
    }

    /**
     * The file given here is replaced in onCreate by DetailActivity.currentFile, the same source a
     * fragment recreated through the no-argument constructor uses.
     */
    public SportChartFragment(AlaFile file){
        this.file=file;
    }

    public static SportChartFragment newInstance(UserProfile profile, AlaFile file) {
        Bundle args = new Bundle();
        // The profile is stored as a Serializable under the class's simple name, the same key
        // onCreate reads back.
        args.putSerializable(UserProfile.class.getSimpleName(), profile);
        SportChartFragment fragment = new SportChartFragment(file);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_chart, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
        // Always taken from the static DetailActivity.currentFile, overwriting anything the
        // constructor set. When it is null, activityInfo, type and points stay null and no charts
        // are built.
        file=DetailActivity.currentFile;
        if(file!=null){
            activityInfo=file.getActivityInfoLayer();
            type=activityInfo.getType();
            points=file.getActivityPointLayer();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the layout from onCreateView, so this step depends on view creation
        // having already run.
        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView.setAdapter(adapter);


        // Charts are built only with a file, a point list and a non-empty type; otherwise the list
        // stays empty.
        if(file!=null && points!=null && !TextUtils.isEmpty(type)){
            int resolution=activityInfo.getResolutionSeconds();
            ArrayList<Float> hrs=new ArrayList<>();
            ArrayList<Float> temps=new ArrayList<>();
            ArrayList<Float> speeds=new ArrayList<>();
            ArrayList<Float> cadences=new ArrayList<>();
            ArrayList<Float> altitudes=new ArrayList<>();
            ArrayList<Float> inclines=new ArrayList<>();
            // One pass fills every series. hrs takes a value from every point, but the other
            // series only take points whose string is non-empty, so their lengths can differ from
            // hrs and from each other. Commas are replaced with dots before parsing, so "12,5"
            // reads as 12.5; cadence strings are parsed unchanged.
            for(ActivityPointLayer point:points){
                hrs.add(Float.valueOf(point.getHeartRateBpm()));
                if(!TextUtils.isEmpty(point.getTemp()))temps.add(Float.parseFloat(point.getTemp().replace(",",".")));
                if(!TextUtils.isEmpty(point.getSpeed()))speeds.add(Float.parseFloat(point.getSpeed().replace(",",".")));
                if(!TextUtils.isEmpty(point.getCadence(type)))cadences.add(Float.parseFloat(point.getCadence(type)));
                if(!TextUtils.isEmpty(point.getAltitudeMeters()))altitudes.add(Float.parseFloat(point.getAltitudeMeters().replace(",",".")));
                if(!TextUtils.isEmpty(point.getEquipmentIncline()))inclines.add(Float.parseFloat(point.getEquipmentIncline().replace(",",".")));
            }
            // Pairs hrs as x values with cadences as y values, each with a fixed threshold. It
            // appears only for type "1" and only when both series have data.
            if(type.equals("1") && hrs.size()>0 && cadences.size()>0){
                QuadrantItem item=new QuadrantItem();
                item.xValues=hrs;
                item.xThreshold=165;
                item.yValues=cadences;
                item.yThreshold=160;
                String title=getString(R.string.detail_quadrant);
                items.add(new IconItem(title));
                items.add(item);
            }
            if(hrs.size()>0 && altitudes.size()>0){
                // Altitude and heart rate share one comparison chart, altitude as the left values
                // and heart rate as the right values, each with its own label, unit and color. The
                // header's icon click handler does nothing.
                items.add(new IconItem(getString(R.string.alt_heart_rate_title),
                        R.string.icon_detail_info, new IconItem.IconClickListener() {
                    @Override
                    public void onIconClick(int pos) {
                    }
                }));
                CompareLineItem compareLineItem=new CompareLineItem();
                compareLineItem.resolution=resolution;
                compareLineItem.altitudeLabel=getString(R.string.height);
                compareLineItem.altitudeUnit="m";
                compareLineItem.altitudeColor=R.color.brown;
                compareLineItem.leftValues=altitudes;
                compareLineItem.heartRateLabel=getString(R.string.hearting_rate);
                compareLineItem.heartRateUnit="bpm";
                compareLineItem.heartRateColor=R.color.blue;
                compareLineItem.rightValues=hrs;
                items.add(compareLineItem);
            }

            // The speed and cadence charts also need a positive average in the info layer. The
            // altitude, incline and temperature charts appear whenever any point carried that
            // value.
            if(speeds.size()>0 && activityInfo.getAvgSpeed()>0){
                items.add(new IconItem(getString(R.string.ga_chartTitle7)));
                LineChartItem item=new LineChartItem();
                item.labelCount=resolution;
                item.dataPoints=speeds;
                item.dataBound=false;
                item.title=getString(R.string.ga_chartTitle7);
                item.valueSuffix="km/h";
                items.add(item);
            }
            if(cadences.size()>0 && activityInfo.getAvgCadence()>0){
                String title="頻率圖";
                items.add(new IconItem(title));
                CadenceChartItem item=new CadenceChartItem();
                item.type=type;
                item.cadenceValues=cadences;
                item.resolution=resolution;
                items.add(item);
            }
            if(altitudes.size()>0){
                items.add(new IconItem(getString(R.string.alt_altitude_title)));
                LineChartItem item=new LineChartItem();
                item.labelCount=activityInfo.getResolutionSeconds();
                item.lineColors=new int[]{ContextCompat.getColor(getContext(),R.color.brown)};
                item.dataPoints=altitudes;
                item.dataBound=false;
                item.title=getString(R.string.alt_altitude);
                item.valueSuffix=getString(R.string.unit_tw_meter);
                items.add(item);
            }
            if(inclines.size()>0){
                items.add(new IconItem(getString(R.string.detail_incline)));
                LineChartItem item=new LineChartItem();
                item.labelCount=activityInfo.getResolutionSeconds();
                item.lineColors=new int[]{ContextCompat.getColor(getContext(),R.color.brown)};
                item.dataPoints=inclines;
                item.dataBound=false;
                item.title=getString(R.string.detail_incline);
                item.valueSuffix="%";
                // Incline is drawn with straight segments and temperature with stepped lines. The
                // other line charts keep LineChartItem's own mode.
                item.lineMode= LineDataSet.Mode.LINEAR;
                items.add(item);
            }
            if(temps.size()>0){
                items.add(new IconItem(getString(R.string.detail_temperature)));
                LineChartItem item=new LineChartItem();
                item.title=getString(R.string.detail_temperature);
                item.valueSuffix=getString(R.string.unit_tw_degree);
                item.lineMode= LineDataSet.Mode.STEPPED;
                item.labelCount=resolution;
                item.lineColors=new int[]{ContextCompat.getColor(getContext(), R.color.pink), ContextCompat.getColor(getContext(), R.color.sky_blue), ContextCompat.getColor(getContext(), R.color.orange)};
                item.dataPoints=temps;
                item.dataBound=false;
                items.add(item);
            }
            //心率 至最後
            if(hrs.size()>0 && activityInfo.getAvgHr()>0){
                items.add(new IconItem(getString(R.string.tab1Title0)));
                HrTrendItem hrgraph=new HrTrendItem();
                hrgraph.setData(hrs,userProfile,resolution);
                items.add(hrgraph);
                items.add(new IconItem(getString(R.string.hr_zone_train_title)));
                HrZonePieItem hrZonePie=new HrZonePieItem();
                hrZonePie.computeZoneCounts(hrs,userProfile);
                items.add(hrZonePie);
                items.add(new IconItem(getString(R.string.profile_hra_algt)));
                HrAlgorithmItem hrAlgorithmItem=new HrAlgorithmItem();
                hrAlgorithmItem.profile=userProfile;
                items.add(hrAlgorithmItem);
            }
        }
    }
}
