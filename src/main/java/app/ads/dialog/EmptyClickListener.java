/*
 * Dialog button handler whose click does nothing, for buttons that need a listener but no action.
 */
package app.ads.dialog;

import android.content.DialogInterface;

public class EmptyClickListener implements DialogInterface.OnClickListener {

    public EmptyClickListener() {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //空操作
    }
}
