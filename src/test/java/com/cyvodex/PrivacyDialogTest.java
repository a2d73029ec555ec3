package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.backend.BackendServer;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.notification.U3DNotificationView;
import com.cyvodex.support.Host;
import com.example.p2esdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Unity privacy dialog. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void agreeingNeedsTheTickAndIsRemembered() throws Exception {
        // The backend is started first so the SDK points at it, which lets the expected link be
        // built from backend.url().
        BackendServer backend = Host.backend();
        Activity game = Host.game();
        HGRiskControlSystemCenter.getInstance().U3DUserDialog(game);
        U3DNotificationView dialog = Host.opened(game, U3DNotificationView.class);
        // The dialog's views are only found once the main looper has run for a while, so the test
        // idles until the agree button exists before clicking anything.
        Host.waitFor(() -> dialog.findViewById(R.id.notification_agree) != null);

        dialog.findViewById(R.id.notification_user_agreement).performClick();
        Intent browser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.url() + "agreements/user", browser.getDataString());

        dialog.findViewById(R.id.notification_agree).performClick();
        assertEquals("请认真阅读用户协议及隐私政策并同意", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        // Ticking notification_chooes supplies the precondition the first agree click lacked.
        dialog.findViewById(R.id.notification_chooes).performClick();
        dialog.findViewById(R.id.notification_agree).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(DataStoreUtils.getInstance().readValueBackBoolean(EDataStoreKey.enablePrivacyAgreement.name()));

        // With the agreement stored, the dialog is still started but must finish on its own;
        // waitFor raises an AssertionError after 20 seconds if it never does.
        HGRiskControlSystemCenter.getInstance().U3DUserDialog(game);
        U3DNotificationView again = Host.opened(game, U3DNotificationView.class);
        Host.waitFor(again::isFinishing);
    }
}
