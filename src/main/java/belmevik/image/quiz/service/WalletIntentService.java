/*
 * Fetches the current user's wallet from the server and caches it, allowing at most one non-forced
 * fetch per 20 minutes. startservice stores the application context in a static field and starts
 * the service. onHandleIntent calls getWalletDetails, which reads that context, requests the
 * wallet on the io scheduler and, on a reply with a body, saves the wallet, the refresh time and
 * the coin balance.
 */
package belmevik.image.quiz.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

import retrofit2.Response;

public class WalletIntentService extends IntentService {

    private static final String TAG = WalletIntentService.class.getName();
    private static Context mcontext;
    /**
     * Preference key for the time of the last fetch whose reply had a body.
     */
    public static String WALLET_LAST_REFRESH_TIME="LAST_REFRESH_TIME";
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, so a fetch 1,000,000 ms ago blocks a non-immediate start
     * while one 1,500,000 ms ago does not.
     */
    private static long WALLET_LAST_REFRESH_INTERVAL = 20 * 60 * 1000;

    public WalletIntentService() {
        super("WalletIntentService");
    }
    /**
     * An IllegalStateException from starting the service is printed and swallowed in both
     * branches, so callers see no failure.
     */
    public static void startservice(Context context, boolean immediate) {
        mcontext=context.getApplicationContext();
        if (immediate){
            try {
                context.startService(new Intent(context, WalletIntentService.class));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                long lastRefresh = SharedPrefController.getSharedPreferencesController(context).getLongValue(WALLET_LAST_REFRESH_TIME);
                if (System.currentTimeMillis() - lastRefresh > WALLET_LAST_REFRESH_INTERVAL ) {
                    context.startService(new Intent(context, WalletIntentService.class));
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    private void getWalletDetails() {
        // Uses the static context stored by startservice; no request is made when there is no
        // stored user id.
        String userId = AndroidUtils.getUserId(mcontext);
        if (userId != null) {

            ApiInterface requestService = ApiClient.get("https://api.quizapp.example/api/v1/").create(ApiInterface.class);
            requestService.getWallet(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<UserWallet>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<UserWallet> value) {
                            // The refresh time is written whenever the reply has a body, whatever
                            // its status code; errors and empty bodies leave the throttle open.
                            if (value.body() != null) {
                                SharedPrefController.getSharedPreferencesController(mcontext).setLongValue(WALLET_LAST_REFRESH_TIME,System.currentTimeMillis());

                                UserWallet userWallet = value.body();
                                AndroidUtils.saveUserWallet(userWallet, mcontext);
                                Logger.e(TAG, "on next " + value.body());
                                // A negative balance is not written, so "Coins" keeps its earlier
                                // value; otherwise the balance goes through its string form into
                                // Long.parseLong.
                                if (userWallet.getCoinBalance() >= 0) {
                                    SharedPrefController.getSharedPreferencesController(mcontext).setLongValue("Coins", Long.parseLong(userWallet.getCoinBalance() + ""));

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged; nothing is stored.
                            Logger.e(TAG, "on err " + e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                            Logger.e(TAG, "oncomplete");
                        }
                    });
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getWalletDetails();
    }
}
