/*
 * Shows the winners of one image quiz, whose id arrives as an intent extra, together with the
 * signed-in user's own result. onCreate asks ImageQuizHelper for the winners while a WhorlView
 * spinner runs, and the result arrives through the ImageQuizWinnerListener methods. The loaded
 * WinnerData is split into money and coin winners, rejoined with money winners first, and handed
 * to a QuizWinnersAdapter. Tapping the performance link starts an interstitial ad behind a
 * blocking DialogProgress, and onAdEnd then opens the answer history. cricketId is shared by the
 * winners request, the history lookup and the history intent.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.QuizWinnersAdapter;
import belmevik.image.quiz.ads.AdCallBackListener;
import belmevik.image.quiz.ads.AdInterstitialPicker;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.model.ImageQuizWinnerListener;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.model.Winner;
import belmevik.image.quiz.model.WinnerData;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.views.AppTextView;
import belmevik.image.quiz.views.CircleImageView;
import belmevik.image.quiz.whorlView.WhorlView;

public class QuizWinnersActivity extends BaseActivity implements View.OnClickListener, ImageQuizWinnerListener, AdCallBackListener {

    WhorlView whorlView;
    Context context;
    private String TAG = QuizWinnersActivity.class.getSimpleName();
    /**
     * Quiz id read from the intent; it stays 0 when the extra is missing, and openHistoryActivity
     * reuses it for the answered-question lookup, the start time and the history intent.
     */
    private long cricketId;
    private RecyclerView hourlyQuizWinnersRecyclerView;
    private QuizWinnersAdapter cricketQuizWinnersAdapter;
    private AppTextView winnerCountTextView;
    private ImageQuizHelper imageQuizHelper;
    private AppTextView  tv_checkYouPerformance;
    private TextView tv_OwnWinnerMoney, tv_OwnWinnerName, tv_OwnWinnerCity;
    private LinearLayout ll_OwnWinnerNameCity;
    private CircleImageView iv_OwnWinnerAvatar;
    private RadioButton rbtn_quizWinner;
    /**
     * Dialog shown while an ad loads; showProgressCancelable creates it lazily and
     * dismissProgresss sets it back to null, so the next show builds a fresh one.
     */
    private DialogProgress progress;
    /**
     * Set to true once findUserDataInWinners matches the signed-in user among the winners;
     * initRecyclerView reads it only for a log check.
     */
    private boolean userInformationPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_winners);
        context = QuizWinnersActivity.this;
        initViews();
        imageQuizHelper = new ImageQuizHelper(this, this);
        Intent intent = getIntent();
        // Without the extra, cricketId keeps its default of 0 and that value is requested.
        if (intent != null && intent.hasExtra(AppConstant.IMAGE_QUIZ_ID)) {
            cricketId = intent.getLongExtra(AppConstant.IMAGE_QUIZ_ID, 0);
            Logger.d(TAG, "Hourly Quiz Id - " + cricketId);
        }
        if (imageQuizHelper != null) {
            // When offline, no request is made and the spinner never starts, so the list stays
            // empty.
            if (AndroidUtils.isInternetOn(this)) {
                // The spinner starts before the request, so dismissProgress in either listener
                // callback can hide it.
                showProgress();
                imageQuizHelper.getCricketQuizWinners(cricketId);
            } else {
                Toast.makeText(this, "Please check the Internet!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initViews() {
        hourlyQuizWinnersRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rbtn_quizWinner = (RadioButton) findViewById(R.id.rbtn_quizWinner);
        tv_checkYouPerformance = (AppTextView) findViewById(R.id.tv_checkYouPerformance);
        tv_checkYouPerformance.setOnClickListener(this);
        winnerCountTextView = (AppTextView) findViewById(R.id.winnerCountTextView);
        tv_OwnWinnerMoney = (TextView) findViewById(R.id.tv_OwnWinnerMoney);
        tv_OwnWinnerName = (TextView) findViewById(R.id.tv_OwnWinnerName);
        tv_OwnWinnerCity = (TextView) findViewById(R.id.tv_OwnWinnerCity);
        ll_OwnWinnerNameCity = (LinearLayout) findViewById(R.id.ll_OwnWinnerNameCity);
        iv_OwnWinnerAvatar = (CircleImageView) findViewById(R.id.iv_OwnWinnerAvatar);
        whorlView = (WhorlView) findViewById(R.id.whorlView);
    }

    /**
     * Fills the winner count, the list and the user's own row. The list is only set when the data
     * has winners and the first winner's money is non-null; otherwise no adapter is attached.
     */
    public void initRecyclerView(WinnerData cricketQuizWinners) {
        Logger.d(TAG, "initRecyclerView");
        if (cricketQuizWinners != null) {

            // A null user count is shown as "0".
            winnerCountTextView.setText(cricketQuizWinners.getUsers() == null ? "0" : "" + cricketQuizWinners.getUsers());
            hourlyQuizWinnersRecyclerView.setHasFixedSize(true);
            hourlyQuizWinnersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            hourlyQuizWinnersRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Returns the same object it is given; its work is the side effect of filling the
            // own-winner views when the user is found.
            WinnerData winnerData = findUserDataInWinners(cricketQuizWinners);
            if (winnerData != null && winnerData.getWinners() != null && winnerData.getWinners().size() > 0 && winnerData.getWinners().get(0).getMoney() != null) {
                List<Winner> moneyWinnersList = getMoneyWinners(winnerData);
                List<Winner> coinWinnersList = getCoinWinners(winnerData);
                // Example: 3 money winners and 2 coin winners give a list of 5, with the money
                // winners first. That list replaces the winners on the same WinnerData the adapter
                // receives.
                if (moneyWinnersList.size() > 0 && coinWinnersList.size() > 0) {
                    Logger.d(TAG, "Both money And Coins Present");
                    List<Winner> finalWinnerList = new ArrayList<>(moneyWinnersList);
                    finalWinnerList.addAll(coinWinnersList);
                    cricketQuizWinners.setWinners(finalWinnerList);
                    cricketQuizWinnersAdapter = new QuizWinnersAdapter(this, cricketQuizWinners);
                    hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                    cricketQuizWinnersAdapter.notifyDataSetChanged();

                } else {
                    Logger.d(TAG, "Only Money And Coins Present");
                    if (coinWinnersList.size() > 0) {
                        Logger.d(TAG, "CoinList > 0 Filtering by Coin");
                        cricketQuizWinners.setWinners(coinWinnersList);
                        int cc = coinWinnersList.size() > 0 ? coinWinnersList.size() : 0;
                        cricketQuizWinnersAdapter = new QuizWinnersAdapter(this, cricketQuizWinners);
                        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                        cricketQuizWinnersAdapter.notifyDataSetChanged();
                    }
                    if (moneyWinnersList.size() > 0) {
                        Logger.e(TAG, "MoneyList > 0 Filtering by Money");
                        cricketQuizWinners.setWinners(moneyWinnersList);
                        int mm = moneyWinnersList.size() > 0 ? moneyWinnersList.size() : 0;
                        cricketQuizWinnersAdapter = new QuizWinnersAdapter(this, cricketQuizWinners);
                        hourlyQuizWinnersRecyclerView.setAdapter(cricketQuizWinnersAdapter);
                        cricketQuizWinnersAdapter.notifyDataSetChanged();
                    }
                }

            }
            // Runs after findUserDataInWinners, so the cached profile image and first name replace
            // those taken from the matching winner entry.
            VerifyOtpResponse userData = AndroidUtils.getUser(this);
            if (userData != null) {
                GlideHelper.setImageDrawableNoAnim(this, userData.getProfileImage(), iv_OwnWinnerAvatar, R.drawable.sdk_img_user_avatar);
                tv_OwnWinnerName.setText("" + userData.getFirstName());
                // The literal text "null" is treated like a missing city and shown as blank.
                if (userData.getCity() != null && !userData.getCity().equalsIgnoreCase("null")) {
                    tv_OwnWinnerCity.setText(userData.getCity());
                } else {
                    tv_OwnWinnerCity.setText("");
                }
            }

            if (!userInformationPresent && userData == null) {
                Logger.d(TAG, "User Data From Cache Is Null");
            }
        } else {
            Logger.d(TAG, "initRecyclerView Winner Data Is Null");
        }
    }

    @Override
    public void onHourlyQuizWinnersLoaded(WinnerData cricketQuizWinners) {
        Logger.d(TAG, "onHourlyQuizWinnersLoaded");
        dismissProgress();
        if (cricketQuizWinners != null) {
            Logger.d(TAG, "onHourlyQuizWinnersLoaded " + cricketQuizWinners);
            initRecyclerView(cricketQuizWinners);
        }
    }

    @Override
    public void onHourlyQuizWinnersFailedToLoad() {
        dismissProgress();
        Logger.d(TAG, "onHourlyQuizWinnersFailedToLoad");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_checkYouPerformance) {
            // The picker gets this activity as its AdCallBackListener plus the clicked view id.
            // The blocking dialog is shown right away and stays up until onAdEndProgress or
            // onAdEnd.
            new AdInterstitialPicker(this, id, this, AdMobController.ADScreen.View_Performance_Int_OB, "", "ca-app-pub-0000000000000000/0000000000");
            onAdProgressStart(id);
        }
    }

    /**
     * Walks the winners and stops at the first one whose user id equals the stored user id,
     * ignoring case. It sets the own name, prize and avatar from that entry and returns the input
     * unchanged.
     */
    public WinnerData findUserDataInWinners(WinnerData quizWinnerListData) {
        try {
            Logger.d(TAG, "findUserDataInWinners");
            if (quizWinnerListData != null) {
                Logger.d(TAG, "" + quizWinnerListData.toString());
                if (quizWinnerListData.getWinners() != null) {
                    Logger.d(TAG, "WinnerListSizeBeforeSearching " + quizWinnerListData.getWinners().size());
                    for (Winner winnerItem : quizWinnerListData.getWinners()) {
                        // A winner without a user gives a null uid, and equalsIgnoreCase(null) is
                        // false, so that entry is skipped.
                        String uid = winnerItem.getUser() != null ? winnerItem.getUser().getId() : null;
                        if (AndroidUtils.getUserId(this).equalsIgnoreCase(uid)) {
                            if (winnerItem.getUser() != null) {
                                tv_OwnWinnerName.setText("" + winnerItem.getUser().getFirstName());
                            } else {
                                Logger.d(TAG, "Winner User Is Null");
                            }
                            if (winnerItem.getMoney() != null) {
                                // A money value such as "50" parses to 50.0 and is shown through
                                // R.string.bg_rupees. Non-numeric text throws, which the catch
                                // below absorbs, ending the search.
                                double money = Double.parseDouble(winnerItem.getMoney());
                                if (money > 0) {
                                    tv_OwnWinnerMoney.setText(getString(R.string.bg_rupees, String.valueOf(money)));
                                }
                            }
                            // Checked after money, so a positive coin count replaces the money
                            // text when both are set.
                            if (winnerItem.getCoins() > 0) {
                                tv_OwnWinnerMoney.setText(winnerItem.getCoins() + " Coins");
                            }
                            GlideHelper.setImageWithURl(this, winnerItem.getUser().getProfileImage(), iv_OwnWinnerAvatar);
                            userInformationPresent = true;
                            Logger.d(TAG, "User Information Present");
                            break;
                        }
                    }
                    Logger.d(TAG, "WinnerListSizeAfterSearching " + quizWinnerListData.getWinners().size());
                } else {
                    Logger.d(TAG, "Winners Is Null");
                }
            } else {
                Logger.d(TAG, "Winner Data Is Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quizWinnerListData;
    }

    /**
     * Keeps winners whose money text parses to more than 0 and passes them to the helper with
     * true, meaning money. Null data or an empty list gives an empty list.
     */
    public List<Winner> getMoneyWinners(WinnerData winnerData) {
        List<Winner> list = new ArrayList<>();
        if (winnerData != null) {
            if (winnerData.getWinners() != null) {
                if (winnerData.getWinners().size() > 0) {
                    for (Winner winner : winnerData.getWinners()) {
                        if (winner.getMoney() != null && Double.valueOf(winner.getMoney()) > 0) {
                            list.add(winner);
                        }
                    }
                    if (list.size() > 0) {
                        return imageQuizHelper.filterHourlyWinnerListByMoneyOrCoins(list, true);
                    } else {
                        Logger.d(TAG, "getMoneyWinners money Winner Size < 0");
                    }
                } else {
                    Logger.d(TAG, "getMoneyWinners Winner List Size ==0");
                }
            }
        } else {
            Logger.d(TAG, "getMoneyWinners Winner Data Is Null");
        }
        return list;
    }

    /**
     * Same as getMoneyWinners but keeps winners with a positive coin count and passes false,
     * meaning coins, to the helper.
     */
    public List<Winner> getCoinWinners(WinnerData winnerData) {
        List<Winner> list = new ArrayList<>();
        if (winnerData != null) {
            if (winnerData.getWinners() != null) {
                if (winnerData.getWinners().size() > 0) {
                    for (Winner winner : winnerData.getWinners()) {
                        if (winner.getCoins() > 0) {
                            list.add(winner);
                        }
                    }
                    if (list.size() > 0) {
                        return imageQuizHelper.filterHourlyWinnerListByMoneyOrCoins(list, false);
                    } else {
                        Logger.d(TAG, "getCoinWinners coin Winner Size < 0");
                    }
                } else {
                    Logger.d(TAG, "getCoinWinners Winner List Size ==0");
                }
            }
        } else {
            Logger.d(TAG, "getCoinWinners Winner Data Is Null");
        }
        return list;
    }

    public void showProgress() {
        if (whorlView != null) {
            whorlView.setVisibility(View.VISIBLE);
            whorlView.start();
        }
    }

    @Override
    public void dismissProgress() {
        if (whorlView != null) {
            whorlView.stop();
            whorlView.setVisibility(View.GONE);
        }
    }

    /**
     * Both a null and an empty answered list produce the same toast. Otherwise
     * ImageQuizHistoryActivity is started with the quiz start time and the quiz id.
     */
    public void openHistoryActivity() {
        ArrayList<ImageQuizQuestions> answeredQuestionList = imageQuizHelper.getAnsweredQuestionList(cricketId);
        if (answeredQuestionList == null) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else if (answeredQuestionList != null && answeredQuestionList.size() == 0) {
            Toast.makeText(this, "You did not answer any question for this quiz", Toast.LENGTH_LONG).show();
        } else {
            // The start time is looked up for the same quiz id as the answered questions.
            long hourlyQuizStartTime = imageQuizHelper.getCricketQuizTime(cricketId);
            Intent intent = new Intent(QuizWinnersActivity.this, ImageQuizHistoryActivity.class);
            intent.putExtra("imageQuizStartTime_", hourlyQuizStartTime);
            intent.putExtra("imageQuizId", cricketId);
            startActivity(intent);
        }

    }

    @Override
    public void onAdProgressStart(int id) {
        showProgressCancelable(false, context);
    }

    @Override
    public void onAdEndProgress(int id) {
        // Only closes the ad dialog; the history screen opens from onAdEnd.
        dismissProgresss();

    }

    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean isAdLoaded) {
        // The history opens whether or not the ad loaded.
        dismissProgresss();
        openHistoryActivity();
    }

    @Override
    public void onAdShow() {

    }


    /**
     * Shows the ad loading dialog. A cancelable request always builds a new dialog; a
     * non-cancelable one reuses the existing dialog if there is one.
     */
    @Override
    public void showProgressCancelable(boolean isCancelable, Context activityContext) {

        try {
            if (isCancelable || progress == null) {
                progress = new DialogProgress(activityContext, isCancelable);
            } else {
                progress.showSelectedText(false);
            }

            // Showing is skipped while the activity is finishing, and a BadTokenException from a
            // dead window is swallowed.
            if (!(QuizWinnersActivity.this).isFinishing()) {

                // Whatever isCancelable was, the dialog is made non-cancelable before it is shown.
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
     * Dismisses, cancels and drops the ad dialog, and swallows any exception. With no dialog it
     * does nothing.
     */
    public void dismissProgresss() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception E) {
        }
    }


}
