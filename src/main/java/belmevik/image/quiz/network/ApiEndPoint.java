/*
 * Collects the backend's relative request paths as string constants, which are implicitly public,
 * static and final in an interface. ApiInterface's annotations spell the same paths out as
 * literals, so a path changed here must also be changed there for requests to follow it.
 */
package belmevik.image.quiz.network;

public interface ApiEndPoint {

    /**
     * Already includes a fixed appname query, so any further parameter must be joined with &
     * rather than ?.
     */
    String MASTER="master_data?appname=Belmevik";
    String INVITE_CODE="user/referral";
    String COIN_WALLET_HISTORY="user/coinWalletDetails";
    String GAME_WALLET_HISTORY="user/walletDetails";
    String REFERAL_WALLET_HISTORY="user/referralWalletDetails";
    String REDEEM_MASTER = "redemption/master";
    String DECREMENTCOINS="user/minusCoins";
    String ADDREWARDCOINS="user/addCoins";
    String REDEEM_GAME_WALLET = "user/redeemAmount";
    String REFERAL_GAME_WALLET="user/redeemRefAmount";
    String IS_EMAIL_VERIFICATION="email_verification/status";
    String WALLETS="user/wallets";
    String MODULE_OLD_USER="molduser";
    String IMAGE_QUIZ_LIST ="image_quiz";
    String IMAGE_QUIZ_USERCOUNT ="image_quiz/userCount";
    String IMAGE_QUIZ_QUESTION_LIST="image_quiz/question";
    String OTP_VERIFY="user/verify";

    String ADD_USER = "user/register";
    String DYNAMIC_API_KEY = "dynamicApikey";
    String EMAIL_VERIFICATION="email_verification/request";

    String CHECK_OLD_USER="oldquerkauser";

    String OLD_USER_SIGN_UP="user/addVerifiedUser";
    String IMAGE_QUIZ_SCORE="image_quiz/score";
    String IMAGE_QUIZ_JOIN="image_quiz/joinning";

    String VERSION_SUPPORT="getAppVersionList";
    String UPDATE_USER_DETAIL="user/updateUserDetail";
    String IMAGE_UPLOAD ="user/updateProfile";


    String IMAGE_QUIZ_RANK_BREAKUP ="image_quiz/prizematrix";
    String IMAGE_QUIZ_RESULT ="image_quiz/score/getRank";
    String IMAGE_QUIZ_RECENT_WINNER_LIST ="image_quiz/result";
    String IMAGE_QUIZ_WINNER_LIST ="image_quiz/result/{iqId}";
    String FEEDBACK="saveFeedback";
    String USERCOUNTLAUNCHES="userCountLaunches";
}
