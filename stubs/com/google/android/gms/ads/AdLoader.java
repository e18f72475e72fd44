// Stand-in for the AdMob SDK (play-services-ads): the real one needs ad networks and Play services these machines lack.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Hands a test native ad (headline, call to action, icon) to the listener a moment later. */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the real SDK, which fetches an ad over the network, this ignores the request and
     * after 100 ms hands a fixed test ad to the app-install listener, or else to the unified
     * listener, when the ad unit id is non-empty; otherwise the AdListener gets a failure.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Builder b = builder;
            boolean valid = b.adUnitId != null && !b.adUnitId.isEmpty();
            if (valid && b.appInstallListener != null) {
                b.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd() {
                    public CharSequence getHeadline() { return "Test Ad: App Install"; }
                    public CharSequence getCallToAction() { return "Install"; }
                    public NativeAd.Image getIcon() { return icon(); }
                });
            } else if (valid && b.unifiedListener != null) {
                b.unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                    public String getHeadline() { return "Test Ad: Native"; }
                    public String getCallToAction() { return "Open"; }
                    public NativeAd.Image getIcon() { return icon(); }
                });
            } else if (b.adListener != null) {
                b.adListener.onAdFailedToLoad(1);
            }
        }, 100);
    }

    private static NativeAd.Image icon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                GradientDrawable d = new GradientDrawable();
                d.setColor(0xFF4285F4);
                d.setCornerRadius(12);
                d.setSize(96, 96);
                return d;
            }
        };
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
