// Stand-in for the AdMob SDK (play-services-ads): the real one needs ad networks and Play services these machines lack.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    /** Nothing to start: no ad network is reached. */
    public static void initialize(Context context, String applicationCode) {
    }

    /** A test rewarded video: loads a moment later; show() opens, starts, completes, rewards and closes it. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private RewardedVideoAdListener listener;
            private boolean loaded;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest adRequest) {
                handler.postDelayed(() -> {
                    loaded = adUnitId != null && !adUnitId.isEmpty();
                    if (listener == null) return;
                    if (loaded) listener.onRewardedVideoAdLoaded();
                    else listener.onRewardedVideoAdFailedToLoad(1);
                }, 100);
            }

            @Override
            public void show() {
                if (!loaded) return;
                loaded = false;
                handler.postDelayed(() -> {
                    RewardedVideoAdListener l = listener;
                    if (l == null) return;
                    l.onRewardedVideoAdOpened();
                    l.onRewardedVideoStarted();
                    l.onRewardedVideoCompleted();
                    l.onRewarded(new RewardItem() {
                    });
                    l.onRewardedVideoAdClosed();
                }, 100);
            }
        };
    }
}
