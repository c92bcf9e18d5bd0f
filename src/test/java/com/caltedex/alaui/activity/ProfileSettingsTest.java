/*
 * Opens each profile settings screen for a new account and changes one value through its list or
 * dialog. It then waits for that screen's save flag to clear and reloads the profile, so the
 * assertion reads what the server stored. setUp makes the user and main screen that every test
 * shares, and open builds a screen from that main screen. reloadProfile empties the cached profile
 * before reopening the main screen. The third-party test also follows the sign-in web page back to
 * a bound state, and the account test checks the address a web page is given.
 */
package com.caltedex.alaui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alaui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.endpoint.ServerUrls;
import app.util.UserCache;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.activity.WelcomeActivity;
import testing.AppDriver;
import testing.LocalServer;
import testing.Screen;

/**
 * The profile settings screens (preferences, targets, privacy, third-party sync, account pages),
 * opened with the intents the app builds for a new account; each saved value comes back from the
 * server (21010).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    /**
     * The main screen of the user made before each test; reloadProfile reopens it with its intent.
     */
    MainActivity main;

    @Before
    public void setUp() {
        // Settles before starting and again after making the user, so background work from app
        // start does not overlap the test's first action.
        AppDriver.settle();
        AppDriver.start();
        main = AppDriver.newUserMain("settings");
        AppDriver.settle();
    }

    /** The profile as the server has it now: the main screen opened again loads it with 21010. */
    void reloadProfile() {
        AppDriver.settle();
        // Without emptying the cache, the reopened main screen could show the old in-memory
        // profile and the check would never reach the server.
        UserCache.userProfile = null;
        AppDriver.openMain(main.getIntent());
    }

    <T extends android.app.Activity> T open(Class<T> screen) {
        // Runs the screen through create, start and resume, started from the shared main screen
        // with no extras.
        return Robolectric.buildActivity(screen, new Intent(main, screen)).setup().get();
    }

    @Test
    public void preferencesStrideLengthIsSaved() {
        ProfilePreferencesActivity prefs = open(ProfilePreferencesActivity.class);
        // Row 2 of the preferences list is the stride length; the answer 75 goes to the dialog the
        // tap opens.
        Screen.tap(prefs.recyclerView, 2);
        Screen.answer("75", 100);
        // The save flag clears when the request returns; reading the row earlier could show the
        // old value.
        LocalServer.await(() -> !prefs.saving);
        assertEquals("75 " + prefs.getString(R.string.universal_unit_cent), Screen.value(prefs.recyclerView, 2));
        reloadProfile();
        // Checked twice: on the screen that saved, and on a new screen after the profile came back
        // from the server.
        assertEquals("75 " + prefs.getString(R.string.universal_unit_cent),
                Screen.value(open(ProfilePreferencesActivity.class).recyclerView, 2));
    }

    @Test
    public void targetStepsAreSaved() {
        ProfileTargetActivity target = open(ProfileTargetActivity.class);
        // Row 2 of the targets list holds the step target; the same save-then-reload check as for
        // stride length.
        Screen.tap(target.recycler, 2);
        Screen.answer("12000", 100);
        LocalServer.await(() -> !target.loading);
        String shown = "12000 " + target.getString(R.string.universal_lifeTracking_step);
        assertEquals(shown, Screen.value(target.recycler, 2));
        reloadProfile();
        assertEquals(shown, Screen.value(open(ProfileTargetActivity.class).recycler, 2));
    }

    @Test
    public void privacyOpenToGymIsSaved() {
        ProfilePrivacyActivity privacy = open(ProfilePrivacyActivity.class);
        // Row 1 opens a choice dialog; after item 0 and the dialog's button1 the row shows two
        // labels, and the server copy holds them as [1, 4].
        Screen.tap(privacy.recyclerView, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(dialog).clickOnItem(0);
        dialog.findViewById(R.id.button1).performClick();
        LocalServer.await(() -> !privacy.saving);
        String shown = privacy.getString(R.string.universal_privacy_onlyMe) + ", " + privacy.getString(R.string.universal_privacy_myGym);
        assertEquals(shown, ((TextView) Screen.row(privacy.recyclerView, 1).findViewById(R.id.tv_value)).getText().toString());
        reloadProfile();
        assertEquals("[1, 4]", UserCache.userProfile.getPrivacy().getActivityTracking().toString());
    }

    @Test
    public void stravaBindsThroughTheWebPageAndStaysBound() {
        // The typed sign-in kept the third-party list of the sign-in; the page reads it back from
        // its file.
        UserCache.thirdPartyAgencies = null;
        // With the agency list gone from the cache, whatever the third-party page shows must come
        // from its stored file.
        ProfilePreferencesActivity prefs = open(ProfilePreferencesActivity.class);
        prefs.titleView.performClick();
        // Item 2 of the title dialog starts the third-party screen, which is built from the intent
        // prefs started.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ActivityController<ProfileThirdPartyActivity> third = Robolectric.buildActivity(ProfileThirdPartyActivity.class,
                Screen.started(prefs, ProfileThirdPartyActivity.class)).setup();
        assertEquals(1, third.get().list.size());

        Screen.tap(third.get().recycler, 0);
        // Tapping the only entry starts the web page, which must load the service's authorization
        // address.
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class,
                Screen.started(third.get(), BaseWebActivity.class)).setup().get();
        assertEquals(ServerUrls.stravaAuthUrl, Shadows.shadowOf(web.webView).getLastLoadedUrl());
        // Strava sends the browser back to the redirect address with the code.
        Shadows.shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView,
                "https://redirect.example/token_exchange?state=mystate&code=abc123", null);
        // The page closes as soon as the redirect address starts loading; it does not wait for
        // that page to finish.
        assertTrue(web.isFinishing());

        // The bound state is expected to appear after the third-party screen is paused and
        // resumed; the await polls the first agency's status.
        third.pause().resume();
        LocalServer.await(() -> third.get().agencies.get(0).getstatus());
        // A new sign-in refills the agency list from the server, so the bound flag must be stored
        // there, not only on the screen.
        signInAgain();
        assertTrue(UserCache.thirdPartyAgencies.get(0).getstatus());
    }

    /** The app started again: the welcome screen signs in with the cached token (21003). */
    void signInAgain() {
        // Both cache entries are emptied, so they can only come back from the welcome screen's own
        // sign-in.
        UserCache.signIn = null;
        UserCache.thirdPartyAgencies = null;
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        LocalServer.await(() -> UserCache.thirdPartyAgencies != null);
    }

    /** The Account tab's last row opens the account pages. */
    @Test
    public void accountRowsOpenTheAccountPagesWithTheToken() {
        // Selecting this tab and idling the looper lets the profile fragment create its list
        // before its rows are read.
        MainActivity.bottomNavigation.setSelectedItemId(R.id.deviceTab);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = MainActivity.profileFragment.recyclerView;
        // The last row starts the account screen, which is built from the intent main started.
        Screen.tap(rows, rows.getAdapter().getItemCount() - 1);
        ProfileAccountActivity account = Robolectric.buildActivity(ProfileAccountActivity.class,
                Screen.started(main, ProfileAccountActivity.class)).setup().get();
        // Row 1 opens the change-password page; its address ends with the session token after tk=,
        // so the page opens signed in.
        Screen.tap(account.recyclerView, 1);
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class,
                Screen.started(account, BaseWebActivity.class)).setup().get();
        assertEquals(account.getString(R.string.universal_userProfile_changePassword), web.titleView.getText().toString());
        assertEquals(ServerUrls.helpUrl + "editPassword?tk=" + UserCache.signIn.getToken(),
                Shadows.shadowOf(web.webView).getLastLoadedUrl());
    }
}
