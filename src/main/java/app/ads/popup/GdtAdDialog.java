package app.ads.popup;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.AdManager;

/**
 * The exit dialog with a GDT ad slot, hidden when no ad comes.
 */
public class GdtAdDialog extends AdPromptDialog {
    public final LinearLayout adSlot;
    public final AdManager adManager = new AdManager();

    public GdtAdDialog(Activity activity) {
        super(activity, null);
        adSlot = new LinearLayout(activity);
        setView(adSlot);
        adManager.loadFallbackBanner(adSlot, activity);
        setOnDismissListener(dialog -> adManager.release());
    }
}
