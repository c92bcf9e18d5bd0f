/*
 * Shows a sleep chart in a list row, with four title and value text pairs and an assessment badge.
 * The badge rates sleep time against a goal. The converter sets the texts, rates sleep as a
 * whole-number percentage of the goal, and picks the badge text and background. The chart is drawn
 * over a time range when the start and end values differ, or as a plain sleep series otherwise.
 * Binding errors are logged and do not propagate.
 */
package app.ui.item;

import android.annotation.SuppressLint;
import android.widget.TextView;

import app.text.StringFormats;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrackSleepItem extends BaseItem  {

    public int resolution = 3;
    public Boolean canTouch = true;
    public List<Float> values;
    /**
     * Passed to chart.setLeftShow on every bind, even when null.
     */
    public String leftLabels[];
    public int xAxisCount = 10;
    /**
     * Start and end select the chart mode: different values draw a time range, equal values draw
     * the plain series.
     */
    public int startValue = 0;
    public int endValue = 0;
    /**
     * All three durations default to 28800 seconds, so an unset item rates 100 and shows the fine
     * text.
     */
    public int goalSeconds = 28800;
    /**
     * Compared with goalSeconds as a percentage.
     */
    public int sleepSeconds = 28800;
    /**
     * Zero means no data: the badge then keeps the not-worn text.
     */
    public int totalSeconds = 28800;


    public String title1;
    public String title2;
    public String title3;
    public String titleTop;

    public String text1="--";
    public String text2="--";
    public String text3="--";
    public String textTop="--";


    public static class TrackSleepItemConverter extends ListenerItemBinder {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void convert(final BaseViewHolder holder, Object data)  {
            final TrackSleepItem item = (TrackSleepItem) data;
            try {
                holder.setText(R.id.Track_DataDetail_Chart_title1,item.title1);
                holder.setText(R.id.Track_DataDetail_Chart_title2,item.title2);
                holder.setText(R.id.Track_DataDetail_Chart_title3,item.title3);
                holder.setText(R.id.Track_DataDetail_Chart_titleTop,item.titleTop);

                holder.setText(R.id.Track_DataDetail_Chart_text1,item.text1);
                holder.setText(R.id.Track_DataDetail_Chart_text2,item.text2);
                holder.setText(R.id.Track_DataDetail_Chart_text3,item.text3);
                holder.setText(R.id.Track_DataDetail_Chart_textTop,item.textTop);

                int sleepSeconds = item.sleepSeconds;
                int goalSeconds = item.goalSeconds;
                int totalSeconds = item.totalSeconds;
                TextView view = holder.getView(R.id.Track_DataDetail_Chart_Assess_1);
                int nTitleID = R.string.universal_lifeTracking_notWorn;
                int nBackground = R.drawable.ala_posture_r;
                // Integer percent that truncates toward zero, and 0 when there is no goal. For
                // example, 7200 sleep over a 28800 goal gives 25.
                int rate = goalSeconds != 0 ? (sleepSeconds * 100) / goalSeconds : 0;

                // Below 15 is poor, above 25 is fine, and 15 to 25 inclusive is average. In the
                // example, 25 counts as average.
                if (totalSeconds != 0 && goalSeconds != 0) {
                    if (rate < 15) {
                        nTitleID = R.string.universal_activityData_poor;
                        nBackground = R.drawable.ala_posture_r;
                    } else if (rate > 25) {
                        nTitleID = R.string.universal_activityData_fine;
                        nBackground = R.drawable.ala_posture_b;
                    } else {
                        nTitleID = R.string.universal_activityData_average;
                        nBackground = R.drawable.ala_posture_g;
                    }
                }
                // Unlike the heart-rate row, the badge's visibility is never changed here.
                view.setText(nTitleID);
                view.setBackgroundResource(nBackground);

                List<Float> sampleList = item.values;
                TrackDataDetailBarChart chart = (TrackDataDetailBarChart) holder.getView(R.id.hr_trend_chart);
                chart.setLeftShow(item.leftLabels);

                int start = item.startValue;
                int end = item.endValue;
                // This test is true whenever start and end differ. In that case the chart gets the
                // series, both bounds and the resolution, even if the series is null.
                if(Math.abs(start-end)!=0){
                    chart.setTimeRangeData(sampleList, item.startValue,item.endValue, item.resolution);
                    chart.setScaleEnabled(false);
                    chart.setDoubleTapToZoomEnabled(false);
                }else if (sampleList != null ){
                    chart.setResolution(item.resolution);
                    chart.setSleepList(sampleList);
                    chart.getXAxis().setLabelCount(item.xAxisCount);
                }
                // Touch and zoom settings are applied after either branch. They also apply when
                // neither branch ran.
                chart.setCanTouch(item.canTouch);
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemLifeTrackDataDetail_Sleep convert: "));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_detail_barchart;
        }
    }
}
