package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data.UploadResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2109_delete_data.DeleteDataRequest;
import com.caltedex.alalib.bean.user_1000.v1.api_1001_register.RegisterRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import app.network.ApiClient;
import app.util.FormatUtils;
import stub.server.CloudApiServer;
import testing.LocalServer;

/**
 * The app's network code (FormatUtils.sendRequest, ApiClient, ApiObserver) against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRoutesTest {
    Context context;

    /** What one call ended with. */
    static class Outcome implements ApiCallback {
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
        return outcome.success == null ? null : ((SignInResponse) outcome.success).getSignIn().getToken();
    }

    @Before
    public void setUp() {
        LocalServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signInWithDemoAccountAndWithWrongPassword() {
        assertNotNull(signIn(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD));
        SignInRequest wrong = new SignInRequest();
        wrong.setAccount(CloudApiServer.DEMO_ACCOUNT);
        wrong.setPassword("wrong");
        Outcome outcome = send(21003, wrong);
        assertNull(outcome.success);
        assertEquals("The password is incorrect.", outcome.failure.getApiReturnMsg());
    }

    @Test
    public void registeredAccountSavesProfileThenReadsItBack() {
        assertNotNull(send(1001, new RegisterRequest("runner@example.com", "secret12")).success);
        String token = signIn("runner@example.com", "secret12");
        GetUserProfileRequest get = new GetUserProfileRequest();
        get.setToken(token);
        UserProfile profile = ((GetUserProfileResponse) send(21010, get).success).getUserProfile();
        profile.setNickname("Runner");
        EditUserProfileRequest edit = new EditUserProfileRequest();
        edit.setToken(token);
        edit.setUserProfile(profile);
        assertNotNull(send(21011, edit).success);
        assertEquals("Runner", ((GetUserProfileResponse) send(21010, get).success).getUserProfile().getNickname());
    }

    @Test
    public void activityUploadedListedAndDeleted() throws Exception {
        String token = signIn(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD);
        File file = new File(context.getFilesDir(), "run.at");
        FormatUtils.writeFile(file, "{\"fileInfo\":{\"name\":\"Morning run\"},"
                + "\"activityInfoLayer\":{\"type\":\"0\",\"startTime\":\"2026-12-01T07:00:00+08:00\",\"totalTime\":\"1800\"}}", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome upload = new Outcome();
        FormatUtils.uploadFile(activity, ApiClient.baseUrl, token, 1, file, upload);
        LocalServer.await(() -> upload.done);
        String fileId = ((UploadResponse) upload.success).getInfo().getFileId();

        GetSportListRequest list = new GetSportListRequest();
        list.setToken(token);
        list.page = 0;
        list.pageCounts = 10;
        GetSportListResponse listed = (GetSportListResponse) send(2102, list).success;
        assertEquals(fileId, listed.getSportListInfoList().get(0).getFileInfo().getFileId());

        DeleteDataRequest delete = new DeleteDataRequest();
        delete.setToken(token);
        delete.setFileId(Collections.singletonList(fileId));
        assertNotNull(send(2109, delete).success);
        assertEquals(0, ((GetSportListResponse) send(2102, list).success).getTotalCounts());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallReplayed() {
        String token = signIn(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD);
        LocalServer.server.expireToken(token);
        GetUserProfileRequest get = new GetUserProfileRequest();
        get.setToken(token);
        Outcome outcome = send(21010, get);
        assertNotNull(outcome.success);
        assertTrue(!token.equals(get.getToken()));
    }

    @Test
    public void revokedTokenLogsOut() {
        String token = signIn(CloudApiServer.DEMO_ACCOUNT, CloudApiServer.DEMO_PASSWORD);
        LocalServer.server.revokeToken(token);
        GetUserProfileRequest get = new GetUserProfileRequest();
        get.setToken(token);
        assertTrue(send(21010, get).logout);
    }
}
