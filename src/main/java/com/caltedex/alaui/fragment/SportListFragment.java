/*
 * Shows a paged list of sport records from API 2102, filtered by activity type and date range,
 * with swipe-to-refresh and load-more on scroll. Long-pressing a row enters edit mode, which
 * switches the menu from search to delete; confirmed deletions go through API 2109. onRefresh
 * creates a fresh listRequest at page 0. Scrolling to the end advances that same request, so
 * resetFilters and onRefresh must run before paging or loadSportList. Each response is checked
 * against the current listRequest by identity, so results from an older refresh are ignored.
 */
package com.caltedex.alaui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.UserCache;
import app.profile.SportListBatchDeleteListener;
import app.profile.SportListCancelListener;
import app.profile.SportListDeleteCallback;
import app.profile.SportListDismissListener;
import app.profile.SportListFilterConfirmListener;
import app.profile.SportListRefreshListener;
import app.profile.SportListSpinnerListener;
import app.ui.item.LoadingItem;
import app.ui.item.SportItem;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.SportListInfo;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2109_delete_data.DeleteDataRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SportListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The bundle keys are the simple class names, matching what onCreate reads back.
     */
    public static SportListFragment newInstance(SignIn signIn, UserProfile profile) {
        Bundle args = new Bundle();
        args.putSerializable(SignIn.class.getSimpleName(), signIn);
        args.putSerializable(UserProfile.class.getSimpleName(), profile);
        SportListFragment fragment = new SportListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gathers the file id of each selected item in order and sends them in one request. It uses
     * fragment.signIn and fragment.activity directly, so it needs a signed-in, attached fragment.
     */
    public static void deleteSportData(SportListFragment fragment, List<SportItem> selected) {
        DeleteDataRequest request = new DeleteDataRequest();
        request.setToken(fragment.signIn.getToken());
        ArrayList<String> fileIds = new ArrayList<>();
        for (SportItem sportItem : selected) {
            fileIds.add(sportItem.fileInfo.getFileId());
        }
        request.setFileId(fileIds);
        fragment.activity.sendRequest(2109, request, new SportListDeleteCallback(fragment, selected));
    }

    public SignIn signIn;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public List<Object> items;
    public SportListAdapter adapter;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The server total for the current filter, updated on each successful page; load-more stops
     * once the list reaches it.
     */
    public int totalCount = 0;

    public GetSportListRequest listRequest;
    /**
     * "99" maps to spinner index 0, the all-activities option; any other value is the spinner
     * index as a string.
     */
    public String activityType = "99";
    public Calendar startDate, endDate;
    /**
     * Set when a request starts and cleared by the current request's success or failure; it stops
     * the scroll listener from sending overlapping pages.
     */
    public boolean loading = false;
    /**
     * Set when a page fails, so the next scroll resends the same page number instead of advancing.
     */
    private boolean retryPage = false;
    /**
     * One shared instance, so it can be removed by identity after each response.
     */
    public LoadingItem loadingItem = new LoadingItem();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            signIn = (SignIn) getArguments().getSerializable(SignIn.class.getSimpleName());
            UserProfile userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }

        // A cached sign-in overrides the one from the arguments. context is already set because
        // onAttach runs before onCreate.
        if (UserCache.loadSignIn(context) != null) {
            signIn = UserCache.loadSignIn(context);
            UserCache.loadUserProfile(context);
        }

        items = new ArrayList<>();
        adapter = new SportListAdapter(items);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // This listener lets setEditMode reach this fragment and refresh its menu.
        adapter.listener = new FragmentSelectionListener(this);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A long press enters edit mode and checks the pressed row.
                SportListFragment.this.adapter.setEditMode(true, position);
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        refreshLayout = getView().findViewById(R.id.refresh_layout);
        recyclerView = getView().findViewById(R.id.recycler);

        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Example: with 20 rows and a total of 45, stopping idle (state 0) with row 19 as
                // the last visible row loads page 1.
                int count = recyclerView.getAdapter().getItemCount();
                int last = layoutManager.findLastVisibleItemPosition();
                int visible = recyclerView.getChildCount();

                if (newState == 0 && last == count - 1 && visible > 0) {
                    // If the list has 40 rows and the total is 45, another page is requested; at
                    // 45 paging stops.
                    if (!loading && items.size() < totalCount) {
                        // Advances the request built by onRefresh unless the last page failed, so
                        // onRefresh must have run first.
                        if (!retryPage) listRequest.pageAdd();
                        // The retry flag is used once, so later scrolls advance pages normally
                        // again.
                        retryPage = false;
                        loadSportList();
                    }
                }
            }
        });
        // Runs only when the list is empty, so a recreated view keeps its rows and filters.
        // resetFilters must come first because loadSportList reads startDate and endDate.
        if (items.size() == 0) {
            resetFilters();
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_list, container, false);
    }

    @Override
    public void onRefresh() {
        // Without a sign-in nothing is cleared or requested.
        if (signIn == null) return;

        items.clear();
        adapter.notifyDataSetChanged();
        retryPage = false;
        // A new request object makes callbacks from any earlier request stale, through the
        // identity checks in loadSportList.
        listRequest = new GetSportListRequest();
        listRequest.setToken(signIn.getToken());
        listRequest.setPage(0);
        listRequest.setPageCounts(20);
        loadSportList();
    }

    public final void loadSportList() {
        if (signIn == null) {
            return;
        }

        listRequest.setType(activityType);
        // Dates use yyyy-MM-dd in Locale.US with a fixed +08:00 offset; the start is midnight and
        // the end is 23:59:59, so both days are fully included.
        listRequest.setFilterStartTime(dateFormat.format(startDate.getTime()) + "T00:00:00+08:00");
        listRequest.setFilterEndTime(dateFormat.format(endDate.getTime()) + "T23:59:59+08:00");

        // Captured so the callbacks can tell whether listRequest was replaced while this page was
        // in flight.
        final GetSportListRequest sentRequest = listRequest;
        sendRequest(2102, listRequest, new BaseActivity.ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {
                // This step has no staleness check: every started request stops the refresh
                // spinner, adds the loading row and scrolls to it.
                loading = true;
                refreshLayout.setRefreshing(false);
                items.add(loadingItem);
                recyclerView.scrollToPosition(items.size() - 1);
            }

            @Override
            public void onFailure(String message) {
                if (sentRequest != listRequest) return;
                loading = false;
                // Because listRequest stays on the failed page, the next scroll resends that page.
                retryPage = true;
                items.remove(loadingItem);
                adapter.notifyDataSetChanged();
                activity.showError(message);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                if (sentRequest != listRequest) return;
                loading = false;
                items.remove(loadingItem);

                GetSportListResponse response = (GetSportListResponse) result;
                // This local list shadows the items field; it holds only this page's records.
                List<SportListInfo> items = response.getSportListInfoList();

                totalCount = response.getTotalCounts();
                for (SportListInfo item : items) {
                    SportItem sportItem = new SportItem(item.getFileInfo(), item.getActivityInfoLayer());
                    // New rows follow the current edit mode and always start unchecked.
                    sportItem.selectable = adapter.inEditMode;
                    sportItem.checked = false;
                    adapter.getData().add(sportItem);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches on the literal titles that onPrepareOptionsMenu gives its items.
        switch (item.getTitle().toString()) {
            case "search":
                String[] options = new String[]{getString(R.string.universal_activityData_allActivity),
                        getString(R.string.universal_activityData_run),
                        getString(R.string.universal_activityData_cycle),
                        getString(R.string.universal_activityData_weightTraining),
                        getString(R.string.universal_activityData_swim),
                        getString(R.string.universal_activityData_aerobic),
                        getString(R.string.universal_activityData_row),
                        getString(R.string.universal_activityData_ballSports)};
                // Copies the current filter values before the dialog can change them.
                lastActivityType = activityType;
                savedStartDate = startDate;
                savedEndDate = endDate;
                // For example, type "3" selects the option at index 3, and "99" selects index 0.
                int index = activityType.equals("99") ? 0 : Integer.parseInt(activityType);
                AlaDialog dialog = new AlaDialog(getContext());
                dialog.addTitle(getString(R.string.universal_activityData_searchActivity));
                dialog.addSpinner(getString(R.string.universal_activityData_activityType), options, index, new SportListSpinnerListener(this));
                dialog.addHalfButton(101, getString(R.string.universal_operating_cancel), new SportListDismissListener(this));
                dialog.addHalfButton(100, getString(R.string.universal_operating_search), new SportListFilterConfirmListener(this));
                dialog.addButton(101, getString(R.string.universal_operating_cancelFilter), new SportListRefreshListener(this));
                dialog.show();
                break;
            case "delete":
                // Only checked SportItems are collected; the loading row and any other row types
                // are skipped.
                List<SportItem> selected = new ArrayList<>();
                for (Object o : adapter.getData()) {
                    if (!(o instanceof SportItem)) continue;
                    SportItem sportItem = (SportItem) o;
                    if (sportItem.checked) {
                        selected.add(sportItem);
                    }
                }
                // With nothing checked, no confirmation dialog is shown.
                if (selected.size() == 0) break;

                AlaDialog confirm = new AlaDialog(getContext());
                confirm.addTitle(getString(R.string.universal_popUpMessage_confirmDelete));
                for (SportItem selectedItem : selected) {
                    // The dialog lists the display name of each item that will be deleted.
                    confirm.addMessage(selectedItem.fileInfo.getDispName());
                }
                confirm.addHalfButton(101, getString(R.string.universal_operating_cancel), new SportListCancelListener(this));
                confirm.addHalfButton(100, getString(R.string.universal_operating_confirm), new SportListBatchDeleteListener(this, selected));
                confirm.show();
                break;
        }

        // Every title, handled or not, falls through to the default handling, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = null;
        // Iterating from the end keeps the indices valid while items are removed, leaving no
        // earlier search or delete entry behind.
        for (int i = menu.size() - 1; i >= 0; i--) {
            String title = String.valueOf(menu.getItem(i).getTitle());
            if (title.equals("search") || title.equals("delete")) menu.removeItem(menu.getItem(i).getItemId());
        }
        // Edit mode shows delete and otherwise search; if the adapter is not built yet, search is
        // shown.
        if (adapter != null && adapter.inEditMode) {
            item = menu.add("delete").setIcon(R.drawable.ic_delete);
        } else {
            item = menu.add("search").setIcon(R.mipmap.ic_search);
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /*
     *  Filter States Support
     */
    public static void clearFilters(SportListFragment fragment) {
        // Only resets the fields; nothing reloads until onRefresh or loadSportList runs.
        fragment.resetFilters();
    }

    /**
     * Resets to all types over the last three years. New Calendar objects are created, so the
     * references copied into savedStartDate and savedEndDate keep their old values.
     */
    public final void resetFilters() {
        activityType = "99";

        endDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Only the day part is used later, because loadSportList formats it as yyyy-MM-dd.
        startDate.add(Calendar.YEAR, -3);
    }

    /**
     * Filled from activityType each time the search dialog opens.
     */
    public String lastActivityType;

    public Calendar savedStartDate, savedEndDate;

    /**
     * setEditMode casts its listener to FragmentSelectionListener, so that is the only
     * implementation it accepts.
     */
    public interface SelectionListener {
    }

    // Gives the adapter access to the fragment whose options menu it refreshes
    public static class FragmentSelectionListener implements SelectionListener {
        public final SportListFragment fragment;

        public FragmentSelectionListener(SportListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class SportListAdapter extends AlaAdapter {
        public SelectionListener listener;
        public boolean inEditMode = false;

        public SportListAdapter(List<Object> items) {
            super(items);
        }

        /**
         * Sets the selectable flag on every SportItem. When editing, it checks only the row at
         * position, which counts all rows. Leaving edit mode does not uncheck rows or redraw them
         * here. Example: a long press on row 2 checks row 2.
         */
        public void setEditMode(boolean editing, int position) {
            this.inEditMode = editing;
            List<Object> items = getData();
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (!(item instanceof SportItem)) continue;
                SportItem sportItem = (SportItem) item;
                sportItem.selectable = editing;
                if (editing && i == position) {
                    sportItem.checked = true;
                }
            }
            if (editing) notifyDataSetChanged();
            // Invalidating the menu makes onPrepareOptionsMenu swap between search and delete.
            if (listener != null) {
                ((FragmentSelectionListener)listener).fragment.activity.supportInvalidateOptionsMenu();
            }
        }
    }
}
