/*
 * Sends a join request for one quiz. The payload is built from the user id and the quiz id, and in
 * testing mode it is encrypted with the dynamic "iq_joining_key" key. The response is handled by
 * ImageQuizJoinHelperObserver, which gets the same quiz data, context and listener, so entry-fee
 * handling happens there.
 */
package belmevik.image.quiz.helper;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.listener.ImageQuizJoinListener;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.Logger;

public class ImageQuizJoinHelper {

    private String TAG = ImageQuizJoinHelper.class.getSimpleName();

    private Context context;

    private ImageQuizJoinListener imageQuizJoinListener;

    private ImageQuizListResponse imageDetailData;

    public ImageQuizJoinHelper(ImageQuizListResponse imageDetailData,Context context, ImageQuizJoinListener imageQuizJoinListener) {
        this.context=context;
        this.imageDetailData=imageDetailData;
        this.imageQuizJoinListener=imageQuizJoinListener;
    }

    /**
     * Example: user id "u1" and quiz id 42 give the plain text "u1-42" before encryption.
     */
    public void joinHourlyQuiz(){
        ImageQuizJoinHelperObserver imageQuizJoinHelperObserver=new ImageQuizJoinHelperObserver(imageDetailData,context,imageQuizJoinListener);
        String userId= AndroidUtils.getUserId(context);
        long id=imageDetailData.getId();
        String data=null;
        String encryptedData = null;
        try {
            if (AppConstant.IsTestingOn) {
                data = userId + "-" + id;
                encryptedData = KeyEncryptionHelper.encryptionUtil(new KeyEncryptionHelper(context).getDynamicKey("iq_joining_key"), data);
                Logger.e(TAG,"data"+encryptedData);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When testing mode is off, or encryption threw, encryptedData is still null here and is
        // sent as is.
        ApiInterface apiInterface= ApiClient.get("https://api.quizserver.example/api/v1/").create(ApiInterface.class);
        apiInterface.imageQuizJoin(encryptedData).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(imageQuizJoinHelperObserver);
    }

}
