// Stand-in for the GroMore / Pangle ad SDK's constants (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
