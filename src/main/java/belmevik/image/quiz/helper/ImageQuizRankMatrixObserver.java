/*
 * Forwards the result of a rank-breakdown request to ImageQuizRankBreakUpCallback and logs each
 * stage of the stream. When built with the no-argument constructor, the callback is null and it
 * only logs.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import belmevik.image.quiz.listener.ImageQuizRankBreakUpCallback;
import belmevik.image.quiz.model.ImageQuizRankMatrix;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class ImageQuizRankMatrixObserver implements Observer<Response<ImageQuizRankMatrix>> {
    private String TAG= ImageQuizRankMatrixObserver.class.getSimpleName();

    private ImageQuizRankBreakUpCallback imageQuizRankBreakUpCallback;

    public ImageQuizRankMatrixObserver(ImageQuizRankBreakUpCallback imageQuizRankBreakUpCallback){
        this.imageQuizRankBreakUpCallback=imageQuizRankBreakUpCallback;

    }

    public ImageQuizRankMatrixObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG,"onSubscribe");
    }

    /**
     * The body is passed on whatever the HTTP status, so the callback may receive null for a
     * response without a body. A null response passed in with a callback present would throw when
     * body() is called.
     */
    @Override
    public void onNext(Response<ImageQuizRankMatrix> imageQuizRankMatrixResponse) {
        Logger.d(TAG,"onNext");
        if(imageQuizRankMatrixResponse!=null){
            Logger.d(TAG,"onNext "+imageQuizRankMatrixResponse.body());
        }
        if(imageQuizRankBreakUpCallback!=null){
            imageQuizRankBreakUpCallback.loadImageQuizRankBreakUp(imageQuizRankMatrixResponse.body());
        }
    }

    /**
     * Transport errors become onFailedToLoadImageQuizRankMatrix when a callback is set.
     */
    @Override
    public void onError(Throwable e) {
        Logger.d(TAG,"onError "+e.getLocalizedMessage());
        if(imageQuizRankBreakUpCallback!=null){
            imageQuizRankBreakUpCallback.onFailedToLoadImageQuizRankMatrix();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG,"onComplete");
    }
}
