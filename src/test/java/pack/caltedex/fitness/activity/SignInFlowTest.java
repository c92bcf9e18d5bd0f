/*
 * Runs the start and sign-in screens through real activities and the cloud API server that
 * LocalServer runs. Each test begins from a fresh app started in setUp and follows the started
 * intents with AppDriver.next. Some tests check which screen comes next for a cached, missing or
 * revoked sign-in. Others check the tab fragments after a login, the server's message for a wrong
 * password, and that logout removes SignIn.json. Waits through LocalServer cover every result that
 * depends on a server answer.
 */
package pack.caltedex.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.ProfileFragment;
import com.caltedex.alaui.fragment.SportListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.fitness.listener.SettingExitDialogListener;
import app.util.UserCache;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.HomeFragment;
import pack.caltedex.fitness.fragment.SettingFragment;
import stub.server.CloudApiServer;
import testing.AppDriver;
import testing.LocalServer;

/**
 * Start and sign-in through the real activities and the cloud server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    Application app;

    @Before
    public void setUp() {
        // Each test starts from the app state AppDriver.start sets up.
        app = AppDriver.start();
    }

    @Test
    public void startWithoutCachedSignInShowsLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeActivity chooses the next screen; with no cached sign-in it must be
        // LoginActivity.
        Intent next = AppDriver.next(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(login.getString(R.string.login_title), ((TextView) login.findViewById(R.id.toolbar_title)).getText().toString());
        // The back arrow is hidden on the login screen.
        assertEquals(View.GONE, login.findViewById(R.id.toolbar_ic_back).getVisibility());
    }

    @Test
    public void demoAccountSignsInToMainWithNickname() {
        Intent intent = AppDriver.next(AppDriver.loginWith(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // openMain builds MainActivity from the intent the login started.
        MainActivity main = AppDriver.openMain(intent);
        assertEquals(CloudApiServer.DEMO_NICKNAME, MainActivity.nicknameView.getText().toString());
        assertNull(main.findViewById(R.id.toolbar));
        // Waits for Home before switching tabs, because the first fragment is shown only after the
        // server answers.
        LocalServer.await(() -> MainActivity.currentFragment instanceof HomeFragment);
        MainActivity.bottomNavigation.setSelectedItemId(R.id.sportTab);
        assertTrue(MainActivity.currentFragment instanceof SportListFragment);
        MainActivity.bottomNavigation.setSelectedItemId(R.id.deviceTab);
        // The device tab shows a ProfileFragment.
        assertTrue(MainActivity.currentFragment instanceof ProfileFragment);
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        assertTrue(MainActivity.currentFragment instanceof SettingFragment);
    }

    @Test
    public void logoutFromSettingsGoesToLoginAndWipesFiles() {
        MainActivity main = AppDriver.signedInMain();
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        ShadowLooper.idleMainLooper();
        // The listener is invoked directly with null arguments to open the exit dialog.
        new SettingExitDialogListener(MainActivity.settingFragment).onItemClick(null, null, 0);
        AlaDialog dialog = (AlaDialog) ShadowDialog.getLatestDialog();
        // Calls the callback of every button item with style 101 directly, bypassing the views; if
        // none has that style, nothing is called and the assertions below fail.
        for (AlaDialog.DialogItem item : dialog.items) {
            if (item instanceof AlaDialog.ButtonItem && ((AlaDialog.ButtonItem) item).style == 101) {
                ((AlaDialog.ButtonItem) item).callback.onClick(dialog);
            }
        }
        assertEquals(LoginActivity.class.getName(), AppDriver.next(main).getComponent().getClassName());
        // Logout must also delete the stored sign-in file.
        assertFalse(new File(app.getFilesDir(), "SignIn.json").exists());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = AppDriver.loginWith(CloudApiServer.DEMO_ACCOUNT, "wrong");
        // The error dialog only appears once the server has answered.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlaDialog);
        AlaDialog dialog = (AlaDialog) ShadowDialog.getLatestDialog();
        boolean shown = false;
        for (AlaDialog.DialogItem item : dialog.items) {
            // Passes if any dialog item's title is exactly the server's message.
            shown |= "The password is incorrect.".equals(item.title);
        }
        assertTrue(shown);
        // No activity may have been started, so the user stays on the login screen.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void cachedSignInGoesStraightToMain() {
        AppDriver.signedInMain();
        // Clears the in-memory sign-in, so WelcomeActivity has to rely on what signedInMain
        // stored.
        UserCache.signIn = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppDriver.next(welcome).getComponent().getClassName());
    }

    @Test
    public void revokedTokenLogsOutToLoginAndWipesFiles() {
        Intent intent = AppDriver.next(AppDriver.loginWith(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD));
        MainActivity main = AppDriver.openMain(intent);
        // settle lets the sign-in work finish, so SignIn.json exists before it is checked.
        AppDriver.settle();
        SignIn signIn = UserCache.loadSignIn(app);
        assertTrue(new File(app.getFilesDir(), "SignIn.json").exists());
        LocalServer.server.revokeToken(signIn.getToken());
        // A new MainActivity with the same intent now carries a token the server rejects, which
        // must send the user to login and remove the file.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(LoginActivity.class.getName(), AppDriver.next(again).getComponent().getClassName());
        assertFalse(new File(app.getFilesDir(), "SignIn.json").exists());
    }
}
