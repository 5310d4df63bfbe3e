/*
 * Chooses and loads ads by the type strings in the remote config, so AdConfigUtils must have
 * loaded a config first; with none, every path hides or skips. A banner or full-screen request
 * either goes straight to GDT or starts on the TTAdSdk, whose listener is handed this manager so
 * it can call the GDT fallback; the per-request flags allow that fallback only once. Splash ads
 * are wrapped so that the container's visibility and the static showing flags follow the ad's
 * events. The same instance also raises the rating dialog after the exit dialog.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.splash.SplashAD;

import app.ads.dialog.AdConfigUtils;
import app.ads.listener.AdEventListener;
import app.ads.listener.SplashEventListener;

/**
 * Loads the ads the config names: a Pangle ("csj") banner that falls back once to a GDT banner,
 * a Pangle full-screen video that falls back once to a GDT interstitial, a GDT ("gdt") banner or
 * interstitial alone, and a Pangle or GDT splash. Also hosts the rate-the-app prompt.
 */
public class AdManager {
    /** At least this long between two interstitials. */
    public static final long INTERSTITIAL_INTERVAL_MILLIS = 60 * 1000;
    /**
     * These strings are compared with the config's ad type fields and used as keys into its id
     * map, so they must match the server's values exactly.
     */
    public static final String CSJ = "csj";
    public static final String GDT = "gdt";

    /** When a splash or foreground ad last showed. */
    public static long lastShowTime;
    /** When an interstitial was last asked for; 0 lets the next one load at once. */
    public static long lastAdTime;
    public static boolean showPrompt = true;
    public static boolean hasRated;

    public TTNativeExpressAd expressAd;
    public UnifiedInterstitialAD interstitialAd;
    public UnifiedBannerView bannerView;
    public SplashEventListener splashListener;
    /**
     * Both flags are reset at the start of each request, and set once a GDT attempt starts, which
     * makes each chain stop after one fallback.
     */
    private boolean bannerFallbackTried;
    private boolean interstitialFallbackTried;

    public static void initSdk(Context context) {
        TTAdSdk.init(context, AdConfigUtils.appId(CSJ), new SdkInitCallback());
    }

    /** A banner in the container: Pangle first, then one GDT try, or GDT alone; hidden when they fail. */
    public void showBanner(LinearLayout container, Activity activity) {
        if (container == null) {
            return;
        }
        // A disabled or missing config gives an empty type, and the check below then hides the
        // container.
        String type = AdConfigUtils.isAdEnabled() ? AdConfigUtils.configBean.ad_banner_type : "";
        if (!AdConfigUtils.showBanner || !(CSJ.equals(type) || GDT.equals(type))) {
            container.setVisibility(View.GONE);
            return;
        }
        // Cleared here so that a new request may fall back again even if an earlier chain already
        // used its GDT attempt.
        bannerFallbackTried = false;
        container.setVisibility(View.VISIBLE);
        if (GDT.equals(type)) {
            loadFallbackBanner(container, activity);
            return;
        }
        // NativeExpressBannerListener is given this manager, the container and the activity, so it
        // can call back into loadFallbackBanner.
        TTAdSdk.createAdNative(activity).loadBannerExpressAd(AdConfigUtils.positionId(CSJ),
                new NativeExpressBannerListener(this, container, activity));
    }

    /** The GDT banner after a failed one; a second failure ends the chain and hides the container. */
    public void loadFallbackBanner(LinearLayout container, Activity activity) {
        loadGdtBanner(container, activity, GDT);
    }

    /** A GDT banner with the ids of adType, tried once; a failure after it hides the container. */
    public void loadGdtBanner(LinearLayout container, Activity activity, String adType) {
        // A second call in the same chain, or a finishing activity, ends the chain by hiding the
        // slot instead of loading.
        if (bannerFallbackTried || activity.isFinishing()) {
            container.setVisibility(View.GONE);
            return;
        }
        bannerFallbackTried = true;
        // Destroys the previous banner view before the new one replaces it in bannerView.
        releaseBanner();
        bannerView = new UnifiedBannerView(activity, AdConfigUtils.positionId(adType),
                new BannerAdListener(this, container, activity));
        // The view is added before loadAD so the ad has its place in the container as soon as it
        // arrives.
        container.addView(bannerView);
        bannerView.loadAD();
    }

