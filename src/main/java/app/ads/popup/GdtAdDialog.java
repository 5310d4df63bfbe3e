/*
 * Shows the exit dialog with an empty slot, into which AdManager loads a GDT banner by the "gdtmb"
 * ids. A failed load hides the slot, and closing the dialog releases the ad.
 */
package app.ads.popup;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.AdManager;

/**
 * The exit dialog with a GDT ad slot for the "gdtmb" ids, hidden when no ad comes.
 */
public class GdtAdDialog extends AdPromptDialog {
    public final LinearLayout adSlot;
    public final AdManager adManager = new AdManager();

    public GdtAdDialog(Activity activity) {
        super(activity, null);
        adSlot = new LinearLayout(activity);
        setView(adSlot);
        // One attempt only: this AdManager's fallback flag is still clear, so the banner loads
        // once and a second failure hides the slot.
        adManager.loadGdtBanner(adSlot, activity, "gdtmb");
        // Releasing on dismiss destroys the banner view however the dialog is closed.
        setOnDismissListener(dialog -> adManager.release());
    }
}
