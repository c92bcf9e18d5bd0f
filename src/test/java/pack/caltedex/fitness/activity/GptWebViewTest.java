/*
 * Opens the account-activation page from Home's listener and plays the page's side of the exchange
 * by calling its JavaScript bridge directly. It checks the loaded URL, waits for the profile to
 * reach the title after the token comes back, and checks that closing the page starts the main
 * screen with the token.
 */
package pack.caltedex.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.fitness.listener.HomeEnableAccountListener;
import app.util.UserCache;
import testing.AppDriver;
import testing.Screen;
import testing.LocalServer;

/**
 * Account activation: the Home warning row opens the activation page with the token; the page's
 * bridge returns the token (21010 loads the profile) and closes back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GptWebViewTest {

    @Test
    public void activationPageReturnsTokenAndClosesToMain() {
        // settle comes before start, so the new app does not begin while earlier work is still
        // pending.
        AppDriver.settle();
        AppDriver.start();
        MainActivity main = AppDriver.signedInMain();
        ShadowLooper.idleMainLooper();
        String token = UserCache.signIn.getToken();
        // The listener is invoked directly; its view arguments are not used here, so null is
        // passed.
        new HomeEnableAccountListener(MainActivity.homeFragment).onItemClick(null, null, 0);
        GptWebViewActivity page = Robolectric.buildActivity(GptWebViewActivity.class,
                Screen.started(main, GptWebViewActivity.class)).setup().get();
        // The URL is built from the base, the token and fixed p and l parameters, so any change to
        // the query fails this.
        assertEquals(GptWebViewActivity.getBaseUrl(false) + "enableAccount?tk=" + token + "&p=4&l=en-US",
                Shadows.shadowOf(page.webView).getLastLoadedUrl());

        // The bridge is fetched from the WebView shadow under its registered name "android", so
        // its methods are called as page script would call them.
        GptWebViewActivity.JavascriptBridge bridge =
                (GptWebViewActivity.JavascriptBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("android");
        // Read before returnToken, so the wait compares the title against the cached profile's
        // nickname.
        String nickname = UserCache.userProfile.getNickname();
        bridge.returnToken(token);
        LocalServer.await(() -> nickname.equals(GptWebViewActivity.getTitleView(page).getText().toString()));

        bridge.closeWebView(token);
        ShadowLooper.idleMainLooper();
        assertEquals(token, Screen.started(page, MainActivity.class).getStringExtra("TOKEN"));
        assertTrue(page.isFinishing());
    }
}
