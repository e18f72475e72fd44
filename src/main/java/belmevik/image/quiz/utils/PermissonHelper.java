/*
 * Checks and requests Android runtime permissions through the activity passed in.
 * getRuntimePermissions gathers whichever account and storage permissions are still missing and
 * requests them in one batch under MY_PERMISSIONS_REQUEST_CODE; other methods request location,
 * calendar or camera under their own codes. The activity's result callback should hand its
 * arguments to the matching permissionResult method, which reports whether every entry was
 * granted.
 */
package belmevik.image.quiz.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissonHelper {
    private Context context;
    private Activity activity;
    public static final int MY_PERMISSIONS_REQUEST_CODE = 1002;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1004;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 2004;
    public static final int CALENDAR_PERMISSION_REQUEST_CODE = 2005;
    /**
     * Reused buffer of missing permissions, cleared at the start of each getRuntimePermissions
     * call so earlier entries are not requested again.
     */
    private ArrayList<String> permissionsList = new ArrayList<>();
    private String TAG = PermissonHelper.class.getSimpleName();

    /**
     * The context must be an Activity, or the cast throws ClassCastException; a null context
     * leaves both fields null, so checks return early and requests are skipped.
     */
    public PermissonHelper(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    public void getRuntimePermissions() {
        permissionsList.clear();
        if (!isPermissionGranted(Manifest.permission.GET_ACCOUNTS)) {
            permissionsList.add(Manifest.permission.GET_ACCOUNTS);
        }
        if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Requests nothing when all three permissions are already granted.
        if (permissionsList != null && permissionsList.size() > 0) {
            requestPermissions();
        }
    }

    public boolean isPermissionGranted(String permission) {
        // Without a context nothing can be checked, and this overload reports granted.
        if (context == null)
            return true;
        // Below API 23 permissions are granted at install and checkSelfPermission does not exist,
        // so the answer is true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Combined check of only the account and write-storage permissions; unlike the single
     * overload, a null context yields false.
     */
    public boolean isPermissionGranted() {
        if (context == null)
            return false;
        if (isPermissionGranted(Manifest.permission.GET_ACCOUNTS) &&
                isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        return false;
    }

    private void requestPermissions() {
        // Copies the list into the array requestPermissions takes; the answer comes back through
        // the activity's onRequestPermissionsResult with MY_PERMISSIONS_REQUEST_CODE.
        String[] permissions = new String[permissionsList.size()];
        for (int i = 0; i < permissionsList.size(); i++)
            permissions[i] = permissionsList.get(i);
        if (activity != null) {
            activity.requestPermissions(permissions, MY_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * True only for MY_PERMISSIONS_REQUEST_CODE with no denied entry; any other code gives false.
     * An empty grantResults skips the loop and returns true. The permissions argument is not read.
     */
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE:
                for (int i : grantResults) {
                    // On the first denial, logs the first still-missing permission in check order
                    // and stops.
                    if (i == PackageManager.PERMISSION_DENIED) {
                        if (!isPermissionGranted(Manifest.permission.GET_ACCOUNTS)) {
                            Logger.e(TAG, "Account persmission is not given");
                        } else if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Logger.e(TAG, "write external stroage is not given");
                        }
                        return false;
                    }
                }
                return true;
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Checks only fine location, though requestLocationPermission asks for both coarse and fine.
     */
    public boolean isLocationPermissionGiven() {
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION))
            return true;
        else
            return false;
    }

    public boolean isCameraPermissionGiven() {
        if (isPermissionGranted(Manifest.permission.CAMERA))
            return true;
        else
            return false;
    }

    public boolean isCalandarPermissionGiven() {
        if (isPermissionGranted(Manifest.permission.READ_CALENDAR))
            return true;
        else
            return false;
    }

    /**
     * Each request method skips silently when activity is null; its result arrives under its own
     * request code.
     */
    public void requestLocationPermission() {
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestCalendarPermission() {
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            }, CALENDAR_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestCameraPermission() {
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Same scheme as permissionResult, keyed on LOCATION_PERMISSION_REQUEST_CODE.
     */
    public boolean permissionResultForLocation(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Logger.e(TAG, "Account persmission is not given");
                        }

                        return false;
                    }
                }
                return true;
            default: {
                break;
            }
        }

        return false;
    }

    public boolean permissionResultForCamera(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE:
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        if (!isPermissionGranted(Manifest.permission.CAMERA)) {
                            Logger.e(TAG, "is done");
                        }

                        return false;
                    }
                }
                return true;
            default: {
                break;
            }
        }

        return false;
    }

}
