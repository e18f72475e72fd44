/*
 * Records that the user watched a rewarded video for one image quiz. initAd creates a
 * RewardedVideoController bound to the hosting activity and registers this object as its weak
 * listener. showAd then loads the AdMob video for the Video_Entry_RV_OB screen, so initAd must run
 * first. When the controller reports a finished video, adMobClosed or adFanCompleted sets a
 * per-quiz flag in shared preferences and closes the activity's progress dialog. The
 * AdmobRewardListener methods here only log.
 */
package belmevik.image.quiz.ads.wtachvideoentery;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import belmevik.image.quiz.activity.ImageQuizInfoActivity;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.ads.video.AdmobRewardListener;
import belmevik.image.quiz.ads.video.RewardedVideoController;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

public class ImageEnteryWatchVideoHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {

    private String TAG = ImageEnteryWatchVideoHelper.class.getSimpleName();
    private Context context;
    private ImageQuizListResponse imageQuiz;
    private Activity hourlyQuizInfoActivity;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * The weak reference returned by the controller's listener(), passed back into
     * InstallRewardAd.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    /**
     * context is cast to Activity here and to ImageQuizInfoActivity in the completion callbacks,
     * so it must be that activity. imageQuiz supplies the id for the preference key.
     */
    public ImageEnteryWatchVideoHelper(Context context, ImageQuizListResponse imageQuiz) {
        this.context = context;
        this.hourlyQuizInfoActivity = (Activity) context;
        this.imageQuiz = imageQuiz;
    }

    @Override
    public void adMobClosed() {
        // The key is the constant's text followed by the quiz id, so each quiz has its own flag. A
        // Fan completion calls adFanCompleted and then this method, which writes the same flag
        // again.
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Image_WATCH_REWARD_Video_DONE + imageQuiz.getId(), true);
        ((ImageQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void adFanCompleted() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.Image_WATCH_REWARD_Video_DONE + imageQuiz.getId(), true);
        ((ImageQuizInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void ironSourceClosed() {

    }

    @Override
    public void ironSourceComplete() {

    }

    @Override
    public void adVungleComplete() {

    }

    @Override
    public void adMobVistaCompleted() {

    }

    @Override
    public void adPokktCompleted() {

    }

    @Override
    public void adUnityClosed() {

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void rewardData(RewardItem rewardItem) {

    }

    @Override
    public void rewardunityData(String placementId) {

    }

    @Override
    public void rewardinMobiData(Object placementId) {

    }

    public void initAd() {
        mRewardedVideoAd = new RewardedVideoController(context, hourlyQuizInfoActivity);
        listener = mRewardedVideoAd.listener(this);
        // The returned controller is discarded; the only effect here is the SDK initialization.
        mRewardedVideoAd.initializer(context, hourlyQuizInfoActivity);
    }

    public void showAd() {
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);

        // No preference list is passed, so the controller uses its adPreference field. That field
        // stays null, since nothing here calls initAdPreference.
        mRewardedVideoAd.InstallRewardAd("watchenterytype", context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.Video_Entry_RV_OB, context), listener, false);
    }

    public void loadAdMobRewardedAd(String adId) {

    }

    public void loadFanRewardeAd(ArrayList<String> adPreference) {

    }

    public void loadMobvistaAd(ArrayList<String> adPreference) {

    }

    public void loadPokktAd(ArrayList<String> adPreference) {

    }

    @Override
    public void onAdLoaded() {

        Logger.d(TAG, " AdMob onAdLoaded");
    }

    @Override
    public void onAdLoadError() {

        Logger.d(TAG, "AdMob onAdLoadError");
    }

    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {

        Logger.d(TAG, "AdMob onAdEnd");
    }

    @Override
    public void onAdCloseClick() {
        Logger.d(TAG, "AdMob onAdCloseClick");
    }

    @Override
    public void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {

    }

    @Override
    public void loadBackFill(String admob, ArrayList<String> adPreference) {
        Logger.d(TAG, "AdMob loadBackFill");
    }
}
