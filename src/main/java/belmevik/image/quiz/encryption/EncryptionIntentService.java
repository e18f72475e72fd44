/*
 * Refreshes the cached key list when it is due. It calls EncryptionApiHelper when no fetch time is
 * stored, or when the elapsed milliseconds since the last save exceed
 * AppConstant.TIMECONSTANT.HOUR. The request is asynchronous, so this method returns before the
 * reply arrives.
 */
package belmevik.image.quiz.encryption;

import android.app.IntentService;
import android.content.Intent;

import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

public class EncryptionIntentService extends IntentService {


    private String TAG = EncryptionIntentService.class.getSimpleName();

    public EncryptionIntentService() {
        super("EncryptionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

       long codeResponseTime = AppPreferenceManager.getInstanced(this).getlong("keyEncryptionResponseTime", 0);
        long responseElaspedTime = System.currentTimeMillis() - codeResponseTime;
        // 0 is the default passed to getlong, which means no list has been saved yet.
        if(codeResponseTime == 0) {
            EncryptionApiHelper encryptionApiHelper = new EncryptionApiHelper(this);
            encryptionApiHelper.callEncryptionApiFromServer();
        }else {
            if (responseElaspedTime > AppConstant.TIMECONSTANT.HOUR) {
                EncryptionApiHelper encryptionApiHelper = new EncryptionApiHelper(this);
                encryptionApiHelper.callEncryptionApiFromServer();
            }
        }
    }
}
