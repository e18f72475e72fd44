/*
 * Collects the string keys shared across the quiz app: intent extra names, preference keys for
 * reward, coin and quiz-timestamp tracking, a network error message and ad network labels. No
 * value here carries logic; each is a lookup key or label that other code stores or compares.
 */
package belmevik.image.quiz.utils;

public class Constants{
    public static final String IS_FCM_UPDATED = "fcm_updated";


    /**
     * Interface fields are implicitly public static final, so these three keys act as constants.
     */
    public interface Intentkey{
          String securitymeasure="security";
          String imagequizrule="rules";
          String imageinfodata="imageinfo";
    }


        /* Common key for intent data transfer for image quiz.*/
        public static final String NAME = "name";
        public static final String QUIZ_ID = "quizId";
        public static final String USER_ID = "userId";
        public static final String COIN = "coins";

        public static final String COMING_ACTIVITY = "coming_activity";
        /**
         * Unlike COMING_ACTIVITY, this key holds "comingActivity", so a value written under one is
         * not found under the other.
         */
        public static String comingActivity="comingActivity";
        public static final String CODEINVITE = "code";

        public static final String REASON = "reason";
        public static final String GAMETYPE = "gameType";
        public static final String PREDICTION_INVITE = "predictionInvite";
        public static final String CITY = "city";
        public static final String PAN = "pan";
        public static final String INVITE = "invite";
        /**
         * Message text rather than a key.
         */
        public static final String PLEASE_CHECK_INTERNET = "Please check your internet connection.";
        public static final String APPNAME = "appName";
        /**
         * This key differs from the "userFcmId" preference key that CommonManger writes the token
         * under.
         */
        public static final String FCM_TOKEN = "fcm_token";



       public static String Image_WATCH_REWARD_Video_DONE  = "image_watch_reward_video_done";
        public static String Cricket_WATCH_REWARD_Video_DONE  = "cricket_watch_reward_video_done";

        public static String DECREMENT_COIN_HOURLY  = "decrement_coin_hourly";

        public static String Image_APPINSTALL_DONE  = "image_appinstall_done";

        public static String IMAGE_QUIZ_TIMESTAMP  = "image_quiz_timestamp";
        public static String IMAGE_QUIZ  = "image_quiz";

        public static String IMAGE_LIST  =  "imageList";

            /**
             * Labels for the ad networks, held as implicitly constant interface fields.
             */
            public interface ADS{
                String UNITY = "Unity";
                String FAN = "Fan";
                String INMOB = "InMobi";
                String ADMOB = "AdMob";
                String MOBVISTA = "Mobvista";
                String POKKT = "Pokkt";
                String IRONSOURCE = "IronSource";
            }
    }
