/*
 * Shows the user's game and referral wallet balances with their total, a native banner ad, and
 * entry points to the two detail screens and an invite dialog. Opening a detail screen goes
 * through an interstitial: the click builds an AdInterstitialPicker with a screen tag and shows a
 * non-cancelable progress dialog. onAdEnd then closes the dialog and uses that tag to start
 * GameWalletActivity or ReferralWallet. The banner tries FanBannerAdHelper first and falls back to
 * AdMobBannerHelper through onFanAdError. One DialogProgress field is shared by the show and
 * dismiss methods.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.GameWalletActivity;
import belmevik.image.quiz.ads.AdCallBackListener;
import belmevik.image.quiz.ads.AdInterstitialPicker;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.dialog.DialogInviteFriends;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.dialog.DialogReferal;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.utils.AndroidUtils;

public class EarningWalletActivity extends AppCompatActivity implements View.OnClickListener, FanNativeBannerListener,
        AdMobAdListener, AdCallBackListener {

    Context context;
    TextView tv_wallet_amnt,game_view_detail_tv,referral_view_detail_tv,invite_tv;
    LinearLayout tv_invite_your_friends;
    boolean isInviteClick = false;
    boolean isClicked;
    TextView game_amount_tv,referral_amount_tv;
    ImageView gameWalletImageView,referral_wallet_View;
    /**
     * Current progress dialog, or null when none is open; dismissProgress resets it so that the
     * next show builds a new one.
     */
    DialogProgress progress;
    boolean isReferalWalletClick =false;
    boolean isEarnCoinClick ;
    boolean isClickGameWallet =false ;

    DialogReferal dialogReferal ;
    DialogInviteFriends dialogInviteFriends ;
    /**
     * Banner preference order; it must be filled before init hands it to loadFanAd.
     */
    private ArrayList<String> adList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earning_wallte_activity);
        context = this;
        // Order matters: init passes adList to loadFanAd straight away.
        initAdPreference();
        init();
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }
    private void init() {
        // The banner load starts before the text views are bound; it only needs the ad container
        // from the layout already set in onCreate.
        loadFanAd(adList);
        game_amount_tv = (TextView)findViewById(R.id.game_amount_tv);
        referral_amount_tv = (TextView)findViewById(R.id.referral_amount_tv);
        game_view_detail_tv = (TextView)findViewById(R.id.game_view_detail_tv);
        referral_view_detail_tv = (TextView)findViewById(R.id.referral_view_detail_tv);
        gameWalletImageView = (ImageView)findViewById(R.id.gameWalletImageView);
        referral_wallet_View = (ImageView)findViewById(R.id.referral_wallet_View);
        tv_wallet_amnt = (TextView)findViewById(R.id.tv_wallet_amnt);
        invite_tv = (TextView)findViewById(R.id.invite_tv);
        tv_invite_your_friends = (LinearLayout) findViewById(R.id.tv_invite_your_friends);

        game_view_detail_tv.setOnClickListener(this);
        referral_view_detail_tv.setOnClickListener(this);
        invite_tv.setOnClickListener(this);
        invite_tv.setOnClickListener(this);

        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_coin_stack, (ImageView) findViewById(R.id.iv_coinStackTop));
        GlideHelper.setImageDrawable(this, R.drawable.sdk_back_arrow, (ImageView) findViewById(R.id.iv_backButton));

        MasterDataResponse masterData = AndroidUtils.getMasterData(this);

        // Master data first fills both amount views with the configured max and referral amounts;
        // a stored wallet below overwrites them with balances.
        if(masterData != null && masterData.getPrediction() != null ) {

            String referralAmount = masterData.getPrediction().getReferralAmount();
            String maxAmount = masterData.getPrediction().getMaxAmount();
            Log.d("maxamount", "init: "+maxAmount);
            if (maxAmount != null) {
                game_amount_tv.setText(getString(R.string.rs  , maxAmount ));
            }

            if (referralAmount != null) {
                referral_amount_tv.setText(getString(R.string.rs , referralAmount  ));
            }

        }

        UserWallet userWallet = AndroidUtils.getUserWallet(this);
        if (userWallet != null) {

            double walletBalanec = userWallet.getWalletBalanec();
            double referralBalance = userWallet.getReferralBalance();

            // Two decimals in the default locale, e.g. 12.5 becomes "12.50" and 3 becomes "3.00",
            // so the total line shows 15.50.
            String walletBalance = String.format("%.2f", walletBalanec);
            String referralBal = String.format("%.2f", referralBalance);

            String sdk_rupees = getString(R.string.sdk_rupees, "" + walletBalance);
            String referral_rupees = getString(R.string.sdk_rupees, "" + referralBal);

            game_amount_tv.setText("" + sdk_rupees);
            referral_amount_tv.setText("" + referral_rupees);

            // Any failure while building the total leaves the total view unchanged.
            try {
                double v = referralBalance + walletBalanec;
                String str = getString(R.string.sdk_rupees, String.format("%.2f", v));
                tv_wallet_amnt.setText("" + str);
            }catch (Exception exception){}


        }
    }

    @Override
    public void onClick(View v) {
       int id = v.getId();

       if (id == R.id.game_view_detail_tv){
           // The picker gets this activity as its AdCallBackListener; the screen tag passed here
           // is what onAdEnd uses to choose the next activity.
           new AdInterstitialPicker(EarningWalletActivity.this, 0, this, AdMobController.ADScreen.Wallet_Game_Int_OB, "", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
           // The type argument is not used by onAdProgressStart, which always shows the blocking
           // dialog.
           onAdProgressStart(0);

       }else if (id == R.id.referral_view_detail_tv){
           new AdInterstitialPicker(EarningWalletActivity.this, 0, this, AdMobController.ADScreen.Wallet_Referral_Int_OB, "", "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
           onAdProgressStart(0);
       }else if (id == R.id.invite_tv){
           invitePopup();
       }

    }
    public void onBackClick(View view) {
        finish();
    }
    public void onGetFreeCoinClick(View view) {
        startActivity(new Intent(this,GetFreeCoinActivity.class));
    }

    public void invitePopup() {
        // Skips showing while the activity is finishing, since a dialog cannot attach to a closing
        // window.
        if (!isFinishing()) {
            DialogInviteFriends dialogReferral = new DialogInviteFriends(this);
            dialogReferral.show();
        }
    }

    private void loadAdMob(ArrayList<String> adPreferences) {
        // Drops the head entry, e.g. ["FANAD", "ADMOB"] becomes ["ADMOB"]; the list must be
        // non-empty or remove(0) throws IndexOutOfBoundsException.
        adPreferences.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Earnings_Wallet_Screen_Native, context);
        AdMobBannerHelper bannerHelper = new AdMobBannerHelper(context, adId);
        bannerHelper.setAdMobAdListener(this);
        bannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adPreferences);
    }

    private void loadFanAd(ArrayList<String> adPreferences) {
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Earnings_Wallet_Screen_Native, context);
        FanBannerAdHelper bannerHelper = new FanBannerAdHelper(context, adId);
        bannerHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adPreferences);
        bannerHelper.setFanAdListener(this);
    }

    @Override
    public void onFanAdError(ArrayList<String> adPreferences) {
        loadAdMob(adPreferences);
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onAdProgressStart(int type) {

        // Passing false asks for the plain dialog without the selected text.
        showProgressCancelable(false, context);

    }

    @Override
    public void onAdEndProgress(int type) {
        dismissProgress();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean bonusEarned) {
        dismissProgress();
        // bonusEarned is not checked: each of the two tags opens its detail screen whenever the ad
        // ends, and any other tag only closes the dialog.
        if (adScreen.equals(AdMobController.ADScreen.Wallet_Game_Int_OB)) {
            startActivity(new Intent(this, GameWalletActivity.class));

        }else if (adScreen.equals(AdMobController.ADScreen.Wallet_Referral_Int_OB)){
            startActivity(new Intent(this, ReferralWallet.class));
        }
    }

    @Override
    public void onAdShow() {


    }

    @Override
    public void onAdError(ArrayList<String> adPreferences) {

    }

    @Override
    public void onAdSuccess() {

    }

    public void showProgressCancelable(boolean forText, Context context) {

        // A BadTokenException, thrown when the window is no longer valid, is caught and ignored.
        try {
            // A new dialog is built when text is requested or none exists; otherwise the existing
            // one is reused with its text setting updated.
            if (forText || progress == null) {
                progress = new DialogProgress(context, forText);
            } else {
                progress.showSelectedText(forText);
            }
            if (!isFinishing()) {
                // Always non-cancelable whatever the arguments, so only dismissProgress closes it.
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                    // Once shown, the dialog is always switched to showSelectedText(false), even
                    // when forText was true.
                    progress.showSelectedText(false);
                }
            }
        } catch (WindowManager.BadTokenException ex) {

        }

    }

    public void dismissProgress() {

        try {
            // The field is nulled after dismissal so a later show creates a fresh dialog;
            // exceptions raised while dismissing are ignored.
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception e) {

        }
    }
}
