/*
 * Loads a Facebook Audience Network native ad and builds its view from the sdk_fan_nativead layout
 * inside a NativeAdLayout. The layout is shown when the ad loads and hidden when it fails. It
 * keeps two separate ads: one loaded by loadNativeAd and rendered here, and one created by
 * setListner, which is handled by the caller's listener and returned from getNativeAd. Only the
 * NativeAdLayout constructor sets the layout that loadNativeAd's callbacks need. getFANAdID maps
 * screen constants to placement ids.
 */
package belmevik.image.quiz.ads.bigbanner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import belmevik.image.quiz.ads.AdMobController;

public class FanNativeAd {
    private final String TAG = FanNativeAd.class.getSimpleName();
    /**
     * Holds the most recently requested ad; onAdLoaded compares against it so a response to an
     * earlier request is ignored.
     */
    private NativeAd nativeAdFan;
    /**
     * Set only by setListner and never rendered by this class.
     */
    private NativeAd nativeAdFan2;


    private Context context;
    RelativeLayout adRelativeLayout;
    LinearLayout adView;
    AdMobController adMobController;
    View view;
    NativeAdLayout nativeAdLayout;


    /**
     * Static initialisation of facebook audience network
     */
    public static FanNativeAd initializer(Context context) {
        FanNativeAd fanNativeAd = new FanNativeAd(context);

        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
        return fanNativeAd;
    }


    public FanNativeAd(Context context) {
        this.context = context;
    }

    public FanNativeAd(Context context, NativeAd nativeAd) {
        this.context = context;
        this.nativeAdFan = nativeAd;
    }

    /**
     * Init fan ad if set as backup in quiz ad
     */
    public FanNativeAd(Context context, NativeAdLayout nativeAdLayout) {
        this.context = context;
        this.nativeAdLayout = nativeAdLayout;
    }

    public void initializer() {
        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
    }

    public void loadNativeAd(String adId) {
        // Instantiate a NativeAd object.
        nativeAdFan = new NativeAd(context, adId);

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
                // The container is hidden on failure, with no retry and no callback to the caller.
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Visibility is set before the staleness check, so even an ignored older ad makes
                // the container visible.
                nativeAdLayout.setVisibility(View.VISIBLE);

                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only inflate the ad that was requested last
                if (nativeAdFan == null || nativeAdFan != ad) {
                    return;
                }
                // Inflate Native Ad into Container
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
        // Clears any earlier view registration before binding the ad to the newly inflated views.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and then added explicitly. The layout is never cleared, so
        // each rendered ad adds another child.
        adView = (LinearLayout) inflater
                .inflate(R.layout.sdk_fan_nativead, nativeAdLayout, false);

        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The AdChoices view goes in at index 0 of a freshly emptied container.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the media and icon views are
        // passed to the SDK separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    public NativeAd getNativeAd() {
        // Returns null until setListner has been called.
        return nativeAdFan2;
    }

    /**
     * Get FAN ad ID by {@link ADScreen}
     */
    public static String getFANAdID(final ADScreen adScreen, Context context) {
        // Only Wallet_History_Big has a placement id. The context is not read, and a null adScreen
        // throws in the switch.
        switch (adScreen) {
            case Wallet_History_Big:
                return "YOUR_FAN_PLACEMENT_ID_WALLET_HISTORY_BIG";
        }
        return null;
    }

    public enum ADScreen {
        Wallet_History_Big("Wallet_History_Big");
        String adScreen;

        ADScreen(String adScreen) {
            this.adScreen = adScreen;
        }
    }

    public void setListner(NativeAdListener nativeAdListener, String adId) {
        // Each call creates and starts a new ad, replacing the reference that getNativeAd returns.
        nativeAdFan2 = new NativeAd(context, adId);
        nativeAdFan2.setAdListener(nativeAdListener);
        nativeAdFan2.loadAd();
    }
}
