/*
 * Shows a workout list as an expandable three-level tree: each motion row owns a divider and lap
 * rows, and each lap owns set rows, all drawn by BaseNodeAdapter through one provider per node
 * class. addTrainingSelect builds a motion from a catalogue entry with three laps of one set each,
 * inserts it after the last motion in nodes, and calls refreshList. refreshList creates the
 * adapter and swipe-delete menu on first use, rebinds the list and assigns nodes to
 * RecordService.setNodes. Row colours, labels and which controls show depend on the public integer
 * type of motions and laps. The adapter's click handlers open picker or selection dialogs or
 * toggle expansion, and refreshList must run before anything touches adapter, since adapter is
 * created there.
 */
package pack.caltedex.fitness.fragment.record;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.text.StringFormats;

import com.caltedex.alalib.bean.file.exchange.LapOrSetTrainingSelect;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.widget.CircleImageView;
import com.caltedex.alaui.widget.EffectivenessBar;
import com.caltedex.alaui.widget.IconView;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ble.ui.ExerciseFinishDialog;
import app.ble.ui.TrainingSelectDialog;
import app.ble.ui.ValuePickerDialog;
import app.fitness.exercise.listener.ExerciseListFragmentListener;
import app.main.fitness.listener.record.ConditionalExpandClickListener;
import app.main.fitness.listener.record.ItemExpandClickListener;
import app.main.fitness.listener.record.MotionValuesListener;
import app.main.fitness.listener.record.WtListItemListener;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;
import pack.caltedex.fitness.service.RecordService;

public class WtListFragment extends MyBaseFragment {

    /**
     * Last value picker opened by showDetailDialog; kept so that a picker still showing is
     * dismissed before a new one replaces it.
     */
    public ValuePickerDialog detailDialog;
    /**
     * The lap-finish dialog the exercise screen opened last; closed again when rest auto-starts.
     */
    public ExerciseFinishDialog finishDialog;

    /**
     * Set to 1 by every refreshList call; nothing in this class resets it.
     */
    public int loadState = 0;
    public int listState = 0;
    /**
     * Hidden as soon as the view is inflated; refreshList attaches a listener that opens the
     * training selection dialog while the adapter's detailEnabled is true.
     */
    public IconView infoIcon;

    /******** 自訂選單用參數 ********/
    public WtAdapter adapter;
    /**
     * Gets its layout manager and swipe menu in the first refreshList call, and its adapter on
     * every refreshList call.
     */
    public SwipeRecyclerView recyclerView;
    /**
     * Top-level list handed to the adapter: addTrainingSelect inserts motions here, the swipe
     * delete removes them, and refreshList adds an EmptyNode when it is empty and assigns this
     * same list to RecordService.setNodes.
     */
    public List<BaseNode> nodes = new ArrayList<>();
    /**
     * When non-null, refreshList casts this to ExerciseListFragmentListener to refresh the
     * activity's pager.
     */
    public ListCallback callback;

    /**
     * View-type ids returned by getItemType; each must equal the getItemViewType literal of its
     * provider (motion 1, divider 2, lap 3, set 4, empty 0) or rows reach the wrong provider.
     */
    private static final int TYPE_MOTION = 1;
    private static final int TYPE_DIVIDER = 2;
    private static final int TYPE_LAP = 3;
    private static final int TYPE_SET = 4;
    private static final int TYPE_EMPTY = 0;


    /*************************************
     *          初始化、新增項目
     ************************************/
    @Override
    public int getLayoutResId() {
        return R.layout.alalib_fragment_recyclerview;
    }

