package belmevik.image.quiz.ads.bigbanner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.R;

/**
 * Loads an Audience Network native ad into a NativeAdLayout and reports the load to
 * OnFanAdLoadListener. On failure it passes the backfill list back.
 */
public class FanNativeAdHelper {

    public static final String FanBannerType = "FANAD";
    /**
     * Logs under FanNativeAd's tag.
     */
    private final String TAG = FanNativeAd.class.getSimpleName();
    private NativeAd nativeAdFan;

    private Context context;
    LinearLayout adView;
    View view;
    NativeAdLayout nativeAdLayout;

    private OnFanAdLoadListener onFanAdLoadListener;


    public FanNativeAdHelper(Context context, NativeAd nativeAd) {
        this.context = context;
        this.nativeAdFan = nativeAd;
    }

    /**
     * Load ad object for facebook ad into the given layout
     */
    public FanNativeAdHelper(Context context, NativeAdLayout nativeAdLayout) {
        // loadNativeAd needs this constructor, because its callbacks use nativeAdLayout without a
        // null check.
        this.context = context;
        this.nativeAdLayout = nativeAdLayout;
    }


    public FanNativeAdHelper(Context context) {
        this.context = context;
    }




    /**
     * Static initialisation of facebook audience network
     */
    public static FanNativeAd initializer(Context context) {
        // Returns a FanNativeAd, not this class. Calling it also initialises the Audience Network.
        FanNativeAd fanNativeAd = new FanNativeAd(context);

        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
        return fanNativeAd;
    }


    /**
     * Load ad for Network, on error the original backfill list is passed back
     *
     * @param adId     main fan ad Id
     * @param backfill back fill list passed to the listener on error
     */
    public void loadNativeAd(String adId, final ArrayList<String> backfill) {
        // Instantiate a NativeAd object.
        nativeAdFan = new NativeAd(context, adId);

        // Each call replaces nativeAdFan, so a reply to an earlier request fails the identity
        // check and is ignored.
        nativeAdFan.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                // setOnFANAdListener must have been called before a reply arrives, because both
                // callbacks use the listener without a null check.
                nativeAdLayout.setVisibility(View.GONE);
                // The list given to loadNativeAd comes back unchanged, even when it is empty.
                onFanAdLoadListener.onFanAdError(backfill);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This runs before the identity check, so the layout becomes visible even when a
                // stale reply is ignored.
                nativeAdLayout.setVisibility(View.VISIBLE);

                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only inflate the ad that was requested last
                if (nativeAdFan == null || nativeAdFan != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                onFanAdLoadListener.onFanAdLoad();
                inflateAd(nativeAdFan);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAdFan.loadAd();
    }
    /**
     * Inflate the view of native ad with data
     */
    private void inflateAd(NativeAd nativeAd) {
        // Drops any earlier view registration before the ad is bound to the new view.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.

        LayoutInflater inflater = LayoutInflater.from(context);
        adView = (LinearLayout) inflater
                .inflate(R.layout.sdk_fan_nativead, nativeAdLayout, false);

        // The layout is not cleared first, so each inflate adds one more ad view.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE keeps the button's space, so the layout does not shift when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    /**
     * @param onFanAdLoadListener onFanAdError on load failure, onFanAdLoad when the ad is loaded
     */
    public void setOnFANAdListener(OnFanAdLoadListener onFanAdLoadListener) {
        this.onFanAdLoadListener = onFanAdLoadListener;
    }



}
