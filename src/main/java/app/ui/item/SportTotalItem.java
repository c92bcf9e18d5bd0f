/*
 * Aggregates workout report data into per-type totals and binds them as two pie charts plus a
 * nested list. The constructor seeds entries with a header row and builds an inner adapter over
 * that list. It then walks every report activity, folding counts and seconds into one
 * ActivityTotal per type string via entryFor. entryFor appends a new entry and its resolved colour
 * in the same step, so colorIds lines up with the non-header entries, which the binder relies on
 * when it feeds both pie charts. The inner adapter renders the header row with column titles and
 * each other row with a type name, count, total time and average time.
 */
package app.ui.item;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alalib.bean.report.ReportActivities;
import com.caltedex.alalib.bean.report.ReportActivity;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaPieChart;
import com.caltedex.alaui.widget.CircleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.text.StringFormats;
import app.util.FormatUtils;
import java.util.ArrayList;
import java.util.List;

public class SportTotalItem extends BaseItem {
    /**
     * Index 0 is the header row. In this file, later rows are added by entryFor, one per distinct
     * type.
     */
    public List<ActivityTotal> entries;
    /**
     * Holds resolved colour ints, not resource ids, one per non-header entry in the same order, so
     * colorIds.get(i) belongs to entries.get(i + 1).
     */
    public List<Integer> colorIds;
    /**
     * Inner adapter created in the constructor and attached by the binder to the nested recycler.
     */
    public BaseQuickAdapter<ActivityTotal, BaseViewHolder> adapter;

