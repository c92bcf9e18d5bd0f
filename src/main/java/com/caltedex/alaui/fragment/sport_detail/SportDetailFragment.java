/*
 * Builds the activity summary as titled sections of label and value rows. onCreate takes the
 * profile from the arguments and the activity info from the file passed to the constructor.
 * onActivityCreated then calls addSection with arrays of numeric data codes chosen by activity
 * type. addSection formats each code through FormatUtils and wraps the rows in a nested
 * DetailAdapter inside an AdapterItem. Timing and HR sections come first, then the type-specific
 * sections, with temperature last.
 */
package com.caltedex.alaui.fragment.sport_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.ui.item.AdapterItem;
import app.ui.item.IconItem;

import com.caltedex.alalib.bean.ShowData;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SportDetailFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public AlaAdapter adapter;
    public List<Object> items;
    public ActivityInfoLayer activityInfo;
    public AlaFile file;
    public UserProfile userProfile;

    /**
     * The profile goes into the arguments, but the file is handed only to the constructor and is
     * not kept in the Bundle.
     */
    public static SportDetailFragment newInstance(UserProfile userProfile, AlaFile file) {
        Bundle args = new Bundle();
        args.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        SportDetailFragment fragment = new SportDetailFragment(file);
        fragment.setArguments(args);
        return fragment;
    }

    public SportDetailFragment(AlaFile file){
        this.file = file;
    }

    public SportDetailFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
            // This uses the constructor's file, unlike the chart fragment, so after re-creation
            // through the no-argument constructor file is null and no section is built.
            // activityInfo also stays null when there are no arguments.
            if(file != null)
                activityInfo = file.getActivityInfoLayer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_summary, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView.setAdapter(adapter);

        if(file != null && activityInfo != null) {
            String type = activityInfo.getType();
            // Timing
            addSection(R.string.universal_activityData_timing, new int[]{17, 18, 19});

            // HR
            addSection(R.string.universal_activityData_hr, new int[]{130, 134});

            // Run Data
            if (type.equals("1")) {
                addSection(R.string.universal_activityData_pace, new int[]{82, 85, 84});
                // When the profile's unit is not 0 each code is negated before lookup; the chart
                // fragment pairs that setting with feet and miles.
                addSection(R.string.universal_activityData_speed, new int[]{userProfile.getUnit() == 0 ? 114 : -114, userProfile.getUnit() == 0 ? 117 : -117, userProfile.getUnit() == 0 ? 116 : -116});
                addSection(R.string.universal_activityData_runDynamics, new int[]{146, 148, 150, 149});
            }
            // Cycle
            if (type.equals("2")) {
                addSection(R.string.universal_activityData_speed, new int[]{userProfile.getUnit() == 0 ? 114 : -114, userProfile.getUnit() == 0 ? 117 : -117, userProfile.getUnit() == 0 ? 116 : -116});
                addSection(R.string.universal_activityData_cyclingDynamics, new int[]{162, 164});
            }
            // Types "1" and "2" share the climb and altitude sections.
            if (type.equals("1") || type.equals("2")) {
                addSection(R.string.universal_activityData_climb, new int[]{userProfile.getUnit() == 0 ? 306 : -306, userProfile.getUnit() == 0 ? 307 : -307});
                addSection(R.string.universal_activityData_altitude, new int[]{userProfile.getUnit() == 0 ? 311 : -311, userProfile.getUnit() == 0 ? 312 : -312});
            }
            // Row
            if (type.equals("6")) {
                addSection(R.string.universal_activityData_pace, new int[]{434, 436});
                addSection(R.string.universal_activityData_limit_rowingDynamic, new int[]{326, 327});
            }
            // Workout
            if (type.equals("3")) {
                addSection(R.string.universal_activityData_sets, new int[]{69, 73});
                addSection(R.string.universal_activityData_weight, new int[]{211});
            }
            // Swim
            if (type.equals("4")) {
                addSection(R.string.universal_activityData_pace, new int[]{98, 101, 100});
                addSection(R.string.universal_activityData_swimPerformance, new int[]{193, 195});
                addSection(R.string.universal_activityData_limit_swimmingDynamics, new int[]{182, 183});
                addSection(R.string.universal_activityData_SwimPool, new int[]{184, 177});
            }
            // Temperature
            addSection(R.string.universal_activityData_temperature, new int[]{275,276});
        }
    }

    /**
     * Looks up each code's title and its value and unit pair, and drops any code whose value
     * string is empty. Value "5.2" with unit "km" would show as 5.2km, since the two are joined
     * with no separator. When every code is dropped, neither the header nor the nested list is
     * added.
     */
    public final void addSection(int id, int[] sport){
        List<DetailItem> list = new ArrayList<>();
        for(int i = 0; i < sport.length; i++){
                ShowData s = FormatUtils.getShowData(getContext(), sport[i]);
                String[] str = FormatUtils.getValueWithUnit(getContext(), file, sport[i]);
                if(!TextUtils.isEmpty(str[0]))
                    list.add(new DetailItem(s.getTitle(), str[0] + str[1]));
        }
        if(list.size() > 0) {
            // The rows get their own adapter wrapped in one AdapterItem, so a section is a header
            // row plus one nested list in the outer RecyclerView.
            DetailAdapter adapter = new DetailAdapter(list);
            AdapterItem adapterItem = new AdapterItem(adapter);
            items.add(new IconItem(getString(id)));
            items.add(adapterItem);
        }
    }

    /**
     * Binds each DetailItem into an item_workout_list row, with the title in tv_title and the
     * value in tv_value.
     */
    public static class DetailAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder>{

        public DetailAdapter(@Nullable List<DetailItem> data) {
            super(R.layout.item_workout_list, data);
        }

        @Override
        public void convert(BaseViewHolder helper, DetailItem item) {
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_value, item.value);
        }
    }

    /**
     * Row model holding already formatted title and value text.
     */
    public static class DetailItem{

        public DetailItem(String title, String value){
            this.title = title;
            this.value = value;
        }

        public String title;
        public String value;
    }
}
