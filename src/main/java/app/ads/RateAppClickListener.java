/*
 * Handles the rate button. It records the rating in a static AdManager flag and in the "userinfo"
 * preferences, opens the app's store details page through a market URI, and then hides the prompt.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * 去评分并跳转到应用商店
 */
public class RateAppClickListener implements DialogInterface.OnClickListener {
    public final AdManager host;
    public final Activity activity;

    public RateAppClickListener(AdManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 记录已评分
        AdManager.hasRated = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ISGiveHaoping", true);
        // apply() saves the flag in the background, so the click is not blocked while the value is
        // persisted.
        editor.apply();
        // 打开应用商店详情页
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // This throws when no app on the device handles market URIs. A toast is shown instead,
            // and the rating flags above stay set.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
        }
        // Cleared last, on both the success and the failure path.
        AdManager.showPrompt = false;
    }
}
