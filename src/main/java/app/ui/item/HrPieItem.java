/*
 * Draws a pie chart card for one tracking category chosen by zoneType: "sl", "sp", "fit" or "cal".
 * convert sets the legend colors, labels and visible rows for that category and writes the total
 * and current values in the chart center. It then shows each of the first four zone values as a
 * percentage of goal and passes the values with matching colors to TrackDataPieChart. Any
 * exception during binding is caught and logged instead of leaving convert.
 */
package app.ui.item;

import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataPieChart;
import com.caltedex.alaui.widget.CircleView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Locale;

import app.util.FormatUtils;
import app.text.StringFormats;

public class HrPieItem extends BaseItem {

    /**
     * Must be non-null because convert calls equals on it directly; any other string leaves the
     * zone values at zero and the colors at the target color.
     */
    public String zoneType = "";
    public int backgroundRes = R.color.ala_item_bg;
    public int goal = 0;
    public int currentValue = 0;
    public int totalValue = 0;
    /**
     * All six slots are handed to the chart, but only the first four get percentage labels.
     */
    public int[] zoneValues = new int[] {0,0,0,0,0,0};

    public static class HrPieBinder extends ListenerItemBinder<HrPieItem> {
        @Override
        public int getLayoutId() {
            return R.layout.item_life_zone_pie_chart;
        }

