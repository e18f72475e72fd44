/*
 * Forwards the body of a recent-winners response to ImageQuizRecentWinnerListener, and reports a
 * stream error as a load failure. Each stage of the stream is logged.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import belmevik.image.quiz.listener.ImageQuizRecentWinnerListener;
import belmevik.image.quiz.model.ImageQuizWinnersData;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class ImageQuizRecentWinnersObserver implements Observer<Response<ImageQuizWinnersData>> {

    private String TAG = ImageQuizRecentWinnersObserver.class.getSimpleName();

    private ImageQuizRecentWinnerListener imageQuizRecentWinnerListener;

    public ImageQuizRecentWinnersObserver(ImageQuizRecentWinnerListener imageQuizRecentWinnerListener){
        this.imageQuizRecentWinnerListener=imageQuizRecentWinnerListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG,"onSubscribe");
    }

    @Override
    public void onNext(Response<ImageQuizWinnersData> winnersDataResponse) {
        Logger.d(TAG,"onNext");
        // The body goes to the listener without checking the HTTP status, so it may be null for an
        // error response. Nothing is called when the listener or the response is null.
        if(imageQuizRecentWinnerListener !=null && winnersDataResponse !=null){
            Logger.d(TAG,""+winnersDataResponse.body());
            imageQuizRecentWinnerListener.onHourlyQuizRecentWinnerListLoaded(winnersDataResponse.body());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG,"onError "+e.getLocalizedMessage());
        if(imageQuizRecentWinnerListener !=null){
            imageQuizRecentWinnerListener.onHourlyQuizRecentWinnerListFailedToLoad();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG,"onComplete");
    }
}
