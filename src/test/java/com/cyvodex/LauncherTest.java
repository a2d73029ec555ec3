/*
 * Checks the launcher flow of a NotificationView subclass. On the first launch it shows the
 * agreement screen; once the player ticks and agrees, the choice is stored, the launcher finishes
 * and the game activity opens. A second launch finds the stored choice, shows no screen and goes
 * straight on. OneKeyLoginTest reuses the Launcher class.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.notification.NotificationView;
import com.cyvodex.support.Host;
import com.example.p2esdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A NotificationView launcher asks for the privacy agreement once, then goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The game's launcher activity. */
    public static class Launcher extends NotificationView {
        /**
         * The activity the launcher opens once it is done.
         */
        @Override
        public Class getNextAcitivity() {
            return Host.GameActivity.class;
        }

        @Override
        public String getChannel() {
            return "huawei";
        }

        @Override
        public String getMode() {
            return "0";
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            HGRiskControlSystemCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Test
    public void agreementScreenOnceThenStraightToTheGame() throws Exception {
        Host.backend();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("huawei", RiskControlAppInfo.channel);
        assertEquals("1.2.1", RiskControlAppInfo.risk_control_system_version);
        // The agreement views may appear only after setup returns, so the test polls for them.
        Host.waitFor(() -> launcher.findViewById(R.id.notification_agree) != null);

        // The tick comes before agree. Agreeing then finishes the launcher and stores
        // enablePrivacyAgreement as true.
        launcher.findViewById(R.id.notification_chooes).performClick();
        launcher.findViewById(R.id.notification_agree).performClick();
        assertTrue(launcher.isFinishing());
        assertTrue(DataStoreUtils.getInstance().readValueBackBoolean(EDataStoreKey.enablePrivacyAgreement.name()));
        Host.opened(launcher, Host.GameActivity.class);

        // A second launcher in the same test sees the stored flag, finishes without showing the
        // agreement view, and opens the game.
        Launcher next = Robolectric.buildActivity(Launcher.class).setup().get();
        Host.waitFor(next::isFinishing);
        assertNull(next.findViewById(R.id.notification_agree));
        Host.opened(next, Host.GameActivity.class);
    }
}
