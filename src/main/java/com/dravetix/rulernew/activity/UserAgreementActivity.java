/*
 * Shows the legal text page picked by the "type" extra and, for the consent types, moves the user
 * on to the main screen. startIntent builds the intent. initView reads the type, sets up the
 * WebView with a JavaScript bridge, and picks the title, page and button visibility. In the
 * two-step flow, accepting type 4 replaces this screen with a new type 5 instance. Accepting type
 * 5 or the combined page saves consent and opens MainActivity. The activity stays registered on
 * EventBus from initView until onDestroy so it can react to LoginEvent.
 */
package com.dravetix.rulernew.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.cbd.sjchizi.R;
import com.dravetix.net.net.AppExecutors;
import com.dravetix.net.net.event.LoginEvent;
import com.dravetix.net.net.util.PublicUtil;
import com.dravetix.net.net.util.SharePreferenceUtils;
import com.dravetix.rulernew.MainActivity;

import app.ui.handlers.AgreementConstantTask;
import app.ui.handlers.UserAgreementCloseListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAgreementActivity extends BaseActivity {

    public static final int USER_AGREEMENT = 1;

    public static final int PROTOCOL = 2;

    /**
     * Only values 1 to 5 select a page. Any other value leaves the WebView empty, the buttons
     * hidden and the commit handler idle.
     */
    private int type = USER_AGREEMENT;

    public static final int USER_AGREEMENT_AND_PROTOCOL = 3;

    public static final int USER_AGREEMENT_AND_PROTOCOL_SEPARATE1 = 4;
    public static final int USER_AGREEMENT_AND_PROTOCOL_SEPARATE2 = 5;

    @Override
    public int layoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView() {

        // A missing "type" extra keeps USER_AGREEMENT, so callers choose any other page through
        // startIntent.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }

        // Paired with the unregister in onDestroy; without it login() would never receive
        // LoginEvent.
        EventBus.getDefault().register(this);

        showBack();
        setTitle("");

        AppCompatButton btReject = findViewById(R.id.btReject);
        AppCompatButton btCommit = findViewById(R.id.btCommit);
        // Both buttons start hidden so the read-only types 1 and 2 show only text; the consent
        // types 3, 4 and 5 turn them back on below.
        btReject.setVisibility(View.GONE);
        btCommit.setVisibility(View.GONE);

        btCommit.setOnClickListener(view -> {
            // Finishing this instance keeps step one out of the back stack, so pressing back on
            // the type 5 page does not return to the type 4 page.
            if (type == USER_AGREEMENT_AND_PROTOCOL_SEPARATE1) {
                finish();
                startIntent(this, USER_AGREEMENT_AND_PROTOCOL_SEPARATE2);
            } else if(type == USER_AGREEMENT_AND_PROTOCOL_SEPARATE2 || type == USER_AGREEMENT_AND_PROTOCOL){
                // The second step, or the combined page, is accepted. With this flag false,
                // WelcomeActivity skips the privacy dialog on later launches.
                SharePreferenceUtils.put("is_first_user", false);
                jump();
            }
        });
        btReject.setOnClickListener(new UserAgreementCloseListener(this));

        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Page scripts reach the app name, COMPANY_NAME and KEFU_QQ values under the name
        // DuanZiObject. Appending "" turns the KEFU_QQ metadata into a String, giving "null" when
        // it is null. The bridge is added before any loadUrl below, so the first page load already
        // sees it.
        webView.addJavascriptInterface(new AppInfoBridge(this,
                PublicUtil.getAppName(this),
                PublicUtil.metadata(this, "COMPANY_NAME"),
                PublicUtil.metadata(this, "KEFU_QQ") + ""), "DuanZiObject");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // Scripts must be enabled for the loaded pages to call the bridge methods.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if(type == USER_AGREEMENT){
            setCenterTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");

        } else if(type == PROTOCOL){

            setCenterTitle("隐私政策");
            webView.loadUrl(String.format("https://privacy.example/chizi.html?n=%s&gs=%s&qq=%s", PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ")));
        } else if(type == USER_AGREEMENT_AND_PROTOCOL){

            setCenterTitle("用户协议和隐私政策");
            webView.loadUrl("file:///android_asset/user_agreement_and_privacy_policy.html");
            btCommit.setVisibility(View.VISIBLE);
            btReject.setVisibility(View.VISIBLE);
        } else if (type == USER_AGREEMENT_AND_PROTOCOL_SEPARATE1){
            setCenterTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
            btCommit.setVisibility(View.VISIBLE);
            btReject.setVisibility(View.VISIBLE);
        } else if(type == USER_AGREEMENT_AND_PROTOCOL_SEPARATE2){
            setCenterTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
            btCommit.setVisibility(View.VISIBLE);
            btReject.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shared entry point, also used for step two; the passed value becomes the "type" extra that
     * initView reads.
     */
    public static void startIntent(Context context, int type){
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static class AppInfoBridge {

        public String appName;
        public String companyName;
        public String kefuQq;

        public AppInfoBridge(Context context, String appName, String companyName, String qq) {
            this.appName = appName;
            this.companyName = companyName;
            this.kefuQq = qq;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }

        @JavascriptInterface
        public String getKeFuQQ() {
            return kefuQq;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event){
        // Delivered on the main thread, so startActivity and the Toast run on the UI thread. On
        // failure the screen stays open and only a message is shown.
        if(event.isSucceed()){
            // 登录成功
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // 登录失败
            Toast.makeText(this, event.getMsg() + "。请重新打开App", Toast.LENGTH_SHORT).show();
        }
    }

    private void autoLogin() {
        AppExecutors.runNetworkIO(AgreementConstantTask.INSTANCE);
    }

    /**
     * Finishing after starting MainActivity keeps this screen out of the back stack.
     */
    private void jump() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        destroyProgress();
        // Balances the register in initView, so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
