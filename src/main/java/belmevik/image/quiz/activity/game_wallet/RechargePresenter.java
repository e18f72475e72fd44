/*
 * Answers the recharge screen's questions about the user's redemption history, wallet balance and
 * recharge denominations, reading them from the shared TemporaryCache and the stored user data.
 * The redemption state is copied from the cache into a field the first time it is found there. The
 * redemption count taken from that state picks one of three stages, and the stage decides which
 * list of the cached master data feeds the game-count-to-denomination map. Master data is fetched
 * through a RechargeModel that is built on first use, and onMasterDataGet is where the view is
 * told to drop its progress and redraw. setRechargeView, and setRechargePresenter if the model
 * needs a presenter, must be called before getMasterData.
 */
package belmevik.image.quiz.activity.game_wallet;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import belmevik.image.quiz.activity.game_wallet.fragment.RechargeContract;
import belmevik.image.quiz.activity.game_wallet.model.First;
import belmevik.image.quiz.activity.game_wallet.model.Other;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.activity.game_wallet.model.Second;
import belmevik.image.quiz.activity.game_wallet.model.UserRedeemptionState;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.service.MasterDataRedemptions;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.TemporaryCache;

public class RechargePresenter implements RechargeContract.RechargePresenter {
    private String TAG = RechargePresenter.class.getSimpleName();
    private RechargeContract.RechargeView rechargeView;
    private Context context;
    /**
     * Redemption state held by this presenter; getUserRedeemStateFromCache fills it and
     * isEligibleForRedemptions reads it directly.
     */
    private UserRedeemptionState userRedeemptionState;
    private RechargeModel rechargeModel;
    /**
     * Presenter handed to the model when the model is built; it is set only through
     * setRechargePresenter and stays null otherwise.
     */
    private RechargePresenter rechargePresenter;

    public RechargePresenter(Context context) {
        this.context = context;
        // Each opening starts without a cached state, so the state that its own fetch brings is kept.
        TemporaryCache.getInstance().setUserRedeemptionState(null);
    }

    @Override
    public UserRedeemptionState getUserRedeemStateFromCache() {
        // The cached state is copied only while the field is still empty, so once a state is held,
        // later changes to the cache are not picked up by this presenter; with nothing cached and
        // nothing held the result is null.
        UserRedeemptionState redemptionState = TemporaryCache.getInstance().getUserRedeemptionState();
        if (redemptionState != null) {
            if (userRedeemptionState == null) {
                userRedeemptionState = redemptionState;
            }
        }
        return userRedeemptionState;
    }

    @Override
    public boolean isMasterDataExits() {
        return false;
    }

    @Override
    public MasterDataRedemptions getMasterDataFromCache() {
        return null;
    }

    @Override
    public HashMap<Long, Integer> getGameCount() {
        // Builds a map from game count to denomination for the current stage: 0 redemptions read
        // the first list, 1 reads the second, 2 or more read the other list. For example, 1
        // redemption with second entries (10 games, 20) and (20 games, 50) gives {10=20, 20=50}.
        // If two entries share a game count, the later one replaces the earlier; with no master
        // data cached, or a null list, the map is empty.
        HashMap<Long, Integer> gameDenominationMap = new HashMap<>();

        int rechargeStage = getRechargeStatus();
        RechargeMasterData rechargeMasterData = getRechargeMasterData();
        if (rechargeMasterData == null)
            return gameDenominationMap;

        if (rechargeStage == RechargeStage.RechargeStageNoRedemption.getStageCode()) {
            List<First> firstRedeemStage = rechargeMasterData.getFirst();
            if (firstRedeemStage != null) {
                for (First first : firstRedeemStage) {
                    gameDenominationMap.put(first.getGameCount(), first.getDenomination());
                }
            }
        } else if (rechargeStage == RechargeStage.RechargeStageAlreadyRedemedOnce.getStageCode()) {
            List<Second> secondRedeemStage = rechargeMasterData.getSecond();
            if (secondRedeemStage != null) {
                for (Second second : secondRedeemStage) {
                    gameDenominationMap.put(second.getGameCount(), second.getDenomination());
                }
            }
        } else {
            List<Other> otherInfos = rechargeMasterData.getOther();
            if (otherInfos != null) {
                for (Other other : otherInfos) {
                    gameDenominationMap.put(other.getGameCount(), other.getDenomination());
                }
            }
        }


        return gameDenominationMap;
    }

    @Override
    public RechargeMasterData getRechargeMasterData() {
        RechargeMasterData rechargeMasterData;
        // Returns the cached master data as it is, or null when none has been stored yet.
        RechargeMasterData masterDataRedemptions = TemporaryCache.getInstance().getMasterDataRedemptions();
        if (masterDataRedemptions == null) {
            return null;
        } else {
            rechargeMasterData = masterDataRedemptions;
        }
        return rechargeMasterData;
    }

