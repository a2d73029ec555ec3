/*
 * Runs the whole launch with OneKeyLogin switched on in the server's product config. It goes
 * through the launcher's agreement, the phone-state permission, real-name entry and the
 * anti-addiction step, until ComplateLogin is raised with the logged-in user. The test builds the
 * config from the gameParams bundle and overrides one key. It registers for ComplateLogin before
 * launching, then plays the player's part on each screen in turn.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.cyvodex.backend.BackendServer;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.realnameauthentication.view.AuthenticationView;
import com.cyvodex.support.Host;
import com.example.p2esdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicReference;

/** The launcher with the server config's OneKeyLogin=true: its state machine logs the player in. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Test
    public void agreeingRunsInitLoginRealNameAndAntiAddictionToComplateLogin() throws Exception {
        BackendServer backend = Host.backend();
        Map<String, String> config = new HashMap<>();
        // Copies every key of the bundled gameParams, so the served config differs from the
        // defaults only in OneKeyLogin. The config is stored under product id 1001.
        ResourceBundle gameParams = ResourceBundle.getBundle("assets/gameParams");
        for (String key : gameParams.keySet()) {
            config.put(key, gameParams.getString(key));
        }
        config.put("OneKeyLogin", "true");
        backend.productConfigs.put("1001", config);
        AtomicReference<Object> loggedIn = new AtomicReference<>();
        // Registered before the launcher starts, so the event cannot be raised before a listener
        // exists. The listener keeps the event's data, which the end of the test reads as the user
        // JSON.
        EventManager.getInstance().registerEvent(EEventType.ComplateLogin, (event, user) -> loggedIn.set(user));

        LauncherTest.Launcher launcher = Robolectric.buildActivity(LauncherTest.Launcher.class).setup().get();
        Host.waitFor(() -> launcher.findViewById(R.id.notification_agree) != null);
        launcher.findViewById(R.id.notification_chooes).performClick();
        launcher.findViewById(R.id.notification_agree).performClick();
        Activity game = Host.opened(launcher, Host.GameActivity.class);

        // the launcher or the game, whichever was in front when the SDK asked, hands the answer on
        Host.waitFor(() -> shadowOf(launcher).getLastRequestedPermission() != null
                || shadowOf(game).getLastRequestedPermission() != null);
        // The permission answer goes to whichever activity made the request. The permission is
        // granted at the application level first, so the SDK's own permission checks agree with
        // the answer.
        Activity asked = shadowOf(launcher).getLastRequestedPermission() != null ? launcher : game;
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        asked.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // open_real_name_authentication_status turns non-null once the flow has reached real-name
        // entry. Only then is the screen looked up.
        Host.waitFor(() -> HGRiskControlSystemCenter.getInstance().open_real_name_authentication_status != null);
        AuthenticationView realName = Host.opened(game, AuthenticationView.class);
        Host.type(realName, R.id.real_name, "李四");
        // Host.idCardAged(25) supplies the ID number of a 25-year-old, so the anti-addiction step
        // lets the login finish.
        Host.type(realName, R.id.id_card, Host.idCardAged(25));
        realName.findViewById(R.id.authentication_agree).performClick();
        realName.findViewById(R.id.authentication_submit).performClick();

        JSONObject user = (JSONObject) Host.await(loggedIn);
        assertEquals(RiskControlAppInfo.user_id, user.getJSONObject("data").getString("user_id"));
        // isrealName is true once the real-name step has gone through.
        assertTrue(RiskControlAppInfo.isrealName);
    }
}
