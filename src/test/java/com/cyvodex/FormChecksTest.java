/*
 * Drives three SDK screens (real-name check, phone binding and feedback) through their input
 * checks. Invalid forms stay local and show only a toast, while a backend refusal reaches the
 * game's callback. Session supplies the sdk, the game activity and a recording backend. Each test
 * opens a screen through the sdk, finds it with Host.opened, types into its fields and clicks. The
 * sent helper and backend.feedback show which requests actually went out.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvodex.bindphone.callback.BindPhoneCompleteCallBack;
import com.cyvodex.bindphone.view.BindPhoneView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The screens' form checks: what stays unsent, and how a refusal reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class FormChecksTest extends Session {

    /**
     * Every screen here is opened for a logged-in user with the risk config loaded, so both are
     * done before each test.
     */
    @Before
    public void logIn() throws Exception {
        login();
        loadRiskConfig();
    }

    /**
     * Clicks the view with that id and requires the latest toast to equal the given text.
     */
    private static void click(Activity screen, int id, String toast) {
        screen.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * True once the recording backend has received any request on that path.
     */
    private boolean sent(String path) {
        return backend.paths().contains(path);
    }

    @Test
    public void realNameNeedsNameIdAndTickAndReportsTheBackendsRefusal() {
        AtomicReference<String> verdict = new AtomicReference<>();
        sdk.authentication(game, new AuthenticationCompleteCallBack() {
            public void AuthenticationSuccess(int code) { verdict.set("success"); }
            public void AuthenticationFail() { verdict.set("fail"); }
            public void AuthenticationCancle() { verdict.set("cancel"); }
            public void AuthenticationClose() { verdict.set("close"); }
        });
        AuthenticationView screen = Host.opened(game, AuthenticationView.class);
        // The checks run in this order: name, then ID number, then the consent tick. Each click
        // stops at the first missing item.
        click(screen, R.id.authentication_submit, "姓名不能为空!");
        Host.type(screen, R.id.real_name, "赵六");
        click(screen, R.id.authentication_submit, "身份证号码不能为空!");
        // This 14-digit number passes the screen's own checks; the next click reaches the tick
        // check instead.
        Host.type(screen, R.id.id_card, "11010119900101");
        click(screen, R.id.authentication_submit, "请勾选同意认证服务!");
        // None of the three refusals above sent the registration request.
        assertFalse(sent("sdk/v1/user/real_name_authentication_registers"));

        screen.findViewById(R.id.authentication_agree).performClick();
        screen.findViewById(R.id.authentication_submit).performClick();
        assertEquals("fail", Host.await(verdict));
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        // After a failure the screen stays open with the error toast shown.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void bindPhoneNeedsAPhoneAndTheRightCode() {
        AtomicReference<Boolean> bound = new AtomicReference<>();
        sdk.bindPhone(game, new BindPhoneCompleteCallBack() {
            public void BindPhoneSuccess() { bound.set(true); }
            public void BindPhoneFail() { bound.set(false); }
        });
        BindPhoneView screen = Host.opened(game, BindPhoneView.class);
        click(screen, R.id.bindphone_getcode, "手机号不能为空!");
        // Without a phone number the code request never goes out.
        assertFalse(sent("api/v1/cancellation_validate_codes/send_code"));

        Host.type(screen, R.id.phone, "13700137000");
        screen.findViewById(R.id.bindphone_getcode).performClick();
        // The code request completes after the click returns, so the test polls for the success
        // toast instead of asserting at once.
        Host.waitFor(() -> "获取验证码成功,请留意信息".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.codeSentTo("13700137000");
        // Picks a code that must differ from the one the backend sent: 111111 if that code is
        // 000000, otherwise 000000.
        Host.type(screen, R.id.code, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.bindphone_confirm).performClick();
        // A wrong code ends in BindPhoneFail, with the error message shown as a toast.
        assertFalse(Host.await(bound));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTenCharactersAndAnElevenDigitPhone() {
        AtomicReference<Boolean> sentOk = new AtomicReference<>();
        sdk.help(game, new HelpCompleteCallBack() {
            public void HelpSuccess() { sentOk.set(true); }
            public void HelpFail() { sentOk.set(false); }
        });
        HelpView screen = Host.opened(game, HelpView.class);
        Host.type(screen, R.id.help_content, "太卡了");
        Host.type(screen, R.id.help_phone, "13900139000");
        // Three characters fail the length check even though the phone number is valid.
        click(screen, R.id.help_submit, "请输入不少于10个字的内容");
        Host.type(screen, R.id.help_content, "进入第五关后总是闪退，请修复");
        // Once the content is long enough, a 10-digit number fails the phone check.
        Host.type(screen, R.id.help_phone, "1390013900");
        click(screen, R.id.help_submit, "请输入正确的手机号");
        assertTrue(backend.feedback().isEmpty());
        // Neither callback fires on a local refusal: sentOk stays null and the backend received no
        // feedback.
        assertNull(sentOk.get());
    }
}
