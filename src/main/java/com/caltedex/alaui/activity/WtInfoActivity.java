/*
 * Shows one weight-training activity as an expandable list of exercises grouped by muscle group,
 * beside a muscle figure colored by training results. createIntent stores the user profile and
 * activity info as serializable extras, and onCreate reads them back with the same keys. It then
 * files each WeightTrainingInfo under a MuscleGroupNode, binds WtInfoAdapter and colors the
 * muscles for all exercises at once. Tapping a group row expands or collapses it. Tapping an
 * exercise row clears every selection flag, marks that row, wipes all muscle fills and recolors
 * the figure for that exercise alone. The providers' view types (0 for groups, 1 for exercises)
 * must match what getItemType returns.
 */
package com.caltedex.alaui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.util.UserCache;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.WeightTrainingInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.MuscleView;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.devs.vectorchildfinder.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 訓練部位圖與列表頁面
 */
public class WtInfoActivity extends ToolbarActivity {

    public RecyclerView recyclerView;
    public MuscleView muscleView;

    public UserProfile userProfile;
    public ActivityInfoLayer activityInfo;
    public WtInfoAdapter adapter;
    /**
     * Top-level list shared by the adapter and the click handler; it holds only MuscleGroupNode
     * entries, and exercise rows live in each group's children list.
     */
    public List<BaseNode> nodes = new ArrayList<>();

    @Override
    public int getLayoutId2() {
        return R.layout.activity_muscle_list;
    }

    /**
     * 建立啟動 Intent
     */
    public static Intent createIntent(Context context, UserProfile userProfile, ActivityInfoLayer activityInfo) {
        // The extra keys are the classes' simple names, and onCreate reads them with the same
        // keys, so both sides must change together.
        Intent intent = new Intent(context, WtInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        bundle.putSerializable(ActivityInfoLayer.class.getSimpleName(), activityInfo);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 綁定 id
        recyclerView = findViewById(R.id.recycler);
        muscleView = findViewById(R.id.muscle_view);

        // 取得外部參數
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userProfile = (UserProfile) extras.getSerializable(UserProfile.class.getSimpleName());
            activityInfo = (ActivityInfoLayer) extras.getSerializable(ActivityInfoLayer.class.getSimpleName());
        }

        // 資料檢查
        if (activityInfo == null || userProfile == null || activityInfo.getWeightTrainingInfo() == null) {
            // Returns before the adapter is created, so the list stays empty and the figure
            // uncolored when either extra is missing or there is no training info.
            return;
        }

        // 以肌肉部位分類
        for (WeightTrainingInfo wtInfo : activityInfo.getWeightTrainingInfo()) {
            // Groups by a linear search over existing groups, so groups appear in order of first
            // occurrence. For example, exercises whose codes map to groups A, B, A give two
            // groups: A with two rows and B with one.
            WeightTrainingNode node = new WeightTrainingNode(wtInfo);
            boolean isCreated = false;
            for (BaseNode baseNode : nodes) {
                if (baseNode instanceof MuscleGroupNode) {
                    MuscleGroupNode muscleGroupNode = (MuscleGroupNode) baseNode;
                    if (muscleGroupNode.muscleId == FormatUtils.toMuscleGroup(node.info.getMuscleCode())) {
                        isCreated = true;
                        // children starts null because the constructor never sets it, so the list
                        // is created before the first add.
                        if (muscleGroupNode.getChildNode() == null) {
                            muscleGroupNode.children = new ArrayList<>();
                        }
                        muscleGroupNode.getChildNode().add(node);
                        break;
                    }
                }
            }
            if (!isCreated) {
                MuscleGroupNode muscleGroupNode = new MuscleGroupNode(FormatUtils.toMuscleGroup(node.info.getMuscleCode()));
                // A new group always has null children here; it always gets one exercise, so every
                // group reaches the list non-empty.
                if (muscleGroupNode.getChildNode() == null) {
                    muscleGroupNode.children = new ArrayList<>();
                }
                muscleGroupNode.getChildNode().add(node);
                nodes.add(muscleGroupNode);
            }
        }

        // Click 設定
        adapter = new WtInfoAdapter(nodes);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the flattened visible list, so the item can be either a group
                // row or an exercise row.
                BaseNode baseNode = (BaseNode) adapter.getItem(position);
                if (baseNode instanceof MuscleGroupNode) {
                    // 展開/收合
                    WtInfoActivity.this.adapter.expandOrCollapse(position);
                } else if (baseNode instanceof WeightTrainingNode) {
                    // 取消其他 selected
                    nodes.forEach(group -> group.getChildNode().forEach(item -> {
                        // Only exercise rows carry a selection flag. The flags are cleared in every
                        // group, including rows hidden by a collapsed group.
                        if (item instanceof WeightTrainingNode) {
                            ((WeightTrainingNode) item).selected = false;
                        }
                    }));

                    // 勾選
                    WeightTrainingNode wtNode = (WeightTrainingNode) baseNode;
                    // Because all flags were cleared first, at most one exercise row is selected
                    // after any click.
                    wtNode.selected = true;

                    // 清除上色
                    SparseArray<List<VectorDrawableCompat.VFullPath>> musclePaths = muscleView.muscleGroups;
                    // Sets fill alpha to zero on every path of every muscle group, so colors from
                    // the initial all-exercise pass or an earlier selection do not remain.
                    for (int index = 0; index < musclePaths.size(); index++) {
                        for (VectorDrawableCompat.VFullPath path : musclePaths.get(musclePaths.keyAt(index))) {
                            path.setFillAlpha(0.0F);
                        }
                    }
                    // Redraws the cleared figure before updateMuscle colors only the tapped
                    // exercise.
                    muscleView.muscleImage.invalidate();

                    // 上色
                    muscleView.updateMuscle(wtNode.info, userProfile.getBodyWeight(), userProfile.getWeightTrainingLevel());
                    // Rebinds every row so the previously selected row drops its color and the new
                    // one gains it.
                    WtInfoActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });

