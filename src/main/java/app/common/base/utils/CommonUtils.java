/*
 * Stateless static helpers for the screens. isFunctionVip gates paid tools through CacheUtils and
 * BuyVipDialog; the others read the clock, the location service and the display metrics.
 */
package app.common.base.utils;

import android.content.Context;
import android.location.LocationManager;
import android.util.TypedValue;

import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.constants.FeatureEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.dialog.BuyVipDialog;

/**
 * Small helpers shared by the screens: time stamps, GPS state and screen sizes.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The current time in the given SimpleDateFormat pattern, e.g. "yyyyMMdd". */
    public static String getCurrentTime(String pattern) {
        // Example: the pattern "yyyyMMdd" gives an eight-digit date in the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The purchase gate before a paid tool: while pay is needed and not made, it offers VIP and
     * answers true, which stops the caller; else false.
     */
    public static boolean isFunctionVip(Context context, String functionName) {
        // The check is on the RULER feature: when pay is required and that feature cannot be used,
        // the dialog is shown and true makes the caller stop.
        if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.RULER)) {
            new BuyVipDialog(context).show();
            return true;
        }
        return false;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A device without a location service reports false instead of throwing.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 15 dp at density 1.5 is 22.5, which gives 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        // The width of the current display metrics, so it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
