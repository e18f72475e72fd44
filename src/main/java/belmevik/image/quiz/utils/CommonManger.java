/*
 * Holds the process-wide quiz SDK state: the host Application, a shared EventLogger, the chosen
 * language and update flags. The host must call initialize before anything else. initialize builds
 * the single instance and subscribes the logger to the "BELMEVIK_QUIZ" channel, and getInstance
 * then returns that instance. Incoming push data goes through handleFirebaseMessage to a job
 * service or a direct service call, depending on the OS level.
 */
package belmevik.image.quiz.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.Map;

import belmevik.image.quiz.helper.EventLogger;
import belmevik.image.quiz.service.FirebaseJobService;
import belmevik.image.quiz.service.FirebaseService;

public class CommonManger {

    /**
     * Only these two languages exist, so setSDKLanguage maps any other code to ENGLISH.
     */
    public enum BelmevikLanguage {
        ENGLISH("en"), HINDI("hi");

        public final String codeStr;

        BelmevikLanguage(String codeStr) {
            // "en" in any letter case is stored as lowercase "en"; other codes are kept as given.
            this.codeStr = !codeStr.equalsIgnoreCase("en") ? codeStr : "en";
        }
    }

     public  Application application;
     static EventLogger eventLogger;
     private static volatile CommonManger commonManger;
     static final Object lock = new Object();
     /**
      * getInstance reads this reference, and the constructor sets it, so each new instance
      * replaces the one returned.
      */
     static CommonManger androidUtils;
     private Context resContext;
    public boolean isForceUpdate;
    public boolean isUpdateAvailable;
     BelmevikLanguage belmevikLanguage = BelmevikLanguage.ENGLISH;

    private CommonManger(Application application) {
        this.application = application;
        androidUtils = this;
    }

    public static CommonManger getInstance() {
        synchronized(lock){
            if (androidUtils == null) {
                throw new IllegalStateException("Belmevik Image Quiz is not initialize properly");
            }
            return androidUtils;
        }
    }

    public static void initialize(final Application application, EventLogger eventLogger1){

        if(application == null){
            throw new NullPointerException("Application class can't be null");
        }
        if(eventLogger1 == null){
            throw new NullPointerException("Please provide EventLogger implementation");
        }
            // Calling initialize again builds a fresh instance and replaces the logger, while
            // earlier references keep the old Application.
            commonManger = new  CommonManger(application);
            eventLogger = eventLogger1;
            eventLogger.subscribeToChannel("BELMEVIK_QUIZ");
    }

    public void setSDKLanguage(String language){
        // A null language throws NullPointerException in this string switch; only "hi" yields
        // HINDI, while for example "ta" or "fr" gives ENGLISH.
        switch (language) {
            case "en":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "hi":
                belmevikLanguage = BelmevikLanguage.HINDI;
                break;

            case "kn":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "bn":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "te":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "ta":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            default:
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
        }
    }


    public BelmevikLanguage getBelmevikLanguage() {
        return belmevikLanguage == null ? BelmevikLanguage.ENGLISH : belmevikLanguage;
    }


    public void setResContext(Context resContext) {
        this.resContext = resContext;
    }


    /* save token */
    public void onFirebaseToken(String token) {
        if(token!=null){
            // Reads the Application through getInstance rather than this, and stores the token
            // under "userFcmId".
            AppPreferenceManager.getInstanced(getInstance().application).setString("userFcmId",token);
        }
    }

    public void handleFirebaseMessage(String from, Map<String, String> data) {
        try{
            // From API 26 (Android O) the work is queued to FirebaseJobService; older versions
            // handle the message in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                FirebaseJobService.enqueueWork(application, from, data);
            } else {
                FirebaseService.handleFirebaseMessage(application, from, data);
            }
        } catch(SecurityException | IllegalStateException | IllegalArgumentException ignored){}catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the logger from the latest initialize call, or null if initialize never ran.
     */
    public EventLogger getEventLogger() {
        return eventLogger;
    }
}
