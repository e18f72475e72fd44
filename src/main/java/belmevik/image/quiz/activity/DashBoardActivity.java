/*
 * Main screen host: on first creation it adds the quiz list fragment and wires the header buttons
 * to one click handler. It then either routes to the screen named by a notification tag in the
 * launching intent or, when there is no tag and firstLaunch is not set, runs the launch pop-ups.
 * With a connection it also checks the device clock against the server and starts sending pending
 * scores. Every resume re-checks for a forced update and starts the wallet service. Rewarded
 * videos go from WatchVideoClick to the helper, which hands the remaining ad networks back through
 * loadAd; a 60-second timer in progressTimer hides the progress dialog if nothing else has.
 */
package belmevik.image.quiz.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.GameWalletActivity;
import belmevik.image.quiz.ads.RewardedVideos.ImageQuizStripWatchVideoHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.ads.video.DialogVideoUnavailable;
import belmevik.image.quiz.dialog.DialogAutoStart;
import belmevik.image.quiz.dialog.DialogForceUpdateHelper;
import belmevik.image.quiz.dialog.DialogIncorrectTime;
import belmevik.image.quiz.dialog.DialogInviteLaunchPopup;
import belmevik.image.quiz.dialog.DialogReferal;
import belmevik.image.quiz.fragment.ImageQuizDashBoard;
import belmevik.image.quiz.helper.DialogHelper;
import belmevik.image.quiz.helper.ImageQuizSubmitHelper;
import belmevik.image.quiz.listener.AutoStartListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.userProfile.UserProfileActivity;
import belmevik.image.quiz.service.WalletIntentService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.utils.TemporaryCache;

import retrofit2.Response;

/**
 * Main screen: hosts the image quiz list, runs the launch pop-ups, opens the screen a notification
 * names, and leads to the wallets, profile, language, feedback, invite and rules; its quiz list (ImageQuizDashBoard) leads to the recent winners.
 */
public class DashBoardActivity extends BaseActivity implements View.OnClickListener, AutoStartListener {
    private String TAG = DashBoardActivity.class.getSimpleName();
    /**
     * The activity itself, set in onCreate; the dialogs, intents and network callbacks below all
     * use it, so none of them may run before onCreate.
     */
    Context context;
    /**
     * Built in onCreate and used by both WatchVideoClick and loadAd, so the ad path needs onCreate
     * to have finished.
     */
    ImageQuizStripWatchVideoHelper imageWatchVideoHelper;
    DialogHelper dialogHelper = new DialogHelper();
    DialogForceUpdateHelper dialogForceUpdateHelper = new DialogForceUpdateHelper();
    /**
     * Holds at most one countdown: WatchVideoClick cancels the old one before starting another,
     * and onDestroy cancels it so its onFinish cannot call dismissProgress on a destroyed screen.
     */
    private CountDownTimer progressTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        context = this;
        // Only on a fresh start; after recreation the saved state already restores the fragment
        // manager's contents, so adding here again would put a second list into the container.
        if (savedInstanceState == null) {
            setFragment(R.id.dashBoardContainer, false, new ImageQuizDashBoard(), ImageQuizDashBoard.class.getSimpleName());
        }
        // All seven buttons share onClick, which tells them apart by view id, so a new button
        // needs both an id here and a branch there.
        int[] buttons = {R.id.btnDashWallet, R.id.btnDashCoins, R.id.btnDashProfile, R.id.btnDashLanguage,
                R.id.btnDashFeedback, R.id.btnDashInvite, R.id.btnDashRules};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        imageWatchVideoHelper = new ImageQuizStripWatchVideoHelper(context);
        // Called once per creation, before any ad click can reach WatchVideoClick.
        imageWatchVideoHelper.initAdPreference();

