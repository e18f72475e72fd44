/*
 * Holds the app's shared constants as static fields and nested interfaces: preference keys,
 * notification tags, time spans in milliseconds, and numeric codes for entry types, pop-ups and
 * sign-up steps. No logic runs here. Other code reads these values to build stored keys, match
 * incoming tags and compare codes, so changing a value changes which stored data or tag it
 * matches. Members of the nested interfaces are implicitly public, static and final, while several
 * top-level fields are plain static and can be reassigned at run time.
 */
package belmevik.image.quiz.utils;

public class AppConstant{
    /**
     * 10 * 60 * 1000 = 600,000 ms, which is ten minutes; the product is computed in int and then
     * widened to long, which is exact at this size.
     */
    public static final long USER_COUNT_MIN_REFRESH_TIME=10 * 60 * 1000;
    public static final String USER_COUNT_LAUNCH_REFRESHED_KEY="user_count_launch_last_refreshed_key";
    /**
     * Not final, unlike the key above, so any code can reassign it and every later reader sees the
     * new value; the same holds for the other non-final statics in this class.
     */
    public static String UserCountLaunch="UserCountLaunch";
    public static String CAMPAIGNLISTID="campaignListId";
    public static String CAMPAIGN_LIST_LAST_REFERSH_TIME="campLastRefTime";
    public static String RATING_TAKEN_COUNT="RATING_TAKEN_COUNT";
    public static final String RATING_TAKEN_TIME="RATING_TAKEN_TIME";
    /**
     * Mutable static flag starting as true; readers get whatever value was last assigned in this
     * process.
     */
    public static boolean IsTestingOn=true;
    public static final int LAUNCH_COUNT = 12;

    /**
     * Interface fields are implicitly public, static and final, so this and every nested interface
     * below acts as a group of constants.
     */
    public interface ADMOB_AD_UNITS{
        String APPID = "YOUR_ADMOB_APP_ID";
        String ADVANCE_APPID = "YOUR_ADMOB_ADVANCE_AD_UNIT_ID";
    }
    public interface AD_SDK_CODE{
        String EarnCoinVideo="EarnCoinVideo";
        String StripVideo="stripvideo";
        String TutorialSectionWatchVideo="tutorialSectionWatchVideo";
    }
    /**
     * Non-final multiplier, starting at 10, so reassigning it changes every later calculation that
     * reads it.
     */
    public static int COIN_MULTIPLE = 10;
    public static final String PLEASE_CHECK_INTERNET = "Please check your internet connection.";

    /**
     * Codes are compared by value: FREE is 0, Video and APPINSTALL are negative (-1 and -2), and
     * the rest are positive. All six are distinct, so a new code must avoid these numbers.
     */
    public interface HOURLY_QUIZ_ENTRY_TYPE {
        int ALREADYPLAYED = 1;
        int Video          = -1;
        int APPINSTALL     = -2;
        int Coins          = 2;
        int FREE           = 0;
        int NotEnoughCoins = 3;

    }

    public static String IMAGE_QUIZ_LIST_COUNT = "imageQuizListIdCount";
    /**
     * Same text as ImageQuizConstant.IMAGE_QUIZ_ID, so both constants address the same stored key.
     */
    public static String IMAGE_QUIZ_ID         = "imageQuizId";
    public static String IMAGE_QUIZ_LIST       = "imageQuizListId";
    /**
     * Declared without static, so it belongs to each AppConstant instance rather than to the
     * class; its text matches ImageQuizConstant.IMAGE_QUIZ_SYNC_TIME.
     */
    String IMAGE_QUIZ_SYNC_TIME       = "imageQuizSyncTime";

    public interface ImageQuizConstant {
        String IMAGE_QUIZ_ID         = "imageQuizId";
        /**
         * Ends in an underscore, so a caller that appends an identifier gets a separate key for
         * each identifier.
         */
        String IMAGE_QUIZ_START_TIME = "imageQuizStartTime_";
        String IMAGE_QUIZ_PLAY_COUNT = "IMAGE_QUIZ_PLAY_COUNT";
        String IMAGE_QUIZ_RATING_COUNT = "IMAGE_QUIZ_RATING_COUNT";
        String IMAGE_QUIZ_SYNC_TIME = "imageQuizSyncTime";
        String INVITE_URL = "inviterules.html";
        String INVITE_URL_HI = "inviteruleshi.html";
    }

