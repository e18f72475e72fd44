/*
 * Turns the HTTP status of a quiz join call into calls on ImageQuizJoinListener. A quiz with a
 * positive entry value leads to onUpdateCoin when the device is online, and one with no entry
 * value leads straight to onSuccessResult. Only some statuses produce a callback. Transport
 * failures are passed on through onApiError.
 */
package belmevik.image.quiz.helper;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import belmevik.image.quiz.listener.ImageQuizJoinListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.utils.AndroidUtils;

import retrofit2.Response;

public class ImageQuizJoinHelperObserver implements Observer<Response<ResponseBody>> {

    private ImageQuizListResponse imageDetailData;

    private Context context;

    private ImageQuizJoinListener imageQuizJoinListener;

    public ImageQuizJoinHelperObserver(ImageQuizListResponse imageDetailData, Context context,
                                       ImageQuizJoinListener imageQuizJoinListener){
        this.imageDetailData=imageDetailData;
        this.context=context;
        this.imageQuizJoinListener=imageQuizJoinListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> responseBodyResponse) {
        try {
            if(responseBodyResponse!=null){
                if(responseBodyResponse.code()==200){
                    if (imageDetailData.getEntry() > 0) {
                        if (AndroidUtils.isInternetOn(context)) {
                            // The entry value is narrowed to int for the coin update.
                            imageQuizJoinListener.onUpdateCoin((int) imageDetailData.getEntry());
                        } else {
                            // When offline, a toast is shown and no listener method runs, so any
                            // progress shown stays up.
                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        imageQuizJoinListener.onSuccessResult();
                    }

                }else if(responseBodyResponse.code()==208){
                    // The body is read once as text; an IOException while reading is caught below,
                    // printed, and no callback runs.
                    String result = responseBodyResponse.body().string();
                    if (result.equalsIgnoreCase("false")) {
                        if (imageDetailData.getEntry() > 0) {
                            if (AndroidUtils.isInternetOn(context)) {
                                imageQuizJoinListener.onUpdateCoin((int) imageDetailData.getEntry());
                            } else {
                                Toast.makeText(context, "Please check your internet connection.",
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            imageQuizJoinListener.onSuccessResult();
                        }
                    } else {
                        imageQuizJoinListener.onError(208);
                        imageQuizJoinListener.dismissProgress();
                    }
                }else if(responseBodyResponse.code()==403){
                    imageQuizJoinListener.dismissProgress();
                }


            }else {
                if (responseBodyResponse != null) {
                    imageQuizJoinListener.onError(responseBodyResponse.code());
                }
                imageQuizJoinListener.dismissProgress();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        imageQuizJoinListener.onApiError(e);
    }

    @Override
    public void onComplete() {

    }
}
