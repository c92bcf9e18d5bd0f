/*
 * Builds the home feed: a two-column RecyclerView whose adapter shares the items list, filled one
 * section at a time as server requests return. onActivityCreated calls onRefresh, which asks for
 * the user profile. reloadHome clears the list, adds the warning, header and sports rows, and asks
 * for today's activities; showActivities appends activity rows and asks for a day of tracking
 * detail. showBodyInfo adds the body section, then either closes the feed with a "more" row or
 * calls loadMore for the sport list. Each append to items is followed by notifyItem(-1), and the
 * static helpers act on the fragment's public fields.
 */
package pack.caltedex.fitness.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AlaLog;
import app.util.UserCache;
import app.ui.item.ActivityItem;
import app.ui.item.BaseItem;
import app.ui.item.BodyFatItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.ui.item.TrackBodyItem;
import app.ui.item.WarningItem;
import app.util.FormatUtils;
import app.text.StringFormats;

import com.caltedex.alalib.bean.fcm_9000.api_9001_setUpNotification.SetUpNotificationRequest;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.group_1100.api_1113_get_member_access.GetMemberAccessRequest;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array.GetSportSummaryRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data.GetMultiActivityDataInfo;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data.GetMultiActivityDataRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data.GetMultiActivityDataResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.ProfileFristActivity;
import com.caltedex.alaui.fragment.BaseFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.fitness.listener.HomeNavigationListener;
import app.fitness.listener.SportDetailClickListener;
import app.fitness.listener.HomeTrackingListener;
import app.fitness.listener.HomeReportMenuListener;
import app.fitness.listener.HomeEmptyClickListener;
import app.fitness.listener.HomeSecondReportMenuListener;
import app.fitness.listener.HomeRefreshClickListener;
import app.fitness.listener.SportListLoadCallback;
import app.fitness.listener.SportSummaryLoadCallback;
import app.fitness.listener.HomeEmptyCallback;
import app.fitness.listener.HomeEnableAccountListener;
import app.fitness.listener.HomeBaseWebListener;
import app.fitness.listener.HomeFitnessSportsListener;
import app.fitness.listener.UserProfileResponseCallback;
import app.fitness.listener.MemberAccessCallback;
import app.fitness.listener.ActivityDataCallback;
import app.fitness.listener.TrackingSummaryCallback;
import app.device.SportsCatalog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.adapter.AlaAdapter;
import pack.caltedex.fitness.item.ItemFitnessSports;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Counts loadMore calls since the last reloadHome; only the call that takes it to 1 sends a
     * request.
     */
    public int requestCount = 0;
    /**
     * The same list object is handed to the adapter below, so any add or clear must be followed by
     * an adapter notification, as notifyItem does.
     */
    public List<Object> items = new ArrayList<>();
    public AlaAdapter adapter = new AlaAdapter(items);
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public SignIn signIn;
    public UserProfile userProfile;

    /**
     * Formats only the date part, with Locale.US so the digits stay ASCII; each request builder
     * appends its own time and a fixed "+08:00" offset.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Position of the MoreViewItem appended by showBodyInfo, passed on to the sport list callback.
     */
    public int lastIndex;

    public List<ReportLifeTrackingDay> lifeTrackingDays;
    /**
     * Read by showActivities; nothing in this class assigns it, so if it is still null there the
     * catch block skips the activity rows.
     */
    public GetMultiActivityDataResponse activityResponse;

    @Nullable
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read first, then the cached sign-in replaces both values whenever the
        // cache holds one, so the cache wins over the bundle.
        if (getArguments() != null) {
            signIn = (SignIn) getArguments().getSerializable(SignIn.class.getSimpleName());
            userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }

        if (UserCache.loadSignIn(context) != null) {
            signIn = UserCache.loadSignIn(context);
            userProfile = UserCache.loadUserProfile(context);
        }

        // Without a sign-in, neither the token registration nor the member-access request is made,
        // since both need signIn's token.
        if (signIn != null) {
            try {
                // The token arrives asynchronously; on success it is passed to uploadDeviceLog and
                // then registered through setFirebaseToken, while a failure to start the lookup is
                // reported through uploadDeviceLog instead.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        String newToken_log = newToken;
                        uploadDeviceLog(signIn.getToken(), newToken_log, "2.2.2");
                        setFirebaseToken(newToken);
                    }
                });
            } catch (Exception e) {
                uploadDeviceLog(signIn.getToken(), "FirebaseInstanceId error " + e, "2.2.2");
            }
            GetMemberAccessRequest memberAccessRequest = new GetMemberAccessRequest();
            memberAccessRequest.setToken(signIn.getToken());
            // Sends the member-access request (1113); its result goes to MemberAccessCallback.
            sendRequest(1113, memberAccessRequest, new MemberAccessCallback(this));
        }
        // Cleared here so the scroll listener set up in onActivityCreated may call loadMore.
        toolbarShown = false;
    }

    /**
     * Registers the push id with request 9001, tagged with the sign-in token, device language and
     * country, and the current offset. The sign is chosen separately and Math.abs is applied
     * because Java division keeps the sign: for -330 minutes, -330 / 60 and -330 % 60 give -5 and
     * -30, which would print as "-5:-30" instead of "-05:30".
     */
    private void setFirebaseToken(String firebaseToken) {
        // current offset in minutes, daylight saving included, sent as "+HH:MM" / "-HH:MM"
        int offsetMinutes = (Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis())/1000) / 60;
        SetUpNotificationRequest sendParam = new SetUpNotificationRequest();
        sendParam.setToken(signIn.getToken());
        sendParam.setAppId("4");
        sendParam.setsystemType("2");
        sendParam.setmobilePushId(firebaseToken);
        sendParam.setlanguage(Locale.getDefault().getLanguage());
        sendParam.setcountryRegion(Locale.getDefault().getCountry());
        // An offset of 28800000 ms gives 480 minutes and "+08:00", -18000000 gives -300 and
        // "-05:00", and a 5.5 hour offset gives 330 and "+05:30".
        sendParam.settimeZone(((offsetMinutes>=0)?"+":"-") + String.format("%02d:%02d", Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60));

        sendRequest(9001, sendParam, new HomeEmptyCallback(this));
    }

    /**
     * Both pull-to-refresh and the first load start here by asking for the user profile (21010),
     * handled by UserProfileResponseCallback.
     */
    @Override
    public void onRefresh() {
        GetUserProfileRequest sendParam = new GetUserProfileRequest();
        sendParam.setToken(signIn.getToken());
        sendRequest(21010, sendParam, new UserProfileResponseCallback(this));
    }

    /**
     * Sends the sport list request at most once per reload: after reloadHome resets requestCount
     * to 0, the first call makes it 1 and sends, and later calls make it 2, 3 and so on and send
     * nothing.
     */
    public final void loadMore() {
        requestCount++;

        if (requestCount < 2) {
            if (requestCount == 1) {
                // Marks a load as running; showBodyInfo calls setToolbarShown(false) when the feed
                // is complete.
                setToolbarShown(true);
                // load sport records
                GetSportListRequest sendParam = new GetSportListRequest();
                sendParam.setToken(signIn.getToken());
                // Asks for the first page with two records of type "99", from the fixed start time
                // below to the end of yesterday.
                sendParam.setPage(0);
                sendParam.setPageCounts(2);
                sendParam.setType("99");
                Calendar calendar = Calendar.getInstance();
                // createDateBuilder moves calendar back one day before it is formatted, so the end
                // date is yesterday. The date comes from the device's default time zone, while
                // the offset text is always +08:00.
                sendParam.setFilterEndTime(StringFormats.createDateBuilder(calendar, 6, -1)
                        .append(simpleDateFormat.format(calendar.getTime()))
                        .append("T23:59:59+08:00").toString());
                sendParam.setFilterStartTime("2018-01-01T00:00:00+08:00");

                // Passes lastIndex, the position of the MoreViewItem, to the callback.
                sendRequest(2102, sendParam, new SportListLoadCallback(this, lastIndex));
            } else if (requestCount == 2) {
                requestCount = 2;
            }
        }
    }

    /**
     * Views are looked up here rather than in onCreateView, since getView() returns the inflated
     * root only after onCreateView has returned.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = getView().findViewById(R.id.refresh_layout);
        recyclerView = getView().findViewById(R.id.recycler_view_home);
        // The scroll listener casts this manager to LinearLayoutManager; GridLayoutManager extends
        // it, so the cast holds as long as a grid or linear manager is set.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();

                // Loads more only when scrolling has stopped with the last adapter position
                // visible and at least one child on screen, so a fling to the end triggers once,
                // when it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                    if (!toolbarShown) triggerLoadMore(HomeFragment.this);
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);

        // The first load runs right away, without the user pulling to refresh.
        onRefresh();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before ProfileFristActivity starts, so returning to this
        // fragment does not open it again until the flag is set anew.
        if (MainActivity.sessionActive) {
            MainActivity.sessionActive=false;
            startActivity(new Intent(getContext(), ProfileFristActivity.class));
        }
    }

    /**
     * -1 means an item was just appended, so the last position is announced as inserted: with five
     * items after the add, notifyItemInserted(4). Any other value is an existing position that
     * changed.
     */
    public final void notifyItem(int index) {
        if (index == -1) {
            adapter.notifyItemInserted(items.size() - 1);
        } else {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Asks for a tracking summary (2107) covering today and the two days before, from 00:00:00 of
     * the first day to 23:59:59 today.
     */
    public static void loadTrackingSummary(HomeFragment fragment) {
        GetTrackingSummaryRequest sendParam = new GetTrackingSummaryRequest();
        StringBuilder filterTimeBuilder = new StringBuilder();
        Calendar calendar = StringFormats.prepareRequestCalendar(fragment.signIn, sendParam, "1");
        StringFormats.appendEndTime(calendar, fragment.simpleDateFormat, filterTimeBuilder, "T23:59:59+08:00", sendParam);
        // appendEndTime leaves calendar at today; createDateBuilder then moves it back two days
        // for the start date.
        sendParam.setFilterStartTime(StringFormats.createDateBuilder(calendar, 6, -2).append(fragment.simpleDateFormat.format(calendar.getTime())).append("T00:00:00+08:00").toString());
        fragment.sendRequest(2107, sendParam, new TrackingSummaryCallback(fragment));
    }

    /**
     * Asks for a sport summary (2104) of type "1" over the last seven days, today included; run on
     * the 10th of a month, it covers the 4th at 00:00:00 to the 10th at 23:59:59.
     */
    public static void loadSportSummary(HomeFragment fragment) {
        GetSportSummaryRequest sendParam = new GetSportSummaryRequest();

        sendParam.setToken(fragment.signIn.getToken());
        sendParam.setType("1");

        Calendar calendar = Calendar.getInstance();
        // The end date is formatted before createDateBuilder moves the same calendar six days
        // back for the start date (seven days). Swapping these two lines would move the end time too.
        sendParam.setFilterEndTime(fragment.simpleDateFormat.format(calendar.getTime()) + "T23:59:59+08:00");
        sendParam.setFilterStartTime(StringFormats.createDateBuilder(calendar, 6, -6).append(fragment.simpleDateFormat.format(calendar.getTime())).append("T00:00:00+08:00").toString());

        fragment.sendRequest(2104, sendParam, new SportSummaryLoadCallback(fragment));
    }

    /**
     * Appends today's activities from activityResponse, then sends the tracking day request (2106)
     * even when the cast or list access throws, so the next request still goes out.
     */
    public static void showActivities(HomeFragment fragment) {
        try {
            List<AlaFile> activities = ((GetMultiActivityDataInfo) fragment.activityResponse.getInfo()).getActivities();
            // The section header is added only when there is at least one activity; an empty list
            // adds nothing.
            if (activities.size() > 0) {
                fragment.items.add(new IconItem(fragment.getString(2131755433), 2131755191, new HomeNavigationListener(fragment)));
                fragment.notifyItem(-1);
            }
            for (AlaFile file : activities) {
                for (ActivityPointLayer layer : file.getActivityPointLayer()) {}
                // Each file becomes one row whose click listener holds that file.
                ActivityItem activityItem = new ActivityItem();
                activityItem.file = file;
                activityItem.listener = new SportDetailClickListener(fragment, file);
                fragment.items.add(activityItem);
                fragment.notifyItem(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // then load the tracking detail of the last day
        GetTrackingDayDetailRequest sendParam = new GetTrackingDayDetailRequest();
        sendParam.setToken(fragment.signIn.getToken());
        Calendar calendar = Calendar.getInstance();
        sendParam.setFilterEndTime(fragment.simpleDateFormat.format(calendar.getTime()) + "T00:00:00+08:00");
        sendParam.setFilterStartTime(StringFormats.createDateBuilder(calendar, 6, -1).append(fragment.simpleDateFormat.format(calendar.getTime()))
                .append("T00:00:00+08:00").toString());
        fragment.sendRequest(2106, sendParam, new HomeTrackingListener(fragment));
    }

    /**
     * Appends the body section, then decides whether the feed is complete. A recorded measurement
     * gets a body-fat row, otherwise a row with the basic body data; either way a header with the
     * same three text ids comes first. Without a profile this section is skipped, but the
     * completion check still runs.
     */
    public static void showBodyInfo(HomeFragment fragment) {
        UserProfile profile = fragment.userProfile;
        if (profile != null) {
            BaseItem bodyItem;
            // a body measurement has been recorded
            if (String.valueOf(profile.getLastBodyTimestamp()).length() > 2) {
                IconItem header = new IconItem(fragment.getString(2131756041));
                header.text1 = 2131755131;
                header.text2 = 2131755296;
                header.text3 = 2131755189;
                header.listener2 = new HomeReportMenuListener(fragment);
                fragment.items.add(header);
                fragment.notifyItem(-1);
                BodyFatItem bodyFatItem = new BodyFatItem();
                bodyItem = bodyFatItem;
                bodyItem.listener = new HomeEmptyClickListener(fragment);
                // The timestamp is in seconds; appending "000" turns it into milliseconds for the
                // formatter, so 1600000000 becomes 1600000000000, and only the date part is shown.
                bodyFatItem.setData(fragment.userProfile.getUnit(), fragment.userProfile.getGender(), fragment.userProfile.getBodyAge(),
                        fragment.userProfile.getBodyHeight(), fragment.userProfile.getBodyWeight(), fragment.userProfile.getFatRate(),
                        fragment.userProfile.getMoistureRate(), fragment.userProfile.getMuscleRate(), fragment.userProfile.getProteinRate(),
                        fragment.userProfile.getSkeletonRate(), fragment.userProfile.getBasalMetabolic(),
                        fragment.simpleDateFormat.format(Long.valueOf(Long.parseLong(fragment.userProfile.getLastBodyTimestamp() + "000"))));
            } else {
                // With no measurement yet, the header gets a different menu listener and the row
                // is filled only from the profile's basic fields.
                IconItem header = new IconItem(fragment.getString(2131756737));
                header.text1 = 2131755131;
                header.text2 = 2131755296;
                header.text3 = 2131755189;
                header.listener2 = new HomeSecondReportMenuListener(fragment);
                fragment.items.add(header);
                fragment.notifyItem(-1);
                TrackBodyItem trackBodyItem = new TrackBodyItem();
                bodyItem = trackBodyItem;
                trackBodyItem.sex = fragment.userProfile.getGender();
                trackBodyItem.age = fragment.userProfile.getBodyAge();
                trackBodyItem.heightCm = fragment.userProfile.getBodyHeight();
                trackBodyItem.weightKg = fragment.userProfile.getBodyWeight();
            }
            fragment.items.add(bodyItem);
            fragment.notifyItem(-1);
        }
        // Counting the rows this class adds: reloadHome adds two (three with the warning), a
        // non-empty activity list adds a header plus one per activity, and the body section adds
        // two. With no warning, no activities and a profile, the count is exactly four, so
        // loadMore is called instead.
        if (fragment.items.size() > 4) {
            MoreViewItem moreViewItem = new MoreViewItem(new HomeRefreshClickListener(fragment));
            fragment.items.add(moreViewItem);
            fragment.notifyItem(-1);
            // The position of the row just added, e.g. 6 when the list now holds seven rows.
            fragment.lastIndex = fragment.items.size() - 1;
            // Stops the pull-to-refresh spinner that reloadHome started.
            fragment.refreshLayout.setRefreshing(false);
            fragment.setToolbarShown(false);
        } else {
            fragment.loadMore();
        }
    }

    public static void reloadHome(HomeFragment fragment) {
        fragment.refreshLayout.setRefreshing(true);
        fragment.setToolbarShown(true);
        // After a profile change, the cached values are reloaded, saved into the arguments so a
        // recreated fragment starts from them, and pushed to the nickname and avatar views held by
        // MainActivity; the flag is cleared first so this runs once per change.
        if (MainActivity.profileUpdated) {
            MainActivity.profileUpdated = false;
            fragment.signIn = UserCache.loadSignIn(fragment.context);
            fragment.userProfile = UserCache.loadUserProfile(fragment.context);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SignIn.class.getSimpleName(), fragment.signIn);
            bundle.putSerializable(UserProfile.class.getSimpleName(), fragment.userProfile);
            fragment.setArguments(bundle);
            MainActivity.nicknameView.setText(fragment.userProfile.getNickname());
            FormatUtils.loadImage(fragment.activity, MainActivity.avatarView, fragment.userProfile.getAvatarUrl(), false);
        }
        fragment.items.clear();
        // Resetting the counter lets loadMore send the sport list request again for this rebuild.
        fragment.requestCount = 0;
        // Setting the adapter again makes the RecyclerView drop its current views after the clear
        // above.
        fragment.recyclerView.setAdapter(fragment.adapter);
        // signIn is replaced by the cached value only when the cache holds one.
        SignIn currentSignIn = UserCache.loadSignIn(fragment.getContext());
        if (currentSignIn != null) fragment.signIn = currentSignIn;
        // A warning row with an enable-account listener goes first when the cached account status
        // equals 1.
        if (currentSignIn != null && currentSignIn.getAccountStatus() == 1) {
            WarningItem warningItem = new WarningItem(fragment.getString(2131757647), new HomeEnableAccountListener(fragment));
            fragment.items.add(warningItem);
            fragment.notifyItem(-1);
        }
        fragment.items.add(new IconItem(fragment.getString(2131756966), 2131755189, new HomeBaseWebListener(fragment)));
        fragment.notifyItem(-1);
        // The row holds the catalog's own sports list object, since the field is assigned
        // directly.
        SportsCatalog catalog = SportsCatalog.getInstance();
        ItemFitnessSports sportsItem = new ItemFitnessSports();
        sportsItem.sportsList = catalog.sports;
        sportsItem.listener4 = new HomeFitnessSportsListener(fragment);
        fragment.items.add(sportsItem);
        fragment.notifyItem(-1);
        try {
            // today's activities of the signed-in user
            GetMultiActivityDataRequest sendParam = new GetMultiActivityDataRequest();
            // Asks (2111) for the first 50 of today's activities of type "99" authored by this
            // user, 00:00:00 to 23:59:59 by the device date, with only latitude and longitude
            // requested from the point layer.
            sendParam.setToken(fragment.signIn.getToken());
            sendParam.setPageCounts("50");
            sendParam.setPage("0");
            GetMultiActivityDataRequest.SearchTimeBean searchTime = new GetMultiActivityDataRequest.SearchTimeBean();
            searchTime.setFuzzyTime(new ArrayList<>());
            Calendar calendar = Calendar.getInstance();
            searchTime.setFilterEndTime(fragment.simpleDateFormat.format(calendar.getTime()) + "T23:59:59+08:00");
            searchTime.setFilterStartTime(fragment.simpleDateFormat.format(calendar.getTime()) + "T00:00:00+08:00");
            searchTime.setType("1");
            GetMultiActivityDataRequest.SearchRuleBean searchRule = new GetMultiActivityDataRequest.SearchRuleBean();
            searchRule.setTargetUser("1");
            searchRule.setactivity("99");
            FileInfo fileInfo = new FileInfo();
            // If userProfile is null here, the exception lands in the catch below.
            fileInfo.setAuthor(String.valueOf(fragment.userProfile.getUserId()));
            searchRule.setFileInfo(fileInfo);
            GetMultiActivityDataRequest.DisplayBean display = new GetMultiActivityDataRequest.DisplayBean();
            display.setActivityLapLayerDisplay("3");
            display.setActivityLapLayerDataField(new ArrayList<>());
            display.setActivityPointLayerDisplay("2");
            ArrayList<String> pointFields = new ArrayList<>();
            pointFields.add("latitudeDegrees");
            pointFields.add("longitudeDegrees");
            display.setActivityPointLayerDataField(pointFields);
            sendParam.setSearchTime(searchTime);
            sendParam.setSearchRule(searchRule);
            sendParam.setDisplay(display);
            fragment.sendRequest(2111, sendParam, new ActivityDataCallback(fragment));
        } catch (Exception e) {
            // If building or sending the request throws, the spinner is stopped and
            // setToolbarShown(false) is called, so the screen is not left loading.
            AlaLog.logError("2111 Exception " + e);
            fragment.refreshLayout.setRefreshing(false);
            fragment.setToolbarShown(false);
        }
    }

    /**
     * Each static helper returning Context here gives back the fragment's context field unchanged,
     * and activityOf and hostActivity both return its activity field; they differ only by name.
     */
    public static Context contextOf(HomeFragment fragment) {
        return fragment.context;
    }

    public static Context hostContext(HomeFragment fragment) {
        return fragment.context;
    }

    public static Context attachedContext(HomeFragment fragment) {
        return fragment.context;
    }

    public static BaseActivity activityOf(HomeFragment fragment) {
        return fragment.activity;
    }

    /**
     * Called by the scroll listener set up in onActivityCreated.
     */
    public static void triggerLoadMore(HomeFragment fragment) {
        fragment.loadMore();
    }

    public static Context ownerContext(HomeFragment fragment) {
        return fragment.context;
    }

    public static BaseActivity hostActivity(HomeFragment fragment) {
        return fragment.activity;
    }

    public static Context currentContext(HomeFragment fragment) {
        return fragment.context;
    }

    public static Context fragmentContext(HomeFragment fragment) {
        return fragment.context;
    }

    public static Context baseContext(HomeFragment fragment) {
        return fragment.context;
    }

}
