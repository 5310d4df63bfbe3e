/*
 * Checks the main screen's tool grid, the paid gate, camera permission handling, the flashlight,
 * and the exit, update and return-from-background ad behaviour, all driven through static ad
 * configuration. setUp and tearDown reset static fields of AdConfigUtils, AdManager and
 * CacheUtils, because those fields would otherwise carry their values from one test to the next.
 * config writes JSON into the AppConfig preferences and reloads it, so it must run before open for
 * anything the screen reads at creation. press finds a grid button by its text, answer hands a
 * camera permission result to the RxPermissions fragment, and next reads the following started
 * screen.
 */
package com.dravetix.rulernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cbd.sjchizi.R;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.rulernew.activity.ARActivity;
import com.dravetix.rulernew.activity.AboutActivity;
import com.dravetix.rulernew.activity.AreaMeasureActivity;
import com.dravetix.rulernew.activity.CompassActivity;
import com.dravetix.rulernew.activity.FeedbackActivity;
import com.dravetix.rulernew.activity.GradienterActivity;
import com.dravetix.rulernew.activity.LineMeasureActivity;
import com.dravetix.rulernew.activity.ProtractorActivity;
import com.dravetix.rulernew.activity.RangeActivity;
import com.dravetix.rulernew.activity.RulerActivity;
import com.dravetix.rulernew.activity.SettingActivity;
import com.dravetix.rulernew.activity.SurLevelActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yingyongduoduo.ad.bean.ADBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ads.AdBannerHelper;
import app.ads.AdManager;
import app.ads.dialog.AdConfigUtils;
import app.ads.popup.AdPromptDialog;
import app.ads.popup.GdtAdDialog;
import app.ads.popup.UpdateDialog;
import app.ui.dialog.BuyVipDialog;
import app.ui.util.FlashlightManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdConfigUtils.configBean = null;
        // The official channel matters for the update rules, where it is looked up in the
        // noupdatechannel list.
        AdConfigUtils.channel = "official";
        AdConfigUtils.selfAds.clear();
        AdManager.showPrompt = false;
    }

    @After
    public void tearDown() {
        // Paid is switched off after every test, because eachToolOpensItsScreenOnlyPastTheGate
        // turns it on.
        CacheUtils.setPaid(false);
    }

    private static void config(String json) {
        // commit writes synchronously, so loadAdConfig already sees the new JSON.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", 0).edit().putString("ConfigJson", json).commit();
        AdConfigUtils.loadAdConfig(RuntimeEnvironment.getApplication());
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void press(MainActivity main, String word) {
        // The grid has no id of its own; it is found by its tools tag inside the parent of the VIP
        // card, and idling after the click lets the click's posted work run.
        ViewGroup grid = (ViewGroup) ((View) main.findViewById(R.id.vipCardView).getParent()).findViewWithTag("tools");
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button button = (Button) grid.getChildAt(i);
            if (button.getText().toString().equals(word)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no button carries that text.
        throw new AssertionError("no control " + word);
    }

    /** The user's answer to the pending permission request. */
    private static void answer(MainActivity main, int result) {
        ((RxPermissions.RequestFragment) main.getSupportFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{result});
    }

    /** The next screen started, past the system's permission prompts. */
    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Skips every intent without an explicit component and returns the class name of the first
        // one that has one, or null when the queue runs out.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mainScreenShowsTheAppNameAndTheVipCard() {
        MainActivity main = open();
        assertEquals("测量工具", ((TextView) main.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vipCardView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void eachToolOpensItsScreenOnlyPastTheGate() {
        // The camera is granted first, so the camera tools go straight to the paid gate instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Map<String, Class<?>> gated = new LinkedHashMap<>();
        gated.put("直尺", RulerActivity.class);
        gated.put("指南针", CompassActivity.class);
        gated.put("水平仪", GradienterActivity.class);
        gated.put("量角器", ProtractorActivity.class);
        gated.put("测距离", LineMeasureActivity.class);
        gated.put("测面积", AreaMeasureActivity.class);
        gated.put("测距仪", RangeActivity.class);
        gated.put("挂画校准", SurLevelActivity.class);
        MainActivity main = open();
        for (String word : gated.keySet()) {
            press(main, word);
            // While unpaid, every gated tool starts no screen and shows the VIP dialog. Dismissing
            // the dialog means a later pass cannot succeed on one that was left showing.
            assertNull(word, next(main));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(word, dialog instanceof BuyVipDialog && dialog.isShowing());
            dialog.dismiss();
        }
        // Once paid, each press starts its activity. Building that activity from the same intent
        // shows that it does not finish itself at start-up.
        CacheUtils.setPaid(true);
        for (Map.Entry<String, Class<?>> tool : gated.entrySet()) {
            press(main, tool.getKey());
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(tool.getKey(), tool.getValue().getName(), started.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(tool.getValue().asSubclass(android.app.Activity.class), started).setup().get().isFinishing());
        }
        // These four open their screens through next, which steps past any intent without a
        // component.
        String[][] free = {{"AR测量", ARActivity.class.getName()}, {"设置", SettingActivity.class.getName()},
                {"关于", AboutActivity.class.getName()}, {"意见反馈", FeedbackActivity.class.getName()}};
        for (String[] tool : free) {
            press(main, tool[0]);
            assertEquals(tool[0], tool[1], next(main));
        }
    }

    @Test
    public void cameraDeniedStillOpensRangeAndLevelWithAWarning() {
        MainActivity main = open();
        // Without the camera permission, both camera tools ask for it first. A denial shows the
        // warning toast and still starts the tool without the paid gate, which applies again once
        // permission is granted.
        press(main, "测距仪");
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals("请授予相机权限，否则无法正常使用该功能！", ShadowToast.getTextOfLatestToast());
        assertEquals(RangeActivity.class.getName(), next(main));
        press(main, "挂画校准");
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals(SurLevelActivity.class.getName(), next(main));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        press(main, "测距仪");
        assertNull("granted, the gate applies", next(main));
    }

    @Test
    public void flashlightTogglesWithTheCameraPermission() throws Exception {
        // A fake camera 0 that reports a flash unit gives the flashlight code a torch to switch.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        MainActivity main = open();
        press(main, "手电筒");
        // When the permission is denied the torch stays off; once it is granted, each press flips
        // the torch mode of camera 0.
        answer(main, PackageManager.PERMISSION_DENIED);
        assertFalse("no permission, no torch", FlashlightManager.flashOn);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        press(main, "手电筒");
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        press(main, "手电筒");
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void backHidesAShownAdElseShowsTheConfiguredExitDialog() {
        MainActivity main = open();
        View ad = main.findViewById(R.id.ad_layout);
        // The ad layout is forced visible to take the first back branch: the press only hides the
        // layout, leaves the activity running and shows no dialog.
        ad.setVisibility(View.VISIBLE);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, ad.getVisibility());
        assertFalse(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Each row pairs an ad_exit_type with the dialog expected. self carries the self ad added
        // below, gdtmb shows GdtAdDialog, and the remaining two rows show a plain prompt; every
        // case is still an AdPromptDialog.
        String[][] cases = {{"", "none"}, {"self", "self"}, {"gdtmb", "gdt"}, {"csj", "none"}};
        // This entry is the ad that the self row's dialog must carry.
        AdConfigUtils.selfAds.add(new ADBean("量角器", "好用", "https://example.com/p.apk"));
        for (String[] exit : cases) {
            config("{\"ad_exit_type\":\"" + exit[0] + "\",\"ad_tp_idMap\":{\"gdtmb\":\"1101,7020\",\"csj\":\"5001,887\"}}");
            main.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(exit[0], exit[1].equals("gdt"), dialog instanceof GdtAdDialog);
            assertTrue(exit[0], dialog instanceof AdPromptDialog);
            assertEquals(exit[0], exit[1].equals("self"), ((AdPromptDialog) dialog).ad != null);
            if (dialog instanceof GdtAdDialog) {
                // The slot id is the second of the comma-separated pair stored under gdtmb in
                // ad_tp_idMap.
                assertEquals("the gdtmb slot", "7020", ((GdtAdDialog) dialog).adManager.bannerView.getPosId());
            }
            dialog.dismiss();
        }
        main.onBackPressed();
        ((AdPromptDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("退出 finishes", main.isFinishing());
    }

    @Test
    public void updateIsOfferedOnlyAsTheRulesSay() {
        // Each row holds a channel list, an offered versioncode and the expected result. With the
        // channel set to official, only a list without it together with versioncode 9 offers the
        // update; listing official, an empty list or versioncode 1 offers nothing.
        String[][] cases = {{"huawei", "9", "true"}, {"huawei,official", "9", "false"}, {"", "9", "false"}, {"huawei", "1", "false"}};
        for (String[] rule : cases) {
            config("{\"noupdatechannel\":\"" + rule[0] + "\",\"updatemsg\":{\"versioncode\":" + rule[1] + ",\"msg\":\"新版本\"}}");
            // The dialog record is reset so that an earlier row's dialog cannot satisfy this row's
            // check.
            ShadowDialog.reset();
            open();
            assertEquals(rule[0] + "/" + rule[1], Boolean.parseBoolean(rule[2]), ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        }
    }

    @Test
    public void returnFromTheBackgroundShowsTheAdOnlyAfterTwoMinutes() {
        // A csj splash type is configured so that a return from the background has an ad type to
        // request.
        config("{\"ad_splash_type\":\"csj\",\"ad_tp_idMap\":{\"csj\":\"5001,887\"}}");
        MyApplication application = (MyApplication) app;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A lastAdTime of 90 s ago is inside the two-minute window, so the restart leaves it
        // untouched. 150 s ago is outside the window, so the restart requests an ad and stamps
        // lastAdTime again.
        long before = System.currentTimeMillis() - 90 * 1000;
        application.lastAdTime = before;
        main.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("within 2 minutes, no ad", before, application.lastAdTime);
        before = System.currentTimeMillis() - 150 * 1000;
        application.lastAdTime = before;
        main.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("after 2 minutes the ad is asked for", application.lastAdTime > before);
        assertEquals("no ad came: the layout stays hidden", View.GONE, main.get().findViewById(R.id.ad_layout).getVisibility());
        // After recreate, the application must hold the new activity's ad layout, not the
        // destroyed one's.
        main.recreate();
        application.lastAdTime = before;
        main.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a recreated screen gets the ad in its own layout", main.get().findViewById(R.id.ad_layout), application.adLayout);
    }
}
