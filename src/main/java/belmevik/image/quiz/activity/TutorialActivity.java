/*
 * Runs a paged tutorial that opens only while a saved visited flag is unset, and then offers a
 * rewarded video that credits coins and closes the screen. onCreate reads the saved language,
 * builds the pager controls, and sets up the rewarded video controller. The pager labels and
 * buttons depend on that language and on the current page. Skip, or Next on page 1 or 2, swaps the
 * pager for a watch-video fragment. loadAd picks an ad network from an ordered list, and the
 * listener callbacks credit coins through UpdateCoin and end the tutorial through
 * saveTutorialSdkStage.
 */
package belmevik.image.quiz.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.TutorialAdapter;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.ads.video.DialogVideoUnavailable;
import belmevik.image.quiz.ads.video.RewardedVideoController;
import belmevik.image.quiz.fragment.TutorialWatchVideoFragment;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.views.CircleIndicator;

import retrofit2.Response;

public class TutorialActivity extends BaseActivity implements RewardedVideoController.RewardeVideosListener {
    private String TAG = TutorialActivity.class.getSimpleName();
    private TextView tvSkip, tvNext, tvPrevious;
    private ImageView ivNext;
    private ViewPager viewpager;
    private AppPreferenceManager appPreferenceManager;
    private Context context;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Weak reference to this activity as listener, obtained from the controller in intializeAds
     * and handed to the Fan and AdMob loads.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Language code read once in onCreate; "en" selects the plain strings, and any other value,
     * including the empty default, selects the _hi strings.
     */
    private String language;

