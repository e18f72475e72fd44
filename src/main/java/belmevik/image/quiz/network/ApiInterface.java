/*
 * Declares the backend calls as a Retrofit service. Each method's annotation gives the HTTP verb
 * and a path relative to the base URL of the Retrofit instance that builds it, and its parameters
 * become form fields, query values, path segments, multipart parts or a body. Methods returning
 * Call are run by the caller with execute or enqueue. Methods returning Observable need an RxJava
 * call adapter on that Retrofit instance. Response wrappers carry the status and headers, so an
 * HTTP error arrives as a Response whose isSuccessful is false, not as an error signal.
 */
package belmevik.image.quiz.network;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import belmevik.image.quiz.activity.game_wallet.model.GameEarning;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.activity.game_wallet.model.UserRedeemptionState;
import belmevik.image.quiz.demo.BankModel;
import belmevik.image.quiz.model.AppVersion;
import belmevik.image.quiz.model.CoinHistory;
import belmevik.image.quiz.model.Feedback;
import belmevik.image.quiz.model.GameEarnning;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.model.ImageQuizRankMatrix;
import belmevik.image.quiz.model.ImageQuizResult;
import belmevik.image.quiz.model.ImageQuizUserCount;
import belmevik.image.quiz.model.ImageQuizWinnersData;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.OldUser;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.model.WinnerData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {



    @GET("image_quiz")
    Call<ArrayList<ImageQuizListResponse>> getAllImageQuiz();

    @GET("image_quiz/userCount")
    Observable<Response<List<ImageQuizUserCount>>> getImageUserCount();

    /**
     * Many calls send a single form field named data holding a prepared string. With encoded =
     * false Retrofit URL-encodes the value, so characters such as + and & reach the server intact.
     */
    @FormUrlEncoded
    @POST("image_quiz/joinning")
    Observable<Response<ResponseBody>> imageQuizJoin(
            @Field(value = "data",encoded = false) String data);

    @FormUrlEncoded
    @POST("image_quiz/score")
    Observable<Response<ResponseBody>> imageScoreSubmit(
            @Field(value = "data",encoded = false) String data);

    @FormUrlEncoded
    @POST("image_quiz/question")
    Observable<Response<ArrayList<ImageQuizQuestions>>> getImageQuizQuestion(
            @Field(value = "data",encoded = false)  String data);

    @FormUrlEncoded
    @POST("user/updateUserDetail")
    Observable<Response<ResponseBody>> updateUserProfile(
            @Field(value = "data",encoded = false) String data);

    /**
     * The body is converted straight to Long, so the converter on the Retrofit instance must
     * accept a bare JSON number.
     */
    @GET("time")
    Call<Long> getCurrentTimeFromServer();

    /**
     * encoded = true sends data with no further encoding, so the caller must pass a value that is
     * already URL-encoded. isOLDUSERADD works the same way.
     */
    @FormUrlEncoded
    @POST("oldquerkauser")
    Call<String> isOldUser(
            @Field(value = "data",encoded = true) String data);

    /**
     * The path carries a fixed query part and latlng is appended after it. The request goes to the
     * same base URL as the other calls.
     */
    @GET("maps/api/geocode/json?ka&sensor=false")
    Call<JSONObject> getUserAddress(@Query("latlng") String address);

    @GET("image_quiz/result")
    Call<ImageQuizWinnersData> getImageQuizRecentWinners();

    /**
     * iqId replaces {iqId} in the path as its decimal text; for example, 42 gives
     * image_quiz/result/42.
     */
    @GET("image_quiz/result/{iqId}")
    Observable<Response<WinnerData>> getImageQuizWinners(@Path("iqId") long iqId);

    @GET("image_quiz/prizematrix")
    Observable<Response<ImageQuizRankMatrix>> getImageQuizRankMatrix(@Query("iqId") long iqId);

    /**
     * Both values go into the query string as iqId=42&userId=..., and the argument named sessionId
     * is sent under the key userId.
     */
    @GET("image_quiz/score/getRank")
    Observable<Response<List<ImageQuizResult>>> getImageUserScoreAndRank(@Query("iqId") long iqId, @Query("userId") String sessionId);

    /**
     * Sends four form fields, with coins as text. decrementCoinOnServer adds gameType, which
     * Retrofit turns into its decimal string.
     */
    @FormUrlEncoded
    @POST("user/addCoins")
    Observable<Response<ResponseBody>> UpdateCoinOnServer(@Field("userId") String userId,
                                                            @Field("coins") String coins,
                                                            @Field("reason") String reason,
                                                            @Field("appName") String appName);

    @FormUrlEncoded
    @POST("user/minusCoins")
    Observable<Response<ResponseBody>> decrementCoinOnServer(@Field("userId") String userId,
                                                               @Field("coins") String coins,
                                                               @Field("reason") String reason,
                                                               @Field("gameType") int gameType,
                                                               @Field("appName") String appName);

    /**
     * The file part is sent with the name and headers built into its MultipartBody.Part. userId is
     * a named part whose content type comes from the RequestBody. The reply is parsed as
     * VerifyOtpResponse.
     */
    @Multipart
    @POST("user/updateProfile")
    Observable<Response<VerifyOtpResponse>> getImageUpload( @Part MultipartBody.Part file,
                                                           @Part("userId") RequestBody requestBody);

    @GET("getAppVersionList")
    Observable<Response<List<AppVersion>>> getSupportedVersionList();
    @GET("details")
    Call<BankModel> getbank();


    @FormUrlEncoded
    @POST("user/wallets")
    Observable<Response<UserWallet>> getWallet(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("email_verification/status")
    Call<String> isEmailVerified(@Field("data") String data);

    @FormUrlEncoded
    @POST("email_verification/request")
    Call<String> emailVerification(@Field("data") String data,@Field("email") String email  );

    @FormUrlEncoded
    @POST("molduser")
    Call<String> isOLDUSERADD(@Field(value = "data",encoded = true) String data);

    @FormUrlEncoded
    @POST("user/register")
    Call<String> signUpUser(@Field(value = "data",encoded = false) String data);

    @FormUrlEncoded
    @POST("user/referralWalletDetails")
    Observable<Response<ArrayList<GameEarnning>>> getReferalHistory(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("dynamicApikey")
    Observable<Response<ResponseBody>> getDynamicKey(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/coinWalletDetails")
    Observable<Response<ArrayList<CoinHistory>>> getCoinHistory(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/walletDetails")
    Observable<Response<ArrayList<GameEarning>>> getGameWalletHistory(@Field("userId") String userId);

    @GET("redemption/master")
        Observable<Response<RechargeMasterData>> getRedemptionsMasterData();

    @GET("redemption/user")
    Observable<Response<UserRedeemptionState>> getUserRedemptionState(@Query("userId") String userId);

    /**
     * Returns Call, so the caller chooses between execute and enqueue. The body maps into
     * VerifyOtpResponse.
     */
    @FormUrlEncoded
    @POST("user/verify")
    public Call<VerifyOtpResponse> verifyUser(
            @Field(value = "data",encoded = false) String data);

    @FormUrlEncoded
    @POST("user/addVerifiedUser")
    public Call<OldUser> oldUserSignUp(
            @Field(value = "data",encoded = false) String data);


    /**
     * amount is an int sent as its decimal text in a form field. rechargeRequestReferal sends the
     * same two fields to the referral path.
     */
    @FormUrlEncoded
    @POST("user/redeemAmount")
    Call<String> rechargeRequest(@Field("userId") String userId,
                                 @Field("amount") int amount);

    @FormUrlEncoded
    @POST("user/redeemRefAmount")
    Call<String> rechargeRequestReferal(@Field("userId") String userId,
                                 @Field("amount") int amount);

    /**
     * Not form-encoded: the converter on the Retrofit instance serializes the Feedback object as
     * the whole request body.
     */
    @POST("saveFeedback")
    public Call<String> getFeedback(
            @Body   Feedback feedback );

    @FormUrlEncoded
    @POST("userCountLaunches")
    Observable<Response<ResponseBody>> getUserCountLaunches(@Field("userId") String userId);

    /**
     * Sends userId and code as two form fields. The reply is left as a raw ResponseBody for the
     * caller to read.
     */
    @FormUrlEncoded
    @POST("user/referral")
    Observable<Response<ResponseBody>> getInviteCode(@Field("userId")String userid,
                                                     @Field("code")String code);

    /**
     * The path already carries appname, so lang is appended as a second parameter, e.g.
     * master_data?appname=Belmevik&lang=en.
     */
    @GET("master_data?appname=Belmevik")
    Call<MasterDataResponse> getMaster(@Query("lang") String lang);

}
