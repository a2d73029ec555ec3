package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.cyvodex.support.Host;
import com.unity3d.player.CrashHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 1: SDKApplication starts the SDK; lifecycle hooks; crashes become analytics events. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void applicationInitsTheSdkAndFollowsTheResumedActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());

        Host.backend().reportsAccepted = false;
        Activity game = Host.game();
        assertSame(game, App.getCurActivity());
        assertSame(game, AppLog.getResumed());
        assertEquals(game.getResources().getDisplayMetrics().widthPixels / 360f,
                game.getResources().getDisplayMetrics().density, 0.001f);

        Host.init(game);
        int homepages = Host.queued("app_homepage").size();
        Activity next = Host.game();
        assertSame(next, AppLog.getResumed());
        assertEquals(homepages + 1, Host.queued("app_homepage").size());
    }

    @Test
    public void uncaughtExceptionBecomesACrashEvent() throws Exception {
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom in the game");
        });
        thread.start();
        thread.join();

        List<JSONObject> crashes = Host.queued("crash");
        assertEquals(1, crashes.size());
        assertTrue(crashes.get(0).getJSONObject("json").getString("info").contains("boom in the game"));
    }
}