        Intent intent = getIntent();
        // Defaults to false, so an intent without this extra counts as a normal start and shows
        // the pop-ups.
        boolean firstLaunch = intent.getBooleanExtra("firstLaunch", false);
        String tag = intent.getStringExtra(AppConstant.NotificationTAG.TAG);
        Logger.e(TAG, "firstLaunch " + firstLaunch + " tag " + tag);
        // A notification tag takes priority and skips the pop-ups; firstLaunch true skips them
        // too. Example: tag null and firstLaunch false runs showLaunchPopUps, while any non-null
        // tag, even an unknown one, shows no pop-ups.
        if (tag != null) {
            openNotificationScreen(tag, intent);
        } else if (!firstLaunch) {
            showLaunchPopUps();
        }
        // Offline, both the clock check and the score upload are skipped for this creation;
        // onResume does not retry them.
        if (AndroidUtils.isInternetOn(context)) {
            checkIncorrectTime();
            // scores kept while offline (ImageQuizActivity) are sent now
            new ImageQuizSubmitHelper(context).startSubmitingScore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from any other screen
        // re-checks for a forced update.
        dialogForceUpdateHelper.openForceUpdateDialog(this);
        WalletIntentService.startservice(context, false); // refreshes the stored wallet at most every 20 min
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the timer cannot fire once teardown has begun.
        if (progressTimer != null) progressTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // An id that matches no branch is ignored.
        int id = v.getId();
        if (id == R.id.btnDashWallet) {
            startActivity(new Intent(context, EarningWalletActivity.class));
        } else if (id == R.id.btnDashCoins) {
            startActivity(new Intent(context, CoinWalletActivity.class));
        } else if (id == R.id.btnDashProfile) {
            startActivity(new Intent(context, UserProfileActivity.class));
        } else if (id == R.id.btnDashLanguage) {
            startActivity(new Intent(context, ChangeLanguageActivity.class));
        } else if (id == R.id.btnDashFeedback) {
            // Feedback and invite open as dialogs over this screen rather than as new activities.
            dialogHelper.openClickDialog(this, AppConstant.LaunchPopUp.FEEDBACK);
        } else if (id == R.id.btnDashInvite) {
            dialogHelper.openClickDialog(this, AppConstant.LaunchPopUp.INVITEPOPUP);
        } else if (id == R.id.btnDashRules) {
            // RulesActivity is told what to show through the "security" extra; the security
            // notification opens the same screen with "Security".
            openRules("Rules");
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen: it opens the leaving screen and finishes this
        // one, so the dashboard is not left beneath it.
        startActivity(new Intent(context, LeavingBelmevikActivity.class));
        finish();
    }

    /**
     * Daily rotation of DialogHelper; the rotation step INVITE, which DialogHelper leaves empty,
     * shows the invite launch popup. The auto-start request follows once on the phones that need it.
     */
    private void showLaunchPopUps() {
        dialogHelper.showLaunchPop(this);
        // Reads back the value kept under "lastShowPopUp" after showLaunchPop has run; -1 when
        // nothing is stored.
        int lastStatus = SharedPrefController.getSharedPreferencesController(context).getDefaultInt("lastShowPopUp", -1);
        // The finishing check stops a dialog from being attached to a window that is going away.
        if (lastStatus == AppConstant.LaunchPopUp.INVITE && !isFinishing()) {
            new DialogInviteLaunchPopup(context).show();
        }
        AppPreferenceManager preferenceManager = AppPreferenceManager.getInstanced(context);
        // The shown flag is set before the dialog opens, so the request appears at most once per
        // install even if the user dismisses it; phones without a matching settings screen never
        // see it.
        if (getAutoStartIntent() != null && !preferenceManager.getBoolean(AppConstant.PreferenceKey.AUTO_START_PERMISSION_SHOW, false)) {
            preferenceManager.setBoolean(AppConstant.PreferenceKey.AUTO_START_PERMISSION_SHOW, true);
            new DialogAutoStart(context, Build.MANUFACTURER, this).show();
        }
    }

    @Override
    public void onAutoStartClick() {
        // Recorded before the settings screen opens, whether or not the user then enables anything
        // or the screen fails to start.
        AppPreferenceManager.getInstanced(context).setBoolean(AppConstant.PreferenceKey.AUTO_START_PERMISSION_GIVEN, true);
        // The named component may not exist on this device, and startActivity then throws
        // ActivityNotFoundException; the catch keeps the dashboard running.
        try {
            startActivity(getAutoStartIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The manufacturer's auto-start settings screen, or null where there is none (Mi A1/A2 run
     * stock Android).
     */
    private Intent getAutoStartIntent() {
        String manufacturer = Build.MANUFACTURER;
        // The model test comes first, so those two models get null even though their manufacturer
        // would otherwise match a branch below.
        if (AppConstant.AutoStart.MIA1.equalsIgnoreCase(Build.MODEL) || AppConstant.AutoStart.MIA2.equalsIgnoreCase(Build.MODEL)) {
            return null;
        }
        ComponentName componentName = null;
        // Manufacturer names are compared without regard to case; any manufacturer not listed
        // leaves componentName null.
        if (AppConstant.AutoStart.MI.equalsIgnoreCase(manufacturer)) {
            componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (AppConstant.AutoStart.LETV.equalsIgnoreCase(manufacturer)) {
            componentName = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } else if (AppConstant.AutoStart.OPPO.equalsIgnoreCase(manufacturer)) {
            componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (AppConstant.AutoStart.VIVO.equalsIgnoreCase(manufacturer)) {
            componentName = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        }
        // Null means no auto-start screen; showLaunchPopUps uses that to decide whether to offer
        // the dialog at all.
        return componentName == null ? null : new Intent().setComponent(componentName);
    }

    /**
     * Compares the device clock with the server's; more than five minutes apart marks the time as
     * incorrect and warns the user.
     */
    private void checkIncorrectTime() {
        ApiClient.get(BaseURL.BASE_URL).create(ApiInterface.class).getCurrentTimeFromServer()
                .enqueue(new Callback<Long>() {
                    @Override
                    public void success(Response<Long> response) {
                        // An empty body leaves isIncorrectTime as it was and shows nothing.
                        if (response.body() == null) {
                            return;
                        }
                        // The absolute value makes a clock that is ahead count the same as one
                        // that is behind. Example: a device six minutes behind the server gives a
                        // six-minute difference, which is over five minutes, so the time is marked
                        // incorrect; a gap of exactly MINUTES5 still counts as correct.
                        long difference = Math.abs(response.body() - System.currentTimeMillis());
                        // Stored in the shared cache so other screens can read it; a later check
                        // within range sets it back to false.
                        TemporaryCache.getInstance().isIncorrectTime = difference > AppConstant.TIMECONSTANT.MINUTES5;
                        if (TemporaryCache.getInstance().isIncorrectTime && !isFinishing()) {
                            new DialogIncorrectTime(context, getString(R.string.screens_incorrect_time)).show();
                        }
                    }

                    // Server and network errors are only logged; the flag keeps its earlier value
                    // and no dialog appears.
                    @Override
                    public void failure(String message, int code) {
                        Logger.e(TAG, "time " + code + " " + message);
                    }

                    @Override
                    public void onNetworkFail(String message) {
                        Logger.e(TAG, "time " + message);
                    }
                });
    }

    private void openNotificationScreen(String tag, Intent intent) {
        // A string switch compares with equals; an unknown tag reaches default and does nothing.
        switch (tag) {
            case AppConstant.NotificationTAG.FRIEND_JOIN:
            case AppConstant.NotificationTAG.FRIEND_PLAY_1stGAME:
            case AppConstant.NotificationTAG.USER_GET_50PERCENT_OF_REFERAL:
            case AppConstant.NotificationTAG.REFERAL_WALLET:
                startActivity(new Intent(context, ReferralWallet.class));
                break;
            case AppConstant.NotificationTAG.COIN_ADDED_SINGLE:
            case AppConstant.NotificationTAG.COINS_WINNER_USER:
                startActivity(new Intent(context, CoinWalletActivity.class));
                break;
            case AppConstant.NotificationTAG.GAME_WINNER_USER:
                startActivity(new Intent(context, GameWalletActivity.class));
                break;
            case AppConstant.NotificationTAG.USER_PLAY_FIRST_SECOND_REGULAR_GAME:
                startActivity(new Intent(context, EarningWalletActivity.class));
                break;
            case AppConstant.NotificationTAG.PAYTM_TRANSFER_SUCCESSFUL:
            case AppConstant.NotificationTAG.PAYTM_TRANSFER_FAIL:
                // A transfer result picks its wallet from the recharge tag: text containing "ref"
                // in any case, such as "Referral", opens the referral wallet, while a missing or
                // other tag opens the game wallet.
                String wallet = intent.getStringExtra(AppConstant.NotificationTAG.RECHARGE_TAG);
                boolean referral = wallet != null && wallet.toLowerCase().contains("ref");
                startActivity(new Intent(context, referral ? ReferralWallet.class : GameWalletActivity.class));
                break;
            case AppConstant.NotificationTAG.INVITECARD:
                dialogHelper.openClickDialog(this, AppConstant.LaunchPopUp.INVITEPOPUP);
                break;
            case AppConstant.NotificationTAG.PAYTM:
                new DialogReferal(context).show();
                break;
            case AppConstant.NotificationTAG.REWARD_VIDEO:
                startActivity(new Intent(context, GetFreeCoinActivity.class));
                break;
            case AppConstant.NotificationTAG.UPDATE_NOTIFICATION_PLAYSTORE:
                try {
                    // First tries the store app's market link; if no app handles it, the
                    // ActivityNotFoundException falls back to the store's web page in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case AppConstant.NotificationTAG.SECURITYMEASURE_NOTI:
                openRules("Security");
                break;
            case AppConstant.NotificationTAG.IMAGE_QUIZ:
                // The id defaults to 0 when the extra is missing, so a quiz opens then only if one
                // in the list has id 0.
                openImageQuiz(intent.getLongExtra(AppConstant.NotificationTAG.IMAGE_QUIZ_ID, 0));
                break;
            default:
                break;
        }
    }

    private void openRules(String type) {
        Intent rules = new Intent(context, RulesActivity.class);
        rules.putExtra("security", type);
        startActivity(rules);
    }

    private void openImageQuiz(long quizId) {
        // The saved list is tried first and the in-memory cache only when that is null; with
        // neither, nothing opens and no message is shown.
        List<ImageQuizListResponse> quizzes = AppPreferenceManager.getInstanced(context).getImageList(Constants.IMAGE_LIST);
        if (quizzes == null) {
            quizzes = TemporaryCache.getInstance().getImageQuizData();
        }
        if (quizzes == null) {
            return;
        }
        // Null entries are skipped, and only the first quiz with a matching id opens; with no
        // match the method returns quietly.
        for (ImageQuizListResponse quiz : quizzes) {
            if (quiz != null && quiz.getId() == quizId) {
                Intent info = new Intent(context, ImageQuizInfoActivity.class);
                // The whole quiz object travels as an extra, which putExtra accepts only because
                // the model is Serializable or Parcelable.
                info.putExtra(getString(R.string.ARG_IMAGE_QUIZ_EXTRA), quiz);
                startActivity(info);
                return;
            }
        }
    }

    /**
     * Rewarded video of the coin row in the quiz list (ImageQuizAdapter).
     */
    public void WatchVideoClick(String adID) {
        // Remote settings are read again on every click rather than once for the screen.
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);
        configuarationHelper.initFirebaseConfigurationSetting();
        // Progress and the timer appear only when mediation is on: 60,000 ms in total, with the
        // 1,000 ms ticks ignored, after which onFinish hides the progress if it is still showing.
        if (configuarationHelper.isShowAdMediation()) {
            showProgressCancelable(false, context);
            if (progressTimer != null) progressTimer.cancel();
            progressTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    dismissProgress();
                }
            }.start();
        }
        // The video is requested whether or not mediation is on.
        imageWatchVideoHelper.showRewardVideo(adID);
    }

    /**
     * Called by RewardedVideoController with the networks to try; only "AdMob" serves here.
     */
    public void loadAd(ArrayList<String> adList) {
        try {
            // Takes the head of the list and removes it. Example: ["AdMob", "X"] removes "AdMob"
            // and passes ["X"] to showAdMobAd, so only the networks not yet tried stay in the
            // list.
            if (adList != null && adList.size() > 0) {
                String ad = adList.get(0);
                adList.remove(0);
                if (ad.equals("AdMob")) {
                    imageWatchVideoHelper.showAdMobAd(adList);
                }
            } else {
                // A null or empty list means no network is left: progress is hidden and a
                // non-cancelable unavailable dialog is shown.
                dismissProgress();
                // context is this activity, so the cast holds; the finishing check keeps the
                // dialog off a closing screen.
                if (!((Activity) context).isFinishing()) {
                    new DialogVideoUnavailable(context, false).show();
                }
            }
        } catch (Exception e) {
            // Any error here is only printed, and the progress dialog is not hidden by this path.
            e.printStackTrace();
        }
    }
}
