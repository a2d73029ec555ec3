/*
 * Checks the anti-addiction schedule by fixing the backend's clock at chosen moments and running
 * the SDK's check as a logged-in player. A player verified as an adult sees no screen; an
 * unverified one is treated as a minor, may play inside the holiday evening window, and outside it
 * is sent offline or shown the next allowed time.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyvodex.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.cyvodex.antiaddiction.view.AntiAddictionView;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.support.Host;
import com.cyvodex.support.Session;
import com.example.p2esdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Anti-addiction: adults play freely; minors only on Friday to Sunday holidays, 20:00 to 21:00. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionRulesTest extends Session {

    @Before
    public void logIn() throws Exception {
        login();
    }

    /**
     * month takes Calendar's zero-based constants; the backend answers time from this clock, so
     * the rules are judged at that moment.
     */
    private void at(int year, int month, int day, int hour, int minute, int second) {
        Calendar now = Calendar.getInstance();
        now.set(year, month, day, hour, minute, second);
        backend.clock = now::getTimeInMillis;
    }

    private void antiAddiction() {
        AtomicReference<String> init = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().antiAddiction(game, new AntiAddictionCompleteCallBack() {
            public void AntiAddictionInitFail() { init.set("fail"); }
            public void AntiAddictionInitSuccess() { init.set("success"); }
            public void AntiAddictionForcedOffline() { }
        });
        // The check must initialise successfully before any screen is looked for.
        assertEquals("success", Host.await(init));
    }

    @Test
    public void anAdultGetsNoScreen() {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", "王五");
        params.put("id_card", Host.idCardAged(40));
        AtomicReference<Integer> registered = new AtomicReference<>();
        // Registers an adult id card straight through the request layer, without the screen;
        // status 200 means the backend accepted it.
        ApiRequest.realNameVerify(params, new RequestCallback<StandardResponseModel<Object>>() {
            public void onResponse(StandardResponseModel<Object> response) { registered.set(response.getStatus()); }
            public void onError(String errMsg) { registered.set(-1); }
        });
        assertEquals(200, (int) Host.await(registered));
        at(2025, Calendar.JANUARY, 1, 10, 0, 0); // a Wednesday
        antiAddiction();
        // Even on a Wednesday, outside the minors' days, no activity is started for the adult.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aMinorOnAHolidayAt20IsSentOfflineAt21() {
        at(2025, Calendar.JANUARY, 3, 20, 59, 59); // a Friday
        antiAddiction();
        // At 20:59:59 on a Friday play is still allowed, so nothing opens at first; one second
        // later the hour is over and the anti-addiction screen appears.
        assertNull(shadowOf(game).getNextStartedActivity());
        Host.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Host.opened(game, AntiAddictionView.class);
    }

    @Test
    public void aMinorOnAHolidayMorningSeesTheNextHoliday() {
        at(2025, Calendar.JANUARY, 4, 10, 0, 0); // a Saturday
        antiAddiction();
        AntiAddictionView screen = Host.opened(game, AntiAddictionView.class);
        // From Saturday morning the screen shows day 5 at hour 20.
        assertEquals("5", ((TextView) screen.findViewById(R.id.day)).getText().toString());
        assertEquals("20", ((TextView) screen.findViewById(R.id.hour)).getText().toString());
    }
}
