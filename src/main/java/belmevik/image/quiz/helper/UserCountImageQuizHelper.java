/*
 * Fetches image quiz user counts from the API on an IO thread and handles the reply on the Android
 * main thread. A non-empty list is stored in TemporaryCache and then passed to the UserCount
 * callback. A null or empty body produces no callback at all, and a stream error calls onError.
 */
package belmevik.image.quiz.helper;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.model.ImageQuizUserCount;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.TemporaryCache;

import retrofit2.Response;

public class UserCountImageQuizHelper {

    private Context context;

    /**
     * Replaced by the body of each response, so it holds the latest reply, which may be null.
     */
    List<ImageQuizUserCount> userCountList = new ArrayList<>();
    UserCount userCount;

    /**
     * Leaves context and callback null, so getUserCount results are only cached.
     */
    public UserCountImageQuizHelper() {

    }

    public interface UserCount {

        void onSuccess(List<ImageQuizUserCount> userCountResponse);

        void onError();
        void onFailure();
    }

    public UserCountImageQuizHelper(Context context, UserCount userCount) {
        this.context = context;
        this.userCount = userCount;
    }


    public void getUserCount() {

        ApiInterface apiService = ApiClient.get("http://api2.quiz.example/api/v1/").create(ApiInterface.class);
        io.reactivex.Observable<Response<List<ImageQuizUserCount>>> userCountImageQuiz = apiService.getImageUserCount();
        // subscribeOn moves the request off the main thread; observeOn brings the callbacks back
        // to it so listeners can touch views.
        userCountImageQuiz.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<ImageQuizUserCount>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (userCount != null) userCount.onError();


                    }

                    @Override
                    public void onNext(Response<List<ImageQuizUserCount>> listNeedTOWatch) {
                        // Retrofit gives a null body for an unsuccessful status, so such replies
                        // are dropped without any callback.
                        userCountList = listNeedTOWatch.body();
                        if (null != userCountList && userCountList.size() != 0) {
                            // The cache is filled before onSuccess, so a callback that reads
                            // TemporaryCache already sees the new list.
                            TemporaryCache.getInstance().ImageQuizUserCount(userCountList);
                            if (userCount != null) userCount.onSuccess(userCountList);
                        }


                    }
                });

    }


}
