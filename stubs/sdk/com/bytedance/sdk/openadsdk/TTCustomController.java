// Stand-in for the GroMore / Pangle ad SDK's device-info controller (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public String getMacAddress() {
        return null;
    }

    /**
     * Gives false here, while the SDK's default allows Wi-Fi state use.
     */
    public boolean isCanUseWifiState() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }
}
