/*
 * Shows the details screen for one image quiz passed in the launching intent (prize, entry cost,
 * wallet balance and time limit) and lets the user start it. On creation it asks the server for
 * the quiz's questions in the background, keeps their image URLs in the url array and may cache
 * the question list in shared preferences. Tapping start checks the entry rule (free, coins or
 * rewarded video) and, when allowed, asks ImageQuizJoinHelper to join; that helper reports back
 * through the listener callbacks here, which may first charge coins on the server and then call
 * startHourlyQuiz. startHourlyQuiz runs DownloadFileFromURL to save the question images to a
 * hidden folder on external storage, and when the task ends with result true it opens
 * ImageQuizActivity and closes this screen. A banner ad is loaded from one of two networks, with a
 * fallback from the first to AdMob.
 */
package belmevik.image.quiz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.ads.wtachvideoentery.ImageEnteryWatchVideoHelper;
import belmevik.image.quiz.dialog.DialogImageQuizRankBreakup;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.encryption.AESCrypto;
import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.helper.ImageQuizJoinHelper;
import belmevik.image.quiz.helper.LauncherHelper;
import belmevik.image.quiz.listener.ImageQuizJoinListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

import retrofit2.Response;

/**
 * Acts as its own click handler, join-result listener and callback target for both ad networks, so
 * every outside event for this screen arrives as a method on this class.
 */
public class ImageQuizInfoActivity extends BaseActivity implements View.OnClickListener, ImageQuizJoinListener, FanNativeBannerListener, AdMobAdListener {
    /**
     * Request code used when EarnCoinQuizActivity is started for result from the coin-entry path.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * TAG_COIN_REQUIRED is the extra key that carries the quiz's entry cost to
     * EarnCoinQuizActivity.
     */
    public static String TAG = ImageQuizInfoActivity.class.getSimpleName(), TAG_COIN_REQUIRED = "tagCoinRequired";
    /**
     * Download dialog built in onCreateDialog; it is dismissed in onPostExecute and in onDestroy,
     * which also sets it back to null.
     */
    public static Dialog pDialog;
    ImageView ivBackpress, ivHouryQuiz, ivCoin, ivCoinEntry;
    TextView tv_ImageQuizName, tv_hourlyWinningAmount, tv_hourlyViewRankbreakup, tvEntry, tvWalletBalance,
            tvStartQuiz, tvHourlyRules, tvDescriptions, tvInfoOne, tvWalletTxt;
    LinearLayout linearBalance, ll_howItWorks;
    View llEntryInfo, llAmountInfo;
    Context context;
    ImageQuizListResponse imageQuizListResponse;
    DialogProgress dialogProgress;
    private RewardedVideoAd mRewardedVideoAdCaching;
    private ImageEnteryWatchVideoHelper imageEnteryWatchVideoHelper;
    private ArrayList<String> adList = new ArrayList<>();
    private ArrayList<ImageQuizQuestions> questionList = new ArrayList<>();
    File myDir;
    ImageView iv_prizeCoin;
    /**
     * percentage_tv and progress_bar point into the download dialog; the download task checks both
     * for null before each update because onDestroy clears them.
     */
    public static TextView percentage_tv;
    public static ProgressBar progress_bar;
    /**
     * Name of the folder under the external storage root, used both to build myDir and by
     * isFileAvailable1.
     */
    String folderName = ".ImageQuiz";
    /**
     * Cleaned image URLs in the order of the question list; copied into url after each successful
     * response.
     */
    List<String> imageurl = new ArrayList<>();
    Boolean result;
    /**
     * The chained assignment sets both result and fileDownloaded to false. result is written by
     * doInBackground on the worker thread and read by onPostExecute.
     */
    Boolean fileDownloaded = result = false;
    /**
     * Array handed to the download task; null until a question response with code 200 arrives, so
     * startHourlyQuiz treats null or empty as not ready.
     */
    public String[] url;
    /**
     * elapsedRealtime of the last accepted start tap, used for the 1500 ms debounce in onClick.
     */
    private long lastClick = 0;
    /**
     * Holds the single progress timer so a new one can cancel the old one and onDestroy can stop
     * it.
     */
    private CountDownTimer progressTimer;
    /**
     * True when preferences already hold a flag under this quiz's id; while true, question lists
     * are not written to preferences again.
     */
    boolean checkSaveData;
        /**
         * Question ids gathered in the same order as imageurl.
         */
        ArrayList<Long> questionId = new ArrayList<>();




