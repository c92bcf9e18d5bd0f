/*
 * Shows a paged sports-activity report over a date window of seven days, one month or three
 * months, with a filter dialog for the sport type and a custom date span. mStartCalendar and
 * mEndCalendar hold the current window. selectRange resets and rebuilds them, and each page swipe
 * shifts both by one range unit. refreshReport then turns the window into request times, the date
 * label and the toolbar title, and passes it to the fragment on the current page. The pager starts
 * at index 1000 of an effectively endless count, so the user can swipe in either direction.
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

import app.text.StringFormats;
import app.ui.handler.SportDatePickerListener;
import app.ui.handler.DismissDialogListener;
import app.ui.handler.SportReportDateConfirmListener;
import app.ui.handler.SportReportDialogListener;
import app.ui.handler.SportFirstTabListener;
import app.ui.handler.SportSecondTabListener;
import app.ui.handler.SportReportClickListener;
import app.ui.handler.SportReportLoadClickListener;
import app.ui.handler.SportReportPrevPageClickListener;
import app.ui.handler.SportReportNextPageClickListener;
import app.ui.handler.SportReportItemSelectedListener;
import app.ui.handler.SportReportDatePickerListener;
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

public class SportReportActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Range tabs, the filter tab, the date-span label and the previous/next arrows, all bound in
     * onCreate after super.onCreate has run.
     */
    public TextView tv_7_day, tv_30_day, tv_3_month, tv_filter, tv_date, tv_left, tv_right;
    public ViewPager pager;

    public SignIn mSignIn;
    public UserProfile mUserProfile;

    /**
     * Built once in onCreate with the signed-in token; refreshReport rewrites only its filter
     * start and end times.
     */
    public GetSportSummaryRequest mGetSportSummaryRequest;

    public SportReportFragment mSportReportFragment;
    public SportReportPagerAdapter mSportReportPagerAdapter;
    /**
     * Inclusive report window; calendar add calls mutate these in place, so reset replaces them
     * with fresh instances before a range is rebuilt.
     */
    public Calendar mStartCalendar, mEndCalendar;

    public String mDate, mToday;
    /**
     * mRange is 0 for seven days, 1 for one month, 2 for three months and -1 for the custom
     * filter; mCurrentPageIndex is the last selected pager position, used to tell swipe direction.
     */
    public int mRange = 0, mCurrentPageIndex = 1000;
    /**
     * type is the sport code as a digit string, "1" to "7" or "99" for all sports;
     * showFilterDialog parses it with Integer.parseInt, so it must stay numeric.
     */
    public String title = "", type = "99";

    /**
     * startdate and enddate are slash-separated labels for the dialog's date buttons; start and
     * end are the same dates as eight digits with no separators; empty means the calendar value is
     * used instead.
     */
    public String enddate = "", startdate = "", start = "", end = "";
    public SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * showFilterDialog assigns these to the very same objects as mStartCalendar and mEndCalendar,
     * so a date picked here moves the report window directly.
     */
    public Calendar mDialogStartCalendar, mDialogEndCalendar;

    public DatePickerDialog.OnDateSetListener mStartDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear from the picker is zero-based, hence the +1; for month index 2 and day 7
            // the month and day parts come out as "03" and "07" after the year.
            start = StringFormats.appendFormat("%02d", new Object[]{dayOfMonth},
                    new StringBuilder().append(String.valueOf(year)).append(String.format("%02d", monthOfYear + 1)));
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(String.valueOf(year));
            dateBuilder.append("/");
            StringFormats.appendFormat("%02d", new Object[]{monthOfYear + 1}, dateBuilder, "/");
            startdate = StringFormats.appendFormat("%02d", new Object[]{dayOfMonth}, dateBuilder);
            // Updates the shared calendar, then reopens the filter dialog so its button shows the
            // newly picked date.
            mDialogStartCalendar.set(year, monthOfYear, dayOfMonth);
            showFilterDialog(SportReportActivity.this);
        }

    };

    public DatePickerDialog.OnDateSetListener mEndDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Same formatting as the start listener, writing the end-side fields instead.
            end = StringFormats.appendFormat("%02d", new Object[]{dayOfMonth},
                    new StringBuilder().append(String.valueOf(year)).append(String.format("%02d", monthOfYear + 1)));
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(String.valueOf(year));
            dateBuilder.append("/");
            StringFormats.appendFormat("%02d", new Object[]{monthOfYear + 1}, dateBuilder, "/");
            enddate = StringFormats.appendFormat("%02d", new Object[]{dayOfMonth}, dateBuilder);
            mDialogEndCalendar.set(year, monthOfYear, dayOfMonth);
            showFilterDialog(SportReportActivity.this);
        }

    };

    /**
     * Builds and shows the search dialog: a sport-type spinner, start and end date buttons, cancel
     * and search half-buttons, and a clear-filter button, each wired to its own listener.
     */
    public static void showFilterDialog(SportReportActivity activity) {
        String[] sportTypes = {activity.getString(R.string.universal_activityData_allActivity),
                activity.getString(R.string.universal_activityData_run), activity.getString(R.string.universal_activityData_cycle),
                activity.getString(R.string.universal_activityData_weightTraining), activity.getString(R.string.universal_activityData_swim),
                activity.getString(R.string.universal_activityData_aerobic), activity.getString(R.string.universal_activityData_row),
                activity.getString(R.string.universal_activityData_ballSports)
        };
        // Aliases rather than copies, which is what lets the date listeners change the report
        // window.
        activity.mDialogStartCalendar = activity.mStartCalendar;
        activity.mDialogEndCalendar = activity.mEndCalendar;
        int typeNo = Integer.parseInt(activity.type);

        // Spinner index: 0 when mDate is "99", the matching number for "1" to "7", otherwise the
        // parsed type; mDate is set by reset, which selectRange(0) in onCreate calls before any
        // dialog can open.
        int selected = 0;
        if (!activity.mDate.equals("99")) {
            if (activity.mDate.equals("1"))
                selected = 1;
            else if (activity.mDate.equals("2"))
                selected = 2;
            else if (activity.mDate.equals("3"))
                selected = 3;
            else if (activity.mDate.equals("4"))
                selected = 4;
            else if (activity.mDate.equals("5"))
                selected = 5;
            else if (activity.mDate.equals("6"))
                selected = 6;
            else if (activity.mDate.equals("7"))
                selected = 7;
            else selected = typeNo;
        }

        // 100, 101 and 103 are the button kinds understood by AlaDialog
        AlaDialog alaDialog = new AlaDialog(activity.context);
        alaDialog.addTitle(activity.getString(R.string.universal_activityData_searchActivity));
        alaDialog.addSpinner(activity.getString(R.string.universal_activityData_activityType), sportTypes, selected, new SportReportItemSelectedListener(activity));
        // Label falls back to the calendar's own date with dashes turned into slashes while
        // startdate is empty, as it is right after reset.
        alaDialog.addButton(103, (activity.startdate.equals("")
                ? activity.formatDate(activity.mStartCalendar).replace("-", "/") : activity.startdate), new SportReportDatePickerListener(activity));
        alaDialog.addButton(103, (activity.enddate.equals("")
                ? activity.formatDate(activity.mEndCalendar).replace("-", "/") : activity.enddate), new SportDatePickerListener(activity));
        alaDialog.addHalfButton(101, activity.getString(R.string.universal_operating_cancel), new DismissDialogListener(activity));
        alaDialog.addHalfButton(100, activity.getString(R.string.universal_operating_search), new SportReportDateConfirmListener(activity));
        alaDialog.addButton(101, activity.getString(R.string.universal_operating_cancelFilter), new SportReportDialogListener(activity));
        alaDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_7_day = findViewById(R.id.tv_7_day);
        tv_30_day = findViewById(R.id.tv_30_day);
        tv_3_month = findViewById(R.id.tv_3_month);
        tv_filter = findViewById(R.id.tv_filter);
        tv_date = findViewById(R.id.tv_date);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        pager = findViewById(R.id.view_pager);
        tv_30_day.setText(StringFormats.newBuilder("1 ").append(getString(R.string.universal_time_month)).toString());
        tv_3_month.setText(StringFormats.newBuilder("3 ").append(getString(R.string.universal_time_month)).toString());
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();

        // The token is read from the cached sign-in here; the same cache is read again below for
        // the pager adapter.
        mGetSportSummaryRequest = new GetSportSummaryRequest();
        SignIn signIn = UserCache.loadSignIn(context);
        mGetSportSummaryRequest.setToken(signIn.getToken());

        tv_7_day.setOnClickListener(new SportFirstTabListener(this));
        tv_30_day.setOnClickListener(new SportSecondTabListener(this));
        tv_3_month.setOnClickListener(new SportReportClickListener(this));
        tv_filter.setOnClickListener(new SportReportLoadClickListener(this));
        tv_left.setOnClickListener(new SportReportPrevPageClickListener(this));
        tv_right.setOnClickListener(new SportReportNextPageClickListener(this));

        // mToday is today as eight digits: year, zero-padded month (one-based), zero-padded day.
        StringBuilder todayBuilder = new StringBuilder().append(mEndCalendar.get(Calendar.YEAR))
                .append(String.format("%02d", mEndCalendar.get(Calendar.MONTH) + 1));
        mToday = StringFormats.appendFormat("%02d", new Object[]{mEndCalendar.get(Calendar.DAY_OF_MONTH)}, todayBuilder);

        mSignIn = UserCache.loadSignIn(context);
        mUserProfile = UserCache.loadUserProfile(context);
        mSportReportPagerAdapter = new SportReportPagerAdapter(getSupportFragmentManager(),mSignIn,mUserProfile);
        // Jumping to position 1000 without animation leaves room to swipe backward from the start.
        pager.setAdapter(mSportReportPagerAdapter);
        pager.setCurrentItem(mCurrentPageIndex, false);
        pager.addOnPageChangeListener(this);
        // The fragment for the first page is taken from the adapter's map only after a 500 ms
        // delay, giving the pager time to create it; until then mSportReportFragment is null and
        // refreshReport skips loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSportReportFragment = mSportReportPagerAdapter.fragmentMap.get(mCurrentPageIndex);
                refreshReport();
            }
        }, 500L);
        // Sets up the default seven-day window and its labels; because the fragment is not yet
        // known, the actual report load happens in the delayed runnable above.
        selectRange(0);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_sport_report;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.universal_activityData_sportReport);
    }

    @Override
    public void onPageSelected(int position) {
        mSportReportFragment = mSportReportPagerAdapter.fragmentMap.get(position);
        boolean prevPage = mCurrentPageIndex < position;
        switch (mRange) {
            case 0:
                if (prevPage) {
                    mStartCalendar.add(Calendar.DAY_OF_YEAR, 7);
                    mEndCalendar.add(Calendar.DAY_OF_YEAR, 7);
                } else {
                    mStartCalendar.add(Calendar.DAY_OF_YEAR, -7);
                    mEndCalendar.add(Calendar.DAY_OF_YEAR, -7);
                }
                break;
            case 1:
                if (prevPage) {
                    mStartCalendar.add(Calendar.MONTH, 1);
                    mEndCalendar.add(Calendar.MONTH, 1);
                } else {
                    mStartCalendar.add(Calendar.MONTH, -1);
                    mEndCalendar.add(Calendar.MONTH, -1);
                }
                break;
            case 2:
                if (prevPage) {
                    mStartCalendar.add(Calendar.MONTH, 3);
                    mEndCalendar.add(Calendar.MONTH, 3);
                } else {
                    mStartCalendar.add(Calendar.MONTH, -3);
                    mEndCalendar.add(Calendar.MONTH, -3);
                }
                break;
        }
        refreshReport();
        // Recorded after the refresh, so the comparison above always uses the previous position.
        mCurrentPageIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Static entry point for listeners that hold only the activity.
     */
    public static void changeRange(SportReportActivity activity, int range) {
        activity.selectRange(range);
    }

    public final String formatDate(Calendar calendar) {
        return formatter.format(calendar.getTime());
    }

    /**
     * Clears all tab highlights, then for ranges 0 to 2 resets type and dates, highlights the
     * chosen tab and moves the start back from today; range -1 only highlights the filter tab and
     * keeps the current window and type. Every range ends with a refresh.
     */
    public final void selectRange(int range) {
        mRange = range;
        tv_7_day.setBackgroundResource(R.color.transparent);
        tv_30_day.setBackgroundResource(R.color.transparent);
        tv_3_month.setBackgroundResource(R.color.transparent);
        tv_filter.setBackgroundResource(R.color.transparent);

        switch (range) {
            case 0:
                reset();
                tv_7_day.setBackgroundResource(R.drawable.ala_sport_report_filter);
                // Six days back, not seven, because both ends are inclusive: today plus the six
                // days before it make a seven-day window.
                mStartCalendar.add(Calendar.DAY_OF_YEAR, -6);
                setDate();
                break;
            case 1:
                reset();
                tv_30_day.setBackgroundResource(R.drawable.ala_sport_report_filter);
                mStartCalendar.add(Calendar.MONTH, -1);
                setDate();
                break;
            case 2:
                reset();
                mStartCalendar.add(Calendar.MONTH, -3);
                tv_3_month.setBackgroundResource(R.drawable.ala_sport_report_filter);
                setDate();
                break;
            case -1:
                tv_filter.setBackgroundResource(R.drawable.ala_sport_report_filter);
                break;
        }
        refreshReport();
    }

    /**
     * Fills both date string forms from the calendars; the title is set to the all-sports form,
     * which refreshReport then overwrites from type.
     */
    public final void setDate() {
        startdate = formatDate(mStartCalendar).replace("-", "/");
        enddate = formatDate(mEndCalendar).replace("-", "/");
        start = formatDate(mStartCalendar).replace("-", "");
        end = formatDate(mEndCalendar).replace("-", "");
        titleView.setText(getString(R.string.universal_race_all) + " " + getString(R.string.universal_activityData_sportReport));
    }

    /**
     * Picks the title from type ("1" to "7", anything else reads as all sports), sets the
     * request's time filter and the date label, then asks the current fragment to load the report
     * for the same window.
     */
    public final void refreshReport() {
        title = getString(R.string.universal_race_all) + " " + getString(R.string.universal_activityData_sportReport);
        if (type.equals("1"))
            title = getString(R.string.universal_activityData_run) + " " + getString(R.string.universal_activityData_sportReport);
        else if (type.equals("2"))
            title = getString(R.string.universal_activityData_cycle) + " " + getString(R.string.universal_activityData_sportReport);
        else if (type.equals("3"))
            title = getString(R.string.universal_activityData_weightTraining) + " " + getString(R.string.universal_activityData_sportReport);
        else if (type.equals("4"))
            title = getString(R.string.universal_activityData_swim) + " " + getString(R.string.universal_activityData_sportReport);
        else if (type.equals("5"))
            title = getString(R.string.universal_activityData_aerobic) + " " + getString(R.string.universal_activityData_sportReport);
        else if (type.equals("6"))
            title = getString(R.string.universal_activityData_row) + " " + getString(R.string.universal_activityData_sportReport);
        else if (type.equals("7"))
            title = getString(R.string.universal_activityData_ballSports) + " " + getString(R.string.universal_activityData_sportReport);
        // Start of the first day to the last second of the last day, both with a fixed +08:00
        // offset regardless of the device time zone.
        mGetSportSummaryRequest.setFilterStartTime(formatDate(mStartCalendar) + "T00:00:00+08:00");
        mGetSportSummaryRequest.setFilterEndTime(formatDate(mEndCalendar) + "T23:59:59+08:00");
        tv_date.setText(formatDate(mStartCalendar).replace("-", "/") + " - " + formatDate(mEndCalendar).replace("-", "/"));
        titleView.setText(title);
        if (mSportReportFragment != null)
            mSportReportFragment.loadReport("1", mStartCalendar, mEndCalendar, type);
    }

    /**
     * Returns to the all-sports filter with both calendars set to now and the dialog date strings
     * cleared; callers then move mStartCalendar back for the chosen range.
     */
    public final void reset() {
        type = "99";
        mDate = "99";
        mEndCalendar = Calendar.getInstance();
        mStartCalendar = Calendar.getInstance();
        startdate = "";
        start = "";
        enddate = "";
        end = "";
    }

    /**
     * Pager adapter that creates one report fragment per position and keeps it in fragmentMap, so
     * the activity can look up the fragment on the page being shown.
     */
    public static class SportReportPagerAdapter extends FragmentPagerAdapter {

        public HashMap<Integer, SportReportFragment> fragmentMap = new HashMap<>();

        public SignIn mSignIn;
        public UserProfile mUserProfile;

        public SportReportPagerAdapter(@NonNull FragmentManager fm,SignIn signIn,UserProfile userProfile) {
            super(fm);
            mSignIn = signIn;
            mUserProfile = userProfile;
        }

        @Override
        public int getCount() {
            // Effectively unbounded, so paging in either direction from 1000 never reaches an end.
            return Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each new fragment is stored under its position, replacing any earlier entry for that
            // position.
            SportReportFragment mSportReportFragment = new SportReportFragment(position,mSignIn,mUserProfile);
            fragmentMap.put(position, mSportReportFragment);
            return mSportReportFragment;
        }
    }
}
