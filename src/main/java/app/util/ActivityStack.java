/*
 * Keeps a process-wide list of activities and an intent used to relaunch the app. restartApp
 * finishes every listed activity, clears UserCache's in-memory sign-in, profile and agency data,
 * calls FormatUtils.delete on the app files directory, and then starts restartIntent.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    public static ActivityStack instance;
    public List<Activity> activities = new ArrayList<>();

    public Intent restartIntent;

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void restartApp(Context context) {
        // Without a restart intent, nothing is finished or cleared.
        if (restartIntent == null) {
            return;
        }
        for (Activity activity : activities)
            activity.finish();
        // Nulling the cache makes loadSignIn and loadUserProfile read their files on the next call
        // instead of returning the old objects.
        UserCache.signIn = null;
        UserCache.userProfile = null;
        UserCache.thirdPartyAgencies = null;
        FormatUtils.delete(context.getFilesDir().getAbsolutePath());
        context.startActivity(restartIntent);
    }
}
