/*
 * Defines a three-way split for rewarded-video coin rewards: ImageQuizDashBoard is the screen side
 * (implemented by ImageQuizStripWatchVideoHelper), and QuizDashboardVideoModel and
 * QuizDashboardVideoListener are both implemented by ImageQuizWatchVideoApi. The screen asks the
 * model to addCoinToUserWallet, the model's observer reports success through coinAddedToUser, and
 * that calls back into the screen's showRewardToast. The screen must be set on the model with
 * setQuizDashboard before a reward completes.
 */
package belmevik.image.quiz.ads.RewardedVideos;

import java.util.ArrayList;

import belmevik.image.quiz.model.MasterDataResponse;

public class ImageQuizDashboardVideoContract {

    public interface ImageQuizDashBoard {
        void showRewardToast();

        void onWatchVideoClick();

        void initAdPreference();

        /**
         * In the shown implementation this converts a server-configured number of seconds to
         * milliseconds and gives 0 when nothing is configured.
         */
        long getVideoDifferenceTimeInMills();

        void showDialogDelay();

        void openAppWall(String image_quiz_dashboard);

        void checkRewardVideoConditions();

        long getLastWatchVideoTime();

        void showMobVistaAd(ArrayList<String> position);

        void saveWatchVideoTime();

        void showFanReward(ArrayList<String> postion);

        void showUnityReward(ArrayList<String> postion);

        void showVungleReward(ArrayList<String> postion);

        /* send firebase Analytical data that user show reward video*/
        void sendFirebaseEvent();

        /* return masterdata for configration ad*/
        MasterDataResponse getMasterDataHolder();

        void showAdMobAd(ArrayList<String> position);

        /**
         * The shown implementation stores the argument as the ad unit identifier used by the next
         * showAdMobAd.
         */
        void showRewardVideo(String addStatus);
    }

    public interface QuizDashboardVideoModel {

        void setQuizDashboardListener(ImageQuizDashboardVideoContract.QuizDashboardVideoListener listener);

        /* add coin in user wallet*/
        void addCoinToUserWallet();

        String getUserId();

        void sendBrodCast();

        void setQuizDashboard(ImageQuizDashBoard quizDashboard);
    }

    public interface QuizDashboardVideoListener {


        void coinAddedToUser();

        void onError();

        void setQuizDashboard(ImageQuizDashBoard quizDashboard);
    }
}
