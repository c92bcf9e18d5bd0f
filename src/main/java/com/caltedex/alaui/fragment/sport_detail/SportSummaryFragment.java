/*
 * Builds the sport-detail summary screen as a two-column grid of list items taken from one
 * AlaFile. onCreate reads the user profile from the fragment arguments. onActivityCreated then
 * sets up the RecyclerView and appends sections in a fixed order: activity details, an optional
 * map, an optional muscle map, an optional heart-rate zone chart, the per-type data bars, device
 * serials and file info. Every section is appended to the same items list the adapter was created
 * with. onResume later replaces the user profile held by any muscle item with the one from
 * UserCache.
 */
package com.caltedex.alaui.fragment.sport_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.util.UserCache;
import app.endpoint.ServerUrls;
import app.ui.item.ActivityInfoItem;
import app.ui.item.BaseItem;
import app.ui.item.DataBarItem;
import app.ui.item.DeviceInfoItem;
import app.ui.item.FileInfoItem;
import app.ui.item.HrZonePieItem;
import app.ui.item.IconItem;
import app.ui.item.MapItem;
import app.ui.item.MuscleItem;
import app.ui.item.RouteMapItem;
import app.keyboard.ItemClickListener;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.MapBActivity;
import com.caltedex.alaui.activity.MapGActivity;
import com.caltedex.alaui.activity.WtInfoActivity;
import com.caltedex.alaui.activity.WtLevelActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  各項基礎資訊,不同運動類型的顯示項目略有不同
 *
 */