    public SportTotalItem(Context context, List<ReportActivities> items){
        entries = new ArrayList<>();
        // first row is the column header
        entries.add(new ActivityTotal());
        colorIds = new ArrayList<>();

        adapter = new BaseQuickAdapter<ActivityTotal, BaseViewHolder>(R.layout.item_workout_total_item, entries) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityTotal item) {
                try {
                    if (!item.isSummary) {
                        int name = 0;
                        // colorIdFor returns a resource id here, unlike the resolved colours
                        // stored in colorIds. An unknown type gives -1.
                        int color = colorIdFor(context, item.type);
                        switch (item.type) {
                            case "1":
                                name = R.string.universal_activityData_run;
                                break;
                            case "2":
                                name = R.string.universal_activityData_cycle;
                                break;
                            case "3":
                                name = R.string.universal_activityData_weightTraining;
                                break;
                            case "4":
                                name = R.string.universal_activityData_swim;
                                break;
                            case "5":
                                name = R.string.universal_activityData_aerobic;
                                break;
                            case "6":
                                name = R.string.universal_activityData_row;
                                break;
                            case "7":
                                name = R.string.universal_activityData_ballSports;
                                break;
                            // Any type outside "1" to "7" is labelled as a run.
                            default:
                                name = R.string.universal_activityData_run;
                                break;
                        }
                        helper.setText(R.id.tv_type, name);
                        helper.setText(R.id.tv_count, String.valueOf(item.count));
                        helper.setText(R.id.tv_time_total, FormatUtils.formatDuration(item.totalSecond));
                        // The average uses integer seconds, so a totalSecond of 125 over a count
                        // of 2 gives 62. A count of 0 or less shows 00:00 instead of dividing.
                        if(item.count <= 0){
                            helper.setText(R.id.tv_time_avg, "00:00");
                        }else{
                            helper.setText(R.id.tv_time_avg, FormatUtils.formatDuration(item.totalSecond / item.count));
                        }
                        ((CircleView)helper.getView(R.id.circle)).setColorId(color);
                    } else {
                        ((CircleView)helper.getView(R.id.circle)).setColorId(R.color.transparent);
                        helper.setText(R.id.tv_type, R.string.universal_activityData_activityType);
                        helper.setText(R.id.tv_count, R.string.universal_activityData_numberOf);
                        helper.setText(R.id.tv_time_total, R.string.universal_activityData_time);
                        helper.setText(R.id.tv_time_avg, R.string.universal_adjective_avg);
                    }
                } catch (Exception e) {
                    StringFormats.logException(e, StringFormats.newBuilder("ItemSportTotal convert: "));
                }
            }
        };
        // Reports with no activity list are skipped. An exception on one activity is logged, and
        // the loop continues with the next one.
        for (ReportActivities t1 : items) {
            if (t1.getActivities() == null) {
                continue;
            }
            for (ReportActivity t2 : t1.getActivities()) {
                try {
                    ActivityTotal entry = entryFor(context, t2.getType());
                    // Repeated types accumulate: two type "2" activities with 3 and 1 sessions
                    // give one entry with a count of 4.
                    entry.count += t2.getTotalActivities();
                    entry.totalSecond += t2.getTotalSecond();
                } catch (Exception e) {
                    StringFormats.logException(e, StringFormats.newBuilder("set ItemSport: "));
                }
            }
        }
    }

    /**
     * Returns the existing entry for type, or appends a new one. The header row is skipped because
     * it is marked isSummary. A null type matches nothing and then throws in the string switch
     * before anything is appended, and the caller's catch logs it.
     */
    public final ActivityTotal entryFor(Context context, String type) {
        for (ActivityTotal entry : entries) {
            if (!entry.isSummary && entry.type.equals(type)) {
                return entry;
            }
        }
        ActivityTotal entry = new ActivityTotal(type);
        // one colour per non-header entry, -1 for an unknown type
        int color = -1;
        switch (type) {
            case "1":
                color = ContextCompat.getColor(context, R.color.ala_workout_total_run);
                break;
            case "2":
                color = ContextCompat.getColor(context, R.color.ala_workout_total_cycle);
                break;
            case "3":
                color = ContextCompat.getColor(context, R.color.ala_workout_total_weight_training);
                break;
            case "4":
                color = ContextCompat.getColor(context, R.color.ala_workout_total_swim);
                break;
            case "5":
                color = ContextCompat.getColor(context, R.color.ala_workout_total_aerobic);
                break;
            case "6":
                color = ContextCompat.getColor(context, R.color.ala_workout_total_row);
                break;
            case "7":
                color = ContextCompat.getColor(context, R.color.ala_workout_total_ball);
                break;
        }
        // Colour and entry are appended together so the two lists stay aligned for the pie charts.
        colorIds.add(color);
        entries.add(entry);
        return entry;
    }

    /**
     * Maps a type string to a colour resource id for CircleView, with -1 for an unknown type. A
     * null type throws NullPointerException from the string switch.
     */
    public static int colorIdFor(Context context, String type){
        switch (type) {
            case "1":
                return R.color.ala_workout_total_run;
            case "2":
                return R.color.ala_workout_total_cycle;
            case "3":
                return R.color.ala_workout_total_weight_training;
            case "4":
                return R.color.ala_workout_total_swim;
            case "5":
                return R.color.ala_workout_total_aerobic;
            case "6":
                return R.color.ala_workout_total_row;
            case "7":
                return R.color.ala_workout_total_ball;
            default:
                return -1;
        }
    }

    /**
     * One aggregated row. The no-argument constructor makes the header row with a null type. The
     * other constructor starts a type at a zero count and zero seconds.
     */
    public static class ActivityTotal{
        public boolean isSummary = false;
        public String type;
        public int count;
        public int totalSecond;

        public ActivityTotal(){
            isSummary = true;
        }

        public ActivityTotal(String type) {
            this.type = type;
        }
    }

    public static class SportTotalItemBinder extends ListenerItemBinder{

        @Override
        public int getLayoutId() {
            return R.layout.item_sport_total;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            // The cast assumes the adapter routes only SportTotalItem objects to this binder.
            SportTotalItem item = (SportTotalItem)data;
            try {
                ArrayList<Float> pieValues = new ArrayList<>();
                ArrayList<Float> pieValues2 = new ArrayList<>();
                // Only non-header rows become slices, in entries order, which matches colorIds one
                // to one. With no activities, both value lists stay empty.
                for (ActivityTotal entry : item.entries) {
                    if(!entry.isSummary){
                        float v = entry.count;
                        pieValues.add(v);
                        float v2 = entry.totalSecond;
                        pieValues2.add(v2);
                    }
                }
                AlaPieChart chartType = (AlaPieChart)helper.getView(R.id.chart_type);
                AlaPieChart chartTime = (AlaPieChart)helper.getView(R.id.chart_time);
                // Both charts share colorIds, so a type's slice has the same colour in the count
                // chart and the time chart.
                chartType.setPieValues(pieValues, item.colorIds);
                chartTime.setPieValues(pieValues2, item.colorIds);

                RecyclerView recycler = helper.getView(R.id.recycler);
                // A new layout manager and the shared inner adapter are set on every bind of this
                // row.
                recycler.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
                recycler.setAdapter(item.adapter);
            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemSport convert: "));
            }
        }

    }
}
