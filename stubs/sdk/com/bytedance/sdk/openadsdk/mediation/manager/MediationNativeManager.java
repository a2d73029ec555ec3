// Stand-in for the GroMore ad SDK's feed-ad mediation manager (see com.bytedance.sdk.openadsdk.TTAdSdk):
// every feed ad here is an express (template) ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {

    public MediationNativeManager(String codeId) {
        super(codeId);
    }

    public boolean isExpress() {
        return true;
    }
}
