package belmevik.image.quiz.ads.RewardedVideos;

import java.util.ArrayList;

import belmevik.image.quiz.model.MasterDataResponse;

public class ImageQuizVideoContract {



    public interface ImageQuizVideo {
        /* show reward toast after coins are added*/
        void showRewardToast();

        /*handle user click on watch video*/
        void onWatchVideoClick();


        void showDialogDelay();

        void openAppWall(String image_quiz_dashboard);

        void checkRewardVideoConditions();

        long getLastWatchVideoTime();

        void showMobVistaAd(ArrayList<String> position);

        void saveWatchVideoTime();
        void initAdPreference();
        /* return masterdata for configration ad*/
        MasterDataResponse getMasterDataHolder();
        void showAdMobAd(ArrayList<String> position);

        void showRewardVideo(String addStatus);

        void showFanReward(ArrayList<String> postion);

        void showUnityReward(ArrayList<String> postion);

        void showVungleReward(ArrayList<String> postion);

        /* send firebase Analytical data that user show reward video*/
        void sendFirebaseEvent();

        long getVideoDifferenceTimeInMills();
    }

    public interface QuizDashboardVideoModel {

        void
        setQuizDashboardListener(QuizDashboardVideoListener listener);
        /* add coin in user wallet*/
        void addCoinToUserWallet();
        String getUserId();
        void sendBrodCast();
        void setQuizDashboard(ImageQuizVideo quizDashboard);
    }

    public interface QuizDashboardVideoListener {


        void coinAddedToUser();

        void onError();

        void setQuizDashboard(ImageQuizVideo quizDashboard);
    }
}