    public interface Receivers {
        String ACTION_WINNER_REFRESHED = "ACTION_WINNER_REFRESHED";
    }

    public interface SignUpUser {
        String Name = "signup";
        String Mobile = "mobile";
        String newUser = "NEW_USER";
        String oldUser = "OLD_USER";
    }

    /**
     * Tags are plain strings matched by exact text, so renaming one breaks any sender or receiver
     * that still uses the old text.
     */
    public interface NotificationTAG {
        String SDKGAMEBGCONTEST = "sdkbggameContest";
        String SDKGAMEBG = "sdkbggame";
        String RECHARGE_TAG = "rechargeTAG";
        String REWARD_VIDEO         = "sdkEarnCoins";
        String INVITECARD =  "sdkInviteFiftyThounsand";
        // Notification tag
        String CUSTOM_CHROME = "stripUrl";
        String COIN_WALLET          = "sdkCoinWallet";
        String GAME_WALLET          = "sdkGameWallet";
        String REFERAL_WALLET       = "sdkReferalWallet";
        String COIN_ADDED_SINGLE    = "sdkSingleCoinAdded";
        String PAYTM                = "sdkCardPaytm";
        String FRIEND_JOIN          = "sdkBelmevikFriendJoin";
        String USER_GET_50PERCENT_OF_REFERAL = "sdkBelmevikUserGetRefMoney";
        String PAYTM_TRANSFER_SUCCESSFUL     = "sdkBelmevikPaytmTransferSuccess";
        String PAYTM_TRANSFER_FAIL = "sdkBelmevikPaytmTransferFail";
        String USER_PLAY_FIRST_SECOND_REGULAR_GAME = "sdkBelmevikFristSecondGame";
        String FRIEND_PLAY_1stGAME     = "sdkBelmevikFriendPlayFirstGame";
        String COINS_WINNER_USER       = "sdkBelmevikCoinsWinner";
        String GAME_WINNER_USER        = "sdkBelmevikGameWinner";
        String UPDATE_NOTIFICATION_PLAYSTORE = "sdkPLayStoreLanding";

        // IMAGE QUIZ
        String IMAGE_QUIZ_DASHBorad = "imagequiz";
        /**
         * "imagequiz_id" differs from the "imageQuizId" preference key, so these two constants are
         * not interchangeable.
         */
        String IMAGE_QUIZ_ID = "imagequiz_id";
        String IMAGE_QUIZ = "ImageQuizStart";
        String SDKImageQuizWinner = "SDKImageQuizWinner";
        String SDKImageQuizCoinsWinner = "SDKImageQuizCoinsWinner";
        // SECURITY
        String SECURITYMEASURE_NOTI =  "securitymeasures";
        String GAMEBGDASHBOARD       = "sdkbggameDashboard";
        String TAG              = "tag";
    }


    /**
     * All spans are in milliseconds and built from SECOND1 = 1000, so MINUTES1 = 60,000 and HOUR =
     * 3,600,000.
     */
    public interface TIMECONSTANT {
        /**
         * Written as a literal: 90,000 ms is one minute (60,000) plus thirty seconds (30,000).
         */
        long MINUTES1_SECOND30 = 90000;
        /**
         * A product of two int literals is computed as int before widening to long; every such
         * value here is far below the int limit.
         */
        long SECOND20=20*1000;
        long SECOND30=30 * 1000;
        long SECOND10=10*1000;
        long SECOND1=1000;
        long SECOND2 = 2*SECOND1;
        long SECOND3 = 3*SECOND1;
        long SECOND5        = 5 * 1000;
        /**
         * Once one operand is a long constant, the multiplication is done in long arithmetic.
         */
        long MINUTES1  = 60 * SECOND1;
        long MINUTES2  = 2 * MINUTES1;
        long MINUTES3  = 3 * MINUTES1;
        long MINUTES5  = 5 * MINUTES1;
        long MINUTES10 = 10 * MINUTES1;
        long MINUTES15 = 15 * MINUTES1;
        long MINUTES20 = 20 * MINUTES1;
        long MINUTES30 = 30 * MINUTES1;
        /**
         * MINUTES48 and MINUTES72 are minute counts, 2,880,000 and 4,320,000 ms, and are not the
         * much longer spans HOUR48 and HOUR72 below.
         */
        long MINUTES48 = 48 * MINUTES1;
        long MINUTES72 = 72 * MINUTES1;

