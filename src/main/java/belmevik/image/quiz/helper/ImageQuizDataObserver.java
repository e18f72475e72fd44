/*
 * Receives the image quiz list as a Retrofit response from an RxJava stream, caches it and reports
 * to an ImageQuizDataListener. A 200 response is stored in the TemporaryCache singleton before any
 * listener is told. With no listener, the observer calls UserCountImageQuizHelper.getUserCount
 * instead. Errors and other responses report failure to the listener, if one is set.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import belmevik.image.quiz.listener.ImageQuizDataListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.TemporaryCache;

import retrofit2.Response;

public class ImageQuizDataObserver implements Observer<Response<List<ImageQuizListResponse>>> {

    private String TAG = ImageQuizDataObserver.class.getSimpleName();
    private ImageQuizDataListener imageQuizDataListener;

    public ImageQuizDataObserver(ImageQuizDataListener imageQuizDataListener) {
        this.imageQuizDataListener = imageQuizDataListener;

    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");

    }

    @Override
    public void onNext(Response<List<ImageQuizListResponse>> imageQuizListResponse) {
        Logger.d(TAG, "onNext");
        // Only status 200 counts. Other codes, 2xx included, leave the cache unchanged and reach
        // the listener as a failure.
        if (imageQuizListResponse != null && imageQuizListResponse.code() == 200) {
            Logger.d(TAG, "" + imageQuizListResponse.toString());
            // The cache is written before the listener runs, so code reached from
            // onCricketQuizLoaded can already read it.
            TemporaryCache.getInstance().setImageQuizData(imageQuizListResponse.body());
            if (imageQuizDataListener != null) {
                imageQuizDataListener.onCricketQuizLoaded(imageQuizListResponse.body());
            } else {
                new UserCountImageQuizHelper().getUserCount();
            }
        } else {
            Logger.d(TAG, "List Is Null");
            if (imageQuizDataListener != null) {
                imageQuizDataListener.onCricketQuizFailedToLoad();
            }
        }
    }

    @Override
    public void onError(Throwable e) {

        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        // Stream errors leave the cache as it was. With a null listener the error is only logged.
        if (imageQuizDataListener != null) {
            imageQuizDataListener.onCricketQuizFailedToLoad();
        }

    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");

    }
}
