/*
 * Runs in-app updates through the Play Core AppUpdateManager for a host Activity. The constructor
 * creates the manager, starts one update-info request and builds an install-state listener.
 * checkForUpdate attaches handlers to that cached request, and when an update of the requested
 * type is available and allowed, it starts the flexible or immediate flow on a new thread with
 * request code 999. For flexible updates the listener is registered first, so a DOWNLOADED state
 * leads to completeUpdate and then to unregistering the listener. resumeUpdate issues fresh info
 * requests to relaunch a flow already in progress or to finish a downloaded update.
 */
package belmevik.image.quiz.playstoreAppUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class CheckFlexibleUpdate {
    public String TAG = "CheckFlexibleUpdate";
    private AppUpdateManager mAppUpdateManager;
    /**
     * Created once in the constructor; every checkForUpdate call adds listeners to this same task,
     * so repeated checks reuse its single result instead of querying again.
     */
    private Task<AppUpdateInfo> appUpdateInfoTask;
    /**
     * Request code passed to every startUpdateFlowForResult call, so the host Activity's result
     * callback sees this value for the update flow.
     */
    private int RC_APP_UPDATE = 999;
    /**
     * Set to FLEXIBLE in the constructor and read only by resumeUpdate, so a resumed flow is
     * always relaunched as flexible, whatever type checkForUpdate was given.
     */
    private int inAppUpdateType;
    Activity activity;
    Context context;
    private InstallStateUpdatedListener installStateUpdatedListener;

    public CheckFlexibleUpdate(Context context) {
        this.context = context;
        // The cast requires the given context to be an Activity, or construction throws
        // ClassCastException; the Activity is needed to launch the update flows.
        this.activity = (Activity) context;
        mAppUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

        // Only a DOWNLOADED state acts, by installing through popupSnackbarForCompleteUpdate;
        // INSTALLING is only logged and every other state is ignored.
        installStateUpdatedListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLING) {
                Log.d(TAG, "CheckFlexibleUpdate: ");
            }
        };
        inAppUpdateType = AppUpdateType.FLEXIBLE;
    }

    /**
     * Check update is available or not
     */
    public void checkForUpdate(final int type) {
        // This only guards attaching the listeners; the callbacks run later, so exceptions thrown
        // inside them are not caught here.
        try {
            Log.d("checkForUpdate111", "checkForUpdate111: " + type);
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    Log.d("raonSuccess", "onSuccess: " + appUpdateInfo.updateAvailability());
                    // Both checks must pass. For example, with type FLEXIBLE and availability
                    // UPDATE_AVAILABLE, the listener is registered before the flow starts, so no
                    // DOWNLOADED state can arrive unobserved. Any other availability starts
                    // nothing.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            appUpdateInfo.isUpdateTypeAllowed(type)) {
                        if (type == AppUpdateType.FLEXIBLE) {
                            mAppUpdateManager.registerListener(installStateUpdatedListener);
                            startFlexibleUpdate(appUpdateInfo, type);
                        } else {
                            startImmediateUpdate(appUpdateInfo, type);
                        }
                    }
                }
            });
            // A failed info request is only logged, and no flow starts.
            appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("onFailure", "onFailure: " + e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start the update process
     */
    private void startFlexibleUpdate(final AppUpdateInfo appUpdateInfo, final int appUpdateType) {
        Log.d(TAG, "startFlexibleUpdate: ");
        // The flow is launched from a new background thread, not the thread that delivered the
        // success callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mAppUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            appUpdateType,
                            activity,
                            RC_APP_UPDATE);

                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same launch as the flexible path, but no install listener is registered, so nothing in this
     * class calls completeUpdate for an immediate update.
     */
    private void startImmediateUpdate(final AppUpdateInfo appUpdateInfo, final int appUpdateType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("startImmediateUpdate", "run: ");
                    mAppUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            appUpdateType,
                            activity,
                            RC_APP_UPDATE);

                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * No snackbar is shown. The method calls completeUpdate right away to install the downloaded
     * update, then unregisters the listener so later DOWNLOADED states do not repeat it. Only
     * Resources.NotFoundException is caught; other exceptions reach the caller.
     */
    private void popupSnackbarForCompleteUpdate() {
        Log.d(TAG, "popupSnackbarForCompleteUpdate: ");
        try {
            Log.d(TAG, "popupSnackbarForCompleteUpdate1: ");
            if (mAppUpdateManager != null) {
                Log.d(TAG, "popupSnackbarForCompleteUpdate2: ");
                mAppUpdateManager.completeUpdate();
                Log.d(TAG, "popupSnackbarForCompleteUpdate: 3");
            }
            destroyListener();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "popupSnackbarForCompleteUpdate: " + e.getMessage());
        }
    }


    public void resumeUpdate() {
        try {
            // Two separate info requests with separate handlers. This one relaunches the flow when
            // the availability is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS. The one below completes
            // the install when installStatus is DOWNLOADED. The code does not fix the order in
            // which the two handlers run.
            Task<AppUpdateInfo> appUpdateInfo = mAppUpdateManager.getAppUpdateInfo();
            appUpdateInfo.addOnSuccessListener(appUpdateInfo2 -> {
                if (appUpdateInfo2.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo2, inAppUpdateType, activity, RC_APP_UPDATE);
                        Log.e("update---", appUpdateInfo2 + "--" + inAppUpdateType + "--" + activity + "--" + RC_APP_UPDATE);

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
            Task<AppUpdateInfo> appUpdateInfo2 = mAppUpdateManager.getAppUpdateInfo();
            appUpdateInfo2.addOnSuccessListener(updateInfo -> {
                if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdate();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyListener() {
        Log.d(TAG, "destroyListener: ");
        // Both fields are set in the constructor. This is called after completeUpdate, and it is
        // public so a holder can also stop install-state updates itself.
        if ((mAppUpdateManager != null) && (installStateUpdatedListener != null)) {
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }
}
