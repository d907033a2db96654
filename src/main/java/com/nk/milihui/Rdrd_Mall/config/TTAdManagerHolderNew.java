/*
 * Keeps the ad SDK setup behind static methods guarded by two flags. init builds a config and
 * initialises the SDK once, setting sInit; start does nothing until init has run, then calls
 * TTAdSdk.start and sets sStart so repeat calls return early. A start failure clears sStart, so a
 * later start call can try again. get hands back the SDK's ad manager.
 */
package com.nk.milihui.Rdrd_Mall.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolderNew {

  /**
   * start returns early until this is set, so calls made through this class start the SDK only
   * after init.
   */
  private static boolean sInit = false;
  /**
   * True from the moment start hands off to the SDK until a failure callback clears it; blocks
   * duplicate start calls.
   */
  private static boolean sStart = false;
  private static final String TAG = "TTAdManagerHolderNew";

  public static TTAdManager get() {
    return TTAdSdk.getAdManager();
  }

  public static void start(final Context context) {
    if (!sInit) {
      return;
    }
    if (sStart) {
      return;
    }
    // The outcome arrives through this callback; sStart is set right after the call without
    // waiting for it, so a second start during startup also returns early.
    TTAdSdk.start(new TTAdSdk.Callback() {
      @Override
      public void success() {
        startActivity(context);
      }

      @Override
      public void fail(int code, String msg) {
        // Clearing the flag lets a later start call try again.
        sStart = false;
      }
    });
    sStart = true;
  }

  public static void startActivity(Context context) {
  }


  public static void init(Context context) {
    doInit(context);
  }

  /**
   * The sInit guard turns every init call after the first into a no-op.
   */
  private static void doInit(Context context) {
    if (!sInit) {
      TTAdSdk.init(context, buildConfig(context));
      sInit = true;
    }
  }

  /**
   * Sets app id, display name, debug logging off and mediation on.
   */
  private static TTAdConfig buildConfig(Context context) {
    return new TTAdConfig.Builder()
            .appId("YOUR_APP_ID")
            .appName("互助社")
            .debug(false)
            .useMediation(true)
            .build();
  }

  /**
   * Each override returns the superclass value, so this controller behaves like the default
   * TTCustomController, and so does the nested MediationPrivacyConfig.
   */
  private static TTCustomController getTTCustomController() {
    return new TTCustomController() {
      @Override
      public String getDevOaid() {
        return super.getDevOaid();
      }

      @Override
      public String getAndroidId() {
        return super.getAndroidId();
      }

      @Override
      public boolean isCanUseWriteExternal() {
        return super.isCanUseWriteExternal();
      }

      @Override
      public boolean isCanUseWifiState() {
        return super.isCanUseWifiState();
      }

      @Override
      public boolean isCanUsePermissionRecordAudio() {
        return super.isCanUsePermissionRecordAudio();
      }

      @Override
      public boolean isCanUseAndroidId() {
        return super.isCanUseAndroidId();
      }

      @Override
      public MediationPrivacyConfig getMediationPrivacyConfig() {
        return new MediationPrivacyConfig() {
          @Override
          public boolean isProgrammaticRecommend() {
            return super.isProgrammaticRecommend();
          }

          @Override
          public boolean isLimitPersonalAds() {
            return super.isLimitPersonalAds();
          }
        };
      }

      @Override
      public String getMacAddress() {
        return super.getMacAddress();
      }
    };
  }

  /**
   * Fills a segment object with fixed user, channel, age, value group and custom key-value fields.
   */
  private static MediationConfigUserInfoForSegment getUserInfoForSegment(){
    MediationConfigUserInfoForSegment userInfoForSegment = new MediationConfigUserInfoForSegment();
    userInfoForSegment.setUserId("msdk-demo");
    userInfoForSegment.setGender("male");
    userInfoForSegment.setChannel("msdk-channel");
    userInfoForSegment.setSubChannel("msdk-sub-channel");
    userInfoForSegment.setAge(999);

    userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
    Map<String, String> customInfos = new HashMap<>();
    customInfos.put("aaaa", "test111");
    customInfos.put("bbbb", "test222");
    userInfoForSegment.setCustomInfos(customInfos);
    return userInfoForSegment;
  }
}
