/*
 * Pins PermissionHelper's rules for asking for the phone-state permission. setUp starts every test
 * with the permission denied, the popup switch on, and the stored ask date and grant flag reset.
 * gate registers for ComplaterequestPermissions and runs initPermission; askAndAnswer adds waiting
 * for the request, checking the explanation dialog, and answering. Each test then checks what the
 * answer left in RiskControlAppInfo, the data store and HGRiskControlSystemCenter.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.sdkHelper.PermissionHelper;
import com.cyvodex.support.Host;
import com.cyvodex.utils.DateTimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** PermissionHelper: when the phone-state permission is asked for, and what an answer leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRulesTest {

    /**
     * One entry per ComplaterequestPermissions event, that is, each time the gate opens.
     */
    private final List<String> passed = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = Host.game();
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // These statics and stored values decide whether and when the SDK asks, so each test sets
        // them afresh.
        RiskControlAppInfo.complaterequestPermissions = false;
        RiskControlAppInfo.isPermissionPopup = "1";
        // With date 0 stored, the first gate in a test does ask.
        DataStoreUtils.getInstance().writeValue(EDataStoreKey.permissionDate.name(), 0);
        DataStoreUtils.getInstance().writeValue(EDataStoreKey.complatePermissionPopup.name(), false);
    }

    private void gate() {
        EventManager.getInstance().registerEvent(EEventType.ComplaterequestPermissions, (event, data) -> passed.add(event));
        PermissionHelper.initPermission(game, "1001");
    }

    /**
     * While the request is pending, the explanation dialog is showing and the gate is still
     * closed. The answer dismisses the dialog and opens the gate exactly once.
     */
    private Dialog askAndAnswer(int... grants) {
        gate();
        Host.waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        assertTrue(passed.isEmpty());
        PermissionHelper.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, grants);
        assertFalse(explanation.isShowing());
        assertEquals(1, passed.size());
        return explanation;
    }

    @Test
    public void withoutThePopupSwitchTheGateOpensAtOnce() {
        // With the switch at "0", the gate opens at once, nothing is requested, and
        // complaterequestPermissions is set.
        RiskControlAppInfo.isPermissionPopup = "0";
        gate();
        assertEquals(1, passed.size());
        assertTrue(RiskControlAppInfo.complaterequestPermissions);
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void aDenialIsNotAskedAgainBeforeTomorrow() {
        askAndAnswer(PackageManager.PERMISSION_DENIED);
        // A denial stores tomorrow's date as DateTimeUtils.getNextDay gives it, and leaves
        // requestPermissionsStatu false.
        assertEquals(DateTimeUtils.getNextDay(), (int) DataStoreUtils.getInstance().readValueBackInteger(EDataStoreKey.permissionDate.name()));
        assertFalse(HGRiskControlSystemCenter.requestPermissionsStatu);

        // A second gate on the same day opens at once without a new request. After a second of
        // idling, the last request is still the same object.
        Object asked = shadowOf(game).getLastRequestedPermission();
        gate();
        assertEquals(2, passed.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(asked, shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void anInterruptedRequestCountsAsADenial() {
        // An empty grants array takes the denial path: the status flag stays false and tomorrow's
        // date is stored.
        askAndAnswer(); // the system answers no results
        assertFalse(HGRiskControlSystemCenter.requestPermissionsStatu);
        assertEquals(DateTimeUtils.getNextDay(), (int) DataStoreUtils.getInstance().readValueBackInteger(EDataStoreKey.permissionDate.name()));
    }

    @Test
    public void aGrantIsStored() {
        // A grant sets the stored complatePermissionPopup flag and complaterequestPermissions.
        askAndAnswer(PackageManager.PERMISSION_GRANTED);
        assertTrue(DataStoreUtils.getInstance().readValueBackBoolean(EDataStoreKey.complatePermissionPopup.name()));
        assertTrue(RiskControlAppInfo.complaterequestPermissions);
    }
}
