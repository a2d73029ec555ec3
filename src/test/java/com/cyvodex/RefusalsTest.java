package com.cyvodex;

import static org.junit.Assert.assertEquals;

import com.cyvodex.HGRiskControlSystem.callback.EquipmentControlCallBack;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.support.Host;
import com.cyvodex.support.Session;
import com.cyvodex.tourist.callback.TouristLoginCallBack;
import com.cyvodex.wxutils.callback.WXCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The device check's two refusals, and the player backing out of WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RefusalsTest extends Session {

    /**
     * Host.await idles the main looper until a callback sets the reference. A callback that never
     * fires ends in an AssertionError after 20 seconds rather than a hang.
     */
    private String deviceVerdict() {
        AtomicReference<String> verdict = new AtomicReference<>();
        sdk.equipmentJudgment(game, new EquipmentControlCallBack() {
            public void allowLogin() { verdict.set("allow"); }
            // The refusal type stays in the string, so the test can tell the blocked-device answer
            // (0) from the stopped-backend answer (1).
            public void refuseLogin(int type) { verdict.set("refuse " + type); }
        });
        return Host.await(verdict);
    }

    @Test
    public void deviceCheckRefusesACheatAndAnUnreachableBackend() throws Exception {
        backend.blockedDevices.add(RiskControlAppInfo.shuzilm_queryId);
        assertEquals("refuse 0", deviceVerdict());
        AtomicReference<JSONObject> login = new AtomicReference<>();
        sdk.touristLogin(game, new TouristLoginCallBack() {
            public void onSuccess(JSONObject value) { login.set(value); }
            public void onFail(JSONObject value) { login.set(value); }
        });
        // Both login callbacks store their value, so the status 410000 is checked whichever path
        // delivers it.
        assertEquals(410000, Host.await(login).getInt("status"));

        // The backend is stopped only after the login, so only the second verdict sees an
        // unreachable server.
        backend.stop();
        assertEquals("refuse 1", deviceVerdict());
    }

    @Test
    public void weChatCancelAndDenyReachTheGame() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        sdk.vchatLogin(game, new WXCallBack() {
            public void onSuccess(JSONObject value) { answer.set(value); }
            public void onFail(JSONObject value) { answer.set(value); }
        });
        Host.weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(430000, Host.await(answer).getInt("status"));

        // The reference is cleared so that await waits for the deny answer instead of returning
        // the earlier cancel result at once.
        answer.set(null);
        Host.weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals(420000, Host.await(answer).getInt("status"));
    }
}
