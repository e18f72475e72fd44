package belmevik.image.quiz.ads;

import android.content.Context;

import belmevik.image.quiz.ads.interstitalads.AdCallBackHelper;
import belmevik.image.quiz.ads.interstitalads.AdInterstitialHelperModel;

/**
 * Starts one interstitial flow for a screen. Audience Network goes first only when a placement id
 * is given. AdCallBackHelper ends every flow in onAdEnd: after the ad closes, when every network
 * failed, or on its timeout.
 */
public class AdInterstitialPicker {

    public AdInterstitialPicker(AdCallBackListener adCallBackListener, int viewId, Context context,
                                AdMobController.ADScreen adScreen, String fanAdId, String adMobAdId) {
        AdInterstitialHelperModel adInterstitialHelperModel = new AdInterstitialHelperModel();
        adInterstitialHelperModel.setViewId(viewId);
        adInterstitialHelperModel.setContext(context);
        adInterstitialHelperModel.setScreenName(adScreen);
        adInterstitialHelperModel.setFanAdId(fanAdId);
        adInterstitialHelperModel.setAdMObAdId(adMobAdId);
        if (fanAdId != null && !fanAdId.isEmpty()) {
            adInterstitialHelperModel.initAdFirst();
        } else {
            adInterstitialHelperModel.initAdFirstADMOB();
        }
        new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
    }
}
