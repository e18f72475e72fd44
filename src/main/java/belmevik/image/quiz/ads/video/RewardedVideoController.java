/*
 * Runs rewarded-video ads for the quiz screens. It picks an ordered list of ad network names for a
 * screen and hands that list to the hosting activity's loadAd. It loads AdMob or Facebook rewarded
 * videos through helper objects. Results come back through two internal listener objects. These
 * dismiss the activity's progress UI and forward completion or close events to a
 * RewardeVideosListener that is held only through a weak reference. The activity-dependent paths
 * test the type of the Activity field and then cast the context field, so both must refer to the
 * same activity. showProgress and hideProgress share a spinner animation through the rotate field.
 */
package belmevik.image.quiz.ads.video;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.activity.EarnCoinQuizActivity;
import belmevik.image.quiz.activity.GetFreeCoinActivity;
import belmevik.image.quiz.activity.ImageQuizInfoActivity;
import belmevik.image.quiz.activity.TutorialActivity;
import belmevik.image.quiz.utils.Logger;

public class RewardedVideoController {
    public static String TAG = RewardedVideoController.class.getSimpleName() ;
    /**
     * Set by listener(). Because the reference is weak, the listener can be garbage-collected
     * while an ad is pending, which is why every callback checks get() for null.
     */
    WeakReference<RewardeVideosListener> listenerWeakReference;

    private Context context;
    /**
     * Only tested with instanceof to choose which activity method to call; the call itself is made
     * on the cast context.
     */
    Activity Activity;
    private FanRewardVideo fanRewardVideo;
    private RewardedVideoAd mRewardedVideoAd;
    private AdmobRewardVideoHelper admobRewardVideoHelper;

    boolean showUnityAd = false;

    boolean videoUnavailable = false;
    boolean videoUnavailableUnity = false;
    ArrayList<String> adPreference;

    /**
     * Cleared by counter() together with showUnityAd.
     */
    private boolean showingAd = false;
    private RotateAnimation rotate;
    int count;
    WeakReference<RewardeVideosListener> listenerTeam;
    ViewGroup viewGroup;
    String userId;
    String mob_AdID;

    /**
     * Names each screen that can show a rewarded video; getAdID maps every constant to its ad unit
     * string, and adScreen holds the same text as the constant name.
     */
    public enum ADScreen{
        Watch_Video_Tutorial("Watch_Video_Tutorial"),
        Not_Enough_Coins_RV_OB("Not_Enough_Coins_RV_OB"),
        Watch_Video_Strip_RV_OB("Watch_Video_Strip_RV_OB"),
        Video_Entry_RV_OB("Video_Entry_RV_OB");

        public final String adScreen;

        ADScreen(String adScreen) {
            this.adScreen = adScreen;
        }
    }


    public RewardedVideoController(Context context, Activity activity) {
        this.Activity=activity;
        this.context = context;
    }

