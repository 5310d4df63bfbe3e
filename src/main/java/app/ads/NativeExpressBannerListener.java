/*
 * Loads a CSJ native express banner into a container. On error it clears the container and asks
 * AdManager for a fallback banner. On success it keeps the first ad in AdManager.expressAd, sets
 * it to rotate every 30 seconds, renders it and swaps the rendered view into the container.
 * Picking a dislike option turns off the shared AdConfigUtils.showBanner flag and empties the
 * container, the same as closing the Tencent banner.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.dialog.AdConfigUtils;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲原生横幅广告加载监听
 */
public class NativeExpressBannerListener implements TTAdNative.NativeExpressAdListener {
    public final AdManager host;
    public final LinearLayout container;
    public final Activity activity;

    public NativeExpressBannerListener(AdManager host, LinearLayout container, Activity activity) {
        this.host = host;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // With no container the error is ignored and no fallback is requested.
        if (container != null) {
            container.removeAllViews();
            host.loadFallbackBanner(container, activity);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is ignored, leaving the container and host.expressAd unchanged.
        if (ads == null || ads.size() == 0) {
            return;
        }
        // Only the first ad is used, and it replaces any ad the host held before.
        host.expressAd = ads.get(0);
        if (host.expressAd == null) {
            return;
        }
        // 30 * 1000 milliseconds gives a 30 second carousel interval.
        host.expressAd.setSlideIntervalTime(30 * 1000);
        host.expressAd.setExpressInteractionListener(
                new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                    }
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }
                    // The view is added only after rendering succeeds. Clearing first keeps a
                    // single banner in the container.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });
        // render() is called after the interaction listener is set, so the render success callback
        // is there to receive the view.
        host.expressAd.render();
        host.expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AdConfigUtils.showBanner = false;
                if (container != null) {
                    container.removeAllViews();
                }
            }
            @Override
            public void onCancel() {}
            @Override
            public void onShow() {}
        });
    }
}
