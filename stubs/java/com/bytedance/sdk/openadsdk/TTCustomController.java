// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; an outside ad service): what the app lets the SDK read about the device.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public MediationPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }
}
