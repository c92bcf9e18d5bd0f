/*
 * Calls FormatUtils.sendRequest against a local server that is started before each test, then
 * waits for a callback flag before checking the result. The test signs in with the demo account
 * and marks that token expired on the server. It then sends a profile request with the token and
 * expects success, plus a different token written into the same request object.
 */
package app.net.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ApiClient;
import app.util.FormatUtils;
import stub.server.CloudApiServer;
import testing.LocalServer;

/**
 * The app's network code (FormatUtils.sendRequest, ApiClient, ApiObserver) against the server
 * stand-in: an expired token is refreshed and the call replayed (the other routes are covered by
 * the screens' tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRoutesTest {
    Context context;

    /** What one call ended with. */
    static class Outcome implements ApiCallback {
        /**
         * Each callback stores its result and sets done, which send polls.
         */
        BaseResponse success, failure;
        boolean logout, done;
        Throwable error;

        public void onRequest(BaseRequest request) {
        }

        public void onSuccess(BaseResponse response) {
            success = response;
            done = true;
        }

        public void onFailure2(BaseResponse response) {
            failure = response;
            done = true;
        }

        public void onLogout() {
            logout = true;
            done = true;
        }

        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }

    /**
     * Blocks in LocalServer.await until a callback sets done. An error fails the test at once,
     * while failure and logout are left for the caller to check.
     */
    Outcome send(int apiCode, BaseRequest request) {
        Outcome outcome = new Outcome();
        FormatUtils.sendRequest(context, ApiClient.getService(), apiCode, request, outcome);
        LocalServer.await(() -> outcome.done);
        assertNull(outcome.error);
        return outcome;
    }

    String signIn(String account, String password) {
        SignInRequest request = new SignInRequest();
        request.setAccount(account);
        request.setPassword(password);
        Outcome outcome = send(21003, request);
        // Null when the sign-in did not succeed. On success the response is expected to be a
        // SignInResponse.
        return outcome.success == null ? null : ((SignInResponse) outcome.success).getSignIn().getToken();
    }

    @Before
    public void setUp() {
        // The server is started before each test, so every call in it has an endpoint.
        LocalServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallReplayed() {
        String token = signIn(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD);
        LocalServer.server.expireToken(token);
        GetUserProfileRequest get = new GetUserProfileRequest();
        get.setToken(token);
        Outcome outcome = send(21010, get);
        assertNotNull(outcome.success);
        // The token in the request changed, which shows the refresh wrote the new token into the
        // same request object before the replay.
        assertTrue(!token.equals(get.getToken()));
    }
}
