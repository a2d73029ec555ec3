/*
 * Drives each account screen end to end against the test backend. A test calls an sdk entry point
 * with a callback that stores its outcome in an AtomicReference, finds the screen that call opened
 * with Host.opened, types and clicks as a player would, then waits on the reference with
 * Host.await. State changes are checked afterwards on the backend fake or in the events
 * Host.queued returns. Login and the risk config load in the @Before step run first, and userId is
 * what the backend assertions look up.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvodex.aboutus.callback.AboutUsCompleteCallBack;
import com.cyvodex.aboutus.view.AboutUsView;
import com.cyvodex.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.cyvodex.antiaddiction.view.AntiAddictionView;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bindphone.callback.BindPhoneCompleteCallBack;
import com.cyvodex.bindphone.view.BindPhoneView;
import com.cyvodex.cancleaccount.callback.CancleAccountCompleteCallBack;
import com.cyvodex.cancleaccount.view.CancleAccountView;
import com.cyvodex.help.callback.HelpCompleteCallBack;
import com.cyvodex.help.view.HelpView;
import com.cyvodex.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.cyvodex.realnameauthentication.view.AuthenticationView;
import com.cyvodex.support.Host;
import com.cyvodex.support.Session;
import com.example.p2esdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** Risk config and the SDK's own screens, driven as a player would. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends Session {

    /**
     * The id login() answered, used to look up this user's phone, feedback and existence on the
     * backend.
     */
    private String userId;

    @Before
    public void logIn() throws Exception {
        userId = login();
        loadRiskConfig();
    }

    /** Fills in and submits the real-name screen as a player does; answers the verdict the game hears. */
    private int verify(String idCard) {
        // Success passes the SDK's own code through, while fail, cancel and close are stored as
        // -1, -2 and -3, so every outcome can be told apart from a success code such as 1 or 0.
        AtomicReference<Integer> verdict = new AtomicReference<>();
        sdk.authentication(game, new AuthenticationCompleteCallBack() {
            public void AuthenticationSuccess(int code) { verdict.set(code); }
            public void AuthenticationFail() { verdict.set(-1); }
            public void AuthenticationCancle() { verdict.set(-2); }
            public void AuthenticationClose() { verdict.set(-3); }
        });
        AuthenticationView screen = Host.opened(game, AuthenticationView.class);
        Host.type(screen, R.id.real_name, "张三");
        Host.type(screen, R.id.id_card, idCard);
        screen.findViewById(R.id.authentication_agree).performClick();
        screen.findViewById(R.id.authentication_submit).performClick();

        // Blocks until some callback has stored a verdict; whatever it is, the screen must have
        // closed itself by then.
        int answer = Host.await(verdict);
        assertTrue(screen.isFinishing());
        return answer;
    }

    @Test
    public void realNameVerificationOfAnAdult() {
        // This status field must already read "2" once login and config loading are done, before
        // any verification runs.
        assertEquals("2", sdk.open_real_name_authentication_status);
        // An id card for a 30-year-old answers success code 1 and sets the real-name flag.
        assertEquals(1, verify(Host.idCardAged(30)));
        assertTrue(RiskControlAppInfo.isrealName);
    }

    @Test
    public void aVerifiedPlayerWhoseAgeCannotBeDatedCountsAsAMinor() throws Exception {
        Host.backend().stop(); // www.baidu.com, whose date the screen reads, now points at a stopped server
        backend.pointSdkAtMe();
        // With its date source unreachable, the same adult card answers success code 0 instead of
        // 1, yet the player still counts as verified.
        assertEquals(0, verify(Host.idCardAged(30)));
        assertTrue(RiskControlAppInfo.isrealName);
    }

    @Test
    public void antiAddictionShowsAMinorTheNextHoliday() {
        Calendar wednesday = Calendar.getInstance();
        // Fixes the backend's clock at a Wednesday morning, so the anti-addiction result does not
        // depend on when the test runs.
        wednesday.set(2025, Calendar.JANUARY, 1, 10, 0, 0);
        backend.clock = wednesday::getTimeInMillis;
        AtomicReference<String> init = new AtomicReference<>();
        sdk.antiAddiction(game, new AntiAddictionCompleteCallBack() {
            public void AntiAddictionInitFail() { init.set("fail"); }
            public void AntiAddictionInitSuccess() { init.set("success"); }
            public void AntiAddictionForcedOffline() { }
        });
        // Init must succeed before the screen is looked for; this player has not been verified and
        // is held back like a minor.
        assertEquals("success", Host.await(init));

        AntiAddictionView screen = Host.opened(game, AntiAddictionView.class);
        assertEquals("2025", ((TextView) screen.findViewById(R.id.year)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.month)).getText().toString());
        // From that Wednesday the next allowed day is the Friday two days later, so the day field
        // reads 3; showing the screen also queues exactly one anti_addiction event.
        assertEquals("3", ((TextView) screen.findViewById(R.id.day)).getText().toString());
        assertEquals(1, Host.queued("anti_addiction").size());

        // Reopening on demand uses whatever App.getCurActivity returns, not the game reference
        // passed earlier.
        sdk.openAntiAddictionView();
        Host.opened(App.getCurActivity(), AntiAddictionView.class);
    }

    @Test
    public void bindPhoneWithTheCodeSentToIt() {
        AtomicReference<Boolean> bound = new AtomicReference<>();
        sdk.bindPhone(game, new BindPhoneCompleteCallBack() {
            public void BindPhoneSuccess() { bound.set(true); }
            public void BindPhoneFail() { bound.set(false); }
        });
        BindPhoneView screen = Host.opened(game, BindPhoneView.class);
        Host.type(screen, R.id.phone, "13800138000");
        screen.findViewById(R.id.bindphone_getcode).performClick();
        // First the backend must have received a code for this number, then the get-code button
        // must be disabled, so the code is typed only after the request has finished on the screen
        // side.
        Host.waitFor(() -> backend.codeSentTo("13800138000") != null);
        Host.waitFor(() -> !screen.findViewById(R.id.bindphone_getcode).isEnabled());
        // The code is read back from the backend fake, so the confirm is tried with the one
        // actually sent.
        Host.type(screen, R.id.code, backend.codeSentTo("13800138000"));
        screen.findViewById(R.id.bindphone_confirm).performClick();

        assertTrue(Host.await(bound));
        // The bound phone must be stored on the server against this user.
        assertEquals("13800138000", backend.phoneOf(userId));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpSendsTheFeedback() throws Exception {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        sdk.help(game, new HelpCompleteCallBack() {
            public void HelpSuccess() { sent.set(true); }
            public void HelpFail() { sent.set(false); }
        });
        HelpView screen = Host.opened(game, HelpView.class);
        Host.type(screen, R.id.help_content, "第三关的奖励没有到账，请帮忙看看");
        Host.type(screen, R.id.help_phone, "13900139000");
        screen.findViewById(R.id.help_submit).performClick();

        assertTrue(Host.await(sent));
        // Both the typed text and the logged-in user's uid must arrive in the first stored
        // feedback entry.
        assertEquals("第三关的奖励没有到账，请帮忙看看", backend.feedback().get(0).getString("feedback_content"));
        assertEquals(userId, backend.feedback().get(0).getString("uid"));
    }

    @Test
    public void aboutUsShowsTheAppAndOpensThePolicy() {
        AtomicReference<Boolean> shown = new AtomicReference<>();
        sdk.aboutUs(game, new AboutUsCompleteCallBack() {
            public void AboutUsSuccess() { shown.set(true); }
            public void AboutUsFail() { shown.set(false); }
        });
        // AboutUsSuccess arrives when the screen opens, before any click, so it is awaited first.
        assertTrue(Host.await(shown));
        AboutUsView screen = Host.opened(game, AboutUsView.class);
        assertEquals("关于风控SDK", ((TextView) screen.findViewById(R.id.about_us_title)).getText().toString());
        assertEquals("Version 1.2.1", ((TextView) screen.findViewById(R.id.about_us_version)).getText().toString());

        screen.findViewById(R.id.about_us_privacy_policy).performClick();
        // Robolectric records started activities instead of launching them; the next one is the
        // browser intent for the policy link, built from the backend's base URL.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(backend.url() + "agreements/privacy", browser.getDataString());
    }

    @Test
    public void cancelAccountDeletesTheUser() {
        AtomicReference<Boolean> cancelled = new AtomicReference<>();
        sdk.cancleAccount(game, new CancleAccountCompleteCallBack() {
            public void CancleAccountSuccess() { cancelled.set(true); }
            public void CancleAccountFail() { cancelled.set(false); }
        });
        CancleAccountView screen = Host.opened(game, CancleAccountView.class);
        screen.findViewById(R.id.cancle_account_confirm).performClick();

        assertTrue(Host.await(cancelled));
        // Cancelling removes the user on the backend and queues one app_logout event.
        assertFalse(backend.hasUser(userId));
        assertEquals(1, Host.queued("app_logout").size());
    }
}
