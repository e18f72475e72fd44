/*
 * Shows the questions a user answered in one image quiz and, below them, a card for the next open
 * quiz. onCreate reads the quiz id, start time and a quiz object from the launching Intent. initUi
 * then binds the views and starts a background Room query for that quiz's saved answers, whose
 * rows onPostExecute hands to setImagePrerformance. That method fills the RecyclerView, or shows a
 * toast and finishes when there are none. In both cases it then calls showUpComigQuiz, which picks
 * the soonest-ending open quiz from TemporaryCache, merges user counts into it and builds the card
 * with a countdown. Taps on the card or its play button open ImageQuizInfoActivity after time
 * checks, and the same onClick handles the share icons and the back button.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.ImageQuizHistoryAdapter;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizUserCount;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.roomdatabase.DatabaseClient;
import belmevik.image.quiz.roomdatabase.QuestionListWithSelectedAns;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.DateUtil;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.ShareMessageToSocialMedia;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.utils.TemporaryCache;

public class ImageQuizHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvScreenTitle;
    TextView tvHourlyTime;
    private String TAG = ImageQuizHistoryActivity.class.getSimpleName();

    private RecyclerView rvQuestions;
    ImageView ivBackbtn, ivWhatsapp, ivFb, ivInsta, ivMore, ivClock,ivUserImage;
    /**
     * Stays 0 when the Intent has no "imageQuizId" extra; it keys both the temporary-cache lookup
     * in initUi and the Room query in getTasks.
     */
    private long quizId = 0;
    RelativeLayout ad_rl;
    LinearLayout container, hourlyQuizBanner;
    /**
     * Quiz passed under the "LIST" extra; onClick hands it to ImageQuizHelper when the play button
     * is tapped. initUi declares a local of the same name, so that lookup never overwrites this
     * field.
     */
    private ImageQuizListResponse imageQuizListResponse;
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Filled from TemporaryCache in showUpComigQuiz before refreshUserCount reads it to copy
     * joined counts onto quizzes.
     */
    List<ImageQuizUserCount> imageQuizUserCountsList = new ArrayList<>();
    int hattrick;
    private long startTime;
    TextView playNowTextView;
    private RelativeLayout matchContainerLayout;
    private Context context;
    /**
     * The pattern has minutes but no seconds, so times round-tripped through it in setTimer lose
     * their seconds; hh with aa gives a 12-hour clock with an AM/PM marker.
     */
    private String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";
    /**
     * Kept so onDestroy can cancel the card's countdown; only the latest timer is held.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_quiz_history);
        context = this;

        Intent mIntent = getIntent();
        // Each extra is read only if present, so a missing extra leaves its field at its default,
        // 0 or null.
        if (mIntent != null && mIntent.hasExtra("imageQuizId")) {
            quizId = mIntent.getLongExtra("imageQuizId", 0);
        }
        if (mIntent != null && mIntent.hasExtra("imageQuizStartTime_")) {
            startTime = mIntent.getLongExtra("imageQuizStartTime_", 0);
        }
        if (mIntent != null && mIntent.hasExtra("LIST")) {
            imageQuizListResponse =(ImageQuizListResponse) mIntent.getSerializableExtra("LIST");
        }
        // initUi must run after the extras are read, because it uses quizId for the cache lookup
        // and the database query.
        initUi();
    }

    private void initUi() {
        rvQuestions = findViewById(R.id.rvQuestions);
        ivBackbtn=findViewById(R.id.ivBackbtn);
        ivUserImage = findViewById(R.id.ivUserImage);
        tvHourlyTime = findViewById(R.id.tvHourlyTime);
        tvScreenTitle=findViewById(R.id.tvScreenTitle);
        container=findViewById(R.id.matchContainer);
        container.setOnClickListener(this);
        ivWhatsapp=findViewById(R.id.ivWhatsapp);
        matchContainerLayout = findViewById(R.id.matchContainerLayout);
        matchContainerLayout.setOnClickListener(this);
        ivFb=findViewById(R.id.ivFb);
        ivInsta=findViewById(R.id.ivInsta);
        ivMore=findViewById(R.id.ivMore);
        rvQuestions=findViewById(R.id.rvQuestions);
        hourlyQuizBanner=findViewById(R.id.hourlyQuizBanner);
        ImageQuizHelper imageQuizHelper = new ImageQuizHelper();
        // This local shadows the field. The title is set only when the cached quiz exists and has
        // a start time; otherwise tvScreenTitle is left as it is.
        ImageQuizListResponse imageQuizListResponse = imageQuizHelper.getHourlyQuizFromTemporary(quizId);
        if (imageQuizListResponse != null && imageQuizListResponse.getStartTime() != null) {
            tvScreenTitle.setText(imageQuizListResponse.getName());

            }
        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivBackbtn.setOnClickListener(this);
        VerifyOtpResponse user = AndroidUtils.getUser(this);
        // The avatar loads only when a user and a profile image are present; a failed load shows
        // sdk_img_user_avatar instead.
        if(user != null && user.getProfileImage() != null){
            Glide.with(this).load(user.getProfileImage()).error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
        }

        // Starts the asynchronous answer load. Everything after it, including the upcoming-quiz
        // card, happens in onPostExecute on the main thread.
        getTasks();
    }

    /**
     * Looks up a stored string under the key "cricket_" plus the id; for example, id 42 reads
     * "cricket_42".
     */
    public String getAnswerById(Long answerId) {
        return SharedPrefController.getSharedPreferencesController(this).getStringValue("cricket_" + answerId);
    }
    /**
     * Builds at most one card, for index 0 of the filtered and sorted list, and appends it to
     * container; runs after the answer list has been handled.
     */
    private void showUpComigQuiz() {
        ImageQuizHelper imageQuizHelper = new ImageQuizHelper(context);

        List<ImageQuizListResponse> imageQuizList = TemporaryCache.getInstance().getImageQuizData();
        imageQuizUserCountsList = TemporaryCache.getInstance().getImageQuizUserCount(context);
        List<ImageQuizListResponse> upcomingQuizList = new ArrayList<>();

        if (imageQuizList != null && imageQuizList.size() > 0) {
            for (ImageQuizListResponse mCricket : imageQuizList) {
                long imageQuizId = mCricket.getId();
                // Keeps only quizzes with more than two minutes (120000 ms) before their end and a
                // getCricketQuizTime of 0. For example, a quiz ending at now+90 s is skipped,
                // while one ending at now+3 min stays.
                if (mCricket.getEndTime().getTime() - 120000L > System.currentTimeMillis()) {
                    if (imageQuizHelper.getCricketQuizTime(imageQuizId) == 0) {
                        upcomingQuizList.add(mCricket);
                    }
                }
            }
            // The second pass drops null, inactive or timeless entries and sorts by end time, so
            // index 0 below is the quiz ending soonest.
            List<ImageQuizListResponse> upcomingQuiz = filterUpcomingCricketQuizByTime(upcomingQuizList);
            ArrayList<ImageQuizListResponse> imageQuizList4 = new ArrayList<>(upcomingQuiz);
            // The lists are new, but the quiz objects in them are the same instances, so
            // refreshUserCount's setUserCount changes them in place.
            List<ImageQuizListResponse> imageQuizListResponseList = refreshUserCount(new ArrayList<>(imageQuizList4));
            if (imageQuizListResponseList != null && imageQuizListResponseList.size() > 0) {
                container.setVisibility(View.VISIBLE);

                // Inflated without a parent, so the view has no layout params until setMargin
                // supplies LinearLayout ones that match container.
                View matchLayout = getLayoutInflater().inflate(R.layout.hourly_quiz_layout, null, false);
                matchLayout.setOnClickListener(this);
                setMargin(matchLayout);
                if (matchLayout != null) {
                    container.addView(matchLayout);
                    playNowTextView = matchLayout.findViewById(R.id.playNowTextView);
                    TextView amountTv = matchLayout.findViewById(R.id.amount_tv);
                    TextView hourlyQuizNameTv = matchLayout.findViewById(R.id.hourlyQuizName);
                    TextView hourlyQuizLiveTv = matchLayout.findViewById(R.id.hourlyQuizLive);
                    TextView tvUserPlaying = matchLayout.findViewById(R.id.tvUserPlaying);
                    TextView hourlyQuizEntryTv = matchLayout.findViewById(R.id.hourlyQuizEntry);
                    TextView tvWinnerAnnounceMent = matchLayout.findViewById(R.id.tvWinnerAnnounceMent);
                    ivClock = matchLayout.findViewById(R.id.ivClock);
                    ImageView hourlyQuizImageView = matchLayout.findViewById(R.id.hourlyQuizImageView);
                    ImageView coinStackImageView = matchLayout.findViewById(R.id.coinStackImageView);
                    // Hidden by default; only the coin branch of the prize check below shows it.
                    coinStackImageView.setVisibility(View.GONE);
                    ImageView coinImageView = matchLayout.findViewById(R.id.iv_coin);

                    // set Entry
                    if (imageQuizListResponseList.get(0).getEntry() > 0) {
                        // Entry codes for this chain: a positive value shows that number beside
                        // the coin icon, -1 shows the watch-video text, -2 the install-app text
                        // and 0 the free text. Any other negative value leaves the view's text
                        // unchanged.
                        hourlyQuizEntryTv.setText(String.valueOf(imageQuizListResponseList.get(0).getEntry()));
                        hourlyQuizEntryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        coinImageView.setVisibility(View.VISIBLE);
                    } else if (imageQuizListResponseList.get(0).getEntry() == -1) {
                        hourlyQuizEntryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        hourlyQuizEntryTv.setText(getResources().getString(R.string.bg_watch_video));
                    } else if (imageQuizListResponseList.get(0).getEntry() == -2) {
                        hourlyQuizEntryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        hourlyQuizEntryTv.setText(getResources().getString(R.string.bg_install_app));
                    } else if (imageQuizListResponseList.get(0).getEntry() == 0) {
                        hourlyQuizEntryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        hourlyQuizEntryTv.setText(getResources().getString(R.string.bg_free));
                    }

                    // Live means the quiz started strictly before now and has not yet reached its
                    // end; the badge is hidden otherwise.
                    if (!isCricketQuizTimeLive(imageQuizListResponseList.get(0))) {
                        hourlyQuizLiveTv.setVisibility(View.GONE);
                    } else {
                        hourlyQuizLiveTv.setVisibility(View.VISIBLE);
                    }
                       Logger.d(TAG, "Get Prize " + imageQuizListResponseList.get(0).getPrize());
                    // A positive prize is shown as money through the bg_rupees format string;
                    // otherwise the quiz's total coins are shown with the coin stack visible.
                    if (imageQuizListResponseList.get(0).getPrize() > 0) {
                        coinStackImageView.setVisibility(View.GONE);
                        amountTv.setText(getString(R.string.bg_rupees, String.valueOf(imageQuizListResponseList.get(0).getPrize())));
                    } else {
                        amountTv.setText(String.valueOf(imageQuizListResponseList.get(0).getTotalCoin()));
                        coinStackImageView.setVisibility(View.VISIBLE);
                    }

                    hourlyQuizNameTv.setText("" + imageQuizListResponseList.get(0).getName());
                    // Counts below 20 are shown as 20; for example, 7 joined reads "20 users
                    // playing" and 35 reads "35 users playing".
                    if (imageQuizListResponseList.get(0).getUserCount() < 20) {
                        tvUserPlaying.setText("20 users playing");
                    } else {
                        tvUserPlaying.setText(String.valueOf(imageQuizListResponseList.get(0).getUserCount()) + " users playing");
                    }

                    GlideHelper.setImageWithURlDrawable(this, imageQuizListResponseList.get(0).getImageUrl(), hourlyQuizImageView, R.drawable.hourly_default_icon);
                    // The countdown runs to the quiz end time and writes into
                    // tvWinnerAnnounceMent.
                    setTimer(tvWinnerAnnounceMent, imageQuizListResponseList.get(0).getEndTime());

                    if (imageQuizHelper.getCricketQuizTime(imageQuizListResponseList.get(0).getId()) > 0) {
                        playNowTextView.setText(getString(R.string.sdk_quiz_joined));
                    }

                    // The quiz object is placed on both tags so onClick can recover it from
                    // whichever view is tapped.
                    playNowTextView.setTag(imageQuizListResponseList.get(0));
                    matchContainerLayout.setTag(imageQuizListResponseList.get(0));


                    playNowTextView.setOnClickListener(this);
                }
            }
        }
    }
    /**
     * Copies each quiz's joined count from the ImageQuizUserCount whose getCricketId matches its
     * id, stopping at the first match; quizzes with no match keep their count. Any exception, such
     * as unboxing a null joined count, ends the loop and returns the list as updated so far.
     */
    private ArrayList<ImageQuizListResponse> refreshUserCount(ArrayList<ImageQuizListResponse> upcomingHourlyQuiz) {
        if (imageQuizUserCountsList != null && upcomingHourlyQuiz != null) {
            try {
                if (upcomingHourlyQuiz.size() > 0) {
                    for (int i = 0; i < upcomingHourlyQuiz.size(); i++) {
                        int j;
                        for (j = 0; j < imageQuizUserCountsList.size(); j++) {
                            if (upcomingHourlyQuiz.get(i).getId() == imageQuizUserCountsList.get(j).getCricketId()) {
                                ImageQuizListResponse quizUserCountsList = upcomingHourlyQuiz.get(i);
                                quizUserCountsList.setUserCount(imageQuizUserCountsList.get(j).getUserJoinedCount().intValue());
                                // Removing and then re-inserting at the same index keeps the list
                                // size and order unchanged, so the outer loop index stays valid.
                                upcomingHourlyQuiz.remove(i);
                                upcomingHourlyQuiz.add(i, quizUserCountsList);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return upcomingHourlyQuiz;
    }

    public void setMargin(View matchLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts the _5sdp dimension to pixels, truncating any fraction, and applies it to all
        // four sides.
        int margin = (int) getResources().getDimension(R.dimen._5sdp);
        params.setMargins(margin, margin, margin, margin);
        matchLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (id == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (id == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (id == R.id.ivMore) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        } else if (id == R.id.ivBackbtn) {
            finish();
        } else if (id == R.id.matchContainerLayout) {
            // Detaching the listener for 3 seconds ignores repeat taps while the next screen
            // opens; the Handler re-attaches it later on the main looper.
            if (matchContainerLayout != null) {
                matchContainerLayout.setOnClickListener(null);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchContainerLayout.setOnClickListener(ImageQuizHistoryActivity.this);
                }
            }, 3000);  // 3 seconds delay

            // Only a tagged card opens quiz info. The tag is set in showUpComigQuiz, so when no
            // card was built this click does nothing beyond the debounce.
            if (v.getTag() instanceof ImageQuizListResponse) {
                Logger.d(TAG, "Clicked And Opening CricketQuiz");
                ImageQuizListResponse model = (ImageQuizListResponse) v.getTag();
                Intent quizInfoIntent = new Intent(this, ImageQuizInfoActivity.class);
                quizInfoIntent.putExtra(getString(R.string.ARG_IMAGE_QUIZ_EXTRA), model);
                startActivity(quizInfoIntent);
                finish();
            }
        } else if (id == R.id.playNowTextView) {
            // Same 3-second debounce as the card, applied to the play button.
            if (playNowTextView != null) {
                playNowTextView.setOnClickListener(null);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNowTextView.setOnClickListener(ImageQuizHistoryActivity.this);
                }
            }, 3000);  // 3 seconds delay

            Object tagModel = v.getTag();
            if (tagModel instanceof ImageQuizListResponse) {
                ImageQuizListResponse soloQuizListResponse = (ImageQuizListResponse) tagModel;
                // The helper is built with the quiz from the Intent, but the time checks below run
                // on the tapped quiz.
                ImageQuizHelper quizHelper = new ImageQuizHelper(imageQuizListResponse, context);
                boolean isQuizTimeEnd = quizHelper.isCricketQuizTimeEnd(soloQuizListResponse);
                boolean isQuizTimeStarted = quizHelper.isCricketQuizTimeStarted(soloQuizListResponse);
                boolean isQuizTimeLeftToEnd = false;
                long quizEndTime = soloQuizListResponse.getEndTime().getTime();
                long currentTime = System.currentTimeMillis();

                // Marks the last two minutes before the end. For example, an end at now+60 s sets
                // the flag, an end at now+5 min does not, and an end already passed leaves it
                // false.
                if (quizEndTime > currentTime && quizEndTime - currentTime < 120000L) {
                    isQuizTimeLeftToEnd = true;
                }
                // Checks run in this order: ended, then not yet started (toast with the formatted
                // start), then the two-minute cutoff. Only a started quiz with more than two
                // minutes left opens quiz info.
                if (!isQuizTimeEnd) {

                    if (isQuizTimeStarted) {
                        if (!isQuizTimeLeftToEnd) {
                            openHourlyActivity(soloQuizListResponse);
                        } else {
                            Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String startTime = AndroidUtils.getBrainTimeStr(soloQuizListResponse.getStartTime());
                        Toast.makeText(this, "This Quiz Will Start at " + startTime, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
                }
            }


        }

    }
    /**
     * Calling finish() after startActivity removes this history screen from the back stack.
     */
    private void openHourlyActivity(ImageQuizListResponse model) {
        Intent quizInfoIntent = new Intent(this, ImageQuizInfoActivity.class);
        quizInfoIntent.putExtra(getString(R.string.ARG_IMAGE_QUIZ_EXTRA), model);
        startActivity(quizInfoIntent);
        finish();
    }
    private void setTimer(final TextView textView, Date date) {
        // The end time is formatted with DATE_FORMAT and parsed back with the same pattern, which
        // drops the seconds. For example, an end of 10:30:45 with now at 10:00:00 gives an
        // interval of 1,800,000 ms.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String mHourlyQuizTime = DateUtil.getFormattedDate(date, DATE_FORMAT);

        try {
            Date mQuizTime = sdf.parse(mHourlyQuizTime);
            Date mCurrentTime = new Date();

            //milliseconds
            long interval = mQuizTime.getTime() - mCurrentTime.getTime();

            countDownTimer = new CountDownTimer(interval, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped, but minutes and seconds are; for example, 3,723,000
                    // ms shows 01:02:03 and 90,000,000 ms shows 25:00:00.
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        textView.setText(hms);

                    }
                }

                public void onFinish() {
                    textView.setText("Winner Declared");
                    // ivClock is the card's clock icon, assigned in showUpComigQuiz before this
                    // timer starts.
                    ivClock.setVisibility(View.GONE);
                }
            }.start();
        } catch (ParseException e) {
            // A string that fails to parse starts no timer, so the text view keeps whatever it
            // showed when inflated.
            e.printStackTrace();
        }

    }
    /**
     * Compares the long times directly instead of subtracting them, which avoids overflow when a
     * difference is cast to int. Equal end times return 0, so Collections.sort keeps their input
     * order.
     */
    public class CricketQuizComparator implements Comparator<ImageQuizListResponse> {

        // Sorts quizzes by end time, earliest first
        @Override
        public int compare(ImageQuizListResponse o1, ImageQuizListResponse o2) {
            if (o1.getEndTime().getTime() > o2.getEndTime().getTime()) {
                return 1;
            } else if (o1.getEndTime().getTime() < o2.getEndTime().getTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
        /**
         * Null entries, quizzes without a start or end time, inactive quizzes, quizzes already past their
         * end by device time, and quizzes with a non-zero getCricketQuizTime value are dropped.
         * The result is sorted earliest end first, so index 0 is the quiz ending soonest.
         */
        public List<ImageQuizListResponse> filterUpcomingCricketQuizByTime(List<ImageQuizListResponse> upcomingHourlyQuizs) {
        Logger.e("ImageQuizHelper", "List-" + upcomingHourlyQuizs);
        ImageQuizHelper imageQuizHelper = new ImageQuizHelper();
        List<ImageQuizListResponse> filteredQuiz = new ArrayList<>();
        // ph walks the input in order; the list must not be null, or the size() call throws.
        for (int ph = 0; ph < upcomingHourlyQuizs.size(); ph++) {
            ImageQuizListResponse listResponse = upcomingHourlyQuizs.get(ph);
            if (listResponse != null && listResponse.getStartTime() != null && listResponse.getEndTime() != null && listResponse.isActive()
                    && listResponse.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                // Applies the same getCricketQuizTime == 0 rule that the caller uses before
                // calling this filter.
                if (imageQuizHelper.getCricketQuizTime(listResponse.getId()) == 0) {
                    filteredQuiz.add(listResponse);
                }
            }
        }
        Collections.sort(filteredQuiz, new CricketQuizComparator());
        return filteredQuiz;
    }

    /**
     * An end time exactly equal to now counts as ended.
     */
    public boolean isCricketQuizTimeEnd(ImageQuizListResponse quiz) {
        return (quiz.getEndTime().getTime() <= System.currentTimeMillis());
    }

    /**
     * Strict comparison, so a start time equal to now counts as not yet started.
     */
    public boolean isCricketQuizTimeStarted(ImageQuizListResponse quiz) {
        return (quiz.getStartTime().getTime() < System.currentTimeMillis());
    }

    public boolean isCricketQuizTimeLive(ImageQuizListResponse quiz) {
        return (!isCricketQuizTimeEnd(quiz)) && isCricketQuizTimeStarted(quiz);
    }
    private void getTasks() {

        // doInBackground queries Room off the main thread, and onPostExecute delivers the rows
        // back on it.
        class GetTasks extends AsyncTask<Void, Void, List<QuestionListWithSelectedAns>> {

            @Override
            protected List<QuestionListWithSelectedAns> doInBackground(Void... voids) {

                List<QuestionListWithSelectedAns> taskList = DatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .getPermitItemById((int) quizId);

                return taskList;
            }

            @Override
            protected void onPostExecute(List<QuestionListWithSelectedAns> tasks) {
                super.onPostExecute(tasks);
                setImagePrerformance(tasks);
            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();
    }

    /**
     * A null or empty result shows a toast and finishes the screen; showUpComigQuiz still runs in
     * both branches.
     */
    private void setImagePrerformance(List<QuestionListWithSelectedAns> qwsaRef) {
        if (qwsaRef != null && qwsaRef.size() > 0) {
            ImageQuizHistoryAdapter quizHistoryAdapter = new ImageQuizHistoryAdapter(this, qwsaRef, quizId);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvQuestions.setLayoutManager(layoutManager);
            rvQuestions.setAdapter(quizHistoryAdapter);
            // Nested scrolling is turned off so the list does not handle nested scroll events on
            // its own.
            rvQuestions.setNestedScrollingEnabled(false);
        } else {
            Toast.makeText(context, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
            finish();
        }
        showUpComigQuiz();


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the onTick and onFinish calls that would otherwise touch views of the
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void setHourlyQuizAdapter() {

    }

}
