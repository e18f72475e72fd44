/*
 * Detects whether any package from a fixed name list is present on the device by querying
 * PackageManager one name at a time. localBlockedApp walks the list through isPackageInstalled and
 * reports true at the first package found. isAppInstalled is a stricter single-package check that
 * also requires the app to be enabled.
 */
package belmevik.image.quiz.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class SuspiciousApplications {
    public static String TAG = SuspiciousApplications.class.getSimpleName();

    // Packages of apps that can tamper with the device or the app's data.
    private static String[] apps = {
            "app.greyshirts.firewall",
            "biz.bokhorst.xprivacy.installer",
            "com.amphoras.hidemyroot",
            "com.appdroidamy.faketextmessage",
            "com.blogspot.solarflarelabs.faketext",
            "com.faketextmessage.faketextmessage",
            "com.felixheller.sharedprefseditor",
            "com.freeapplication.faketextmessage",
            "com.g4u.useless",
            "com.gmail.heagoo.apkeditor",
            "com.gmail.heagoo.apkeditor.pro",
            "com.gmail.heagoo.appdm",
            "com.gojolo.realimeichanger",
            "com.greatcallie.bbimeigen",
            "com.keramidas.TitaniumBackup",
            "com.keramidas.TitaniumBackupPro",
            "com.liamw.root.androididchanger",
            "com.magic.imeichanger",
            "com.makeinfo.imeichanger",
            "com.neurondigital.FakeTextMessage",
            "com.phoneinfo.changer",
            "com.tinygames.fakemessages",
            "com.vivek.imeichanger",
            "com.VTechnoTM.IMEIChanger",
            "eu.donkeyguard",
            "net.excelltech.android.fakeatextfree",
    };

    /**
     * Presence is inferred from getPackageInfo returning normally; NameNotFoundException or any
     * other exception yields false.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());

        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Two lookups are made: the first throws NameNotFoundException for an absent package, and the
     * second reads the enabled flag, so a disabled app counts as not installed.
     */
    public static boolean isAppInstalled(String uri, PackageManager pm) {
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            ApplicationInfo ai = pm.getApplicationInfo(uri, 0);
            if (ai.enabled) {
                installed = true;
            } else {
                Log.d(TAG, "application is installed but not enable ");
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Stops at the first installed package, so if the third entry is present, the first two are
     * logged as not installed, the third as installed, and the rest are never checked.
     */
    public static boolean localBlockedApp(PackageManager packageManager) {
        Log.e(TAG, "localBlockedApp: ");
        boolean isBlockedApp = false;
        for (int i = 0; i < apps.length; i++) {
            if (isPackageInstalled(apps[i], packageManager)) {
                Log.d(TAG, "application is installed " + apps[i]);
                isBlockedApp = true;
                break;
            } else {
                Log.d(TAG, "application is not installed " + apps[i]);
            }
        }
        return isBlockedApp;
    }
}
