package ext.app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;

import app.util.UserCache;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.NotificationActivity;

/**
 * Builds and refreshes the foreground notification shown while a workout records in the
 * background. Tapping it opens NotificationActivity, which returns to the running workout.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "ala_fitness";
    /**
     * The same id RecordService passes to startForeground, so update replaces that notification.
     */
    public static final int NOTIFICATION_ID = 128;

    /**
     * Creates the channel on first use (API 26 and up) and returns an ongoing, silent notification.
     */
    public static Notification build(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Fitness", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NotificationActivity hands the token on to MainActivity when no workout screen is bound.
        SignIn signIn = UserCache.loadSignIn(context);
        if (signIn != null) {
            intent.putExtra("TOKEN", signIn.getToken());
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_sport_heart)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * Replaces the shown notification of the service with a new one; posts nothing while it is not
     * shown (the service out of the foreground).
     */
    public static void update(Service service, Notification notification) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == NOTIFICATION_ID) {
                manager.notify(NOTIFICATION_ID, notification);
                return;
            }
        }
    }
}
