/*
 * Clears the saved user through the application object, so no activity is needed, and sets the
 * stored sign-up status to AppConstant.SIGNUPSTATUS.SignUpState; when no user is saved, neither
 * value changes.
 */
package belmevik.image.quiz.activity.game_wallet;

import belmevik.image.quiz.MyApplication;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;

/**
 * Signs the current user out.
 */
public class SignOutHelper {

    public void signOut() {
        MyApplication application = MyApplication.getApplication();
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getInstanceManager();
        if (AndroidUtils.getUser(application) != null) {
            AndroidUtils.setUser(application, null);
            //SignUp status
            appPreferenceManager.setInt("signUpStatus", AppConstant.SIGNUPSTATUS.SignUpState);

        }
    }
}
