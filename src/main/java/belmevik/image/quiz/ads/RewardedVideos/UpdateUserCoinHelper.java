/*
 * Receives the coin-update response and, only on HTTP 200, notifies the listener and stores the
 * returned balance.
 */
package belmevik.image.quiz.ads.RewardedVideos;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import belmevik.image.quiz.utils.SharedPrefController;

import retrofit2.Response;

public class UpdateUserCoinHelper implements Observer<Response<ResponseBody>> {
    private ImageQuizDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener;
    Context context;

    public UpdateUserCoinHelper(Context context, ImageQuizDashboardVideoContract.QuizDashboardVideoListener quizDashboardVideoListener) {
        this.quizDashboardVideoListener = quizDashboardVideoListener;
        this.context=context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> result) {
        try {
            if (result.code() == 200) {
                // The listener fires before the body is parsed, so the toast and broadcast happen
                // even when parsing then fails.
                quizDashboardVideoListener.coinAddedToUser();
                // The body is read once as text. For example, " 150\n" trims to 150 and is saved
                // under "Coins". A non-numeric or null body throws, which the catch below absorbs,
                // and negative values are not stored.
                String coins = result.body().string();
                if (coins != null) {
                    if (Long.parseLong(coins.trim()) >= 0) {
                        SharedPrefController.getSharedPreferencesController(context).setLongValue("Coins",Long.parseLong(coins.trim()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
