/*
 * Prepares and starts an app update check. It first dismisses any showing welcome, invite-friends
 * or referral dialog held in the dialogs list. Then CheckFlexibleUpdate runs with mode 0, at most
 * once per calendar day, when CommonManger flags an available update. It runs with mode 1 whenever
 * CommonManger flags a forced update. When both flags are set, only the available-update path
 * runs.
 */
package belmevik.image.quiz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;

import belmevik.image.quiz.playstoreAppUpdate.CheckFlexibleUpdate;
import belmevik.image.quiz.utils.CommonManger;

public class DialogForceUpdateHelper {

    private String TAG = DialogForceUpdateHelper.class.getSimpleName();

    CheckFlexibleUpdate checkFlexibleUpdate;

    private ArrayList<Dialog> dialogs = new ArrayList<>();

    private void dismissPopUp(Context mContext) {
        // The context must be an Activity, or the cast throws ClassCastException. In
        // openForceUpdateDialog that exception is caught by the outer catch.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            for (Dialog dialog : dialogs) {
                if (dialog instanceof DialogWelcome) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else if (dialog instanceof DialogInviteFriends) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (dialog instanceof DialogReferal) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    public void openForceUpdateDialog(Context mContext) {
        try {
            if (mContext != null && !((Activity) mContext).isFinishing())
                dismissPopUp(mContext);
            if (CommonManger.getInstance().isUpdateAvailable) {
                // The flag is cleared before the day check. A flagged update is therefore consumed
                // even when today's check already ran or the activity is finishing.
                CommonManger.getInstance().isUpdateAvailable = false;
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
                    // Only the day of the year is compared. With 45 stored and today also 45 the
                    // check is skipped; on day 46 it runs and stores 46. The -1 default makes the
                    // first run always check, and the same day number in a later year also counts
                    // as already done.
                    int last_time_app_started = pref.getInt("last_time_started", -1);
                    int current = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    // optional update is offered at most once per day
                    if (current != last_time_app_started) {
                        checkFlexibleUpdate = new CheckFlexibleUpdate(mContext);
                        checkFlexibleUpdate.checkForUpdate(0);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("last_time_started", current);
                        // apply writes to disk asynchronously, but the in-memory preference value
                        // changes immediately.
                        editor.apply();
                    }
                }
            } else if (CommonManger.getInstance().isForceUpdate) {
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    checkFlexibleUpdate = new CheckFlexibleUpdate(mContext);
                    checkFlexibleUpdate.checkForUpdate(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