        long HOUR                  = 60 * MINUTES1;
        /**
         * 24 * 3,600,000 = 86,400,000 ms.
         */
        long HOUR24                = 24 * HOUR;
        long HOUR48                = 48 * HOUR;
        /**
         * 72 * 3,600,000 = 259,200,000 ms.
         */
        long HOUR72                = 72 * HOUR;
    }

    public interface ResponseCodeHandler {
        /**
         * 403 is the HTTP Forbidden status code.
         */
        int UserBlocked = 403;
    }

    public interface FontFamilyConstant {
        String ROBOTO_REGULAR           = "roboto.regular";
        String ROBOTO_BOLD              = "roboto.bold";
        String ROBOTO_LIGHT             = "roboto.light";
        String ROBOTO_MEDIUM             = "roboto.medium";
    }

    /**
     * Non-final, so this value and the secret below can be replaced at run time before they are
     * read.
     */
    public static String APPSALARKEY                       = "YOUR_APPSALAR_KEY";
    public static String APPSALARSECRET                    = "YOUR_APPSALAR_SECRET";

    public interface MONEYMODE {
        String JOINING = "JOINING";
        /**
         * Short codes for credit and debit entries; a comparison against them must match exactly,
         * including case.
         */
        String Credit                     = "Cr";
        String Debit                      = "Dr";
    }

    /**
     * Each value is a storage key. Renaming one leaves whatever was stored under the old text
     * unreachable, and keys are case-sensitive.
     */
    public interface PreferenceKey {
        String KEY_ENCRYPTION_RESPONSE          =  "noqxcasldffcca" ;
        String KEY_ENCRYPTION_RESPONSE_TIME     = "keyEncryptionResponseTime";
        String REGISTRATION                     = "registration"     ;
        String SPLASH_CHANGEABLE_TEXT           = "splashChangeableText";
        String LAST_LOW_RATING_POPUP_TIME       = "lowRatingPopUpTime";
        String MASTERDATA                       = "masterData"        ;
        String USER_PROFILE                     = "userProfile"        ;
        String User                             = "Sdk_user"               ;
        String FCMID                            = "userFcmId"        ;
        String GAID                            = "googleAdId"        ;
        String USERLOCATION                     = "userLocation"        ;
        String USERWALLET                          = "userWallet"        ;
        String TUTORIALVISIT = "tutorialVisteddonotOpen" ;
        String OTPHolder = "otpHolder" ;
        String LANGUAGE                         = "selectedLanguage";
        String IS_FORCE_UPDATE                  = "isForceUpdateOn";
        String TIME_OF_FORCE_UPDATE_CHECK       = "forceUpdateTime";
        String RegistrationSuccessfull          = "registrationSuccessfull";
        String MOBILE_NUMBER                    = "mobileNumber";
        /**
         * Differs from PreferenceKeySDK.WELCOMEPOPSHOW only in letter case, and because keys are
         * case-sensitive the two name separate entries.
         */
        String WELCOME_POP_TIME                 = "welcomePopUpTime";
        String SignUpStatus    = "signUpStatus";
        String UserInfo    = "user_Info";
        String TIME_OF_SERVER                   = "timeOfServer";
        String ISEMAILVERIED                   = "isEmailVerified";
        String PREDICTION_FINISH_REGISTRATION    = "predictionFinishRegistration";
        String IS_TUTORIAL_LETS_FINISH    = "isTutorialLetsFinish";
        String AUTO_START_PERMISSION_SHOW="showAutoStartPermission";
        String AUTO_START_PERMISSION_GIVEN="autoStartPermission";
        /**
         * This key and the next one end in an underscore, so each works as a prefix when a caller
         * appends a per-item suffix.
         */
        String SubmitHelperHourlyQuiz="submitHelperHourlyQuiz_";
        String SubmitHelperHourlyQuizList="submitHelperHourlyListQuiz_";
        String LOLLIPOPAPILANGUAGECHANGE="lollipopapiLanguage";
        String DO_NOT_SHOW_RATING_POP="doNotShowRatingPO";
        String FirstLaunhOnGames="firstLaunchOnGames";
        String YOUTUBE_CHANNEL_KEY="youtubeChannelKey";

    }

