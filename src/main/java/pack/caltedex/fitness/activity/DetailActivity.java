/*
 * Shows one recorded sport activity read from a local JSON file, and lets the user upload it,
 * delete it or share a link to it. onCreate reads the intent extras and parses the file with Gson
 * only when no cloud id was passed; setupViewPager then builds four tab fragments over the parsed
 * data. Uploading swaps the action icons for a status text and registers a listener on the shared
 * UploadManager, whose callbacks restore the icons or close the screen on the UI thread. The
 * parsed file is also kept in a static field that shareFile reads, and onDestroy clears that field
 * and the upload listener only if they still belong to this instance.
 */
package pack.caltedex.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.FormatUtils;
import app.endpoint.ServerUrls;
import app.util.AlaLog;
import app.util.UserCache;
import app.fitness.callback.DetailConfirmClickListener;
import app.fitness.callback.DetailDismissDialogListener;
import app.fitness.callback.DetailEditPrivacyListener;
import app.device.UploadCallback;
import app.device.UploadManager;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.ToolbarActivity;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.sport_detail.SportDetailFragment;
import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;
import com.caltedex.alaui.widget.IconView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.sport_detail.SportChartFragment;
import pack.caltedex.fitness.fragment.sport_detail.SportSummaryFragment;

public class DetailActivity extends ToolbarActivity {

    /**
     * Comes from the FILE_ID extra; when it is empty, onCreate loads the file from FILE_PATH and
     * FILE_NAME, and otherwise it loads nothing.
     */
    public String fileId;
    public String filePath;
    public String fileName;
    /**
     * Set only on the local-load path in onCreate; the delete and upload actions both read it, so
     * they depend on that path having run.
     */
    public File localFile;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * This is static, so every instance shares it. onCreate fills it from the local JSON and
     * onDestroy sets it back to null while it still holds that screen's file.
     */
    public static AlaFile currentFile = null;//列表詳細資料、檔案資料
    /**
     * The file parsed by this instance. onDestroy compares it by identity with currentFile, and
     * onBackPressed shows the exit dialog only when it is set.
     */
    private AlaFile loadedFile;
    /**
     * Kept so that onDestroy can unregister it from the UploadManager singleton, but only while it
     * is still the registered one.
     */
    private UploadManager.UploadListener uploadListener;
    public UserProfile userProfile;
    public SignIn signIn;
    public List<Fragment> fragments;
    public IconView saveIcon, uploadIcon, deleteIcon;
    public ProgressBar progressBar3;
    public boolean uploading = false;
    public TextView statusText;

