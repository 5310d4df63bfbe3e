/*
 * Dialog button handler that only clears the static AdManager.showPrompt flag; the AdManager
 * argument is not kept.
 */
package app.ads;

import android.content.DialogInterface;

/**
 * 取消评分提示
 */
public class ConsentDenyClickListener implements DialogInterface.OnClickListener {

    public ConsentDenyClickListener(AdManager host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdManager.showPrompt = false;
    }
}