    public interface OldUserLanguageCode {
        int LANG_Id_ENG = 97;
        int LANG_Id_HINDI = 225;
    }

    public interface BELMEVIK_USER_TYPE {
        String BELMEVIK_USER_STATUS = "belmevikUserTypeStatus";
        String OLD_USER_MODEL     = "oldUserModelOb";
        /**
         * Status codes 0 through 3 are distinct and are stored or compared as plain ints.
         */
        int BELMEVIK_OLD_USER_INSTALLING_STATUS = 0;
        int BELMEVIK_OLD_USER_UPDATING_STATUS = 1;
        int QUERKA_OLD_USER_STATUS = 2;
        int BELMEVIK_NEW_USER_STATUS = 3;
    }

    public interface PreferenceKeySDK {
        String LAUNCH_INTERSITITIAL_STATUS                = "lauchIntersititialStatus";
        /**
         * The single-letter values A, B and C.
         */
        String OPTIONA                                    = "A";
        String OPTIONB                                    = "B";
        String OPTIONC                                    = "C";
        String LauchPopTime                                     = "launchPopTime";
        String BATTERYOPTIMIZATIONTIME              = "batteryOptimizationTime";
        String WELCOMEPOPSHOW                       = "welcomePOPUPtime";
        String LASTSHOWPOPUP                        = "lastShowPopUp";
    }

    /**
     * Codes are not in sequence (0 to 25 with gaps), but all fourteen are distinct; a new pop-up
     * needs an unused number.
     */
    public interface LaunchPopUp {
        int BATTERY_OPTIMIZATION     = 0;
        int GAME_SHOW_TIMINGS          = 15;
        int INTERSITIAL_AD_ONE            = 1;
        int INTERSITIAL_AD_THREE             = 3;
        int WELCOME                    = 2;
        int POINTSYSTEM                = 22;
        int INTERSITIAL_AD_FIVE               = 5;
        int INVITE                     = 4;
        int BALANCE_GREATER_FIVE       = 25;
        int INVITEPOPUP                = 12;
        int INVITEPOPUPPAYTM           = 13;
        int WATCH_VIDEO                = 6;
        int POINT_BREAK_POP             = 7;
        int FEEDBACK                   = 19;
    }

    public interface AutoStart {
        /**
         * Values mix letter case and one contains a space, so whether they match a device string
         * depends on how the caller compares them.
         */
        String MI = "xiaomi";
        String LETV = "LetV";
        String OPPO = "oppo";
        String VIVO = "vivo";
        String MIA1 ="Mi A1";
        String MIA2 ="Mi A2";

        /**
         * A preference-style key rather than a device name, even though it sits in the same
         * interface.
         */
        String DONOT_SHOW_AUTO_START = "doNotShowAuto";
    }

    public interface SIGNUPSTATUS {
        /**
         * Steps run in order from 0 to 7, so code that compares them numerically treats a higher
         * value as a later step.
         */
        int LanguageState          = 0;
        int SignUpState            = 1;
        int OTPState               = 2;
        int ReferalState           = 3;
        int MIGRATION_SCREEN       = 4;
        int LocationState          = 5;
        int TutorialState          = 6;
        int SignUpComplete          = 7;
    }

    public interface AdMobRewardContant {
        String EARN_COIN_REWARDED_VIDEO = "earncoinRewardAdMobSection";
        String STRIP_REWARDED_VIDEO = "stripRewardAdMobSection";

        String TUTORIAL_ADMOB_REWARD_SECTIONS = "tutorialRewardAdMobSection";

        String WATCh_VIDEO_ENTERY  = "watchenterytype";
    }
    public static final String COMING_ACTIVITY  = "coming_activity"     ;
}
