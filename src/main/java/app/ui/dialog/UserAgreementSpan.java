/*
 * Clickable text span that, when tapped, opens UserAgreementActivity with 1 through the owning
 * ProtocolDialog's context; it marks the first link in that dialog's text.
 */
package app.ui.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dravetix.rulernew.activity.UserAgreementActivity;

public class UserAgreementSpan extends ClickableSpan {
    public final ProtocolDialog dialog;

    public UserAgreementSpan(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        UserAgreementActivity.startIntent(this.dialog.context, 1);
    }
}
