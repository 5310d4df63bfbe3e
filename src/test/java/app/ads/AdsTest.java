/*
 * Exercises the ad layer under Robolectric. setUp resets the static state of AdConfigUtils and
 * AdManager, which outlives a single test. It then caches and loads a config with csj banners and
 * interstitials, gdt splash and the no-ad channel huawei. Most tests call a helper, idle the main
 * looper so posted callbacks run, then check the result. Assertions before and after idling
 * separate what happens at once from what happens later.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.yingyongduoduo.ad.bean.ADBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.ads.dialog.AdConfigUtils;
import app.ads.dialog.DownloadClickListener;
import app.ads.listener.AdEventListener;
import app.ads.popup.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;

    /** Caches a config as ConfigLoadTask does and loads it. */
    static void cacheConfig(String json) {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the JSON is stored before
        // loadAdConfig reads the same file and key.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppConfig", 0).edit().putString("ConfigJson", json).commit();
        AdConfigUtils.loadAdConfig(context);
    }

    @Before
    public void setUp() {
        // Restoring these statics keeps one test's changes, such as the huawei channel or a
        // cleared lastAdTime, from reaching the next.
        AdConfigUtils.configBean = null;
        AdConfigUtils.showBanner = true;
        AdConfigUtils.channel = "official";
        AdManager.lastAdTime = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cacheConfig("{\"ad_banner_type\":\"csj\",\"ad_splash_type\":\"gdt\",\"ad_interstitial_type\":\"csj\","
                + "\"ad_exit_type\":\"gdtmb\",\"noadchannel\":\"huawei\","
                + "\"ad_tp_idMap\":{\"csj\":\"5001,887\",\"gdtmb\":\"1101,7020\"},"
                + "\"updatemsg\":{\"versioncode\":9,\"msg\":\"新版本修复了问题\",\"url\":\"https://example.com/a.apk\"}}");
    }

    @Test
    public void bannerFailureFallsBackToGdtOnceAndHidesTheContainer() {
        LinearLayout container = new LinearLayout(activity);
        AdBannerHelper helper = new AdBannerHelper();
        // Right after showBanner the container is still visible. Only after idling does the test
        // expect bannerView set by the GDT fallback and the container hidden and emptied, so the
        // failures arrive as posted callbacks.
        helper.showBanner(container, activity);
        assertEquals(View.VISIBLE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the GDT fallback was tried", helper.bannerView);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialFailureFallsBackToGdtAndResetsTheSpacing() {
        AdBannerHelper helper = new AdBannerHelper();
        // load sets lastAdTime at once. After the failure callbacks run, the test expects an
        // interstitial from the fallback and lastAdTime back at 0.
        helper.load(activity, false);
        assertTrue(AdManager.lastAdTime > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(helper.interstitialAd);
        assertEquals(0, AdManager.lastAdTime);
    }

    @Test
    public void splashFailureReachesTheListenerAndHidesTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        String[] failure = new String[1];
        // The listener only records the error text, which is expected to be "no ad" after idling,
        // with the container gone.
        new AdBannerHelper().showSplashAd(activity, container, null, new AdEventListener() {
            public void onAdShow() { }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onAdFailed(String error) { failure[0] = error; }
            public void onAdTick(long millis) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no ad", failure[0]);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void gdtTypesLoadGdtAtOnceAndANoAdChannelLoadsNothing() {
        // Here both types are gdt, so the banner's position id, the part of "1101,3030" after the
        // comma, is checked before idling. The container is expected to be hidden only afterwards.
        cacheConfig("{\"ad_banner_type\":\"gdt\",\"ad_interstitial_type\":\"gdt\",\"noadchannel\":\"huawei\","
                + "\"ad_tp_idMap\":{\"gdt\":\"1101,3030\"}}");
        LinearLayout container = new LinearLayout(activity);
        AdBannerHelper helper = new AdBannerHelper();
        helper.showBanner(container, activity);
        helper.load(activity, true);
        assertEquals("3030", helper.bannerView.getPosId());
        assertNotNull(helper.interstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        // Setting the channel to the configured no-ad channel is expected to make a fresh helper
        // create neither banner nor interstitial, and to turn the splash off.
        AdConfigUtils.channel = "huawei";
        AdBannerHelper none = new AdBannerHelper();
        none.showBanner(container, activity);
        none.load(activity, true);
        assertNull(none.bannerView);
        assertNull(none.interstitialAd);
        assertFalse(AdConfigUtils.shouldShowSplashAd());
    }

    @Test
    public void fetchAnswersTheBodyFromALocalServerAndEmptyWhenUnreachable() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below. /missing.json matches
        // no context, so the server answers 404, and fetchPublicConfig is expected to give an
        // empty string.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config.json", exchange -> {
            byte[] body = "{\"ad_banner_type\":\"csj\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            int port = server.getAddress().getPort();
            assertEquals("{\"ad_banner_type\":\"csj\"}",
                    AdConfigUtils.fetchAdConfig("http://127.0.0.1:" + port + "/config.json"));
            assertEquals("", AdConfigUtils.fetchPublicConfig("http://127.0.0.1:" + port + "/missing.json"));
        } finally {
            server.stop(0);
        }
        // With nothing answering on port 1, fetchZixun is still expected to return an empty string
        // rather than throw.
        assertEquals("", AdConfigUtils.fetchZixun("http://127.0.0.1:1/zixun.json"));
    }

    @Test
    public void rateClickStoresItsFlagAndStopsThePrompt() {
        AdManager.showPrompt = true;
        AdManager.hasRated = false;
        new AdManager().onExitDialogShown(activity, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the rate prompt shows", dialog);
        // A positive click is expected to store ISGiveHaoping in the userinfo preferences, set
        // hasRated and stop the prompt.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("userinfo", 0).getBoolean("ISGiveHaoping", false));
        assertTrue(AdManager.hasRated);
        assertFalse(AdManager.showPrompt);
    }

    @Test
    public void secondDownloadOfTheSameAdIsRefused() {
        DownloadClickListener download = new DownloadClickListener(activity,
                new ADBean("尺子", "一个尺子", "https://example.com/ruler.apk"));
        // Clicks twice with the same ADBean: the first toast announces the download, and the
        // second refuses because that name is already downloading.
        download.onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("开始下载:尺子", ShadowToast.getTextOfLatestToast());
        download.onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("尺子 已经在下载了:", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogShowsTheConfigsMessage() {
        new UpdateDialog(activity).show();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("新版本修复了问题", message.getText().toString());
        // No activity starts when the dialog shows. The positive click is expected to start one
        // whose data is the config's link.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/a.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
