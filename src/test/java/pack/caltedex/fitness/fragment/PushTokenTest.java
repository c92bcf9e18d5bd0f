package pack.caltedex.fitness.fragment;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pack.caltedex.fitness.activity.MainActivity;
import stub.server.CloudApiServer;
import testing.AppDriver;
import testing.LocalServer;

/**
 * The Home tab asks Firebase for the push token; with no Firebase set up in this process the
 * failure goes to the server as a device log (7009) and the tab stays up.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void missingFirebaseIsLoggedToServerAndHomeStays() {
        int before = LocalServer.server.deviceLogs(CloudApiServer.DEMO_ACCOUNT).size();
        MainActivity main = AppDriver.signedInMain();
        LocalServer.await(() -> MainActivity.currentFragment instanceof HomeFragment);
        LocalServer.await(() -> LocalServer.server.deviceLogs(CloudApiServer.DEMO_ACCOUNT).size() > before);
        String log = LocalServer.server.deviceLogs(CloudApiServer.DEMO_ACCOUNT).get(before);
        assertTrue(log, log.contains("FirebaseInstanceId error"));
        assertTrue(MainActivity.currentFragment.isResumed());
        assertTrue(!main.isFinishing());
    }
}
