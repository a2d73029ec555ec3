/*
 * Follows init3rdSdk from a denied phone-state permission to a finished init. The test first
 * confirms the privacy agreement, lets the SDK request the permission, answers it as granted, and
 * then awaits onInitSuccess. The assertions that follow read RiskControlAppInfo's static fields
 * and the third-party SDKs' own state to confirm each one was initialised.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** init3rdSdk through the permission gate to the third-party SDKs. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initAsksForThePhonePermissionThenAnswersTheQueryId() throws Exception {
        // The privacy agreement is fetched and confirmed successful before init starts.
        Host.backend();
        Activity game = Host.game();
        AtomicReference<Boolean> agreement = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().getPrivacyAgreement((success, data) -> agreement.set(success));
        assertTrue(Host.await(agreement));
        // Denying the permission up front makes the SDK ask for it, and the test waits for that
        // request below.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);

        AtomicReference<String> answer = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().init3rdSdk(game, new com.cyvodex.callback.InitCallBack() {
            public void onInitSuccess(String queryId) { answer.set(queryId); }
            public void onInitFail() { answer.set("fail"); }
            public void onInitOaid(String oaid) { }
        });
        Host.waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        // While the permission answer is pending, complaterequestPermissions is still false.
        assertFalse(RiskControlAppInfo.complaterequestPermissions);
        // Delivers the grant through the activity's own result callback, the same way a system
        // answer would arrive.
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        String queryId = Host.await(answer);
        // The query id handed to the game is the one stored in RiskControlAppInfo, and it is
        // longer than 20 characters.
        assertEquals(RiskControlAppInfo.shuzilm_queryId, queryId);
        assertTrue(queryId.length() > 20);
        assertTrue(TTAdSdk.isInitSuccess());
        assertFalse(RiskControlAppInfo.jpush_registration_id.isEmpty());
        assertFalse(RiskControlAppInfo.msa_oaid.isEmpty());
        assertEquals("230000", AppLog.getInitConfig().getAid());
        // The session id can be set after onInitSuccess, so it is polled for rather than asserted
        // at once.
        Host.waitFor(() -> !RiskControlAppInfo.session_id.isEmpty());
        // At least one record queued under is_agree_permission must exist.
        assertNotNull(Host.queued("is_agree_permission").get(0));
    }
}
