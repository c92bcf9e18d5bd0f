/*
 * Binds one recorded workout, built from a FileInfo and its ActivityInfoLayer, into a list row
 * showing a name, a date, a type icon and a three-part summary. Tapping a row either opens
 * SportDetailActivity or, when the row is selectable, toggles its checked flag. Checked flags live
 * on the items, and hasCheckedItems scans all of them to decide when to leave the list's edit
 * mode.
 */
package app.ui.item;

import android.view.View;
import android.widget.CheckBox;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.fragment.SportListFragment;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.FormatUtils;
import app.text.StringFormats;

public class SportItem extends BaseItem {
    public FileInfo fileInfo;
    public ActivityInfoLayer activityInfo;

    /**
     * selectable shows the checkbox and turns row taps into check toggles; checked is the item's
     * selection state, read back by hasCheckedItems.
     */
    public boolean selectable = false;
    public boolean checked = false;

    public SportItem(FileInfo fileInfo, ActivityInfoLayer activityInfo) {
        this.fileInfo = fileInfo;
        this.activityInfo = activityInfo;
    }

    public static class SportBinder extends ListenerItemBinder<SportItem> {
        public SportBinder() {
            addChildClickViewIds(R.id.checkbox);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sport_list;
        }

        @Override
        public void convert(BaseViewHolder holder, SportItem data) {
            // Rows with either part missing are left unbound.
            if (data.fileInfo == null || data.activityInfo == null) return;

            if (data.selectable) {
                holder.setGone(R.id.checkbox, false);
                ((CheckBox)holder.getView(R.id.checkbox)).setChecked(data.checked);
            } else {
                holder.setGone(R.id.checkbox, true);
            }

            ActivityInfoLayer info = data.activityInfo;

            String duration = FormatUtils.formatDuration(info.getTotalSecond()),
                    distanceTime = "", avgHrAndCal = ""
            ;

            holder.setText(R.id.tv_name, data.fileInfo.getDispName());
            // Keeps the first ten characters of the start time and swaps dashes for slashes; a
            // start time shorter than ten characters throws StringIndexOutOfBoundsException.
            String dateTime = info.getStartTime().substring(0, 10);
            dateTime = dateTime.replace("-", "/");
            holder.setText(R.id.tv_date_time, dateTime);

            // A type outside "1" to "7" leaves the icon unchanged and both summary parts empty, so
            // the data line reads " |  | " followed by the duration.
            int icResId = 0;
            switch (info.getType()) {
                case "1":
                    icResId = R.string.ic_p1_083_run;
                    distanceTime = info.getAvgSpeed() + "km/h";
                    avgHrAndCal = FormatUtils.formatMetricDistance(info.getTotalDistanceMeters());
                    break;
                case "2":
                    icResId = R.string.ic_p1_084_cycle;
                    distanceTime = info.getAvgSpeed() + "km/h";
                    avgHrAndCal = FormatUtils.formatMetricDistance(info.getTotalDistanceMeters());
                    break;
                case "3":
                    icResId = R.string.ic_p1_086_weight_training;
                    // Weight training shows reps and the kilogram total cast down to an int, so
                    // 52.9 kg shows as "52kg".
                    distanceTime = info.getTotalReps() + "reps";
                    avgHrAndCal = (int) info.getTotalWeightKg() + "kg";
                    break;
                case "4":
                    icResId = R.string.ic_p1_085_swim;
                    distanceTime = (int) info.getCalories() + "cal";
                    avgHrAndCal = FormatUtils.formatMetricDistance(info.getTotalDistanceMeters());
                    break;
                case "5":
                    icResId = R.string.ic_p1_087_aerobic;
                    distanceTime = StringFormats.joinValue(new StringBuilder(), (int) info.getAvgHeartRateBpm(), "bpm");
                    avgHrAndCal = (int) info.getCalories() + "cal";
                    break;
                case "6":
                    icResId = R.string.ic_p1_088_row;
                    distanceTime = info.getAvgSpeed() + "km/h";
                    avgHrAndCal = FormatUtils.formatMetricDistance(info.getTotalDistanceMeters());
                    break;
                case "7":
                    icResId = R.string.ic_p3_056_ball;
                    distanceTime = StringFormats.joinValue(new StringBuilder(), (int) info.getAvgHeartRateBpm(), "bpm");
                    avgHrAndCal = (int) info.getCalories() + "cal";
                    break;
            }
            if (icResId != 0) {
                holder.setText(R.id.ic_type, icResId);
            }
            // The summary puts the type's first part, then its second part, then the duration,
            // joined by " | ".
            holder.setText(R.id.tv_data, distanceTime + " | " + avgHrAndCal + " | " + duration);
        }

        @Override
        public void onChildClick(BaseViewHolder holder, View childView, SportItem data, int position) {
            // Reads the checkbox's own state after the tap instead of flipping data.checked, so
            // the item and the view agree.
            data.checked = ((CheckBox)holder.getView(R.id.checkbox)).isChecked();
            if (data.checked) {
                return;
            }
            // hasCheckedItems also turns edit mode off on a SportListAdapter when nothing is
            // checked, and the full refresh then rebinds every row.
            if (!hasCheckedItems()) {
                // exit edit mode
                getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, SportItem data, int position) {
            toggleItem(holder, data, position);
        }

        /**
         * Returns true at the first checked SportItem in the adapter data. When none is found it
         * has a side effect, switching a SportListAdapter out of edit mode, before returning
         * false.
         */
        public final boolean hasCheckedItems() {
            for (Object item : getData()) {
                if (item instanceof SportItem && ((SportItem)item).checked)
                    return true;
            }

            if (getAdapter() instanceof SportListFragment.SportListAdapter) {
                ((SportListFragment.SportListAdapter) getAdapter()).setEditMode(false, 0);
            }
            return false;
        }

        public void toggleItem(BaseViewHolder holder, SportItem data, int position) {
            if (data.selectable) {
                data.checked = !data.checked;
                // Only this row is rebound, so its checkbox shows the new state.
                getAdapter().notifyItemChanged(position);

                if (data.checked) {
                    return;
                }
                if (!hasCheckedItems()) {
                    // exit edit mode
                    getAdapter().notifyDataSetChanged();
                }
            } else {
                // The detail screen is opened with the file id of this item's FileInfo.
                holder.itemView.getContext().startActivity(SportDetailActivity.newIntent(getContext(), data.fileInfo.getFileId()));
            }
        }
    }
}
