// Stand-in for the GroMore ad SDK's mediation manager (see com.bytedance.sdk.openadsdk.TTAdSdk):
// preload records what it was asked for.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MediationManager {

    private final List<IMediationPreloadRequestInfo> preloaded = new ArrayList<>();

    public void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        preloaded.addAll(requests);
    }

    public List<IMediationPreloadRequestInfo> getPreloaded() {
        return preloaded;
    }
}
