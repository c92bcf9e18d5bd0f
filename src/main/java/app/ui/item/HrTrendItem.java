/*
 * Holds a heart-rate series with the heart-rate zone limits for one user, and draws them as a
 * trend chart in a list row. setData must run before the item is bound; it chooses the zone limits
 * either from the user's age or from the user's maximum and resting heart rate. The converter
 * passes the series, resolution and zones to the chart. It then attaches a HeartRateTrendListener,
 * which updates two circular readouts when a point is selected.
 */
package app.ui.item;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.HrTrendChart;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.text.StringFormats;
import app.util.FormatUtils;

import java.util.List;

public class HrTrendItem extends BaseItem  {

    /**
     * Passed unchanged to chart.setResolution. It stays 3 unless setData supplies another value.
     */
    public int resolution = 3;
    public int[] hrZones;
    public List<Float> hrValues;

    /**
     * The user argument must not be null, since its profile values are read here.
     */
    public void setData(List<Float> hrValues, UserProfile user, int resolution) {
        this.hrValues = hrValues;
        this.resolution = resolution;

        // Zones from body age are computed first and kept only when isHrMHR is true. Otherwise
        // they are replaced by zones built from maximum and resting heart rate.
        this.hrZones = FormatUtils.heartRateZonesByAge(user.getBodyAge());
        if (!user.isHrMHR())
            this.hrZones = FormatUtils.heartRateZonesByReserve(user.getHeartRateMax(), user.getHeartRateResting());
    }

    public static class HrTrendItemConverter extends ListenerItemBinder {

        @Override
        public void convert(final BaseViewHolder holder, Object data)  {
            final HrTrendItem item = (HrTrendItem) data;
            // Any exception while binding is logged with a fixed prefix and not rethrown, so one
            // bad item leaves its row partly bound.
            try {
                HrTrendChart chart = holder.getView(R.id.hr_trend_chart);
                final CircleDataView percentView = holder.getView(R.id.data_hr_percent);
                final CircleDataView bpmView = holder.getView(R.id.data_hr_bpm);

                // With a null series the chart gets no data and no selection listener, but zooming
                // is still turned off below.
                if (item.hrValues != null){
                    // An empty list has no middle value, so 0 is used and the chart setup continues,
                    // including the zoom settings below.
                    float defaultBPM = item.hrValues.isEmpty() ? 0f : item.hrValues.get(item.hrValues.size() / 2);
                    chart.setResolution(item.resolution);
                    chart.setTrendValues(item.hrValues, item.hrZones);
                    // The listener keeps references to this item and its two views, so selection
                    // reads the item's data as it is at touch time.
                    chart.setSelectListener(new HeartRateTrendListener(this, item, percentView, bpmView));
                }
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemHrTrend convert: "));
            }

        }


        @Override
        public int getLayoutId() {
            return R.layout.item_hr_trend;
        }



    }
}
