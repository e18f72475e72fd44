/*
 * Plays a rewarded video from the watch-video strip and credits coins when it ends. The required
 * order is: construct with an Activity, call initAdPreference to create the
 * RewardedVideoController and register this as its listener, then call showRewardVideo with an ad
 * unit identifier, which stores it and asks the controller to start. showAdMobAd loads an AdMob
 * rewarded ad with that stored identifier. When the controller reports adMobClosed or
 * adFanCompleted, ImageQuizWatchVideoApi posts the coin update and, on success, calls
 * showRewardToast back on this object.
 */
package belmevik.image.quiz.ads.RewardedVideos;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.ads.video.RewardedVideoController;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.Quiz;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;

public class ImageQuizStripWatchVideoHelper implements ImageQuizVideoContract.ImageQuizVideo,
        RewardedVideoController.RewardeVideosListener,
        ImageQuizDashboardVideoContract.ImageQuizDashBoard {


    /**
     * Stays null until initAdPreference runs, so showRewardVideo and showAdMobAd throw
     * NullPointerException if called before it.
     */
    private RewardedVideoController mRewardedVideoAd;
    private RewardedVideoAd rewardedVideoAd;
    private Context context;
    private String TAG = ImageQuizStripWatchVideoHelper.class.getSimpleName();
    ImageQuizWatchVideoApi quizDashboardWatchVideoApi;
    private Activity belmevikDashboard;
    /**
     * Written by showRewardVideo and read by showAdMobAd, so the identifier in use is whichever
     * one showRewardVideo stored last.
     */
    private String adsId;
    /**
     * Weak reference to this object, returned by the controller's listener(this) and passed to
     * every InstallRewardAd call.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    public ImageQuizStripWatchVideoHelper(Context context) {
        this.context = context;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        belmevikDashboard = (Activity) context;
        quizDashboardWatchVideoApi = new ImageQuizWatchVideoApi(context);
        // Registering this object lets ImageQuizWatchVideoApi.coinAddedToUser reach
        // showRewardToast after the server confirms the coins.
        quizDashboardWatchVideoApi.setQuizDashboard(this);
    }

    @Override
    public void checkRewardVideoConditions() {
    }

    @Override
    public void onWatchVideoClick() {
        sendFirebaseEvent();
        checkRewardVideoConditions();
    }

    @Override
    public void initAdPreference() {
        try {
            mRewardedVideoAd = new RewardedVideoController(context, belmevikDashboard);
            // Keeps the weak reference the controller hands back, so later ad loads deliver
            // callbacks to this object.
            listener=mRewardedVideoAd.listener(this);

            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.initializer(context, belmevikDashboard);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openAppWall(String image_quiz_dashboard) {
    }

    @Override
    public long getLastWatchVideoTime() {
        return 0;
    }

    @Override
    public void showMobVistaAd(ArrayList<String> position) {
    }

    @Override
    public void showFanReward(ArrayList<String> postion) {
    }

    @Override
    public void showUnityReward(ArrayList<String> postion) {
    }

    @Override
    public void showVungleReward(ArrayList<String> postion) {
    }

    @Override
    public long getVideoDifferenceTimeInMills() {
        // Each missing level (master data, quiz, or time difference) falls through to 0. For
        // example, a configured 45 seconds returns 45000; the multiplication is done in int
        // arithmetic and only then widened to long.
        MasterDataResponse response = getMasterDataHolder();
        if (response != null) {
            Quiz quiz = response.getQuiz();
            if (quiz != null) {
                Integer timeDiffInSec = quiz.getVideoTimeDiff();
                if (timeDiffInSec != null) {
                    return timeDiffInSec * 1000;
                }
            }
        }
        return 0;
    }

    @Override
    public void saveWatchVideoTime() {
    }

    @Override
    public MasterDataResponse getMasterDataHolder() {
        MasterDataResponse masterData = AndroidUtils.getMasterData(context);
        if (masterData != null) {
            return masterData;

        }
        return null;
    }

    @Override
    public void showAdMobAd(ArrayList<String> position) {
        // Ignores the position list and uses the adsId stored by showRewardVideo with a fixed
        // section tag.
        rewardedVideoAd =mRewardedVideoAd.
                InstallRewardAd("stripRewardAdMobSection", context,adsId,listener,false);

    }

    @Override
    public void adPokktCompleted() {

    }

    @Override
    public void rewardunityData(String response) {

    }

    @Override
    public void rewardinMobiData(Object ad) {

    }

    @Override
    public void rewardData(RewardItem mRewardItem) {

    }


    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void adVungleComplete() {

    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adMobVistaCompleted() {

    }

    @Override
    public void adFanCompleted() {
        Logger.e(TAG, "reward video");
        /*  start api call to add coin  in wallet*/
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adMobClosed() {
        Logger.e(TAG, "rewardVideo_Admob");
        /*  start api call to add coin  in wallet*/
        quizDashboardWatchVideoApi.addCoinToUserWallet();
    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void ironSourceClosed() {
    }

    @Override
    public void ironSourceComplete() {
    }

    @Override
    public void sendFirebaseEvent() {

    }

    @Override
    public void showRewardVideo(String addStatus) {
        // The identifier must be stored before the controller starts, because showAdMobAd reads it
        // from this field.
        adsId=addStatus;
        FirebaseConfiguarationHelper configarationHelper = new FirebaseConfiguarationHelper(context);
        configarationHelper.initFirebaseConfigurationSetting();
        // The mediation flag is only logged; the call below runs whatever its value.
        Logger.e(TAG, "show Ad mediations firebase " + configarationHelper.isShowAdMediation());
        mRewardedVideoAd.initAdPreference("stripvideo", null);
    }

    @Override
    public void showRewardToast() {
        // Reached from ImageQuizWatchVideoApi.coinAddedToUser, which runs on the main thread
        // because the request is observed there, as a Toast requires.
        Toast.makeText(context, context.getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDialogDelay() {

    }
}