    /**
     * The order of steps matters: the layout must be set before initUI looks up views, and the
     * quiz extra must be read before the video helper, the preference lookup and the request, all
     * of which call getId on it, so the extra is expected to be present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Log.d("LOG", "Video Already Watched");

        int stageOfAd = new LauncherHelper().getStageOfAd(this);

        // At ad stage Z one of three layouts is chosen at random: nextInt(3) yields 0, 1 or 2,
        // giving the below, default and above layouts respectively; any other stage always uses
        // the default layout.
        if (LauncherHelper.ADSTAGE.Z.stage == stageOfAd) {
            Random obj = new Random();
            int rand_num = obj.nextInt(3);
            if (rand_num == 2) {
                setContentView(R.layout.activity_cricket_quiz_info_above);
            } else if (rand_num == 1) {
                setContentView(R.layout.activity_image_quiz_info);
            } else {
                setContentView(R.layout.activity_cricket_quiz_info_bellow);
            }
        } else {
            setContentView(R.layout.activity_image_quiz_info);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageQuizListResponse = (ImageQuizListResponse) bundle.get(getString(R.string.ARG_IMAGE_QUIZ_EXTRA));
        }

        imageEnteryWatchVideoHelper = new ImageEnteryWatchVideoHelper(context, imageQuizListResponse);
        imageEnteryWatchVideoHelper.initAd();

        // Key is the quiz id as text, e.g. id 42 reads the boolean stored under "42"; a missing
        // key is read through SharedPrefController, and the result gates every later save of the
        // question list.
        checkSaveData = SharedPrefController.getSharedPreferencesController(this).getBooleanValue(String.valueOf(imageQuizListResponse.getId()));
        Log.d(TAG, "onCreatecheckdata: "+checkSaveData);

        // mkdirs creates the hidden folder when missing and does nothing if it already exists; its
        // return value is ignored.
        String root = Environment.getExternalStorageDirectory().toString();
        myDir = new File(root + "/" + folderName);
        myDir.mkdirs();

        // Questions are only requested when online; otherwise url stays null and a later start tap
        // shows "Please try again".
        if (AndroidUtils.isInternetOn(this)) {
            getImageQuestion();
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }


        // The response is delivered on the main thread after onCreate returns, so the views found
        // here exist by the time it arrives.
        initUI();
        initAd();
    }


    /**
     * Looks up every view of the chosen layout, sends five clickable views to onClick and then
     * fills them from the quiz data; all three layouts must declare these ids.
     */
    private void initUI() {

        tv_ImageQuizName = (TextView) findViewById(R.id.tv_ImageQuizName);
        ivBackpress = (ImageView) findViewById(R.id.ivBackpress);
        ll_howItWorks = (LinearLayout) findViewById(R.id.ll_howItWorks);
        llAmountInfo = findViewById(R.id.llAmountInfo);
        ivHouryQuiz = (ImageView) findViewById(R.id.ivHouryQuiz);
        tv_hourlyWinningAmount = (TextView) findViewById(R.id.tv_hourlyWinningAmount);
        tv_hourlyViewRankbreakup = (TextView) findViewById(R.id.tv_hourlyViewRankbreakup);
        llEntryInfo = findViewById(R.id.llEntryInfo);
        tvEntry = (TextView) findViewById(R.id.tvEntry);
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        tvStartQuiz = (TextView) findViewById(R.id.tvStartQuiz);
        tvHourlyRules = (TextView) findViewById(R.id.tvHourlyRules);
        linearBalance = (LinearLayout) findViewById(R.id.linearBalance);
        ivCoin = (ImageView) findViewById(R.id.ivCoin);
        tvDescriptions = (TextView) findViewById(R.id.tvDescriptions);
        ivCoinEntry = (ImageView) findViewById(R.id.ivCoinEntry);
        tvInfoOne = (TextView) findViewById(R.id.tvInfoOne);
        tvWalletTxt = (TextView) findViewById(R.id.tvWalletTxt);
        iv_prizeCoin = findViewById(R.id.iv_prizeCoin);
        ivBackpress.setOnClickListener(this);
        ll_howItWorks.setOnClickListener(this);
        tvStartQuiz.setOnClickListener(this);
        tvHourlyRules.setOnClickListener(this);
        tv_hourlyViewRankbreakup.setOnClickListener(this);

        setCricketQuizInfo();
    }


