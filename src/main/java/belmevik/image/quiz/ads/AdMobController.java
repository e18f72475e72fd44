/*
 * Static AdMob helpers: initializer starts the SDK with the app id from resources and returns an
 * instance, getAdID maps each ADScreen to its unit id in AdsId, and displayBannerAd binds a loaded
 * app-install ad into a container. The private constructor makes initializer the only way to get
 * an instance.
 */
package belmevik.image.quiz.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import belmevik.image.quiz.R;
import belmevik.image.quiz.utils.Logger;

/**
 * AdMob setup, the ad unit id of each screen, and the big native banner of the wallet histories.
 */
public class AdMobController {

    public static String TESTINGDEVICEID = "B3EEABB8EE11C2BE770B684D95219ECB";
    private static final String TAG = AdMobController.class.getSimpleName();

    /**
     * Each value needs a case in getAdID; a value without one gets null from it.
     */
    public enum ADScreen {
        App_Launch_Int,
        View_Performance_Int_OB,
        Image_Quiz_Completed_OB,
        Image_Quiz_Recent_Winners,
        Wallet_Game_Int_OB,
        Wallet_Referral_Int_OB,
        Wallet_History_Big
    }

    public interface AdMobControllerListener {
        void onNativeInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd);
    }

    private AdMobController() {
    }

    public static AdMobController initializer(Context context) {
        // Reads the app id resource and starts the SDK on every call.
        MobileAds.initialize(context, context.getString(R.string.Admob_app_id));
        return new AdMobController();
    }

    /**
     * Ad unit id of a screen, from AdsId.
     */
    public static String getAdID(ADScreen adScreen, Context context) {
        switch (adScreen) {
            case App_Launch_Int:
                return AdsId.AdMobID.App_Launch_Int;
            case View_Performance_Int_OB:
                return AdsId.OBID.View_Performance_Int_OB;
            case Image_Quiz_Completed_OB:
                return AdsId.OBID.Completed_Contest_Int_OB;
            case Image_Quiz_Recent_Winners:
                return AdsId.OBID.Recent_Winners_Int_OB;
            case Wallet_Game_Int_OB:
                return AdsId.OBID.Wallet_Game_Int_OB;
            case Wallet_Referral_Int_OB:
                return AdsId.OBID.Wallet_Referral_Int_OB;
            case Wallet_History_Big:
                return AdsId.AdMobID.Wallet_History_Big_Native;
        }
        // Reached only for a value that has no case above.
        return null;
    }

    /**
     * Shows an app-install ad in the container, replacing what it held.
     */
    public static void displayBannerAd(Context context, NativeAppInstallAd nativeAppInstallAd, RelativeLayout adContainer) {
        // Missing input returns quietly and leaves the container as it was.
        if (context == null || nativeAppInstallAd == null || adContainer == null) {
            return;
        }
        try {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context)
                    .inflate(R.layout.sdk_ad_banner_single_title_yel, adContainer, false);
            adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
            adView.setCallToActionView(adView.findViewById(R.id.tvAction));
            adView.setIconView(adView.findViewById(R.id.ivIcon));
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            if (nativeAppInstallAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            }
            // Registered after the headline, action and icon views are set, so the SDK links the
            // ad to those views for clicks.
            adView.setNativeAd(nativeAppInstallAd);
            // Emptied first so the container holds only this ad.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // An error before removeAllViews leaves the old content showing; the error is only
            // logged.
            Logger.e(TAG, "displayBannerAd " + e.getMessage());
        }
    }
}
