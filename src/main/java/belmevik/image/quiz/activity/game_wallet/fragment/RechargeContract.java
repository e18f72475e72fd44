/*
 * Groups the model, presenter and view interfaces of the recharge screen. The model reports
 * game-play count and recharge status and fetches master data. The presenter exposes wallet
 * balance, cached master data, the two redeem stages, per-game counts and the mobile number. The
 * main view handles progress, balance and which of three recharge fragments is shown, and each
 * fragment view receives the chosen amount through onMoneySelected.
 */
package belmevik.image.quiz.activity.game_wallet.fragment;

import java.util.HashMap;
import java.util.List;

import belmevik.image.quiz.activity.game_wallet.model.First;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.activity.game_wallet.model.Second;
import belmevik.image.quiz.activity.game_wallet.model.UserRedeemptionState;
import belmevik.image.quiz.service.MasterDataRedemptions;

public class RechargeContract {
    public interface  RechargeModel{
        int getNumberOfGamePlay();
        int getRechargeStatus();
        /**
         * Takes the concrete RechargePresenter class from the game_wallet package, not the
         * RechargePresenter interface declared below, so implementations bind to that class.
         */
        void setRechargePresenter(belmevik.image.quiz.activity.game_wallet.RechargePresenter rechargePresenter);
        void getMasterData();
    }
    public interface RechargePresenter extends BasePresenter {
        RechargeModel getRechargeModelInstance();
        void createRechargeModelInstance();
        /**
         * Returns long, while the model's method of the same name returns int.
         */
        long getNumberOfGamePlay();
        double getWalletBalance();
        MasterDataRedemptions getMasterDataFromCache();
        boolean isEligibleForRedemptions();
        void getMasterData();
        boolean isMasterDataExits();
        void callMasterDataFromServer();

        List<First> getFirstRedeemStage();
        List<Second> getSecondRedeemStage();
        UserRedeemptionState getUserRedeemStateFromCache();

        RechargeMasterData getRechargeMasterData();

        void onMasterDataGet();

        HashMap<Long,Integer> getGameCount();
        String getMobileNumber();

        int getRechargeStatus();
        int getNumberofRedemptions();
    }

    /**
     * Every view interface here is parameterised on BasePresenter rather than RechargePresenter,
     * so setPresenter receives only the base type.
     */
    public interface RechargeView extends BaseView<BasePresenter> {
        void init();

        void setRedemptionsStage();

        void showBalance();
        void showProgress();
        void dismissProgress();

        void showMobileNumber();

        void activeRedemptionColor();

        void showMobileAnimation();

        void showMobileNumberAnimation();

        void showFragmentFirstRecharge();

        void showFragmentSecondRecharge();

        void showFragmentFinalRecharge();


        void onAmountSelect(int amount);
    }
    /**
     * The fragment views share init and onMoneySelected, which takes the amount as displayed text
     * rather than as a number.
     */
    public interface RechargeViewFragmentFirst extends BaseView<BasePresenter>{

        void init();

        void activeCaseA();

        void activeCaseB();

        void activeCaseC();
        void onMoneySelected(String amt);
        void setTextViewColorOfInactiveStage();

    }
    /**
     * RechargeFragementAlreadyRedeemOnce implements this contract; it also defines
     * setTextViewColorOfInactiveStage, which only the first-stage contract declares.
     */
    public interface RechargeViewFragmentSecond extends BaseView<BasePresenter>{
        void init();

        void activeCaseA();

        void activeCaseB();

        void activeCaseC();
        void onMoneySelected(String amt);

    }
    public interface RechargeViewFragmentThird extends BaseView<BasePresenter>
    {
        void  init();
        void showMoneyOptions();
        void onMoneySelected(String amt);
    }
}
