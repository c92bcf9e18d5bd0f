/*
 * Builds the recorder's notification and takes the intent its tap would send, then opens
 * NotificationActivity with that intent after marking the recorder as not running. It checks that
 * the activity goes to MainActivity and passes on the stored token.
 */
package pack.caltedex.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.SportsCatalog;
import app.util.UserCache;
import pack.caltedex.fitness.service.RecordService;
import testing.AppDriver;

/**
 * A tap on the recorder's notification while no workout screen is bound returns to the main
 * screen of the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void notificationTapWithoutBoundWorkoutOpensMainSignedIn() {
        AppDriver.start();
        AppDriver.signedInMain();
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        // A sport is set on the service before the notification is built.
        service.sports = SportsCatalog.getInstance().findById(0);
        Notification notification = service.buildNotification();
        // The running flag is cleared after building, so the tap is handled with the recorder not
        // running.
        RecordService.isRunning = false;
        // Reads the intent wrapped in the notification's PendingIntent, which stands for the
        // user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        Intent main = AppDriver.next(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The token passed on must equal the one stored by sign-in.
        assertEquals(UserCache.loadSignIn(activity).getToken(), main.getStringExtra("TOKEN"));
    }
}
