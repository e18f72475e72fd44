/*
 * Asks the server to mail a verification link, checks the user's verification state on the server,
 * and stores the answer in a boolean preference. The constructor runs initComponent, which loads
 * the preference manager and the saved user. Every other method relies on those two fields being
 * set first. Both server calls are enqueued asynchronously. A reply body of "true" or "false", in
 * any letter case, is written through isUserEmailVerified(boolean), and a "true" reply also sends
 * the verification broadcast. Failures and network errors are only logged.
 */
package belmevik.image.quiz.emailVerification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;

import retrofit2.Call;
import retrofit2.Response;

public class EmailVerificationHelper implements EmailVerification.EmailVerificationContract {

     private AppPreferenceManager appPreferenceManager;
     /**
      * Loaded once at construction. If it is null or has no id, both server calls do nothing.
      */
     private VerifyOtpResponse user;
     private String TAG = EmailVerificationHelper.class.getSimpleName();
     private Context context;

     public EmailVerificationHelper(Context context) {
         this.context = context;
         // Must run before any other method, because isUserEmailVerified() and its setter use
         // appPreferenceManager directly.
         initComponent();
     }

     @Override
     public void initComponent() {
         appPreferenceManager = AppPreferenceManager.getInstanceManager();
         user = AndroidUtils.getUser(context);
         Log.d(TAG, "initComponent: "+(user != null ? user.getId() : null));
     }

     @Override
     public void sendEmailVerificationMailToUser() {

         try {
             // Both checks must pass before a request is built; otherwise the method returns
             // without any callback or log.
             if (user != null) {
                 if (user.getId() != null) {
                     ApiInterface apiClient = ApiClient.get("https://api2.quizapp.example/api/v3/").create(ApiInterface.class);
                     Call<String> emailVerification = apiClient.emailVerification(user.getId(), user.getEmail());
                     emailVerification.enqueue(new Callback<String>() {
                         @Override
                         public void success(Response<String> response) {
                             Log.d(TAG, "=====mailtosuccess====: "+response);
                             if (response != null) {
                                 String mailToUserResponse = response.body();
                                 // The comparison ignores case, so "TRUE" counts as verified. Any
                                 // other text, or a null body, leaves the stored flag unchanged.
                                 if (mailToUserResponse != null && mailToUserResponse.equalsIgnoreCase("false")) {
                                      isUserEmailVerified(false);
                                 } else if (mailToUserResponse != null && mailToUserResponse.equalsIgnoreCase("true")) {
                                      isUserEmailVerified(true);
                                     // The broadcast goes out only after the flag is stored, so
                                     // receivers that call isUserEmailVerified() already see true.
                                     context.sendBroadcast(new Intent(EMAIL_VERFICATION_BRODCAST));
                                 }
                             }
                         }
                         @Override
                         public void failure(String message, int code) {
                             Log.d(TAG, "failure: ===="+"message===="+message+"===code=="+code);
                         }
                         @Override
                         public void onNetworkFail(String errorMessage) {
                             Log.d(TAG, "onNetworkFail: ===="+"errorMessage===="+errorMessage);
                         }
                     });
                 }
             }
         } catch (NullPointerException e) {
         }

     }
     @Override
     public boolean isUserEmailVerified(){
         // Reads the flag written by isUserEmailVerified(boolean). The preference manager decides
         // what comes back when the key was never set.
         return appPreferenceManager.getBoolean("isEmailVerified");
     }
     @Override
     public void userEmailVerifiedFromServer() {
         // Returns early once true is stored, so no request is made after verification has been
         // recorded.
         boolean userEmailVerified = isUserEmailVerified();
         if(userEmailVerified){
             return;
         }
         if (user != null) {
             if (user.getId() != null) {
                 ApiInterface apiClient = ApiClient.get("https://api2.quizapp.example/api/v3/").create(ApiInterface.class);
                 Call<String> userVerified = apiClient.isEmailVerified(user.getId());
                 userVerified.enqueue(new Callback<String>() {
                     @Override
                     public void success(Response<String> response) {
                         Log.d(TAG, "====serversuccess:===== "+response);
                         if (response != null) {
                             String isUserVerified = response.body();
                             if (isUserVerified != null && isUserVerified.equalsIgnoreCase("false")) {
                                 // Reached only when the stored flag was not true, so this write
                                 // just records the server's negative answer.
                                 isUserEmailVerified(false);
                             } else if (isUserVerified != null && isUserVerified.equalsIgnoreCase("true")) {
                                 isUserEmailVerified(true);
                                 context.sendBroadcast(new Intent(EMAIL_VERFICATION_BRODCAST));
                             }
                         }

                     }
                     @Override
                     public void failure(String message, int code) {
                         Log.d(TAG, "failure: ====" + "message====" + message + "===code==" + code);
                     }

                     @Override
                     public void onNetworkFail(String errorMessage) {
                         Log.d(TAG, "onNetworkFail: ====" + "errorMessage====" + errorMessage);
                     }
                 });
             }

         }
     }
     @Override
     public void isUserEmailVerified(boolean isEmailVerified){
         // The one writer of the "isEmailVerified" key, used by both server callbacks.
         appPreferenceManager.setBoolean("isEmailVerified",isEmailVerified);

     }
}
