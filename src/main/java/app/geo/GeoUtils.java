/*
 * Converts GPS (WGS-84) coordinates to the shifted systems used by Chinese maps, and looks up a
 * place name. wgs84ToGcj02 builds a polynomial-and-sine offset from scaledSine, blendScaledSine
 * and productSum, and scales it to degrees with the ellipsoid constants. It then applies the
 * further BD-09 shift. reverseGeocode asks the platform Geocoder for the locality in English.
 */
package app.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import pack.caltedex.fitness.model.Gps;

public class GeoUtils {

    public static double PI = 3.14159265358979324;
    /**
     * Semi-major axis and squared eccentricity of the ellipsoid, used to turn the offsets into
     * degrees.
     */
    public static double SEMI_MAJOR_AXIS = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.00669342162296594323;

    /**
     * A point outside the box comes back with no shift at all. For example, London at 51.5, -0.12
     * has a longitude below 72.004. Inside the box, the result carries both the GCJ-02 offset and
     * the BD-09 shift.
     */
    public static Gps wgs84ToGcj02(double wgsLat, double wgsLng) {
        if (isOutOfChina(wgsLat, wgsLng)) {
            return new Gps(wgsLat, wgsLng);
        }

        Gps gps;
        boolean isOutOfChina = isOutOfChina(wgsLat, wgsLng);
        if (isOutOfChina) {
            gps = new Gps(wgsLat, wgsLng);
        } else {
            // The offset polynomials are centred on longitude 105 and latitude 35.
            double x = wgsLng - 105.0;
            double y2 = wgsLat - 35.0;
            double doubleX = x * 2.0;
            double polyLat = productSum(y2, 0.2, y2, y2 * 3.0 + (doubleX + -100.0));
            double tenthX = x * 0.1;
            double tenthXY = tenthX * y2;
            double latBase = Math.sqrt(Math.abs(x)) * 0.2 + (tenthXY + polyLat);
            double sixX = x * 6.0;
            double latSin1 = scaledSine(PI, sixX, 20.0);
            double latSum1 = blendScaledSine(PI, doubleX, 20.0, latSin1, 2.0, 3.0, latBase);
            double latSin2 = scaledSine(PI, y2, 20.0);
            double latSum2 = blendScaledSine(y2 / 3.0, PI, 40.0, latSin2, 2.0, 3.0, latSum1);
            double latSin3 = scaledSine(y2 / 12.0, PI, 160.0);
            double latTrans = (Math.sin(PI * y2 / 30.0) * 320.0 + latSin3) * 2.0 / 3.0 + latSum2;
            double lngBase = Math.sqrt(Math.abs(x)) * 0.1 + (tenthX * x + (y2 * 2.0 + (x + 300.0)) + tenthXY);
            double lngSin1 = scaledSine(sixX, PI, 20.0);
            double lngSum1 = blendScaledSine(doubleX, PI, 20.0, lngSin1, 2.0, 3.0, lngBase);
            double lngSin2 = scaledSine(PI, x, 20.0);
            double lngSum2 = blendScaledSine(x / 3.0, PI, 40.0, lngSin2, 2.0, 3.0, lngSum1);
            double lngSin3 = scaledSine(x / 12.0, PI, 150.0);
            double lngTrans = blendScaledSine(x / 30.0, PI, 300.0, lngSin3, 2.0, 3.0, lngSum2);
            // Converts the latitude to radians; magic becomes 1 - e²·sin²(lat), used below for the
            // radii of curvature.
            double radLat = wgsLat / 180 * PI;
            double magic = Math.sin(radLat);

            magic = 1 - ECCENTRICITY_SQ * magic * magic;
            double sqrtMagic = Math.sqrt(magic);

            // Divides each offset by the meridian radius, or by the parallel radius, times π/180,
            // which turns it into degrees to add to the input.
            latTrans = (latTrans * 180) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);
            lngTrans = (lngTrans * 180) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
            double lat = wgsLat + latTrans;
            double lng = wgsLng + lngTrans;
            gps = new Gps(lat, lng);
        }

        // GCJ-02 to BD-09: the point is treated as a radius and an angle, each gets a small sine
        // or cosine change, and then fixed 0.0065 and 0.006 degree shifts are added.
        double x2 = gps.lng, y = gps.lat;
        double z = Math.sqrt(x2 * x2 + y * y) + 0.00002 * Math.sin(y * PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x2) + 0.000003 * Math.cos(x2 * PI * 3000.0 / 180.0);
        double gcjLng = z * Math.cos(theta) + 0.0065;
        double gcjLat = z * Math.sin(theta) + 0.006;
        return new Gps(gcjLat, gcjLng);
    }

    /**
     * A GPS (WGS-84) fix in the BD-09 coordinates the Baidu map draws in: wgs84ToGcj02 already
     * ends with the GCJ-02 to BD-09 step.
     */
    public static Gps toBaidu(double wgsLat, double wgsLng) {
        return wgs84ToGcj02(wgsLat, wgsLng);
    }

    /**
     * c·sin(a·b), one sine term of the offset formula.
     */
    public static double scaledSine(double a, double b, double c) {
        return Math.sin(a * b) * c;
    }

    /**
     * base + (previous + c·sin(a·b))·numerator/denominator: adds one sine term pair, weighted
     * 2/3, to the running offset.
     */
    public static double blendScaledSine(double a, double b, double c, double previous,
                                         double numerator, double denominator, double base) {
        return (Math.sin(a * b) * c + previous) * numerator / denominator + base;
    }

    /**
     * a·b·c + rest, one polynomial term of the offset formula added to the rest.
     */
    public static double productSum(double a, double b, double c, double rest) {
        return a * b * c + rest;
    }

    /**
     * A box test only: any latitude or longitude outside its range counts as outside, and nothing
     * inside the box is checked further.
     */
    public static boolean isOutOfChina(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

    /**
     * Returns the locality of the first result. It returns empty when there is no result or the
     * lookup throws IOException. A null from getLocality is returned as is.
     */
    public static String reverseGeocode(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        Address address = null;
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);
            if (addressList != null && addressList.size() > 0) {
                address = addressList.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address == null ? "" : address.getLocality();
    }
}
