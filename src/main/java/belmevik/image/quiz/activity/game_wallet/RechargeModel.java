/*
 * The requests run in a fixed chain. getMasterData starts the redemption-state call, whose
 * completion or error starts the master-data call, and a master-data error triggers exactly one
 * retry. Results go into the TemporaryCache singleton rather than back to the caller.
 * rechargePresenter is dereferenced when a master-data body arrives, so setRechargePresenter must
 * be called before getMasterData. Network work runs on the io scheduler, and results are handled
 * on the main thread.
 */
package belmevik.image.quiz.activity.game_wallet;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import belmevik.image.quiz.activity.game_wallet.fragment.RechargeContract;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.activity.game_wallet.model.UserRedeemptionState;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.TemporaryCache;

import retrofit2.Response;

/**
 * Fetches the user's redemption state, then the redemption master data, caches both and notifies
 * the presenter.
 */
public class RechargeModel implements RechargeContract.RechargeModel {

    private String TAG = RechargeModel.class.getSimpleName();
    private RechargePresenter rechargePresenter;
    private Context context;

    public RechargeModel(Context context) {
        this.context = context;
    }

    @Override
    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }

    @Override
    public void getMasterData() {
        startUserRedemptionState();
    }

    private void startUserRedemptionState() {
        // A new service instance is built for every request, and the user id from AndroidUtils
        // keys this call.
        final ApiInterface service = ApiClient.get("https://api2.quizserver.example/api/v4/").create(ApiInterface.class);
        Observable<Response<UserRedeemptionState>> call = service.getUserRedemptionState(AndroidUtils.getUserId(context));
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<UserRedeemptionState>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<UserRedeemptionState> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // An unsuccessful or empty response leaves the cached state unchanged, and
                    // nothing is reported to the presenter at this step.
                    TemporaryCache.getInstance().setUserRedeemptionState(response.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed state request still moves on to fetching the master data.
                startMasterDataRedeem();
            }

            @Override
            public void onComplete() {
                // On the normal path, the master data is requested only after the state call
                // finishes, so a successful state is already cached by then.
                startMasterDataRedeem();
            }
        });
    }


    private void startMasterDataRedeem() {
        Logger.e(TAG, "startMasterDataRedeem");
        final ApiInterface service = ApiClient.get("https://api2.quizserver.example/api/v4/").create(ApiInterface.class);
        Observable<Response<RechargeMasterData>> call = service.getRedemptionsMasterData();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<RechargeMasterData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<RechargeMasterData> sdkMasterDataResponseResponse) {
                if (sdkMasterDataResponseResponse.isSuccessful()) {
                    RechargeMasterData sdkMasterData = sdkMasterDataResponseResponse.body();
                    if (sdkMasterData != null) {
                        TemporaryCache.getInstance().setMasterDataRedemptions(sdkMasterData);
                        Logger.e(TAG, "recharge Master data " + sdkMasterData.toString());
                        // The presenter is notified only after the cache is written, so anything
                        // reading TemporaryCache from onMasterDataGet sees the new data.
                        rechargePresenter.onMasterDataGet();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Exactly one retry is made. The retry's own error handler does nothing, so a
                // second failure ends the chain with no notification.
                masterDataRedeemRetry();
            }

            // All result handling happens in onNext.
            @Override
            public void onComplete() {

            }
        });
    }

    private void masterDataRedeemRetry() {
        Logger.e(TAG, "masterDataRedeemRetry");
        final ApiInterface service = ApiClient.get("https://api2.quizserver.example/api/v4/").create(ApiInterface.class);
        Observable<Response<RechargeMasterData>> call = service.getRedemptionsMasterData();
        // The retry result is cached and the presenter is notified, as for the first request.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<RechargeMasterData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<RechargeMasterData> sdkMasterDataResponseResponse) {
                if (sdkMasterDataResponseResponse.isSuccessful()) {
                    RechargeMasterData sdkMasterData = sdkMasterDataResponseResponse.body();
                    if (sdkMasterData != null) {
                        TemporaryCache.getInstance().setMasterDataRedemptions(sdkMasterData);
                        Logger.e(TAG, "recharge Master data " + sdkMasterData.toString());
                        rechargePresenter.onMasterDataGet();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both getters return a constant 0 and do not read the cache.
     */
    @Override
    public int getNumberOfGamePlay() {
        return 0;
    }

    @Override
    public int getRechargeStatus() {
        return 0;
    }
}
