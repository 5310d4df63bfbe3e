/*
 * Each getter reads its own key and parses the stored text, so one coordinate can come from
 * storage while the other falls back to its fixed value.
 */
package app.util;

import com.dravetix.net.net.util.SharePreferenceUtils;

/**
 * The last place the map screens saved ("latitude"/"longitude"), or a fixed default place.
 */
public class DefaultLocation {
    public static final double DEFAULT_LATITUDE = 39.908823;
    public static final double DEFAULT_LONGITUDE = 116.397470;

    public double getLatitude() {
        return read("latitude", DEFAULT_LATITUDE);
    }

    public double getLongitude() {
        return read("longitude", DEFAULT_LONGITUDE);
    }

    private static double read(String key, double fallback) {
        try {
            // Any stored text that Double.parseDouble rejects returns the fallback instead of
            // throwing.
            return Double.parseDouble(String.valueOf(SharePreferenceUtils.get(key, "")));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
