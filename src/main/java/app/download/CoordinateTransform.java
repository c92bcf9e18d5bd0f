/*
 * Shifts a latitude/longitude pair lying inside a fixed box by a polynomial-and-sine offset scaled
 * to degrees, then by a second polar shift with constant offsets. Points outside the box come back
 * unchanged. Separate helpers turn a distance into a map zoom level and measure great-circle
 * distance. All members are static and share the three public constants.
 */
package app.download;

import app.geo.GeoUtils;
import app.util.Point2;

public class CoordinateTransform {

    public static double PI = Math.PI;
    /**
     * Semi-major axis in metres. With ECCENTRICITY_SQUARED it sets the curvature radii that turn
     * the offsets into degrees.
     */
    public static double EARTH_RADIUS = 6378245.0;
    public static double ECCENTRICITY_SQUARED = 0.00669342162296594323;


    public static Point2 toGcjLatLng(double lat, double lng) {
        if (isOutsideChina(lat, lng)) {
            return new Point2(lat, lng);
        }
        Point2 point1;
        if (isOutsideChina(lat, lng)) {
            point1 = new Point2(lat, lng);
        } else {
            // offsets are computed relative to the reference point (lng 105, lat 35)
            double dx = lng - 105.0;
            double dy = lat - 35.0;
            double dx2 = dx * 2.0;
            double latPoly = GeoUtils.productSum(dy, 0.2, dy, dy * 3.0 + (dx2 + -100.0));
            double dx01 = dx * 0.1;
            double dxy01 = dx01 * dy;
            double latBase = Math.sqrt(Math.abs(dx)) * 0.2 + (dxy01 + latPoly);
            double dx6 = dx * 6.0;
            double latSin6x = GeoUtils.scaledSine(PI, dx6, 20.0);
            double latStep1 = GeoUtils.blendScaledSine(PI, dx2, 20.0, latSin6x, 2.0, 3.0, latBase);
            double latSinY = GeoUtils.scaledSine(PI, dy, 20.0);
            double latStep2 = GeoUtils.blendScaledSine(dy / 3.0, PI, 40.0, latSinY, 2.0, 3.0, latStep1);
            double latSinY12 = GeoUtils.scaledSine(dy / 12.0, PI, 160.0);
            double dLat = (Math.sin(PI * dy / 30.0) * 320.0 + latSinY12) * 2.0 / 3.0 + latStep2;
            double lngBase = Math.sqrt(Math.abs(dx)) * 0.1 + (dx01 * dx + (dy * 2.0 + (dx + 300.0)) + dxy01);
            double lngSin6x = GeoUtils.scaledSine(dx6, PI, 20.0);
            double lngStep1 = GeoUtils.blendScaledSine(dx2, PI, 20.0, lngSin6x, 2.0, 3.0, lngBase);
            double lngSinX = GeoUtils.scaledSine(PI, dx, 20.0);
            double lngStep2 = GeoUtils.blendScaledSine(dx / 3.0, PI, 40.0, lngSinX, 2.0, 3.0, lngStep1);
            double lngSinX12 = GeoUtils.scaledSine(dx / 12.0, PI, 150.0);
            double dLng = GeoUtils.blendScaledSine(dx / 30.0, PI, 300.0, lngSinX12, 2.0, 3.0, lngStep2);

            // magic is 1 - e²·sin²(lat). dLat is divided by metres per degree along the meridian,
            // a(1-e²)/magic^1.5·π/180, and dLng by metres per degree along the parallel,
            // a·cos(lat)/sqrt(magic)·π/180.
            double radLat = lat / 180.0 * PI;
            double magic = Math.sin(radLat);
            magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
            double sqrtMagic = Math.sqrt(magic);

            dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
            dLng = (dLng * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
            point1 = new Point2(lat + dLat, lng + dLng);
        }


        // In the second shift the pair is treated as a plane vector whose length and angle get
        // small sine and cosine nudges, then 0.006 is added to latitude and 0.0065 to longitude.
        double x = point1.x, y = point1.y;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(x * PI * 3000.0 / 180.0);
        double theta = Math.atan2(x, y) + 0.000003 * Math.cos(y * PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta) + 0.0065;
        double gg_lat = z * Math.sin(theta) + 0.006;
        return new Point2(gg_lat, gg_lng);
    }


    /**
     * The zoom is 14.5 minus log2(m/1000), so 1000 m gives 14.5 and 4000 m gives 12.5. An m of 0
     * gives positive infinity and a negative m gives NaN.
     */
    public static float zoomForDistance1km(double m) {
        try {
            return (float) (14.5 - Math.log(m / (double) (1000)) / Math.log(2));
        } catch (Exception e) {
            return 13;
        }
    }

    /**
     * The zoom is 15.5 minus log2(m/500), so 500 m gives 15.5 and any m gives the same value as
     * zoomForDistance1km.
     */
    public static float zoomForDistance500m(double m) {
        try {
            return (float) (15.5 - Math.log(m / (double) (500)) / Math.log(2));
        } catch (Exception e) {
            return 13;
        }
    }

    /**
     * Haversine distance on a sphere of radius 6378137 m; two points one degree of latitude apart
     * give about 111319 m.
     */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double earthR = 6378137.0D;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2.0D) * Math.sin(dLat / 2.0D) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2.0D) * Math.sin(dLng / 2.0D);
        double c = 2.0D * Math.atan2(Math.sqrt(a), Math.sqrt(1.0D - a));
        return earthR * c;
    }


    /**
     * The bounds are inclusive, so lng 72.004 still counts as inside.
     */
    public static boolean isOutsideChina(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return true;
        } else {
            return false;
        }

    }
}
