/*
 * Handles the sport detail request. The request start shows progress; on success an AlaFile is
 * built from the response's file info and layers, stored in the static
 * SportDetailActivity.currentFile and in the activity's loadedFile, and used to set the title, a
 * four-page pager and its tabs. On failure progress is hidden and an error dialog is shown whose
 * button closes the screen. Because currentFile is static, it is shared by every
 * SportDetailActivity and replaced on each successful load.
 */
package app.ui.handler;

import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail.GetSportDetailResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.sport_detail.SportChartFragment;
import com.caltedex.alaui.fragment.sport_detail.SportDetailFragment;
import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;
import com.caltedex.alaui.fragment.sport_detail.SportSummaryFragment;

import java.util.ArrayList;

public class SportDetailResponseCallback implements BaseActivity.ResultCallback {
    public final SportDetailActivity activity;

    public SportDetailResponseCallback(SportDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The cast assumes the response came from the sport detail request; any other response
        // type throws ClassCastException here.
        GetSportDetailResponse sportDetailResponse = (GetSportDetailResponse) response;

        // A new AlaFile is made on each success, so nothing from an earlier load stays in it; lap
        // and point layers are set from the lists as returned.
        SportDetailActivity.currentFile = new AlaFile();
        SportDetailActivity.currentFile.setFileInfo(sportDetailResponse.getFileInfo());
        SportDetailActivity.currentFile.setActivityInfoLayer(sportDetailResponse.getActivityInfoLayer());
        SportDetailActivity.currentFile.setActivityLapLayer(sportDetailResponse.getActivityLapLayerList());
        SportDetailActivity.currentFile.setActivityPointLayer(sportDetailResponse.getActivityPointLayerList());
        this.activity.loadedFile = SportDetailActivity.currentFile;

        // This hides the progress that onRequest showed.
        this.activity.setProgressVisible(false);
        SportDetailActivity detailActivity = this.activity;
        if (SportDetailActivity.currentFile != null) {
            // Asks for the options menu to be rebuilt, so it is prepared again now that a file is
            // loaded.
            detailActivity.supportInvalidateOptionsMenu();
            detailActivity.titleView.setText(SportDetailActivity.currentFile.getFileInfo().getDispName());
            // Tapping the title goes to SportDetailClickListener; the pager adapter below gets its
            // own separate instance.
            detailActivity.titleView.setOnClickListener(new SportDetailClickListener(detailActivity));

            // One page per tab: summary, detail, laps, chart
            ArrayList<Fragment> fragments = new ArrayList<>();
            // The list is stored on the activity before it is filled, so adds through fragments
            // and through detailActivity.fragments go into the same list.
            detailActivity.fragments = fragments;
            fragments.add(SportSummaryFragment.newInstance(detailActivity.userProfile, SportDetailActivity.currentFile));
            detailActivity.fragments.add(SportDetailFragment.newInstance(detailActivity.userProfile, SportDetailActivity.currentFile));
            detailActivity.fragments.add(SportLapFragment.newInstance(detailActivity.userProfile, SportDetailActivity.currentFile));
            detailActivity.fragments.add(SportChartFragment.newInstance(detailActivity.userProfile, SportDetailActivity.currentFile));
            SportDetailActivity.DetailPagerAdapter adapter =
                    new SportDetailActivity.DetailPagerAdapter(detailActivity.getSupportFragmentManager(), detailActivity.fragments, new SportDetailClickListener(detailActivity));
            // The off-screen limit equals the page count, 4 here, so all pages are kept alive and
            // swiping between tabs does not rebuild them.
            detailActivity.viewPager.setOffscreenPageLimit(detailActivity.fragments.size());
            detailActivity.viewPager.setAdapter(adapter);
            // setupWithViewPager makes one tab per adapter page, so tabs 0 to 3 exist when the
            // icons are set below; the icon order must match the fragment order above.
            detailActivity.tabLayout.setupWithViewPager(detailActivity.viewPager);

            detailActivity.tabLayout.getTabAt(0).setIcon(R.drawable.tab_gps);
            detailActivity.tabLayout.getTabAt(1).setIcon(R.drawable.tab_menu);
            detailActivity.tabLayout.getTabAt(2).setIcon(R.drawable.tab_lap);
            detailActivity.tabLayout.getTabAt(3).setIcon(R.drawable.tab_chart);
            // Page 0 starts selected, so only its icon gets the accent tint here; later tab
            // changes are tinted by SportDetailTabListener.
            detailActivity.tabLayout.getTabAt(0).getIcon()
                    .setColorFilter(ContextCompat.getColor(detailActivity.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            detailActivity.tabLayout.addOnTabSelectedListener(new SportDetailTabListener(detailActivity));
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        this.activity.setProgressVisible(false);
        // Pressing the error dialog's button finishes the activity, so a failed load leaves the
        // detail screen.
        this.activity.showErrorDialog(errorMsg, new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                activity.finish();
            }
        });
    }

    @Override
    public void onRequest(BaseRequest request) {
        // Progress stays visible until onSuccess or onFailure hides it.
        this.activity.setProgressVisible(true);
    }
}
