// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Geodesic measures on a sphere of the earth's mean radius. */
public final class AMapUtils {
    static final double EARTH_RADIUS = 6371008.8;

    private AMapUtils() {
    }

    /** The great-circle distance in metres (haversine). */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** The area in square metres of the spherical polygon through the points. */
    public static float calculateArea(List<LatLng> points) {
        int n = points.size();
        if (n < 3) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get((i + 1) % n);
            sum += Math.toRadians(p2.longitude - p1.longitude)
                    * (2 + Math.sin(Math.toRadians(p1.latitude)) + Math.sin(Math.toRadians(p2.latitude)));
        }
        return (float) Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2);
    }
}
