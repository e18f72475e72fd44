/*
 * Shows the result screen after an image quiz. The quiz's name, icon and winner announcement come
 * from cached quiz data, while the user's score and rank are requested through ImageQuizHelper and
 * written to the screen by onUserScoreAndRankLoaded. Below them a RecyclerView lists other quizzes
 * with joined-user counts merged in from the cache, and tapping one checks its timing before
 * opening ImageQuizInfoActivity. The performance button first runs an interstitial ad, and once
 * onAdEnd reports the View_Performance_Int_OB screen it opens ImageQuizHistoryActivity with this
 * screen's quiz id, start time and quiz object. The list adapter's countdown timer is cancelled on
 * either button tap, on back and in onStop.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.ImageQuizAdapter;
import belmevik.image.quiz.ads.AdCallBackListener;
import belmevik.image.quiz.ads.AdInterstitialPicker;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.dialog.DialogImageQuizRankBreakup;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.helper.RatingHelper;
import belmevik.image.quiz.listener.ImageQuizResultListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.model.ImageQuizResult;
import belmevik.image.quiz.model.ImageQuizUserCount;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.TemporaryCache;

public class ImageQuizOverActivity extends BaseActivity implements ImageQuizAdapter.ImageQuizeClickListner,View.OnClickListener, ImageQuizResultListener, AdCallBackListener {

    private TextView hourlyQuizCurrentRankTextView, hourlyQuizTitleTextView;
    private Context context;
    private RatingHelper ratingHelper;
    private ImageQuizHelper imageQuizHelper;
    private DialogProgress progress;
    private RecyclerView cricketQuizRecyclerView;
    private ImageQuizAdapter cricketQuizAdapter;
    /**
     * Joined-user counts per quiz, replaced from TemporaryCache in initRecyclerView and matched to
     * list items by quiz id in refreshUserCount.
     */
    List<ImageQuizUserCount> imageQuizUserCountsList = new ArrayList();
    private long startTime;
    private ImageView hourlyQuizIconImageView, hourlyQuizSdkIconImageView;
    private TextView hourlyQuizNameTextView, hourlyQuizScoreTextView;
    /**
     * Quiz this screen reports on; stays 0 when the intent lacks imageQuizId, and then no score
     * request is made.
     */
    private long quizId = 0;
    /**
     * Stays 0 until onUserScoreAndRankLoaded receives a result, so the rank breakup dialog can be
     * opened with rank 0.
     */
    private int userRank = 0;
    private String userId = "";
    private TextView hourlyQuizViewYourPerformanceTextView, hourlyQuizViewRankBreakUpTextView, hourlyQuizWinnerAnnouncementTextView;
    /**
     * Starts as the LIST extra and is replaced by the quiz tapped in the list; it is handed to the
     * adapter and forwarded to the history screen.
     */
    private ImageQuizListResponse imageQuizListResponse;
    private LinearLayout hourlyQuizBanner;
    private String TAG = ImageQuizOverActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_quiz_over);
        context = this;
        Logger.e(TAG,"ImageQuizOverActivity");
        // Must run before the intent handling, because it creates imageQuizHelper and reads
        // userId, both used just below.
        initViews();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("imageQuizId")) {
            quizId = intent.getLongExtra("imageQuizId" , 0);
            imageQuizHelper.getCricketUserScoreAndRank(userId, quizId);
        }
        if (intent != null && intent.hasExtra("imageQuizStartTime_")) {
            startTime = intent.getLongExtra("imageQuizStartTime_" , 0);
        }
        if (intent != null && intent.hasExtra("LIST")) {
            imageQuizListResponse = (ImageQuizListResponse) intent.getSerializableExtra("LIST");
        }
        // Runs even without the id extra, passing 0 to the cache lookup; the header is filled only
        // when that lookup returns a quiz.
        setQuizDetails(quizId);
        initRecyclerView();
    }
    /**
     * Builds the play-more list, then decides on the rate-us pop-up. The list is set up only if at
     * least one cached quiz has getCricketQuizTime equal to 0, but the adapter's items come from
     * filterUpcomingCricketQuizByTime over the full cached list, not from that subset.
     */
    public void initRecyclerView() {
        List<ImageQuizListResponse> cricketQuizList = TemporaryCache.getInstance().getImageQuizData();
        imageQuizUserCountsList = TemporaryCache.getInstance().getImageQuizUserCount(context);
        List<ImageQuizListResponse> cricketQuizList1 = new ArrayList<>();
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            for (ImageQuizListResponse ImageQuizListResponse : cricketQuizList) {
                long id = ImageQuizListResponse.getId();
                long quizTime = imageQuizHelper.getCricketQuizTime(id);
                if (quizTime == 0) {
                    cricketQuizList1.add(ImageQuizListResponse);
                }
            }
            if (cricketQuizList1.size() > 0) {
                cricketQuizRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                cricketQuizRecyclerView.setLayoutManager(layoutManager);
                cricketQuizRecyclerView.setItemAnimator(new DefaultItemAnimator());
                ArrayList<ImageQuizListResponse> filteredCricketQuizList = new ArrayList<>(imageQuizHelper.filterUpcomingCricketQuizByTime(cricketQuizList));
                // A new list is passed because refreshUserCount removes and re-inserts items in
                // place.
                filteredCricketQuizList = refreshUserCount(new ArrayList<>(filteredCricketQuizList));
                cricketQuizAdapter = new ImageQuizAdapter(context, filteredCricketQuizList, true, this,imageQuizListResponse);
                cricketQuizRecyclerView.setAdapter(cricketQuizAdapter);
            }
        }
        int ratingTakenCount = TemporaryCache.getInstance().getRatingTakenCount();
        Logger.d(TAG, "ratingTakenCount " + ratingTakenCount);

        // The pop-up needs both rating counts at 0 and a play count of exactly 1, after which both
        // counts are set to 1 so these checks fail on later visits; a play count of 0 or 2 leaves
        // it unshown on this visit.
        if (ratingTakenCount == 0) {
            int hourlyQuizRatingTakenCount = TemporaryCache.getInstance().getImageQuizRatingTakenCount();
            Logger.d(TAG, "hourlyQuizRatingTakenCount " + hourlyQuizRatingTakenCount);
            if (hourlyQuizRatingTakenCount == 0) {
                int hourlyQuizPlayCount = TemporaryCache.getInstance().getImageQuizPlayCount();
                Logger.d(TAG, "hourlyQuizPlayCount " + hourlyQuizPlayCount);
                if (hourlyQuizPlayCount == 1) {
                    openRateUsPopUp();
                    TemporaryCache.getInstance().setImageQuizRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }
            }
        }
    }

    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }
    /**
     * For each quiz, the first count entry with the same id sets its user count, and removing then
     * re-adding at index j keeps the list order. The labelled break leaves only the inner loop, so
     * scanning goes on with the next quiz. Any exception is logged and the list is returned with
     * the updates made before it. Example: quizzes [7, 9] with counts [(9, 40)] leave quiz 7
     * unchanged and give quiz 9 a count of 40.
     */
    private ArrayList<ImageQuizListResponse> refreshUserCount(ArrayList<ImageQuizListResponse> filteredCricketQuizList) {
        try {
            if (imageQuizUserCountsList != null) {
                if (filteredCricketQuizList != null) {
                    if (filteredCricketQuizList.size() > 0) {
                        for (int j = 0; j < filteredCricketQuizList.size(); j++) {
                            outerloop:
                            for (int i = 0; i < imageQuizUserCountsList.size(); i++) {
                                if (filteredCricketQuizList.get(j).getId() == imageQuizUserCountsList.get(i).getCricketId()) {
                                    ImageQuizListResponse imageQuizListResponse = filteredCricketQuizList.get(j);
                                    imageQuizListResponse.setUserCount(imageQuizUserCountsList.get(i).getUserJoinedCount().intValue());
                                    filteredCricketQuizList.remove(j);
                                    filteredCricketQuizList.add(j, imageQuizListResponse);
                                    break outerloop;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d(TAG, ex.getMessage());
        }
        return filteredCricketQuizList;
    }
    /**
     * Opens the info screen for the chosen quiz and closes this one; a null quiz does nothing.
     */
    private void openHourlyActivity(ImageQuizListResponse imageQuizListResponse) {
        if (imageQuizListResponse != null) {
            Intent intent = new Intent(this, ImageQuizInfoActivity.class);
            intent.putExtra(getString(R.string.ARG_IMAGE_QUIZ_EXTRA), imageQuizListResponse);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Binds the header views and click targets and creates the helper with this activity, which
     * implements ImageQuizResultListener.
     */
    public void initViews() {
        hourlyQuizIconImageView = findViewById(R.id.hourlyQuizIconImageView);
        hourlyQuizSdkIconImageView = findViewById(R.id.hourlyQuizSdkIconImageView);
        hourlyQuizNameTextView = findViewById(R.id.hourlyQuizNameTextView);
        hourlyQuizScoreTextView = findViewById(R.id.hourlyQuizScoreTextView);
        hourlyQuizTitleTextView = findViewById(R.id.hourlyQuizTitleTextView);

        hourlyQuizViewYourPerformanceTextView = findViewById(R.id.hourlyQuizViewYourPerformanceTextView);
        hourlyQuizViewYourPerformanceTextView.setOnClickListener(this);

        hourlyQuizViewRankBreakUpTextView = findViewById(R.id.hourlyQuizViewRankBreakUpTextView);
        hourlyQuizViewRankBreakUpTextView.setOnClickListener(this);

        hourlyQuizCurrentRankTextView = findViewById(R.id.hourlyQuizCurrentRankTextView);

        hourlyQuizWinnerAnnouncementTextView = findViewById(R.id.hourlyQuizWinnerAnnouncementTextView);
        cricketQuizRecyclerView = findViewById(R.id.playMoreQuizRecyclerView);

        imageQuizHelper = new ImageQuizHelper(this, context);

        userId = AndroidUtils.getUserId(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == hourlyQuizViewYourPerformanceTextView.getId()){
            // The performance screen is not opened here: a picker is built with this activity as
            // callback, and onAdEnd for View_Performance_Int_OB opens it after the ad.
            String adUnitId = "YOUR_AD_UNIT_ID";

            AdInterstitialPicker interstitialPicker = new AdInterstitialPicker(this, id, this, AdMobController.ADScreen.View_Performance_Int_OB, "", adUnitId);
            // Shows the blocking progress dialog until onAdEndProgress or onAdEnd dismisses it.
            onAdProgressStart(id);
            if (cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }

        if (id == hourlyQuizViewRankBreakUpTextView.getId()){
            // userRank is the value onUserScoreAndRankLoaded last stored, or 0.
            DialogImageQuizRankBreakup dialogHourlyQuizRankBreakup = new DialogImageQuizRankBreakup(this, quizId, userRank);
            dialogHourlyQuizRankBreakup.show();
            if (cricketQuizAdapter != null) {
                cricketQuizAdapter.cancelCountdownTimer();
            }
        }
    }

    /**
     * Reached after the interstitial ends. A null and an empty answer list give the same toast;
     * otherwise the history screen gets the extras under the same keys onCreate reads.
     */
    private void openImageQuizPerformance() {
        // On the onAdEnd path dismissProgress has already set progress to null, so this call then
        // does nothing.
        dismissProgressDialog();
        ArrayList<ImageQuizQuestions> answeredQuestionList = imageQuizHelper.getAnsweredQuestionList(quizId);
        if (answeredQuestionList == null){
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        }else if (answeredQuestionList != null && answeredQuestionList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, ImageQuizHistoryActivity.class);
            intent.putExtra("imageQuizStartTime_", startTime);
            intent.putExtra("LIST", imageQuizListResponse);
            intent.putExtra("imageQuizId" , quizId);
            startActivity(intent);
        }
    }

    @Override
    public void onUserScoreAndRankLoaded(List<ImageQuizResult> cricketQuizResults) {
        // Only the first result is used; a null or empty list leaves score, rank and userRank
        // unchanged.
        if (cricketQuizResults != null && cricketQuizResults.size() > 0) {
            Logger.d(TAG, "onUserScoreAndRankLoaded" + cricketQuizResults.get(0).getUserRank());
            userRank = cricketQuizResults.get(0).getUserRank();
            hourlyQuizScoreTextView.setText("" + cricketQuizResults.get(0).getScore());
            hourlyQuizCurrentRankTextView.setText("" + cricketQuizResults.get(0).getUserRank());
        }
    }

    @Override
    public void onUserScoreAndRankFailedToLoad() {
        Logger.e(TAG, "onUserScoreAndRankFailedToLoad");
    }

    public void setQuizDetails(long quizeID) {
        ImageQuizListResponse imageQuizListResponse = imageQuizHelper.getHourlyQuizFromTemporary(quizeID);
        if (imageQuizListResponse != null) {
            hourlyQuizNameTextView.setText("" + imageQuizListResponse.getName());
            hourlyQuizWinnerAnnouncementTextView.setText(getString(R.string.sdk_hourly_quiz_winner_announcement_without_braces, AndroidUtils.getBrainTimeStr(imageQuizListResponse.getEndTime())));
            GlideHelper.setImageWithURlDrawable(this, imageQuizListResponse.getImageUrl(), hourlyQuizIconImageView, R.drawable.hourly_default_icon);
        }
    }

    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(this, false);
        }
        progress.setCancelable(false);
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    /**
     * Unlike dismissProgress, keeps the dialog instance for reuse.
     */
    public void dismissProgressDialog() {
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cricketQuizAdapter != null) {
            cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    @Override
    public void onStop() {
        // Cancels the adapter countdown so it does not keep running while the screen is hidden.
        super.onStop();
        if (cricketQuizAdapter != null) {
            cricketQuizAdapter.cancelCountdownTimer();
        }
    }

    @Override
    public void joinClickListner(ImageQuizListResponse imageQuizListResponse) {
        if (imageQuizListResponse != null) {
            // Stored before the checks, so a later performance view forwards this quiz as LIST
            // even if joining is refused.
            this.imageQuizListResponse = imageQuizListResponse;
            boolean isCompleted = false;
            boolean isQuizStarted = false;
            boolean isQuizEnding = false;
            // A separate helper built around the tapped quiz does the start and end checks.
            ImageQuizHelper cricketQuizHelper =  new ImageQuizHelper(imageQuizListResponse, context);
            isCompleted = cricketQuizHelper.isCricketQuizTimeEnd(imageQuizListResponse);
            isQuizStarted = cricketQuizHelper.isCricketQuizTimeStarted(imageQuizListResponse);
            long endTimeMills = imageQuizListResponse.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();
            long diff = (endTimeMills > currentTime) ? (endTimeMills - currentTime) : 0;
            isQuizEnding = (diff < 120000 && diff != 0);
            if (!isCompleted) {
                if (isQuizStarted == true) {
                    if (!isQuizEnding) {
                       openHourlyActivity(imageQuizListResponse);
                    } else {
                        Toast.makeText(ImageQuizOverActivity.this, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ImageQuizOverActivity.this, "This Quiz Will Start at " + AndroidUtils.getBrainTimeStr(imageQuizListResponse.getStartTime()), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(ImageQuizOverActivity.this, "Quiz is Ended", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    @Override
    public void onCricketQuizJoined(ImageQuizListResponse imageQuizListResponse) {
        // Closes the result screen once a quiz is joined.
        finish();
    }

    @Override
  public void onAdShow() {

    }

    @Override
    public void onAdProgressStart(int ID) {
        showProgressCancelable(false,this);
    }

    @Override
    public void onAdEndProgress(int ID) {
        dismissProgress();
    }

    @Override
    public void onAdEnd(AdMobController.ADScreen screen, boolean eventPosted) {
        dismissProgress();
        // Only the performance interstitial leads on to another screen; other ad screens just
        // clear the progress.
        if (screen == AdMobController.ADScreen.View_Performance_Int_OB) {
            openImageQuizPerformance();
        }
    }

    @Override
    public void showProgressCancelable(boolean isCancelable, Context activity) {
        try {

            if (!isCancelable && progress != null) {
                progress.showSelectedText(false);
            } else
                progress = new DialogProgress(activity, isCancelable);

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

    @Override
    public void dismissProgress() {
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
