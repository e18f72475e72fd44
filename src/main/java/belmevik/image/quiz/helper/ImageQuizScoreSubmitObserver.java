/*
 * Maps the HTTP status of a score submission onto ImageQuizSubmitScoreListener. Both 200 and 208
 * count as submitted, and 400 means cancel. Every other status, and any transport error, ends
 * without a callback.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import belmevik.image.quiz.listener.ImageQuizSubmitScoreListener;

import retrofit2.Response;

public class ImageQuizScoreSubmitObserver implements Observer<Response<ResponseBody>> {


    ImageQuizSubmitScoreListener imageQuizSubmitScoreListener;

    public ImageQuizScoreSubmitObserver(ImageQuizSubmitScoreListener imageQuizSubmitScoreListener){
        this.imageQuizSubmitScoreListener=imageQuizSubmitScoreListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> responseBodyResponse) {
        // The response must not be null, since code() is called on it before any check.
        if(responseBodyResponse.code()==200){
            if(imageQuizSubmitScoreListener!=null){
                imageQuizSubmitScoreListener.onScoreSubmit();
            }
        }else if(responseBodyResponse.code() == 208){
            if(imageQuizSubmitScoreListener!=null){
                imageQuizSubmitScoreListener.onScoreSubmit();
            }
        }else if(responseBodyResponse.code() == 400){
            if(imageQuizSubmitScoreListener!=null){
                imageQuizSubmitScoreListener.onCancel();
            }
        }
    }

    /**
     * Errors are not passed on, so the listener hears nothing when the request fails.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
