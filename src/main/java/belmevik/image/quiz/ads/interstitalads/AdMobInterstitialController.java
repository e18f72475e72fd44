/*
 * Loads an AdMob interstitial for the unit id in an AdInterstitialHelperModel and reports load,
 * close and failure to an AdInterstitialListener, passing the same model back each time. The
 * static AdCallBackHelper.isCallActivity flag is shared across instances. A load request is sent
 * only while that flag is false. The first successful load flips it to true and shows the ad, so
 * later loads are reported but not shown. Call initAd first; destroyAdMob only detaches the
 * listener.
 */
package belmevik.image.quiz.ads.interstitalads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.utils.Logger;

public class AdMobInterstitialController {

    private String TAG = AdMobInterstitialController.class.getSimpleName();
    private InterstitialAd interstitialAd;
    private AdInterstitialHelperModel adInterstitialHelperModel;
    private AdInterstitialListener adInterstitialListener;

    public AdMobInterstitialController(AdInterstitialHelperModel adInterstitialHelperModel, AdInterstitialListener adInterstitialListener) {
        this.adInterstitialHelperModel = adInterstitialHelperModel;
        this.adInterstitialListener = adInterstitialListener;
    }


    public void initAd() {
        interstitialAd = new InterstitialAd(adInterstitialHelperModel.getContext());
        interstitialAd.setAdUnitId(adInterstitialHelperModel.getAdMObAdId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adInterstitialListener.onAdEnd(adInterstitialHelperModel);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only a load that finds the flag still false shows the ad. onAdLoad below is sent
                // in both cases.
                if (!AdCallBackHelper.isCallActivity) {
                    AdCallBackHelper.isCallActivity = true;
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                adInterstitialListener.onAdLoad(adInterstitialHelperModel);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger.e(TAG, "failure " + errorCode);
                adInterstitialListener.onAdFailure(adInterstitialHelperModel);
                // Detaching the listener means a failed ad sends no further callbacks to this
                // controller.
                interstitialAd.setAdListener(null);
            }
        });

        if (!AdCallBackHelper.isCallActivity) {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    public void destroyAdMob() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
    }
}