    @Override
    public List<First> getFirstRedeemStage() {
        // Falls back to a new empty list so callers can iterate without a null check; otherwise
        // the cached list itself is returned.
        RechargeMasterData rechargeMasterData = getRechargeMasterData();
        if (rechargeMasterData != null) {
            List<First> firstRedeemStage = rechargeMasterData.getFirst();
            if (firstRedeemStage != null) {
                return firstRedeemStage;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<Second> getSecondRedeemStage() {
        // Same fallback as the first stage: an empty list when the data or its second list is
        // missing.
        RechargeMasterData rechargeMasterData = getRechargeMasterData();
        if (rechargeMasterData != null) {
            List<Second> secondRedeemStage = rechargeMasterData.getSecond();
            if (secondRedeemStage != null) {
                return secondRedeemStage;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void start() {

    }

    @Override
    public String getMobileNumber() {
        // A number is returned only when a user is saved; without one the result is null even if a
        // number is stored.
        VerifyOtpResponse verifyOtpResponse = AndroidUtils.getUser(context);
        String mobile = AppPreferenceManager.getInstanced(context).getString(
                "mobileNumber", "");
        String number = null;
        if (verifyOtpResponse != null) {
            number = mobile;
        }
        return number;
    }

    @Override
    public double getWalletBalance() {
        // No saved wallet yields a balance of 0.0.
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            return userWallet.getWalletBalanec();
        } else {
            return 0.0;
        }
    }


    @Override
    public int getRechargeStatus() {
        // Maps the redemption count onto a stage code: 0 gives 0, 1 gives 1, and any other count
        // gives 2.
        long redeemCount = getNumberofRedemptions();
        if (redeemCount == 0) {
            return RechargeStage.RechargeStageNoRedemption.stageCode;
        } else if (redeemCount == 1) {
            return RechargeStage.RechargeStageAlreadyRedemedOnce.stageCode;
        } else {
            return RechargeStage.RechargeStageRedeemMultiple.stageCode;
        }
    }


    @Override
    public int getNumberofRedemptions() {
        // Refreshes the field from the cache before reading it; a missing state or a missing total
        // counts as 0, and the long total is narrowed to int.
        getUserRedeemStateFromCache();
        return userRedeemptionState != null && userRedeemptionState.getTotalRedemptions() != null ? (int) userRedeemptionState.getTotalRedemptions().longValue() : 0;
    }

    @Override
    public boolean isEligibleForRedemptions() {
        // Reads the held state without refreshing it from the cache, so the answer depends on what
        // getUserRedeemStateFromCache last stored. No state at all counts as eligible. Otherwise a
        // null or true blocked flag means not eligible, and when blocked is false the result is
        // the negation of the redemption-blocked flag, with null there also meaning not eligible.
        // For example, blocked=false and redemptionBlocked=false gives true.
        boolean isEligible;
        if (userRedeemptionState != null) {
            if (userRedeemptionState.getBlocked() == null) {
                isEligible = false;
            } else if (userRedeemptionState.getBlocked() != null && userRedeemptionState.getBlocked()) {
                isEligible = false;
            } else {
                isEligible = true;
                if (userRedeemptionState.getRedemptionBlocked() == null) {
                    isEligible = false;
                } else if (userRedeemptionState.getRedemptionBlocked() != null)
                    isEligible = !userRedeemptionState.getRedemptionBlocked();
            }
        } else {
            isEligible = true;
        }
        return isEligible;
    }

    @Override
    public long getNumberOfGamePlay() {
        // Same refresh as the redemption count; a missing state or a missing game count gives 0.
        getUserRedeemStateFromCache();
        return userRedeemptionState != null ? userRedeemptionState.getGameCount() != null ? userRedeemptionState.getGameCount() : 0L : 0L;
    }


    @Override
    public void getMasterData() {
        callMasterDataFromServer();
    }

    @Override
    public void callMasterDataFromServer() {
        // The request is started before the progress is shown, and the view must already be set
        // because showProgress is called on it without a null check.
        getRechargeModelInstance().getMasterData();
        rechargeView.showProgress();
    }

    @Override
    public void onMasterDataGet() {
        // Ends the wait started in callMasterDataFromServer, then asks the view to redraw for the
        // current redemption stage.
        rechargeView.dismissProgress();
        rechargeView.setRedemptionsStage();
    }

    @Override
    public RechargeModel getRechargeModelInstance() {
        // The model is built on first use and reused after that.
        if (rechargeModel == null) {
            createRechargeModelInstance();
        }
        return rechargeModel;
    }

    @Override
    public void createRechargeModelInstance() {
        if (rechargeModel == null) {
            // The model receives the rechargePresenter field, not this object, so
            // setRechargePresenter must run before the model is first built; a later call does not
            // reach a model that already exists.
            rechargeModel = new RechargeModel(context);
            rechargeModel.setRechargePresenter(rechargePresenter);
        }
    }

    public RechargeContract.RechargeView getRechargeView() {
        return rechargeView;
    }

    public void setRechargeView(RechargeContract.RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    public RechargePresenter getRechargePresenter() {
        return rechargePresenter;
    }

    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }

    /**
     * Redemption stages whose codes 0, 1 and 2 are the values getRechargeStatus returns.
     */
    public enum RechargeStage {
        RechargeStageNoRedemption(0), RechargeStageAlreadyRedemedOnce(1), RechargeStageRedeemMultiple(2);
        int stageCode;

        RechargeStage(int stageCode) {
            this.stageCode = stageCode;
        }

        public int getStageCode() {
            return stageCode;
        }

        /**
         * Converts a code back to a stage; any code outside 0 to 2, such as 5 or -1, falls back to
         * the no-redemption stage. It is an instance method, so it must be called on one of the
         * constants.
         */
        public RechargeStage getStage(int stageCode) {
            if (stageCode == 0) {
                return RechargeStageNoRedemption;
            } else if (stageCode == 1) {
                return RechargeStageAlreadyRedemedOnce;
            } else if (stageCode == 2) {
                return RechargeStageRedeemMultiple;
            } else {
                return RechargeStageNoRedemption;
            }

        }
    }

    /**
     * Game-play thresholds, each paired with a play count.
     */
    public enum RechargeGamePlay {
        GAME_PLAY_TEN(10), GAME_PLAY_TEWENTY(20), GAME_PLAY_TWENTY_ABOVE(20);

        int gamePlayCount;

        RechargeGamePlay(int gamePlayCount) {
            this.gamePlayCount = gamePlayCount;
        }

        public int getGamePlayCount() {
            return gamePlayCount;
        }
    }
}