    /**
     * Deletes the local JSON file and closes the screen with no confirmation; setupViewPager
     * attaches it to the delete icon.
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FormatUtils.delete(localFile.getPath());
            finish();
        }
    };

    /**
     * Hides the action icons, registers a fresh listener on the shared UploadManager, then starts
     * the upload with the cached credentials.
     */
    public View.OnClickListener uploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The visibility changes are posted to the UI thread. The progress bar is found by id
            // here, which is the same view that progressBar3 holds.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteIcon.setVisibility(View.GONE);
                    uploadIcon.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar3).setVisibility(View.VISIBLE);
                }
            });
            UploadManager manager = UploadManager.getInstance();
            DetailActivity activity = DetailActivity.this;
            File file = activity.localFile;
            // The singleton holds one listener, so this replaces any earlier one. It is assigned
            // before the upload starts, so that a failure thrown in the try block below can still
            // reach it.
            UploadManager.getInstance().listener = uploadListener = new UploadManager.UploadListener() {
                @Override
                public void onUploadStart(File file) {
                    setLoading(true);
                }

                @Override
                public void onUploadSuccess(File file, String fileId, String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the buttons stay hidden and the screen closes. The cloud
                            // id is written into this screen's loaded file first.
                            setLoading(false);
                            statusText.setVisibility(View.GONE);
                            deleteIcon.setVisibility(View.GONE);
                            uploadIcon.setVisibility(View.GONE);
                            /* 更新雲端Id */
                            loadedFile.getFileInfo().setFileId(fileId);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // Brings the delete and upload icons back so the user can retry. msg comes
                    // either from the upload callback or from an exception's getMessage in the
                    // catch below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                            statusText.setVisibility(View.GONE);
                            deleteIcon.setVisibility(View.VISIBLE);
                            uploadIcon.setVisibility(View.VISIBLE);
                            showError(msg);
                        }
                    });
                }
            };
            try {
                // The upload needs the cached token and user id. A missing sign-in or profile
                // throws here and is reported through the listener registered above.
                UserProfile profile = UserCache.loadUserProfile(activity);
                String token = UserCache.loadSignIn(activity).getToken();
                int userId = profile.getUserId();
                // The outcome is reported through an UploadCallback built with the same manager
                // and file; the server address comes from ServerUrls.
                FormatUtils.uploadFile(activity, ServerUrls.getServerUrl(), token, userId, file, new UploadCallback(manager, file));
            } catch (Exception e) {
                // This is the listener registered above.
                UploadManager.UploadListener listener = manager.listener;
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
            }
        }
    };


    /**
     * Toggles only the progress bar; callers handle the icons and the status text themselves.
     */
    public void setLoading(boolean isLoading) {
        progressBar3.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_detail;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabLayout = findViewById(R.id.detail_tabLayout);
        viewPager = findViewById(R.id.vpSportDetail);
        progressBar3 = findViewById(R.id.progressBar3);
        saveIcon = findViewById(R.id.saveIcon);
        saveIcon.setVisibility(View.GONE);
        uploadIcon = findViewById(R.id.uploadIcon);
        deleteIcon = findViewById(R.id.deleteIcon);
        statusText = findViewById(R.id.statusText);

        // The intent must carry extras. FILE_PATH and FILE_NAME are needed only when FILE_ID is
        // empty.
        fileId = getIntent().getExtras().getString("FILE_ID");
        filePath = getIntent().getExtras().getString("FILE_PATH");
        fileName = getIntent().getExtras().getString("FILE_NAME");

        AlaLog.logWarn("fileId：" + fileId + "、filePath：" + filePath + "、fileName：" + fileName);

        // The cached sign-in and profile are loaded once. The profile is passed to every fragment,
        // and its nickname is used when sharing.
        signIn = UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);

        // When a cloud id is present, nothing is parsed and loadedFile stays null. The tabs are
        // then never built, and back closes the screen directly.
        if (TextUtils.isEmpty(fileId)) {
            try {
                localFile = new File(filePath, fileName);
                String json = readFile(localFile);
                // currentFile and loadedFile end up pointing to the same object, and onDestroy
                // relies on that identity.
                currentFile = (new Gson()).fromJson(json, AlaFile.class);
                loadedFile = currentFile;
                setupViewPager();
            } catch (Exception e) {
                AlaLog.logError("onCreate Exception：" + e);
                finish();
            }
        }
    }

    /**
     * Builds the UI from currentFile and does nothing if it is null. It invalidates the options
     * menu so the toolbar is rebuilt, shows the display name as the title, and wires the action
     * icons.
     */
    public final void setupViewPager() {
        if (currentFile == null) {
            return;
        }

        supportInvalidateOptionsMenu();
        titleView.setText(currentFile.getFileInfo().getDispName());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        uploadIcon.setOnClickListener(uploadClickListener);
        deleteIcon.setOnClickListener(deleteClickListener);

        // This order fixes tab positions 0 to 3, and the icon calls below index them by number.
        // Adding or reordering a fragment means updating those indices.
        fragments = new ArrayList<>();
        fragments.add(SportSummaryFragment.newInstance(userProfile, currentFile));
        fragments.add(SportDetailFragment.newInstance(userProfile, currentFile));
        fragments.add(SportLapFragment.newInstance(userProfile, currentFile));
        fragments.add(SportChartFragment.newInstance(userProfile, currentFile));

        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count, so all four fragments stay alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so the icons can only be set after
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_sport_summary);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_sport_heart);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_sport_flag);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_sport_chart);
        // Only the first tab is tinted at the start. The other tabs keep their drawable's own
        // colour until the listener below tints them on selection or deselection.
        tabLayout.getTabAt(0).getIcon().setColorFilter(ContextCompat.getColor(context, R.color.text_color_primary), PorterDuff.Mode.SRC_IN);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab uses the primary text colour and an unselected one the hint
                // colour. Both helper methods return the same activity context.
                tab.getIcon().setColorFilter(ContextCompat.getColor(getAppContext(DetailActivity.this), R.color.text_color_primary), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(ContextCompat.getColor(getTabContext(DetailActivity.this), R.color.text_color_hint), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting reapplies the selected colour.
                onTabSelected(tab);
            }
        });
    }

    /**
     * Reads the static currentFile, so it needs a screen that has parsed a file. If the file's
     * privacy list contains "99", a link is shared; otherwise a dialog offers cancel and a second
     * button handled by DetailEditPrivacyListener.
     */
    public static void shareFile(DetailActivity activity) {
        AlaFile file = DetailActivity.currentFile;
        if (file != null && file.getFileInfo() != null) {
            // Replaces the template's placeholders with the user's nickname, the display name and
            // a fixed app name. A placeholder the template lacks is simply left unchanged.
            String subject = activity.getString(R.string.var_share_title)
                    .replace("[**nickName**]", activity.userProfile.getNickname())
                    .replace("[**fileName**]", currentFile.getFileInfo().getDispName())
                    .replace("[**AppName**]", "EXAMPLEFIT");
            List<String> privacy = currentFile.getFileInfo().getPrivacy();
            if (privacy != null && privacy.contains("99")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The link is the base URL plus "activity/" plus the cloud file id, so it needs a
                // file id set by an upload or stored in the file.
                String shareUrl = ServerUrls.baseUrl + "activity/" + currentFile.getFileInfo().getFileId();
                AlaLog.logDebug("share url: " + shareUrl);
                intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                activity.startActivity(Intent.createChooser(intent, "Share URL"));
            } else {
                AlaDialog dialog = new AlaDialog(activity.context);
                dialog.addTitle(activity.getString(R.string.privacy_not_public));
                dialog.addMessage(activity.getString(R.string.privacy_not_public_msg));
                dialog.addButton(101, activity.getString(R.string.cancel), new DetailDismissDialogListener(activity));
                dialog.addButton(100, activity.getString(R.string.delete), new DetailEditPrivacyListener(activity));
                dialog.show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any toolbar item opens a list with one entry, share, and DetailConfirmClickListener
        // handles the choice.
        String[] options = {getString(R.string.share)};

        new android.app.AlertDialog.Builder(context)
            .setItems(options, new DetailConfirmClickListener(this))
            .show();

        // Returning true marks every item as handled, so the base class never receives them.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (loadedFile == null) {
            super.onBackPressed();
            return;
        }
        AlaDialog dialog = new AlaDialog(DetailActivity.this);
        // The title reads the loaded file; without one the screen just closes. Cancel only closes
        // the dialog, while delete removes the local file and finishes.
        dialog.addTitle(getString(R.string.exit) + " " + loadedFile.getFileInfo().getDispName());
        dialog.addMessage(getString(R.string.sport_delete_exit));
        dialog.addButton(100, getString(R.string.cancel), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog alaDialog) {
                alaDialog.dismiss();
            }
        });
        dialog.addButton(101, getString(R.string.delete), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog alaDialog) {
                // localFile is set in the same block as loadedFile, so it is present whenever this
                // dialog can be shown.
                FormatUtils.delete(localFile.getPath());
                finish();
            }
        });
        dialog.show();
    }




    /**
     * Both helpers return the same activity context; the tab listener uses one for the selected
     * colour and one for the unselected colour.
     */
    public static Context getAppContext(DetailActivity activity) {
        return activity.context;
    }

    public static Context getTabContext(DetailActivity activity) {
        return activity.context;
    }

    /**
     * Reads the file as UTF-8 and joins its lines without line breaks, which keeps JSON valid
     * because newlines there are only whitespace. Errors are logged, and the text read so far,
     * possibly empty, is returned.
     */
    public static String readFile(File mFile) {
        StringBuilder data = new StringBuilder();
        BufferedReader mBufferedReader = null;
        try {
            mBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile), "utf-8"));
            String line;
            while ((line = mBufferedReader.readLine()) != null) {
                data.append(line);
            }
        } catch (Exception e) {
            AlaLog.logError("readFromFile: " + e.getMessage());
        } finally {
            try {
                mBufferedReader.close();
            } catch (Exception e) {
                AlaLog.logError("readFromFile: " + e.getMessage());
            }
        }
        return data.toString();
    }

    /**
     * Serves a fixed list of prebuilt fragments by position. It holds the activity's own list
     * object, not a copy.
     */
    public static class DetailPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public DetailPagerAdapter(
            @NonNull FragmentManager fragmentManager,
            List<Fragment> fragments
        ) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (currentFile == loadedFile) {
            currentFile = null;
        }
        // Clears the shared UploadManager listener only if it is still this screen's, so a
        // listener registered by a later screen is kept, and this screen's callbacks stop once it
        // is destroyed.
        if (UploadManager.getInstance().listener == uploadListener) {
            UploadManager.getInstance().listener = null;
        }
    }
}