    /**
     * A full-screen ad, Pangle then GDT or GDT alone, spaced by INTERSTITIAL_INTERVAL_MILLIS unless
     * ignoreInterval.
     */
    public void load(Activity activity, boolean ignoreInterval) {
        long now = System.currentTimeMillis();
        String type = AdConfigUtils.isAdEnabled() ? AdConfigUtils.configBean.ad_interstitial_type : "";
        // Example: with lastAdTime 100000 and now 150000 the gap is 50000, under 60000, so nothing
        // loads; at now 160000 the gap is exactly 60000 and the request goes ahead.
        if (!(CSJ.equals(type) || GDT.equals(type))
                || (!ignoreInterval && now - lastAdTime < INTERSTITIAL_INTERVAL_MILLIS)) {
            return;
        }
        // Stamped before loading, so a request that later fails still counts towards the interval.
        lastAdTime = now;
        interstitialFallbackTried = false;
        if (GDT.equals(type)) {
            loadFallbackInterstitial(activity);
            return;
        }
        TTAdSdk.createAdNative(activity).loadFullScreenVideoAd(AdConfigUtils.positionId(CSJ),
                new FullScreenVideoListener(this, activity));
    }

    public void loadFallbackInterstitial(Activity activity) {
        if (interstitialFallbackTried) {
            return;
        }
        interstitialFallbackTried = true;
        // An earlier interstitial is destroyed before the field is replaced by the new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new UnifiedInterstitialAD(activity, AdConfigUtils.positionId(GDT),
                new InterstitialAdListener(this, activity));
        interstitialAd.loadAD();
    }

    /**
     * A splash ad of the configured type in the container, which shows while the ad does and is
     * hidden when it fails or closes.
     */
    public void showSplashAd(Activity activity, ViewGroup container, View skipView, AdEventListener listener) {
        // Every splash event passes through this wrapper first, which keeps the container,
        // lastShowTime and the showing flag in step with the ad before the caller's listener hears
        // of it.
        AdEventListener events = new ContainerAdEvents(container, listener);
        splashListener = new SplashAdAdapter(this, events);
        String type = AdConfigUtils.configBean == null ? "" : AdConfigUtils.configBean.ad_splash_type;
        if (CSJ.equals(type)) {
            // Both SDKs are given 3500 ms to fetch the splash before it counts as failed.
            TTAdSdk.createAdNative(activity).loadSplashAd(AdConfigUtils.positionId(CSJ),
                    new CsjSplashListener(this, events, container, activity), 3500);
        } else if (GDT.equals(type)) {
            new SplashAD(activity, AdConfigUtils.positionId(GDT), new TencentSplashListener(this, events), 3500)
                    .fetchAndShowIn(container);
        } else {
            // With no usable type the caller still receives a failure, and the container is
            // hidden, so its flow can move on.
            events.onAdFailed("no splash ad configured");
        }
    }

    /** After the exit dialog: asks once for a rating, unless the user rated or declined. */
    public void onExitDialogShown(Activity activity, boolean askRating) {
        // The stored flag is read once and then kept in the static, so after one true reading the
        // preferences are no longer needed.
        hasRated = hasRated || activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getBoolean("ISGiveHaoping", false);
        // Only one prompt at a time: it needs the caller's consent, showPrompt still on, no rating
        // on record, and a live activity.
        if (!askRating || !showPrompt || hasRated || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("给个好评吧")
                .setMessage("喜欢这个应用吗？去应用商店给我们评个分吧")
                .setPositiveButton("去评分", new RateAppClickListener(this, activity))
                .setNegativeButton("不了", new ConsentDenyClickListener(this))
                .show();
    }

    private void releaseBanner() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /** Drops every ad this manager holds. */
    public void release() {
        releaseBanner();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Only the reference to the express ad is dropped here; nothing in this method destroys
        // it.
        expressAd = null;
        splashListener = null;
    }

    /** Shows the container while its ad shows, hides it when the ad fails or closes. */
    private static final class ContainerAdEvents implements AdEventListener {
        private final ViewGroup container;
        private final AdEventListener listener;

        ContainerAdEvents(ViewGroup container, AdEventListener listener) {
            this.container = container;
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            lastShowTime = System.currentTimeMillis();
            AdBannerHelper.showing = true;
            container.setVisibility(View.VISIBLE);
            listener.onAdShow();
        }

        @Override
        public void onAdClick() {
            listener.onAdClick();
        }

        @Override
        public void onAdClose() {
            AdBannerHelper.showing = false;
            // The caller hears of the close before the container hides, while on failure the
            // container hides first.
            listener.onAdClose();
            container.setVisibility(View.GONE);
        }

        @Override
        public void onAdFailed(String error) {
            AdBannerHelper.showing = false;
            container.setVisibility(View.GONE);
            listener.onAdFailed(error);
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
            listener.onAdTick(millisUntilFinished);
        }
    }
}
