// Stand-in for the Audience Network SDK (audience-network-sdk): the real one needs ad networks these machines cannot reach.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A test interstitial: loads on the main looper a moment later; show() displays it, then dismisses it. */
public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            InterstitialAdListener listener = adListener;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(1001, "No fill"));
        }, 100);
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        handler.post(() -> {
            if (adListener == null) return;
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
        });
        handler.postDelayed(() -> {
            if (adListener != null) adListener.onInterstitialDismissed(this);
        }, 100);
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
        loaded = false;
    }
}
