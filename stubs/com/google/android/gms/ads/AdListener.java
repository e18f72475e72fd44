// Stand-in for the AdMob SDK (play-services-ads): the real one needs ad networks and Play services these machines lack.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
