/*
 * Chooses and shows popup dialogs at app launch and on demand, and keeps each dialog it shows in a
 * list so later calls can dismiss them. showLaunchPop moves a stored status counter forward
 * through the launch popups and shows a watch-video popup after status 4. Once that popup's time
 * is stamped for today, further launches switch to the battery-optimization check. Every path
 * casts the context to Activity and skips showing while that activity is finishing.
 */
package belmevik.image.quiz.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import belmevik.image.quiz.dialog.DialogDisableBatteryOptimization;
import belmevik.image.quiz.dialog.DialogFeedback;
import belmevik.image.quiz.dialog.DialogInviteFriends;
import belmevik.image.quiz.dialog.DialogReferal;
import belmevik.image.quiz.dialog.DialogWatchandEarnCoins;
import belmevik.image.quiz.dialog.DialogWelcome;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

public class DialogHelper {
    /**
     * Each dialog this helper shows is added here, and dismissPopUp walks the list.
     */
    private ArrayList<Dialog> dialogs = new ArrayList<>();
    private String TAG = DialogHelper.class.getSimpleName();

    public void showLaunchPop(Context context) {
        SharedPrefController sharedPreferenceController =
                SharedPrefController.getSharedPreferencesController(context);
        // The popup status shown at the previous launch; -1 makes the cycle restart.
        int lastStatus = sharedPreferenceController.getDefaultInt("lastShowPopUp", -1);
        long oldDatebattery = sharedPreferenceController.getLongValue("launchPopTime");
        long oldDateWelcome = sharedPreferenceController.getLongValue("welcomePOPUPtime");

        Logger.e(TAG, "status " + lastStatus);
        // isDayOver is true only for a non-zero time on today's date, so this branch runs while no
        // watch-video popup is recorded for today. Example: stored status 2, launchPopTime from an
        // earlier day and welcomePOPUPtime today give status 3, which is shown and saved.
        if (!isDayOver(oldDatebattery)) {
            // When the welcome time is not from today it is restamped, and the cycle restarts at
            // -1, which the next step turns into 0.
            if (!isDayOver(oldDateWelcome)) {
                sharedPreferenceController.setLongValue("welcomePOPUPtime", System.currentTimeMillis());
                lastStatus = -1;
            }

            // After status 4 the watch-video popup is shown and launchPopTime is stamped, which
            // sends later launches today to the else branch below. Status -1 is then passed on and
            // saved, so the next cycle starts at 0.
            if (lastStatus == 4) {
                sharedPreferenceController.setLongValue("launchPopTime", System.currentTimeMillis());
                openWatchVideo(context);
                lastStatus = -1;
            } else if (lastStatus == -1) {
                sharedPreferenceController.setLongValue("welcomePOPUPtime", System.currentTimeMillis());
                lastStatus = 0;
            } else {
                lastStatus++;
            }

            openWelcomePopUp(context, lastStatus);
            sharedPreferenceController.setInt("lastShowPopUp", lastStatus);
        } else {
            // Once the watch-video popup has been shown today, every further launch only runs the
            // battery-optimization check.
            showDisableBatteryPopUp(context);
        }
    }

    private void openWatchVideo(Context context) {
        showPopUp(context, AppConstant.LaunchPopUp.WATCH_VIDEO);
    }


