/*
 * Screen for earning coins: it offers a rewarded video, email verification and an app-wall row,
 * and shows the current coin balance. The coin amounts come from cached master data and are
 * highlighted in their labels by setTvColors. An email tap plays a coin animation for 4800 ms,
 * then sends a verification mail and shows a dialog. Once the email is verified, a broadcast or
 * the onResume check hides the email row. A video tap may show a progress dialog capped by a
 * 60-second timer and then asks the video helper for a rewarded ad. Banner ads try the first
 * network in an ordered name list and fall back to AdMob on error.
 */
package belmevik.image.quiz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.earncoins.Campaign;
import belmevik.image.quiz.activity.earncoins.EarnCoinContract;
import belmevik.image.quiz.activity.earncoins.EarnCoinPresenter;
import belmevik.image.quiz.ads.RewardedVideos.ImageQuizStripWatchVideoHelper;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.ads.video.DialogVideoUnavailable;
import belmevik.image.quiz.dialog.DialogEmailVerification;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.emailVerification.EmailVerificationHelper;
import belmevik.image.quiz.location.BasePresenter;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.Quiz;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;

/**
 * Most contract and ad-listener methods are empty. Here the presenter is used only to check and
 * refresh the email verification state.
 */
public class GetFreeCoinActivity extends AppCompatActivity implements View.OnClickListener, EarnCoinContract.EarnCoinView, FanNativeBannerListener, AdMobAdListener {
    private String TAG = GetFreeCoinActivity.class.getSimpleName();
    Context context;
    private DialogProgress dialogProgress;
    private EarnCoinPresenter earnCoinPresenter;
    private AnimationDrawable frameAnimation;
    /**
     * While true, further email taps are ignored. It is reset when the 4800 ms animation delay
     * ends.
     */
    private boolean isDialogClick = false;
    private boolean isAppWallOpen = false;
    RelativeLayout relativeVideo;
    ImageQuizStripWatchVideoHelper imageWatchVideoHelper;
    Button btnItemVideo;
    DialogProgress progress;
    /**
     * Ordered ad network names. loadFanAd uses the list as given, and loadAdMob removes the first
     * entry of the list it receives before loading AdMob with the rest.
     */
    private ArrayList<String> adList = new ArrayList<>();
    ImageView ivBackPress;
    TextView tvCoinEarned;
    long coinBalance;
    /**
     * Only one timer is kept at a time: starting a new one cancels the old one, and onDestroy
     * cancels it.
     */
    private CountDownTimer progressTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_free_coin);
        context = this;
        initUI();
        getVideoInstance();
        earnCoinPresenter = new EarnCoinPresenter(this, context);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);
        // The receiver is registered here and unregistered in onDestroy, so it is active for the
        // activity's whole lifetime.
        registerEmailVerification();

        // The literal "10 Coins" must appear in the view's layout text, because setTvColors finds
        // the span with indexOf.
        setTvColors((TextView) findViewById(R.id.tvItemWatchVideo), "10 Coins");
        // The button and the surrounding row both start the same animation, and both are guarded
        // by isDialogClick.
        findViewById(R.id.btnItemEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogClick == false) {
                    setFrameAnimation((ImageView) findViewById(R.id.ivItemWatchEmail));
                }
            }
        });
        findViewById(R.id.relativeEmailClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogClick == false) {
                    setFrameAnimation((ImageView) findViewById(R.id.ivItemWatchEmail));
                }
            }
        });
    }

    /**
     * Appends "FANAD" and then "ADMOB". The order matters because each fallback step drops the
     * head of the list.
     */
    public void initAdPreference() {

        adList.add("FANAD");
        adList.add("ADMOB");

    }

    public void initUI() {
        initAdPreference();

        relativeVideo = findViewById(R.id.relativeVideo);
        ivBackPress = findViewById(R.id.ivBackPress);
        btnItemVideo = findViewById(R.id.btnItemVideo);
        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        relativeVideo.setOnClickListener(this);
        ivBackPress.setOnClickListener(this);
        btnItemVideo.setOnClickListener(this);
        loadFanAd(adList);

        // A null master data or quiz object leaves the labels as they are in the layout. A null
        // amount is shown as 0. For example, an amount of 50 is formatted into the string and "50
        // Coins" is then highlighted.
        MasterDataResponse masterDataResponse = AndroidUtils.getMasterData(GetFreeCoinActivity.this);
        if (masterDataResponse != null) {
            Quiz quiz = masterDataResponse.getQuiz();
            if (quiz != null) {
                long emailAmount = 0;
                if (masterDataResponse.getQuiz().getEmailVerificationAmount() != null)
                    emailAmount = masterDataResponse.getQuiz().getEmailVerificationAmount();

                ((TextView) findViewById(R.id.tvItemWatchEmail)).setText(getString(R.string.sdk_verify_email_id_coins, "" + emailAmount));
                setTvColors((TextView) findViewById(R.id.tvItemWatchEmail), "" + emailAmount + " Coins");
            }
            // The same app-wall amount fills two labels, and each one is highlighted separately.
            if (masterDataResponse.getQuiz() != null) {
                long appWallAmount = 0;
                if (masterDataResponse.getQuiz().getMobvistaAppWallAmount() != null)
                    appWallAmount = masterDataResponse.getQuiz().getMobvistaAppWallAmount();

                ((TextView) findViewById(R.id.tvItemWatchAppWall)).setText(getString(R.string.sdk_install_open_app_wall, "" + appWallAmount));
                setTvColors((TextView) findViewById(R.id.tvItemWatchAppWall), "" + appWallAmount + " Coins");
                ((TextView) findViewById(R.id.tvItemWatchAppWallTop)).setText(getString(R.string.sdk_install_open_app_wall, "" + appWallAmount));
                setTvColors((TextView) findViewById(R.id.tvItemWatchAppWallTop), "" + appWallAmount + " Coins");
            }
        }
    }

    /**
     * Colors and bolds the first occurrence of subString. For example, if the text ends in "50
     * Coins", the span runs from indexOf("50 Coins") to that index plus 8, exclusive at both ends.
     */
    private void setTvColors(TextView textView, String subString) {
        String textTitle = "";
        textTitle = textView.getText().toString();
        SpannableString s = new SpannableString(textTitle);
        int start = textTitle.indexOf(subString);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sdk_coin_color)), start,
                start + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), start,
                start + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }


    @Override
    public void getCampagins() {

    }

    @Override
    public void showCampaign(ArrayList<Campaign> arrayList) {

    }

    @Override
    public void init() {

    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showProgress(boolean cancelable) {


    }

    @Override
    public void dismissProgress() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnItemVideo:
                // Passes a fixed ad unit string to the video flow.
                WatchVideoClick("YOUR_ADMOB_REWARDED_AD_UNIT_ID");

                break;
            case R.id.ivBackPress:
                finish();
                break;
        }
    }


    /**
     * Creates and shows a new non-cancelable dialog only when none exists or the current one is
     * not showing. It uses dialogProgress, a different field from progress used by the video flow.
     */
    public void showProgress() {
        try {
            if (!isFinishing()) {
                if (dialogProgress != null && !dialogProgress.isShowing()) {
                    dialogProgress = new DialogProgress(this, true);
                    dialogProgress.show();
                    dialogProgress.setCancelable(false);
                } else if (dialogProgress == null) {
                    dialogProgress = new DialogProgress(this, true);
                    dialogProgress.show();
                    dialogProgress.setCancelable(false);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Marks the screen busy and swaps in the coin animation as the background. The image is set to
     * a transparent color so the background shows through.
     */
    private void setFrameAnimation(final ImageView ivFrame) {
        isDialogClick = true;
        isAppWallOpen = true;
        ivFrame.setImageResource(R.color.sdk_transparent_coin);
        ivFrame.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivFrame);
    }

    /**
     * Starts the animation and, 4800 ms later, clears the busy flags and toggles the animation
     * off. It then acts according to the view id: only the email image sends the verification mail
     * and shows the dialog, and the other ids do nothing.
     */
    private void setFrameAnimationObject(final ImageView ivFrame) {
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        startStopAniamtionFrame();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDialogClick = false;
                isAppWallOpen = false;
                startStopAniamtionFrame();
                if (ivFrame.getId() == R.id.ivItemWatchEmail) {
                    EmailVerificationHelper emailVerificationHelper = new EmailVerificationHelper(GetFreeCoinActivity.this);
                    emailVerificationHelper.sendEmailVerificationMailToUser();
                    showDialog();
                } else if (ivFrame.getId() == R.id.ivItemWatchAppWall) {

                } else if (ivFrame.getId() == R.id.btnItemVideo) {

                }
            }
        }, 4800);
    }

    /**
     * Toggles the animation. It starts it looping, since setOneShot(false) is set, if it is not
     * running, otherwise it stops it. Each tap calls this twice, first to start and then from the
     * delayed task to stop.
     */
    private void startStopAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            frameAnimation.setOneShot(false);
        } else
            frameAnimation.stop();
    }

    private void showDialog() {
        try {
            DialogEmailVerification dialogEmailVerification = new DialogEmailVerification(GetFreeCoinActivity.this);
            if (!isFinishing())
                dialogEmailVerification.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the email row when the "emailVerificationBroadCast" action arrives, unless the
     * activity is finishing.
     */
    BroadcastReceiver emailBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                Logger.e(TAG, "is email verified broad cast");
                findViewById(R.id.relativeEmail).setVisibility(View.GONE);

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the local verified flag decides whether the email row is shown. If the
        // email is not verified, the presenter is also asked to check with the server.
        if (earnCoinPresenter.isEmailVerified()) {
            Logger.e(TAG, "is email verified");
            findViewById(R.id.relativeEmail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeEmail).setVisibility(View.VISIBLE);
            earnCoinPresenter.userEmailVerifiedFromServer();
        }
        // Refreshes the balance from the cached wallet on every resume. A null wallet leaves the
        // previous text unchanged.
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            coinBalance = userWallet.getCoinBalance();
            tvCoinEarned.setText(coinBalance + "");
        }

    }

    private void registerEmailVerification() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("emailVerificationBroadCast");
        registerReceiver(emailBroadcastReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressTimer != null) progressTimer.cancel();
        unregisterReceiver(emailBroadcastReceiver);
    }

    @Override
    public void onFanAdLoadded() {


    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // Fallback path: when the FAN banner fails, AdMob is tried with the list the helper passes
        // back.
        loadAdMob(adList);

    }

    private void loadAdMob(ArrayList<String> adList) {
        // Drops the head, the network that just failed, and hands the remaining names to the AdMob
        // helper for the relativeAd container.
        adList.remove(0);
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.GFC_Screen_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    private void loadFanAd(ArrayList<String> adData) {

        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.GFC_Screen_Native, context);

        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adID);

        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adData);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adData.size());
    }


    /**
     * The video helper is created once in onCreate and reused for every video tap.
     */
    public void getVideoInstance() {
        imageWatchVideoHelper = new ImageQuizStripWatchVideoHelper(context);
        imageWatchVideoHelper.initAdPreference();
    }

    /**
     * Remote configuration decides whether a progress dialog with a 60-second cap is shown. The
     * rewarded video is requested in either case.
     */
    public void WatchVideoClick(String adID) {
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);
        configuarationHelper.initFirebaseConfigurationSetting();
        Logger.e(TAG,"show Ad mediations firebase "+configuarationHelper.isShowAdMediation());
        if (configuarationHelper.isShowAdMediation()) {
            showProgressCancelable(true,context);
            progressCountDownTimer();
        }
        imageWatchVideoHelper.showRewardVideo(adID);

    }

    /**
     * Takes and removes the first name and logs the rest. Only the exact name "AdMob" dispatches
     * to the helper, and other names do nothing. A null or empty list dismisses the progress
     * dialog and shows the video-unavailable dialog unless the activity is finishing. Exceptions
     * are only printed.
     */
    public void loadAd(ArrayList<String> adList) {
        try {
            if (adList != null && adList.size() > 0) {
                String ad = adList.get(0);
                adList.remove(0);
                for (String adName : adList) {
                    Logger.i(TAG, adName);
                }
                switch (ad) {
                    case "AdMob":
                        imageWatchVideoHelper.showAdMobAd(adList);
                        break;

                }
            } else {
                dismissProgresss();
                if (context != null && !((Activity) context).isFinishing()) {
                    DialogVideoUnavailable alert = new DialogVideoUnavailable(context, false);
                    alert.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }


    @Override
    public void onAdSuccess() {

    }
    public void progressCountDownTimer() {
        if (progressTimer != null) progressTimer.cancel();
        // Runs for 60000 ms with a tick every 1000 ms. Each tick logs the time left, and when it
        // finishes the progress dialog is dismissed unless the timer was cancelled first.
        progressTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            public void onFinish() {
                dismissProgresss();
            }

        }.start();
    }

    /**
     * A non-cancelable call reuses an existing dialog and hides its text. Any other call builds a
     * new dialog. Either way the dialog is set non-cancelable and shown only if it is not already
     * showing. A BadTokenException, raised when the window is no longer valid, is ignored.
     */
    public void showProgressCancelable(boolean cancelable,Context context) {
        try {
            if (!cancelable && progress != null) {
                progress.showSelectedText(false);
            } else {
                progress = new DialogProgress(context, cancelable);

            }
            if (!isFinishing()) {
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                    progress.showSelectedText(false);
                }
            }

        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Dismisses and cancels the dialog, then sets the field to null so the next
     * showProgressCancelable builds a fresh one. Any exception is ignored.
     */
    public void dismissProgresss() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception e) {
        }
    }

}
