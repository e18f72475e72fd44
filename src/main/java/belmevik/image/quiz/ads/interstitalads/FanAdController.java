/*
 * Loads an Audience Network interstitial for the model's FAN placement id, acting as its own
 * listener. It forwards dismissal, error and load to an AdInterstitialListener along with the same
 * model. Unlike the AdMob controller, no shared flag gates showing, so every successful load is
 * shown immediately. Call initAd before onDestroy, since the ad is only created there.
 */
package belmevik.image.quiz.ads.interstitalads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import belmevik.image.quiz.utils.Logger;

public class FanAdController implements InterstitialAdListener {

    public static String TESTINGDEVICEID = "b6256988-e640-4e55-b602-cf41d99da03d";
    private String TAG = FanAdController.class.getSimpleName();
    private InterstitialAd interstitialAd;
    private AdInterstitialHelperModel adInterstitialHelperModel;
    private AdInterstitialListener adInterstitialListener;

    public FanAdController(AdInterstitialHelperModel adInterstitialHelperModel, AdInterstitialListener adInterstitialListener) {
        this.adInterstitialHelperModel = adInterstitialHelperModel;
        this.adInterstitialListener = adInterstitialListener;
    }


    public void initAd() {
        interstitialAd = new InterstitialAd(adInterstitialHelperModel.getContext(), adInterstitialHelperModel.getFanAdId());
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        adInterstitialListener.onAdEnd(adInterstitialHelperModel);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only a fixed message is logged; the AdError details are not passed on.
        Logger.e(TAG, "ad error");
        adInterstitialListener.onAdFailure(adInterstitialHelperModel);

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Show is requested before the caller hears onAdLoad, so the listener is told after
        // showing has begun.
        interstitialAd.show();
        adInterstitialListener.onAdLoad(adInterstitialHelperModel);


    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    public void onDestroy() {
        interstitialAd.destroy();
    }
}
