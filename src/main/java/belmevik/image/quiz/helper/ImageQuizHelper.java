/*
 * Decides from a quiz's start and end times against the device clock whether it can be played, and
 * records a per-quiz local start time in AppPreferenceManager. A stored value of 0 means never
 * started, which filters quizzes out and makes getRemainingTimeForQuiz return the full timeout.
 * Network calls each build an ApiInterface from ApiClient, run on the io scheduler and deliver on
 * the main thread to an observer class that forwards to a listener taken from the constructor
 * used. Which constructor was chosen therefore decides which of these calls can report anything.
 * The remaining methods sort quizzes by end time and winners by money or coins, and rebuild a
 * quiz's answered questions from shared preferences.
 */
package belmevik.image.quiz.helper;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import belmevik.image.quiz.encryption.AESCrypto;
import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.listener.ImageQuizDataListener;
import belmevik.image.quiz.listener.ImageQuizRecentWinnerListener;
import belmevik.image.quiz.listener.ImageQuizResultListener;
import belmevik.image.quiz.listener.ImageQuizSubmitScoreListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.model.ImageQuizScore;
import belmevik.image.quiz.model.ImageQuizWinnerListener;
import belmevik.image.quiz.model.Winner;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.utils.TemporaryCache;

public class ImageQuizHelper {

    /**
     * Needed by the encryption key lookup and the shared-preference reads; stays null when the
     * no-argument constructor is used.
     */
    Context context;

    private ImageQuizResultListener imageQuizResultListener;

    private ImageQuizRecentWinnerListener imageQuizRecentWinnerListener;

    private ImageQuizDataListener imageQuizDataListener;

    private ImageQuizListResponse imageQuizListResponse;
    private String TAG = ImageQuizHelper.class.getSimpleName();
    ImageQuizWinnerListener listener;

    public ImageQuizHelper() {
    }

    public ImageQuizHelper(Context context) {
        this.context = context;
    }

    public ImageQuizHelper(ImageQuizResultListener imageQuizResultListener, Context context) {
        this.imageQuizResultListener = imageQuizResultListener;
        this.context = context;
    }

    public ImageQuizHelper(ImageQuizListResponse imageQuizListResponse, Context context) {
        this.imageQuizListResponse = imageQuizListResponse;
        this.context = context;
    }

    public ImageQuizHelper(ImageQuizWinnerListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.imageQuizListResponse = imageQuizListResponse;
    }

    /**
     * A quiz counts as ended once its end time is at or before now, so an end time equal to the
     * current millisecond is already over.
     */
    public boolean isCricketQuizTimeEnd(ImageQuizListResponse imageQuizListResponse) {
        long endTime = imageQuizListResponse.getEndTime().getTime();
        long currentTime = System.currentTimeMillis();
        return endTime <= currentTime;
    }

    /**
     * Strictly earlier than now, so a quiz whose start equals the current millisecond has not
     * started yet.
     */
    public boolean isCricketQuizTimeStarted(ImageQuizListResponse imageQuizListResponse) {
        long startTime = imageQuizListResponse.getStartTime().getTime();
        long currentTime = System.currentTimeMillis();
        return startTime < currentTime;
    }

    public boolean isCricketQuizTimeLive(ImageQuizListResponse imageQuizListResponse) {
        return !isCricketQuizTimeEnd(imageQuizListResponse) && isCricketQuizTimeStarted(imageQuizListResponse);
    }

    /**
     * Stores the current time under "imageQuizStartTime_" plus the id; from then on
     * getCricketQuizTime is non-zero and isCricketQuizAllowedToPlay returns false for this quiz.
     */
    public void saveCricketQuizTime(long id) {
        AppPreferenceManager.getInstanceManager().setlong("imageQuizStartTime_" + id, System.currentTimeMillis());
    }

    public long getCricketQuizTime(long id) {
        return AppPreferenceManager.getInstanceManager().getlong("imageQuizStartTime_" + id, 0);
    }

