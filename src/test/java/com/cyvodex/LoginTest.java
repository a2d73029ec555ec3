/*
 * Covers the device check and the tourist, WeChat and Alipay logins, using Session's backend and
 * game activity. Each test starts one SDK call and awaits its callback through an AtomicReference.
 * It then checks the answer against RiskControlAppInfo's static fields, or against what the SDK
 * queued or sent.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.H5OpenAuthActivity;
import com.cyvodex.HGRiskControlSystem.callback.EquipmentControlCallBack;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.callback.AlipayAuthCallBack;
import com.cyvodex.support.Host;
import com.cyvodex.support.Session;
import com.cyvodex.wxutils.callback.WXCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The device check and the three logins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Session {

    @Test
    public void deviceCheckAllowsANormalDevice() throws Exception {
        AtomicReference<String> verdict = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().equipmentJudgment(game, new EquipmentControlCallBack() {
            public void allowLogin() { verdict.set("allow"); }
            public void refuseLogin(int type) { verdict.set("refuse " + type); }
        });
        // A normal device gets allowLogin, and the first queued use_digital_union record carries
        // device_type 0 in its json.
        assertEquals("allow", Host.await(verdict));
        JSONObject check = Host.queued("use_digital_union").get(0).getJSONObject("json");
        assertEquals(0, check.getInt("device_type"));
    }

    @Test
    public void touristLoginAnswersTheUserAndKeepsItForTheDevice() throws Exception {
        // The first tourist login on this device creates a new user. Its id and token are stored
        // in RiskControlAppInfo, and is_first_day is true.
        JSONObject first = Host.touristLogin(game).getJSONObject("data");
        assertEquals(first.getString("user_id"), RiskControlAppInfo.user_id);
        assertEquals(first.getString("access_token"), RiskControlAppInfo.token);
        assertTrue(first.getBoolean("is_new_user"));
        assertTrue(RiskControlAppInfo.is_first_day);

        // A second login on the same device returns the same user_id with is_new_user false.
        JSONObject again = Host.touristLogin(game).getJSONObject("data");
        assertEquals(first.getString("user_id"), again.getString("user_id"));
        assertFalse(again.getBoolean("is_new_user"));
    }

    @Test
    public void weChatLoginSendsWeChatsCodeToTheBackend() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().vchatLogin(game, new WXCallBack() {
            public void onSuccess(JSONObject value) { answer.set(value); }
            public void onFail(JSONObject value) { answer.set(value); }
        });
        // Waits until the SDK has queued its use_digital_union record before feeding in WeChat's
        // answer.
        Host.waitFor(() -> !Host.queued("use_digital_union").isEmpty());

        // Host.weChatAnswers delivers a successful answer with a code. The entry activity that
        // receives it finishes, and the callback gets a status-200 answer whose user_id matches
        // RiskControlAppInfo.
        Activity entry = Host.weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-7");
        assertTrue(entry.isFinishing());
        JSONObject user = Host.await(answer);
        assertEquals(200, user.getInt("status"));
        assertEquals(RiskControlAppInfo.user_id, user.getJSONObject("data").getString("user_id"));
    }

    @Test
    public void alipayLoginHandsOffToAlipaysAuthPage() {
        // Alipay refuses a second auth within 3 s of the device clock; this device has been up longer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // The scheme passed here shows up, URL-encoded, in the url extra of the intent that starts
        // Alipay's H5 auth activity.
        HGRiskControlSystemCenter.getInstance().alipayAuth(game, "mxmnqalipay", new AlipayAuthCallBack() {
            public void onSuccess(JSONObject value) { }
            public void onFail(JSONObject value) { }
        });
        Intent handOff = shadowOf(game).getNextStartedActivity();
        assertEquals(H5OpenAuthActivity.class.getName(), handOff.getComponent().getClassName());
        assertTrue(Uri.decode(handOff.getStringExtra("url")).contains("mqpScheme=mxmnqalipay"));
        // The backend must also record the current session_id.
        Host.waitFor(() -> backend.sessionIds().contains(RiskControlAppInfo.session_id));
    }
}
