/*
 * Checks the analytics queue: tracked events and user property updates are written to the data
 * store under messageQueue and sent to the report server in batches on a timer. A batch leaves the
 * queue only once the server accepts it, so refusals and a stopped server leave events queued for
 * the next tick.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvodex.backend.BackendServer;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.support.Host;
import com.cyvodex.thinkingSdk.MQAnalyticsSDK;
import com.cyvodex.thinkingSdk.MessageBodyManager;
import com.cyvodex.thinkingSdk.ReportHandler;
import com.cyvodex.thinkingSdk.TDTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analytics queue, kept in the data store and reported in batches. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Host.backend() in each test supplies the report server this shared instance sends to.
     */
    private final HGRiskControlSystemCenter sdk = HGRiskControlSystemCenter.getInstance();

    @Test
    public void eventsAreKeptThenReportedInBatches() throws Exception {
        BackendServer backend = Host.backend();
        sdk.SSTrack("level_begins");
        sdk.SSTrack("level_over", new JSONObject().put("level", 3));
        sdk.SSTrack("mission_completed", "{\"mission\":\"m1\"}");
        // The three user property calls are reported as user_set_once, user_set and user_add; both
        // cumulative calls, object and string, queue as user_add.
        sdk.SSUserSetOne(new JSONObject().put("first_level", 1));
        sdk.SSUserUpdate(new JSONObject().put("current_level", 3));
        sdk.SSUserCumulative(new JSONObject().put("total_points", 10));
        sdk.SSUserCumulative("{\"total_points\":5}");
        TDTracker.trackEvent("receive_award");
        String stored = DataStoreUtils.getInstance().readValueBackStr("messageQueue");
        assertTrue(stored.contains("level_over") && stored.contains("user_add"));
        assertEquals(3, Host.queued("level_over").get(0).getJSONObject("json").getInt("level"));

        MQAnalyticsSDK.getInstance().create_user(null);
        Host.waitFor(() -> backend.reports().toString().contains("\"eventName\":\"create_user\""));

        Host.waitFor(() -> backend.reports().toString().contains("receive_award"));
        String reported = backend.reports().toString();
        for (String name : new String[]{"level_begins", "mission_completed", "user_set_once", "user_set", "user_add"}) {
            assertTrue(name, reported.contains("\"eventName\":\"" + name + "\""));
        }
        // Reporting ends by emptying the queue of the events it sent.
        Host.waitFor(() -> Host.queued("receive_award").isEmpty());
    }

    @Test
    public void aBatchLeavesTheQueueOnlyWhenTheReportServerTakesIt() throws Exception {
        BackendServer backend = Host.backend();
        backend.reportsAccepted = false;
        sdk.SSTrack("refused_once");
        Host.waitFor(() -> backend.reportAttempts() > 0);
        // A second attempt shows the refused batch was retried, and the event is still queued
        // once, not duplicated.
        Host.waitFor(() -> backend.reportAttempts() > 1);
        assertEquals(1, Host.queued("refused_once").size());

        backend.stop();
        // Six seconds exceeds the five-second reporting interval, so at least one tick runs
        // against the stopped server.
        Thread.sleep(6000);
        Host.waitFor(() -> true);
        assertEquals(1, Host.queued("refused_once").size());

        // With a live backend again, the next accepted batch empties the queue.
        Host.backend();
        Host.waitFor(() -> Host.queued("refused_once").isEmpty());
    }

    @Test
    public void repliesSlowerThanTheIntervalLoseNoEvent() throws Exception {
        BackendServer backend = Host.backend();
        sdk.SSTrack("level_begins"); // the analytics start, reporting every 5 s
        ReportHandler reporter = ReportHandler.getInstance();
        reporter.Stop();
        for (int i = 0; i < 15; i++) {
            sdk.SSTrack("slow_" + i);
        }
        // With the reporter stopped, fifteen events pile up before it restarts at the new
        // interval; every one must reach the server.
        reporter.setIntervalTime(20);
        reporter.start();
        Thread.sleep(5500); // ticks go on while the main thread has taken no reply yet
        Host.waitFor(() -> MessageBodyManager.getInstance().isEmpty());
        for (int i = 0; i < 15; i++) {
            assertTrue("slow_" + i, backend.reports().toString().contains("\"eventName\":\"slow_" + i + "\""));
        }
    }
}
