/*
 * Checks the SDK's application-level wiring in the SDKApplication that Robolectric builds. App
 * must track the context and the resumed activity, and density must be rescaled to width over 360.
 * After init, resuming another game activity must queue one more app_homepage event. The activity
 * counter must ignore pause/resume pairs, and restoreDensity must bring back the system density.
 * CrashHandler must turn an uncaught exception on another thread into a queued crash event.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bytedance.applog.AppLog;
import com.cyvodex.support.Host;
import com.cyvodex.utils.DisplayAdaptationUtil;
import com.unity3d.player.CrashHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** SDKApplication starts the SDK; lifecycle hooks; crashes become analytics events. */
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
        // Density is expected to equal widthPixels / 360; for example, a 1080-pixel-wide screen
        // gives 3.0. The 0.001 delta allows for float rounding.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels / 360f,
                game.getResources().getDisplayMetrics().density, 0.001f);

        Host.init(game);
        // The count is taken after init, so only the second activity's resume can add the one
        // extra event.
        int homepages = Host.queued("app_homepage").size();
        Activity next = Host.game();
        assertSame(next, AppLog.getResumed());
        assertEquals(homepages + 1, Host.queued("app_homepage").size());
    }

    @Test
    public void anActivityCountsOnceFromStartToStop() throws Exception {
        // currentActivityCount is private, so it is read by reflection, and only its net change is
        // checked.
        Field started = App.class.getDeclaredField("currentActivityCount");
        started.setAccessible(true);
        int before = started.getInt(App.getInstance());
        // paused and resumed without a stop, as behind a dialog-style activity
        Robolectric.buildActivity(Activity.class).setup().pause().resume().pause().stop();
        // The count must come back to its starting value after one start and one stop, however
        // many pauses and resumes came between.
        assertEquals(before, started.getInt(App.getInstance()));
    }

    @Test
    public void restoringTheDensityGivesBackTheDevicesOwn() {
        Activity game = Host.game();
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // restoreDensity changes the metrics object in place. That is why the reference taken
        // before the call shows the system density afterwards, while the pixel width stays
        // unchanged.
        DisplayAdaptationUtil.restoreDensity(game.getApplication(), game);
        assertEquals(Resources.getSystem().getDisplayMetrics().density, metrics.density, 0.001f);
        assertEquals(width, metrics.widthPixels);
    }

    @Test
    public void uncaughtExceptionBecomesACrashEvent() throws Exception {
        // The new thread's exception goes to the handler that init installs. join makes sure the
        // handler has run before the queue is read.
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom in the game");
        });
        thread.start();
        thread.join();

        List<JSONObject> crashes = Host.queued("crash");
        // Exactly one crash event is expected, with the exception's message inside its json.info
        // text.
        assertEquals(1, crashes.size());
        assertTrue(crashes.get(0).getJSONObject("json").getString("info").contains("boom in the game"));
    }
}
