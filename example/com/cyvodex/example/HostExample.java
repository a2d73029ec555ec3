/*
 * Drives one game session under Robolectric, step by step, in the order a game makes its calls:
 * privacy dialog, agreement fetch, third-party init with a permission prompt, guest login, risk
 * config, a rewarded ad, and a tracked event. It starts a local BackendServer and points the SDK
 * at it, then opens the game activity through Host. Every SDK callback goes through hear, which
 * prints it and appends it to the heard list. Host.waitFor holds the test until that list, or the
 * backend's reports, shows the expected result, so each step begins only after the previous step's
 * callback has arrived. At the end, the event names from each batch the backend recorded are
 * printed.
 */
package com.cyvodex.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.cyvodex.HGRiskControlSystem.callback.HGRiskControlSystemCompleteCallBack;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.backend.BackendServer;
import com.cyvodex.callback.InitCallBack;
import com.cyvodex.notification.U3DNotificationView;
import com.cyvodex.support.Host;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Does what the Unity game does with this SDK, and no more: the Android shell starts SDKApplication
 * (Robolectric does, from the manifest), the Unity player activity opens, and the game's C# code calls
 * the SDK and hears its callbacks, which are printed here. The product's backend is the stand-in, and
 * {@link Host} lets the main thread run while the game waits.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Callback texts in arrival order. Waits match on prefixes, so an entry from an earlier step
     * that starts the same way would also satisfy a later wait.
     */
    private final List<String> heard = new ArrayList<>();

    private void hear(String callback) {
        System.out.println("[game] " + callback);
        heard.add(callback);
    }

    /**
     * True when any heard entry starts with prefix. For example, "onInit" matches onInitSuccess,
     * onInitFail and onInitOaid alike, so a wait on it ends on whichever arrives first.
     */
    private boolean heardStart(String prefix) {
        return heard.stream().anyMatch(c -> c.startsWith(prefix));
    }

    @Test
    public void playsTheGamesPart() throws Exception {
        // The backend is started and the SDK pointed at it before any SDK call, because the calls
        // below send their requests there.
        BackendServer backend = new BackendServer().start();
        backend.pointSdkAtMe();
        Activity unity = Host.game(); // the Unity player activity
        HGRiskControlSystemCenter sdk = HGRiskControlSystemCenter.getInstance();

        // The privacy dialog: tick the box, agree.
        sdk.U3DUserDialog(unity);
        // U3DUserDialog only records a started activity. The intent is taken from the game
        // activity's shadow, and the dialog activity is built and set up from it by hand.
        U3DNotificationView dialog = Robolectric.buildActivity(U3DNotificationView.class,
                shadowOf(unity).getNextStartedActivity()).setup().get();
        // Waits until the agree button exists in the dialog's layout before clicking anything.
        Host.waitFor(() -> dialog.findViewById(com.example.p2esdk.R.id.notification_agree) != null);
        // The box is ticked before agree is clicked, in the same order a player would do it.
        dialog.findViewById(com.example.p2esdk.R.id.notification_chooes).performClick();
        dialog.findViewById(com.example.p2esdk.R.id.notification_agree).performClick();
        hear("privacy dialog agreed, closed: " + dialog.isFinishing());

        // The agreement's links and the permission-popup switch, then the third-party SDKs;
        // on this fresh install the player allows the phone-state permission when asked.
        sdk.getPrivacyAgreement((success, data) -> hear("getPrivacyAgreement " + success + " " + sdk.getUserAgreementUrl()));
        Host.waitFor(() -> heardStart("getPrivacyAgreement"));
        // Denying first makes the permission absent, so init3rdSdk asks for it. The request is
        // then answered below.
        shadowOf(unity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        sdk.init3rdSdk(unity, new InitCallBack() {
            public void onInitSuccess(String queryId) { hear("onInitSuccess " + queryId); }
            public void onInitFail() { hear("onInitFail"); }
            public void onInitOaid(String oaid) { hear("onInitOaid " + oaid); }
        });
        Host.waitFor(() -> shadowOf(unity).getLastRequestedPermission() != null);
        hear("asked for " + String.join(",", shadowOf(unity).getLastRequestedPermission().requestedPermissions));
        shadowOf(unity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is reported to the activity by hand, with request code 1 and a GRANTED result
        // for the one permission.
        unity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Any onInit callback ends this wait: success, fail or OAID.
        Host.waitFor(() -> heardStart("onInit"));

        sdk.touristLogin(unity, new TouristLoginCallBack() {
            public void onSuccess(JSONObject value) { hear("touristLogin onSuccess " + value); }
            public void onFail(JSONObject value) { hear("touristLogin onFail " + value); }
        });
        Host.waitFor(() -> heardStart("touristLogin"));

        sdk.getRiskControlConfig(unity, new HGRiskControlSystemCompleteCallBack() {
            public void HGRiskControlSystemSuccess() {
                // Reads the status fields that getRiskControlConfig set before calling back.
                hear("risk config: real name " + sdk.open_real_name_authentication_status + ", anti-addiction "
                        + sdk.anti_addiction_status + ", bind phone " + sdk.mobile_phone_bind_status);
            }
            public void HGRiskControlSystemFail() { hear("risk config failed"); }
        });
        Host.waitFor(() -> heardStart("risk config"));

        // A rewarded video, through the C# proxy of AdCallBackEx.
        AdCallBackEx ads = (AdCallBackEx) Proxy.newProxyInstance(AdCallBackEx.class.getClassLoader(),
                new Class<?>[]{AdCallBackEx.class}, (proxy, method, args) -> {
                    // Every AdCallBackEx method takes just the ad id. The proxy logs the method
                    // name with args[0] and returns null, since all of the methods are void.
                    hear(method.getName() + " " + args[0]);
                    return null;
                });
        // Load and show use the same ad id. The id links the two calls and appears in each
        // callback.
        AdManager.getInstance().RewardAdLoad("102030405", "{\"ad_scenes_name\":\"double_reward\",\"adpos_name\":\"settle\",\"ad_type_name\":\"reward\"}", unity, ads);
        // Loading must end, in success or failure, before show is called for that id.
        Host.waitFor(() -> heardStart("onAdLoadSuccess") || heardStart("onAdLoadFail"));
        AdManager.getInstance().RewardAdShow("102030405");
        Host.waitFor(() -> heardStart("onAdDismiss") || heardStart("onAdShowFail"));

        sdk.SSTrack("level_begins", "{\"level\":1}");
        // Waits until the recorded reports, rendered as text, contain the tracked event's name.
        Host.waitFor(() -> backend.reports().toString().contains("level_begins"));
        for (Object batch : backend.reports()) {
            // Only JSONArray batches are listed. Each element's eventName is collected, so a batch
            // of three events prints 3 and the three names.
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
