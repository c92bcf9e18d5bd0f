/*
 * Receives Firebase Cloud Messaging callbacks and only logs them after calling the base class.
 * Deleted-message and new-token events are logged at warning level, and incoming messages at error
 * level. No message content, data or token is stored or passed on.
 */
package pack.caltedex.fitness.application;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FireBaseNotification extends FirebaseMessagingService {
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.w("FireBaseNotification", "FireBaseNotification onDeletedMessages ");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.e("FireBaseNotification", "FireBaseNotification onMessageReceived ");
        super.onMessageReceived(remoteMessage);
        // Only messages with a notification payload have a title and body, so data-only messages
        // skip this block.
        if (remoteMessage.getNotification() != null) {
            Log.e("FireBaseNotification", "FireBaseNotification title "+remoteMessage.getNotification().getTitle());
            Log.e("FireBaseNotification", "FireBaseNotification body "+remoteMessage.getNotification().getBody());
        }
        // The data map is logged as a whole, but only when it holds at least one key.
        if (remoteMessage.getData().size() > 0) {
            Log.e("FireBaseNotification", "FireBaseNotification Data "+remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // Only the arrival of the token is logged, not its value.
        Log.w("FireBaseNotification", "FireBaseNotification token received");
    }
}
