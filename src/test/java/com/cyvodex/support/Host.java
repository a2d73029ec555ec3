package com.cyvodex.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.backend.BackendServer;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.callback.InitCallBack;
import com.cyvodex.mxmnq.wxapi.WXEntryActivity;
import com.cyvodex.thinkingSdk.MessageBodyManager;
import com.cyvodex.tourist.callback.TouristLoginCallBack;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the game's Android shell provides to the SDK in the tests and the example. */
public final class Host {

    /**
     * volatile because the https handler reads it on whatever thread opens the connection, and
     * each call to backend() replaces it.
     */
    private static volatile BackendServer current;
    /**
     * URL.setURLStreamHandlerFactory may be set only once per JVM; a second call throws an Error.
     */
    private static boolean urlsRedirected;

    private Host() {
    }

    /** The Unity player activity: it hands permission answers on to the SDK. */
    public static class GameActivity extends Activity {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Without this forwarding the SDK never learns the player's answer to its permission
            // requests.
            HGRiskControlSystemCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Starts a backend stand-in and points the SDK (and www.baidu.com) at it. */
    public static BackendServer backend() throws IOException {
        current = new BackendServer().start();
        current.pointSdkAtMe();
        // Installed once per JVM; later backends are reached through current, not through a new
        // factory.
        redirectUrls();
        return current;
    }

    public static GameActivity game() {
        // setup() runs create, start and resume, so the SDK sees this as the resumed activity.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Lets the main thread run, its clock included, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Twenty seconds of wall-clock time, separate from the paused looper's clock.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Moves the looper clock on by 20 ms so delayed posts run. The sleep gives background
            // threads, such as the server's, time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the value a callback hands in. */
    public static <T> T await(AtomicReference<T> answer) {
        // Null means no answer yet, so a callback that hands in null is never seen and this times
        // out.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Builds and shows the next activity that {@code from} started, which must be a {@code type}. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Permission requests show up as started activities; skip them to reach the screen the SDK
        // opened.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity(); // the system's permission dialog
        }
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The analytics events waiting in the SDK's queue under that name. */
    public static List<JSONObject> queued(String eventName) {
        List<JSONObject> events = new ArrayList<>();
        // Integer.MAX_VALUE asks for every queued message; a null result counts as none.
        JSONArray messages = MessageBodyManager.getInstance().getMessages(Integer.MAX_VALUE);
        for (int i = 0; messages != null && i < messages.length(); i++) {
            if (eventName.equals(messages.optJSONObject(i).optString("eventName"))) {
                events.add(messages.optJSONObject(i));
            }
        }
        return events;
    }

    /** WeChat's answer to a login request, sent the way the WeChat app sends it to WXEntryActivity. */
    public static WXEntryActivity weChatAnswers(int errCode, String code) {
        Context app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The appid comes from SDKKey, so it matches whichever config is loaded at the time.
        args.content = "weixin://sendresp?appid=" + SDKKey.WX_AppId.getKey();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only records the start of WXEntryActivity, so build the activity from that intent
        // to have it handle the answer.
        Intent intent = shadowOf((Application) app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** An 18-character ID number for someone born that many years ago today. */
    public static String idCardAged(int years) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        // Six digits, an eight-digit birth date, then four fixed characters: 18 characters in all.
        return "110101" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(birth.getTime()) + "123X";
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** init3rdSdk as the game calls it; answers the 数盟 query id. */
    public static String init(Activity game) {
        AtomicReference<String> queryId = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().init3rdSdk(game, new InitCallBack() {
            public void onInitSuccess(String msg) { queryId.set(msg); }
            // A failed init answers "fail" instead of leaving await to time out.
            public void onInitFail() { queryId.set("fail"); }
            // The OAID is ignored; only success or failure ends the wait.
            public void onInitOaid(String oaid) { }
        });
        return await(queryId);
    }

    /** A tourist login; answers the JSON the game gets. */
    public static JSONObject touristLogin(Activity game) {
        AtomicReference<JSONObject> user = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().touristLogin(game, new TouristLoginCallBack() {
            public void onSuccess(JSONObject value) { user.set(value); }
            public void onFail(JSONObject value) { throw new AssertionError("tourist login failed: " + value); }
        });
        return await(user);
    }

    /**
     * This closed network reaches no https host: www.baidu.com, whose Date header the real-name screen
     * reads, is pointed at the backend stand-in on this machine; every other https address fails.
     */
    private static synchronized void redirectUrls() {
        if (urlsRedirected) {
            return;
        }
        urlsRedirected = true;
        // Returning null for any other protocol keeps the JVM's default handlers, http among them.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // Only this host is redirected; every other https host fails at once, without
                // touching the network.
                if (!"www.baidu.com".equals(url.getHost())) {
                    throw new IOException("no route to " + url.getHost());
                }
                // Opens the backend's root URL whatever path was asked for; only the response's
                // Date header is read.
                return new URL(current.url()).openConnection();
            }
        });
    }
}
