/*
 * Receives a Retrofit response holding a list of GameEarning items from an RxJava stream and
 * passes the outcome to an optional GameWalletCallback. The response body goes to
 * loadGameWalletDetails, and any stream error goes to onFailedToLoadGameWalletDetails. Each event
 * is also logged under the class's simple name.
 */
package belmevik.image.quiz.activity.game_wallet.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import belmevik.image.quiz.activity.game_wallet.GameWalletCallback;
import belmevik.image.quiz.activity.game_wallet.model.GameEarning;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class GameWalletObserver implements Observer<Response<ArrayList<GameEarning>>> {

    private String TAG = GameWalletObserver.class.getSimpleName();

    /**
     * Stays null when the no-argument constructor is used, so the observer then only logs events.
     */
    private GameWalletCallback gameWalletCallback;

    public GameWalletObserver() {
    }

    public GameWalletObserver(GameWalletCallback gameWalletCallback) {
        this.gameWalletCallback = gameWalletCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<ArrayList<GameEarning>> arrayListResponse) {
        Logger.d(TAG, "onNext");
        if (arrayListResponse != null) {
            // Logs the body through String.valueOf, so an empty body appears as "null" in the log.
            Logger.d(TAG, "onNext " + String.valueOf(arrayListResponse.body()));
        }
        if (gameWalletCallback != null) {
            gameWalletCallback.loadGameWalletDetails(arrayListResponse.body());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        if (gameWalletCallback != null) {
            gameWalletCallback.onFailedToLoadGameWalletDetails();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }
}
