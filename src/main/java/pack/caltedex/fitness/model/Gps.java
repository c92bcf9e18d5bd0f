/*
 * Stores a latitude/longitude pair in degrees and checks that coordinates fall inside the valid
 * ranges, whether they come from raw values, an android Location or the instance itself.
 */
package pack.caltedex.fitness.model;

import android.location.Location;

import androidx.annotation.NonNull;

public class Gps {
    public static final int ERROR = 100;
    public double lat;
    public double lng;

    public Gps(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Gps(@NonNull Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
    }

    /**
     * Bounds are inclusive: (90, -180) passes and (90.5, 0) fails. NaN fails because every
     * comparison with it is false.
     */
    public static boolean isCorrect(double lat, double lng) {
        return lat <= 90 && lat >= -90 && lng <= 180 && lng >= -180;
    }

    public static boolean isCorrect(Location location) {
        if (location == null) return false;
        return isCorrect(location.getLatitude(), location.getLongitude());
    }

    public boolean isCorrect() {
        return isCorrect(lat, lng);
    }

    @NonNull
    @Override
    public String toString() {
        // Formats as "(lat, lng)", e.g. (1.5, -2.0).
        return new StringBuilder("(")
                .append(lat)
                .append(", ")
                .append(lng)
                .append(")")
                .toString();

    }

}
