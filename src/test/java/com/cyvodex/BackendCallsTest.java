/*
 * Covers the SDK calls answered by the backend: withdrawals, cross-promotion rewards, feature
 * switches, session ids and agreement links. Each call hands a callback that records its answer in
 * an AtomicReference awaited with Host.await, and results are checked against the backend fake's
 * gold, queued events and stored ids. The game field is the activity dialogs attach to, and the
 * refusal test replaces it to check that a dialog follows the live activity.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.cyvodex.HGRiskControlSystem.callback.PushGetRwardCallBack;
import com.cyvodex.backend.BackendServer;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.callback.AdsControlCallback;
import com.cyvodex.callback.AlipayWithdrawalCallBack;
import com.cyvodex.callback.FalsePageControlCallBack;
import com.cyvodex.notification.U3DNotificationView;
import com.cyvodex.support.Host;
import com.cyvodex.support.Session;
import com.cyvodex.wxwithdrawal.callback.VchatWithdrawalCallBack;
import com.example.p2esdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Withdrawals, cross-promotion and the backend's switches and queries. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest extends Session {

    private String userId;

    @Before
    public void logIn() throws Exception {
        userId = login();
    }

    /**
     * Picks the JSONObject or String overload by the argument's runtime type; success and failure
     * both store the answer, so callers read its status to tell them apart.
     */
    private JSONObject weChat(Object params) {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        VchatWithdrawalCallBack callBack = new VchatWithdrawalCallBack() {
            public void onSuccess(JSONObject value) { answer.set(value); }
            public void onFail(JSONObject value) { answer.set(value); }
        };
        if (params instanceof JSONObject) {
            sdk.vchatWithdrawal(game, (JSONObject) params, callBack);
        } else {
            sdk.vchatWithdrawal(game, (String) params, callBack);
        }
        return Host.await(answer);
    }

    /**
     * Same as weChat, for the Alipay overloads.
     */
    private JSONObject alipay(Object params) {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AlipayWithdrawalCallBack callBack = new AlipayWithdrawalCallBack() {
            public void onSuccess(JSONObject value) { answer.set(value); }
            public void onFail(JSONObject value) { answer.set(value); }
        };
        if (params instanceof JSONObject) {
            sdk.alipayWithdrawal(game, (JSONObject) params, callBack);
        } else {
            sdk.alipayWithdrawal(game, (String) params, callBack);
        }
        return Host.await(answer);
    }

    @Test
    public void withdrawalsSpendTheGoldAndAnswerAnOrder() throws Exception {
        sdk.addGold(100, "reward_video");
        // The withdrawals below need the gold on the server first.
        Host.waitFor(() -> backend.goldOf(userId) == 100);

        JSONObject weChat = weChat(new JSONObject("{\"amount\":30,\"scene_id\":\"s1\",\"withdraw_task_id\":\"t1\"}"));
        assertEquals(200, weChat.getInt("status"));
        assertEquals(weChat.getJSONObject("data").getString("order_id"), RiskControlAppInfo.order_id);
        assertEquals("wechat", RiskControlAppInfo.wx_commercial_tenant);
        assertEquals(200, weChat("{\"amount\":10}").getInt("status"));

        JSONObject alipay = alipay(new JSONObject("{\"amount\":20}"));
        assertEquals("alipay", alipay.getJSONObject("data").getString("wx_commercial_tenant"));
        assertEquals(200, alipay("{\"amount\":40}").getInt("status"));
        // 30 + 10 + 20 + 40 spends all 100 gold, and each of the four withdrawals queues one
        // start_withdrawing event.
        assertEquals(0, backend.goldOf(userId), 0.001);
        assertEquals(4, Host.queued("start_withdrawing").size());
    }

    @Test
    public void refusedWithdrawalsShowTheBusyDialogAndFail() throws Exception {
        // A fresh activity as the game; this user has no gold, so the withdrawal is refused with
        // BALANCE_TOO_LOW.
        ActivityController<Host.GameActivity> first = Robolectric.buildActivity(Host.GameActivity.class).setup();
        game = first.get();
        JSONObject weChat = weChat(new JSONObject("{\"amount\":5}"));
        assertEquals(BackendServer.BALANCE_TOO_LOW, weChat.getInt("status"));
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy.isShowing());
        // The refresh button closes the busy dialog.
        busy.findViewById(R.id.btn_refresh).performClick();
        assertFalse(busy.isShowing());

        // that activity is gone; the next refusal comes from its successor
        first.pause().stop().destroy();
        game = Host.game();
        JSONObject alipay = alipay(new JSONObject("{\"amount\":5}"));
        assertEquals(BackendServer.BALANCE_TOO_LOW, alipay.getInt("status"));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        Context owner = again.getContext();
        // Unwraps the dialog's context until an Activity is reached.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // The dialog belongs to the activity now in game, not to the destroyed one.
        assertSame(game, owner);
    }

    @Test
    public void passingUnlocksACrossPromotionRewardOnce() throws Exception {
        AtomicReference<String> tasks = new AtomicReference<>();
        sdk.getPushTaskList(callBack(tasks));
        assertTrue(Host.await(tasks).contains("消消乐"));

        // Passing a level is what puts a reward in the reward list.
        sdk.pass(game);
        AtomicReference<String> rewards = new AtomicReference<>();
        sdk.getPushRewardList(callBack(rewards));
        JSONObject reward = new JSONObject(Host.await(rewards)).getJSONArray("data").getJSONObject(0);

        AtomicReference<String> claimed = new AtomicReference<>();
        sdk.pushGetReward(reward.getInt("reward_id"), callBack(claimed));
        assertEquals(200, new JSONObject(Host.await(claimed)).getInt("status"));
        // Claiming credits the reward's gold to the user; a second claim of the same id is refused
        // with 400.
        assertEquals(reward.getInt("gold"), backend.goldOf(userId), 0.001);

        AtomicReference<String> again = new AtomicReference<>();
        sdk.pushGetReward(reward.getInt("reward_id"), callBack(again));
        assertEquals(400, new JSONObject(Host.await(again)).getInt("status"));
    }

    private static PushGetRwardCallBack callBack(AtomicReference<String> answer) {
        return new PushGetRwardCallBack() {
            public void onSuccess(String result) { answer.set(result); }
            // A failure is stored as "fail " plus its message, so a test expecting JSON fails on
            // it.
            public void onFail(String errorMsg) { answer.set("fail " + errorMsg); }
        };
    }

    @Test
    public void switchesAndQueriesFollowTheBackend() throws Exception {
        AtomicReference<Boolean> ads = new AtomicReference<>();
        sdk.adsControl(game, adsCallback(ads));
        // adsControl follows the backend's adsPlaying switch: true by default, false once it is
        // turned off.
        assertTrue(Host.await(ads));
        backend.adsPlaying = false;
        AtomicReference<Boolean> noAds = new AtomicReference<>();
        sdk.adsControl(game, adsCallback(noAds));
        assertFalse(Host.await(noAds));

        backend.fakePage = true;
        AtomicReference<String> page = new AtomicReference<>();
        sdk.falsePageControl(new FalsePageControlCallBack() {
            public void onSuccess(String value) { page.set(value); }
            public void onFail(String error) { page.set("fail"); }
        });
        assertEquals(1, new JSONObject(Host.await(page)).getJSONObject("data").getInt("fake_page_status"));

        AtomicReference<String> session = new AtomicReference<>();
        sdk.getSMSessionId(session::set);
        // The new session id must differ from the current one; it is then stored, sent with
        // setDigitalUnions, and must reach the backend.
        assertNotEquals(RiskControlAppInfo.session_id, Host.await(session));
        RiskControlAppInfo.session_id = session.get();
        sdk.setDigitalUnions(game);
        Host.waitFor(() -> backend.sessionIds().contains(session.get()));

        AtomicReference<Boolean> agreement = new AtomicReference<>();
        sdk.getPrivacyAgreement((success, data) -> agreement.set(success));
        assertTrue(Host.await(agreement));
        // The agreement URLs are built from the backend's base URL.
        assertEquals(backend.url() + "agreements/privacy", sdk.getPrivacyPolicyUrl());
        assertEquals(backend.url() + "agreements/user", sdk.getUserAgreementUrl());
        assertEquals(RiskControlAppInfo.channel, sdk.getChannel());
    }

    private static AdsControlCallback adsCallback(AtomicReference<Boolean> answer) {
        return new AdsControlCallback() {
            public void onSuccess(boolean status) { answer.set(status); }
            // A failure throws instead of recording a value, so it is never taken as an answer.
            public void onFailure(String error) { throw new AssertionError(error); }
        };
    }

    @Test
    public void networkErrorDialogRetriesOnceTheBackendAnswers() throws Exception {
        backend.stop();
        // With the backend stopped, the user dialog's request fails and a network error dialog is
        // shown over it.
        sdk.U3DUserDialog(game);
        U3DNotificationView dialog = Host.opened(game, U3DNotificationView.class);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog networkError = ShadowDialog.getLatestDialog();

        Host.backend();
        // Clicking refresh once the backend is back closes the error dialog and retries, after
        // which the dialog's content loads.
        networkError.findViewById(R.id.btn_refresh).performClick();
        assertFalse(networkError.isShowing());
        Host.waitFor(() -> dialog.findViewById(R.id.notification_agree) != null);
    }
}