        // 綁定 adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is attached only after nodes has been fully built, so the adapter starts with
        // every group and its exercises.
        recyclerView.setAdapter(adapter);

        // 初始上色
        try {
            // Colors the figure for every exercise at once. A failure is logged by message only
            // and leaves the list in working order.
            muscleView.updateMuscles(activityInfo.getWeightTrainingInfo(), userProfile.getBodyWeight(), userProfile.getWeightTrainingLevel());
        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.universal_activityData_musclePart);
    }

    public static class WtInfoAdapter extends BaseNodeAdapter {

        public WtInfoAdapter(List<BaseNode> data) {
            super(data);
            addNodeProvider(new WeightTrainingNode.WeightTrainingProvider());
            addNodeProvider(new MuscleGroupNode.MuscleGroupProvider());
        }

        /**
         * Returns the view types that match the providers: 1 for exercise rows and 0 for group
         * rows. Any other node type gets -1, which has no provider.
         */
        @Override
        public int getItemType(List<? extends BaseNode> list, int i) {
            BaseNode baseNode = list.get(i);
            if (baseNode instanceof WeightTrainingNode) {
                return 1;
            }
            if (baseNode instanceof MuscleGroupNode) {
                return 0;
            }
            return -1;
        }
    }

    // 肌肉部位群組
    public static class MuscleGroupNode extends BaseExpandNode {

        public int muscleId;
        public List<BaseNode> children;

        /**
         * Groups start expanded, so every exercise row is visible when the page opens.
         */
        public MuscleGroupNode(int muscleId) {
            this.muscleId = muscleId;
            setExpanded(true);
        }

        @Override
        public List<BaseNode> getChildNode() {
            return children;
        }

        public static class MuscleGroupProvider extends BaseNodeProvider {

            @Override
            public int getItemViewType() {
                return 0;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_wt_info_group;
            }

            @Override
            public void convert(BaseViewHolder baseViewHolder, BaseNode o) {
                MuscleGroupNode node = (MuscleGroupNode) o;
                baseViewHolder.setText(R.id.tv_name, FormatUtils.getMuscleName(node.muscleId, getContext()));
                // The fold icon is a string resource, chosen from the group's current expanded
                // state each time the row is bound.
                if (node.isExpanded()) {
                    baseViewHolder.setText(R.id.ic_fold, R.string.ic_p1_007_fold);
                } else {
                    baseViewHolder.setText(R.id.ic_fold, R.string.ic_p1_006_unfold);
                }
            }
        }
    }

    // 各肌肉部位訓練資料
    public static class WeightTrainingNode extends BaseNode {

        public WeightTrainingInfo info;

        /**
         * Set only by the click handler. No row is selected when the page opens, so every row
         * starts with the default background.
         */
        public boolean selected = false;

        public WeightTrainingNode(WeightTrainingInfo info) {
            this.info = info;
        }


        @Override
        public List<BaseNode> getChildNode() {
            // Null children mark this node as a leaf that cannot expand.
            return null;
        }

        public static class WeightTrainingProvider extends BaseNodeProvider {

            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_wt_info;
            }

            @Override
            public void convert(BaseViewHolder baseViewHolder, BaseNode o) {
                // 資料獲取
                WeightTrainingNode data = (WeightTrainingNode) o;
                // The rendering below reads only this info and the node's selected flag.
                WeightTrainingInfo wtInfo = data.info;

                // 訓練部位名稱設定
                baseViewHolder.setText(R.id.tv_name, FormatUtils.getMuscleName(wtInfo.getMuscleCode(), getContext()));

                // Top 文字
                String topStr = "";
                // Locale.ENGLISH keeps the decimal point whatever the device locale is, so 80.0
                // always shows as "1RM 80.0kg".
                topStr += String.format(Locale.ENGLISH, "1RM %.1fkg", wtInfo.getMax1RmWeightKg());

                // Bottom 文字
                String bottomStr = "";
                bottomStr += getContext().getString(R.string.universal_activityData_limit_avgWeight);
                // The average weight per set is total weight divided by set count, for example 300
                // kg over 4 sets shows "75.0kg".
                bottomStr += String.format(Locale.ENGLISH, "%.1f", (wtInfo.getTotalWeightKg() / wtInfo.getTotalSets()));
                bottomStr += "kg";
                bottomStr += " | ";
                // The set count is appended as a raw number followed by the localized set unit,
                // giving text such as "75.0kg | 4" plus the unit.
                bottomStr += wtInfo.getTotalSets();
                bottomStr += getContext().getString(R.string.universal_unit_set);

                // 設置文字
                baseViewHolder.setText(R.id.tv_top, topStr);
                // Both background branches below matter because row views are recycled: only the
                // selected row gets the level color, which is computed from the cached profile
                // rather than the intent's profile, and every other row is reset to the default
                // drawable.
                baseViewHolder.setText(R.id.tv_bottom, bottomStr);

                // 依據 1RM 與使用者體重、訓練等級設置背景
                if (data.selected) {
                    // 設置顏色
                    baseViewHolder.setBackgroundColor(R.id.layout_bg, MuscleView.colorForLevel(wtInfo.getMax1RmWeightKg(), UserCache.loadUserProfile(getContext()).getBodyWeight(), UserCache.loadUserProfile(getContext()).getWeightTrainingLevel()));
                } else {
                    // 移除顏色
                    baseViewHolder.setBackgroundResource(R.id.layout_bg, R.drawable.ala_item_bg);
                }
            }
        }

    }

}
