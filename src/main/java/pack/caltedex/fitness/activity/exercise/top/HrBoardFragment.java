/*
 * Configures the heart-rate dashboard from the cached user profile once the activity exists,
 * either from body age or from zones built from the maximum and resting rates, then starts it at a
 * reading of 0.
 */
package pack.caltedex.fitness.activity.exercise.top;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.widget.custom.HrDashboard;

public class HrBoardFragment extends Fragment {
    public HrDashboard hrDashboard;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserProfile userProfile = UserCache.loadUserProfile(getActivity());
        // isHrMHR picks one of the two setups; the values used by the other branch are not passed
        // to the dashboard.
        if (userProfile.isHrMHR()) {
            hrDashboard.setMHr(userProfile.getBodyAge());
        } else {
            int max = userProfile.getHeartRateMax();
            int rest = userProfile.getHeartRateResting();
            hrDashboard.updateZones(max, rest);
        }
        // Set after configuration, so the dashboard begins at 0 with its mode or zones already in
        // place.
        hrDashboard.setHr(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427426, container, false);
        hrDashboard = rootView.findViewById(R.id.hr_dashboard);
        return rootView;
    }
}
