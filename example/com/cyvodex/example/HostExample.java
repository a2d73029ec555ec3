package com.cyvodex.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyvodex.HGRiskControlSystem.callback.HGRiskControlSystemCompleteCallBack;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.backend.BackendServer;
import com.cyvodex.callback.InitCallBack;
import com.cyvodex.notification.U3DNotificationView;
import com.cyvodex.tourist.callback.TouristLoginCallBack;
import com.unity3d.player.AdCallBackEx;
import com.unity3d.player.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does what the Unity game does with this SDK, and no more: the Android shell starts SDKApplication
 * (Robolectric does, from the manifest), the Unity player activity opens, and the game's C# code calls
 * the SDK and hears its callbacks, which are printed here. The product's backend is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The Unity player activity of the game's Android shell. */
    public static class UnityPlayerActivity extends Activity {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            HGRiskControlSystemCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private final List<String> heard = new ArrayList<>();

    private void hear(String callback) {
        System.out.println("[game] " + callback);
        heard.add(callback);
    }

    private boolean heardStart(String prefix) {
        return heard.stream().anyMatch(c -> c.startsWith(prefix));
    }

    /** Lets the main thread run (its clock included) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    @Test
    public void playsTheGamesPart() throws Exception {
        BackendServer backend = new BackendServer().start();
        backend.pointSdkAtMe();
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        HGRiskControlSystemCenter sdk = HGRiskControlSystemCenter.getInstance();

        // The privacy dialog: tick the box, agree.
        sdk.U3DUserDialog(unity);
        U3DNotificationView dialog = Robolectric.buildActivity(U3DNotificationView.class,
                shadowOf(unity).getNextStartedActivity()).setup().get();
        waitFor(() -> dialog.findViewById(com.example.p2esdk.R.id.notification_agree) != null);
        dialog.findViewById(com.example.p2esdk.R.id.notification_chooes).performClick();
        dialog.findViewById(com.example.p2esdk.R.id.notification_agree).performClick();
        hear("privacy dialog agreed, closed: " + dialog.isFinishing());

        // The agreement's links and the permission-popup switch, then the third-party SDKs;
        // on this fresh install the player allows the phone-state permission when asked.
        sdk.getPrivacyAgreement((success, data) -> hear("getPrivacyAgreement " + success + " " + sdk.getUserAgreementUrl()));
        waitFor(() -> heardStart("getPrivacyAgreement"));
        shadowOf(unity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        sdk.init3rdSdk(unity, new InitCallBack() {
            public void onInitSuccess(String queryId) { hear("onInitSuccess " + queryId); }
            public void onInitFail() { hear("onInitFail"); }
            public void onInitOaid(String oaid) { hear("onInitOaid " + oaid); }
        });
        waitFor(() -> shadowOf(unity).getLastRequestedPermission() != null);
        hear("asked for " + String.join(",", shadowOf(unity).getLastRequestedPermission().requestedPermissions));
        shadowOf(unity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        unity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> heardStart("onInit"));

        sdk.touristLogin(unity, new TouristLoginCallBack() {
            public void onSuccess(JSONObject value) { hear("touristLogin onSuccess " + value); }
            public void onFail(JSONObject value) { hear("touristLogin onFail " + value); }
        });
        waitFor(() -> heardStart("touristLogin"));

        sdk.getRiskControlConfig(unity, new HGRiskControlSystemCompleteCallBack() {
            public void HGRiskControlSystemSuccess() {
                hear("risk config: real name " + sdk.open_real_name_authentication_status + ", anti-addiction "
                        + sdk.anti_addiction_status + ", bind phone " + sdk.mobile_phone_bind_status);
            }
            public void HGRiskControlSystemFail() { hear("risk config failed"); }
        });
        waitFor(() -> heardStart("risk config"));

        // A rewarded video, through the C# proxy of AdCallBackEx.
        AdCallBackEx ads = (AdCallBackEx) Proxy.newProxyInstance(AdCallBackEx.class.getClassLoader(),
                new Class<?>[]{AdCallBackEx.class}, (proxy, method, args) -> {
                    hear(method.getName() + " " + args[0]);
                    return null;
                });
        AdManager.getInstance().RewardAdLoad("102030405", "{\"ad_scenes_name\":\"double_reward\",\"adpos_name\":\"settle\",\"ad_type_name\":\"reward\"}", unity, ads);
        waitFor(() -> heardStart("onAdLoadSuccess") || heardStart("onAdLoadFail"));
        AdManager.getInstance().RewardAdShow("102030405");
        waitFor(() -> heardStart("onAdDismiss") || heardStart("onAdShowFail"));

        sdk.SSTrack("level_begins", "{\"level\":1}");
        waitFor(() -> backend.reports().toString().contains("level_begins"));
        for (Object batch : backend.reports()) {
            if (batch instanceof JSONArray) {
                List<String> events = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) batch).length(); i++) {
                    events.add(((JSONArray) batch).getJSONObject(i).getString("eventName"));
                }
                hear("report server received a batch of " + events.size() + " events: " + events);
            }
        }
        backend.stop();
    }
}
