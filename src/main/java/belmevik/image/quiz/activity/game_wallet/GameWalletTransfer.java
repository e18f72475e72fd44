/*
 * Screen that shows the user's mobile number and wallet balance, lets the user pick a recharge
 * amount in a stage-specific fragment, and hands that amount to RechargeRequestHelper. onCreate
 * builds the RechargePresenter and wires it in before init runs, because init reads the number and
 * balance from it straight away. The presenter's stage code picks, through setRedemptionsStage,
 * which of three fragments fills frame_fragment_container. onAmountSelect stores the chosen amount
 * and turns on the transfer button. Ads load first through the FAN helper, and a FAN error falls
 * back to AdMob with the reported priority list.
 */
package belmevik.image.quiz.activity.game_wallet;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.fragment.BasePresenter;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeContract;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragementAlreadyRedeemOnce;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragementNoRedemptions;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragmentMultipleRedemptions;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.views.AppTextView;

public class GameWalletTransfer extends AppCompatActivity implements RechargeContract.RechargeView,
        FanNativeBannerListener, AdMobAdListener {

    private String TAG = GameWalletTransfer.class.getSimpleName();
    private RechargePresenter rechargePresenter;
    private DialogProgress dialogProgress;

    private RechargeFragementNoRedemptions rechargeFragementNoRedemptions;
    private RechargeFragementAlreadyRedeemOnce rechargeFragementAlreadyRedeemOnce;
    private RechargeFragmentMultipleRedemptions rechargeFragmentMultipleRedemptions;
    private Button tv_Game_Transfer;
    /**
     * Amount from the latest onAmountSelect call; it stays 0 until then, and the transfer button
     * stays disabled until that first selection.
     */
    private int amount = 0;
    /**
     * Ad providers in priority order, filled by initAdPreference before init passes the list to
     * loadFanAd.
     */
    private ArrayList<String> adList = new ArrayList<>();
    Context context;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    private ImageView ivMobile;

    private AppTextView tvMobileNumber;

    private AppTextView tvUserBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_wallet_transfer);
        context = GameWalletTransfer.this;
        initAdPreference();
        rechargePresenter = new RechargePresenter(this);
        rechargePresenter.setRechargeView(this);
        rechargePresenter.setRechargePresenter(rechargePresenter);
        setRechargePresenter(rechargePresenter);
        rechargePresenter.getRechargeStatus();
        // Starts the asynchronous master-data fetch; the screen below is built without waiting for
        // it.
        rechargePresenter.getMasterData();
        findViewById(R.id.iv_backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init reads the mobile number and balance from the presenter, so it has to follow the
        // presenter setup above.
        init();
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void init() {
        loadFanAd(adList);
        ivMobile = (ImageView) findViewById(R.id.ivMobile);
        tvMobileNumber = (AppTextView) findViewById(R.id.tvMobileNumber);
        tvUserBalance = (AppTextView) findViewById(R.id.tvUserBalance);
        showMobileNumber();
        showBalance();
        tv_Game_Transfer = (Button) findViewById(R.id.tv_Game_Transfer);
        // Stays disabled until an amount is chosen; activeRedemptionColor enables it again.
        tv_Game_Transfer.setEnabled(false);
        tv_Game_Transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRequestHelper helper = new RechargeRequestHelper(GameWalletTransfer.this);
                // Sends the amount from the latest onAmountSelect call, building a new helper for
                // each click.
                helper.onTransferProceed(amount);
            }
        });
        native_ad_container = (LinearLayout) findViewById(R.id.native_ad_container);
        relativeAd = (RelativeLayout) findViewById(R.id.relativeAd);
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPriorityList) {
        // The FAN load failed, so AdMob is tried with the priority list the FAN helper reported.
        loadAdMob(adPriorityList);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showMobileNumber() {
        String userPhone = rechargePresenter.getMobileNumber();
        // When the presenter has no number, the text view keeps its layout default.
        if (userPhone != null) {
            tvMobileNumber.setText(userPhone);
        }
    }

    @Override
    public void showBalance() {
        // The balance text is the currency symbol string followed directly by the formatted wallet
        // value, with no space between.
        String rupeSymbol = getString(R.string.Rs);
        String balance = AndroidUtils.formatUserWallet(rechargePresenter.getWalletBalance());
        tvUserBalance.setText(rupeSymbol + balance);
        // Each balance refresh also replays the phone icon wobble and the number fade-in.
        showMobileAnimation();
        showMobileNumberAnimation();
    }

    @Override
    public void showProgress() {
        // The dialog is created on first use and reused after that. It is shown only when it is
        // not already visible and the activity is not finishing.
        if (dialogProgress == null)
            dialogProgress = new DialogProgress(this, false);
        if (!dialogProgress.isShowing()) {
            if (!isFinishing()) {
                dialogProgress.show();
            }
        }
    }

    @Override
    public void dismissProgress() {
        // Does nothing if showProgress was never called, and skips dismissal while the activity is
        // finishing.
        if (dialogProgress != null) {
            if (!isFinishing()) {
                dialogProgress.dismiss();
            }
        }
    }

    @Override
    public void showFragmentFirstRecharge() {
        long gamePlayed = rechargePresenter.getNumberOfGamePlay();
        // The fragment factory receives the current stage code and the number of games played.
        rechargeFragementNoRedemptions = RechargeFragementNoRedemptions.newInstance(rechargePresenter.getRechargeStatus(), gamePlayed);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (!isFinishing()) {
            // The fragment is added rather than replaced, so each call stacks another fragment in
            // the container. commitAllowingStateLoss lets the commit go through even after the
            // activity's state has been saved.
            fragmentTransaction.add(R.id.frame_fragment_container, rechargeFragementNoRedemptions).commitAllowingStateLoss();
        }
    }


    @Override
    public void showFragmentSecondRecharge() {
        long gamePlayed = rechargePresenter.getNumberOfGamePlay();
        rechargeFragementAlreadyRedeemOnce = RechargeFragementAlreadyRedeemOnce.newInstance(rechargePresenter.getRechargeStatus(), gamePlayed);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (!isFinishing()) {
            fragmentTransaction.add(R.id.frame_fragment_container, rechargeFragementAlreadyRedeemOnce).commitAllowingStateLoss();
        }
    }

    @Override
    public void showFragmentFinalRecharge() {
        long gamePLayed = rechargePresenter.getNumberOfGamePlay();
        rechargeFragmentMultipleRedemptions = RechargeFragmentMultipleRedemptions.newInstance(rechargePresenter.getRechargeStatus(), gamePLayed);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (!isFinishing()) {
            fragmentTransaction.add(R.id.frame_fragment_container, rechargeFragmentMultipleRedemptions).commitAllowingStateLoss();
        }
    }

    @Override
    public void activeRedemptionColor() {
        // Enables the button first, then plays a 2000 ms pulse that swaps in the active background
        // when the animation starts.
        tv_Game_Transfer.setEnabled(true);
        YoYo.with(new PulseAnimator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                findViewById(R.id.tv_Game_Transfer).setBackground(getResources().getDrawable(R.drawable.sdk_btn_background));
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).duration(2000).playOn(findViewById(R.id.tv_Game_Transfer));
    }

    @Override
    public void onAmountSelect(int amount) {
        // Each selection overwrites the previous amount and replays the pulse.
        this.amount = amount;
        activeRedemptionColor();
    }

    @Override
    public void setRedemptionsStage() {
        // Compares the presenter's numeric status with each stage's code; a code that matches none
        // of the three shows no fragment.
        if (rechargePresenter.getRechargeStatus() == RechargePresenter.RechargeStage.RechargeStageAlreadyRedemedOnce.getStageCode()) {
            showFragmentSecondRecharge();
        } else if (rechargePresenter.getRechargeStatus() == RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStageCode()) {
            showFragmentFirstRecharge();
        } else if (rechargePresenter.getRechargeStatus() == RechargePresenter.RechargeStage.RechargeStageRedeemMultiple.getStageCode()) {
            showFragmentFinalRecharge();
        }
    }

    public RechargePresenter getRechargePresenter() {
        return rechargePresenter;
    }

    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }

    @Override
    public void showMobileAnimation() {
        // Wobbles the phone icon for 2000 ms, with one repeat.
        YoYo.with(new WobbleAnimator()).repeat(1).duration(2000).playOn(ivMobile);
    }

    @Override
    public void showMobileNumberAnimation() {
        YoYo.with(new FadeInAnimator()).duration(2000).playOn(tvMobileNumber);
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adPriorityList) {

    }

    private void loadAdMob(ArrayList<String> adPriorityList) {
        // The head entry is dropped before AdMob loads. This changes the caller's list object, not
        // a copy.
        adPriorityList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Game_Wallet_Transfer_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        // AdMob fills relativeAd, which is a different container from the FAN ad's
        // native_ad_container.
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adPriorityList);
    }

    private void loadFanAd(ArrayList<String> adPriorityList) {
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Game_Wallet_Transfer_Native, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adPriorityList);
        fanBannerAdHelper.setFanAdListener(this);
    }
}
