/*
 * Owner-side callbacks from FanRewardVideo: load, error then backfill, completion, and early close
 * with the caller's weak listener.
 */
package belmevik.image.quiz.ads.video;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface FanRewardVideoListener
{
    void onAdLoaded();
    void loadBackFill(String mTypeView, ArrayList<String> adsPrefrence);
    void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener);
    void onAdLoadError();
    void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> listener);
}