    /**
     * Leaves context and Activity null, so dissmissProgress, loadAdPreference and the loadAd
     * dispatch in initAdPreference all do nothing.
     */
    public RewardedVideoController(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public RewardedVideoController() {

    }

    /**
     * Initializes the Mobile Ads SDK with the app id from resources and returns a new controller
     * built from the arguments; the fields of the controller it is called on stay unchanged.
     */
    public RewardedVideoController initializer(Context context, Activity Activity) {
        RewardedVideoController controllerMain = new RewardedVideoController(context,Activity);
        MobileAds.initialize(context, context.getString(R.string.Admob_app_id));

        return controllerMain;
    }

    /**
     * Of these callbacks, this class calls only adFanCompleted, adFanClosed, adMobClosed,
     * adMobTutorialClose and rewardData; the rest are for other callers.
     */
    public interface RewardeVideosListener {

        void adUnityClosed();

        void adFanClosed();

        void adFanCompleted();

        void adMobClosed();

        void adMobTutorialClose();

        void adMobVistaCompleted();

        void adPokktCompleted();

        void adVungleComplete();

        void adinMobiClosed();

        void ironSourceClosed();

        void ironSourceComplete();

        void rewardData(RewardItem rewardItem);

        void rewardinMobiData(Object placementId);

        void rewardunityData(String placementId);

    }


    public void initAdPreferencenew(String activity, String gameType) {
        ArrayList<String> adPreference = new ArrayList<>();
        adPreference.add("AdMob");
        adPreference.remove(0);
    }

    /**
     * Builds the ordered network list for a screen key: tutorialSectionWatchVideo gives [Fan,
     * AdMob], EarnCoinVideo and stripvideo give [AdMob], and any other key gives an empty list.
     * When gameType is null, the list goes to loadAd on whichever of four activity types Activity
     * is; a non-null gameType only stores the list in the field.
     */
    public void initAdPreference(String activity, String gameType) {
        adPreference = new ArrayList<>();

        if (activity.equals("tutorialSectionWatchVideo")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
        } else if (activity.equals("EarnCoinVideo")) {
            adPreference.add("AdMob");

        } else if (activity.equals("stripvideo")) {
            adPreference.add("AdMob");

        }

        if (gameType == null) {
            try {
                if (Activity instanceof TutorialActivity) {
                    ((TutorialActivity) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinQuizActivity) {
                    ((EarnCoinQuizActivity) context).loadAd(adPreference);
                } else if (Activity instanceof DashBoardActivity) {
                    ((DashBoardActivity) context).loadAd(adPreference);
                } else if (Activity instanceof GetFreeCoinActivity) {
                    ((GetFreeCoinActivity) context).loadAd(adPreference);
                }


            } catch (Exception e) {
                // A failed cast or a loadAd error is printed and swallowed, so the caller gets no
                // signal.
                e.printStackTrace();
            }
        }

    }



    /**
     * Replaces any earlier listener. Pass the returned reference to InstallRewardAd or
     * loadFanRewardAd, because those methods take the listener as an argument instead of reading
     * this field.
     */
    public WeakReference<RewardeVideosListener> listener(RewardeVideosListener listener) {
        listenerWeakReference = new WeakReference<>(listener);
        return listenerWeakReference;
    }


    public void counter(int count) {

        showingAd = false;
        showUnityAd = false;
        this.count = count;

    }


    //  AdMOb Reward Start

    public RewardedVideoAd InstallRewardAd(ArrayList<String> adPreference, String admobType, Context mcontext, String adID, WeakReference<RewardeVideosListener> rewardListener, boolean show) {
        // Builds a fresh helper with the given preference list, the caller's weak listener and
        // admobRewardListener, starts loading adID, then attaches the listener. Results arrive
        // through admobRewardListener, not the return value, which is always null; the show flag
        // is not read.
        Logger.e(TAG,"admobType" + admobType);
        AdmobRewardVideoHelper admobRewardVideoHelper = new AdmobRewardVideoHelper(mcontext, adPreference, rewardListener, admobRewardListener, admobType);
        admobRewardVideoHelper.loadAdMobRewardAd(adID);
        admobRewardVideoHelper.setAdMobAdRewardListener();
        Logger.e(TAG,"admob rewarded " + adID);

        return null;
    }

    /**
     * Same steps as the overload above, but uses the adPreference field, which is null until
     * initAdPreference has run.
     */
    public RewardedVideoAd InstallRewardAd(String admobType, Context mcontext, String adID, WeakReference<RewardeVideosListener> rewardListener, boolean show) {
        Logger.e(TAG,"admobType" + admobType);
        AdmobRewardVideoHelper admobRewardVideoHelper = new AdmobRewardVideoHelper(mcontext, adPreference, rewardListener, admobRewardListener, admobType);
        admobRewardVideoHelper.loadAdMobRewardAd(adID);
        admobRewardVideoHelper.setAdMobAdRewardListener();
        Logger.e(TAG,"admob rewarded " + adID);

        return null;
    }

// AdMOb Reward End

    public RewardedVideoAd getRewardedVideoAd() {
        // No code in this class assigns mRewardedVideoAd, so this returns null.
        return mRewardedVideoAd;
    }


    /**
     * Maps a screen to its fixed ad unit string without reading context. None of the four
     * constants reaches the default branch, but a null adtype throws NullPointerException at the
     * switch.
     */
    public String getAdID(ADScreen adtype, Context context) {
        String adId = null;

        switch (adtype) {

            case Watch_Video_Tutorial:
                adId = "YOUR_AD_UNIT_ID_WATCH_VIDEO_TUTORIAL";
                break;

            case  Not_Enough_Coins_RV_OB:
                adId = "YOUR_AD_UNIT_ID_NOT_ENOUGH_COINS";
                break;

            case  Video_Entry_RV_OB:
                adId = "YOUR_AD_UNIT_ID_VIDEO_ENTRY";
                break;

            case  Watch_Video_Strip_RV_OB:
                adId = "YOUR_AD_UNIT_ID_WATCH_VIDEO_STRIP";
                break;

            default:
                break;
        }

        return adId;
    }


    public void showProgress(ImageView imgSpinner) {
        try {
            // Endless 0 to 180 degree turn about the view centre, repeated every 3000 ms at
            // constant speed. Each call replaces rotate, so hideProgress can cancel only the
            // latest spinner.
            rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(3000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            imgSpinner.startAnimation(rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the spinner if one was started, then hides the container. A null dialog throws
     * inside the try after the cancel has already happened, and the error is only printed.
     */
    public void hideProgress(LinearLayout dialog) {
        try {
            if (rotate != null) {
                rotate.cancel();
            }
            dialog.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops the spinner without changing any view's visibility.
     */
    public void hideProgress() {
        try {
            if (rotate != null) {
                rotate.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Fan rewarded

    public void loadFanRewardAd(Context mcontext, String fanType, WeakReference<RewardeVideosListener> rewardListener, ArrayList<String> adPreference) {
            // Creates a Facebook rewarded video for the id that FanRewardVideo.getAdId returns for
            // fanType, wires it to fanRewardVideoListener and the caller's listener, and calls
            // showFanRewardVideo at once. onAdLoaded calls it again after the load.
            Logger.e(TAG,"fanType" + fanType);

            fanRewardVideo = new FanRewardVideo(new WeakReference<FanRewardVideoListener>(fanRewardVideoListener), rewardListener,adPreference);
            String fanAdID = fanRewardVideo.getAdId(mcontext, fanType);
            Logger.e(TAG,"fan rewarded " + fanAdID);
            com.facebook.ads.RewardedVideoAd rewardedVideoAd = new com.facebook.ads.RewardedVideoAd(mcontext, fanAdID);
            fanRewardVideo.initRewardVideoAd(rewardedVideoAd);
            fanRewardVideo.showFanRewardVideo();

    }

    /**
     * Reads the fanRewardVideo field, so its calls act on the ad most recently created by
     * loadFanRewardAd.
     */
    private FanRewardVideoListener fanRewardVideoListener = new FanRewardVideoListener() {
        @Override
        public void onAdLoaded() {
        // Progress is dismissed before the ad is shown, and any exception from showing it is
        // dropped without logging.
        dissmissProgress();
        getActivityContext();
            try {
                fanRewardVideo.showFanRewardVideo();
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdLoadError() {
            Logger.d("onAdLoadErrorFAN", "onAdLoadError");

        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {

            try {
                    // Runs before the listener checks, so the progress UI goes away even when the
                    // listener has been collected.
                    dissmissProgress();
                if (listener == null) {
                    return;
                }

                if(listener.get()==null){
                    return;
                }

                // A finished Fan video fires both adFanCompleted and adMobClosed, in that order.
                listener.get().adFanCompleted();

                listener.get().adMobClosed();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdCloseClick(WeakReference<RewardeVideosListener> listenerWeakReference) {

            // A close without completion reports only adFanClosed and leaves the progress UI as it
            // is.
            if (listenerWeakReference == null) {
                return;
            }

            if(listenerWeakReference.get()==null){
                return;
            }

            listenerWeakReference.get().adFanClosed();
        }


        @Override
        public void loadBackFill(String type, ArrayList<String> adPreference) {

            Logger.d("onAdLoadErrorloadBackFill", "loadBackFill");

            Logger.e(TAG,"type " + type);
            // After a Fan error, backfill goes through loadAdPreference, which acts only on type
            // tutorialPatternSection.
            loadAdPreference(adPreference,type);
        }
    };

    private void getActivityContext() {
    }

    /**
     * Dispatches on the type of Activity but casts context. If they differ, the ClassCastException
     * is caught and printed. Unlike initAdPreference, this also covers ImageQuizInfoActivity.
     */
    private void dissmissProgress() {
        try {
            if (Activity instanceof TutorialActivity) {
                ((TutorialActivity) context).dismissProgress();
            } else if (Activity instanceof EarnCoinQuizActivity) {
                ((EarnCoinQuizActivity) context).dismissProgress();
            } else if (Activity instanceof DashBoardActivity) {
                ((DashBoardActivity) context).dismissProgress();
            } else if (Activity instanceof ImageQuizInfoActivity) {
                ((ImageQuizInfoActivity) context).dismissProgress();
            }  else if (Activity instanceof GetFreeCoinActivity) {
                ((GetFreeCoinActivity) context).dismissProgresss();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showProgress() {
    }

    private void loadAdPreference(ArrayList<String> adPreference, String type) {
        try {
            Log.d(TAG, "loadAdPreference: "+type);
            // The type check keeps equals from being called on null; any other type, or an
            // activity that is not TutorialActivity, is ignored.
            if ((Activity != null || context != null) && type != null) {
                if (type.equals("tutorialPatternSection")) {
                    if (Activity instanceof TutorialActivity) {
                        ((TutorialActivity) context).loadAd(adPreference);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // admob reward
    private AdmobRewardListener admobRewardListener=new AdmobRewardListener() {
        @Override
        public void onAdLoaded() {

            Logger.d(TAG,"Ad Mob onAdLoaded");

            // Dismisses progress only when an Activity is set; this callback does not show the
            // loaded ad itself.
            if(Activity!=null) {
                dissmissProgress();
            }


        }

        @Override
        public void onAdLoadError() {
            Logger.d(TAG,"Ad Mob onAdLoadError");

        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {
            Logger.d(TAG,"Ad Mob onAdEnd");

            // A finished AdMob video sends rewardData with null instead of a RewardItem, then
            // adMobClosed. Progress is dismissed afterwards even when the listener is gone.
            if (listener!=null && listener.get()!=null){
                listener.get().rewardData(null);
                listener.get().adMobClosed();
            }

            dissmissProgress();

        }

        @Override
        public void onAdCloseClick() {

            Logger.d(TAG,"Ad Mob onAdCloseClick");

        }

        @Override
        public void onAdCloseClick(WeakReference<RewardeVideosListener> listener) {
            Logger.d(TAG,"Ad Mob onAdCloseClick");

            // Only this listener-taking close variant reports adMobTutorialClose; the no-argument
            // variant above just logs.
            if (listener!=null && listener.get()!=null){
                listener.get().adMobTutorialClose();

            }
        }

        @Override
        public void loadBackFill(String type, ArrayList<String> adPreference) {
            // AdMob errors that ask for backfill are only logged here, and no other network is
            // tried.
            Logger.e(TAG,"type on ad mob error " + type);

        }
    };

}
