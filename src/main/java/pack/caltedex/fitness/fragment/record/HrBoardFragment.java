/*
 * Shows a heart-rate dashboard set up from the cached user profile once the view is inflated. When
 * no profile is cached, the dashboard keeps whatever state it starts with.
 */
package pack.caltedex.fitness.fragment.record;

import android.view.View;

import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;
import pack.caltedex.fitness.widget.custom.HrDashboard;

public class HrBoardFragment extends MyBaseFragment {
    public HrDashboard hrDashboard;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hr_board;
    }

    @Override
    public void onViewInflated(View view) {
        hrDashboard = view.findViewById(R.id.hr_dash);
        UserProfile userProfile = UserCache.loadUserProfile(getContext());
        if (userProfile != null) {
            // A profile flagged isHrMHR drives the dashboard from body age alone. Otherwise the
            // zones come from the stored maximum and resting heart rates.
            if (userProfile.isHrMHR()) {
                hrDashboard.setMHr(userProfile.getBodyAge());
            } else {
                hrDashboard.updateZones(userProfile.getHeartRateMax(), userProfile.getHeartRateResting());
            }
        }
    }
}