public class SportSummaryFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public AlaAdapter adapter;
    /**
     * Backing list handed to AlaAdapter; the sections below append straight into it, so the order
     * they are added in is the order they appear on screen.
     */
    public List<Object> items;

    public ActivityInfoLayer activityInfoLayer;
    public List<ActivityPointLayer> activityPointLayers;
    public AlaFile alaFile;
    public FileInfo fileInfo;
    public UserProfile userProfile;

    public SportSummaryFragment(){
    }

    /**
     * The file is kept only in this field, not in the arguments bundle; only the user profile
     * travels through the arguments.
     */
    public SportSummaryFragment(AlaFile alaFile){
        this.alaFile = alaFile;
    }

    /**
     * Stores the user profile in the arguments under the UserProfile simple class name, the same
     * key onCreate reads back.
     */
    public static SportSummaryFragment newInstance(UserProfile user,AlaFile alaFile){
        Bundle args = new Bundle();
        args.putSerializable(UserProfile.class.getSimpleName(),user);
        SportSummaryFragment fragment = new SportSummaryFragment(alaFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_summary,container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout inflated in onCreateView, which the lifecycle runs before
        // this callback.
        recyclerView = getView().findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView.setAdapter(adapter);


        // Without a file the grid stays empty, since every section below reads from alaFile.
        if(alaFile==null)return;
        fileInfo = alaFile.getFileInfo();
        activityInfoLayer = alaFile.getActivityInfoLayer();
        activityPointLayers = alaFile.getActivityPointLayer();

        // 第一區 - 詳細資料
        ActivityInfoItem activityInfo = new ActivityInfoItem();
        activityInfo.file = alaFile;
        activityInfo.userProfile=userProfile;
        items.add(activityInfo);

        // 第二區 - 地圖 if 有超過3個有效的gps點位
        boolean hasMap;
        // Only activity types "1", "2" and "7" are considered for a map, and only when both the
        // info layer and the point list exist.
        if (alaFile != null && activityInfoLayer != null && activityPointLayers != null && (activityInfoLayer.getType().equals("1") || activityInfoLayer.getType().equals("2") || activityInfoLayer.getType().equals("7"))) {
            int c = 0;
            // Points with a latitude in -90..90 are counted, and the loop stops once the count
            // passes check; with check at 3, the counts 1, 2, 3, 4 set hasgps at the fourth valid
            // point.
            int check = 3;
            boolean hasgps = false;
            for (ActivityPointLayer app : activityPointLayers) {
                if ((app.getLat() <= 90) && (app.getLat() >= -90)) {
                    c++;
                    if (c > check) {
                        hasgps = true;
                        break;
                    }
                }
            }
            hasMap = hasgps;
        } else
            hasMap = false;
        if (hasMap) {
            BaseItem mapItem;
            // Map mode 0 pairs a zoom icon that opens MapGActivity with a MapItem; any other mode
            // pairs one that opens MapBActivity with a RouteMapItem. In both, the last argument is
            // true only for type "7".
            if(FormatUtils.getMapMode(getContext())==0){
                IconItem iconItem = new IconItem(getString(R.string.universal_activityData_map));
                iconItem.text1=R.string.ic_p1_076_zoom_in;
                iconItem.listener2=new IconItem.IconClickListener() {
                    @Override
                    public void onIconClick(int id) {
                        Intent intent = new Intent(getContext(),MapGActivity.class);
                        Bundle bundle=new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                };
                items.add(iconItem);
                mapItem =  new MapItem(alaFile.getActivityPointLayer(), getContext(), activityInfoLayer.getType().equals("7"));
            }else{
                IconItem iconItem = new IconItem(getString(R.string.universal_activityData_map));
                iconItem.text1=R.string.ic_p1_076_zoom_in;
                iconItem.listener2=new IconItem.IconClickListener() {
                    @Override
                    public void onIconClick(int id) {
                        Intent intent = new Intent(getContext(),MapBActivity.class);
                        Bundle bundle=new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                };
                items.add(iconItem);
                mapItem =  new RouteMapItem(alaFile.getActivityPointLayer(), getContext(), activityInfoLayer.getType().equals("7"));
            }
            items.add(mapItem);
        }

        // 第三區 - 重訓身體圖 if有肌力量訓練的資料
        if (activityInfoLayer != null && activityInfoLayer.getWeightTrainingInfo() != null && activityInfoLayer.getWeightTrainingInfo().size() > 0) {
            MuscleItem item = new MuscleItem();
            item.userProfile=userProfile;
            item.trainingInfos = activityInfoLayer.getWeightTrainingInfo();
            item.listener = new ItemClickListener() {
                @Override
                public void onItemClick(View view, BaseItem baseItem, int position) {

                    startActivity(WtInfoActivity.createIntent(getContext(),userProfile,activityInfoLayer));
                }
            };
            IconItem iconItem = new IconItem(getString(R.string.universal_activityData_musclePart));
            iconItem.text1 = R.string.ic_p1_001_setting;
            iconItem.text2 = R.string.ic_p1_095_question;
            iconItem.listener2 = new IconItem.IconClickListener() {
                @Override
                public void onIconClick(int id) {
                    // Icon id 1 opens WtLevelActivity, id 2 opens the training-effectiveness help
                    // page, and other ids do nothing.
                    switch (id){
                        case 1:
                            startActivity(new Intent(getContext(), WtLevelActivity.class));
                            break;
                        case 2:
                            Intent intent = BaseWebActivity.createIntentWithTitle(getWeightTrainingContext(SportSummaryFragment.this),
                                    getString(R.string.universal_activityData_weightTrainingEffectiveness),ServerUrls.getHelpUrl("activity_trainingEffect.html"));
                            startActivity(intent);
                            break;
                    }

                }
            };
            items.add(iconItem);
            items.add(item);


        }
        // 第四區 - 心率區間圖 if 有心率值的資料 && 平均心率大於0
        ArrayList<Float> hrValues = new ArrayList<>();
        // Every point adds its heart rate, zero readings included; a missing point list is
        // replaced by an empty one, which skips this section.
        for (ActivityPointLayer point : activityPointLayers != null ? activityPointLayers : new ArrayList<ActivityPointLayer>()) {
            hrValues.add((float) point.getHeartRateBpm());
        }
        // The section needs both a non-empty heart-rate list and a positive average heart rate.
        if (hrValues.size() > 0 && activityInfoLayer != null && activityInfoLayer.getAvgHr() > 0) {
            IconItem iconItem = new IconItem(getString(R.string.universal_activityData_heartRateAnalysis),R.string.ic_p1_095_question,new IconItem.IconClickListener() {
                @Override
                public void onIconClick(int id) {
                    Intent intent = BaseWebActivity.createIntentWithTitle(getHeartRateContext(SportSummaryFragment.this),
                            getString(R.string.universal_activityData_heartRateAnalysis),ServerUrls.getHelpUrl("activity_hrAnalysis.html"));
                    startActivity(intent);
                }
            });
            items.add(iconItem);
            HrZonePieItem hrItem = new HrZonePieItem();
            // The six stored zone totals, in seconds, are logged and then converted with
            // Integer.valueOf. If any step throws, the catch discards them and computeZoneCounts
            // derives the zone split from hrValues and the user profile instead.
            try{
                AlaLog.logInfo("區間佔比："+activityInfoLayer.getTotalHrZone0Second()+"、"+activityInfoLayer.getTotalHrZone1Second()+"、"+activityInfoLayer.getTotalHrZone2Second()+"、"+activityInfoLayer.getTotalHrZone3Second()+"、"+activityInfoLayer.getTotalHrZone4Second()+"、"+activityInfoLayer.getTotalHrZone5Second());
                int zoneTotal[] = {0,0,0,0,0,0};
                zoneTotal[0]=Integer.valueOf(activityInfoLayer.getTotalHrZone0Second());
                zoneTotal[1]=Integer.valueOf(activityInfoLayer.getTotalHrZone1Second());
                zoneTotal[2]=Integer.valueOf(activityInfoLayer.getTotalHrZone2Second());
                zoneTotal[3]=Integer.valueOf(activityInfoLayer.getTotalHrZone3Second());
                zoneTotal[4]=Integer.valueOf(activityInfoLayer.getTotalHrZone4Second());
                zoneTotal[5]=Integer.valueOf(activityInfoLayer.getTotalHrZone5Second());
                hrItem.zoneSeconds=zoneTotal;
            }catch (Exception e){
                // 都沒資料，則自己算佔比
                hrItem.computeZoneCounts(hrValues, userProfile);
            }

            items.add(hrItem);
        }
        // 第五區 - summary 各式資料
        items.add(new IconItem(getString(R.string.universal_activityData_summary)));
        int[] list =new int[]{};
        // A null info layer, or a type outside "1" to "7", leaves list empty, so no data bars are
        // added.
        switch (activityInfoLayer == null ? "" : activityInfoLayer.getType()) {
            case "1":
                // Each id is a data key passed to FormatUtils.getValueWithUnit; the fifth entry is
                // 33 when userProfile.getUnit() is 0 and -33 otherwise.
                list = new int[]{17, 130, 134,289, userProfile.getUnit() == 0 ? 33 : -33,82,146,306};
                break;
            case "2":
                list = new int[]{17, 130, 134,289, userProfile.getUnit() == 0 ? 33 : -33,162,306};
                break;
            case "3":
                list = new int[]{18,19,130,134,289,211,69};
                break;
            case "4":
                list = new int[]{17, 130, 134,289, userProfile.getUnit() == 0 ? 33 : -33,49,98,182};
                break;
            case "5":
                list = new int[]{17, 130, 134,289};
                break;
            case "6":
                list = new int[]{17, 130, 134,289, userProfile.getUnit() == 0 ? 33 : -33,434,326};
                break;
            case "7":
                list = new int[]{17, 130, 134,289, userProfile.getUnit() == 0 ? 33 : -33};
                break;
        }
        // 只加入有數值的項目
        if(list.length>0){
            for (int i = 0; i < list.length; i++) {
                int id = list[i];
                // getValueWithUnit returns the value text at index 0 and its unit at index 1.
                String[] hrArr = FormatUtils.getValueWithUnit(getContext(),alaFile, id);
                // Trimmed values "0", "null" and "0:00" count as empty, so a zero duration shown
                // as "0:00" gets no bar.
                if (!hrArr[0].trim().equals("0") && !hrArr[0].trim().equals("null") && !hrArr[0].trim().equals("0:00")){
                    DataBarItem item4 = new DataBarItem(id,getContext(),hrArr[0],hrArr[1]);
                    items.add(item4);
                }

            }
        }


        // 第六區 - 裝置資訊
        if(fileInfo!=null&&fileInfo.getEquipmentSN()!=null&&fileInfo.getEquipmentSN().size()>0){
            items.add(new IconItem(getString(R.string.universal_deviceSetting_productInfo)));
            for (String sn : fileInfo.getEquipmentSN()){
                if (!TextUtils.isEmpty(sn)) {
                    items.add(new DeviceInfoItem(getContext(), sn));
                }
            }
        }
        // 最後一區 - 檔案資訊
        if (fileInfo != null){
            // File info always closes the list and needs only fileInfo.
            items.add(new IconItem(getString(R.string.universal_activityData_fileInfo)));
            items.add(new FileInfoItem(fileInfo));
        }

    }
    /**
     * Both accessors return the context field the fragment inherits from BaseFragment; the icon
     * listeners use them to build help-page intents.
     */
    public static Context getHeartRateContext(SportSummaryFragment fragment){
        return fragment.context;
    }
    public static Context getWeightTrainingContext(SportSummaryFragment fragment){
        return fragment.context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onActivityCreated, which runs before onResume. Each MuscleItem
        // gets the profile freshly loaded from UserCache, and the whole adapter is redrawn for
        // each MuscleItem it finds.
        List<Object> list = adapter.getData();
        for(Object o : list){
            if(o instanceof MuscleItem){
                ((MuscleItem) o).userProfile = UserCache.loadUserProfile(getContext());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
