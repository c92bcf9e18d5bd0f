/*
 * Shows a heart-rate bar chart in a list row, with four title and value text pairs and an
 * assessment badge. The badge compares the item's actual value with its target value. The
 * converter copies the texts, chooses the badge text, background and visibility, then gives the
 * series and ranges to the chart when a series is present. Binding errors are logged and do not
 * propagate.
 */
package app.ui.item;

import android.view.View;
import android.widget.TextView;

import app.text.StringFormats;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrackHrItem extends BaseItem  {

    public int resolution = 3;
    /**
     * Passed to chart.setCanTouch on every bind; a Boolean object rather than a primitive.
     */
    public Boolean canTouch = true;
    public List<Float> values;
    /**
     * Given to the chart together with values by setHeartRateData.
     */
    public int ranges[];
    /**
     * Applied as the x-axis label count only when values is non-null.
     */
    public int xAxisCount = 10;
    /**
     * A zero target or a zero actual value hides the badge.
     */
    public int targetValue = 0;
    public int actualValue = 0;

    public String title1;
    public String title2;
    public String title3;
    public String titleTop;

    /**
     * The text defaults are "--", so a row bound before the item is filled shows dashes. The title
     * fields have no default.
     */
    public String text1="--";
    public String text2="--";
    public String text3="--";
    public String textTop="--";


    public static class TrackHrItemConverter extends ListenerItemBinder {

        @Override
        public void convert(final BaseViewHolder holder, Object data)  {
            final TrackHrItem item = (TrackHrItem) data;
            try {
                TrackDataDetailBarChart chart = holder.getView(R.id.hr_trend_chart);
                holder.setText(R.id.Track_DataDetail_Chart_title1,item.title1);
                holder.setText(R.id.Track_DataDetail_Chart_title2,item.title2);
                holder.setText(R.id.Track_DataDetail_Chart_title3,item.title3);
                holder.setText(R.id.Track_DataDetail_Chart_titleTop,item.titleTop);

                holder.setText(R.id.Track_DataDetail_Chart_text1,item.text1);
                holder.setText(R.id.Track_DataDetail_Chart_text2,item.text2);
                holder.setText(R.id.Track_DataDetail_Chart_text3,item.text3);
                holder.setText(R.id.Track_DataDetail_Chart_textTop,item.textTop);


                int actualValue = item.actualValue;
                int targetValue = item.targetValue;
                TextView view = holder.getView(R.id.Track_DataDetail_Chart_Assess_1);
                int nTitleID = R.string.universal_lifeTracking_notWorn;
                int nBackground = R.drawable.ala_posture_r;
                // For example, actual 80 with target 70 shows the tired text on ala_posture_r.
                // Actual 60 with target 70 shows recovery on ala_posture_b. Equal values hide the
                // badge.
                if (actualValue != 0 && targetValue != 0) {
                    if (actualValue > targetValue) {
                        nTitleID = R.string.universal_activityData_tired;
                        nBackground = R.drawable.ala_posture_r;
                        view.setVisibility(View.VISIBLE);
                    } else if (actualValue >= targetValue) {
                        view.setVisibility(View.GONE);
                    } else {
                        nTitleID = R.string.universal_activityData_recovery;
                        nBackground = R.drawable.ala_posture_b;
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With either value zero the badge is hidden, but it is still given the
                    // not-worn text and ala_posture_r below.
                    view.setVisibility(View.GONE);
                }
                // Text and background are set in every case, including when the badge is hidden,
                // so a recycled view keeps no earlier assessment.
                view.setText(nTitleID);
                view.setBackgroundResource(nBackground);

                if (item.values != null){
                    chart.setResolution(item.resolution);
                    chart.setHeartRateData(item.values, item.ranges);
                    chart.getXAxis().setLabelCount(item.xAxisCount);
                }

                // The left axis gets three labels even when no series was set.
                chart.getAxisLeft().setLabelCount(3);

                chart.setCanTouch(item.canTouch);
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemLifeTrackDataDetail_Hr convert: "));
            }

        }


        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_detail_barchart;
        }
    }


}
