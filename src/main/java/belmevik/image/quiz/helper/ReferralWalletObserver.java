/*
 * Passes the body of a referral wallet response to RefrealWalletCallback and reports stream errors
 * as a failed load. Both calls are skipped when no callback was given.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import belmevik.image.quiz.listener.RefrealWalletCallback;
import belmevik.image.quiz.model.GameEarnning;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class ReferralWalletObserver  implements Observer<Response<ArrayList<GameEarnning>>> {

    private String TAG = ReferralWalletObserver.class.getSimpleName();
    private RefrealWalletCallback refrealWalletCallback;

    /**
     * With this constructor the callback stays null, so the observer only logs.
     */
    public ReferralWalletObserver(){

    }
    public ReferralWalletObserver(RefrealWalletCallback refrealWalletCallback){
        this.refrealWalletCallback=refrealWalletCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG,"onSubscribe");
    }

    @Override
    public void onNext(Response<ArrayList<GameEarnning>> referralwalletdetails) {
        Logger.d(TAG,"onNext"+referralwalletdetails);
        if(null != referralwalletdetails) {
            Logger.d(TAG,"onNext " +referralwalletdetails.body());
        }
        if (refrealWalletCallback != null){
            // The status code is not checked; for an unsuccessful Retrofit response body() is
            // null, and that null is what the callback receives.
            refrealWalletCallback.loadReferralWalletDetails(referralwalletdetails.body());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG,"onError "+e.getLocalizedMessage());
        if (refrealWalletCallback != null){
            // Network or parse errors end up here rather than in onNext.
            refrealWalletCallback.onFailedToLoadReferralDetails();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG,"onComplete");
    }
}
