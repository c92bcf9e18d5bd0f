package testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.network.ApiClient;
import app.util.UserCache;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.LoginActivity;
import pack.caltedex.fitness.activity.MainActivity;
import stub.server.CloudApiServer;

/**
 * Drives the app as a user would: the server stand-in running, permissions allowed, sign-in
 * through the login screen, the main screen opened with the token it hands on.
 */
public class AppDriver {

    /** Starts the server stand-in, allows the permissions and clears the cached sign-in. */
    public static Application start() {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserCache.signIn = null;
        UserCache.userProfile = null;
        MainActivity.sessionActive = false;
        return app;
    }

    /**
     * Lets the requests still running (an earlier test's too: the client and the server outlive a
     * test) answer now, so their callbacks do not land in the cache later; before start() it
     * keeps an earlier test's answers out of this one.
     */
    public static void settle() {
        LocalServer.start(); // the app's addresses are read once, with the client class
        if (ApiClient.instance == null) {
            return;
        }
        okhttp3.Dispatcher calls = ApiClient.instance.okHttpClient.dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // The answers' callbacks may send further requests (a tab built once the profile is in).
        do {
            try {
                do {
                    Thread.sleep(20);
                } while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            } catch (RuntimeException e) {
                // a callback of an earlier test's screen; the rest still run
            }
        } while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end);
    }

    /** The next activity that a started one opens, once the server has answered. */
    public static Intent next(Activity activity) {
        Intent[] found = new Intent[1];
        LocalServer.await(() -> (found[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The login screen with the account and password typed and "Sign in" tapped. */
    public static LoginActivity loginWith(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        return login;
    }

    /** The main screen opened with the intent the login screen started, its profile loaded. */
    public static MainActivity openMain(Intent intent) {
        UserCache.userProfile = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LocalServer.await(() -> UserCache.userProfile != null);
        return main;
    }

    /** The demo user signed in, on the main screen. */
    public static MainActivity signedInMain() {
        return openMain(next(loginWith(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD)));
    }

    /**
     * A new account (name plus a unique number @example.com) made with the login screen's "new
     * user", on the main screen; tests that change a profile use one and leave the demo's alone.
     */
    public static MainActivity newUserMain(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(name + System.nanoTime() + "@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret12");
        login.findViewById(R.id.login_new_user).performClick();
        return openMain(next(login));
    }
}
