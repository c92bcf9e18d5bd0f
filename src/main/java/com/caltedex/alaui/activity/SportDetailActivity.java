/*
 * Shows one recorded sport activity in a tabbed pager and lets the user rename it, change who can
 * see it, or share it. onCreate reads the file id that newIntent packed into the launching intent
 * and sends request 2103, whose reply SportDetailResponseCallback handles. The static helpers take
 * the activity as host and work on the static currentFile, which every instance shares; each of
 * them either returns early when it is missing or relies on it being set. Edits go out as request
 * 2108 through saveActivityInfo, and onDestroy clears currentFile only when it still holds this
 * screen's file.
 */
package com.caltedex.alaui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.endpoint.ServerUrls;
import app.util.AlaLog;
import app.util.UserCache;
import app.ui.handler.MultiChoiceListener;
import app.ui.handler.SportDetailConfirmListener;
import app.ui.handler.SportDetailDismissListener;
import app.ui.handler.SportDetailUpdateCallback;
import app.ui.handler.SportDetailClickListener;
import app.ui.handler.SportDetailResponseCallback;
import app.ui.handler.SportDetailActionDialogListener;
import app.ui.handler.SportDetailNoteSetter;
import app.ui.handler.NameCancelListener;
import app.ui.handler.SportDetailRenameDialogListener;
import app.ui.handler.SportDetailPrivacyDialogListener;
import app.ui.handler.SportDetailDismissListener2;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail.GetSportDetailRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2108_edit_activity.EditActivityRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.dialog.AlaDialog;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class SportDetailActivity extends ToolbarActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public String fileId;
    public SignIn signIn;
    public UserProfile userProfile;
    public List<Fragment> fragments;
    public String displayName = "";
    public boolean loading = false;
    /**
     * Static, so it outlives this instance and is seen by every SportDetailActivity; the menu, the
     * dialogs and the save path all read it rather than an instance field.
     */
    public static AlaFile currentFile;
    /** The file this screen loaded into currentFile. */
    public AlaFile loadedFile;

    /**
     * The id travels under the key "FILE_ID", the same key onCreate reads back; an empty or null
     * id makes onCreate skip the detail request.
     */
    public static Intent newIntent(Context context, String fileId) {
        Intent intent = new Intent(context, SportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FILE_ID", fileId);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public String getPageTitle() {
        return "";
    }
    @Override
    public int getLayoutId2() {
        return R.layout.activity_sport_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //BaiduMap
        SDKInitializer.initialize(context.getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);//設定定位使用座標

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        fileId = getIntent().getExtras().getString("FILE_ID");
        signIn = UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);

        // With no file id nothing is requested, so currentFile keeps whatever value it already
        // had.
        if (!TextUtils.isEmpty(fileId)) {
            GetSportDetailRequest request = new GetSportDetailRequest();
            request.setToken(signIn.getToken());
            request.setFileId(fileId);
            request.setDetailOn();
            // Sent under 2103, with this activity as the host of SportDetailResponseCallback,
            // which receives the reply.
            sendRequest(2103, request, new SportDetailResponseCallback(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The dialog listener receives the tapped position, so this order fixes the indices: 0
        // rename, 1 privacy, 2 share; inserting an entry shifts every one after it.
        String[] item_list = {
                getString(R.string.universal_activityData_editActivityName),
                getString(R.string.universal_privacy_set),
                getString(R.string.universal_operating_share)
        };

        // Any selected menu item opens this list, and returning true marks the selection as
        // handled.
        new AlertDialog.Builder(context).setItems(item_list, new SportDetailActionDialogListener(this)).show();
        return  true;
    }

    /**
     * Sends the edited FileInfo as request 2108, taking the file id from the static currentFile
     * rather than host.fileId, so currentFile must be set before this is called; the same FileInfo
     * is handed to SportDetailUpdateCallback for the reply.
     */
    public static void saveActivityInfo(@NonNull final SportDetailActivity host, @NonNull final FileInfo fileInfo) {
        final EditActivityRequest request = new EditActivityRequest();
        request.setToken(host.signIn.getToken());
        request.setFileId(currentFile.getFileInfo().getFileId());
        request.setFileInfo(fileInfo);

        host.sendRequest(2108, request, new SportDetailUpdateCallback(host, fileInfo));
    }

    public static void showEditNameDialog(@NonNull final SportDetailActivity host) {
        if (currentFile == null || currentFile.getFileInfo() == null) {
            return;
        }

        // The current name is copied into host.displayName before the dialog opens, so the text
        // field and later edits start from it.
        host.displayName = currentFile.getFileInfo().getDispName();
        final AlaDialog alaDialog = new AlaDialog(host.context);
        alaDialog.addTitle(host.getString(R.string.universal_activityData_editActivityName));
        // text field prefilled with the current activity name
        alaDialog.items.add(new AlaDialog.EditTextItem(host.displayName, 20, 1, new SportDetailNoteSetter(host)));
        alaDialog.addHalfButton(101, host.getString(R.string.universal_operating_cancel), new NameCancelListener(host));
        alaDialog.addHalfButton(100, host.getString(R.string.universal_operating_confirm), new SportDetailRenameDialogListener(host));
        alaDialog.show();
    }

    public static void showPrivacyDialog(@NonNull final SportDetailActivity host) {
        if (currentFile == null || currentFile.getFileInfo() == null) {
            return;
        }
        String[] privacy_label = {
                host.getString(R.string.universal_privacy_myGym),
                host.getString(R.string.universal_privacy_allMember)};
        // Index 0 matches the first label and index 1 the second; the same array is passed to both
        // listeners below, so ticks made in the dialog are what the confirm listener sees.
        boolean[] checkedItems = new boolean[2];

        final List<String> privacyList = currentFile.getFileInfo().getPrivacy();
        // Keys other than "4" and "99" tick nothing; for example a list of just "4" ticks only the
        // first box, while "4" and "99" together tick both.
        for (final String key : privacyList) {
            switch (key) {
                // "4": my gym, "99": all members
                case "4":
                    checkedItems[0] = true;
                    break;
                case "99":
                    checkedItems[1] = true;
                    break;
                default:
                    break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
        builder.setTitle(R.string.universal_privacy_set)
                .setMultiChoiceItems(privacy_label, checkedItems, new MultiChoiceListener(host, checkedItems))
                .setNegativeButton(R.string.universal_operating_cancel, new SportDetailDismissListener2(host))
                .setPositiveButton(R.string.universal_operating_confirm, new SportDetailPrivacyDialogListener(host, checkedItems));
        builder.show();
    }

    public static void shareActivity(final SportDetailActivity host) {
        if (currentFile == null || currentFile.getFileInfo() == null) {
            return;
        }

        // Fills the three placeholders in the localised share text; the nickname comes from the
        // cached profile loaded in onCreate.
        final String title = host.getString(R.string.universal_activityData_shared)
                .replace("[**nickName**]", host.userProfile.getNickname())
                .replace("[**fileName**]", currentFile.getFileInfo().getDispName()).replace("[**AppName**]", "CALTEDEX");

        final List<String> privacyList = currentFile.getFileInfo().getPrivacy();
        // Only a file whose privacy list contains "99", the all-members setting, gets a share
        // link; a null list or one without it leads to the caveat dialog instead.
        if (privacyList != null && privacyList.contains("99")) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // For example a file id of abc gives baseUrl followed by activity/abc.
            String url = ServerUrls.baseUrl + "activity/" + currentFile.getFileInfo().getFileId();

            AlaLog.logVerbose("share url: " + url);
            intent.putExtra(Intent.EXTRA_TEXT, url);
            host.startActivity(Intent.createChooser(intent, "Share URL"));
        } else {
            final AlaDialog alaDialog = new AlaDialog(host.context);
            alaDialog.addTitle(host.getString(R.string.universal_popUpMessage_caveat));
            alaDialog.addMessage(host.getString(R.string.universal_privacy_usingSharing));
            alaDialog.addHalfButton(101, host.getString(R.string.universal_operating_cancel), new SportDetailDismissListener(host));
            alaDialog.addHalfButton(100, host.getString(R.string.universal_operating_confirm), new SportDetailConfirmListener(host));
            alaDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Android builds the options menu once and again only after it is invalidated, so the more
        // item appears only if currentFile was already set at that point.
        if (currentFile != null) {
            menu.add("more").setIcon(R.drawable.ic_more_horiz).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later instance does not start with this activity's file, unless a newer
        // screen has loaded its own since.
        if (currentFile == loadedFile) {
            currentFile = null;
        }
    }

    /**
     * Serves fragments from the list it is given, holding that list itself, so the page count is
     * the list's size at the time the adapter is asked.
     */
    public static class DetailPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments, SportDetailClickListener clickListener) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
