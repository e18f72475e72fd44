/*
 * Downloads the server's key list and caches it in preferences, where KeyEncryptionHelper reads
 * it. callEncryptionApiFromServer subscribes a new helper to the Retrofit observable: the request
 * runs on the io scheduler and results arrive on the main thread. onNext keeps the body only when
 * the status is 200 and the text parses as a JSON array. In that case it saves the text and
 * records the time of the save, which the intent services compare with one hour.
 */
package belmevik.image.quiz.encryption;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class EncryptionApiHelper implements Observer<Response<ResponseBody>> {

    private Context context;

    public EncryptionApiHelper(Context context) {
        this.context = context;
    }


    public void callEncryptionApiFromServer(){
        // A new instance acts as the observer; it shares only the context with this one.
        EncryptionApiHelper encryptionApiHelper = new EncryptionApiHelper(context);
        ApiClient.get("https://api2.quizapp.example/api/v1/").create(ApiInterface.class).getDynamicKey("1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(encryptionApiHelper);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<ResponseBody> response) {

        // Replies other than 200 are ignored, so the cached list and its timestamp stay as they
        // were.
        if(response.code() == 200){
            try {
                String result = response.body().string();
                // throws if the response is not a JSON array
                new JSONArray(result);

                AppPreferenceManager.getInstanced(context).setString("noqxcasldffcca",result);
                // The timestamp is written only after the list is saved, and that timestamp is
                // what stops the services from fetching again within the hour.
                AppPreferenceManager.getInstanced(context).setlong("keyEncryptionResponseTime",System.currentTimeMillis());

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onError(Throwable e) {
        Logger.d("",e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
