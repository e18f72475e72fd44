/*
 * Lets the user move money from either the main or the referral wallet, chosen by an intent extra,
 * and then shows the result. onCreate loads the stored user, starts the ad chain, binds the views,
 * reads the wallet type, and fills in the stored mobile number and the matching balance. A tap on
 * the recharge button checks the typed amount against that balance and sends one of two recharge
 * calls. Each success reply either shows a dialog for one specific server message or opens
 * TransferResultActivity and closes this screen. Ads try the first network in adList and fall back
 * to the next through onFanAdError.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.dialog.DialogRechargeResponse;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.whorlView.WhorlView;

import retrofit2.Response;

public class TransferActivity extends AppCompatActivity implements View.OnClickListener, FanNativeBannerListener, AdMobAdListener {

    /**
     * Extra key read by getRedemption. When it is true, the referral wallet is used; when the
     * extra is missing, Bundle.getBoolean yields false, which selects the main wallet.
     */
    public static String TAG_REDEEMPTION_TYPE = "redeemptionType";

    Context context;
    EditText etMobile, etAmount;
    private Button btnRecharge;
    private WhorlView whorlView;
    private RelativeLayout relativeWhorlView;

    /**
     * Stays 0 when no wallet is stored, so any positive amount then fails checkBalance; for
     * example, an amount of 10 gives 10 > 0 and shows the low-balance error.
     */
    private double balance = 0;
    private String TAG = TransferActivity.class.getSimpleName();
    /**
     * Written by getRedemption and read again by openFinishIntent to label the result.
     */
    private boolean isReferalType;
    /**
     * The order of entries is the fallback order; loadAdMob removes the head of the list it
     * receives before trying the next network.
     */
    private ArrayList<String> adList = new ArrayList<String>();
    VerifyOtpResponse user;
    String mobileno;
    /**
     * If Integer.parseInt fails, this keeps the value from an earlier attempt (0 at first), and
     * that is the amount sent.
     */
    int transferBalance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        context = this;

        user = AndroidUtils.getUser(this);
        /*initialize ads*/
        initAdPreference();

        /*initialize the UI */
        initUI();

        /*get the redemption available to check for Account Type is from normal wallet or referral wallet*/
        isReferalType = getRedemption();
        // The stored number is copied into the form only when a user is stored, and it defaults to
        // an empty string.
        mobileno =  AppPreferenceManager.getInstanced(this).getString("mobileNumber", "");

        if( AndroidUtils.getUser(this) != null) {
            try {

                etMobile.setText("" + mobileno);
            }catch (Exception e){}
        }
        // isReferalType must already be set by getRedemption at this point, because it decides
        // which balance is used as the limit.
        UserWallet userWallet = AndroidUtils.getUserWallet(this);

        if(userWallet != null){
            if (!isReferalType) {
                balance = userWallet.getWalletBalanec();

            } else {

                balance = userWallet.getReferralBalance();

            }
        }
    }

    /*ad networks in the order they are tried*/
    public void initAdPreference(){
        // Ads are tried in this order.
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /*Initialize the views*/
    public void initUI() {
        loadFanAd(adList);
        whorlView = (WhorlView) findViewById(R.id.whorlView);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnRecharge = (Button) findViewById(R.id.btnRecharge);

        relativeWhorlView = (RelativeLayout) findViewById(R.id.relativeWhorlView);

        btnRecharge.setOnClickListener(this);


    }

    /*reads from the intent whether the transfer is made from the referral wallet*/
    private boolean getRedemption() {

        Intent intent = this.getIntent();


        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                isReferalType = b.getBoolean(TAG_REDEEMPTION_TYPE);
            }
        }

        return isReferalType;
    }

    /**
     * An empty field hides the progress, shows a toast and returns false. Otherwise the amount is
     * parsed as a long and compared with the double balance, so equal amounts pass. For example,
     * with a balance of 50.5, "51" is rejected and "50" is accepted.
     */
    private boolean checkBalance() {
        boolean flagBalance = true;
        boolean flag = true;
        String amount = etAmount.getText().toString();

        if (amount.length() > 0) {

            long value = Long.parseLong(amount);

            if (value > balance) {
                etAmount.setError("you have low balance");
                flagBalance = false;
            }



            return flagBalance;

        } else {

            dismissProgress();
            Toast.makeText(this, getResources().getString(R.string.sdk_please_enter_amount), Toast.LENGTH_LONG).show();
            return !flag;
        }
    }

    /**
     * Only the amount is checked. The typed number is not sent to the server: the API call carries
     * the user id and the amount, and the number is only passed on to the result screen.
     */
    public void onTransferProceed() {

        if (checkBalance()) {

            String number = etMobile.getText().toString();

            try {
                transferBalance = Integer.parseInt(etAmount.getText().toString());
            } catch (NumberFormatException ex){
            }

            // Both branches check connectivity before calling the server; when offline they only
            // show a toast.
            if (!getRedemption()) {
                if (AndroidUtils.isInternetOn(this)){
                    rechargeRequest(number, user.getId(), transferBalance);
                }else {
                    Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }

            } else {

                if (AndroidUtils.isInternetOn(this)){
                    rechargeRequestReferal(number, user.getId(), transferBalance);
                }else {
                    Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /* Request for recharge transfer from main wallet to paytm wallet */
    private void rechargeRequest(String TAG_paytm_number, String TAG_user_Id, int amountToTransfer) {
        showProgress();

        ApiInterface apiInterface = ApiClient.get("https://api2.example/api/v2/").create(ApiInterface.class);

        apiInterface.rechargeRequest(TAG_user_Id, amountToTransfer).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                dismissProgress();
                // A null body only restores the button and does nothing else.
                if (response.body()!=null){

                    String rechargeResponse = response.body();
                    Log.d(TAG, "ramsuccess: "+rechargeResponse);
                    // Only this exact text, compared without regard to case, is treated as a
                    // refusal; any other body counts as success and opens the result screen.
                    if (rechargeResponse.equalsIgnoreCase("You Don't have PayTM wallet with this number, Please create one!")){
                        DialogRechargeResponse dialog = new DialogRechargeResponse(TransferActivity.this, rechargeResponse);
                        // Skips the dialog while the activity is finishing, because showing one on
                        // a closing window fails.
                        if (!TransferActivity.this.isFinishing()){
                            dialog.show();
                        }
                    }else {
                        openFinishIntent(TAG_paytm_number, ""+ amountToTransfer);
                        Log.d(TAG, "elsesuccess: "+ amountToTransfer+"====="+TAG_paytm_number);
                    }
                }
            }
            @Override
            public void failure(String message,int code) {
                Log.d(TAG, "ramfailure: "+ message);
                // The server's message is shown to the user, whereas onNetworkFail below only logs
                // and hides the progress.
                showGeneralPopUp(message);
                dismissProgress();
            }
            @Override
            public void onNetworkFail(String error) {

                Log.d(TAG, "onNetworkFail: "+error);
                dismissProgress();
            }
        });
    }

    /* Request for recharge transfer from referral wallet to paytm wallet */
    private void rechargeRequestReferal(String TAG_paytm_number, String TAG_user_Id, int amountToTransfer) {
        showProgress();

        ApiInterface apiInterface = ApiClient.get("https://api2.example/api/v2/").create(ApiInterface.class);

        apiInterface.rechargeRequestReferal(TAG_user_Id, amountToTransfer).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                dismissProgress();
                if (response.body()!=null){
                    String rechargeResponse = response.body();
                    Log.d(TAG, "ramsuccess: "+rechargeResponse);
                    if (rechargeResponse.equalsIgnoreCase("You Don't have PayTM wallet with this number, Please create one!")){
                        DialogRechargeResponse dialog = new DialogRechargeResponse(TransferActivity.this, rechargeResponse);
                        if (!TransferActivity.this.isFinishing()){
                            dialog.show();
                        }
                    }else {
                        openFinishIntent(TAG_paytm_number, ""+ amountToTransfer);
                    }
                }
            }
            @Override
            public void failure(String message, int code) {
                Log.d(TAG, "failure: "+message+"====="+code);
                showGeneralPopUp(message);
                dismissProgress();
            }
            @Override
            public void onNetworkFail(String error) {

                Log.d(TAG, "onNetworkFail: "+error);
                dismissProgress();
            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btnRecharge) {

                onTransferProceed();

        }
    }

    /*Back button click*/
    public void onBackClick(View view) {
        finish();
    }



    private void openFinishIntent(String tvPaytmNumber, String amount) {

        // Produces "Refferral" for the referral wallet and an empty string otherwise.
        String isRefferal = isReferalType ? "Refferral" : "";

        Intent intent = new Intent(this, TransferResultActivity.class);
        intent.putExtra(TransferResultActivity.ARG_TRANSFER_AMOUNT, amount);
        // The result is always true here, because this screen opens the result screen only after a
        // success reply.
        intent.putExtra(TransferResultActivity.ARG_TRANSFER_RESULT, true);
        intent.putExtra(TransferResultActivity.ARG_TRANSFER_TO_MOBILE, tvPaytmNumber);
        intent.putExtra(TransferResultActivity.ARG_TRANSFER_TIME_STAMP, System.currentTimeMillis());
        intent.putExtra("redeemType", isRefferal);
        startActivity(intent);

        // Closing the form means Back from the result screen does not return to it.
        finish();

    }

    private void showProgress() {
        // Only whorlView is null-checked; relativeWhorlView and btnRecharge are bound in the same
        // initUI call, so they are assumed to be set as well.
        if (whorlView != null) {

            relativeWhorlView.setVisibility(View.VISIBLE);
            btnRecharge.setVisibility(View.GONE);

            whorlView.setVisibility(View.VISIBLE);

            // The isCircling check avoids restarting an animation that is already running.
            if (!whorlView.isCircling()) {
                whorlView.start();
            }
        }

    }

    /**
     * Also called from checkBalance on empty input, so it must be harmless when no progress is
     * showing.
     */
    private void dismissProgress() {
        if (whorlView != null) {
            relativeWhorlView.setVisibility(View.GONE);
            btnRecharge.setVisibility(View.VISIBLE);
            whorlView.setVisibility(View.GONE);

            if (whorlView.isCircling()) {
                whorlView.stop();
            }
        }

    }

    private void showGeneralPopUp(String responseMessage) {
        DialogRechargeResponse dialog = new DialogRechargeResponse(this, responseMessage);
        if (!this.isFinishing()){
            dialog.show();
        }
    }

    private void loadAdMob(ArrayList<String> adID) {

        // Drops the network that just failed; for example, ["FANAD", "ADMOB"] becomes ["ADMOB"]
        // before the rest is passed to the AdMob helper.
        adID.remove(0);
        String adIDR;
        adIDR = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Referral_Wallet_Transfer_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context,adIDR);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adID);

    }

    private void loadFanAd(ArrayList<String> adID) {

        String id;
        id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Referral_Wallet_Transfer_Native, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context,id);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adID);
        fanBannerAdHelper.setFanAdListener(this);
    }

    /**
     * The FAN failure hands the list on to AdMob.
     */
    @Override
    public void onFanAdError(ArrayList<String> adID) {
        loadAdMob(adID);
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Left empty, so an AdMob failure ends the fallback chain.
     */
    @Override
    public void onAdError(ArrayList<String> adID) {

    }

    @Override
    public void onAdSuccess() {

    }
}
