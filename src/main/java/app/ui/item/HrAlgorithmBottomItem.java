/*
 * Shows heart-rate zones for the user profile held in the item, in the item_hr_algorithm_bottom
 * layout. The binder picks the method from the profile: with isHrMHR it shows the
 * maximal-heart-rate label and derives zones from body age, otherwise the heart-rate-reserve label
 * with zones from maximum and resting rates. The zones go to an HrAlgorithmView, which is then
 * told to refresh its values; a null profile leaves the row unchanged.
 */
package app.ui.item;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.HrAlgorithmView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.util.FormatUtils;
import app.text.StringFormats;

public class HrAlgorithmBottomItem extends BaseItem {

    public static class HrAlgorithmBottomBinder extends ListenerItemBinder<HrAlgorithmBottomItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_hr_algorithm_bottom;
        }

        @Override
        public void convert(BaseViewHolder holder, HrAlgorithmBottomItem data) {
            try {
                if (data.profile != null) {
                    int[] hrZone;
                    if (data.profile.isHrMHR()) {
                        holder.setText(R.id.tv_algorithm, R.string.universal_userProfile_maximalHeartRate);
                        hrZone = FormatUtils.heartRateZonesByAge(data.profile.getBodyAge());
                    } else {
                        holder.setText(R.id.tv_algorithm, R.string.universal_userProfile_heartRateReserve);
                        hrZone = FormatUtils.heartRateZonesByReserve(data.profile.getHeartRateMax(), data.profile.getHeartRateResting());
                    }
                    HrAlgorithmView hrView = holder.getView(R.id.hr_view);
                    hrView.setHrZone(hrZone);
                    hrView.updateValues();
                }
            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemHrAlgorithm error: "));
            }
        }
    }

    /**
     * Set before binding; null makes convert skip every view update.
     */
    public UserProfile profile;

}