    @Override
    public void onViewInflated(View v) {
        // Both views must exist in the inflated layout, since refreshList uses them without a null
        // check.
        recyclerView = v.findViewById(R.id.recyclerView);
        infoIcon = v.findViewById(R.id.infoIcon);
        infoIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * 新增一個動作節點，並建立三個小節及各自的一組
     */
    public void addTrainingSelect(LapOrSetTrainingSelect trainingSelect) {

        MotionNode motionNode = new MotionNode();
        // Name and thumbnail come from the entry's display data for the device's current language
        // and country.
        motionNode.name = trainingSelect.getDispName(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()).getDisp();
        motionNode.thumbnailUrl = trainingSelect.getDispName(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()).getThumbnailUrl();
        // Parses the first main-muscle entry as the icon index for FormatUtils.getMuscleIcon; an
        // empty list or a non-numeric entry throws here, before any node is added.
        motionNode.mainMuscleIndex = Integer.parseInt(trainingSelect.getSetWorkOutMuscleMain().get(0));
        motionNode.muscleMain = trainingSelect.getSetWorkOutMuscleMain();
        motionNode.muscleVice = trainingSelect.getSetWorkOutMuscleVice();
        motionNode.count = trainingSelect.getId();
        motionNode.trainingSelect = trainingSelect;

        // canEditSets reads this flag from the motion that owns the active lap.
        motionNode.selected = trainingSelect.getGsensor();

        // 加入分隔線
        DividerNode dividerNode = new DividerNode();
        // The divider is always child 0. That is why the motion row shows children.size() - 1 as
        // its lap count, laps show their numbers from 1, and clicking a divider toggles the row
        // just above it.
        motionNode.addChild(dividerNode);

        // 再創建 lapNode 跟 setNode
        List<LapNode> laps = new ArrayList<>();
        // Builds the three default laps; each copies the motion's targetDistance (20) and
        // targetCount (10) when constructed, and each starts with one set whose watt and speed are
        // the lap's baseValue as text, "0".
        for (int i = 0; i < 3; i++) {

            LapNode lapNode = new LapNode(motionNode);          // 從要建立的 MotionNode 開始，帶資料參數進去
            SetNode setNode = new SetNode(lapNode);

            // A new lap's list is still null, so it is created before the set is added.
            if (lapNode.children == null)
                lapNode.children = new ArrayList<>();

            lapNode.children.add(setNode);
            motionNode.addChild(lapNode);
            laps.add(lapNode);
        }

        // 插在最後一個動作節點之後，沒有則插在最前面
        int lastIndex = nodes.size() - 1;
        while (lastIndex >= 0) {
            if (nodes.get(lastIndex) instanceof MotionNode) {
                lastIndex++;
                break;
            }
            --lastIndex;
        }
        if (lastIndex < 0)
            lastIndex = 0;
        nodes.add(lastIndex, motionNode);
        // refreshList must run before the position lookups below: on the first call it is what
        // creates adapter, and it hands the updated nodes to it.
        refreshList();


        // Toggles each new lap first and the motion last, each at the position the adapter reports
        // after the refresh.
        for (int i = 0; i < laps.size(); i++) {
            int position = adapter.getItemPosition(laps.get(i));
            adapter.expandOrCollapse(position);

        }


        int position = adapter.getItemPosition(motionNode);
        adapter.expandOrCollapse(position);
    }


    /*************************************
     *            列表Node類別
     ************************************/


    public class MotionNode extends BaseExpandNode {
        /**
         * Picks the row's status label and colours in MotionNodeProvider (0 to 3); a value of 3
         * makes a row click toggle expansion in place of the detail dialog, 2 opens the picker
         * with its flag true, and only 0 offers delete in the picker.
         */
        public int type = 0;
        public String name = "";
        public String thumbnailUrl = "";
        public int mainMuscleIndex;
        public List<String> muscleMain;
        public List<String> muscleVice;
        /**
         * Holds the id of the catalogue entry.
         */
        public int count;
        public boolean selected;
        /**
         * Shown in the row's item_lap text in the type colour; nothing here derives it from the
         * children.
         */
        public int lapCount;
        public int totalTime;
        public int restSecond;
        /**
         * The catalogue entry this motion was built from.
         */
        public LapOrSetTrainingSelect trainingSelect;

        /**
         * Defaults copied into each LapNode when it is built; showDetailDialog passes them to the
         * picker as weight and reps.
         */
        public double targetDistance = 20;
        public int targetCount = 10;
        public int extraInfo = 0;
        public int repCount;

        /**
         * Holds the DividerNode followed by the LapNodes; stays null until addChild is first
         * called.
         */
        @Nullable
        public List<BaseNode> children;


        /* Node的方法 */

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return children;
        }

        /**
         * Returns null for a null or empty list or an index past the end; a negative index is not
         * checked and reaches List.get.
         */
        @Nullable
        public BaseNode getChildAt(int index) {
            if (children == null || children.size() <= 0 || index >= children.size())
                return null;
            return children.get(index);
        }

        /**
         * Counts LapNode children and skips dividers and anything else; throws if children is
         * still null. Example: [Divider, Lap, Lap, Lap] gives 3, which showDetailDialog uses as
         * the picker's starting count.
         */
        public int countLaps() {
            int count = 0;
            for (int i = 0; i < children.size(); i++) {
                if (getChildAt(i) instanceof DividerNode)
                    continue;
                else if (getChildAt(i) instanceof LapNode)
                    count++;
            }
            return count;
        }

        /**
         * Returns a new list of the LapNode children in child order; like countLaps it needs
         * children to be non-null.
         */
        public List<LapNode> getLaps() {
            ArrayList<LapNode> laps = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
                if (getChildAt(i) instanceof DividerNode)
                    continue;
                else if (getChildAt(i) instanceof LapNode)
                    laps.add((LapNode) getChildAt(i));
            }
            return laps;
        }

        /* 自訂的方法 */


        public void addRepCount(int amount) {
            repCount += amount;
        }

        /**
         * Creates the list lazily, so a motion that never had a child keeps getChildNode() null.
         */
        public void addChild(BaseNode node) {
            if (children == null)
                children = new ArrayList<>();
            children.add(node);
        }

        public void addTime(int amount) {
            totalTime += amount;
        }

