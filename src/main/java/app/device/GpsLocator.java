/*
 * Wraps the system LocationManager as an app-wide singleton. Its single LocationListener passes
 * each location fix to the optional callback and only logs provider changes. stop acts only while
 * started is true, and it removes that same listener instance from the manager.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.util.AlaLog;

public class GpsLocator {

    public static GpsLocator instance;
    public LocationCallback callback;
    public Context context;
    public final LocationListener listener;
    public LocationManager locationManager;
    public boolean started;

    public GpsLocator(Context context) {
        started = false;
        this.listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Fixes that arrive while no callback is set are dropped.
                if (callback != null) {
                    callback.onLocation(location);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                AlaLog.logWarn("Gps: onProviderDisabled: " + provider);
            }

            @Override
            public void onProviderEnabled(String provider) {
                AlaLog.logWarn("Gps: onProviderEnabled: " + provider);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                AlaLog.logWarn("Gps: onStatusChanged: " + provider);
            }
        };
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first caller's context is kept for the instance's lifetime; contexts passed by later
     * calls are ignored.
     */
    public static GpsLocator getInstance(Context context) {
        if (instance == null) {
            instance = new GpsLocator(context);
        }
        return instance;
    }

    public void stop() {
        if (started) {
            // On API 23 and later, when neither fine nor coarse location is granted, stop returns
            // without removing updates and started stays true.
            if (Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (this.locationManager != null) {
                this.locationManager.removeUpdates(this.listener);
                AlaLog.logDebug("GPS 停止定位");
            }

            // Cleared even when locationManager is null, so a later stop does nothing.
            this.started = false;
        }
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }
}
