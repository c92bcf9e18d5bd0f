/*
 * Opens the in-app browser from the Setting tab's privacy row against the local test server and
 * drives its JavaScript bridge. The same bridge object is used on two pages: on a page of another
 * host its token calls change nothing, while on the help host a returned token loads the profile
 * into the title. The test then checks that back press is held and that closing the page with the
 * token leads to sign-in with the stored sign-in file gone.
 */
package com.caltedex.alaui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

import app.endpoint.ServerUrls;
import app.util.UserCache;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.LoginActivity;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.SettingFragment;
import testing.AppDriver;
import testing.LocalServer;
import testing.Screen;

/**
 * The in-app browser opened from the Setting tab's privacy row, and its page's JavaScript bridge:
 * a returned token loads the profile (21010), closing the page then signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Test
    public void privacyPageAndItsTokenBridge() {
        AppDriver.settle();
        AppDriver.start();
        MainActivity main = AppDriver.signedInMain();
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        ShadowLooper.idleMainLooper();
        SettingFragment setting = MainActivity.settingFragment;
        // Row 12 of the settings list is the privacy entry; the intent it starts is then built
        // into the activity.
        Screen.tap(setting.recyclerView, 12);
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class,
                Screen.started(main, BaseWebActivity.class)).setup().get();
        assertEquals(main.getString(R.string.privacy_policy), web.titleView.getText().toString());
        assertEquals(ServerUrls.getHelpUrl("privacyPolicy.html"), Shadows.shadowOf(web.webView).getLastLoadedUrl());

        // The page reaches the bridge under the name "android"; the test calls its methods
        // directly, as a page's script would.
        BaseWebActivity.JsBridge page = (BaseWebActivity.JsBridge) Shadows.shadowOf(web.webView).getJavascriptInterface("android");
        String token = UserCache.signIn.getToken();
        String nickname = UserCache.userProfile.getNickname();
        // A page of another host gets no answer from the bridge.
        Shadows.shadowOf(web.webView).performSuccessfulPageLoadClientCallbacks();
        web.webView.loadUrl("http://other.example/");
        ShadowLooper.idleMainLooper();
        page.returnToken(token);
        page.closeWebView(token);
        // Neither call on the foreign page stores the token, so it stays empty.
        assertEquals("", web.token);
        web.webView.loadUrl(ServerUrls.getHelpUrl("privacyPolicy.html"));
        ShadowLooper.idleMainLooper();
        page.returnToken(token);
        // Back on the help URL, the returned token loads the profile over the network; the test
        // waits until the title shows the user's nickname.
        LocalServer.await(() -> nickname.equals(web.titleView.getText().toString()));
        web.onBackPressed();
        // While the page is open after a token exchange, back press does not finish the activity.
        assertFalse(web.isFinishing());

        page.closeWebView(token);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.press(101);
        Screen.started(web, LoginActivity.class);
        // After closing with the token, the app must go to LoginActivity and the SignIn.json file
        // must be deleted.
        assertFalse(new File(web.getFilesDir(), "SignIn.json").exists());
    }
}
