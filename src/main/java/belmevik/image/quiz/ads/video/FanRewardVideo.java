/*
 * Wraps an Audience Network rewarded video supplied by the caller and reports its events to a
 * FanRewardVideoListener. showFanRewardVideo either shows an already loaded ad, or starts a load
 * and registers this object as listener; the load result then arrives through onAdLoaded or
 * onError. Any error, thrown or reported, is sent as onAdLoadError followed by loadBackFill with
 * the current Type and preference list. Completion marks the video as watched and sends onAdEnd,
 * so a later close is not reported as a skip.
 */
package belmevik.image.quiz.ads.video;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import belmevik.image.quiz.utils.Logger;

public class FanRewardVideo implements RewardedVideoAdListener {
    private String TAG = FanRewardVideo.class.getSimpleName();
    private RewardedVideoAd rewardedVideoAd;
    private String Type = "";
    private FanRewardVideoListener fanRewardVideoListener;
    private WeakReference<FanRewardVideoListener> videoListenerWeakReference;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private ArrayList<String> adPreference;
    private boolean rewardVideoCompleted;

    public FanRewardVideo(WeakReference<FanRewardVideoListener> admobRewardListener, WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference) {
        videoListenerWeakReference = admobRewardListener;
        // The listener is read from the weak reference once here and then held strongly in
        // fanRewardVideoListener for all callbacks.
        fanRewardVideoListener = videoListenerWeakReference.get();
        this.listener = listener;
        this.adPreference = adPreference;
    }

    /**
     * This overload also stores type, which loadBackFill uses until getAdId changes it.
     */
    public FanRewardVideo(WeakReference<FanRewardVideoListener> admobRewardListener, WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference, String type) {
        videoListenerWeakReference = admobRewardListener;
        fanRewardVideoListener = videoListenerWeakReference.get();
        this.listener = listener;
        this.adPreference = adPreference;
        this.Type = type;
    }

    /**
     * Call this before showFanRewardVideo; otherwise the null ad throws inside the try block and
     * the exception is reported as a load error.
     */
    public void initRewardVideoAd(RewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    public void showFanRewardVideo() {
        try {
            if (!rewardedVideoAd.isAdLoaded()) {
                rewardedVideoAd.loadAd();
                // The loaded branch registers no listener, so its show events reach this object
                // only if setListernerRewardListener ran on an earlier call.
                setListernerRewardListener();
            } else {
                rewardedVideoAd.show();
            }
        } catch (Exception e) {
            Logger.e(TAG, "FanRewardVideo show failed " + e.getMessage());
            fanRewardVideoListener.onAdLoadError();
            // A failing backfill is only printed, so it cannot escape showFanRewardVideo.
            try {
                fanRewardVideoListener.loadBackFill(Type, adPreference);
            } catch (Exception o) {
                o.printStackTrace();
            }
        }
    }

    public void setListernerRewardListener() {
        rewardedVideoAd.setAdListener(this);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // The flag is set before onAdEnd so that a close arriving afterwards sees the video as
        // completed.
        rewardVideoCompleted = true;
        fanRewardVideoListener.onAdEnd(listener);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.e(TAG, "FanRewardVideo Error" + adError.getErrorMessage() + adError.getErrorCode());
        fanRewardVideoListener.onAdLoadError();
        try {
            fanRewardVideoListener.loadBackFill(Type, adPreference);
        } catch (Exception o) {
            o.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fanRewardVideoListener.onAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onRewardedVideoClosed() {
        // A close counts as a skip only if the video was not watched to the end.
        if (listener != null && !rewardVideoCompleted) {
            fanRewardVideoListener.onAdCloseClick(listener);
        }
    }

    public String getAdId(Context context, String type) {
        // This stores type as a side effect, so later loadBackFill calls use it even when no id is
        // returned.
        this.Type = type;
        // A placement id is returned only for tutorialPatternSection; any other type, including
        // null, yields null.
        if (type != null && type.equals("tutorialPatternSection")) {
            return "YOUR_FAN_PLACEMENT_ID";
        }
        return null;
    }

}
