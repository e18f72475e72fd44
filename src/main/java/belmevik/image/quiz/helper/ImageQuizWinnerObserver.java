/*
 * Turns a winner-data response from an RxJava stream into one of two listener calls. HTTP 200 or
 * 208 gives the loaded callback with the body. Any other status, a null response or a stream error
 * gives the failed callback. Each call is skipped when no listener was given.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import belmevik.image.quiz.model.ImageQuizWinnerListener;
import belmevik.image.quiz.model.WinnerData;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class ImageQuizWinnerObserver implements Observer<Response<WinnerData>> {

    private String TAG = ImageQuizWinnerObserver.class.getSimpleName();
    private ImageQuizWinnerListener imageQuizWinnerListener;

    public ImageQuizWinnerObserver(ImageQuizWinnerListener imageQuizWinnerListener) {
        this.imageQuizWinnerListener = imageQuizWinnerListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept, so this observer cannot cancel the request itself.
        Logger.d(TAG, "onSubscribe");
    }

    @Override
    public void onNext(Response<WinnerData> winnerDataResponse) {
        Logger.d(TAG, "onNext");
        // Any other status code reaches the failed callback.
        if (null != winnerDataResponse && (winnerDataResponse.code() == 200 || winnerDataResponse.code() == 208)) {
            Logger.d(TAG, "Data Received : " + winnerDataResponse.body());
            if (imageQuizWinnerListener != null) {
                imageQuizWinnerListener.onHourlyQuizWinnersLoaded(winnerDataResponse.body());
            }
        } else if (imageQuizWinnerListener != null) {
            imageQuizWinnerListener.onHourlyQuizWinnersFailedToLoad();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        // Transport or parse errors also lead to the failed callback.
        if (imageQuizWinnerListener != null) {
            imageQuizWinnerListener.onHourlyQuizWinnersFailedToLoad();
        }
    }

    @Override
    public void onComplete() {
        // Only logs; the result has already been reported from onNext or onError.
        Logger.d(TAG, "onComplete");
    }
}
