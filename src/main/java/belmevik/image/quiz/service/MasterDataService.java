/*
 * An IntentService that fetches master data for the language saved in preferences. When the data
 * is fully populated, it stores it under "masterData", and it stores the splash text and the
 * YouTube key when present. The call is asynchronous, so onHandleIntent returns before the
 * response arrives and the callbacks do the work. Failures retry through retryCount, which is an
 * instance field and so persists across intents handled by the same instance. Starting from 0, a
 * run of failures sends 4 requests in total and then stops the service.
 */
package belmevik.image.quiz.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;

import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class MasterDataService extends IntentService {
    private String TAG = MasterDataService.class.getSimpleName();
    public static String LANGUAGE_TAG = "Language";
    private Context context;
    /**
     * Goes 0→1→2→3→4 across failed attempts. Once it passes 3, both retryMasterData and
     * getMasterdata stop the service.
     */
    private int retryCount = 0;


    public MasterDataService() {
        super("MasterDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;

        // Only a count of exactly 3 stops here. A count of 4 reaches getMasterdata, whose own
        // check stops the service.
        if (retryCount != 3)
            getMasterdata();
        else
            stopSelf();
    }

    private void getMasterdata() {
        if (retryCount > 3) {
            stopSelf();
            return;
        }
        // Falls back to an empty string when no language has been selected; that value is sent to
        // the server as is.
        String languageSelected = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");

        Logger.e(TAG, "language is " + languageSelected);
        ApiInterface service =
                ApiClient.get("https://api2.quizapp.example/api/v1/").create(ApiInterface.class);
        Call<MasterDataResponse> call = service.getMaster(languageSelected);

        call.enqueue(new Callback<MasterDataResponse>() {
            @Override
            public void success(Response<MasterDataResponse> response) {

                // A null body counts as a failed attempt and retries. A non-null body stops the
                // service even if it was too incomplete to save.
                if (response.body() != null) {

                    MasterDataResponse data = response.body();
                    if (data != null) {
                        // A response without quiz, prediction or a non-empty category list is not
                        // saved, so any earlier "masterData" stays.
                        if (data.getQuiz() != null && data.getPrediction() != null && data.getCategories() != null
                                && data.getCategories().size() > 0) {
                            AppPreferenceManager.getInstanced(context).putObject("masterData", data);

                        }

                        Log.d(TAG, "success: " + new Gson().toJson(response.body()));
                        // The YouTube key is stored only alongside non-null splash text, and it
                        // may itself be null.
                        if (data.getPrediction() != null && data.getPrediction().getSplashDynamicText() != null) {
                            AppPreferenceManager.getInstanced(context).setString("splashChangeableText",
                                    data.getPrediction().getSplashDynamicText());
                            AppPreferenceManager.getInstanced(context).setString("youtubeChannelKey",
                                    data.getPrediction().getYoutubekey());
                        }

                    }
                    stopSelf();
                } else {
                    retryMasterData();
                }


            }

            @Override
            public void failure(String errorStr, int code) {
                Logger.e(TAG, "errorStr failure " + errorStr);
                Logger.e(TAG, "errorStr failure " + code);
                if (retryCount <= 3)
                    retryMasterData();

            }

            @Override
            public void onNetworkFail(String errorStr) {

                Logger.e(TAG, "onNetworkFail failure " + errorStr);
                if (retryCount <= 3)
                    retryMasterData();

            }
        });

    }

    /**
     * Deletes everything under dir, depth first, but not dir itself. dir must be an existing,
     * readable directory: File.listFiles returns null otherwise, and the loop would then throw.
     */
    public void deleteDir(File dir) {
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * The count goes up before the check, so a failure at count 3 raises it to 4 and stops the
     * service.
     */
    private void retryMasterData() {
        Logger.e(TAG, "retry Count " + retryCount);
        retryCount++;

        if (retryCount > 3)
            stopSelf();
        else
            getMasterdata();

    }


}
