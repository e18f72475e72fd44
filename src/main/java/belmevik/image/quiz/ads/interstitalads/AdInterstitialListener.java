/*
 * Callbacks an interstitial controller uses to report load, failure and end for a model.
 */
package belmevik.image.quiz.ads.interstitalads;

public interface AdInterstitialListener {
    void onAdLoad(AdInterstitialHelperModel adInterstitialHelperModel);
    void onAdFailure(AdInterstitialHelperModel adInterstitialHelperModel);
    void onAdEnd(AdInterstitialHelperModel adInterstitialHelperModel);
}