    public void showDisableBatteryPopUp(Context context) {
        // Runs only on Android O and later. isIgnoringBatteryOptimizations is first looked up and
        // invoked by reflection. If the invoke throws, result stays false; if the lookup throws
        // NoSuchMethodException, nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method method = null;
            try {
                method = powerManager.getClass().getMethod("isIgnoringBatteryOptimizations", String.class);


                boolean result = false;

                try {
                    result = (boolean) method.invoke(powerManager, context.getPackageName());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                if (!result) {
                    Logger.e(TAG, "result battery oops " + result);
                    // When the reflective call reports false, the method is also called directly.
                    // On O_MR1 and later the popup needs this second call to report false as well,
                    // while on plain O it is shown without that check.
                    boolean isBatteryOptimizationGiven = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
                    Logger.e(TAG, "isBatteryOptimizationGiven " + isBatteryOptimizationGiven);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        if (!isBatteryOptimizationGiven) {
                            showPopUp(context, AppConstant.LaunchPopUp.BATTERY_OPTIMIZATION);
                        }
                    } else {
                        showPopUp(context, AppConstant.LaunchPopUp.BATTERY_OPTIMIZATION);
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }


    private void openWelcomePopUp(Context context, int lastStatus) {
        // dismissPopUp closes only welcome, invite and referral dialogs, so a watch-video dialog
        // just opened by showLaunchPop stays on screen.
        if (context != null && !((Activity) context).isFinishing()) {
            dismissPopUp(context);
        }

        if (context != null && !((Activity) context).isFinishing()) {
            // The battery status goes through showDisableBatteryPopUp, so the system's
            // optimization state is checked before the dialog is built.
            if (lastStatus == AppConstant.LaunchPopUp.BATTERY_OPTIMIZATION) {
                showDisableBatteryPopUp(context);
            } else {
                showPopUp(context, lastStatus);
            }
        }

    }

    /**
     * Entry point for dialogs opened by a user action. It closes the dismissable tracked dialogs,
     * then shows the one for dialogState.
     */
    public void openClickDialog(Context context, int dialogState) {
        if (context != null && !((Activity) context).isFinishing()) {
            dismissPopUp(context);
        }

        if (context != null && !((Activity) context).isFinishing()) {
            showPopUp(context, dialogState);
        }
    }

    private void showClickPopUp(Context context, int popState) {
        if (popState == 3) {
            DialogReferal dialogReferal = new DialogReferal(context);
            dialogs.add(dialogReferal);
            dialogReferal.show();
        }
    }


    private void dismissPopUp(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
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


    /**
     * Maps a status to one dialog class. A value that matches no AppConstant.LaunchPopUp constant
     * shows nothing.
     */
    private void showPopUp(Context context, int popupStatus) {

        if (context != null && !((Activity) context).isFinishing()) {
            if (popupStatus == AppConstant.LaunchPopUp.WELCOME) {
                // Reads welcomePopUpTime from AppPreferenceManager, a different key and store from
                // the welcomePOPUPtime used by showLaunchPop. The elapsed time must be strictly
                // greater than HOUR.
                long welcomePopUpTime = AppPreferenceManager.getInstanced(context)
                        .getlong("welcomePopUpTime", 0);
                long currentTime = System.currentTimeMillis();

                // show the welcome dialog at most once per hour
                if (welcomePopUpTime == 0 || (currentTime - welcomePopUpTime) > AppConstant.TIMECONSTANT.HOUR) {
                    Logger.e(TAG, "AppConstant.PreferenceKey.WELCOME_POP_TIME," + welcomePopUpTime);
                    try {
                        if (!((Activity) context).isFinishing()) {
                            DialogWelcome dialogWelcome = new DialogWelcome(context);
                            dialogs.add(dialogWelcome);
                            dialogWelcome.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else if (popupStatus == AppConstant.LaunchPopUp.WATCH_VIDEO) {

                Logger.e(TAG, "AppConstant.LaunchPopUp.WATCH_VIDEO 6");
                try {
                    if (!((Activity) context).isFinishing()) {
                        DialogWatchandEarnCoins dialogWatchandEarnCoins = new DialogWatchandEarnCoins(context);
                        dialogs.add(dialogWatchandEarnCoins);
                        dialogWatchandEarnCoins.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (popupStatus == AppConstant.LaunchPopUp.FEEDBACK) {
                if (!((Activity) context).isFinishing()) {
                    DialogFeedback dialogFeedback = new DialogFeedback(context);
                    dialogs.add(dialogFeedback);
                    dialogFeedback.show();
                }
            } else if (popupStatus == AppConstant.LaunchPopUp.INVITEPOPUP) {
                if (!((Activity) context).isFinishing()) {
                    DialogInviteFriends dialogInviteFriends = new DialogInviteFriends(context);
                    dialogs.add(dialogInviteFriends);
                    dialogInviteFriends.show();
                }

            } else if (popupStatus == AppConstant.LaunchPopUp.BATTERY_OPTIMIZATION) {
                // The battery dialog is skipped when batteryOptimizationTime falls on today, and
                // always below Android O.
                long batteryTime = AppPreferenceManager.getInstanced(context).getlong(
                        "batteryOptimizationTime", 0);
                if (batteryTime == 0 || !isDayOver(batteryTime)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!((Activity) context).isFinishing()) {
                            DialogDisableBatteryOptimization dialog = new DialogDisableBatteryOptimization(context);
                            dialogs.add(dialog);
                            dialog.show();
                        }
                    }
                }
            }
        }
    }

    public void onDialogDismiss(Context context) {

        dismissPopUp(context);
    }


    /**
     * Returns true only for a non-zero time in the same year and day of year as now, in the
     * default time zone; 0 gives false. Example: a time stamped earlier today gives true, one from
     * just before midnight yesterday gives false.
     */
    private boolean isDayOver(long timeSaved) {
        boolean isEnabled = false;
        if (timeSaved != 0) {
            Calendar calendarSaved = Calendar.getInstance();
            Calendar calendarCurrent = Calendar.getInstance();
            calendarSaved.setTimeInMillis(timeSaved);

            if (calendarCurrent.get(Calendar.YEAR) == calendarSaved.get(Calendar.YEAR) &&
                    calendarCurrent.get(Calendar.DAY_OF_YEAR) == calendarSaved.get(Calendar.DAY_OF_YEAR)) {
                isEnabled = true;
            } else {
                isEnabled = false;
            }
        }
        return isEnabled;
    }
}
