/*
 * Builds the scrollable summary of one recorded activity as a two-column grid of item objects.
 * onActivityCreated reads the file info, activity info and point layers from the AlaFile and
 * appends sections in a fixed order: activity header, route map, muscle info, heart-rate zones,
 * data bars, sensors, file info. Each section is added only when its source data is present. The
 * userProfile comes from the fragment arguments in onCreate, while the AlaFile is passed through
 * the constructor. onResume later refreshes the profile on any muscle item already in the list.
 */
package pack.caltedex.fitness.fragment.sport_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.ItemClickListener;
import app.endpoint.ServerUrls;
import app.util.FormatUtils;
import app.ui.item.ActivityInfoItem;
import app.ui.item.BaseItem;
import app.ui.item.DataBarItem;
import app.ui.item.DeviceInfoItem;
import app.ui.item.FileInfoItem;
import app.ui.item.HrZonePieItem;
import app.ui.item.IconItem;
import app.ui.item.MuscleItem;
import app.ui.item.RouteMapItem;
import app.ui.item.MapItem;
import app.util.UserCache;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.WtInfoActivity;
import com.caltedex.alaui.activity.WtLevelActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pack.caltedex.fitness.R;

public class SportSummaryFragment extends BaseFragment {

    /**
     * Held only in this field and never put into the arguments bundle, so an instance built by the
     * no-arg constructor has it null.
     */
    public AlaFile alaFile;
    public FileInfo fileInfo;
    public ActivityInfoLayer activityInfo;
    public List<ActivityPointLayer> points;
    public UserProfile userProfile;
    public AlaAdapter adapter;
    public RecyclerView recyclerView;
    public List<Object> items;

    public SportSummaryFragment() {
    }

    public SportSummaryFragment(AlaFile alaFile) {
        this.alaFile = alaFile;
    }

