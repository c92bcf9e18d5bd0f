/*
 * Keeps one static list of activities, created empty at class load.
 */
package app.device;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityRegistry {

    public static ArrayList<Activity> activities;

    static {
        ActivityRegistry.activities = new ArrayList<>();
    }

}
