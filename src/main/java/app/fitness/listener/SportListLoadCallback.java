/*
 * Handles the sport list response for the home screen by placing an icon row in the fragment's
 * item list, appending one SportItem per returned sport, then starting the sport summary load
 * through HomeFragment. Position 0 appends the icon row; a non-zero position replaces that slot,
 * unless it lies past the list, where a wait dialog is shown and loading is reset instead. A
 * failed request skips the rows but still starts the summary load.
 */
package app.fitness.listener;

import app.profile.DialogDismissFragmentListener;
import app.ui.item.IconItem;
import app.ui.item.SportItem;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.SportListInfo;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.HomeFragment;

public class SportListLoadCallback implements BaseActivity.ResultCallback {

    public final HomeFragment fragment;
    /**
     * Slot for the icon row; 0 means append rather than replace.
     */
    public final int position;

    public SportListLoadCallback(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private void showListJumpDialog() {
        // The dialog cannot be dismissed by back or outside taps, so it closes only through its
        // confirm button, whose click is handled by DialogDismissFragmentListener.
        AlaDialog dialog = new AlaDialog(fragment.context);
        dialog.setCancelable(false);
        dialog.addTitle(fragment.getString(com.caltedex.alaui.R.string.universal_checkEnvironment_load));
        dialog.addMessage(fragment.getString(com.caltedex.alaui.R.string.universal_status_pleaseWaiting));
        dialog.addButton(101,
                fragment.getString(com.caltedex.alaui.R.string.universal_operating_confirm), new DialogDismissFragmentListener(fragment));
        dialog.show();
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // With no context the fragment is detached; the response is dropped and nothing after it,
        // including the summary load, runs.
        if (fragment.getContext() == null) {
            return;
        }
        // The requested slot lies past the loaded list: ask the user to wait and reset loading
        if (position != 0 && position >= fragment.items.size()) {
            showListJumpDialog();
            // Example: position 5 with five items (indices 0 to 4) lands here, while position 4
            // would be replaced. This path resets requestCount and the spinner but does not load
            // the summary.
            fragment.requestCount = 0;
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        // Any response that is not a GetSportListResponse makes this cast throw
        // ClassCastException.
        GetSportListResponse response = (GetSportListResponse) resp;
        List<SportListInfo> sportListInfos = response.getSportListInfoList();
        // Both branches build the same row labelled R.string.sports_list_item_empty, whose click
        // moves to the sport list fragment as the home navigation icon does.
        if (position != 0) {
            fragment.items.set(position, new IconItem(fragment.getString(R.string.sports_list_item_empty),
                    2131755191, new IconItem.IconClickListener() {
                @Override
                public void onIconClick(int pos) {
                    fragment.getFragmentManager().beginTransaction().replace(R.id.replaceContainer, MainActivity.sportListFragment).commit();
                    MainActivity.currentFragment = MainActivity.sportListFragment;
                    MainActivity.nicknameView.setText(R.string.activity_ctasetting_ctalist_title);
                    MainActivity.bottomNavigation.setSelectedItemId(R.id.sportTab);
                }
            }));
        } else {
            fragment.items.add(new IconItem(fragment.getString(R.string.sports_list_item_empty),
                    2131755191, new IconItem.IconClickListener() {
                @Override
                public void onIconClick(int pos) {
                    fragment.getFragmentManager().beginTransaction().replace(R.id.replaceContainer, MainActivity.sportListFragment).commit();
                    MainActivity.currentFragment = MainActivity.sportListFragment;
                    MainActivity.nicknameView.setText(R.string.activity_ctasetting_ctalist_title);
                    MainActivity.bottomNavigation.setSelectedItemId(R.id.sportTab);
                }
            }));
        }
        // A replaced row is redrawn in place; an appended one is inserted.
        fragment.notifyItem(position != 0 ? position : -1);
        // Each sport becomes a SportItem added at the end and reported with its own
        // notifyItem(-1); an empty list adds nothing.
        if (sportListInfos.size() > 0) {
            for (SportListInfo sportListInfo : sportListInfos) {
                SportItem sportItem = new SportItem(sportListInfo.getFileInfo(), sportListInfo.getActivityInfoLayer());
                fragment.items.add(sportItem);
                fragment.notifyItem(-1);
            }
        }
        HomeFragment.loadSportSummary(fragment);
    }

    @Override
    public void onFailure(String msg) {
        // Failure still starts the summary load, so summary rows can appear without any sport
        // rows.
        HomeFragment.loadSportSummary(fragment);
    }

    @Override
    public void onRequest(BaseRequest req) {
    }

}
