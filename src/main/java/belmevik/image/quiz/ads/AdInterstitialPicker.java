package belmevik.image.quiz.ads;

import android.content.Context;

import belmevik.image.quiz.ads.interstitalads.AdCallBackHelper;
import belmevik.image.quiz.ads.interstitalads.AdInterstitialHelperModel;

/**
 * Starts one interstitial flow for a screen with AdMob (callers pass "" as the Audience Network
 * id). AdCallBackHelper ends every flow in onAdEnd: after the ad closes, when it failed, or on its
 * timeout.
 */
public class AdInterstitialPicker {

    public AdInterstitialPicker(AdCallBackListener adCallBackListener, int viewId, Context context,
                                AdMobController.ADScreen adScreen, String fanAdId, String adMobAdId) {
        AdInterstitialHelperModel adInterstitialHelperModel = new AdInterstitialHelperModel();
        adInterstitialHelperModel.setViewId(viewId);
        adInterstitialHelperModel.setContext(context);
        adInterstitialHelperModel.setScreenName(adScreen);
        adInterstitialHelperModel.setAdMObAdId(adMobAdId);
        adInterstitialHelperModel.initAdFirstADMOB();
        new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
    }
}
