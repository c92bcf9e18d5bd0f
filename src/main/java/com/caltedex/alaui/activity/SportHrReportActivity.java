/*
 * Shows a sport summary report over a date window that the user picks with three period tabs, a
 * custom filter dialog, and swipes through a pager that is effectively endless. The window lives
 * in the startDate and endDate Calendars, which applyPeriod sets back from today and
 * onPageSelected shifts by one period per swipe; activityTypeCode limits the report to one
 * activity type. After any change, refreshReport rebuilds the shown range and asks the fragment of
 * the current page to load it. onCreate has to run applyPeriod, and through it resetFilters,
 * before showFilterDialog is used, since that is what sets pendingTypeCode.
 */
package com.caltedex.alaui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.handler.HrReportTab0Listener;
import app.ui.handler.HrReportTab1Listener;
import app.ui.handler.HrReportTab2Listener;
import app.ui.handler.HrReportDefaultListener;
import app.ui.handler.HrReportPagerListener;
import app.ui.handler.NextPageClickListener;
import app.ui.handler.HeartRateSpinnerListener;
import app.ui.handler.DatePickerListener;
import app.ui.handler.HrDateDialogCallback;
import app.ui.handler.SportHrDismissListener;
import app.ui.handler.DateRangeConfirmCallback;
import app.ui.handler.HrResetCallback;
import app.util.UserCache;

