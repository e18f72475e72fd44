/*
 * A WorkManager worker that, when the device is online, fetches the image quiz list and saves a
 * non-empty result to preferences under Constants.IMAGE_LIST. It also triggers a user-count
 * refresh. doWork blocks on a latch until the asynchronous callback has run. It reports success
 * every time, offline or after a failed call, so WorkManager never retries this work.
 */
package belmevik.image.quiz.service;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import belmevik.image.quiz.helper.UserCountImageQuizHelper;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class ImageQuizDataService extends Worker {
    /**
     * Holds only the latest non-empty response: it is cleared before each copy, so entries do not
     * pile up across responses.
     */
    private ArrayList<ImageQuizListResponse> imageQuizListResponseList = new ArrayList<>();
    Context context;

    public ImageQuizDataService(Context appContext, WorkerParameters params) {
        super(appContext, params);
        this.context = appContext;
    }

    @Override
    public Result doWork() {
        // When offline, nothing is fetched and the stored list is left as it was.
        if (AndroidUtils.isInternetOn(context)) {
            loadImageQuizList();
        }

        return Result.success();
    }

    private void loadImageQuizList() {
        ApiInterface service =
                ApiClient.get("https://api2.quizapp.example/api/v1/").create(ApiInterface.class);

        Call<ArrayList<ImageQuizListResponse>> call = service.getAllImageQuiz();
        final CountDownLatch latch = new CountDownLatch(1);

        // enqueue returns at once, so the response is handled in a callback and the latch holds
        // doWork until it has run.
        call.enqueue(new belmevik.image.quiz.network.Callback<ArrayList<ImageQuizListResponse>>() {
            @Override
            public void success(Response<ArrayList<ImageQuizListResponse>> response) {
                // An empty list from the server leaves the saved list and the user count
                // untouched.
                if (response.body().size() > 0) {
                    new UserCountImageQuizHelper().getUserCount();
                    imageQuizListResponseList.clear();
                    imageQuizListResponseList.addAll(response.body());
                    if (imageQuizListResponseList.size() > 0) {
                        AppPreferenceManager.getInstanced(context).saveImageList(Constants.IMAGE_LIST, imageQuizListResponseList);

                    }
                }
                // Every callback path counts the latch down once, which releases the await in
                // loadImageQuizList.
                latch.countDown();
            }

            @Override
            public void failure(String errorStr, int code) {

                Logger.e("", "errorstr" + errorStr);
                latch.countDown();
            }

            @Override
            public void onNetworkFail(String errorStr) {

                Logger.e("", "errorstr" + errorStr);
                latch.countDown();
            }
        });
        try {
            // This wait has no timeout and lasts until one of the three callbacks runs.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the worker's thread still sees the interruption;
            // doWork then returns success.
            Thread.currentThread().interrupt();
        }

    }
}
