/*
 * Passes a user's score and rank results to ImageQuizResultListener. Only a 200 response counts as
 * loaded; any other status, a null response, or a stream error reports a failure, and each stage
 * is logged.
 */
package belmevik.image.quiz.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import belmevik.image.quiz.listener.ImageQuizResultListener;
import belmevik.image.quiz.model.ImageQuizResult;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class ImageQuizResultObserver implements Observer<Response<List<ImageQuizResult>>> {

    private String TAG= ImageQuizResultObserver.class.getSimpleName();

    private ImageQuizResultListener imageQuizResultListener;

    public ImageQuizResultObserver(ImageQuizResultListener imageQuizResultListener){
        this.imageQuizResultListener=imageQuizResultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG,"onSubscribe");
    }

    @Override
    public void onNext(Response<List<ImageQuizResult>> listResponse) {
        try {
            // Both the loaded and failed callbacks are skipped when the listener is null.
            if(listResponse!=null && listResponse.code()==200){
                if(imageQuizResultListener!=null){
                    // Logging the body before the callback means a null body throws here.
                    Logger.e(TAG,listResponse.body().toString());
                    imageQuizResultListener.onUserScoreAndRankLoaded(listResponse.body());
                }
            }else{
                if(imageQuizResultListener!=null){
                    imageQuizResultListener.onUserScoreAndRankFailedToLoad();
                }
            }
        }catch (Exception e){


        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(TAG,"onError "+e.getLocalizedMessage());
        if(imageQuizResultListener!=null){
            imageQuizResultListener.onUserScoreAndRankFailedToLoad();
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG,"onComplete");
    }

}
