/*
 * Runs the launch screen. On first use it shows the consent dialog; otherwise it starts crash
 * reporting and calls initData. initData completes the map library's privacy calls and setup, sets
 * an 8-second fallback, shows a non-cancelable progress dialog and queues ConfigLoadTask on a
 * single worker thread. The splash ad listener and the main-thread handler share the exit: closing
 * the ad or a fourth failure queues message 1 one second later, while message 2 is the timeout,
 * and either one opens MainActivity. onDestroy dismisses the dialog, stops the worker, leaves
 * EventBus and drops every pending message.
 */
package com.dravetix.rulernew.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.MapsInitializer;
import com.cbd.sjchizi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.dravetix.net.net.event.LoginEvent;
import com.dravetix.net.net.util.PublicUtil;
import com.dravetix.net.net.util.SharePreferenceUtils;
import com.dravetix.rulernew.MainActivity;
import com.dravetix.rulernew.MyApplication;

import app.ads.AdBannerHelper;
import app.ads.listener.AdEventListener;
import app.ui.dialog.ProtocolDialog;
import app.ui.handlers.ConfigLoadTask;
import app.ui.handlers.WelcomeCallbackImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Created lazily with a WelcomeCallbackImpl callback, and shown only while the is_first_user
     * preference is still true.
     */
    public ProtocolDialog privacyDialog;
    public ProgressDialog progressDialog;
    /**
     * A single thread, so queued config loads run one after another off the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // what 1: splash ad finished, what 2: startup timeout; both open the main screen
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 || msg.what == 2) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    public RelativeLayout adLayout;
    public TextView appNameView;
    public AdBannerHelper splashAd = new AdBannerHelper();
    /**
     * Counts failed splash loads. Failures one to three trigger a reload, and the fourth ends
     * retrying.
     */
    public int adRetryCount = 0;
    /**
     * Set once the ad appears; from then on onBackPressed ignores back presses so the ad cannot be
     * left early.
     */
    public boolean backPressBlocked = false;
    @Override
    public void onBackPressed() {
        if (!backPressBlocked) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        EventBus.getDefault().register(this);

        adLayout = findViewById(R.id.ad_layout);
        appNameView = findViewById(R.id.tvAppName);
        appNameView.setText(PublicUtil.getAppName(this));

        // Defaults to true, so a fresh install sees the dialog until UserAgreementActivity stores
        // false.
        boolean mFirstUse = (boolean) SharePreferenceUtils.get("is_first_user", true);
        if(mFirstUse) {
            if (privacyDialog == null) {
                privacyDialog = new ProtocolDialog(this);
                privacyDialog.callback = new WelcomeCallbackImpl(this);
            }
            privacyDialog.show();
        } else {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            initData();
        }
    }

    public final void initData(){
        // The privacy show and agree calls run before initialize so the map library already has
        // consent when it starts.
        MapsInitializer.updatePrivacyShow(this,true,true);
        //隐私合规接口
        MapsInitializer.updatePrivacyAgree(this, true);
        try {
            MapsInitializer.initialize(MyApplication.instance.getApplicationContext());
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }


        // Fallback: if no ad callback removes message 2 within 8000 ms, the handler opens
        // MainActivity.
        handler.sendEmptyMessageDelayed(2, 8000);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle("");
        progressDialog.setMessage("初始化数据中...");
        // Not cancelable, so the user cannot dismiss it while the config task runs.
        progressDialog.setCancelable(false);
        // Guards against calling show again if initData runs more than once on the same dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        executor.execute(new ConfigLoadTask(this));
    }

    public AdEventListener adListener = new AdEventListener() {
        @Override
        public void onAdClose() {
            if (handler != null) {
                // Removing the timeout before queuing message 1 keeps MainActivity from being
                // started twice.
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
        }

        @Override
        public void onAdFailed(String msg) {
            // Example: failures one to three give counts 1, 2 and 3 and reload into adLayout; the
            // fourth gives 4 and falls through to open the main screen after one second.
            adRetryCount += 1;
            if (adRetryCount < 4) {
                // No reload once the activity is finishing, for example after the timeout has
                // already opened MainActivity.
                if (!isFinishing()) {
                    splashAd.loadAd(WelcomeActivity.this, adLayout, null, adListener);
                }
            } else {
                if (handler != null) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }

        @Override
        public void onAdShow() {
            if (handler != null) {
                // With the timeout removed, moving on now waits for the ad's own close callback.
                handler.removeMessages(2);
            }
            backPressBlocked = true;
        }

        @Override
        public void onAdTick(long time) {

        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event){
        if(event.isSucceed()){
            // 登录成功
        } else {
            // 登录失败
            Toast.makeText(this, event.getMsg() + "。请重新打开App", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before the window goes away stops the dialog from outliving its activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // The worker thread ends once a queued config load has run.
        executor.shutdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message, so a queued 1 or 2 cannot start
            // MainActivity after destruction. Setting handler to null makes later ad callbacks
            // skip their handler calls.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
