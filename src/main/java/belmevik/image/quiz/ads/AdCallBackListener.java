package belmevik.image.quiz.ads;

/**
 * What a screen hears from an interstitial flow. onAdEnd always comes last, so the screen moves on
 * from there.
 */
public interface AdCallBackListener {

    void onAdShow();

    void onAdProgressStart(int viewId);

    void onAdEndProgress(int viewId);

    void onAdEnd(AdMobController.ADScreen adScreen, boolean isAdFailed);
}
