/*
 * A started Service that fetches the recharge master data with RxJava on the io scheduler and logs
 * it. If the first request errors, it sends the same request once more to a different API version
 * path. The service stops itself only when a response is successful and has a non-null body. In
 * every other case it keeps running. getRedeemptionMasterData is the static way to start it from
 * the application context.
 */
package belmevik.image.quiz.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import belmevik.image.quiz.MyApplication;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;

import retrofit2.Response;

public class MasterDataRedemptions extends Service {

    private String TAG = MasterDataRedemptions.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command sends a new request, so repeated starts give overlapping requests and
        // callbacks.
        startMasterDataRedeem();
        return super.onStartCommand(intent, flags, startId);
    }


    private void startMasterDataRedeem() {
        try {
            ApiInterface service =
                    ApiClient.get("https://api2.quizapp.example/api/v3/").create(ApiInterface.class);
            service.getRedemptionsMasterData()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<RechargeMasterData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<RechargeMasterData> response) {

                            if (response.isSuccessful()) {
                                RechargeMasterData data = response.body();

                                if (data != null) {

                                    Log.e(TAG, "recharge Master data " + data.toString());
                                    // An unsuccessful HTTP status or a null body neither stops the
                                    // service nor retries. Only onError leads to the retry.
                                    stopSelf();
                                }


                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onError covers transport failures such as no network, not HTTP error
                            // codes, which arrive in onNext.
                            masterDataRedeemRetry();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a single retry attempt: its onError is empty, so a second failure ends the chain and
     * the service stays started.
     */
    private void masterDataRedeemRetry() {
        Log.e(TAG, "masterDataRedeemRetry");
        ApiInterface service =
                ApiClient.get("https://api2.quizapp.example/api/v4/").create(ApiInterface.class);
        service.getRedemptionsMasterData()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<RechargeMasterData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<RechargeMasterData> response) {
                        if (response.isSuccessful()) {
                            RechargeMasterData data = response.body();

                            if (data != null) {

                                Log.e(TAG, "recharge Master data " + data.toString());
                                stopSelf();
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the application context, so callers need no Context of their own.
     */
    public static void getRedeemptionMasterData() {
        Intent intent = new Intent(MyApplication.getApplication(), MasterDataRedemptions.class);
        MyApplication.getApplication().startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it can only be started.
        return null;
    }
}