    /**
     * Fills the header, prize, entry and wallet views; it is called from initUI and again from
     * onResume so a changed wallet balance is picked up.
     */
    private void setCricketQuizInfo() {

        UserWallet userWallet = AndroidUtils.getUserWallet(context);

        if (imageQuizListResponse != null) {

            try {

                // The quiz image is loaded by Glide, falling back to the default icon when loading
                // fails.
                if (imageQuizListResponse.getImageUrl() != null) {
                    Glide.with(context)
                            .load(imageQuizListResponse.getImageUrl())
                            .error(R.drawable.hourly_default_icon)
                            .into((ImageView) findViewById(R.id.ivHouryQuiz));
                }

                // A non-zero prize is shown as currency text with the coin icon hidden; otherwise
                // a non-zero coin total is shown with the icon. When both are zero neither view is
                // changed.
                if (imageQuizListResponse.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + imageQuizListResponse.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else {
                    if (imageQuizListResponse.getTotalCoin() != 0) {
                        tv_hourlyWinningAmount.setText(imageQuizListResponse.getTotalCoin() + " ");
                        iv_prizeCoin.setVisibility(View.VISIBLE);
                    }
                }


                // A positive entry is resolved against the wallet: entry 50 with balance 30 gives
                // NotEnoughCoins, balance 50 gives Coins because only "less than" fails. A missing
                // wallet counts as not enough. Zero or negative entries go through unchanged so
                // they can match the FREE, Video or APPINSTALL codes.
                if (imageQuizListResponse.getEntry() > 0) {
                    if (userWallet == null || userWallet.getCoinBalance() < imageQuizListResponse.getEntry()) {
                        setQuizEntryType(AppConstant.HOURLY_QUIZ_ENTRY_TYPE.NotEnoughCoins);
                    } else {
                        setQuizEntryType(AppConstant.HOURLY_QUIZ_ENTRY_TYPE.Coins);
                    }
                } else {
                    setQuizEntryType(imageQuizListResponse.getEntry());
                }

                if (imageQuizListResponse.getName() != null)
                    tv_ImageQuizName.setText(imageQuizListResponse.getName());

                if (userWallet != null)
                    tvWalletBalance.setText("" + userWallet.getCoinBalance());

                // The quiz time-out is passed as text into the format resource that fills
                // tvInfoOne.
                String tempStr = getString(R.string.you_get_90_seconds, imageQuizListResponse.getTimeOut() + "");

                tvInfoOne.setText(tempStr);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests this quiz's question list and turns it into the url array used by the download
     * task; on a network error it hands over to getImageQuestionRetry once.
     */
    private void getImageQuestion() {

        ApiInterface apiInterface = ApiClient.get("https://api.quiz.example/api/v1/").create(ApiInterface.class);

        String lang = AppPreferenceManager.getInstanced(context).getString("selectedLanguage",
                "");

        String jsonObject = null;

        // The request token is the text "<quiz id>-<language>", encrypted with a key from
        // KeyEncryptionHelper when the testing flag is on and with AESCrypto otherwise. If
        // encryption throws, jsonObject stays null and the request is still sent with it.
        try {
            if (AppConstant.IsTestingOn) {
                String key = new KeyEncryptionHelper(context).getDynamicKey("iq_ques_bank_key");
                jsonObject = KeyEncryptionHelper.encryptionUtil(key, imageQuizListResponse.getId() + "-" + lang);
                Log.d("ttjson", jsonObject);
            } else {
                jsonObject = AESCrypto.encryptPlainText(imageQuizListResponse.getId() + "-" + lang, "QUESTION_BANK_KEY_PLACEHOLDER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call runs on the io scheduler and its callbacks on the main thread, so fields and
        // views are only changed on the UI thread.
        apiInterface.getImageQuizQuestion(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ArrayList<ImageQuizQuestions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ArrayList<ImageQuizQuestions>> response) {

                        // Only HTTP 200 is handled; any other code leaves questionList and url as
                        // they were and does not trigger the retry.
                        if (response.code() == 200) {
                            questionList.clear();
                            try {
                                // questionList is replaced by the body list itself; the clear
                                // above only empties the list that was held before.
                                questionList = response.body();
                                 url = new String[0];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The list is written to preferences only when no flag was found for
                            // this quiz in onCreate.
                            if (!checkSaveData){
                                saveQuizQuestions(questionList);
                            }

                            // Each image URL has its spaces encoded, e.g. "img/red car.jpg"
                            // becomes "img/red%20car.jpg". url is reallocated to the current
                            // imageurl size on every pass, so only its final size matters and the
                            // next loop fills it.
                            for(int i=0;i<questionList.size();i++){
                                String url1 = questionList.get(i).getImageUrl();
                                String tempUrl = url1.replace(" ", "%20");
                                String tempExportUrl = tempUrl.trim();
                                imageurl.add(tempExportUrl);
                                Log.d("imageurl","imageurl"+questionList.get(i).getImageUrl());
                                questionId.add(questionList.get(i).getId());
                                url = new String[imageurl.size()];
                                Log.d("TestImagequestionId", "onNext: "+ questionList.get(i).getId());
                                Log.d("TestImagequestionURL", "onNext: "+ questionList.get(i).getImageUrl());
                            }

                            // The download task pairs url[i] with questionList.get(i), so the
                            // order built here has to match the question list order.
                            for (int i=0;i<imageurl.size();i++){
                                url[i]=imageurl.get(i);
                            }
                        }
                    }

                    // A failed request is retried once through the second method.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("ttjson","ttjson");
                        getImageQuestionRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same request as getImageQuestion with the same response handling; its onError only
     * logs, so there are at most two attempts per screen.
     */
    private void getImageQuestionRetry() {

        ApiInterface apiInterface = ApiClient.get("https://api.quiz.example/api/v1/").create(ApiInterface.class);

        String lang = AppPreferenceManager.getInstanced(context).getString("selectedLanguage",
                "");

        String jsonObject = null;

        try {
            if (AppConstant.IsTestingOn) {
                String key = new KeyEncryptionHelper(context).getDynamicKey("iq_ques_bank_key");
                jsonObject = KeyEncryptionHelper.encryptionUtil(key, imageQuizListResponse.getId() + "-" + lang);
                Log.d("ttjson", jsonObject);
            } else {
                jsonObject = AESCrypto.encryptPlainText(imageQuizListResponse.getId() + "-" + lang, "QUESTION_BANK_KEY_PLACEHOLDER");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        apiInterface.getImageQuizQuestion(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ArrayList<ImageQuizQuestions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ArrayList<ImageQuizQuestions>> response) {
                        if (response.code() == 200) {
                            questionList.clear();
                            try {
                                questionList = response.body();
                                url = new String[0];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!checkSaveData){
                                saveQuizQuestions(questionList);
                            }

                            for(int i=0;i<questionList.size();i++){
                                String url1 = questionList.get(i).getImageUrl();
                                String tempUrl = url1.replace(" ", "%20");
                                String tempExportUrl = tempUrl.trim();
                                imageurl.add(tempExportUrl);
                                Log.d("imageurl","imageurl"+questionList.get(i).getImageUrl());
                                questionId.add(questionList.get(i).getId());
                                url = new String[imageurl.size()];
                                Log.d("TestImagequestionId", "onNext: "+ questionList.get(i).getId());
                                Log.d("TestImagequestionURL", "onNext: "+ questionList.get(i).getImageUrl());
                            }

                            for (int i=0;i<imageurl.size();i++){
                                url[i]=imageurl.get(i);
                            }
                        }
                    }

                    // A second failure is only logged; url stays null and starting later shows
                    // "Please try again".
                    @Override
                    public void onError(Throwable e) {
                        Log.d("ttjson","ttjson");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the list under IMAGE_QUIZ + "_" + quiz id, e.g. id 42 gives the key ending in "_42";
     * onPostExecute writes the same key again under the same checkSaveData rule.
     */
    private void saveQuizQuestions(ArrayList<ImageQuizQuestions> list) {
        Log.d(TAG, "saveQuizQuestionsId: "+imageQuizListResponse.getId());
        if (imageQuizListResponse!=null){
            SharedPrefController.getSharedPreferencesController(ImageQuizInfoActivity.this).setImageQuiz(Constants.IMAGE_QUIZ + "_"+imageQuizListResponse.getId(),list);
            for (int i=0; i<list.size(); i++){
                Log.d(TAG, "saveQuizQuestions: "+list.get(i).getQuestion());
            }
        }
    }


    /**
     * Sets texts and visibility for one entry code; values matching none of the constants change
     * nothing. Each branch reattaches the start listener because onStartHourlyQuizClicked removes
     * it for three seconds.
     */
    private void setQuizEntryType(long entry) {

        if (entry == AppConstant.HOURLY_QUIZ_ENTRY_TYPE.FREE) {
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartQuiz.setText(R.string.start_hourly_quiz);
            tvEntry.setText("Free");
            tvWalletTxt.setVisibility(View.GONE);
            tvWalletBalance.setVisibility(View.GONE);
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

        } else if (entry == AppConstant.HOURLY_QUIZ_ENTRY_TYPE.NotEnoughCoins) {

            // With too few coins the button offers to earn coins, matching the start path that
            // opens EarnCoinQuizActivity when balance is below the entry.
            String tempStringDescription = getString(R.string.hourly_desc_not_enough);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.sdk_earn_coins));
            tvDescriptions.setText(context.getResources().getString(R.string.hourly_desc_not_enough));
            tvEntry.setText("" + imageQuizListResponse.getEntry());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartQuiz.setOnClickListener(this);

        } else if (entry == AppConstant.HOURLY_QUIZ_ENTRY_TYPE.Coins) {

            // With enough coins the description is formatted with the entry cost and the button
            // starts the quiz.
            String tempStringDescription = getString(R.string.hourly_desc_enough, imageQuizListResponse.getEntry() + "");
            tvDescriptions.setText(tempStringDescription);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText("" + imageQuizListResponse.getEntry());
            tvWalletTxt.setVisibility(View.VISIBLE);
            tvWalletBalance.setVisibility(View.VISIBLE);
            tvStartQuiz.setText(getResources().getString(R.string.start_hourly_quiz));
            tvStartQuiz.setOnClickListener(this);

        } else if (entry == AppConstant.HOURLY_QUIZ_ENTRY_TYPE.Video) {
            // Video entry hides the balance row and asks the user to watch a video.
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_watch_video_to_play__Hourly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

            // Once the reward flag for this quiz id is set, the screen switches to the plain start
            // state and tells the user the video was watched.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Image_WATCH_REWARD_Video_DONE + imageQuizListResponse.getId())) {

                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video Already Watched");
                ivCoinEntry.setVisibility(View.GONE);
            }

        } else if (entry == AppConstant.HOURLY_QUIZ_ENTRY_TYPE.APPINSTALL) {

            // App-install entry shows install texts, with no balance row or coin icon.
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvDescriptions.setText(context.getResources().getString(R.string.sdk_Install_to_play_houurly_quiz));
            tvStartQuiz.setText(getResources().getString(R.string.sdk_install_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_install_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartQuiz.setOnClickListener(this);

            // When the install flag for this quiz id is set, the screen shows the plain start
            // state instead.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Image_APPINSTALL_DONE + imageQuizListResponse.getId())) {

                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartQuiz.setText(R.string.start_hourly_quiz);
                tvEntry.setText(R.string.hourly_already_installed);
                ivCoinEntry.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Routes taps by view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBackpress) {
            finish();
        } else if (view.getId() == R.id.ll_howItWorks) {

            String link = "http://bit.ly/2OquL3O";

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

            // Opens the how-it-works page in an outside viewer; a failure to start it, such as no
            // app handling the intent, is swallowed.
            try
            {
                startActivity(i);
            }
            catch (Exception e)
            {

            }

        } else if (view.getId() == R.id.tvHourlyRules) {

            openImageQuizRules();

        } else if (view.getId() == R.id.tv_hourlyViewRankbreakup) {

            // Shows the rank breakdown for this quiz id, only while the activity is not finishing
            // so no dialog is attached to a closing window.
            DialogImageQuizRankBreakup dialogRankBreakUp = new DialogImageQuizRankBreakup(context, imageQuizListResponse.getId(), 0);

            if (!this.isFinishing()) {
                dialogRankBreakUp.show();
            }

        } else if (view.getId() == R.id.tvStartQuiz) {

            // Taps closer than 1500 ms to the last accepted one are dropped: last tap at 10000,
            // new tap at 11200 gives 1200 and returns early.
            if (SystemClock.elapsedRealtime() - lastClick < 1500) {
                return;
            }

            lastClick = SystemClock.elapsedRealtime();

            // The analytics event is logged on every accepted tap, before any entry check can
            // reject it.
            CommonManger.getInstance().getEventLogger().logFirebaseEvent("startImageQuiz");
            onStartHourlyQuizClicked();

        }

    }

    /**
     * Applies the entry rule for the quiz and, when it allows, joins through joinCricketQuiz; the
     * join outcome arrives later through the listener callbacks.
     */
    private void onStartHourlyQuizClicked() {

        // The quiz end time is compared against the device time from getMobileTimeInMillis before
        // joining on the free and video paths.
        long cricketQuizEndTime = imageQuizListResponse.getEndTime().getTime();

        // The start listener is removed and put back 3000 ms later through a Handler on the main
        // looper, on top of the debounce in onClick.
        tvStartQuiz.setOnClickListener(null);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStartQuiz.setOnClickListener(ImageQuizInfoActivity.this);
            }
        }, 3 * 1000);

        long cricketQuizAlreadyAttemptedSaveTime = new ImageQuizHelper().getCricketQuizTime(imageQuizListResponse.getId());

        Logger.e(TAG, "open hourly quiz activity");


        // Free entry needs a connection and must still be before the end time; otherwise a toast
        // explains why.
        if (imageQuizListResponse.getEntry() == 0) {

            if (AndroidUtils.isInternetOn(context)) {
                if (AndroidUtils.getMobileTimeInMillis() < cricketQuizEndTime) {
                    joinCricketQuiz(imageQuizListResponse);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }

        } else if (imageQuizListResponse.getEntry() > 0) {

            // Coin entry: when no wallet is stored nothing happens at all, not even a toast.
            UserWallet userWallet = AndroidUtils.getUserWallet(context);

            if (userWallet != null) {
                if (AndroidUtils.isInternetOn(context)) {
                    // Balance below cost opens EarnCoinQuizActivity; e.g. entry 50 with balance 20
                    // sends 50 in the TAG_COIN_REQUIRED extra. Enough coins joins right away; the
                    // coins are deducted later in UpdateCoin.
                    if (userWallet.getCoinBalance() < imageQuizListResponse.getEntry()) {
                        Intent i = new Intent(context, EarnCoinQuizActivity.class);
                        i.putExtra(TAG_COIN_REQUIRED, imageQuizListResponse.getEntry());
                        startActivityForResult(i, REQUEST_CODE);
                    } else {
                        joinCricketQuiz(imageQuizListResponse);
                    }
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }

        } else if (imageQuizListResponse.getEntry() == -1) {

            // Video entry: if the reward for this quiz was already recorded, it joins like a free
            // quiz, subject to the end time.
            if (SharedPrefController.getSharedPreferencesController(this).getBooleanValue(Constants.Image_WATCH_REWARD_Video_DONE + imageQuizListResponse.getId())) {
                if (AndroidUtils.getMobileTimeInMillis() < cricketQuizEndTime) {
                    joinCricketQuiz(imageQuizListResponse);
                } else {
                    Toast.makeText(context, R.string.hourly_quiz_ended, Toast.LENGTH_SHORT).show();
                }

            } else {

                // The progress dialog stays up until a listener callback or the 60 second timer
                // dismisses it.
                showProgress();

                // The cached rewarded ad instance is shown before the entry helper shows its own
                // ad.
                mRewardedVideoAdCaching = MobileAds.getRewardedVideoAdInstance(context);
                mRewardedVideoAdCaching.show();

                imageEnteryWatchVideoHelper.showAd();

                progressCountDownTimer();


            }
        }
    }


    /**
     * Runs a single 60 second timer whose only job is to dismiss the progress dialog when it
     * finishes.
     */
    public void progressCountDownTimer() {

        // Any running timer is cancelled first so repeated taps never leave two timers running.
        if (progressTimer != null) progressTimer.cancel();
        // 60000 ms in total with ticks each 1000 ms; the ticks only log the time left.
        progressTimer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {

                Logger.d("dff", millisUntilFinished + "");

            }

            public void onFinish() {

                dismissProgress();

            }
        };
        progressTimer.start();
    }


    /**
     * The helper reports progress, success, coin charge and errors back through this activity's
     * listener methods.
     */
    private void joinCricketQuiz(ImageQuizListResponse imageQuizListResponse) {

        ImageQuizJoinHelper joinHelper = new ImageQuizJoinHelper(imageQuizListResponse, context, this);
        joinHelper.joinHourlyQuiz();

    }


    @Override
    public void onFanAdLoadded() {

    }

    /**
     * When the FAN banner fails, AdMob is tried with the list the FAN helper returns.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {

        loadAdMob(adList);
    }


    /**
     * Reports whether "<name>.jpg" exists in the given folder under external storage, creating the
     * folder if missing; any exception yields false.
     */
    public boolean isFileAvailable1(String name, String fileDirectory) {

        boolean isFileAvailable = false;

        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/" + fileDirectory);

            if (!root.exists()) {
                root.mkdirs();
            }
            File sdImageMainDirectory = new File(root, name + ".jpg");
            isFileAvailable = sdImageMainDirectory.exists();

        } catch (Exception e) {

        }

        return isFileAvailable;


    }

    /**
     * Writes the bitmap as JPEG at quality 100 to myDir/<i>.jpg, e.g. question id 42 gives
     * "42.jpg"; j is only used in log messages. If the file cannot be opened it logs and still
     * returns a Uri for the path.
     */
    protected Uri saveImageToInternalStorage(Bitmap bitmap, long i, int j) {
        File myPath = null;
        OutputStream fos = null;
        try {
            myPath = new File(myDir, i + ".jpg");
            fos = new FileOutputStream(myPath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("imagenot save", "YES" + j);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("imagenot save", "YES" + j);
        }
        return Uri.parse(myPath.getAbsolutePath());

    }

    /**
     * Builds and shows the non-cancelable download dialog and publishes its progress bar and
     * percent text through the static fields the download task updates.
     */
    protected Dialog onCreateDialog() {
        try {
            pDialog = new Dialog(this);
            pDialog.setContentView(R.layout.dialog_image_download);
            // The window is stretched to full width and sized to its content in height.
            pDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
           progress_bar = pDialog.findViewById(R.id.pBar);
           percentage_tv = pDialog.findViewById(R.id.percentage_tv);
            // Determinate mode lets the task set progress from 0 to 100.
            progress_bar.setIndeterminate(false);
            pDialog.setCancelable(false);
            if (!this.isFinishing()) {
                pDialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return pDialog;
    }


    /**
     * Inner task, so it reads url, questionList, myDir and result from the activity and writes
     * result for onPostExecute.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before any work starts on the worker thread.
            onCreateDialog();
        }

        // Download Image in background
        @Override
        protected String doInBackground(String... f_url) {
            // Downloads the given URLs one at a time; i advances only after an image is decoded
            // and queued, and a failure or cancellation reaches break, so the loop stops at the
            // first failing image.
            int q = f_url.length;
            Log.d(TAG, "doInBackground: " + q);

            for (int i = 0; i < q; ) {
                InputStream input = null;
                try {
                    URL url = new URL(f_url[i]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    connection.getContentLength();
                    // The response stream is wrapped in an 8 KB buffer before decoding.
                    input = new BufferedInputStream(connection.getInputStream(), 8192);
                    // The URL at index i is matched to the question at the same index, whose id
                    // names the saved file.
                    final long questionId = questionList.get(i).getId();
                    Log.d("questionId", "doInBackground: " + questionId);
                    Log.d("imageurl", "doInBackground: "+ f_url[i]);

                    // A null bitmap means the bytes are not a decodable image; it is turned into
                    // an IOException so the catch block marks the run as failed.
                    final Bitmap bmp = BitmapFactory.decodeStream(new BufferedInputStream(input));
                    if (bmp == null) {
                        throw new IOException("Image decode failed: " + f_url[i]);
                    }

                    // Last path segment of the URL, e.g. ".../q/cat.jpg" gives "cat.jpg";
                    // isFileAvailable1 then looks for that name with ".jpg" appended.
                    final String fileName1 = f_url[i].substring(f_url[i].lastIndexOf('/') + 1);


                    final int finalI = i;
                    // The existence check and the file write are posted to the UI thread, so
                    // saving happens there rather than on the worker thread.
                    ImageQuizInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!ImageQuizInfoActivity.this.isFileAvailable1(fileName1, folderName))

                                saveImageToInternalStorage(bmp, questionId, finalI);

                        }
                    });

                   i=i+1 ;
                    // Percent done after advancing i: 3 of 8 images gives (float) 3 / 8 * 100 =
                    // 37.5, cast to 37.
                    final int dl_progress = (int) ((float) i/q * 100);
                    ImageQuizInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progress_bar != null && percentage_tv != null) {
                                progress_bar.setProgress(dl_progress);
                                percentage_tv.setText(dl_progress+"%");
                            }
                        }
                    });
// On success the stream is closed and the loop continues; when cancelled the continue is skipped
// and the break ends the loop.
if(!isCancelled()){
                    input.close();
                    result = true;
                    continue;
}

                } catch (Exception e) {
                    // Any error marks the run as failed and logs its message; the finally block
                    // closes the stream in every case.
                    result = false;
                    Log.e("Error: ", e.getMessage());
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            // The return value is always null; onPostExecute decides only from the result field.
            return null;
        }

        /**
         * Closes the download dialog, then on success records the attempt time, may cache the
         * questions, opens ImageQuizActivity with the same quiz extra and finishes this screen; on
         * failure it shows a toast and stays.
         */
        @Override
        protected void onPostExecute(String file_url) {
            Log.d(TAG, "onPostExecute1: " + file_url);
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute2: " + e.getMessage());
            }
            // Boolean.TRUE.equals also treats a null result as failure.
            if (Boolean.TRUE.equals(result)) {
                fileDownloaded = true;
                Log.d(TAG, "onPostExecute3: ");
                ImageQuizHelper cricketQuizHelper = new ImageQuizHelper(imageQuizListResponse, context);
                Log.d(TAG, "onPostExecute:4 ");
                if (cricketQuizHelper.getCricketQuizTime(imageQuizListResponse.getId()) == 0) {
                    Log.d(TAG, "onPostExecute5: ");
                }

                // Saves the attempt time for this quiz id through ImageQuizHelper.
                cricketQuizHelper.saveCricketQuizTime(imageQuizListResponse.getId());
                Log.d(TAG, "onPostExecute:6 ");
                if (!checkSaveData){
                    SharedPrefController.getSharedPreferencesController(ImageQuizInfoActivity.this).setImageQuiz(Constants.IMAGE_QUIZ + "_"+imageQuizListResponse.getId(), questionList);
                }
                Log.d(TAG, "onPostExecute: 7");
                Intent i = new Intent(ImageQuizInfoActivity.this, ImageQuizActivity.class);
                i.putExtra(getString(R.string.ARG_IMAGE_QUIZ_EXTRA), imageQuizListResponse);
                startActivity(i);
                finish();
                Log.d(TAG, "onPostExecute:8 ");
            } else {
                Toast.makeText(ImageQuizInfoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                fileDownloaded = false;
                return;
            }

        }
    }


    /**
     * Opens RulesActivity with the extra "security" set to "Rules".
     */
    private void openImageQuizRules() {
        Intent intent = new Intent(this, RulesActivity.class);
        intent.putExtra("security", "Rules");
        startActivity(intent);
    }


    /**
     * The progress dialog is created once, reused on later calls and shown only while the activity
     * is not finishing; errors are printed and ignored.
     */
    public void showProgressDialog() {
        try {
            if (dialogProgress == null)
                dialogProgress = new DialogProgress(context, false);

            if (!this.isFinishing()) {
                dialogProgress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, and only while the activity is not
     * finishing.
     */
    public void dismissProgressDialog() {
        try {

            if (dialogProgress != null && !this.isFinishing() && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Join-listener hooks mapped onto the shared progress dialog.
     */
    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {

        dismissProgressDialog();

    }

    /**
     * A successful join goes straight to downloading the question images.
     */
    @Override
    public void onSuccessResult() {
        dismissProgress();

        startHourlyQuiz();
    }

    /**
     * Only code 208 is handled: the attempt time is saved, the quiz-over screen opens and this one
     * finishes. Any other code has no effect here.
     */
    @Override
    public void onError(int responseCode) {

        if (responseCode == 208) {

            Logger.e(TAG, "error code 208 open hourly quiz activity");
            ImageQuizHelper cricketQuizHelper = new ImageQuizHelper();
            cricketQuizHelper.saveCricketQuizTime(imageQuizListResponse.getId());

            openImageQuizOverActivity();

            dismissProgress();
            finish();
        }

    }

    /**
     * Passes the quiz id and its start time in milliseconds to ImageQuizOverActivity.
     */
    private void openImageQuizOverActivity() {

        Intent i = new Intent(this, ImageQuizOverActivity.class);
        i.putExtra("imageQuizId", imageQuizListResponse.getId());
        i.putExtra("imageQuizStartTime_", imageQuizListResponse.getStartTime().getTime());
        startActivity(i);
    }


    /**
     * Called when joining costs coins; the int amount is widened to long for UpdateCoin.
     */
    @Override
    public void onUpdateCoin(int coins) {
        dismissProgress();
        UpdateCoin(coins);
    }


    /**
     * Charges the entry coins on the server and, on HTTP 200, stores the new balance, marks this
     * quiz as charged and starts the image download.
     */
    public void UpdateCoin(long coins) {

        String userId = AndroidUtils.getUserId(context);

        // Nothing is sent when no user id is stored, so the quiz does not start on this path.
        if (userId != null && userId.length() > 0) {

            ApiInterface apiInterface = ApiClient.get("https://api.quiz.example/api/v1/").create(ApiInterface.class);

            String packageName = context.getString(R.string.sdk_app_name_service);

            // The reason text joins the tag and quiz id, e.g. "IMAGE_QUIZ_JOINED-42" for id 42.
            apiInterface.decrementCoinOnServer(userId, String.valueOf(coins), "IMAGE_QUIZ_JOINED" + "-" + imageQuizListResponse.getId(), 0, packageName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<ResponseBody> coinResponse) {
                            try {
                                dismissProgress();

                                if (coinResponse.code() == 200) {
                                    String response = null;

                                    // The body is trimmed before parsing, e.g. " 120\n" becomes
                                    // "120".
                                    response = coinResponse.body().string().trim();

                                    if (response != null) {
                                        // The text must parse as an int; non-numeric or
                                        // out-of-range text throws, the catch below swallows it,
                                        // and the flag and quiz start are skipped. A negative
                                        // balance is not stored, but the quiz still starts.
                                        if (Integer.parseInt(response) >= 0) {
                                            SharedPrefController.getSharedPreferencesController(context).setLongValue("Coins", Long.parseLong(response));
                                        }
                                    }
                                    // Marks the coins as deducted for this quiz under
                                    // DECREMENT_COIN_HOURLY + "_" + id.
                                    SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.DECREMENT_COIN_HOURLY + "_" + imageQuizListResponse.getId(), true);
                                    startHourlyQuiz();
                                } else {
                                    dismissProgress();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Network failure only hides the progress dialog; the quiz is not started.
                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Starts the download only when a successful question response has filled url; a null or empty
     * array gives the same retry toast.
     */
    private void startHourlyQuiz() {
        //Quetions Retrivals
        if (url != null) {
            if (url.length > 0 && url != null) {
                new DownloadFileFromURL().execute(url);
            } else {
                Log.d("No File Avilable", "onClick: ");
                Toast.makeText(ImageQuizInfoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("No File Avilable", "onClick: ");
            Toast.makeText(ImageQuizInfoActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the ad order list, then remote config decides whether AdMob or the FAN network loads
     * first.
     */
    private void initAd() {

        initAdPreference();

        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }

    /**
     * Appends the two network names in order on each call; initAd calls it once.
     */
    public void initAdPreference() {

        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Drops the first entry, which is "FANAD" in the list built by initAdPreference, leaving the
     * remaining networks for the AdMob helper; remove(0) throws IndexOutOfBoundsException on an
     * empty list.
     */
    private void loadAdMob(ArrayList<String> adList) {

        adList.remove(0);

        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Contest_Start_Screen_Native, context);

        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    /**
     * Loads the FAN native banner with the full list; on failure the helper calls onFanAdError,
     * which moves to AdMob.
     */
    private void loadFanAd(ArrayList<String> adList) {

        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Contest_Start_Screen_Native, context);
        FanBannerAdHelper adHelper = new FanBannerAdHelper(context, adID);

        adHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        adHelper.setFanAdListener(this);

        Logger.e(TAG, "onAdError " + adList.size());

    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * An AdMob failure starts no further fallback.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    /**
     * Refreshes the entry state when returning, for example from EarnCoinQuizActivity: the raw
     * entry code is applied first, then setCricketQuizInfo resolves positive entries again against
     * the current wallet.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (imageQuizListResponse != null) {
            setQuizEntryType(imageQuizListResponse.getEntry());
            setCricketQuizInfo();
        }
    }

    /**
     * Dismisses the download dialog and nulls the static view references so they do not outlive
     * this activity; the timer is cancelled so its onFinish cannot run after destruction.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        progress_bar = null;
        percentage_tv = null;
        if (progressTimer != null) progressTimer.cancel();
        super.onDestroy();
    }


    /**
     * API errors from the join helper are ignored here.
     */
    @Override
    public void onApiError(Throwable e) {

    }


}
