/*
 * Lets the user watch a rewarded video to earn coins and shows a banner ad on the same screen.
 * Start-up builds a RewardedVideoController with this activity as its listener, binds the views,
 * then loads a banner through AdMobBannerHelper or FanBannerAdHelper depending on
 * FirebaseConfiguarationHelper, switching to AdMobBannerHelper when the latter reports an error. A
 * tap on the watch-video views starts the spinner and asks the controller for a video. A completed
 * reward arrives in rewardData or adFanCompleted, which sends AppConstant.COIN_MULTIPLE coins to
 * the server and stores the returned balance in shared preferences. While the spinner runs, the
 * watch button ignores taps.
 */
package belmevik.image.quiz.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.ads.video.DialogVideoUnavailable;
import belmevik.image.quiz.ads.video.RewardedVideoController;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.whorlView.WhorlView;

import retrofit2.Response;

public class EarnCoinQuizActivity extends AppCompatActivity implements View.OnClickListener, FanNativeBannerListener,
        AdMobAdListener, RewardedVideoController.RewardeVideosListener {


    public static String TAG = EarnCoinQuizActivity.class.getSimpleName();
    Context context;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd, rl_watchVideoEarnCoins;
    /**
     * Banner preference order filled by initAdPreference; the banner loaders consume it from the
     * front.
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Weak reference obtained from the controller, later passed to InstallRewardAd in
     * loadAdMobRewardedAd.
     */
    WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    int count = 0;
    private WhorlView progressBar;
    private RewardedVideoController mRewardedVideoAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Collects the subscription of each coin update request made by UpdateCoin.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    long neededCoins;
    long coinsRequired = 0;
    ArrayList<String> adPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin_quiz);
        this.context = this;
        // The controller is created before the views are bound; initAd runs last because it fills
        // adList and looks up the ad containers.
        intializeAds();
        initUi();
        initAd();

    }


    public void initUi() {
        native_ad_container = (LinearLayout) findViewById(R.id.native_ad_container);
        relativeAd = (RelativeLayout) findViewById(R.id.relativeAd);
        findViewById(R.id.btn_watchVideo).setOnClickListener(this);
        findViewById(R.id.iv_videoCircular).setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        rl_watchVideoEarnCoins = findViewById(R.id.rl_watchVideoEarnCoins);
        rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);
    }

    //Initialize rewarded video controller //
    private void intializeAds() {

        // The activity serves as both the context and the reward listener.
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(EarnCoinQuizActivity.this, this);
    }

    //Click handler for the watch video views //
    @Override
    public void onClick(View v) {
        // Both btn_watchVideo and iv_videoCircular share this handler, so either tap starts a
        // video request for the "EarnCoinVideo" placement, with null passed for the preference
        // list.
        showProgress();
        mRewardedVideoAd.initAdPreference("EarnCoinVideo", null);
    }

    private void initAd() {
        // Must run only once per screen: each call appends "FANAD" and "ADMOB" again.
        initAdPreference();
        FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(context);
        helper.initFirebaseConfigurationSetting();
        // When isShowAd is true, loadAdMob removes the head entry, so the AdMob helper gets
        // ["ADMOB"]; otherwise FanBannerAdHelper gets the full list.
        if (helper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }

    @Override
    public void onFanAdError(ArrayList<String> adPreferences) {
        // Receives the list back from the FanBannerAdHelper path; loadAdMob removes its first
        // entry before loading.
        loadAdMob(adPreferences);
    }


    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }


    private void loadAdMob(ArrayList<String> adPreferences) {
        // Drops the head entry, e.g. ["FANAD", "ADMOB"] becomes ["ADMOB"]. The list must be
        // non-empty, since remove(0) on an empty ArrayList throws IndexOutOfBoundsException.
        adPreferences.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Earn_Coin_Native, context);
        AdMobBannerHelper bannerHelper = new AdMobBannerHelper(context, adId);
        bannerHelper.setAdMobAdListener(this);
        bannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adPreferences);
    }

    private void loadFanAd(ArrayList<String> adPreferences) {
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Earn_Coin_Native, context);
        FanBannerAdHelper bannerHelper = new FanBannerAdHelper(context, adId);
        bannerHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adPreferences);
        bannerHelper.setFanAdListener(this);
    }


    @Override
    public void rewardData(RewardItem reward) {
        // Crediting needs the network; offline the spinner stops and the reward is not sent later.
        if (AndroidUtils.isInternetOn(context)) {
            // COIN_MULTIPLE sets how many coins one watched video is worth.
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            dismissProgress();
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void rewardinMobiData(Object reward) {
    }

    @Override
    public void rewardunityData(String rewardItem) {

    }

    @Override
    public void adMobClosed() {
        // rewardData or adFanCompleted, called just before, credit the video
    }

    @Override
    public void adMobTutorialClose() {

    }

    @Override
    public void adFanClosed() {

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void adFanCompleted() {
        // Same crediting path as rewardData, taken when the completion arrives through this
        // callback.
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            dismissProgress();
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adinMobiClosed() {
    }

    @Override
    public void adVungleComplete() {
    }

    @Override
    public void ironSourceClosed() {
    }

    @Override
    public void ironSourceComplete() {
    }

    @Override
    public void adUnityClosed() {
    }

    @Override
    public void adMobVistaCompleted() {
    }

    @Override
    public void adPokktCompleted() {
    }

    public void UpdateCoin(int coin) {
        String id = AndroidUtils.getUserId(this);
        ApiInterface apiInterface = ApiClient.get("https://service.example/api/v1/").create(ApiInterface.class);
        String appName = getString(R.string.sdk_app_name_service);
        // Sends the user id, the coin count as text, a fixed source label and the app name from
        // resources; the call runs on an I/O thread and its result is handled on the main thread.
        apiInterface.UpdateCoinOnServer(id, String.valueOf(coin), "Rewarded Videos-1", appName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so it can be disposed through
                        // compositeDisposable.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> s) {
                        try {
                            // The spinner stops for any HTTP status; only a 200 shows the toast
                            // and updates the stored balance.
                            dismissProgress();
                            if (s.code() == 200) {
                                Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                                String data = null;
                                // The body is read as plain text holding the new coin balance.
                                data = s.body().string();
                                // Trimming lets a trailing newline parse, e.g. "150\n" gives 150,
                                // stored under "Coins". A negative value is not stored; a
                                // non-numeric body, or one outside int range for this check,
                                // throws NumberFormatException, which the catch swallows after the
                                // toast has already shown.
                                if (data != null && Integer.parseInt(data.trim()) >= 0) {
                                    SharedPrefController controller = SharedPrefController.getSharedPreferencesController(context);
                                    controller.setLongValue("Coins", Long.parseLong(data.trim()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request that fails without a response ends the spinner with the
                        // connection message; nothing is credited locally.
                        e.printStackTrace();
                        dismissProgress();
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Method to show Progress Bar //
    public void showProgress() {
        if (progressBar != null && !progressBar.isCircling()) {
            // While spinning, btn_watchVideo loses its click listener so repeat taps do nothing;
            // iv_videoCircular keeps its own.
            findViewById(R.id.btn_watchVideo).setOnClickListener(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    // Dismissing progress bar //
    public void dismissProgress() {
        if (progressBar != null) {
            // Restores the handler removed by showProgress.
            findViewById(R.id.btn_watchVideo).setOnClickListener(this);
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    public void loadAd(ArrayList<String> adList) {
        try {
            if (adList != null && adList.size() > 0) {
                // Takes the head of the list as the next source to try, leaving the rest in the
                // list for later fallbacks.
                String adName = adList.get(0);
                adList.remove(0);
                for (String str : adList) {
                    Logger.i(TAG, str);
                }
                // Only the exact string "AdMob" is matched; any other name falls through with no
                // action.
                switch (adName) {

                    case "AdMob":
                        loadAdMobRewardedAd(adList);
                        break;
                }
            } else {
                // A null or exhausted list means no video source remains: stop the spinner and,
                // unless the activity is closing, show the unavailable dialog.
                dismissProgress();
                if (context != null && !((Activity) context).isFinishing()) {
                    (new DialogVideoUnavailable(context, false)).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadAdMobRewardedAd(ArrayList<String> adList) {
        String adMobSection = "earncoinRewardAdMobSection";
        // Requests the ad with the Not_Enough_Coins_RV_OB ad id and the weak listener from
        // intializeAds; the returned ad is kept in rewardedVideoAd.
        this.rewardedVideoAd = mRewardedVideoAd.InstallRewardAd(adMobSection, context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.Not_Enough_Coins_RV_OB, context), listener, false);
    }

    @Override
    public void onAdError(ArrayList<String> adPreferences) {

    }

    @Override
    public void onAdSuccess() {

    }
}
