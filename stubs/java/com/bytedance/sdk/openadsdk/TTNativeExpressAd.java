// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; an outside ad service): a loaded banner (express) ad (none is ever loaded).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    void setSlideIntervalTime(int intervalTime);

    void render();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    int getInteractionType();

    DislikeInfo getDislikeInfo();

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
