/*
 * Follows the first-run consent dialog and the welcome screen's hand-over to the main screen.
 * WelcomeActivity runs its config work on a real executor. Tests that need that work to finish
 * therefore alternate main-looper idling with short real sleeps in waitForNextScreen, and tearDown
 * shuts the executor down and waits for it. Consent is read and written through
 * SharePreferenceUtils under is_first_user, with true as the default before any answer is given.
 */
package com.dravetix.rulernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cbd.sjchizi.R;
import com.dravetix.net.net.util.SharePreferenceUtils;
import com.dravetix.rulernew.activity.UserAgreementActivity;
import com.dravetix.rulernew.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.ads.dialog.AdConfigUtils;
import app.ui.dialog.ProtocolDialog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private Thread.UncaughtExceptionHandler handler;
    private WelcomeActivity welcome;

    @Before
    public void setUp() {
        // The default uncaught exception handler is saved here and restored in tearDown, so a
        // handler installed during one test does not carry into the next.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared so that no ad config loaded by an earlier test is reused.
        AdConfigUtils.configBean = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        if (welcome != null) {
            // Waiting up to 20 s lets a running config task end before handlers are restored for
            // the next test.
            welcome.executor.shutdown();
            welcome.executor.awaitTermination(20, TimeUnit.SECONDS);
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private ProtocolDialog openFirstRun() {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Runs the main looper until the config task has handed over, as the device would. */
    private Intent waitForNextScreen() throws InterruptedException {
        // Runs at most 300 rounds, each advancing looper time by 100 ms and then sleeping 50 ms of
        // real time for the executor thread; returns null if no screen has started by then.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(welcome).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void acceptStoresConsentAndReachesMainWithinTheTimeout() {
        // tvPrimary accepts: consent is stored as false at once, and a progress dialog stays up
        // while init runs.
        openFirstRun().findViewById(R.id.tvPrimary).performClick();
        assertEquals(false, SharePreferenceUtils.get("is_first_user", true));
        assertTrue(welcome.progressDialog.isShowing());
        // With no ad config stored, eight seconds of looper time are enough for the hand-over to
        // main, with the welcome screen finishing and no toast shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void acceptReachesMainAfterTheSplashAdFailsFourTimes() throws InterruptedException {
        // A csj splash type is configured, and its load attempts fail here. The test expects four
        // attempts before the flow hides the progress dialog and goes on to main.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", 0).edit()
                .putString("ConfigJson", "{\"ad_splash_type\":\"csj\",\"ad_tp_idMap\":{\"csj\":\"5001,887\"}}").commit();
        openFirstRun().findViewById(R.id.tvPrimary).performClick();
        Intent next = waitForNextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, welcome.adRetryCount);
        assertFalse(welcome.progressDialog.isShowing());
    }

    @Test
    public void declineFinishesAndTheLinksOpenTheirPages() {
        ProtocolDialog dialog = openFirstRun();
        TextView content = dialog.findViewById(R.id.tvContent);
        // The agreement text carries two clickable spans: the first opens UserAgreementActivity
        // with type 1 and the second with type 2.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int type = 1; type <= 2; type++) {
            links[type - 1].onClick(content);
            Intent page = shadowOf(welcome).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(type, page.getIntExtra("type", 0));
        }
        // tvSecondary declines: the activity finishes and is_first_user keeps its default, so the
        // dialog is shown again on the next run.
        dialog.findViewById(R.id.tvSecondary).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(true, SharePreferenceUtils.get("is_first_user", true));
    }

    @Test
    public void aLaterRunSkipsTheDialogAndStartsInit() throws InterruptedException {
        // Consent already given skips the dialog. The cached zixunVersion equals the public
        // config's, so the cached zixunJson has to come through init unchanged.
        SharePreferenceUtils.put("is_first_user", false);
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", 0);
        config.edit().putString("publicConfigJson", "{\"zixunVersion\":\"7\"}").putString("zixunVersion", "7")
                .putString("zixunJson", "[{\"title\":\"downloaded\"}]").commit();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(welcome.privacyDialog);
        assertEquals(MainActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertEquals("news of the current version stay", "[{\"title\":\"downloaded\"}]", config.getString("zixunJson", ""));
        assertEquals("7", config.getString("zixunVersion", ""));
    }
}
