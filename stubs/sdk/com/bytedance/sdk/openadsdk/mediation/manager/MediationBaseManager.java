// Stand-in for the GroMore ad SDK's per-ad mediation manager (see com.bytedance.sdk.openadsdk.TTAdSdk):
// the shown ad's eCPM, in fen, priced from its code id, with a request id of its own; none once destroyed.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.UUID;

public class MediationBaseManager {

    private final MediationAdEcpmInfo showEcpm;
    private boolean destroyed;

    public MediationBaseManager(String codeId) {
        // Priced from the code id alone (100 to 9999 fen), not from the ad actually shown as in
        // the real SDK.
        String fen = String.valueOf(100 + Math.floorMod(codeId.hashCode(), 9900));
        showEcpm = new MediationAdEcpmInfo(fen, UUID.randomUUID().toString(), "pangle");
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return destroyed ? null : showEcpm;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
