// Stand-in for the AdMob SDK (play-services-ads): the real one needs ad networks and Play services these machines lack.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A test interstitial: loads on the main looper a moment later; show() opens it, then closes it. */
public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        handler.postDelayed(() -> {
            loading = false;
            loaded = adUnitId != null && !adUnitId.isEmpty();
            AdListener listener = adListener;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(1);
        }, 100);
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.postDelayed(() -> {
            if (adListener != null) adListener.onAdClosed();
        }, 100);
    }
}
