/*
 * Reads data of an existing install: login state and user id through SessionManager, and a
 * language code from Preferences. getDataFromDb reads one value by key from a key/value preference
 * table reached through a content provider.
 */
package belmevik.image.quiz.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import belmevik.image.quiz.utils.Preferences;
import belmevik.image.quiz.utils.BelmevikContract;
import belmevik.image.quiz.utils.SessionManager;

public class MigrateOldUserHelper {

    private Context context;

    public final static String USER_NAME = "USER_NAME";
    public final static String USER_EMAIL = "USER_EMAIL";
    public final static String USER_MOBILE = "USER_MOBILE";
    public final static String USER_CITY = "USER_CITY";
    public final static String PANCARD_NO = "PANCARD_NO";


    public MigrateOldUserHelper(Context context){
        this.context = context;
    }

    public boolean isUserAlreadySignedUp(){

        SessionManager mSessionManager = new SessionManager(context.getApplicationContext());
        return mSessionManager.isLoggedIn();

    }

    public String getUserId(Context context){

        // Uses the context passed in, not the one given to the constructor.
        SessionManager mSessionManager = new SessionManager(context.getApplicationContext());
        return mSessionManager.getUserId();

    }

    public String getLanguage(){

        int language = Preferences.getLanguage(context);
        // Only 97 gives "en"; every other stored value gives "hi".
        if(language == 97)
            return "en";
        else
            return "hi";
    }


    /**
     * Returns "" when the cursor is null, no row matches, no row has a value column, or the query
     * throws. The cursor is closed in finally on every path, including the early returns.
     */
    public static String getDataFromDb(Context context, String key) {

        Cursor cursorResults = null;
        try {
            Uri returnUri = BelmevikContract.PreferenceTable.getPrefValue();
            cursorResults = context.getContentResolver().query(returnUri, null, "key=?", new String[]{key}, null);
            if (cursorResults == null) {
                return "";
            }
            while (cursorResults.moveToNext()) {
                // If the value column is missing, it is missing in every row, so the loop runs to
                // the end and the method returns "".
                if (cursorResults.getColumnIndex("value") != -1) {
                    return cursorResults.getString(cursorResults.getColumnIndexOrThrow("value"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorResults != null) {
                cursorResults.close();
            }
        }
        return "";
    }


}
