// Stand-in for the Audience Network SDK (audience-network-sdk): the real one needs ad networks these machines cannot reach.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** A test native ad: loads on the main looper a moment later and gives fixed texts and an icon. */
public abstract class NativeAdBase implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener adListener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            NativeAdListener listener = adListener;
            if (listener == null) return;
            if (placementId != null && !placementId.isEmpty()) {
                listener.onMediaDownloaded(this);
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        }, 100);
    }

    /**
     * Fixed text, as in the other getters here, even before or without a successful load; the real
     * SDK returns the loaded ad's own content.
     */
    public String getAdvertiserName() {
        return "Test Ad Advertiser";
    }

    public String getAdBodyText() {
        return "This is a test ad.";
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    void register(List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked(this);
            });
            registeredViews.add(view);
        }
        // The impression fires right after registration, not when the ad becomes visible on screen
        // as in the real SDK.
        handler.post(() -> {
            if (adListener != null) adListener.onLoggingImpression(this);
        });
    }

    static ImageView testImage(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFF4267B2);
        drawable.setCornerRadius(12);
        drawable.setSize(96, 96);
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        return image;
    }
}
