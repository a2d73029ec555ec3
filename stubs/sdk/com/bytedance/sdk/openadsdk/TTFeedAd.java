// Stand-in for the GroMore / Pangle ad SDK's feed ad (see TTAdSdk): an express ad whose render()
// reports render success, then the show, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * The dislike callback is ignored. render() reports success with zero width and height and then
 * reports the show straight away, whereas the real SDK reports a show only once the ad is
 * displayed.
 */
public class TTFeedAd {

    private final MediationNativeManager mediationManager;
    private final View adView;
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, String codeId) {
        mediationManager = new MediationNativeManager(codeId);
        adView = new View(context);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderListener == null || mediationManager.isDestroyed()) {
                return;
            }
            renderListener.onRenderSuccess(adView, 0, 0, true);
            renderListener.onAdShow();
        });
    }

    public View getAdView() {
        return adView;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void destroy() {
        mediationManager.destroy();
    }
}
