// Stand-in for the GroMore ad SDK's eCPM info (see com.bytedance.sdk.openadsdk.TTAdSdk).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {

    private final String ecpm;
    private final String requestId;
    private final String sdkName;

    public MediationAdEcpmInfo(String ecpm, String requestId, String sdkName) {
        this.ecpm = ecpm;
        this.requestId = requestId;
        this.sdkName = sdkName;
    }

    /** eCPM in fen (1/100 yuan). */
    public String getEcpm() {
        return ecpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSdkName() {
        return sdkName;
    }
}
