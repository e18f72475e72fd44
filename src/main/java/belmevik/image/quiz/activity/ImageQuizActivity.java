/*
 * Runs one timed image quiz round. It reads the quiz passed in the launching intent and gets that
 * quiz's questions either from a local preference cache or from the question API. Questions are
 * shown one at a time in ImageQuestionFragment instances, while a row of numbered badges and a
 * score counter track progress. A countdown drives the clock display and tick sounds. When the
 * clock runs out, the questions run out, or the player quits or joins another quiz, onGameEnd
 * submits the score, or stores it for later when offline. Background music comes from a bound
 * BackGroundMusicService, and a broadcast receiver can slide in a banner for an upcoming quiz with
 * a large prize.
 */
package belmevik.image.quiz.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.os.TransactionTooLargeException;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.flippers.FlipOutXAnimator;
import com.daimajia.androidanimations.library.sliders.SlideInDownAnimator;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.AdCallBackListener;
import belmevik.image.quiz.ads.AdInterstitialPicker;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.dialog.DialogGameExit;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.encryption.AESCrypto;
import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.fragment.ImageQuestionFragment;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.helper.ImageQuizSubmitHelper;
import belmevik.image.quiz.listener.ImageQuizBannerNotificationListener;
import belmevik.image.quiz.listener.ImageQuizSubmitScoreListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.model.ImageQuizScore;
import belmevik.image.quiz.model.Question;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.reciver.ImageQuizBannerNotificationReceiver;
import belmevik.image.quiz.reciver.ShowQuizBannerOnGame;
import belmevik.image.quiz.service.BackGroundMusicService;
import belmevik.image.quiz.service.MediaControllerService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CircleImageView;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.Quiz;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.utils.TemporaryCache;

import retrofit2.Response;

/**
 * The exit dialog, score submission, banner broadcasts and ads each report back through methods on
 * this activity rather than through separate callback objects.
 */
public class ImageQuizActivity extends AppCompatActivity implements DialogGameExit.GameExitListener, ImageQuizSubmitScoreListener, View.OnClickListener, ImageQuizBannerNotificationListener,AdCallBackListener {

