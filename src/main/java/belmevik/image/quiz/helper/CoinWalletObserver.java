/*
 * Receives a Retrofit response carrying the coin history list from an RxJava stream and forwards
 * it to a CoinWalletCallback. With the no-argument constructor the callback stays null, so results
 * and errors are only logged.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import belmevik.image.quiz.listener.CoinWalletCallback;
import belmevik.image.quiz.model.CoinHistory;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class CoinWalletObserver implements Observer<Response<ArrayList<CoinHistory>>> {
    private String TAG = CoinWalletObserver.class.getSimpleName();

    private CoinWalletCallback coinWalletCallback;

    public CoinWalletObserver() {
    }

    public CoinWalletObserver(CoinWalletCallback coinWalletCallback) {
        this.coinWalletCallback = coinWalletCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<ArrayList<CoinHistory>> arrayListHttpResponse) {
        Logger.d(TAG, "onNext");
        if (arrayListHttpResponse != null) {
            Logger.d(TAG, "onNext " + arrayListHttpResponse.body());
        }
        // The body is passed on whatever the HTTP status. Retrofit gives a null body for
        // unsuccessful responses, so the callback can receive null.
        if (coinWalletCallback != null) {
            coinWalletCallback.loadCoinWalletDetails(arrayListHttpResponse.body());
        }
    }

    @Override
    public void onError(Throwable e) {

        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        // Any stream error becomes a single failure callback, with no details passed on.
        if (coinWalletCallback != null) {
            coinWalletCallback.onFailedToLoadCoinWalletDetails();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }
}