import com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array.GetSportSummaryRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.SportReportFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class SportHrReportActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {
    public TextView tv7Day, tv30Day, tv3Month, tvFilter, tvDate, tvLeft, tvRight;
    public ViewPager viewPager;
    public HrReportPagerAdapter pagerAdapter;
    public SportReportFragment currentFragment;
    /**
     * periodMode is 0 for seven days, 1 for one month, 2 for three months and -1 for the custom
     * filter; currentPage starts at 1000 so the pager has pages on both sides to swipe to.
     */
    public int periodMode = 0, currentPage = 1000;

    public GetSportSummaryRequest summaryRequest;
    public SignIn signIn;
    public UserProfile userProfile;
    public String typeLabel = "", pendingTypeCode;
    /**
     * "99" stands for all types: refreshReport adds no label for it and showFilterDialog maps it
     * to the first spinner entry.
     */
    public String activityTypeCode = "99";
    public Calendar startDate, endDate, searchStart, searchEnd;
    /**
     * Locale.US keeps the digits ASCII whatever the device language, which matters because
     * formatDate output goes into the request filter times.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public String selectedDateKey;
    public String startDateKey = "";
    public String endDateKey = "";
    public String startDateLabel = "";
    public String endDateLabel = "";

    public DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Calendar months count from 0, hence month + 1; month 0 and day 5 give the year
            // followed by 0105 as the key, and the year followed by " / 01 / 05" as the label.
            startDateKey = String.valueOf(year) + String.format("%02d", month + 1) + String.format("%02d", dayOfMonth);
            startDateLabel = String.valueOf(year) + " / " + String.format("%02d", month + 1) + " / " + String.format("%02d", dayOfMonth);
            searchStart.set(year, month, dayOfMonth);
            // Reopens the filter dialog so its date button shows the newly picked label.
            showFilterDialog(SportHrReportActivity.this);
        }
    };

    public DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            endDateKey = String.valueOf(year) + String.format("%02d", month + 1) + String.format("%02d", dayOfMonth);
            endDateLabel = String.valueOf(year) + " / " + String.format("%02d", month + 1) + " / " + String.format("%02d", dayOfMonth);
            // Mirrors startDateListener for the end of the range, then reopens the dialog the same
            // way.
            searchEnd.set(year, month, dayOfMonth);
            showFilterDialog(SportHrReportActivity.this);
        }
    };

    @Override
    public int getLayoutId2() {
        return R.layout.activity_sport_report;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.universal_activityData_sportReport);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv7Day = findViewById(R.id.tv_7_day);
        tv30Day = findViewById(R.id.tv_30_day);
        tv3Month = findViewById(R.id.tv_3_month);
        tvFilter = findViewById(R.id.tv_filter);
        tvDate = findViewById(R.id.tv_date);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        viewPager = findViewById(R.id.view_pager);

        // The one- and three-month tabs are labelled by putting the count before the localised
        // month word.
        tv30Day.setText(new StringBuilder().append("1 ").append(getString(R.string.universal_time_month)).toString());
        tv3Month.setText(new StringBuilder().append("3 ").append(getString(R.string.universal_time_month)).toString());

        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        summaryRequest = new GetSportSummaryRequest();
        summaryRequest.setToken(UserCache.loadSignIn(context).getToken());

        tv7Day.setOnClickListener(new HrReportTab0Listener(this));
        tv30Day.setOnClickListener(new HrReportTab1Listener(this));
        tv3Month.setOnClickListener(new HrReportTab2Listener(this));
        tvFilter.setOnClickListener(new HrReportDefaultListener(this));
        tvLeft.setOnClickListener(new HrReportPagerListener(this));
        tvRight.setOnClickListener(new NextPageClickListener(this));

        // Today's date in the same yyyyMMdd form as the date keys, with month and day zero-padded.
        selectedDateKey = String.valueOf(endDate.get(Calendar.YEAR)) +
                String.format("%02d", endDate.get(Calendar.MONTH) + 1) +
                String.format("%02d", endDate.get(Calendar.DAY_OF_MONTH));

        signIn = UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);

        pagerAdapter = new HrReportPagerAdapter(getSupportFragmentManager(), signIn, userProfile);
        viewPager.setAdapter(pagerAdapter);
        // Jumps without animation and before this activity is registered as page listener, so the
        // first placement does not reach onPageSelected and shift the dates.
        viewPager.setCurrentItem(currentPage, false);
        viewPager.addOnPageChangeListener(this);

        // pick up the current page's fragment once the pager has created it
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentFragment = pagerAdapter.fragments.get(currentPage);
                refreshReport();
            }
        }, 500);

        // Runs before the delayed task, so it sets the seven-day window and the date text while
        // currentFragment is still null; the delayed refresh then loads that window.
        applyPeriod(0);
    }

    public final String formatDate(Calendar calendar) {
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Looks the fragment up in the adapter's map, where getItem recorded it by position.
        currentFragment = pagerAdapter.fragments.get(position);

        // currentPage still holds the previous page here, because it is updated only after
        // refreshReport; a move to a higher page counts as a swipe right. For example in mode 0,
        // going from page 1000 to 999 moves both dates back seven days.
        boolean swipeRight = currentPage < position;
        switch (periodMode) {
            case 0:
                startDate.add(Calendar.DAY_OF_YEAR, swipeRight ? 7 : -7);
                endDate.add(Calendar.DAY_OF_YEAR, swipeRight ? 7 : -7);
                break;

            case 1:
                startDate.add(Calendar.MONTH, swipeRight ? 1 : -1);
                endDate.add(Calendar.MONTH, swipeRight ? 1 : -1);
                break;

            case 2:
                startDate.add(Calendar.MONTH, swipeRight ? 3 : -3);
                endDate.add(Calendar.MONTH, swipeRight ? 3 : -3);
                break;

            // The custom filter range stays fixed on swipes; only the fragment on screen changes.
            case -1:
                break;
        }
        refreshReport();
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Static entry point for the click handlers, which pass the activity in.
     */
    public static void applyPeriod(SportHrReportActivity activity, int mode) {
        activity.applyPeriod(mode);
    }

    public final void applyPeriod(int mode) {
        periodMode = mode;
        // All four tabs are cleared first, so only the chosen one ends up highlighted; a mode
        // outside 0, 1, 2 and -1 leaves none highlighted.
        tv7Day.setBackgroundResource(R.color.transparent);
        tv30Day.setBackgroundResource(R.color.transparent);
        tv3Month.setBackgroundResource(R.color.transparent);
        tvFilter.setBackgroundResource(R.color.transparent);
        switch (mode) {
            case 0:
                // resetFilters puts both Calendars at now, so the subtraction below counts back
                // from today; going back 6 days and counting today makes seven days, so a range
                // ending on the 10th starts on the 4th.
                resetFilters();
                tv7Day.setBackgroundResource(R.drawable.ala_sport_report_filter);
                startDate.add(Calendar.DAY_OF_YEAR, -6);
                break;

            case 1:
                resetFilters();
                tv30Day.setBackgroundResource(R.drawable.ala_sport_report_filter);
                startDate.add(Calendar.MONTH, -1);
                break;

            case 2:
                resetFilters();
                startDate.add(Calendar.MONTH, -3);
                tv3Month.setBackgroundResource(R.drawable.ala_sport_report_filter);
                break;

            // The custom mode keeps the current dates and type filter instead of resetting them.
            case -1:
                tvFilter.setBackgroundResource(R.drawable.ala_sport_report_filter);
                break;

            default:
                break;
        }
        refreshReport();
    }

    /**
     * Creates a new fragment for each position the pager asks for and keeps it in a map keyed by
     * position, which the activity reads to find the page on screen; the shown code never removes
     * entries.
     */
    public static class HrReportPagerAdapter extends FragmentPagerAdapter {
        public HashMap<Integer, SportReportFragment> fragments = new HashMap<>();
        public SignIn signIn;
        public UserProfile userProfile;

        public HrReportPagerAdapter(@NonNull FragmentManager fm, SignIn signIn, UserProfile profile) {
            super(fm);
            this.signIn = signIn;
            this.userProfile = profile;
        }

        @Override
        public int getCount() {
            // A count of Integer.MAX_VALUE leaves the pager practically unbounded in both
            // directions from page 1000.
            return Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            SportReportFragment fragment = new SportReportFragment(position, signIn, userProfile, true);
            fragments.put(position, fragment);
            return fragment;
        }
    }

    public final void refreshReport() {
        // Codes "1" to "7" add a bracketed type name after the range; any other code, such as
        // "99", leaves the label empty.
        typeLabel = "";

        if (activityTypeCode.equals("1")) {
            typeLabel = " [" + getString(R.string.universal_activityData_run) + "]";
        } else if (activityTypeCode.equals("2")) {
            typeLabel = " [" + getString(R.string.universal_activityData_cycle) + "]";
        } else if (activityTypeCode.equals("3")) {
            typeLabel = " [" + getString(R.string.universal_activityData_weightTraining) + "]";
        } else if (activityTypeCode.equals("4")) {
            typeLabel = " [" + getString(R.string.universal_activityData_swim) + "]";
        } else if (activityTypeCode.equals("5")) {
            typeLabel = " [" + getString(R.string.universal_activityData_aerobic) + "]";
        } else if (activityTypeCode.equals("6")) {
            typeLabel = " [" + getString(R.string.universal_activityData_row) + "]";
        } else if (activityTypeCode.equals("7")) {
            typeLabel = " [" + getString(R.string.universal_activityData_ballSports) + "]";
        }

        // The range is widened to whole days at a fixed +08:00 offset: from 00:00:00 on the start
        // date through 23:59:59 on the end date.
        summaryRequest.setFilterStartTime(formatDate(startDate) + "T00:00:00+08:00");
        summaryRequest.setFilterEndTime(formatDate(endDate) + "T23:59:59+08:00");
        // Shows both dates with slashes instead of hyphens, so yyyy-MM-dd reads yyyy/MM/dd,
        // followed by the type label.
        tvDate.setText(formatDate(startDate).replace("-", "/") + " - " + formatDate(endDate).replace("-", "/") + typeLabel);

        // Until the pager has produced a fragment, only the date text and request times change.
        if (currentFragment != null) {
            currentFragment.loadReport("1", startDate, endDate, activityTypeCode);
        }
    }

    public static void showFilterDialog(SportHrReportActivity activity) {
        String[] typeList = {
                activity.getString(R.string.universal_activityData_allActivity),
                activity.getString(R.string.universal_activityData_run),
                activity.getString(R.string.universal_activityData_cycle),
                activity.getString(R.string.universal_activityData_weightTraining),
                activity.getString(R.string.universal_activityData_swim),
                activity.getString(R.string.universal_activityData_aerobic),
                activity.getString(R.string.universal_activityData_row),
                activity.getString(R.string.universal_activityData_ballSports)
        };

        activity.searchStart = activity.startDate;
        activity.searchEnd = activity.endDate;

        // The spinner position follows the order of typeList: 0 for all activities and 1 to 7 for
        // the type codes of the same number. pendingTypeCode decides it, and the parsed
        // activityTypeCode remains only when pendingTypeCode is none of "99" and "1" to "7".
        int filterIndex = Integer.parseInt(activity.activityTypeCode);
        if (!activity.pendingTypeCode.equals("99")) {
            if (activity.pendingTypeCode.equals("1")) {
                filterIndex = 0x1;
            } else if (activity.pendingTypeCode.equals("2")) {
                filterIndex = 0x2;
            } else if (activity.pendingTypeCode.equals("3")) {
                filterIndex = 0x3;
            } else if (activity.pendingTypeCode.equals("4")) {
                filterIndex = 0x4;
            } else if (activity.pendingTypeCode.equals("5")) {
                filterIndex = 0x5;
            } else if (activity.pendingTypeCode.equals("6")) {
                filterIndex = 0x6;
            } else if (activity.pendingTypeCode.equals("7")) {
                filterIndex = 0x7;
            }
        } else {
            filterIndex = 0;
        }

        final AlaDialog alaDialog = new AlaDialog(activity.context);
        alaDialog.addTitle(activity.getString(R.string.universal_activityData_searchActivity));
        alaDialog.addSpinner(activity.getString(R.string.universal_activityData_activityType), typeList, filterIndex, new HeartRateSpinnerListener(activity));
        // Each date button shows the picked date label, or the start or end placeholder while none
        // has been picked.
        alaDialog.addButton(103, activity.startDateLabel.equals("") ? activity.getString(R.string.universal_time_startDate) : activity.startDateLabel, new DatePickerListener(activity));
        alaDialog.addButton(103, activity.endDateLabel.equals("") ? activity.getString(R.string.universal_time_endDate) : activity.endDateLabel, new HrDateDialogCallback(activity));
        alaDialog.addHalfButton(101, activity.getString(R.string.universal_operating_cancel), new SportHrDismissListener(activity));
        alaDialog.addHalfButton(100, activity.getString(R.string.universal_operating_search), new DateRangeConfirmCallback(activity));
        alaDialog.addButton(101, activity.getString(R.string.universal_operating_cancelFilter), new HrResetCallback(activity));
        alaDialog.show();
    }

    /**
     * Replaces both Calendars with new instances set to now rather than changing the old ones,
     * returns both type codes to "99", and empties every date key and label.
     */
    public final void resetFilters() {
        activityTypeCode = "99";
        pendingTypeCode = "99";
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startDateLabel = "";
        endDateLabel = "";
        startDateKey = "";
        endDateKey = "";
    }
}