        public void addRestSecond(int amount) {
            restSecond += amount;
        }
    }

    public class LapNode extends BaseExpandNode {
        /**
         * Drives the lap's colours, whether an input button shows, findActiveLap (1 or 2) and
         * hasUnfinishedLap (0); the swipe delete and the picker's minimum count treat any value
         * other than 0 as a lap that blocks removal or counts as used.
         */
        public int type = 0;
        public double distance;
        public int targetCount;
        /**
         * The stage number shown is this value, or targetCount while it is -1.
         */
        public int displayIndex = -1;
        public int bestTime = 0;
        public int worstTime = 0;
        /**
         * Copied as text into the watt and speed of each SetNode at the moment that set is created
         * for this lap.
         */
        public int baseValue = 0;

        @Nullable
        public List<BaseNode> children;

        public MotionNode parent;

        /* Node的方法 */
        public LapNode(@NonNull MotionNode parent) {

            // Copies the parent's targets at construction only; later changes to the motion's
            // targetDistance or targetCount do not reach existing laps.
            this.parent = parent;
            this.distance = parent.targetDistance;
            this.targetCount = parent.targetCount;

            String.valueOf(parent.extraInfo);
            String.valueOf(parent.extraInfo);
        }


        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return children;
        }


        /* 自訂方法 */

        public MotionNode getParentNode() {
            return parent;
        }

        @Nullable
        public BaseNode getChildAt(int index) {
            if (children == null || children.size() <= 0 || index >= children.size())
                return null;
            else
                return children.get(index);
        }


        public int getType() {
            return type;
        }

        public void setBestTime(int time) {
            this.bestTime = time;
        }

        public void setWorstTime(int time) {
            this.worstTime = time;
        }

        /**
         * Appends a set whose starting values come from this lap's current baseValue; any
         * exception is logged, not thrown.
         */
        public void addSubSet() {
            try {
                if (children == null)
                    children = new ArrayList<>();
                if (children != null)
                    children.add(new SetNode(this));
            } catch (Exception e) {
                AlaLog.logError("addSubItem Exception " + e);
            }
        }

        /**
         * Returns only the SetNode children, in order; needs children to be non-null.
         */
        public List<SetNode> getSubSets() {
            List<SetNode> setNodes = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
                if (getChildAt(i) instanceof SetNode)
                    setNodes.add(((SetNode) getChildAt(i)));
            }
            return setNodes;
        }

    }

    public class SetNode extends BaseNode {

        /**
         * Starting value for current and past readings; past values left at "0" make
         * SetNodeProvider show no comparison.
         */
        public static final String DEFAULT_VALUE = "0";
        /**
         * Empty averages; SetNodeProvider only prints them in its debug log.
         */
        public static final String DEFAULT_AVG_VALUE = "";

        public String watt = DEFAULT_VALUE;
        public String speed = DEFAULT_VALUE;

        public String pastWatt = DEFAULT_VALUE;
        public String pastSpeed = DEFAULT_VALUE;

        public String avgWatt = DEFAULT_AVG_VALUE;
        public String avgSpeed = DEFAULT_AVG_VALUE;

        /**
         * Index, within the owning lap's children, of the set shown as current; SetNodeProvider
         * compares each set's own index with it.
         */
        public int count = 0;

        public boolean checked = false;
        public LapNode lap;


        public SetNode(@NonNull LapNode lap) {
            this.lap = lap;

            // Watt and speed start as the lap's baseValue as text, "0" with the default.
            this.watt = String.valueOf(lap.baseValue);
            this.speed = String.valueOf(lap.baseValue);
        }

        // override abstract methods
        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }

        /*
         * Setters, Getters, etc.
         * */

        public void setWatt(String watt) {
            this.watt = watt;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setPastWatt(String pastWatt) {
            this.pastWatt = pastWatt;
        }

        public void setPastSpeed(String pastSpeed) {
            this.pastSpeed = pastSpeed;
        }

        public void setAvgWatt(String avgWatt) {
            this.avgWatt = avgWatt;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCount(int count) {
            this.count = count;
        }


    }

    /**
     * Placeholder row that refreshList adds when nodes is empty; clicking it opens the training
     * selection dialog while detailEnabled is true.
     */
    public class EmptyNode extends BaseExpandNode {
        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    /**
     * Leaf row placed as the first child of every motion; its provider binds nothing.
     */
    public class DividerNode extends BaseNode {
        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    public class LapNodeProvider extends BaseNodeProvider {
        public final WtListFragment fragment = WtListFragment.this;

        @Override
        public int getItemViewType() {
            return 3;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_lap2;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            // 0. 資料綁定
            LapNode data = (LapNode) item;


            // Tapping the lap header goes through ConditionalExpandClickListener with this
            // provider and the lap; the adapter's own item click does nothing for laps.
            helper.getView(R.id.item_class).setOnClickListener(new ConditionalExpandClickListener(this, data));        // Lap點擊展開事件

            try {


                // Laps of type 0 never show an input button. Other laps show at most one of the
                // two, chosen by expansion state and only while canEditSets() is true: collapsed
                // shows item_btn_input, expanded shows item_btn_input_weight.
                if (data.type != 0) {
                    if (!data.isExpanded()) {// COLLAPSE
                        helper.setVisible(R.id.item_btn_input_weight, false);
                        helper.setVisible(R.id.item_btn_input, canEditSets());
                    } else {// EXPAND
                        helper.setVisible(R.id.item_btn_input_weight, canEditSets());
                        helper.setVisible(R.id.item_btn_input, false);
                    }
                } else {
                    helper.setVisible(R.id.item_btn_input_weight, false);
                    helper.setVisible(R.id.item_btn_input, false);


                }

                int tempBestTime = 0;
                int tempWorstTime = 0;


                // stage
                int dispIndex = data.displayIndex == -1 ? data.targetCount : data.displayIndex;
                // Shows displayIndex, or targetCount (10 by default) while displayIndex is still
                // -1.
                helper.setText(R.id.item_stage_numfixedorrecoverydur, String.valueOf(dispIndex));

                // lap distance
                String str;
                // Whole distances drop the decimal part: 20.0 shows "20", while 12.5 shows "12.5"
                // in the default locale's format.
                if (data.distance % 1 == 0)
                    str = String.valueOf((int) data.distance);
                else
                    str = String.format(Locale.getDefault(), "%.1f", data.distance);
                helper.setText(R.id.item_lap_distortime, str);

                // Best
                if (data.bestTime > 0)
                    tempBestTime = data.bestTime;

                // Zero or negative times become "--:--"; only a positive value is formatted as a
                // duration, and worst time below follows the same rule.
                str = tempBestTime > 0 ? FormatUtils.formatDuration(tempBestTime) : "--:--";
                helper.setText(R.id.item_lap_best, str);

                // Worst
                if (data.worstTime > 0)
                    tempWorstTime = data.worstTime;

                str = tempWorstTime > 0 ? FormatUtils.formatDuration(tempWorstTime) : "--:--";
                helper.setText(R.id.item_lap_worst, str);

                // lap
                helper.setText(R.id.item_lap, String.valueOf(data.parent.children != null ? data.parent.children.indexOf(data) : -1));


                ConstraintLayout clItem = helper.getView(R.id.item_context);

                // 依狀態設定背景及文字顏色
                int stageTextColor = R.color.alalib_white;

                int baseType = data.getType();

                // Types 0 to 3 pick the text colour and background; any other value keeps white
                // text and leaves the background as it was.
                switch (baseType) {
                    case 0:
                        stageTextColor = R.color.alalib_white;
                        clItem.setBackgroundResource(R.drawable.bg_stage_white);
                        break;
                    case 1:
                        stageTextColor = R.color.alalib_blizzard_blue;
                        clItem.setBackgroundResource(R.drawable.bg_stage);
                        break;
                    case 2:
                        stageTextColor = R.color.alalib_buff;
                        clItem.setBackgroundResource(R.drawable.bg_stage_buff);
                        break;
                    case 3:
                        stageTextColor = R.color.alalib_red;
                        clItem.setBackgroundResource(R.drawable.bg_stage_white);
                        break;
                }


                // Only the distance and stage texts take the type colour; best and worst times
                // keep the layout's colour.
                helper.setTextColor(R.id.item_lap_distortime, ContextCompat.getColor(context, stageTextColor));
                helper.setTextColor(R.id.item_stage_numfixedorrecoverydur, ContextCompat.getColor(context, stageTextColor));

            } catch (Exception e) {
                // Any failure while binding is logged and leaves the row as bound up to that
                // point.
                StringFormats.logException(e, StringFormats.newBuilder("convertSet "));
            }


        }
    }

    /**
     * Binds the divider row; its layout carries no data, so convert only casts the item.
     */
    public class DividerNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 2;

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_divider;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            DividerNode data = (DividerNode) item;


        }

    }

    public class MotionNodeProvider extends BaseNodeProvider {
        public final WtListFragment fragment = WtListFragment.this;

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mo2;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {

            // 0. 資料綁定
            MotionNode data = (MotionNode) item;


            // The motion row's own view toggles expansion through ItemExpandClickListener with
            // this provider and the motion.
            helper.getView(R.id.item_mo).setOnClickListener(new ItemExpandClickListener(this, data));        // 主視窗點擊展開事件

            try {

                // Up arrow while expanded, down arrow while collapsed.
                if (data.isExpanded()) {
                    helper.setVisible(R.id.item_ic_up, true);
                    helper.setVisible(R.id.item_ic_down, false);
                } else {
                    helper.setVisible(R.id.item_ic_up, false);
                    helper.setVisible(R.id.item_ic_down, true);
                }


                helper.setVisible(R.id.item_muscle, true);
                helper.setVisible(R.id.item_muscle_main, true);
                helper.setVisible(R.id.item_lap, true);


                helper.setText(R.id.item_name, data.name);
                // Counts every child but the divider, so with the three default laps this shows 3.
                helper.setText(R.id.item_muscle, String.valueOf(data.children.size() - 1));// 扣除分隔線
                helper.setText(R.id.item_muscle_label, FormatUtils.getMuscleIcon(data.mainMuscleIndex));


                CircleImageView thumbnail = helper.getView(R.id.item_thumbnail);
                // A non-empty thumbnail URL hides the muscle icon and shows the image; otherwise
                // the muscle icon stands in.
                if (data.thumbnailUrl != null && data.thumbnailUrl.length() > 0) {

                    Context mContext = contextOf(WtListFragment.this);
                    // String.replace rewrites every occurrence of "https" in the URL, not only the
                    // scheme, before Glide loads it.
                    String temp = data.thumbnailUrl.replace("https", "http");
                    // The fragment's context is cast to Activity and Glide is skipped when
                    // FormatUtils reports it destroyed; the thumbnail view is made visible either
                    // way.
                    if (!FormatUtils.isDestroyed((Activity) mContext))
                        com.bumptech.glide.Glide.with(mContext).load(temp).into(thumbnail);

                    helper.setVisible(R.id.item_muscle_label, false);
                    helper.setVisible(R.id.item_thumbnail, true);
                } else {
                    helper.setText(R.id.item_muscle_label, FormatUtils.getMuscleIcon(data.mainMuscleIndex));
                    helper.setVisible(R.id.item_muscle_label, true);
                    helper.setVisible(R.id.item_thumbnail, false);
                }


                TextView item_orimode = helper.getView(R.id.item_oriMode);
                TextView item_settime = helper.getView(R.id.item_lap);
                TextView item_osdis = helper.getView(R.id.item_motion1);
                TextView item_osspm = helper.getView(R.id.item_motion2);


                String modeStr;

                // Same whole-number rule as the lap distance: 20.0 shows "20".
                if (data.targetDistance % 1 == 0)
                    modeStr = String.valueOf((int) data.targetDistance);
                else
                    modeStr = String.format(Locale.getDefault(), "%.1f", data.targetDistance);


                item_osdis.setText(modeStr);
                item_osspm.setText(String.valueOf(data.targetCount));


                int stageTextColor = R.color.alalib_white;

                // Type picks the status label and the colour of the lap count, distance and count
                // texts: 0 shows the preparing label in white, 1 the in-progress label in blue, 2
                // the interval label in buff, and 3 hides the label and turns the texts red.
                switch (data.type) {
                    case 0:


                        item_orimode.setText(R.string.keywd_func_preparing2);
                        item_orimode.setVisibility(View.VISIBLE);
                        break;
                    case 2:

                        stageTextColor = R.color.alalib_buff;
                        item_orimode.setText(R.string.keywd_func_interval_training);
                        item_orimode.setVisibility(View.VISIBLE);


                        break;

                    case 3:
                        stageTextColor = R.color.alalib_red;
                        item_orimode.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        item_orimode.setText(R.string.keywd_in_progress);
                        item_orimode.setVisibility(View.VISIBLE);

                        stageTextColor = R.color.alalib_blizzard_blue;
                        break;
                }


                item_settime.setTextColor(ContextCompat.getColor(context, stageTextColor));
                item_osdis.setTextColor(ContextCompat.getColor(context, stageTextColor));
                item_osspm.setTextColor(ContextCompat.getColor(context, stageTextColor));

                item_settime.setText(String.valueOf(data.lapCount));

            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("convertMotion "));
            }


        }

        // payload 為 1 時只更新狀態相關的欄位
        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item, @NonNull List<?> payloads) {
            // Partial rebind that re-applies only the arrows, status label, colours, targets and
            // lap count, leaving name, muscle icon and thumbnail untouched; payloads other than 1
            // are skipped, and an empty payload list does nothing.
            MotionNode data = (MotionNode) item;
            for (Object payload : payloads) {

                int type = (int) payload;
                if (type == 1) {
                    try {

                        if (data.isExpanded()) {
                            helper.setVisible(R.id.item_ic_up, true);
                            helper.setVisible(R.id.item_ic_down, false);
                        } else {
                            helper.setVisible(R.id.item_ic_up, false);
                            helper.setVisible(R.id.item_ic_down, true);
                        }
                        helper.setVisible(R.id.item_muscle, true);
                        helper.setVisible(R.id.item_muscle_main, true);
                        helper.setVisible(R.id.item_lap, true);

                        TextView item_orimode = helper.getView(R.id.item_oriMode);
                        TextView item_settime = helper.getView(R.id.item_lap);
                        TextView item_osdis = helper.getView(R.id.item_motion1);
                        TextView item_osspm = helper.getView(R.id.item_motion2);


                        String modeStr;


                        if (data.targetDistance % 1 == 0)
                            modeStr = String.valueOf((int) data.targetDistance);
                        else
                            modeStr = String.format(Locale.getDefault(), "%.1f", data.targetDistance);


                        item_osdis.setText(modeStr);
                        item_osspm.setText(String.valueOf(data.targetCount));


                        int stageTextColor = R.color.alalib_white;

                        switch (data.type) {
                            case 0:


                                item_orimode.setText(R.string.keywd_func_preparing2);
                                item_orimode.setVisibility(View.VISIBLE);
                                break;
                            case 2:

                                stageTextColor = R.color.alalib_buff;
                                item_orimode.setText(R.string.keywd_func_interval_training);
                                item_orimode.setVisibility(View.VISIBLE);


                                break;

                            case 3:
                                stageTextColor = R.color.alalib_red;
                                item_orimode.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                item_orimode.setText(R.string.keywd_in_progress);
                                item_orimode.setVisibility(View.VISIBLE);

                                stageTextColor = R.color.alalib_blizzard_blue;
                                break;
                        }


                        item_settime.setTextColor(ContextCompat.getColor(context, stageTextColor));
                        item_osdis.setTextColor(ContextCompat.getColor(context, stageTextColor));
                        item_osspm.setTextColor(ContextCompat.getColor(context, stageTextColor));

                        item_settime.setText(String.valueOf(data.lapCount));

                    } catch (Exception e) {
                        StringFormats.logException(e, StringFormats.newBuilder("convertMotion "));
                    }
                }
            }
        }
    }

    public class SetNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 4;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_set2;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            SetNode data = (SetNode) item;


            try {

                int pos = -1;

                // The set's position is its index in its own lap's children, so sets are counted
                // per lap from 0 and displayed from 1.
                List<BaseNode> nodes = data.lap.children;
                if (nodes != null)
                    pos = nodes.indexOf(data);


                EffectivenessBar speedBar = helper.getView(R.id.item_set_currentspeed_bar);
                EffectivenessBar wattBar = helper.getView(R.id.item_set_currentpower_bar);

                // Both bars are reset first because rows are recycled; sets whose index is below
                // count get nothing else besides the checked indicator.
                speedBar.setProgress(0, R.color.alalib_current_green);
                wattBar.setProgress(0, R.color.alalib_current_red);


                TextView wattPercent = helper.getView(R.id.item_set_currentwatt_p);
                TextView spmPercent = helper.getView(R.id.item_set_currentspeed_p);

                // Current
                if (pos == data.count) {
                    if (RecordService.isDebugLog) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder
                                .append("重量訓練 階層三 index：").append(pos).append("、Count：").append(data.count).append("\n")
                                .append(" Speed：").append(data.speed).append("、  PastSpeed：").append(data.pastSpeed).append("、  AvgSpeed：").append(data.avgSpeed).append("\n")
                                .append(" Watt：").append(data.watt).append("、    PastWatt：").append(data.pastWatt).append("、    AvgWatt：").append(data.avgWatt);

                        AlaLog.logDebug(stringBuilder.toString());
                    }
                    // Turns the 0-based index into the 1-based number shown; only the set whose
                    // index equals count gets live values.
                    pos++;
                    helper.setText(R.id.item_set_count, String.valueOf(pos));//+1



                    helper.setText(R.id.item_set_currentspeed, data.speed);
                    helper.setText(R.id.item_set_currentpower, data.watt);


                    // With no past speed and no past watt (both truncate to 0) there is nothing to
                    // compare: the percent texts are cleared and both bars show 100, unless speed
                    // and watt are both non-blank and truncate to 0, which leaves the bars at 0.
                    if (((int) Float.parseFloat(data.pastSpeed) == 0) && ((int) Float.parseFloat(data.pastWatt) == 0)) {

                        if (!data.speed.trim().equals("") && !data.watt.trim().equals("")
                                && ((int) Float.parseFloat(data.speed) == 0)
                                && (((int) Float.parseFloat(data.watt)) == 0)) {// 兩者皆為0時不顯示進度

                        } else {// 否則顯示100
                            speedBar.setProgress(100, R.color.alalib_current_green);
                            wattBar.setProgress(100, R.color.alalib_current_red);
                        }
                        spmPercent.setText("");
                        wattPercent.setText("");

                    } else {
                        // Speed is scaled by 100 and truncated to keep two decimals in an int:
                        // "1.25" becomes 125.
                        int tempNowSp = (int) (Float.parseFloat(data.speed) * 100);
                        int tempPastSp = (int) (Float.parseFloat(data.pastSpeed) * 100);

                        // Watt is parsed as an integer, so "90" becomes 9000, while a text such as
                        // "90.5" throws NumberFormatException and the catch below logs it.
                        int tempNowWa = (Integer.valueOf(data.watt)) * 100;
                        int tempPastWa = (Integer.valueOf(data.pastWatt)) * 100;

                        // Percent change relative to the past value, dividing by 100 when the past
                        // value is 0. Example: speed now 1.2 (120) against past 1.0 (100) gives
                        // 20*100/100 = 20; with past speed 0 and now 1.5, 150*100/100 = 150.
                        int percentSp = Math.abs(tempNowSp - tempPastSp) * 100 / (tempPastSp == 0 ? 100 : tempPastSp);
                        int percentSpResult = percentSp;

                        int percentWa = Math.abs(tempNowWa - tempPastWa) * 100 / (tempPastWa == 0 ? 100 : tempPastWa);
                        int percentWaResult = percentWa;

                        if (RecordService.isDebugLog)
                            AlaLog.logError("重量訓練 階層三"
                                    + " nowWa：" + tempNowWa + "、  pastWa：" + tempPastWa
                                    + "\n " + Math.abs(tempNowWa - tempPastWa) * 100
                                    + "/" + (tempPastWa != 0 ? tempPastWa : 1)
                                    + " = " + percentWaResult);


                        // At or above the past speed, the text reads "+ n %" in green on a green
                        // bar; below it, "- n %" in the lighter red on grey. Progress is 100 minus
                        // the percent capped at 100, so a 20 % change draws 80 and 150 % draws 0.
                        if (tempNowSp >= tempPastSp) {
                            /* 大於則綠色     小於則紅色 */
                            speedBar.setBackground(getResources().getDrawable(R.color.alalib_current_green));
                            speedBar.setProgress(100 - Math.min(100, percentSpResult), R.color.alalib_gradation_gray_t3);

                            spmPercent.setTextColor(ContextCompat.getColor(context, R.color.alalib_current_green));
                            spmPercent.setText("+ " + percentSpResult + " %");
                        } else {
                            speedBar.setBackground(getResources().getDrawable(R.color.alalib_gradation_gray_t3));
                            speedBar.setProgress(100 - Math.min(100, percentSpResult), R.color.alalib_current_red_t3);

                            spmPercent.setTextColor(ContextCompat.getColor(context, R.color.alalib_current_red_t3));
                            spmPercent.setText("- " + percentSpResult + " %");
                        }

                        // Same rule for watt with red as the rising colour: now 9000 against past
                        // 10000 gives 1000*100/10000 = 10, shown as "- 10 %" with progress 90.
                        if (tempNowWa >= tempPastWa) {

                            wattBar.setBackground(getResources().getDrawable(R.color.alalib_current_red));
                            wattBar.setProgress(100 - Math.min(100, percentWaResult), R.color.alalib_gradation_gray_t3);

                            wattPercent.setTextColor(ContextCompat.getColor(context, R.color.alalib_current_red));
                            wattPercent.setText("+ " + percentWaResult + " %");
                        } else {
                            wattBar.setBackground(getResources().getDrawable(R.color.alalib_gradation_gray_t3));
                            wattBar.setProgress(100 - Math.min(100, percentWaResult), R.color.alalib_current_red_t3);

                            wattPercent.setTextColor(ContextCompat.getColor(context, R.color.alalib_current_red_t3));
                            wattPercent.setText("- " + percentWaResult + " %");
                        }


                    }


                } else if (pos > data.count) {
                    // Sets after the current one show their number with zero readings and empty
                    // bars.
                    pos++;
                    helper.setText(R.id.item_set_count, String.valueOf(pos));//+1
                    helper.setText(R.id.item_set_currentspeed, "0");
                    helper.setText(R.id.item_set_currentpower, "0");

                    speedBar.setProgress(0, R.color.alalib_current_green);
                    wattBar.setProgress(0, R.color.alalib_current_red);
                }


                // item_con_time and the indicator are shown only while checked is true and hidden
                // otherwise.
                boolean hasData = false;
                if (data.checked) {
                    hasData = true;
                    helper.setVisible(R.id.item_con_time, true);
                } else {
                    helper.setVisible(R.id.item_con_time, hasData);
                }
                helper.setVisible(R.id.indicator, hasData);

            } catch (Exception e) {
                // A parse or cast failure is logged; the row keeps whatever was set before the
                // failure.
                StringFormats.logException(e, StringFormats.newBuilder("convertSet "));
            }

        }

    }

    /**
     * Binds the placeholder row; its layout needs no data, so convert only casts the item.
     */
    public class EmptyNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_empty_list;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            EmptyNode data = (EmptyNode) item;


        }

    }


    /*************************************
     *          List顯示、Adapter
     ************************************/

    // 主要提供callback的才需要用到此
    public interface ListCallback {
    }

    public class WtAdapter extends BaseNodeAdapter {
        /**
         * When false, row clicks do nothing and the swipe delete is refused with the stop-exercise
         * dialog.
         */
        public boolean clickEnabled; // use this to enable/disable click handling
        /**
         * Gates the motion detail dialog and the training selection dialogs opened from the empty
         * row and from infoIcon.
         */
        public boolean detailEnabled;

        {
            clickEnabled = true;
            detailEnabled = true;
        }

        /**
         * Registers one provider per node class; BaseNodeAdapter chooses among them by the view
         * type getItemType returns.
         */
        public WtAdapter(List<BaseNode> data) {
            super(data);
            addNodeProvider(new MotionNodeProvider());
            addNodeProvider(new DividerNodeProvider());
            addNodeProvider(new LapNodeProvider());
            addNodeProvider(new SetNodeProvider());
            addNodeProvider(new EmptyNodeProvider());

            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position1) {
                    if (!clickEnabled)
                        return;

                    BaseNode node = getItem(position1);
                    try {
                        if (node instanceof MotionNode) {                // 動作節點
                            // Motions of type 3, or any motion while detailEnabled is false,
                            // toggle expansion in place of opening the picker.
                            if (detailEnabled && ((MotionNode) node).type != 3)
                                showDetailDialog(((MotionNode) node));
                            else
                                WtListFragment.this.adapter.expandOrCollapse(position1);
                        } else if (node instanceof DividerNode) {
                            // A visible divider sits directly below its expanded motion, so the
                            // row above it is that motion, which is toggled.
                            WtListFragment.this.adapter.expandOrCollapse(position1 - 1);
                        } else if (node instanceof LapNode) {

                        } else if (node instanceof SetNode) {// 展開或收合所屬小節

                            // Tapping a set toggles the lap that owns it, found by its position in
                            // the adapter.
                            LapNode lap = ((SetNode) node).lap;
                            int pos = WtListFragment.this.adapter.getItemPosition(lap);
                            WtListFragment.this.adapter.expandOrCollapse(pos);
                        } else if ((node instanceof EmptyNode) && detailEnabled) {
                            // The dialog is built with the fragment's context, and
                            // WtListItemListener is given this fragment.
                            TrainingSelectDialog dialog = new TrainingSelectDialog(WtListFragment.this.context);
                            dialog.listener = new WtListItemListener(WtListFragment.this);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // Any exception from a click handler is logged, so a failing tap does not
                        // crash the list.
                        StringFormats.logException(e, StringFormats.newBuilder("WtAdapter click: "));
                    }
                }
            });

            setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position1) {
                    /*
                     * Use OnItemChildClickListener for view that needs to listen click event.
                     * For example, a star view that triggers star/unstar action on the basis of its
                     * current state.
                     * */

                    AlaLog.logWarn("setOnItemChildClickListener Collapse ");
                    // Child-view clicks on a row toggle that row's expansion.
                    WtListFragment.this.adapter.expandOrCollapse(position1);

                }
            });
        }

        @Override
        public int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);            // 根據資料來源取得第幾組的node， 藉此確定要帶到哪個 NodeProvider 的建構子
            if (node instanceof MotionNode) {
                return TYPE_MOTION;
            } else if (node instanceof DividerNode) {
                return TYPE_DIVIDER;
            } else if (node instanceof LapNode) {
                return TYPE_LAP;
            } else if (node instanceof SetNode) {
                return TYPE_SET;
            } else if (node instanceof EmptyNode) {
                return TYPE_EMPTY;
            }
            // Nodes of any other class get -1, for which no provider is registered.
            return -1;
        }


        /**
         * 取得第一個狀態為 1 或 2 的小節
         */
        public LapNode findActiveLap() {
            LapNode target;
            // Walks top-level motions in list order and their laps in child order, returning the
            // first lap of type 1 or 2, or null if there is none; canEditSets depends on that
            // null.
            for (BaseNode node : nodes) {
                if (node instanceof MotionNode) {
                    List<LapNode> laps = ((MotionNode) node).getLaps();
                    for (LapNode lap : laps) {

                        if (lap.type == 1 || lap.type == 2) {
                            target = lap;
                            return target;
                        }
                    }
                }

            }

            return null;
        }

        /**
         * 是否有狀態為 0 的小節
         */
        public boolean hasUnfinishedLap() {
            // Returns true as soon as any lap of any top-level motion has type 0, false if none
            // does.
            for (BaseNode node : nodes) {
                if (node instanceof MotionNode) {
                    List<LapNode> laps = ((MotionNode) node).getLaps();
                    for (LapNode lap : laps) {
                        if (lap.type == 0) {

                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }


    /**
     * Open the value picker dialog of a motion
     */
    public void showDetailDialog(MotionNode node) {

        // Only one picker is kept: an earlier one still showing is closed before the field is
        // replaced.
        if (detailDialog != null && detailDialog.isShowing())
            detailDialog.dismiss();/* dialog 未關閉時 */


        /*建立 valuePickerDialog*/
        if (node.type == 2) {
            // Type 2 motions open the picker with its boolean argument true; all others pass
            // false.
            detailDialog = new ValuePickerDialog(context, true);

        } else {
            detailDialog = new ValuePickerDialog(context, false);
        }

        detailDialog.title = node.name;
        // The picker starts from the current lap count and the motion's targets; targetDistance is
        // narrowed to float as the weight.
        detailDialog.count = node.countLaps();// 初始值
        detailDialog.weight = (float) node.targetDistance;
        detailDialog.reps = node.targetCount;


        // When the picker's range is not fixed, its lowest count becomes the number of laps whose
        // type is not 0, and at least 1. Example: lap types [1, 0, 0] give 1, [0, 0, 0] give 0
        // which is raised to 1, and [3, 3, 1] give 3.
        if (detailDialog.minCount != detailDialog.maxCount) {
            detailDialog.minCount = 0;

            for (LapNode laponeNode : node.getLaps()) {

                if (laponeNode.type != 0) {
                    detailDialog.minCount++;
                }

            }

            if (detailDialog.minCount <= 0) {
                detailDialog.minCount = 1;
            }

        }


        // MotionValuesListener is given this fragment and the motion being edited.
        detailDialog.listener = new MotionValuesListener(this, node);


        /*刪除功能*/
        detailDialog.showDelete = node.type == 0;
        // Delete is offered in the picker only for motions of type 0.
        detailDialog.show();
    }

    /**
     * Reads adapter, so it must not run before refreshList has created it.
     */
    public boolean canEditSets() {
        // Returns false when no lap of type 1 or 2 exists. Otherwise the
        // result follows the selected flag of the motion that owns that lap.
        LapNode activeLap = adapter.findActiveLap();
        return activeLap != null && activeLap.parent.selected;
    }

    /**
     * Load and show the exercise list, creating the adapter on first use.
     */
    public void refreshList() {
        loadState = 1;


        // An empty list gets an EmptyNode so the placeholder row shows; because only an empty list
        // gets one, the placeholder stays after motions that addTrainingSelect later inserts
        // before it.
        if (nodes.size() == 0)
            nodes.add(new EmptyNode());


        // 2. Create adapter, if it does not exist
        if (adapter == null) {
            adapter = new WtAdapter(nodes);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // 設置菜單創建器。
            // Only motion rows get the delete item, since the menu click handler reads a MotionNode.
            recyclerView.setSwipeMenuCreator(new com.yanzhenjie.recyclerview.SwipeMenuCreator() {
                @Override
                public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int position) {
                    if (!(adapter.getItem(position) instanceof MotionNode))
                        return;
                    // The item is 72 dp wide converted to pixels with the screen density, e.g. 144
                    // px at density 2.0, and fills the row's height.
                    com.yanzhenjie.recyclerview.SwipeMenuItem deleteItem = new com.yanzhenjie.recyclerview.SwipeMenuItem(context)
                            .setBackgroundColorResource(R.color.alalib_current_red)
                            .setText(R.string.delete)
                            .setTextColor(ContextCompat.getColor(context, R.color.alalib_white))
                            .setWidth((int) (72 * getResources().getDisplayMetrics().density))
                            .setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                }
            });

            // 設置菜單Item點選監聽。
            recyclerView.setOnItemMenuClickListener(new com.yanzhenjie.recyclerview.OnItemMenuClickListener() {
                @Override
                public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int adapterPosition) {
                    menuBridge.closeMenu(); // 任何操作必須先關閉菜單，否則可能出現Item菜單打開狀態錯亂。

                    // Removal needs every lap at type 0 and clicks enabled; otherwise a dialog
                    // asks the user to stop, and its confirm button refreshes the list.
                    boolean allowRemove = true;

                    // 所有小節都尚未開始時才可刪除，否則以對話框提示
                    MotionNode data = (MotionNode) adapter.getItem(adapterPosition);

                    for (LapNode laponeNode : data.getLaps()) {

                        if (laponeNode.type != 0) {
                            allowRemove = false;
                        }
                    }
                    if (!adapter.clickEnabled)
                        allowRemove = false;


                    if (allowRemove) {// 如果 可以被移除
                        // 先刪除節點
                        for (BaseNode node : data.children) {
                            // The motion's direct children are removed from nodes as well, then
                            // the motion itself; if that leaves nodes empty, refreshList adds the
                            // EmptyNode back.
                            nodes.remove(node);
                        }
                        nodes.remove(data);

                        // 更新要顯示的節點
                        refreshList();
                    } else {
                        AlaDialog dialog = new AlaDialog(activity);
                        dialog.addTitle(getString(R.string.keywd_please_stop_exercise));
                        dialog.addMessage(getString(R.string.keywd_in_progress));
                        dialog.addButton(100, getString(R.string.keywd_confirm), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                                refreshList();
                            }
                        });
                        dialog.show();
                    }

                }
            });

        } else {
            // Later calls hand the same nodes list to the existing adapter.
            adapter.setList(nodes);
        }
        // The adapter is set on the view on every call, not only when it is created.
        recyclerView.setAdapter(adapter);

        // The listener is replaced on each refresh and does nothing while detailEnabled is false.
        infoIcon.setOnClickListener(v -> {
            if (!adapter.detailEnabled)
                return;

            TrainingSelectDialog dialog = new TrainingSelectDialog(context);
            dialog.listener = new WtListItemListener(this);
            dialog.show();
        });


        // A non-null callback must be an ExerciseListFragmentListener; its activity's pager
        // adapter is told its data changed after each refresh.
        if (callback != null) {
            ((ExerciseListFragmentListener) callback).activity.mainPager.getAdapter().notifyDataSetChanged();
        }


        // Shares this list object with RecordService, so later edits to nodes are visible there
        // without another assignment.
        RecordService.setNodes = nodes;
    }


    /**
     * Static access to the fragment's context field, used for the Glide load in
     * MotionNodeProvider.
     */
    public static Context contextOf(WtListFragment fragment) {
        return fragment.context;
    }

}
