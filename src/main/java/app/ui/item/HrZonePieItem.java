/*
 * Counts heart-rate samples into six zones and shows each zone's share as a percentage text and a
 * pie chart. computeZoneCounts fills zoneSeconds on the item, or setZoneSeconds supplies counts
 * made elsewhere. On each bind the provider totals those counts and formats every share with
 * formatPercent.
 */
package app.ui.item;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.HrPieChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.util.FormatUtils;
import app.text.StringFormats;

import java.util.List;
import java.util.Locale;

public class HrZonePieItem extends BaseItem {

    public int[] zoneSeconds = {0,0,0,0,0,0};

    /**
     * Picks age-based zone limits, or reserve-based ones when isHrMHR is false. Each sample then
     * goes into the highest bucket whose limit it reaches. With zones[0..4] of 100, 120, 140, 160
     * and 180, a sample of 150 counts in bucket 3 and one below 100 counts in bucket 0. zones[5]
     * is not read here.
     */
    public void computeZoneCounts(List<Float> heartRates, UserProfile profile) {
        int[] zones = FormatUtils.heartRateZonesByAge(profile.getBodyAge());
        if (!profile.isHrMHR()) {
            zones = FormatUtils.heartRateZonesByReserve(profile.getHeartRateMax(), profile.getHeartRateResting());
        }
        int secondCounts[] = {0, 0, 0, 0, 0, 0};
        for (float i : heartRates) {
            if (i>= zones[4]) secondCounts[5]++;
            else if (i >= zones[3]) secondCounts[4]++;
            else if (i >= zones[2]) secondCounts[3]++;
            else if (i >= zones[1]) secondCounts[2]++;
            else if (i >= zones[0]) secondCounts[1]++;
            else secondCounts[0]++;
        }
        // A new array replaces zoneSeconds, so an array passed earlier to setZoneSeconds is not
        // modified.
        zoneSeconds = secondCounts;
    }

    public void setZoneSeconds(int[] seconds) {
        zoneSeconds = seconds;
    }

    public static class HrZonePieProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_hr_zone_pie_chart;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            HrZonePieItem item = (HrZonePieItem) data;
            try {
                // The sum of all buckets is the divisor for each of the six percentages, so the
                // texts add up to about 100.
                int[] secondCounts = item.zoneSeconds;
                int totalSecond = 0;
                for(int i = 0; i< secondCounts.length; i++) {
                    totalSecond+=secondCounts[i];
                }
                helper.setText(R.id.tv_hr_0, formatPercent(secondCounts[0], totalSecond));
                helper.setText(R.id.tv_hr_1, formatPercent(secondCounts[1], totalSecond));
                helper.setText(R.id.tv_hr_2, formatPercent(secondCounts[2], totalSecond));
                helper.setText(R.id.tv_hr_3, formatPercent(secondCounts[3], totalSecond));
                helper.setText(R.id.tv_hr_4, formatPercent(secondCounts[4], totalSecond));
                helper.setText(R.id.tv_hr_5, formatPercent(secondCounts[5], totalSecond));

                HrPieChart chart = helper.getView(R.id.hr_pie_chart);
                chart.setHrSecond(secondCounts);
            } catch (Exception ex) {
                StringFormats.logException(ex,StringFormats.newBuilder("ItemHrPie error: "));
            }

        }

        /**
         * Locale.ENGLISH keeps '.' as the decimal separator; for example, 90 of 600 gives "15.0".
         * A total of 0 is divided as 1, so every zone reads "0.0".
         */
        public final String formatPercent(int sec, int total) {
            if (total == 0) total = 1;
            float percent = ((float)sec) /((float)total)*100f;
            return String.format(Locale.ENGLISH, "%.1f", percent);
        }
    }
}
