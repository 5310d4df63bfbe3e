/*
 * Application entry point that shows a foreground ad when the app comes back to MainActivity. It
 * registers itself for every activity's lifecycle callbacks and counts started activities; only
 * the 0→1 start, when enough time has passed, schedules showAd. showAd finds the ad container,
 * shows an ad through the one lazily created AdBannerHelper, and lets adListener fade that
 * container in and out. The count, lastAdTime, adLayout and the static AdBannerHelper.isForeground
 * flag are shared between the callbacks and showAd.
 */
package com.dravetix.rulernew;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cbd.sjchizi.R;
import com.umeng.commonsdk.UMConfigure;
import com.dravetix.net.net.NetApplication;
import com.dravetix.net.net.util.PublicUtil;
import com.dravetix.net.net.util.SharePreferenceUtils;

import app.ads.AdBannerHelper;
import app.ads.dialog.AdConfigUtils;
import app.ads.listener.AdEventListener;
import app.common.core.boot.init.AppController;

public class MyApplication extends NetApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so a value of 1 right after an
     * increment means the app has just come to the foreground.
     */
    public int startedActivityCount;
    /**
     * Starts at object creation, so an ad only becomes due once more than two minutes have passed
     * since launch.
     */
    public long lastAdTime = System.currentTimeMillis();
    /**
     * Assigned in onCreate; null before that.
     */
    public static MyApplication instance;
    /**
     * Created lazily by getAdControl; read it through that method rather than directly.
     */
    public AdBannerHelper adControl;
    /**
     * Ad container cached by showAd and cleared in onActivityDestroyed when its activity goes
     * away.
     */
    public FrameLayout adLayout;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so the rest of this method, and code it calls, can reach
        // the application through the static field.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        AppController.init(this);
        // 友盟预初始化
        if ((Boolean) SharePreferenceUtils.get("is_first_user", Boolean.TRUE)) {
            // Runs only while the stored is_first_user flag is true, or unset (the default passed
            // is TRUE); key and channel are read through PublicUtil.metadata.
            UMConfigure.preInit(this, PublicUtil.metadata(this, "UMENG_APPKEY"), PublicUtil.metadata(this, "UMENG_CHANNEL"));
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // setVmPolicy replaces the process-wide VM policy with the one built from this builder.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果 API level 是大于等于 24(Android 7.0) 时
            builder.detectFileUriExposure();
        }
        // showAd checks AdConfigUtils.isAdEnabled before every display, so the configuration is
        // initialised here.
        AdConfigUtils.init(this);
    }

    /**
     * One listener, passed to every show call, that animates whichever container adLayout holds at
     * that moment.
     */
    public AdEventListener adListener = new AdEventListener() {
        @Override
        public void onAdClose() {
            if (adLayout != null) {
                Animation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(800);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Checked again because onActivityDestroyed may null adLayout during the
                        // 800 ms fade.
                        if (adLayout != null) {
                            adLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                adLayout.startAnimation(alphaAnimation);
            }
        }

        @Override
        public void onAdTick(long millisUntilFinished) {

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onAdShow() {
            if (adLayout != null) {
                // Fades in from 20% to full opacity over 800 ms.
                Animation alphaAnimation = new AlphaAnimation(0.2f, 1);
                alphaAnimation.setDuration(800);
                adLayout.startAnimation(alphaAnimation);
            }
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdFailed(String error) {
            if (adLayout != null) {
                // A failed ad hides the container at once, with no fade.
                adLayout.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivityCount++;
        // Only the 0→1 step counts: when moving inside the app the next activity starts before the
        // previous one stops (1→2→1), so nothing is scheduled.
        if (startedActivityCount == 1) {
            AdBannerHelper.isForeground = true;
            // Example: with lastAdTime at 0, a return at 90 s gives 90000 > 120000, false, so no
            // ad; at 150 s it passes and showAd runs 800 ms later.
            if (activity instanceof MainActivity && System.currentTimeMillis() - lastAdTime > 2 * 60 * 1000) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> showAd(activity), 800);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.e("MyApplication", "onActivityResumed");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.e("MyApplication", "onActivityPaused");
        // Any pause clears the flag and only the 0→1 start sets it again, so after moving between
        // activities it stays false until the app returns from the background.
        AdBannerHelper.isForeground = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.e("MyApplication", "onActivityStopped");
        startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (startedActivityCount == 0) {
            AdBannerHelper.isForeground = false;
        }
        // Releases the shared helper whenever any activity is destroyed.
        getAdControl().release();
        // The cached ad container goes with its screen.
        if (adLayout != null && activity.findViewById(R.id.ad_layout) == adLayout) {
            adLayout = null;
        }
    }


    private void showAd(Activity activity) {
        // Rechecks the flag because the activity may have paused during the 800 ms delay.
        if (AdBannerHelper.isForeground) {
            if (adLayout == null) {
                // The container is looked up from the first activity that reaches this point, and
                // reused until that activity is destroyed.
                adLayout = activity.findViewById(R.id.ad_layout);
            }
            if (adLayout != null) {
                if (AdConfigUtils.isAdEnabled()) {
                    getAdControl().show(activity, adLayout, null, adListener);
                }
            }
            // Stamped whenever the app is in the foreground, even if no container was found or ads
            // are disabled, so the next try waits another two minutes.
            lastAdTime = System.currentTimeMillis();
        }
    }

    /**
     * The field is never cleared here, so calls after release() get back that same object.
     */
    public AdBannerHelper getAdControl() {
        if (adControl == null) {
            adControl = new AdBannerHelper();
        }
        return adControl;
    }

}
