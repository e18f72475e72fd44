/*
 * Credits the fixed rewarded-video coin amount to the current user on the server.
 * addCoinToUserWallet sends the request on the IO scheduler and delivers the response to
 * UpdateUserCoinHelper on the main thread. On an HTTP 200, that helper calls coinAddedToUser,
 * which shows the screen's reward toast and broadcasts a coin-update intent. The screen set
 * through setQuizDashboard is the only state shared with the callback.
 */
package belmevik.image.quiz.ads.RewardedVideos;

import android.content.Context;
import android.content.Intent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import belmevik.image.quiz.R;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.reciver.DashboardCoinReciver;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;

public class ImageQuizWatchVideoApi implements
        ImageQuizDashboardVideoContract.QuizDashboardVideoModel,
        ImageQuizDashboardVideoContract.QuizDashboardVideoListener {

    private ImageQuizDashboardVideoContract.ImageQuizDashBoard quizDashboardVideo;
    UpdateUserCoinHelper updateUserCoinHelper;
    private Context context;
    /**
     * Each completed video sends this same amount, converted to text, no matter which network
     * played the ad.
     */
    private long coin = AppConstant.COIN_MULTIPLE;

    public ImageQuizWatchVideoApi(Context context) {
        this.context = context;
        updateUserCoinHelper = new UpdateUserCoinHelper(context, this);
    }

    @Override
    public void setQuizDashboardListener(ImageQuizDashboardVideoContract.QuizDashboardVideoListener listener) {

    }

    @Override
    public void addCoinToUserWallet() {
        String appName = context.getString(R.string.sdk_app_name_service);
        String user_id = getUserId();
        // Uses a subscribeOn IO / observeOn main-thread pairing, so the network call stays off the
        // UI thread while the helper's callbacks can touch views.
        ApiClient.get("https://api.example/api/v1/")
                .create(ApiInterface.class)
                .UpdateCoinOnServer(user_id, String.valueOf(coin)
                        , "Rewarded Videos-1", appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateUserCoinHelper);


    }

    @Override
    public void sendBrodCast() {
        // Sets the action that any receiver registered for
        // DashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG matches on, so those receivers learn
        // the balance changed.
        Intent intent = new Intent(DashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        intent.setAction(DashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        context.sendBroadcast(intent);
    }

    @Override
    public void setQuizDashboard(ImageQuizDashboardVideoContract.ImageQuizDashBoard quizDashboardVideo) {
        // Must be set before a successful response arrives, or coinAddedToUser throws
        // NullPointerException.
        this.quizDashboardVideo = quizDashboardVideo;
    }

    @Override
    public void coinAddedToUser() {
        quizDashboardVideo.showRewardToast();
        sendBrodCast();

    }

    @Override
    public String getUserId() {


        return AndroidUtils.getUserId(context);
    }


    @Override
    public void onError() {

    }
}
