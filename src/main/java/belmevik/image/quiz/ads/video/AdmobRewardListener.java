/*
 * Callbacks that AdmobRewardVideoHelper sends to its owner: load, a backfill request on load
 * failure, and reward or early close with the caller's weak listener.
 */
package belmevik.image.quiz.ads.video;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface AdmobRewardListener {
    void onAdLoaded();

    void loadBackFill(String mTypeView, ArrayList<String> adsPrefrence);

    void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener);

    void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> listener);

    void onAdCloseClick();

    void onAdLoadError();
}
