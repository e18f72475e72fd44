/*
 * Drives the AdMob rewarded video: it registers itself on the SDK's rewarded video instance, loads
 * with a test device, and shows the video as soon as it loads. It turns SDK events into
 * AdmobRewardListener calls. A load failure asks the owner to backfill using the stored parent
 * type and preference list. The rewardVideoCompleted flag separates a close after watching from an
 * early close, which is reported as onAdCloseClick. Load events reach this helper only after
 * setAdMobAdRewardListener has been called.
 */
package belmevik.image.quiz.ads.video;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.utils.Logger;

public class AdmobRewardVideoHelper implements RewardedVideoAdListener {
    private RewardedVideoAd mRewardedVideoAd;
    private WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener;
    private AdmobRewardListener admobRewardListener;
    private Context context;
    boolean rewardVideoCompleted;
    private String AdParent;
    private String TAG = AdmobRewardVideoHelper.class.getSimpleName();
    private ArrayList<String> adPreference;

    public AdmobRewardVideoHelper(Context context, ArrayList<String> adPreference, WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener, AdmobRewardListener admobRewardListener, String AdParent) {
        this.context = context;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        this.admobRewardListener = admobRewardListener;
        // A null reference, or one whose listener is already gone, leaves the field null, and that
        // null is what onAdEnd and onAdCloseClick then receive.
        if (!(rewardeVideosListener == null || rewardeVideosListener.get() == null)) {
            this.rewardeVideosListener = rewardeVideosListener;
        }
        this.AdParent = AdParent;
        this.adPreference = adPreference;
        rewardVideoCompleted = false;
    }


    public void setAdMobAdRewardListener() {
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.setRewardedVideoAdListener(this);
        }
    }

    public void loadAdMobRewardAd(String admob_ad_id) {
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.loadAd(admob_ad_id, new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Logger.d(TAG,"onRewardedVideoAdLoaded");
        if (null != admobRewardListener) {
            admobRewardListener.onAdLoaded();
            Logger.e(TAG, "on Ad loaded");
            // The video is shown only when an owner listener is present, right after that owner is
            // told the ad loaded.
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Logger.d(TAG,"onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Logger.d(TAG,"onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Logger.d(TAG,"onRewardedVideoAdClosed");
       // The completed flag is set by onRewardedVideoCompleted and never cleared, so after one
       // full viewing a later close on this helper reports nothing.
       if(!rewardVideoCompleted){
           admobRewardListener.onAdCloseClick(rewardeVideosListener);
       }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Logger.d(TAG,"onRewarded");
        if (null != admobRewardListener) {
            admobRewardListener.onAdEnd(rewardeVideosListener);
            Logger.e(TAG, "on Ad loaded");
        }

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Logger.d(TAG,"onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Logger.d(TAG,"onRewardedVideoAdFailedToLoad");
        // The SDK error code is dropped; the owner only learns which parent type and preference
        // list to backfill.
        if (null != admobRewardListener) {
            admobRewardListener.loadBackFill(AdParent, adPreference);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Logger.d(TAG,"onRewardedVideoCompleted");
        rewardVideoCompleted=true;
    }



}
