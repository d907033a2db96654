// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; an outside ad service): the mediation side of a splash ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    void destroy();
}
