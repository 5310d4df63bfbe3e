/*
 * Robolectric tests for the settings, agreement, about, feedback and VIP screens. Each test builds
 * its activities directly, clicks their controls and checks the started intents, the
 * shared-preference flags, the toasts and whether the screen finishes. setUp resets the paid flag,
 * agreement opens UserAgreementActivity with a given "type" extra, and snackbarText advances the
 * main looper to read a snackbar message and then lets it expire. Main-looper time only moves when
 * a test idles it, so delayed actions such as the feedback success run at those idle calls.
 */
package com.dravetix.rulernew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cbd.sjchizi.R;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.util.SharePreferenceUtils;
import com.dravetix.rulernew.MainActivity;
import com.classichu.lineseditview.LinesEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.dialog.BuyVipDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsVipTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts unpaid, so the membership check at the end of the pay test reflects
        // only what that test did.
        CacheUtils.setPaid(false);
    }

    private static UserAgreementActivity agreement(int type) {
        // The "type" extra selects both the page that is loaded and whether the accept and reject
        // buttons are shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
    }

    /** The message of the snackbar just shown; then waits until it has gone (short ones last 1.5 s). */
    private static String snackbarText(android.app.Activity activity) {
        // Idling 500 ms lets the snackbar attach to the decor view before it is looked up. If no
        // snackbar was shown, the lookup gives null and so does the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        String message = text == null ? null : text.getText().toString();
        // Without outlasting the snackbar, the next call could find this message's view still
        // attached and read the old text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return message;
    }

    @Test
    public void settingsRowsOpenTheAgreementsAndAQuestionOpensItsAnswer() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvUserAgreement).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // start caused by the click just before it.
        assertEquals(UserAgreementActivity.USER_AGREEMENT, shadowOf(settings).getNextStartedActivity().getIntExtra("type", 0));
        settings.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(UserAgreementActivity.PROTOCOL, shadowOf(settings).getNextStartedActivity().getIntExtra("type", 0));
        ExpandableListView questions = settings.findViewById(R.id.elvQuestion);
        // An ExpandableListView creates row views only during measure and layout. A 480 by 2000 px
        // frame is tall enough for every row to be created as a child.
        questions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        questions.layout(0, 0, 480, 2000);
        // Before any expansion the four children are the collapsed question rows.
        assertEquals(4, questions.getChildCount());
        // Clicking flat position 1, which is the second question, expands that group.
        questions.performItemClick(questions.getChildAt(1), 1, 1);
        // The layout is repeated so that the expanded group's answer row exists as a child view.
        questions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        questions.layout(0, 0, 480, 2000);
        assertTrue(questions.isGroupExpanded(1));
        assertTrue(questions.getChildAt(1).findViewById(R.id.arrow).isSelected());
        // After the expansion the flat order is question 0, question 1, answer to question 1, so
        // child 2 is the answer.
        TextView answer = (TextView) questions.getChildAt(2);
        assertEquals(app.getResources().getStringArray(R.array.question_answers)[1], answer.getText().toString());
    }

    @Test
    public void eachAgreementTypeLoadsItsPageAndShowsItsButtons() {
        // The array is indexed by type. Index 0 is unused because the types start at 1.
        String[] pages = {null, "file:///android_asset/user_agreement.html", "https://privacy.example/chizi.html?n=测量工具&gs=Measuring Tools Studio&qq=10000",
                "file:///android_asset/user_agreement_and_privacy_policy.html", "file:///android_asset/user_agreement.html",
                "file:///android_asset/privacy_policy.html"};
        for (int type = 1; type <= 5; type++) {
            UserAgreementActivity page = agreement(type);
            assertEquals(pages[type], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            // Types 3 to 5 are consent pages with accept and reject buttons; types 1 and 2 only
            // display a page.
            int buttons = type >= 3 ? View.VISIBLE : View.GONE;
            assertEquals(buttons, page.findViewById(R.id.btCommit).getVisibility());
            assertEquals(buttons, page.findViewById(R.id.btReject).getVisibility());
        }
    }

    @Test
    public void consentEndsOnMainActivityAndRejectFinishes() {
        // Consent in two steps: accepting the first page finishes it and opens the second page
        // without storing anything, and only accepting the second page records consent and starts
        // MainActivity.
        UserAgreementActivity first = agreement(UserAgreementActivity.USER_AGREEMENT_AND_PROTOCOL_SEPARATE1);
        first.findViewById(R.id.btCommit).performClick();
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(UserAgreementActivity.USER_AGREEMENT_AND_PROTOCOL_SEPARATE2, next.getIntExtra("type", 0));
        // A default of true means this passes whether the key is unset or still true, so the first
        // accept must not write false.
        assertEquals(true, SharePreferenceUtils.get("is_first_user", true));
        UserAgreementActivity second = Robolectric.buildActivity(UserAgreementActivity.class, next).setup().get();
        second.findViewById(R.id.btCommit).performClick();
        assertEquals(false, SharePreferenceUtils.get("is_first_user", true));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
        // Rejecting a consent page finishes it without starting any activity.
        UserAgreementActivity rejected = agreement(UserAgreementActivity.USER_AGREEMENT_AND_PROTOCOL);
        rejected.findViewById(R.id.btReject).performClick();
        assertTrue(rejected.isFinishing());
        assertNull(shadowOf(rejected).getNextStartedActivity());
        // The flag is reset here, because the earlier accept already stored false and would
        // otherwise let the next assertion pass without the combined page writing it.
        SharePreferenceUtils.put("is_first_user", true);
        UserAgreementActivity combined = agreement(UserAgreementActivity.USER_AGREEMENT_AND_PROTOCOL);
        combined.findViewById(R.id.btCommit).performClick();
        assertEquals("the combined page's accept stores consent", false, SharePreferenceUtils.get("is_first_user", true));
        assertEquals(MainActivity.class.getName(), shadowOf(combined).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndHidesAnEmptyQq() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        // The customer-service row is visible while the KEFU_QQ metadata in the manifest holds a
        // value.
        assertEquals(View.VISIBLE, about.findViewById(R.id.clCustomerService).getVisibility());
        about.findViewById(R.id.feedbackContainer).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // The metadata is read when an AboutActivity is created, so a new activity is built
        // afterwards. A blank value of one space must hide the row, which means whitespace counts
        // as empty.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("KEFU_QQ", " ");
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.clCustomerService).getVisibility());
    }

    @Test
    public void feedbackRefusesBadInputAndSubmitsAGoodOne() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView phone = feedback.findViewById(R.id.etPhone);
        LinesEditView remark = feedback.findViewById(R.id.etRemark);
        View commit = feedback.findViewById(R.id.btCommit);
        // The checks run in a fixed order: missing phone number, then invalid number, then missing
        // content. Each click reports only the first problem it finds.
        commit.performClick();
        assertEquals("请输入手机号码", snackbarText(feedback));
        // The value has 11 digits but is still refused, so length alone does not make a number
        // valid.
        phone.setText("12345678901");
        commit.performClick();
        assertEquals("请输入正确的手机号码", snackbarText(feedback));
        // Surrounding spaces are tolerated: the error moves on to the missing content, so the
        // padded number passed the phone check.
        phone.setText(" 13812345678 ");
        commit.performClick();
        assertEquals("请输入反馈内容", snackbarText(feedback));
        ((TextView) ((ViewGroup) remark).getChildAt(0)).setText("量角器很好用");
        commit.performClick();
        // A successful submit is not finished at once. The toast and finish come from work that
        // runs within the next 2 s of looper time.
        assertFalse(feedback.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void buyOpensPayVip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is shown on MainActivity, so the PayVipActivity start is recorded on main's
        // shadow.
        BuyVipDialog dialog = new BuyVipDialog(main);
        dialog.show();
        dialog.findViewById(R.id.tvBuy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PayVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAProductChangesItsFeaturesAndPayingAnswersUnpaid() {
        PayVipActivity pay = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        TextView features = pay.findViewById(R.id.tvFeatures);
        // The first product is selected on entry, and its feature text is shown.
        assertEquals("月度会员\n每日测量不限次数", features.getText().toString());
        ((RadioGroup) pay.findViewById(R.id.rgProducts)).check(3);
        // selectedIndex is static, so its value outlives this activity. Checking the radio button
        // with id 3 must select index 2.
        assertEquals(2, PayVipActivity.selectedIndex);
        assertEquals("永久会员", features.getText().toString());
        // No payment can complete under Robolectric, so paying shows the unpaid toast and the
        // RULER feature stays locked from setUp's unpaid state.
        pay.findViewById(R.id.btPay).performClick();
        assertEquals("支付未完成，会员未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.canUse(com.dravetix.net.net.constants.FeatureEnum.RULER));
    }
}
