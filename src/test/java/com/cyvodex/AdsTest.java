/*
 * Exercises the ad manager's load and show calls for rewarded, interstitial, splash and feed ads,
 * listening as the game would through an AdCallBackEx. A dynamic proxy turns each callback into a
 * string of method name and ad id in heard, and hears() waits for a list of them, checks their
 * exact order and clears them for the next step. Tracked events are read from Host.queued and the
 * backend fake, and backend switches such as reportsAccepted and adsPlaying steer each case.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.support.Host;
import com.cyvodex.support.Session;
import com.unity3d.player.AdCallBackEx;
import com.unity3d.player.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** GroMore ads through AdManager, as the game's C# proxy hears them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Session {

    /**
     * Scene, position and type names passed with every load in these tests.
     */
    private static final String INFO = "{\"ad_scenes_name\":\"double_reward\",\"adpos_name\":\"settle\",\"ad_type_name\":\"reward\"}";
    private final AdManager ads = AdManager.getInstance();
    private final List<String> heard = new ArrayList<>();
    private final AdCallBackEx callbacks = (AdCallBackEx) Proxy.newProxyInstance(AdCallBackEx.class.getClassLoader(),
            new Class<?>[]{AdCallBackEx.class}, (proxy, method, args) -> {
                // Every callback is recorded by name with its first argument, which these ads fill
                // with their id, e.g. "onAdShow r1"; null suits the void methods.
                heard.add(method.getName() + " " + args[0]);
                return null;
            });
    private String userId;

    @Before
    public void logIn() throws Exception {
        userId = login();
    }

    /**
     * Waits until at least as many callbacks as expected have arrived, then compares the whole
     * list, so a missing or out-of-order callback fails; one arriving after the wait is seen by
     * the next check.
     */
    private void hears(String... callbacks) {
        Host.waitFor(() -> heard.size() >= callbacks.length);
        assertEquals(Arrays.asList(callbacks), heard);
        heard.clear();
    }

    /**
     * Looks for the ad's id in the text of the queued ad_close events.
     */
    private static boolean closeTracked(String adId) {
        return Host.queued("ad_close").toString().contains("\"mediation_id\":\"" + adId + "\"");
    }

    @Test
    public void rewardedVideoReportsItsEcpmWhichFeedsTheUsersLabel() {
        ads.RewardAdLoad("r1", INFO, game, callbacks);
        hears("onAdLoading r1", "onAdLoadSuccess r1");
        ads.RewardAdShow("r1");
        hears("onAdShow r1", "onRewardVerify r1", "onAdDismiss r1");

        // The estimate is kept as a string, set once the reward has played.
        double ecpm = Double.parseDouble(RiskControlAppInfo.ad_ecpm_estimate);
        assertTrue(ecpm > 0);
        // the backend answers the sum as a float
        Host.waitFor(() -> Math.abs(HGRiskControlSystemCenter.getInstance().getAdSceneIdEcpm() - ecpm) < 0.001);
        // The server keeps the running sum per user; after one ad it equals that single estimate.
        assertEquals(ecpm, backend.ecpmSumOf(userId), 0.001);
    }

    @Test
    public void interstitialAndSplashPlayTheirCallbacks() {
        backend.reportsAccepted = false; // the events stay queued, to be read
        ads.InterstitialAdLoad("i1", INFO, game, callbacks);
        hears("onAdLoading i1", "onAdLoadSuccess i1");
        ads.InterstitialAdShow("i1");
        hears("onAdShow i1", "onAdDismiss i1");
        // a closed ad is tracked before it is destroyed
        assertTrue(closeTracked("i1"));

        ads.SplashAdLoad("s1", "fallback-slot", INFO, game, callbacks);
        hears("onAdLoading s1", "onAdLoadSuccess s1");
        ViewGroup root = ads.getRootLayout(game);
        // Child count before showing, so the splash cover is the child added at that index and its
        // removal shows up in the count.
        int children = root.getChildCount();
        ads.SplashAdShow("s1", game);
        hears("onAdShow s1");
        ViewGroup splash = (ViewGroup) root.getChildAt(children);
        // Clicking the splash's first child closes it, dismissing the ad and taking its cover off
        // the root.
        splash.getChildAt(0).performClick();
        hears("onAdDismiss s1");
        assertEquals(children, root.getChildCount());
        assertTrue(closeTracked("s1"));
    }

    @Test
    public void feedAdShowsHidesAndGoesAway() {
        backend.reportsAccepted = false;
        ads.FeedAdLoad("f1", INFO, 300, 200, game, callbacks);
        hears("onAdLoading f1", "onAdLoadSuccess f1");
        ViewGroup root = ads.getRootLayout(game);
        int children = root.getChildCount();
        ads.FeedAdShow("f1", game, 10, 20);
        hears("onAdShow f1");
        ViewGroup holder = (ViewGroup) root.getChildAt(children);
        View ad = holder.getChildAt(0);
        // The holder is placed at the x passed to FeedAdShow, 10 here.
        assertEquals(10f, holder.getX(), 0);

        // Visibility changes land later, hence the waits instead of immediate checks.
        ads.SetVisibility("f1", game, false);
        Host.waitFor(() -> ad.getVisibility() == View.GONE);
        ads.SetVisibility("f1", game, true);
        Host.waitFor(() -> ad.getVisibility() == View.VISIBLE);

        ads.RemveFeedView("f1", game);
        hears("onAdDismiss f1");
        assertEquals(children, root.getChildCount());
        // The ad view is detached from its holder as well as the holder from the root.
        assertNull(ad.getParent());
        assertTrue(closeTracked("f1"));
    }

    @Test
    public void loadsThatCannotSucceedTellTheGameAfterItsLoading() throws Exception {
        Field started = TTAdSdk.class.getDeclaredField("initSuccess");
        started.setAccessible(true);
        // Clearing this static flag makes the ad SDK look unstarted, so each load fails after its
        // loading callback, in call order.
        started.set(null, false); // the ad SDK has not finished starting
        ads.RewardAdLoad("r3", INFO, game, callbacks);
        ads.InterstitialAdLoad("i3", INFO, game, callbacks);
        ads.FeedAdLoad("f3", INFO, 300, 200, game, callbacks);
        ads.SplashAdLoad("s3", "fallback-slot", INFO, game, callbacks);
        started.set(null, true);
        hears("onAdLoading r3", "onAdLoadFail r3", "onAdLoading i3", "onAdLoadFail i3",
                "onAdLoading f3", "onAdLoadFail f3", "onAdLoading s3", "onAdLoadFail s3");

        ads.SplashAdLoad("", "fallback-slot", INFO, game, callbacks); // no code id: no splash to give
        hears("onAdLoading ", "onAdLoadFail ");
    }

    @Test
    public void aSplashThatFailsToShowTakesItsCoverAway() {
        ViewGroup root = ads.getRootLayout(game);
        int children = root.getChildCount();
        ads.SplashAdLoad("s4", "fallback-slot", INFO, game, callbacks);
        // Showing before the load completes fails at once, and the later load success does not
        // bring the cover back.
        ads.SplashAdShow("s4", game); // before the ad has come
        hears("onAdLoading s4", "onAdShowFail s4", "onAdLoadSuccess s4");
        assertEquals(children, root.getChildCount());
    }

    @Test
    public void aSecondLoadAnswersFromTheCacheAndSwitchedOffAdsFail() {
        ads.RewardAdLoad("r2", INFO, game, callbacks);
        hears("onAdLoading r2", "onAdLoadSuccess r2");
        int requests = Host.queued("ad_start_unit_request").size();
        // A second load of a loaded id answers from the cache straight away, checked without
        // waiting, and sends no new ad_start_unit_request.
        ads.RewardAdLoad("r2", INFO, game, callbacks);
        assertEquals(Arrays.asList("onAdLoadSuccess r2"), heard);
        heard.clear();
        assertEquals(requests, Host.queued("ad_start_unit_request").size());

        // With ads switched off on the backend the load fails, and a show of that id produces no
        // callback.
        backend.adsPlaying = false;
        ads.InterstitialAdLoad("i2", INFO, game, callbacks);
        hears("onAdLoading i2", "onAdLoadFail i2");
        ads.InterstitialAdShow("i2");
        assertTrue(heard.isEmpty());
    }

    @Test
    public void preloadHandsTheSlotsToTheMediationByType() {
        // Each slot's ad_type is mapped to the mediation's own type: 1 becomes 7, 3 becomes 2 and
        // 0 becomes 3.
        HGRiskControlSystemCenter.getInstance().adPreload("{\"list\":[{\"ad_type\":\"1\",\"mPlacementId\":\"r9\"},"
                + "{\"ad_type\":\"3\",\"mPlacementId\":\"i9\"},{\"ad_type\":\"0\",\"mPlacementId\":\"s9\"}]}", true);
        List<String> preloaded = new ArrayList<>();
        for (IMediationPreloadRequestInfo info : TTAdSdk.getMediationManager().getPreloaded()) {
            preloaded.add(info.getAdType() + ":" + info.getPrimeRitList());
        }
        // Sorted so the check does not depend on the order the mediation keeps the requests in.
        preloaded.sort(null);
        assertEquals(Arrays.asList("2:[i9]", "3:[s9]", "7:[r9]"), preloaded);
    }
}
