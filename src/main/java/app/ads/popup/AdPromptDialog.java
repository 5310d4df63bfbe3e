/*
 * Builds the exit dialog in its constructor. With a self ad, a tappable text view carries the ad's
 * name and description, and a tap on it opens a second dialog whose download button hands the ad
 * to DownloadClickListener.
 */
package app.ads.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yingyongduoduo.ad.bean.ADBean;

import app.ads.dialog.AdConfigUtils;
import app.ads.dialog.DownloadClickListener;
import app.ads.dialog.EmptyClickListener;

/**
 * The exit dialog: exit finishes the activity, cancel stays. It may carry one self ad; tapping the
 * ad asks whether to download it.
 */
public class AdPromptDialog extends AlertDialog {
    public final Activity activity;
    public final ADBean ad;

    /** With the first self ad of the config, if it has one. */
    public AdPromptDialog(Activity activity) {
        // Only the first ad of the cached list is offered; an empty list gives the plain dialog.
        this(activity, AdConfigUtils.selfAds.isEmpty() ? null : AdConfigUtils.selfAds.get(0));
    }

    /** With the given ad; null gives the dialog without an ad. */
    public AdPromptDialog(Activity activity, ADBean ad) {
        super(activity);
        this.activity = activity;
        this.ad = ad;
        setTitle("退出");
        setMessage("确定要退出吗？");
        // Exit finishes the activity that was passed in, not only the dialog.
        setButton(BUTTON_POSITIVE, "退出", (DialogInterface dialog, int which) -> activity.finish());
        setButton(BUTTON_NEGATIVE, "取消", new EmptyClickListener());
        if (ad != null) {
            TextView adView = new TextView(activity);
            // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            adView.setPadding(padding, padding, padding, padding);
            adView.setText(ad.getAd_name() + "\n" + ad.getAd_description());
            adView.setOnClickListener(v -> new AlertDialog.Builder(activity)
                    .setMessage("下载 " + ad.getAd_name() + "？")
                    .setPositiveButton("下载", new DownloadClickListener(activity, ad))
                    .setNegativeButton("取消", new EmptyClickListener())
                    .show());
            // The view is set only when an ad is present, so subclasses that pass null may set
            // their own view.
            setView(adView);
        }
    }
}