    /**
     * Play is allowed only if the quiz is live, at least the AppConstant.TIMECONSTANT.MINUTES2
     * margin is left before its end, and no local start time is recorded. For example, a live quiz
     * ending sooner than that margin from now is refused even though it has not ended.
     */
    public boolean isCricketQuizAllowedToPlay(ImageQuizListResponse imageQuizListResponse) {

        long approxProcessingTime = System.currentTimeMillis() + AppConstant.TIMECONSTANT.MINUTES2;

        if (isCricketQuizTimeEnd(imageQuizListResponse)) {
            return false;
        } else if (!isCricketQuizTimeStarted(imageQuizListResponse)) {
            return false;
        } else if (approxProcessingTime > imageQuizListResponse.getEndTime().getTime()) {
            return false;
        } else if (getCricketQuizTime(imageQuizListResponse.getId()) != 0) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Keeps non-null, active quizzes that have a start and an end time, have not ended by device
     * time and were never started locally. They come back soonest-ending first.
     */
    public List<ImageQuizListResponse> filterUpcomingCricketQuizByTime(List<ImageQuizListResponse> getImageQuizHourly) {

        Logger.e("ImageQuizHelper", "List-" + getImageQuizHourly);
        // A context-free helper is enough here because getCricketQuizTime reads only
        // AppPreferenceManager.
        ImageQuizHelper imageQuizHelper = new ImageQuizHelper();
        List<ImageQuizListResponse> getImageQuizFiltered = new ArrayList<>();
        for (int i = 0; i < getImageQuizHourly.size(); i++) {
            ImageQuizListResponse temp = getImageQuizHourly.get(i);
            if (temp != null && temp.getStartTime() != null && temp.getEndTime() != null && temp.isActive() &&
                    temp.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis() &&
                    imageQuizHelper.getCricketQuizTime(temp.getId()) == 0) {
                getImageQuizFiltered.add(temp);
            }
        }
        // Orders the kept quizzes by ascending end time; every kept entry has a non-null end time,
        // which CricketQuizComparator needs.
        Collections.sort(getImageQuizFiltered, new CricketQuizComparator());


        return getImageQuizFiltered;
    }

    /**
     * Serializes the score to JSON with Gson, encrypts it with a dynamic key in testing mode or
     * with AESCrypto otherwise, then posts it. The result goes to ImageQuizScoreSubmitObserver.
     */
    public void submitHourlyQuizScore(final ImageQuizSubmitScoreListener imageQuizSubmitScoreListener, ImageQuizScore imageQuizScore) {

        ImageQuizScoreSubmitObserver imageQuizScoreSubmitObserver = new ImageQuizScoreSubmitObserver(imageQuizSubmitScoreListener);

        Gson gson = new Gson();
        String data = gson.toJson(imageQuizScore);

        Logger.e(TAG, "on Finish " + data);
        String encryptedData = null;
        try {
            if (AppConstant.IsTestingOn) {
                encryptedData = KeyEncryptionHelper.encryptionUtil(new KeyEncryptionHelper(context).getDynamicKey("iq_score_key"), data);
                Logger.e(TAG, "cs-" + encryptedData);
            } else {
                //prod
                encryptedData = AESCrypto.encryptPlainText(data, "YOUR_AES_KEY");
            }
        } catch (Exception e) {
            // When encryption throws, the trace is printed and the request still goes out with a
            // null payload.
            e.printStackTrace();
        }

        ApiInterface apiInterface = ApiClient.get("https://api.quizserver.example/api/v1/").create(ApiInterface.class);
        apiInterface.imageScoreSubmit(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageQuizScoreSubmitObserver);

    }

    /**
     * Scans the quiz list held by TemporaryCache and returns the last entry whose id matches,
     * since the loop does not stop at the first match. It returns null when the cache is null or
     * empty, or when no id matches.
     */
    public ImageQuizListResponse getHourlyQuizFromTemporary(long id) {
        ArrayList<ImageQuizListResponse> imageQuizData = (ArrayList<ImageQuizListResponse>) TemporaryCache.getInstance().getImageQuizData();
        ImageQuizListResponse quiz = null;
        try {
            if (imageQuizData != null) {
                if (imageQuizData.size() > 0) {
                    for (ImageQuizListResponse cricketQuiz : imageQuizData) {
                        if (cricketQuiz.getId() == id) {
                            quiz = cricketQuiz;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quiz;
    }


    /**
     * Results reach imageQuizResultListener, which only the constructor that takes an
     * ImageQuizResultListener sets; otherwise the observer finds a null listener and calls
     * nothing.
     */
    public void getCricketUserScoreAndRank(String userId, long quizId) {

        ImageQuizResultObserver imageQuizResultObserver = new ImageQuizResultObserver(imageQuizResultListener);

        ApiInterface apiInterface = ApiClient.get("https://api.quizserver.example/api/v1/").create(ApiInterface.class);
        apiInterface.getImageUserScoreAndRank(quizId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(imageQuizResultObserver);
    }

    /**
     * Returns the full timeout in milliseconds when the quiz was never started locally, and 0 once
     * the elapsed time exceeds it. Otherwise the elapsed time is cut to whole seconds before
     * subtracting. Example: a 60 s timeout started 12,700 ms ago gives 12,000 ms elapsed and
     * returns 48,000.
     */
    public long getRemainingTimeForQuiz(ImageQuizListResponse imageQuizListResponse) {
        long quizTime = getCricketQuizTime(imageQuizListResponse.getId());
        long time_outInMilliseconds = imageQuizListResponse.getTimeOut() * 1000L;
        if (quizTime == 0)
            return time_outInMilliseconds;
        else {
            long timeElapsed = System.currentTimeMillis() - quizTime;
            if (timeElapsed > time_outInMilliseconds)
                return 0;
            else {
                long timeLeftInSeconds = timeElapsed / (long) 1000;
                long timeLeftInMilliSeconds = timeLeftInSeconds * 1000;
                long diff = time_outInMilliseconds - timeLeftInMilliSeconds;
                Logger.e(TAG, "time remaining " + diff);
                return diff;
            }
        }
    }

    /**
     * Does nothing unless the helper was built with the ImageQuizWinnerListener constructor, the
     * only one that sets listener.
     */
    public void getCricketQuizWinners(long quizId) {

        if (listener != null) {
            ImageQuizWinnerObserver hourlyQuizWinnerObserver = new ImageQuizWinnerObserver(listener);

            ApiInterface apiInterface = ApiClient.get("https://api.quizserver.example/api/v1/").create(ApiInterface.class);
            apiInterface.getImageQuizWinners(quizId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(hourlyQuizWinnerObserver);
        }

    }

    /**
     * Loads the questions stored under Constants.IMAGE_QUIZ plus "_" plus the quiz id and keeps
     * only those that have an answer. A missing answer is looked up under "cricket_" plus the
     * question id and written back onto the question object. Questions with no answer anywhere are
     * left out, and the kept ones stay in stored order. It returns an empty list when nothing is
     * stored.
     */
    public ArrayList<ImageQuizQuestions> getAnsweredQuestionList(long quiz_id) {
        ArrayList<ImageQuizQuestions> imageQuizQuestionsArrayList = SharedPrefController.getSharedPreferencesController(context).getImageQuizList(Constants.IMAGE_QUIZ + "_" + quiz_id);
        List<ImageQuizQuestions> filteredList = new ArrayList<>();
        List<ImageQuizQuestions> unFilteredList = new ArrayList<>();
        ArrayList<ImageQuizQuestions> imageQuizQuestions = new ArrayList<>();

        if (imageQuizQuestionsArrayList != null && imageQuizQuestionsArrayList.size() > 0) {
            for (ImageQuizQuestions imageQuizQuestion : imageQuizQuestionsArrayList) {
                if (imageQuizQuestion.getMyAnswer() == null) {
                    String answer = getAnswerById(imageQuizQuestion.getId());
                    if (answer != null) {
                        imageQuizQuestion.setMyAnswer(answer);
                        filteredList.add(imageQuizQuestion);
                    } else {
                        unFilteredList.add(imageQuizQuestion);
                    }
                } else {
                    filteredList.add(imageQuizQuestion);
                }
            }
        }

        imageQuizQuestions.addAll(filteredList);
        return imageQuizQuestions;
    }

    public String getAnswerById(Long id) {
        return SharedPrefController.getSharedPreferencesController(context).getStringValue("cricket_" + id);
    }

    /**
     * Sorts by ascending end time; both arguments must have non-null end times.
     */
    public class CricketQuizComparator implements Comparator<ImageQuizListResponse> {


        @Override
        public int compare(ImageQuizListResponse rhs, ImageQuizListResponse rhs1) {

            if (rhs.getEndTime().getTime() > rhs1.getEndTime().getTime()) {
                return 1;
            } else if (rhs.getEndTime().getTime() < rhs1.getEndTime().getTime()) {
                return -1;
            } else {
                return 0;
            }

        }
    }

    /**
     * Sorts the given list in place, descending by money or coins. The money branch returns that
     * same list object, while the coins branch returns a new copy of it. A null or empty input
     * gives a new empty list.
     */
    public List<Winner> filterHourlyWinnerListByMoneyOrCoins(List<Winner> winners, boolean isMoney) {
        if (winners != null) {
            if (winners.size() > 0) {
                List<Winner> winnerList = new ArrayList<>();
                if (isMoney) {
                    Logger.d(TAG, "Comparing Money");
                    Collections.sort(winners, new MoneyComparator());
                    winnerList.addAll(winners);
                    return winners;
                } else {
                    Logger.d(TAG, "Comparing Coins");
                    List<Winner> winner1 = new ArrayList<>();
                    Collections.sort(winners, new CoinComparator());
                    winner1.addAll(winners);
                    return winner1;
                }
            } else {
                Logger.d(TAG, "Winner List Is Null!");
                return new ArrayList<>();
            }
        } else {
            Logger.d(TAG, "Winner Data Is Null!");
            return new ArrayList<>();
        }

    }

    /**
     * Parses each money string as a double and orders from highest to lowest; for example "150.5"
     * comes before "20". A string that is not numeric throws NumberFormatException and aborts the
     * sort.
     */
    public class MoneyComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner o1, Winner o2) {
            double s1 = Double.valueOf(o1.getMoney());
            double s2 = Double.valueOf(o2.getMoney());
            if (s1 > s2) {
                return -1;
            } else {
                if (s1 < s2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Orders winners from most coins to fewest; equal counts compare as 0, so the stable sort
     * keeps their input order.
     */
    public class CoinComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner o1, Winner o2) {
            if (o1.getCoins() > o2.getCoins()) {
                return -1;
            } else {
                if (o1.getCoins() < o2.getCoins()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

}