        @Override
        public void convert(BaseViewHolder holder, HrPieItem data) {
            try
            {
                // Only the bottom-background variant gets new layout params, with dp_5 margins on
                // the left, right and bottom and none on top, plus that background. Every other
                // value leaves layout_item's params and background as the layout or an earlier
                // binding set them.
                if(data.backgroundRes==com.caltedex.alaui.R.drawable.ala_item_bg_bottom) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins((int) getContext().getResources().getDimension(com.caltedex.alaui.R.dimen.dp_5),
                            0, (int) getContext().getResources().getDimension(com.caltedex.alaui.R.dimen.dp_5),
                            (int) getContext().getResources().getDimension(com.caltedex.alaui.R.dimen.dp_5));

                    holder.getView(R.id.layout_item).setLayoutParams(layoutParams);
                    holder.setBackgroundResource(R.id.layout_item, data.backgroundRes);
                }
                String zone_type = data.zoneType;
                // Defaults used when zoneType matches none of the four cases: every segment is
                // zero and colored with the target color.
                int[] zoneValues = new int[]{0,0,0,0,0,0};
                int[] zoneColors = new int[]{R.color.ala_target_color,R.color.ala_target_color,R.color.ala_target_color,
                        R.color.ala_target_color,R.color.ala_target_color,R.color.ala_target_color};
                // Sleep shows all four legend rows (deep sleep, light sleep, rolling over and
                // target) in zone colors 0, 1 and 2 and the target color.
                if(zone_type.equals("sl")) {
                    holder.setVisible(R.id.Layout_life_0, true);
                    holder.setVisible(R.id.Layout_life_3, true);
                    ((CircleView) holder.getView(R.id.CircleView_life_0)).setColorId(R.color.ala_hr_zone_0);
                    zoneColors[0] = R.color.ala_hr_zone_0;
                    ((CircleView) holder.getView(R.id.CircleView_life_1)).setColorId(R.color.ala_hr_zone_1);
                    zoneColors[1] = R.color.ala_hr_zone_1;
                    ((CircleView) holder.getView(R.id.CircleView_life_2)).setColorId(R.color.ala_hr_zone_2);
                    zoneColors[2] = R.color.ala_hr_zone_2;
                    ((CircleView) holder.getView(R.id.CircleView_life_3)).setColorId(R.color.ala_target_color);
                    zoneColors[3] = R.color.ala_target_color;
                    // From here zoneValues refers to the item's own array, which must hold at
                    // least four entries or the percent lines throw and the catch logs the error.
                    zoneValues = data.zoneValues;
                    holder.setText(R.id.tv_life_text0, R.string.universal_lifeTracking_deepSleep);
                    holder.setText(R.id.tv_life_text1, R.string.universal_lifeTracking_lightSleep);
                    holder.setText(R.id.tv_life_text2, R.string.universal_lifeTracking_rollingOver);
                    holder.setText(R.id.tv_life_text3, R.string.universal_lifeTracking_target);
                    // sl and fit format totals with FormatUtils.formatDuration; sp and cal print
                    // them with String.valueOf.
                    holder.setText(R.id.PieChartTitle, FormatUtils.formatDuration(data.totalValue));
                    holder.setText(R.id.PieChartText, FormatUtils.formatDuration(data.currentValue));
                }
                else if (zone_type.equals("sp")) {
                    // Steps hide rows 0 and 3 while keeping their space, and use rows 1 and 2 for
                    // total steps and the step target.
                    holder.setVisible(R.id.Layout_life_0, false);
                    holder.setVisible(R.id.Layout_life_3, false);
                    ((CircleView) holder.getView(R.id.CircleView_life_1)).setColorId(R.color.ala_hr_zone_2);
                    zoneColors[1] = R.color.ala_hr_zone_2;
                    ((CircleView) holder.getView(R.id.CircleView_life_2)).setColorId(R.color.ala_target_color);
                    zoneColors[2] = R.color.ala_target_color;
                    zoneValues = data.zoneValues;
                    holder.setText(R.id.tv_life_text1, R.string.universal_lifeTracking_totalSteps);
                    holder.setText(R.id.tv_life_text2, R.string.universal_lifeTracking_targetStep);
                    holder.setText(R.id.PieChartTitle, String.valueOf(data.totalValue));
                    holder.setText(R.id.PieChartText, String.valueOf(data.currentValue));
                }
                else if (zone_type.equals("fit")) {
                    // Fitness uses the same two-row layout as steps, with zone color 5 and the
                    // target color.
                    holder.setVisible(R.id.Layout_life_0, false);
                    holder.setVisible(R.id.Layout_life_3, false);
                    ((CircleView) holder.getView(R.id.CircleView_life_1)).setColorId(R.color.ala_hr_zone_5);
                    zoneColors[1] = R.color.ala_hr_zone_5;
                    ((CircleView) holder.getView(R.id.CircleView_life_2)).setColorId(R.color.ala_target_color);
                    zoneColors[2] = R.color.ala_target_color;
                    zoneValues = data.zoneValues;
                    holder.setText(R.id.tv_life_text1, R.string.universal_userProfile_fitTime);
                    holder.setText(R.id.tv_life_text2, R.string.universal_activityData_distanceGap);
                    holder.setText(R.id.PieChartTitle, FormatUtils.formatDuration(data.totalValue));
                    holder.setText(R.id.PieChartText, FormatUtils.formatDuration(data.currentValue));
                }
                else if (zone_type.equals("cal")) {
                    // Calories hide row 3 with GONE rather than invisible, so it takes no space,
                    // and use rows 0 to 2 for basal metabolism, total calories and the gap.
                    holder.setVisible(R.id.Layout_life_0, true);
                    ((LinearLayout) holder.getView(R.id.Layout_life_3)).setVisibility(View.GONE);
                    ((CircleView) holder.getView(R.id.CircleView_life_0)).setColorId(R.color.ala_hr_zone_3);
                    zoneColors[0] = R.color.ala_hr_zone_3;
                    ((CircleView) holder.getView(R.id.CircleView_life_1)).setColorId(R.color.ala_hr_zone_4);
                    zoneColors[1] = R.color.ala_hr_zone_4;
                    ((CircleView) holder.getView(R.id.CircleView_life_2)).setColorId(R.color.ala_target_color);
                    zoneColors[2] = R.color.ala_target_color;
                    zoneValues = data.zoneValues;
                    holder.setText(R.id.tv_life_text0, R.string.universal_activityData_basalMetabolism);
                    holder.setText(R.id.tv_life_text1, R.string.universal_activityData_totalCalorie);
                    holder.setText(R.id.tv_life_text2, R.string.universal_activityData_distanceGap);
                    holder.setText(R.id.PieChartTitle, String.valueOf(data.totalValue));
                    holder.setText(R.id.PieChartText, String.valueOf(data.currentValue));
                }


                // Percent labels are set for all four rows even when a row is hidden, and every
                // value is measured against the same goal.
                holder.setText(R.id.tv_life_0, formatPercent(zoneValues[0], data.goal));
                holder.setText(R.id.tv_life_1, formatPercent(zoneValues[1], data.goal));
                holder.setText(R.id.tv_life_2, formatPercent(zoneValues[2], data.goal));
                holder.setText(R.id.tv_life_3, formatPercent(zoneValues[3], data.goal));

                ((TrackDataPieChart)holder.getView(R.id.hr_pie_chart)).setSegmentData(zoneValues, zoneColors);

            }
            catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemHrPie error: "));
            }
        }

        /**
         * Divides in float and rounds to a whole number. For example, value 30 with goal 120 gives
         * 0.25 × 100 = "25", and 1 of 3 gives 33.3, shown as "33". A goal of 0 does not throw: the
         * float division yields infinity or NaN, formatted as "Infinity" or "NaN". Locale.ENGLISH
         * keeps ASCII digits whatever the device locale.
         */
        public final String formatPercent(int value, int goal) {
            return String.format(Locale.ENGLISH, "%.0f", ((float) value / (float) goal) * 100);
        }
    }

}
