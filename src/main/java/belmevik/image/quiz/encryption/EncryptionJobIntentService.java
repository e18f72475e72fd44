/*
 * Does the same job as EncryptionIntentService through JobIntentService: it fetches the key list
 * when no fetch time is stored, or when more than AppConstant.TIMECONSTANT.HOUR milliseconds have
 * passed since the last save. The request is asynchronous and may finish after this work ends.
 */
package belmevik.image.quiz.encryption;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

public class EncryptionJobIntentService extends JobIntentService {

    private String TAG = EncryptionJobIntentService.class.getSimpleName();
    Context context;
    /**
     * JobIntentService requires every enqueueWork call for this service class to use this same id.
     */
    public static int Encryption_JOB_ID = 98942015;

    @Override
    protected void onHandleWork(Intent intent) {
        long codeResponseTime = AppPreferenceManager.getInstanced(this).getlong("keyEncryptionResponseTime", 0);
        long responseElaspedTime = System.currentTimeMillis() - codeResponseTime;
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