    /**
     * The profile is stored under the class's simple name, the same key onCreate reads back; the
     * AlaFile travels through the constructor instead.
     */
    public static SportSummaryFragment newInstance(UserProfile userProfile, AlaFile alaFile) {
        SportSummaryFragment fragment = new SportSummaryFragment(alaFile);
        Bundle args = new Bundle();
        args.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_summary, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list, adapter and grid are set up before the null check, so an instance without a
        // file still shows an empty list and onResume has an adapter to walk.
        recyclerView = getView().findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView.setAdapter(adapter);

        if (alaFile == null)
            return;
        // These three fields are each null-checked separately below, because the file may lack any
        // one of these layers.
        fileInfo = alaFile.getFileInfo();
        activityInfo = alaFile.getActivityInfoLayer();
        points = alaFile.getActivityPointLayer();

        ActivityInfoItem activityInfoItem = new ActivityInfoItem();
        activityInfoItem.file = alaFile;
        activityInfoItem.userProfile = userProfile;
        items.add(activityInfoItem);

        //have Map layer
        boolean haveLocalMap = alaFile != null && activityInfo != null && points != null &&
                (activityInfo.getType().equals("1") || activityInfo.getType().equals("2"));
        // Only activity types "1" and "2" with both info and point layers are considered for a
        // route map.
        if (haveLocalMap) {
            // Counts points whose latitude is in [-90, 90] and stops at 4. For latitudes 10, 200,
            // 20, 30, 40, the count reaches 4 at the last point, so the map is added; with only
            // three valid points it is not.
            int lat = 0;
            for (ActivityPointLayer p : points) {
                if (p.getLat() <= 90 && p.getLat() >= -90) {
                    lat++;
                    if (lat > 3) {
                        break;
                    }
                }
            }
            if (lat > 3) {
                IconItem iconItem = new IconItem(getString(R.string.route));
                items.add(iconItem);
                // Map mode 0 selects MapItem and any other mode selects RouteMapItem; both get the
                // full point layer and a flag that is true only for type "7".
                BaseItem mapItem = FormatUtils.getMapMode(getContext()) == 0 ?
                        new MapItem(alaFile.getActivityPointLayer(), getContext(), activityInfo.getType().equals("7")) :
                        new RouteMapItem(alaFile.getActivityPointLayer(), getContext(), activityInfo.getType().equals("7"));
                items.add(mapItem);
            }
        }


        //have Muscle layer
        if (activityInfo != null && activityInfo.getWeightTrainingInfo() != null && activityInfo.getWeightTrainingInfo().size() > 0) {
            // Added only when the weight-training list is non-empty. A tap on the item opens the
            // training detail for this activity and profile.
            MuscleItem muscleItem = new MuscleItem();
            muscleItem.userProfile = userProfile;
            muscleItem.trainingInfos = activityInfo.getWeightTrainingInfo();
            muscleItem.listener = new ItemClickListener() {
                @Override
                public void onItemClick(View v, BaseItem item, int position) {
                    startActivity(WtInfoActivity.createIntent(getContext(), userProfile, activityInfo));
                }
            };


            IconItem muscleIcon = new IconItem(getString(R.string.muscle_info));
            muscleIcon.text1 = R.string.workout_rev_level;
            muscleIcon.text2 = R.string.help;
            muscleIcon.listener2 = new IconItem.IconClickListener() {
                @Override
                public void onIconClick(final int action) {
                    // Action 1 opens the level screen and action 2 opens the training-effect help
                    // page; other values do nothing.
                    switch (action) {
                        case 1:
                            startActivity(new Intent(getContext(), WtLevelActivity.class));
                            break;
                        case 2:
                            startActivity(BaseWebActivity.createIntentWithTitle(context, getString(R.string.help_activity_trainingEffect_title), ServerUrls.getHelpUrl("activity_trainingEffect.html")));
                            break;
                    }
                }
            };
            items.add(muscleIcon);
            items.add(muscleItem);
        }

        //have HR layer
        ArrayList<Float> hrsList = new ArrayList<>();
        // Every point contributes its heart rate, so the list is non-empty whenever any points
        // exist. The average heart rate is what actually decides whether this section appears.
        if (points != null) for (ActivityPointLayer p : points) {
            hrsList.add((float) p.getHeartRateBpm());
        }
        if (hrsList.size() > 0 && activityInfo != null && activityInfo.getAvgHr() > 0) {
            items.add(new IconItem(getString(R.string.hr_summary), R.string.help, new IconItem.IconClickListener() {
                @Override
                public void onIconClick(int action) {
                    startActivity(BaseWebActivity.createIntentWithTitle(context, getString(R.string.hr_summary), ServerUrls.getHelpUrl("activity_hrAnalysis.html")));
                }
            }));
            HrZonePieItem hrZonePieItem = new HrZonePieItem();
            // Zone counts are computed once here from the per-point rates and the current profile.
            hrZonePieItem.computeZoneCounts(hrsList, userProfile);
            items.add(hrZonePieItem);
        }

        // set data
        items.add(new IconItem(getString(R.string.data)));

        // data fields shown for each exercise type
        int[] summaryOrders = new int[0];
        // A null activity info switches on the empty string, which matches no case. The array
        // stays empty, so the "Data" header just added has no bars under it.
        switch (activityInfo == null ? "" : activityInfo.getType()) {
            case "1":
                // This is the only case that reads userProfile, choosing 33 when its unit is 0 and
                // -33 otherwise, so it needs the profile passed to newInstance.
                summaryOrders = new int[]{
                        17,
                        130,
                        134,
                        289,
                        userProfile.getUnit() == 0 ? 33 : -33,
                        82,
                        146,
                        306,
                };
                break;
            case "2":
                summaryOrders = new int[]{17, 130, 134, 289, 33, 162, 306};
                break;
            case "3":
                summaryOrders = new int[]{18, 19, 130, 134, 289, 211, 69};
                break;
            case "4":
                summaryOrders = new int[]{17, 130, 134, 289, 33, 49, 98, 182};
                break;
            case "5":
                summaryOrders = new int[]{17, 130, 134, 289};
                break;
            case "6":
                summaryOrders = new int[]{17, 130, 134, 289, 33, 434, 326};
                break;
            case "7":
                summaryOrders = new int[]{17, 130, 134, 289, 33};
                break;
        }

        if (summaryOrders.length > 0) {
            for (int i = 0; i < summaryOrders.length; i++) {
                int dataType = summaryOrders[i];
                // Each data-type code is formatted against the whole file, and the first two
                // returned strings become the bar's texts.
                String[] dataStr = FormatUtils.getValueWithUnit(getContext(), alaFile, dataType);
                DataBarItem dataBarItem = new DataBarItem(dataType, getContext(), dataStr[0], dataStr[1]);
                items.add(dataBarItem);
            }
        }

        // equipment serial numbers

        if (fileInfo != null && fileInfo.getEquipmentSN() != null && fileInfo.getEquipmentSN().size() > 0) {
            items.add(new IconItem(getString(R.string.sensors_summary)));
            for (String sn : fileInfo.getEquipmentSN()) {
                // Empty serial numbers are skipped, so the sensors header can appear with no
                // device rows if every entry is blank.
                if (!TextUtils.isEmpty(sn)) items.add(new DeviceInfoItem(getContext(), sn));
            }

        }
        if (fileInfo != null) {
            items.add(new IconItem(getString(R.string.file_summary)));
            items.add(new FileInfoItem(fileInfo));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each MuscleItem gets the profile freshly loaded from UserCache, and the adapter is
        // notified once for each muscle item found.
        Iterator<Object> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            Object o = (Object) iterator.next();
            if (o instanceof MuscleItem) {
                MuscleItem muscleItem = (MuscleItem) o;
                muscleItem.userProfile = UserCache.loadUserProfile(getContext());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
