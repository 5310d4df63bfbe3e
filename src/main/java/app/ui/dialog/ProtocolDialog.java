/*
 * Shows a non-cancelable first-run dialog whose text holds two tappable links, each opening
 * UserAgreementActivity with a different argument. The secondary button closes the host activity;
 * the primary one records that the first run is done, starts crash reporting and lets the activity
 * load its data. Both branches reach the host through callback, which must be a
 * WelcomeCallbackImpl set before any click.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cbd.sjchizi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.dravetix.net.net.util.SharePreferenceUtils;

import app.common.base.utils.CommonUtils;
import app.ui.handlers.WelcomeCallbackImpl;
import app.ui.util.AppInfo;

public class ProtocolDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Callback callback;

    public interface Callback {
    }

    public ProtocolDialog(Context context) {
        super(context, R.style.dialog_translation);
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Dismisses first for every click, so the dialog is gone whichever branch follows.
        dismiss();
        int id = v.getId();
        if (id == R.id.tvSecondary) {
            ((WelcomeCallbackImpl) this.callback).activity.finish();
        } else if (id == R.id.tvPrimary) {
            WelcomeCallbackImpl welcomeCallback = (WelcomeCallbackImpl) this.callback;

            // The preference is written before initialisation, so the flag is stored even if a
            // later step throws.
            SharePreferenceUtils.put("is_first_user", false);
            CrashReport.initCrashReport(welcomeCallback.activity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            welcomeCallback.activity.initData();
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_protocol);
        // Back presses and outside taps cannot close it, so the user leaves only through one of
        // the two buttons.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            double screenWidth = CommonUtils.getScreenWidth(this.context);
            // A 1080-pixel screen width gives 918 pixels.
            params.width = (int) (screenWidth * 0.85d);

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // 400dp converted to pixels
            params.height = (int) (400 * displayMetrics.density + 0.5f);
            // With density 2.75, 400 * 2.75 + 0.5 = 1100.5, cast to 1100 pixels; adding 0.5 makes
            // the cast round to nearest.
            window.setAttributes(params);
        }
        TextView tvContent = findViewById(R.id.tvContent);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The app name is spliced in near the start of the text, which is why every span offset
        // below adds its length.
        String appName = AppInfo.getAppName();
        spannable.append((CharSequence) ("\u6b22\u8fce\u60a8\u4f7f\u7528" + appName + "\uff0c\u8bf7\u60a8\u5145\u5206\u9605\u8bfb\u5e76\u7406\u89e3\n\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\uff0c\u70b9\u51fb\u540c\u610f\u6309\u94ae\u8868\u793a\u60a8\u540c\u610f\u4ee5\u4e0a\u534f\u8bae\n1\u3001\u5728\u91cf\u89d2\u5668\u3001\u6d4b\u91cf\u8ddd\u79bb\u3001\u6302\u753b\u6821\u51c6\u3001\u624b\u7535\u7b52\u529f\u80fd\u4e2d\u9700\u83b7\u53d6\u76f8\u673a\u6743\u9650\uff0c\u7528\u4e8e\u663e\u793a\u5bf9\u7167\u7269\uff1b\n2\u3001\u5730\u7406\u9762\u79ef\u3001\u7ebf\u8def\u6d4b\u91cf\u529f\u80fd\u4e2d\u9700\u83b7\u53d6\u5b9a\u4f4d\u6743\u9650\uff0c\u7528\u4e8e\u6839\u636e\u5b9e\u65f6\u4f4d\u7f6e\u6d4b\u91cf\u9762\u79ef\u548c\u8ddd\u79bb\uff1b\n3\u3001\u6211\u4eec\u4e0d\u4f1a\u4ece\u7b2c\u4e09\u65b9\u83b7\u53d6\u3001\u5171\u4eab\u6216\u5bf9\u5916\u63d0\u4f9b\u60a8\u7684\u4fe1\u606f"));
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        // Offsets count from the start of the text and shift with appName's length. With a
        // 4-character name, the links cover 20–26 and 27–33. Editing the fixed text means
        // recounting every offset here and below.
        spannable.setSpan(userAgreementSpan, appName.length() + 16, appName.length() + 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both link ranges are 6 characters long with one character between them.
        spannable.setSpan(privacyPolicySpan, appName.length() + 23, appName.length() + 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);
        // Colours the text up to appName.length() + 45 black, 0 to 49 for a 4-character name; the
        // two blue spans reuse the link ranges.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, appName.length() + 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), appName.length() + 16, appName.length() + 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), appName.length() + 23, appName.length() + 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod passes taps in the text to the ClickableSpan at that position;
        // without it the two links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the text again so the colour spans added after the first setText are shown.
        tvContent.setText(spannable);
        findViewById(R.id.tvPrimary).setOnClickListener(this);
        findViewById(R.id.tvSecondary).setOnClickListener(this);
    }
}
