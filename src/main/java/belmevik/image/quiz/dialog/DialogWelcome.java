/*
 * Shows a welcome dialog whose title is the user's total balance (wallet plus referral) formatted
 * as rupees, and records when it was shown. onCreate sets up the window, fills the views in
 * initView, stores the current time under welcomePopUpTime and then fills adList. initView also
 * reads yesterday's winners from master data, formats them into a string and only logs it. The ad
 * path starts with a FAN native banner; a FAN error falls back to AdMob through onFanAdError, and
 * the AdMob callbacks end there.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;

public class DialogWelcome extends Dialog implements FanNativeBannerListener, AdMobAdListener {

    private Context context;
    private TextView tvMessage, tvCoin, tvHeader, tvTitle;
    private static final String TAG = DialogWelcome.class.getSimpleName();

    /**
     * Ad networks still to try, head first; initAdPreference appends "FANAD" and "ADMOB", and
     * loadAdMob drops the head.
     */
    private ArrayList<String> adList = new ArrayList<>();

    LinearLayout native_ad_container;
    RelativeLayout relativeAd;

    public DialogWelcome(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_welcome);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        initView();
        // Stores the time of this showing in milliseconds since the epoch, written each time the
        // dialog is created.
        AppPreferenceManager.getInstanced(context).setlong("welcomePopUpTime", System.currentTimeMillis());
        initAdPreference();


    }

    private void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void initView() {
        tvMessage = findViewById(R.id.tvMessage);
        tvHeader = findViewById(R.id.tvHeader);
        tvTitle = findViewById(R.id.tvTitle);
        tvCoin = findViewById(R.id.tvCoin);
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);

        MasterDataResponse masterDataResponse = AndroidUtils.getMasterData(context);

        // Both the winners text and the balance need master data; without it, the title keeps its
        // layout text, but the ad load below still runs.
        if (masterDataResponse != null) {
            if (masterDataResponse.getPrediction() != null) {
                masterDataResponse.getPrediction().getYestAmount();

                String yesterdayWinners = masterDataResponse.getPrediction().getYestWinners();
                Log.d(TAG, "initView: "+yesterdayWinners);
                String winners = context.getString(R.string.sdk_welcome_title, yesterdayWinners);

                Log.d(TAG, "initView: " + winners);
            }

            // The wallet is read separately from master data and may be null, in which case the
            // title is left unchanged.
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            if (userWallet != null) {


                double relizableAmount = userWallet.getWalletBalanec();
                double referralAmmount = userWallet.getReferralBalance();

                // Adds the two balances; for example, 12.5 in the wallet and 3.456 in referral
                // give 15.956.
                double total = relizableAmount + referralAmmount;


                try {

                    // The "##.##" pattern keeps at most two decimals and drops trailing zeros, so
                    // 15.956 becomes "15.96" and 10.0 becomes "10". Any failure in formatting or
                    // setting the text is ignored, leaving the title as it was.
                    String string = context.getString(R.string.sdk_rupees, "" + new DecimalFormat("##.##").format(total));
                    tvTitle.setText("" + string);
                } catch (Exception e) {

                }
            }


        }

        // Runs whether or not master data was found, passing the dialog's shared adList.
        loadFanAd(adList);

    }


    private void loadAdMob(ArrayList<String> adList) {

        // Drops the head entry of the given list, so from ["FANAD", "ADMOB"] only ["ADMOB"]
        // reaches the AdMob helper.
        adList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Launch_Popup_Wallet_Balance_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        RelativeLayout relativeLayout = findViewById(R.id.relativeAd);
        adMobBannerHelper.loadBannerAd(relativeLayout, adList);
    }

    private void loadFanAd(ArrayList<String> adList) {

        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Launch_Popup_Wallet_Balance_Native, context);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, adId);
        LinearLayout linearLayout = findViewById(R.id.native_ad_container);
        adMobBannerHelper.loadBannerAd(linearLayout, adList);
        adMobBannerHelper.setFanAdListener(this);
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {

        // Falls back to AdMob, passing on the list the FAN helper hands back.
        loadAdMob(adList);
    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }
}