      @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        context = TutorialActivity.this;
        // Read before initUI, which calls language.equals throughout.
        language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");
        initUI();
        appPreferenceManager = AppPreferenceManager.getInstanced(context);
        appPreferenceManager.setBoolean("firstLaunchOnGames", true);
        intializeAds();
        // On the first run the flag is set and the tutorial stays open; on any later run the
        // activity finishes at once, after the UI and ad controller above have already been set
        // up.
        boolean tutorialVisted = appPreferenceManager.getBoolean("tutorialVisteddonotOpen", false);
        if (!tutorialVisted) {
            appPreferenceManager.setBoolean("tutorialVisteddonotOpen", true);
        } else {
            finish();
        }

    }

    private void initUI() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tvPrevious = (TextView) findViewById(R.id.tvPrevious);

        if (language.equals("en")) {
            String prev = getString(R.string.sdk_prev);
            SpannableString content = new SpannableString(prev);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvPrevious.setText(content);
        } else {
            String prev = getString(R.string.sdk_prev_hi);
            SpannableString content = new SpannableString(prev);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvPrevious.setText(content);

        }

        TutorialAdapter tutorialAdapter = new TutorialAdapter(getSupportFragmentManager());
        viewpager.setAdapter(tutorialAdapter);
        // Page 0 hides Previous, pages 0 and 2 label the Next button with the next string, and
        // pages 1 and 3 use the nextGone label and show Skip again, which onNextClick hides.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    tvPrevious.setVisibility(View.GONE);
                    nextVisibility();
                } else if (i == 1) {
                    tvPrevious.setVisibility(View.VISIBLE);
                    nextGone();
                } else if (i == 2) {
                    tvPrevious.setVisibility(View.VISIBLE);
                    nextVisibility();
                } else if (i == 3) {
                    tvPrevious.setVisibility(View.VISIBLE);
                    nextGone();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        if (language.equals("en")) {
            String skip = getString(R.string.sdk_skip);
            SpannableString content = new SpannableString(skip);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvSkip.setText(content);
        } else {
            String skip = getString(R.string.sdk_skip_hi);
            SpannableString content = new SpannableString(skip);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvSkip.setText(content);
        }
        tvNext = (TextView) findViewById(R.id.tvNext);
        // Starts in the page-0 state, with Previous hidden and the next label set by
        // nextVisibility below.
        tvPrevious.setVisibility(View.GONE);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreviousClick();
            }
        });

        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator);
        defaultIndicator.setViewPager(viewpager);
        nextVisibility();
    }

    /**
     * Sets the Next button to the underlined next string for the current language.
     */
    private void nextVisibility() {
        String next;
        if (language.equals("en")) {
            next = getString(R.string.sdk_next);
        } else {
            next = getString(R.string.sdk_next_hi);
        }
        SpannableString content = new SpannableString(next);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvNext.setText(content);
    }

    /**
     * Hides Skip, then opens the watch-video fragment from page 1 or 2 and jumps to page 1 from
     * any other page. For example, on page 0 one tap moves to page 1 and a second tap opens the
     * fragment.
     */
    private void onNextClick() {
        tvSkip.setVisibility(View.GONE);
        int i = viewpager.getCurrentItem();
        if (i == 2) {
            setFragment();
        } else if (i == 1) {
            setFragment();
        } else {
            viewpager.setCurrentItem(1);
        }

    }

    /**
     * Steps back one page from page 2 or 1; on page 0 or 3 it does nothing.
     */
    private void onPreviousClick() {
        int i = viewpager.getCurrentItem();
        if (i == 2) {
            viewpager.setCurrentItem(1);
        } else if (i == 1) {
            viewpager.setCurrentItem(0);
        }
    }

    /**
     * Hides the top pager area and shows the bottom container before placing the fragment, so Skip
     * and the final Next step end in the same layout.
     */
    public void setFragment() {
        findViewById(R.id.relativeBottomFragment).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeTop).setVisibility(View.GONE);
        TutorialWatchVideoFragment fragment = TutorialWatchVideoFragment.newInstance();
        fragmentcall(fragment, "TAG");
    }

    public void fragmentcall(Fragment fragment, String tag) {
        // Skipped once the activity is finishing. commitAllowingStateLoss lets the replace go
        // through even after state has been saved, where commit would throw, and the back-stack
        // entry lets Back pop the fragment.
        if (null != context && !((TutorialActivity) context).isFinishing()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction1 = manager.beginTransaction();
            fragmentTransaction1.replace(R.id.container, fragment, tag)
                    .addToBackStack(tag);
            fragmentTransaction1.commitAllowingStateLoss();
        }
    }

    /**
     * Shows Skip in both languages; in English the label is the start string, and otherwise it is
     * the same _hi next string that nextVisibility uses.
     */
    private void nextGone() {
        if (language.equals("en")) {
            String next = getString(R.string.let_start);
            SpannableString content = new SpannableString(next);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvNext.setText(content);
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            String next = getString(R.string.sdk_next_hi);
            SpannableString content = new SpannableString(next);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvNext.setText(content);
            tvSkip.setVisibility(View.VISIBLE);
        }
    }

    //saving tutorial sdk  stage
    public void saveTutorialSdkStage() {
        // Zero transitions on both sides of finish suppress the closing animation, and
        // isTutorialLetsFinish records that the tutorial reached its end.
        overridePendingTransition(0, 0);
        AppPreferenceManager.getInstanced(context).setBoolean("isTutorialLetsFinish", true);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Loads Firebase settings and only logs whether mediation is on, then asks the controller to
     * start the rewarded flow under the tutorialSectionWatchVideo key.
     */
    public void watchVideoClick() {
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        Logger.e(TAG, "show Ad mediations firebase " + firebaseConfiguarationHelper.isShowAdMediation());

        mRewardedVideoAd.initAdPreference("tutorialSectionWatchVideo", null);

    }

    private void intializeAds() {
        // The activity serves as both context and listener, so each ad callback below arrives on
        // this instance.
        mRewardedVideoAd = new RewardedVideoController(this, this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this, this);

    }

    /**
     * Takes the first network name off the front of the list, which changes the caller's list, and
     * passes the remaining names to the chosen loader; for example, [AdMob, Fan] loads AdMob with
     * [Fan] left. A first name other than AdMob or Fan matches no case, and nothing loads. A null
     * or empty list shows the unavailable dialog unless the activity is finishing.
     */
    public void loadAd(ArrayList<String> listAds) {
        Logger.e(TAG, "list" + listAds);
        if (null != listAds && listAds.size() > 0) {
            String firstAdd = listAds.get(0);
            listAds.remove(0);
            for (String list: listAds){
              Logger.i(TAG,list);
            }
            switch (firstAdd) {
                case "AdMob":
                    loadAdMobRewardedAd(listAds);
                    break;
                case "Fan":
                    callFanSd(listAds);
                    break;
            }
        } else {
            DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context);
            if (null != context && !((Activity) context).isFinishing()) {
                dialogVideoUnavailable.show();
            }
        }
    }

    //call fan sdk
    private void callFanSd(ArrayList<String> listAds) {
        mRewardedVideoAd.loadFanRewardAd(context, "tutorialPatternSection", listener, listAds);
    }

    /**
     * Close callbacks such as this one finish the tutorial without coins. rewardData and
     * adUnityClosed credit COIN_MULTIPLE coins and then finish. rewardinMobiData and
     * adFanCompleted only credit coins, leaving the finish to a close callback.
     */
    @Override
    public void adMobClosed() {
        saveTutorialSdkStage();
    }

    @Override
    public void rewardData(RewardItem reward) {
        UpdateCoin(AppConstant.COIN_MULTIPLE);
        saveTutorialSdkStage();
    }

    @Override
    public void adUnityClosed() {
        UpdateCoin(AppConstant.COIN_MULTIPLE);
        saveTutorialSdkStage();
    }

    @Override
    public void rewardunityData(String skippedVideo) {

    }

    @Override
    public void adFanClosed() {
        saveTutorialSdkStage();
    }

    @Override
    public void rewardinMobiData(Object reward) {
        UpdateCoin(AppConstant.COIN_MULTIPLE);
    }

    @Override
    public void adMobTutorialClose() {
        saveTutorialSdkStage();
    }

    public void loadAdMobRewardedAd(ArrayList<String> listAds) {
        // Keeps the returned ad object; the ad unit comes from the controller for the
        // Watch_Video_Tutorial screen, and its events return through the weak listener.
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd("tutorialRewardAdMobSection", context, mRewardedVideoAd.getAdID(RewardedVideoController.ADScreen.Watch_Video_Tutorial, context), listener, false);
    }

    @Override
    public void adFanCompleted() {
        UpdateCoin(AppConstant.COIN_MULTIPLE);
    }

    @Override
    public void ironSourceComplete() {

    }

    @Override
    public void ironSourceClosed() {
    }

    @Override
    public void adMobVistaCompleted() {

    }

    @Override
    public void adVungleComplete() {

    }

    @Override
    public void adPokktCompleted() {

    }

    @Override
    public void adinMobiClosed() {

    }

    /**
     * Sends the coin amount as a string for the stored user id, on an io thread, and handles the
     * reply on the main thread. With a null or empty user id nothing is sent and no toast appears.
     */
    public void UpdateCoin(int coin) {
        final int coins = coin;
        String userId = AndroidUtils.getUserId(TutorialActivity.this);
        if (null != userId && userId.length() > 0) {
            ApiInterface apiService = ApiClient.get("https://api2.coins.example/api/v1/").create(ApiInterface.class);
            // The app name from resources goes to the coin service together with the user id and
            // amount.
            String appName = getString(R.string.sdk_app_name_service);
            apiService.UpdateCoinOnServer(userId, coins + "", "Rewarded Videos-1", appName).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                long responseCode;
                String strResponse;

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<ResponseBody> value) {
                    try {
                        responseCode = value.code();
                        // Only a 200 reply shows the toast and reads the body, which is parsed as
                        // the new balance in plain text; for example, a body of 120 followed by a
                        // newline trims to 120 and is stored as Coins. Any other code is ignored
                        // without a message.
                        if (responseCode == 200) {
                            // Uses the application context because the activity may already have
                            // finished when the reply arrives, since the reward callbacks call
                            // saveTutorialSdkStage right after UpdateCoin.
                            Toast.makeText(CommonManger.getInstance().application, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
                            strResponse = value.body().string();
                            if (strResponse != null) {
                                int balance = Integer.parseInt(strResponse.trim());
                                if (balance >= 0) {
                                    SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(TutorialActivity.this);
                                    sharedPrefController.setLongValue("Coins", Long.parseLong(strResponse.trim()));
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network and conversion failures log the error and show a toast, and the stored
                // coins stay unchanged.
                @Override
                public void onError(Throwable e) {
                    Logger.e(TAG, "coin update failed " + e);
                    Toast.makeText(CommonManger.getInstance().application, "Unable to add coins, please try again later", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


}
