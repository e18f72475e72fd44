/*
 * Shows the like dialog when the user has not ticked do-not-show and the stored lowRatingPopUpTime
 * is zero or more than HOUR24 old. It also opens the dashboard. Both use the context given to the
 * constructor.
 */
package belmevik.image.quiz.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.dialog.DialogLikeBelmevikImageQuiz;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

public class RatingHelper {
    private Context context;

    public RatingHelper(Context c){
        this.context=c;
    }
    public void showLikePopUp(){
        // The cast runs before the try block, so the context must be an Activity.
        Activity mActivity = (Activity) context;
        AppPreferenceManager pref = AppPreferenceManager.getInstanceManager();
        boolean isDoNotshowClicked = pref.getBoolean("doNotShowRatingPO");
        try {
            // isFinishing keeps the dialog from being shown on an activity that is closing.
            if (context != null && !mActivity.isFinishing() && !isDoNotshowClicked  && isOneDayOld()) {
                DialogLikeBelmevikImageQuiz dialog = new DialogLikeBelmevikImageQuiz(context);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isOneDayOld() {
        AppPreferenceManager preferenceManager = AppPreferenceManager.getInstanceManager();
        long lastPopUpTime = preferenceManager.getlong("lowRatingPopUpTime", 0);
        long currentTime = System.currentTimeMillis();
        // Zero is the default for a time that was never stored, so the popup is allowed.
        if (lastPopUpTime == 0) {
            return true;
        } else {
            long diff = currentTime - lastPopUpTime;
            long one_day = AppConstant.TIMECONSTANT.HOUR24;
            if (diff > one_day) {
                //one day old
                return true;
            } else if (diff < one_day) {
                // Not to show
                return false;
            }
        }
        // Reached only when the difference equals HOUR24 exactly, which also allows the popup.
        return true;
    }

    public void fragmentcall() {
        Intent intent = new Intent(context, DashBoardActivity.class);
        context.startActivity(intent);
    }

}
