/*
 * Reads configBean.updatemsg when constructed, so a loaded config with an update message must
 * exist before this dialog is built. Its update button opens the message's address in whatever app
 * handles it.
 */
package app.ads.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yingyongduoduo.ad.bean.ConfigBean;

import app.ads.dialog.AdConfigUtils;
import app.ads.dialog.EmptyClickListener;

/**
 * Offers the update the config's updatemsg describes: update opens its address, later closes.
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(Activity activity) {
        super(activity);
        ConfigBean.UpdateMsg update = AdConfigUtils.configBean.updatemsg;
        setTitle("发现新版本");
        // An empty message falls back to a default text, so the dialog never shows blank.
        setMessage(TextUtils.isEmpty(update.msg) ? "有新版本可以更新" : update.msg);
        setButton(BUTTON_POSITIVE, "更新", (dialog, which) -> {
            try {
                // With no app able to open the address, the exception is caught and printed
                // instead of crashing the dialog.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        setButton(BUTTON_NEGATIVE, "以后再说", new EmptyClickListener());
    }
}
