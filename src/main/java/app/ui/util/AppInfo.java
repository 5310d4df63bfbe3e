/*
 * Keeps the application context in a static field for getAppName and offers two number formatters
 * that need no context. init must run before getAppName, or the null context throws
 * NullPointerException.
 */
package app.ui.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's label and number formats. AppController.init hands in the application context.
 */
public final class AppInfo {
    private static Context context;

    private AppInfo() {
    }

    public static void init(Context appContext) {
        // Stores the application context instead of the given one, so a passed activity is not
        // held for the life of the process.
        context = appContext.getApplicationContext();
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The value rounded half up to the given number of decimal places. */
    public static double round(Double value, int places) {
        return new BigDecimal(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** Degrees, minutes and seconds of the value's size, e.g. 39.9075 gives 39°54'27"; the caller adds the hemisphere. */
    public static String formatLatLong(double value) {
        // Rounding to whole seconds before splitting keeps the parts consistent: 0.99999 gives
        // 3599.964, rounded to 3600, and prints 1°0'0" rather than 0°59'60".
        long totalSeconds = Math.round(Math.abs(value) * 3600);
        return (totalSeconds / 3600) + "°" + (totalSeconds % 3600 / 60) + "'" + (totalSeconds % 60) + "\"";
    }
}