    Context context;
    /**
     * Drives the round clock set up in setTimer; it is cancelled on every pause and on exit, and
     * recreated on each resume once questions are present.
     */
    CountDownTimer countDownTimer;
    /**
     * Separate timer whose only job is hiding the next-quiz banner. Because it is kept apart from
     * countDownTimer, cancelling the quiz clock leaves the banner countdown running; it is
     * cancelled in onDestroy.
     */
    CountDownTimer countDownTimerr;
    /**
     * Quiz object taken from the intent extras. Its id keys the question cache, the API request,
     * the score and the result screen, so most of the flow relies on setHourlyQuizInfo having
     * found it.
     */
    private ImageQuizListResponse imageQuizListResponse;
    private boolean hatrick;
    private RelativeLayout quizBannerRelativeLayout;
    private TextView joinQuizNowTextView;
    private TextView liveQuizAmountTextView;
    private CircleImageView closeIconImageView;
    private ImageQuizBannerNotificationReceiver imageQuizBannerNotificationReceiver;
    /**
     * Upcoming quiz from TemporaryCache, read once in onCreate; its start time and prize decide
     * whether the banner appears.
     */
    private Quiz nextQuiz;
    /**
     * Current run of consecutive correct answers. It is reset to zero on a wrong answer or after
     * reaching three, and is passed to each new question fragment.
     */
    private int hattrick;
    /**
     * Index of the next question startFragment will show; it only grows, so reaching the list size
     * ends the game.
     */
    private int position;
    /**
     * Questions for this round, filled from the cache or replaced by the network body. onResume
     * treats a non-empty list as the signal to start the clock.
     */
    private ArrayList<ImageQuizQuestions> questionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_quiz);
        context = this;
        your_score_num_tv = (TextView) findViewById(R.id.your_score_num_tv);
        question_count_ll = (LinearLayout) findViewById(R.id.question_count_ll);
        tv_onlineUserCount = (TextView) findViewById(R.id.tv_onlineUserCount);
        hourlyQuizIconImageView = (ImageView) findViewById(R.id.hourlyQuizIconImageView);
        horizontal_scrollview = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);

        // Must run before the cache lookup below, because it fills imageQuizListResponse from the
        // intent and later lines read its id.
        setHourlyQuizInfo();
        tv_timerDisplay = (TextView) findViewById(R.id.tv_timerDisplay);
        cpb_timerProgress = (CircleProgressbar) findViewById(R.id.cpb_timerProgress);

        quizBannerRelativeLayout = (RelativeLayout) findViewById(R.id.quizBannerRelativeLayout);
        closeIconImageView = (CircleImageView) findViewById(R.id.closeIconImageView);
        closeIconImageView.setOnClickListener(this);
        joinQuizNowTextView = (TextView) findViewById(R.id.joinQuizNowTextView);
        joinQuizNowTextView.setOnClickListener(this);
        liveQuizAmountTextView = (TextView) findViewById(R.id.liveQuizAmountTextView);
        // Questions are cached per quiz under IMAGE_QUIZ plus "_" plus the quiz id, so a reopened
        // round loads the saved list instead of fetching again.
        ArrayList<ImageQuizQuestions> list = SharedPrefController.getSharedPreferencesController(this).getImageQuizList(Constants.IMAGE_QUIZ + "_" + imageQuizListResponse.getId());//get Quiz Questions

        nextQuiz = TemporaryCache.getInstance().getQuiz();
        if (nextQuiz != null) {
            // The banner window opens one second after the next quiz's start time and closes 100 *
            // 1200 = 120000 ms after it. For a quiz starting at T, opening this screen at T +
            // 30000 ms gives difference = 90000 ms, which becomes the banner's lifetime.
            long imageQuizStartTime_ = nextQuiz.getStartTime().getTime() + 1000;
            long imageQuizStartTime = nextQuiz.getStartTime().getTime() + (100 * 1200);
            long currentTimeMillis = System.currentTimeMillis();
            long difference = imageQuizStartTime - currentTimeMillis;


            if (imageQuizStartTime_ <= currentTimeMillis && currentTimeMillis < imageQuizStartTime) {
                Logger.d(TAG, "Time Difference Less Than Or Equal To 1:30 Seconds");
                showAndSetBannerDetails(false, difference);
            } else {
                Logger.d(TAG, "Time Difference Greater Than 1:30 Seconds");
            }
        }


        // No cached list means a fetch is needed. With no connection only a toast is shown and no
        // fragment is started.
        if (list == null) {
            if (AndroidUtils.isInternetOn(this)) {
                getImageQuestion();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else {
            // On the cached path the clock is not started here but in onResume, which runs next
            // and sees the now non-empty questionList.
            questionList.clear();
            questionList.addAll(list);
            startFragment(questionList);
            populateCountView(questionList);
        }
        // Registered on every create and unregistered in onDestroy, so the banner broadcast is
        // heard only while this activity exists.
        registerHourlyQuizBannerNotificationReceiver();
    }


    /**
     * Reads the quiz object from the intent bundle under the ARG_IMAGE_QUIZ_EXTRA key and shows
     * its name and icon, with the default hourly drawable as the image fallback. Leaves
     * imageQuizListResponse null when the intent carries no extras.
     */
    private void setHourlyQuizInfo() {
        Intent intentData = getIntent();
        if (intentData != null) {
            Bundle bundle = intentData.getExtras();
            if (bundle != null) {
                imageQuizListResponse = (ImageQuizListResponse) bundle.get(getString(R.string.ARG_IMAGE_QUIZ_EXTRA));
                if (imageQuizListResponse != null) {
                    tv_onlineUserCount.setText("" + imageQuizListResponse.getName());
                    GlideHelper.setImageWithURlDrawable(this, imageQuizListResponse.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
                }
            }
        }
    }

    /**
     * Fetches the question list from the primary API host. The request key joins the quiz id and
     * the selected language with a hyphen, so id 42 with language "en" gives "42-en". It is
     * encrypted with a dynamically fetched key when AppConstant.IsTestingOn is set, and with a
     * fixed AES key otherwise. If encryption throws, key stays null and the request is still sent.
     * Results are delivered on the main thread, so the callbacks can touch views directly.
     */
    private void getImageQuestion() {
        // Stays up until the success path, or the retry's error path, dismisses it.
        showProgress();
        ApiInterface apiService = ApiClient.get("https://api2.quizapp.example/api/v1/").create(ApiInterface.class);
        Context context=this;
        String language=AppPreferenceManager.getInstanced(context).getString("selectedLanguage","");
        String key=null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper helper = new KeyEncryptionHelper(context);
                String randomKey = helper.getDynamicKey("iq_ques_bank_key");
                key = KeyEncryptionHelper.encryptionUtil(randomKey,imageQuizListResponse.getId()+"-"+language);
            } else {
                key = AESCrypto.encryptPlainText(imageQuizListResponse.getId()+"-"+language, "YOUR_QUESTION_API_AES_KEY_HERE__");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.getImageQuizQuestion(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ArrayList<ImageQuizQuestions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ArrayList<ImageQuizQuestions>> responses) {
                        // Only an HTTP 200 is acted on. The body becomes the round's list and is
                        // cached for a later reopen; then the clock, the first question and the
                        // badge row are started, in that order.
                        if (responses.code() == 200) {

                            questionList = responses.body();

                            saveQuizQuestions(questionList); //if quiz not found in local cache then save it

                            setTimer();

                            startFragment(questionList);
                            populateCountView(questionList);
                            onDismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ttjson","ttjson");
                        // Any failure falls through to a second attempt against another base URL;
                        // the progress dialog stays up across it.
                        getHourlyQuestionRetry();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same request as getImageQuestion, but against BaseURL.BASE_URL_V4 and without opening a new
     * progress dialog, since the first attempt's dialog is still showing. This is the last
     * attempt: its error path only dismisses the dialog.
     */
    private void getHourlyQuestionRetry() {
        ApiInterface apiService = ApiClient.get(BaseURL.BASE_URL_V4).create(ApiInterface.class);
        Context context=this;
        String language=AppPreferenceManager.getInstanced(context).getString("selectedLanguage","");
        String key=null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper helper = new KeyEncryptionHelper(context);
                String randomKey = helper.getDynamicKey("iq_ques_bank_key");
                key = KeyEncryptionHelper.encryptionUtil(randomKey,imageQuizListResponse.getId()+"-"+language);
                Log.d("ttjson",key);
            } else {
                key = AESCrypto.encryptPlainText(imageQuizListResponse.getId()+"-"+language, "YOUR_QUESTION_API_AES_KEY_HERE__");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.getImageQuizQuestion(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ArrayList<ImageQuizQuestions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ArrayList<ImageQuizQuestions>> responses) {
                        if (responses.code() == 200) {
                            questionList = responses.body();
                            saveQuizQuestions(questionList); //if quiz not found in local cache then save it
                            setTimer();
                            startFragment(questionList);
                            populateCountView(questionList);
                            onDismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("tt","tt");
                        onDismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("tt","tt");
                    }
                });
    }

    /**
     * Writes the list under the same per-quiz key onCreate reads; does nothing when no quiz came
     * with the intent.
     */
    private void saveQuizQuestions(ArrayList<ImageQuizQuestions> questionList) {
        if (imageQuizListResponse != null) {
            SharedPrefController.getSharedPreferencesController(this).setImageQuiz(Constants.IMAGE_QUIZ + "_" + imageQuizListResponse.getId(), questionList);
        }
    }


    /**
     * Running score; starts at 0 and is changed only in onQuestionOpen.
     */
    private int score;
    private TextView your_score_num_tv;
    private LinearLayout question_count_ll;
    private TextView tv_onlineUserCount;
    private HorizontalScrollView horizontal_scrollview;
    private ImageView hourlyQuizIconImageView;


    /**
     * Rebuilds the cached order so answered questions come first and unanswered ones follow,
     * keeping the relative order within each group. A question with no answer on it is looked up
     * by id through getAnswerById, and any answer found is written onto it before it is placed.
     * For A (answered), B (unanswered) and C (answer saved in preferences), the saved order
     * becomes A, C, B. Only the cache is updated; questionList and position are left unchanged.
     */
    public void restructureQuestions(ArrayList<ImageQuizQuestions> questionList) {
        ArrayList<ImageQuizQuestions> answeredList = new ArrayList<>();
        ArrayList<ImageQuizQuestions> notAnsweredList = new ArrayList<>();
        ArrayList<ImageQuizQuestions> arrayList = new ArrayList<>();
        for (ImageQuizQuestions question : questionList) {
            if (question.getMyAnswer() == null) {
                String answerById = getAnswerById(question.getId());
                if (answerById != null) {
                    question.setMyAnswer(answerById);
                    answeredList.add(question);
                } else {
                    notAnsweredList.add(question);
                }
            } else {
                answeredList.add(question);
            }
        }
        arrayList.addAll(answeredList);
        arrayList.addAll(notAnsweredList);
        saveQuizQuestions(arrayList);
    }

    /**
     * Answers are stored one per preference entry, keyed by "cricket_" plus the question id.
     * restructureQuestions treats a null result as unanswered.
     */
    public String getAnswerById(Long questionId) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("cricket_" + questionId);
    }

    /**
     * Shows the question at position and advances position, so each call moves one step through
     * the list; past the last question it calls onGameEnd instead. Fragments already attached are
     * removed before the new one replaces the container. commitAllowingStateLoss lets the swap go
     * through even after the activity state has been saved, as when a timer callback fires while
     * the screen is in the background.
     */
    public void startFragment(ArrayList<ImageQuizQuestions> list) {
        ImageQuestionFragment questionFragment = null;
        if (position < list.size()) {
            Log.d(TAG, "ifstartFragment: " + list.size());
            // The fragment gets the question, the whole list, its one-based number, the current
            // streak and the quiz id.
            questionFragment = ImageQuestionFragment.getInstance(list.get(position), list, position + 1, hattrick, imageQuizListResponse.getId());
            position++;
        } else {
            //question ends
            onGameEnd(imageQuizListResponse, false);
            Log.d(TAG, "elsestartFragment: " + list.size());
        }
        // Both finishing checks stop fragment work once finish() is under way, as after
        // onGameEnd's offline branch.
        if (isFinishing()) {
            return;
        }
        removeAllPrevFragment();

        if (questionFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, questionFragment);
            fragmentTransaction.addToBackStack(null);
            if (isFinishing()) {
                return;
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes each fragment in its own transaction; while the activity is finishing, every
     * fragment is skipped and left attached.
     */
    public void removeAllPrevFragment() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (isFinishing()) {
                continue;
            }
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Badge views in list order, each tagged with its question so that answers can be matched back
     * to a badge.
     */
    private List<View> questionCountView = new ArrayList<>();
    /**
     * Number of questions scored this round through onQuestionOpen; the auto-scroll starts when it
     * reaches ten.
     */
    private int count = 0;

    /**
     * Adds one badge per question to the horizontal row, labelled "Q1", "Q2" and so on, and
     * colours it from the question's state. A question with no text is grey. A stored answer equal
     * to the correct one, ignoring case, is green, and a different stored answer gets the primary
     * colour. With no stored answer the badge keeps the layout's look. The method also replaces
     * questionList with the given list, and an exception on one question is logged while the loop
     * moves on.
     */
    public void populateCountView(ArrayList<ImageQuizQuestions> list) {
        questionList = list;
        int i = 1;
        for (ImageQuizQuestions question : list) {
            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View questionView = inflater.inflate(R.layout.question_count, null);
                TextView tvQuestionCount = (TextView) questionView.findViewById(R.id.tv_questionCount);
                tvQuestionCount.setText("Q" + i);
                questionView.setTag(question);
                questionCountView.add(questionView);
                question_count_ll.addView(questionView);
                i++;
                if (question.getQuestion() == null) {
                    questionView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                    ((TextView) questionView.findViewById(R.id.tv_questionCount))
                            .setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                } else if (question.getMyAnswer() != null) {
                    if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                        questionView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                        ((TextView) questionView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    } else if (!question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
                        questionView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                        ((TextView) questionView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    } else {
                        questionView.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.sdk_img_grey_circle);
                        ((TextView) questionView.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Running scroll distance in pixels, and the growing step factor used once ten questions have
     * been scored.
     */
    private int scrollCount = 0;
    private int frequencyCount = 0;

    /**
     * Marks the badge whose question id matches with the primary colour; the score is left
     * untouched.
     */
    public void onQuestionAnswered(Question question) {
        for (View view : questionCountView) {
            Question tagQuestion = (Question) view.getTag();
            if (tagQuestion.getId() == question.getId()) {
                view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
        }
    }

    /**
     * Scores the question whose badge matches by id. A correct answer adds 20 and extends the
     * streak, and the third correct answer in a row adds 10 more and resets the streak, so three
     * correct answers take the score 0, 20, 40, 70. A wrong answer subtracts 10 and resets the
     * streak, so the score can go negative. Every scored question increments count, and from the
     * tenth on, the badge row scrolls right.
     */
    public void onQuestionOpen(ImageQuizQuestions imageQuizQuestions) {
        for (View view : questionCountView) {
            ImageQuizQuestions tagQuestion = (ImageQuizQuestions) view.getTag();
            TextView tvQuestionCount = null;
            if (tagQuestion.getId() == imageQuizQuestions.getId()) {
                if (imageQuizQuestions.getAnswer().equalsIgnoreCase(imageQuizQuestions.getMyAnswer())) {
                    hattrick++;
                    score += 20;
                    // bonus for three correct answers in a row
                    if (hattrick == 3) {
                        score += 10;
                        hattrick = 0;
                    }
                    count++;
                    // The text keeps a leading space, which onGameEnd trims before parsing in its
                    // offline path.
                    your_score_num_tv.setText(" " + score);
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_holo_green_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    tvQuestionCount = ((TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount));
                } else {
                    hattrick = 0;
                    score -= 10;
                    your_score_num_tv.setText(" " + score);
                    count++;
                    view.findViewById(R.id.tv_questionCount).setBackgroundResource(R.drawable.img_primary_circle);
                    ((TextView) view.findViewById(R.id.tv_questionCount)).setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                    tvQuestionCount = ((TextView) ((View) view.getParent()).findViewById(R.id.tv_questionCount));
                }
                // At count 10, scrollCount becomes 40. At 11, frequencyCount is 0, so it stays 40
                // and frequencyCount becomes 2; at 12 it grows by 80 to 120, and at 13 by 160 to
                // 280. Each step scrolls by the whole running total and is posted to run 100 ms
                // later.
                if (count >= 10) {
                    if (count == 10) {
                        scrollCount = scrollCount + 40;
                    } else {
                        scrollCount = scrollCount + (frequencyCount * 40);
                        frequencyCount = frequencyCount + 2;
                    }
                    tvQuestionCount.getWidth();
                    horizontal_scrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            horizontal_scrollview.smoothScrollBy((scrollCount), 0);
                        }
                    }, 100);

                }
            }
        }
    }

    /**
     * Only the banner timer is cancelled here; the quiz clock is cancelled in onPause. Each
     * teardown step can throw (unbinding a service that is not bound, for example), and a throw
     * skips the remaining steps without any log.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (countDownTimerr != null) {
                countDownTimerr.cancel();
            }
            stopSounds();
            unRegisterHourlyQuizBannerNotificationReceiver();
            unbindService(mServiceConnection);
        } catch (Exception e) {
        }

    }

    /**
     * Player for short effects only; background music lives in the service. Each playSound call
     * stops and releases the previous player first, so at most one effect plays at a time.
     */
    private MediaPlayer mediaPlayer;


    /**
     * Stops and releases the current effect player; any error, such as stopping a player that was
     * already released, is swallowed.
     */
    public void stopSounds() {

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();

            }
        } catch (final Exception e) {

        }
    }


    /**
     * Plays a raw resource by file name through an android.resource URI built from the package
     * name. prepare() is synchronous, so the sound loads on the calling thread before start, and
     * looping follows isLoop. A failure is logged and no sound plays.
     */
    private void playSound(String fileName, boolean isLoop) {
        stopSounds();
        Uri soundUri;
        try {
            soundUri = Uri.parse("android.resource://" + this.getPackageName()
                    + "/raw/" + fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, soundUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.start();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void playTimeUpSound() {
        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    /**
     * This call back will get triggered when answer is correct
     */
    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    /**
     * This call back will get triggered when answer is wrong
     */
    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    /**
     * Routes a Sounds value to its playback method; values not listed here play nothing.
     */
    public void playFile(MediaControllerService.Sounds sound) throws TransactionTooLargeException {
        switch (sound) {
            case TIC_TIC:
                playTimeTicSound();
                break;
            case ON_TIME_UP:
                playTimeUpSound();
                break;
            case ANSWER_CLICK:
                playAnswerClick();
                break;
            case WRONG_ANSWER:
                playIncorrectAnswerSound();
                break;
            case CORRECT_ANSWER:
                playCorrectAnswerSound();
                break;
        }
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    /**
     * Same tick sound, but looping until stopSounds or another playSound replaces it.
     */
    public void playTimeTicSoundTrue() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, true);
    }

    public void playAnswerClick() throws TransactionTooLargeException {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }
    /**
     * Starts the round clock. The length first comes from the quiz timeout in seconds, converted
     * to milliseconds, and is then replaced by the value ImageQuizHelper.getRemainingTimeForQuiz
     * returns for this quiz. A remaining time of zero shows a toast and finishes the activity.
     * When the helper reports a stored time for the quiz id, it also checks whether the quiz time
     * has ended and shows a toast if so.
     */
    private void setTimer() {
        long timeInMillisec = imageQuizListResponse.getTimeOut() * 1000L;
        if (imageQuizListResponse != null) {
            long id = imageQuizListResponse.getId();
            ImageQuizHelper cricketQuizHelper = new ImageQuizHelper(imageQuizListResponse, context);
            long cricketQuizTime = cricketQuizHelper.getCricketQuizTime(id);
            timeInMillisec = cricketQuizHelper.getRemainingTimeForQuiz(imageQuizListResponse);
            if (timeInMillisec == 0) {
                AndroidUtils.showToastMessages(this, 0, "Time is Finished");
                finish();
            }
            if (cricketQuizTime != 0) {
                boolean cricketQuizTimeEnd = cricketQuizHelper.isCricketQuizTimeEnd(imageQuizListResponse);
                if (cricketQuizTimeEnd) {
                    AndroidUtils.showToastMessages(this, 0, "Quiz is Finished");
                }

                cricketQuizHelper.isCricketQuizAllowedToPlay(imageQuizListResponse);
            }
        }

        // Ticks once a second. The progress ring uses a 90 second scale: progress = (90 - seconds)
        // * 1.1, so 90 s left gives 0, 45 s gives 49 and 0 s gives 99.
        countDownTimer = new CountDownTimer(timeInMillisec, 1000) {
            @Override
            public void onTick(long millisecond) {
                isFinish = false;
                int second = (int) (millisecond / 1000);
                int progress = (int) ((double) (90 - second) * (1.1));
                tv_timerDisplay.setText(second + "");
                cpb_timerProgress.setProgress(progress);
                // While the fragment's static isPlayTick flag is false, a tick plays every second,
                // and each tick restarts the effect player.
                if (!ImageQuestionFragment.isPlayTick) {
                    playTimeTicSound();
                }
            }

            @Override
            public void onFinish() {
                // Running out of time ends the game the same way as running out of questions, with
                // quitCheck false so music is not stopped here.
                isFinish = true;
                Logger.e(TAG, "on Finish");
                playTimeUpSound();
                Log.d(TAG, "onFinish: ");
                onGameEnd(imageQuizListResponse, false);
            }
        }.start();
    }
    /**
     * Read through isFinish() to tell whether the clock has expired; set false on every tick and
     * true in onFinish.
     */
    boolean isFinish = false;
    TextView tv_timerDisplay;
    CircleProgressbar cpb_timerProgress;

    public boolean isFinish() {
        return isFinish;
    }


    /**
     * Bound music service; set when onServiceConnected delivers the binder and cleared in
     * stopEverthing.
     */
    private BackGroundMusicService backGroundMusicService;
    boolean isServiceBound;

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Starts the music service and also binds to it. A started service outlives its binding, so
     * stopEverthing both unbinds and calls stopService.
     */
    private void startMusicBackground() {

        try {
            Intent musicIntent = new Intent(ImageQuizActivity.this, BackGroundMusicService.class);
            startService(musicIntent);
            bindService(musicIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On connect, the binder hands over the service instance and background music starts looping.
     * On an unexpected disconnect the bound flag is cleared and the service's sounds are stopped.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
            backGroundMusicService.stopSounds();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BackGroundMusicService.MusicBinder binder = (BackGroundMusicService.MusicBinder) service;
            backGroundMusicService = (BackGroundMusicService) binder
                    .getService();
            isServiceBound = true;
            backGroundMusicService
                    .playBGMSound(true);
        }


    };

    /**
     * Runs after onCreate and after every return to the screen. With questions already loaded it
     * creates a new quiz clock, then starts the music service again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (questionList.size() > 0) {
            setTimer();
        }
        startMusicBackground();

    }


    /**
     * The clock is cancelled on every pause; sounds and the music service are torn down only while
     * the service is bound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelCountDownTimer();
        if (isServiceBound) {
            cancelCountDownTimer();
            stopSounds();
            stopEverthing();
        }

    }

    /**
     * Unbinds if bound, stops the service's sounds, clears the reference and the flag, then stops
     * the service. The two try blocks keep an unbind failure from skipping the stop.
     */
    private void stopEverthing() {
        try {

            if (isServiceBound) {
                unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (backGroundMusicService != null) {
                backGroundMusicService.stopSounds();
            }
            isServiceBound = false;
            backGroundMusicService = null;

            Intent intent = new Intent(this, BackGroundMusicService.class);
            stopService(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set when the player taps join-now; it makes onScoreSubmit finish the activity instead of
     * showing the ad.
     */
    private boolean openDashBoard = false;

    /**
     * Deletes a directory tree depth first, since File.delete removes only empty directories; a
     * path that is not a directory is left alone.
     */
    public static void deleteDirectory(File path) {
        if (path.isDirectory()) {
            String[] children = path.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(path, children[i]);
                if (file.isDirectory()) {
                    deleteDirectory(file);
                    file.delete();
                } else {
                    file.delete();
                }
            }
            path.delete();
        }
    }

    /**
     * Music is stopped whenever the activity leaves view, including the case where onPause found
     * no bound service.
     */
    @Override
    public void onStop() {
        super.onStop();
        StopMusic();
    }

    /**
     * Back does not leave directly; the exit dialog reports back through onExit or onCancel.
     */
    @Override
    public void onBackPressed() {
        DialogGameExit midExit = new DialogGameExit(this);
        midExit.setGameExitListener(this);
        if (!isFinishing()) {
            midExit.show();
        }
    }

    /**
     * Quitting tears down sound and the clock, then ends the game with quitCheck true, so a quit
     * round still has its score submitted.
     */
    @Override
    public void onExit() {
        try {
            if (isServiceBound) {
                cancelCountDownTimer();
                stopSounds();
                stopEverthing();
            }
        } catch (Exception e) {

        }
        try {
            Log.d(TAG, "onExit: ");
            onGameEnd(imageQuizListResponse, true);
            cancelCountDownTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hidden folder on external storage, deleted after each score submission.
     */
    String folderName = ".ImageQuiz";

    /**
     * Runs after score submission. It deletes the folder, then either closes the screen when the
     * player chose the banner quiz, or shows an interstitial whose end leads to the results
     * screen.
     */
    @Override
    public void onScoreSubmit() {
        try {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File file = new File(extStorageDirectory + "/" + folderName);
            deleteDirectory(file);
        } catch (Exception e) {

        }
        if (openDashBoard) {
            onDismissProgress();
            finish();
        } else {
            showAd(0);
        }
    }

    /**
     * Counts this play in TemporaryCache and opens the results screen with the quiz id, its start
     * time in milliseconds and the whole quiz object. It then closes this screen, so back does not
     * return to a finished round.
     */
    private void startImageOverActivity() {
        int imageQuizPlayCount = TemporaryCache.getInstance().getImageQuizPlayCount();
        TemporaryCache.getInstance().setImageQuizPlayCount(imageQuizPlayCount + 1);
        Intent intentRC = new Intent(this, ImageQuizOverActivity.class);
        intentRC.putExtra("imageQuizId", imageQuizListResponse.getId());
        intentRC.putExtra("imageQuizStartTime_", imageQuizListResponse.getStartTime().getTime());
        intentRC.putExtra("LIST", imageQuizListResponse);
        startActivity(intentRC);
        finish();
    }

    /**
     * Cancel callback: only the progress dialog is dismissed, and the round carries on.
     */
    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel: ");
        onDismissProgress();
    }

    private String TAG = ImageQuizActivity.class.getSimpleName();

    /**
     * Cancels the quiz clock only; the banner timer keeps running.
     */
    private void cancelCountDownTimer() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
        }

    }

    private DialogProgress dialogProgress;

    /**
     * Creates a new non-cancelable progress dialog on each call and keeps only the latest in
     * dialogProgress, so onDismissProgress can close only that one.
     */
    public void showProgress() {
        try {
            if (!isFinishing()) {

                dialogProgress = new DialogProgress(this, false);
                if (!dialogProgress.isShowing()) {
                    dialogProgress.setCancelable(false);
                    dialogProgress.show();
                }
            }
        } catch (Exception e) {
        }

    }

    public void onDismissProgress() {
        try {
            if (dialogProgress != null) {

                if (dialogProgress.isShowing()) {

                    dialogProgress.dismiss();
                }
            }
        } catch (Exception e) {
        }

    }

    private List<ImageQuizQuestions> imageQuizQuestionsList = new ArrayList<>();

    private DialogProgress progress;

    /**
     * Ends the round and reports the score. Online, it builds an ImageQuizScore from the quiz id,
     * the signed-in user and the displayed score text, and hands it to ImageQuizHelper with this
     * activity as listener. Offline, it saves the id and score through ImageQuizSubmitHelper,
     * shows two toasts and finishes. quitCheck is true for ends the player starts, and then music
     * is stopped both before and after. Exceptions in the body are swallowed.
     */
    private void onGameEnd(ImageQuizListResponse imageQuizListResponse, boolean quitCheck) {
        if (quitCheck) {
            try {
                StopMusic();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showProgress();
        try {

            if (AndroidUtils.isInternetOn(this)) {

                ImageQuizScore imageQuizScore = new ImageQuizScore();

                VerifyOtpResponse user = AndroidUtils.getUser(this);

                imageQuizScore.setCricketId(imageQuizListResponse.getId());

                imageQuizScore.setUserId(user.getId());

                // The displayed text is preferred; the score field is used only when the view is
                // missing or the text is empty.
                String text = null;

                if (your_score_num_tv != null) {
                    text = your_score_num_tv.getText().toString();
                } else {
                    text = String.valueOf(score);
                }

                if (text != null && !text.equalsIgnoreCase("")) {
                    imageQuizScore.setScore("" + text);
                } else {
                    imageQuizScore.setScore("" + score);
                }
                imageQuizScore.setProfileUrl(user.getProfileImage());
                imageQuizScore.setUserName(user.getFirstName());

                ImageQuizHelper imageQuizHelper = new ImageQuizHelper(context);
                Logger.e(TAG, "on Finish" + imageQuizScore.toString());
                imageQuizHelper.submitHourlyQuizScore(this, imageQuizScore);

            } else {
                // offline: keep the score locally so it can be submitted later
                ImageQuizSubmitHelper imageQuizSubmitHelper = new ImageQuizSubmitHelper(context);
                imageQuizSubmitHelper.setId(imageQuizListResponse.getId());
                String text = null;
                if (your_score_num_tv != null) {
                    text = your_score_num_tv.getText().toString();
                } else {
                    text = String.valueOf(score);
                }

                if (text != null && !text.equalsIgnoreCase("")) {
                    // Trimmed because the score text begins with a space; for example, " 70"
                    // parses to 70.
                    imageQuizSubmitHelper.setScore(Integer.parseInt(text.trim()));
                } else {
                    imageQuizSubmitHelper.setScore(score);
                }

                imageQuizSubmitHelper.saveScore(imageQuizSubmitHelper);
                Toast.makeText(this, "Internet Not Found, unable to submit Answers...", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "We will send Answers later", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
        } finally {
            if (quitCheck) {
                try {
                    StopMusic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the effect player and the whole music service.
     */
    private void StopMusic() {
        stopSounds();
        stopEverthing();
    }

    /**
     * The close icon flips the banner out over 500 ms and hides it when the animation ends.
     * Join-now sets openDashBoard, so the post-submit path finishes instead of showing the ad, and
     * ends the round as a quit.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.closeIconImageView) {
            YoYo.with(new FlipOutXAnimator())
                    .duration(500)
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            quizBannerRelativeLayout.setVisibility(View.GONE);

                        }
                    })
                    .playOn(quizBannerRelativeLayout);
        }

        if (viewId == R.id.joinQuizNowTextView) {
            openDashBoard = true;
            onGameEnd(imageQuizListResponse, true);
            stopSounds();
            stopEverthing();
        }
    }


    /**
     * Shows the next-quiz banner only when its prize is at least 5000: it formats the amount into
     * the banner text and slides the banner in over two seconds. The banner then hides itself
     * after 90 seconds when the broadcast triggered it, or after the time left in the window
     * computed in onCreate otherwise. Does nothing when there is no next quiz.
     */
    public void showAndSetBannerDetails(boolean showCricketQuiz, long difference) {
        Logger.d(TAG, "showAndSetBannerDetails");
        if (nextQuiz != null) {
            if (nextQuiz.getPrizeMoney() >= 5000) {
                Logger.d(TAG, "Quiz Prize Money Greater Than 5000");
                String prizeMoney = AndroidUtils.formatLongData(nextQuiz.getPrizeMoney());
                liveQuizAmountTextView.setText(Html.fromHtml(getString(R.string.sdk_live_quiz_starting_now, prizeMoney)));
                quizBannerRelativeLayout.setVisibility(View.VISIBLE);
                YoYo.with(new SlideInDownAnimator())
                        .duration(2000)
                        .playOn(quizBannerRelativeLayout);
                if (showCricketQuiz) {
                    Logger.d(TAG, "showAndSetBannerDetails - MINUTES1_SECOND30");
                    setCountDownTimer(90 * 1000L);
                } else {
                    setCountDownTimer(difference);
                    Logger.d(TAG, "showAndSetBannerDetails -" + difference);
                }

            } else {
                Logger.d(TAG, "Quiz Prize Money Less Than 5000");
            }
        }
    }

    /**
     * One-shot timer whose only effect is hiding the banner when it ends; ticks are only logged.
     */
    private void setCountDownTimer(long time) {
        try {
            countDownTimerr = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.d(TAG, "setCountDownTimer onTick - " + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    Logger.d(TAG, "setCountDownTimer onFinish");
                    if (quizBannerRelativeLayout != null) {
                        quizBannerRelativeLayout.setVisibility(View.GONE);
                    }
                }
            };

            countDownTimerr.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Listens for the SHOW_BANNER broadcast; the receiver reports to showNextQuizBanner on this
     * activity.
     */
    public void registerHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "registerHourlyQuizBannerNotificationReceiver");
        imageQuizBannerNotificationReceiver = new ImageQuizBannerNotificationReceiver();
        imageQuizBannerNotificationReceiver.setCricketQuizBannerNotificationListener(this);
        IntentFilter imageQuizIntent = new IntentFilter(ShowQuizBannerOnGame.SHOW_BANNER);
        registerReceiver(imageQuizBannerNotificationReceiver, imageQuizIntent);
    }

    public void unRegisterHourlyQuizBannerNotificationReceiver() {
        Logger.d(TAG, "unRegisterHourlyQuizBannerNotificationReceiver");
        unregisterReceiver(imageQuizBannerNotificationReceiver);
    }

    /**
     * The broadcast path always uses the fixed 90 second banner lifetime.
     */
    @Override
    public void showNextQuizBanner() {
        Logger.d(TAG, "showNextQuizBanner");
        showAndSetBannerDetails(true, 90 * 1000L);
    }


    @Override
    public void onAdEndProgress(int finished) {
        AndroidUtils.dismissProgress();
    }

    /**
     * Builds the interstitial picker with this activity as its callback; the end of the ad reaches
     * onAdEnd, which opens the results screen.
     */
    public void showAd(int finished) {
        new AdInterstitialPicker(this, finished, this, AdMobController.ADScreen.Image_Quiz_Completed_OB,"","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        onAdProgressStart(finished);
    }

    /**
     * Every ad end leads to the results screen, whatever the screen name or full-screen flag.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen screenName, boolean fromFullScreen) {
        startImageOverActivity();
    }

    @Override
    public void onAdProgressStart(int finished) {

    }

    @Override
    public void onAdShow() {

    }

}
