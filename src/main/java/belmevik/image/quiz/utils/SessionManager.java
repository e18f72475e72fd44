/*
 * Stores login and onboarding state in one private SharedPreferences file. The token and the user
 * id are written together on login and removed together on logout. One editor is created in the
 * constructor and reused by every write, and each write commits synchronously and prints, rather
 * than throws, any exception. Reads return null or false when a key is absent.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String PREF_NAME = "showmaniaapp";
    public static final String KEY_TOKEN = "Token";
    public static final String KEY_UID = "UserId";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_Xiaomi_ACTIVE = "IS_Xiaomi_ACTIVE";

    private static final String  Key_IsTutorialSeen="IsTutorialSeen";
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the file is readable only by this app.
     */
    private final int PRIVATE_MODE = 0;
    private final SharedPreferences pref;
    private final SharedPreferences.Editor editor;
    private final Context _context;

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public String getUserId() {
        return pref.getString(KEY_UID, null);
    }

    public String getAuthToken() {
        return pref.getString(KEY_TOKEN, null);
    }

    /**
     * All three login keys go into one commit, so isLoggedIn turns true at the same moment the
     * token and id become readable.
     */
    public void createLoginSession(String token, String userid) {

        try {

            editor.putBoolean(IS_LOGIN, true);
            editor.putString(KEY_TOKEN, token);
            editor.putString(KEY_UID, userid);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void SetIsTutorialSeen(boolean isTutorialSeen) {

        try {
            editor.putBoolean(Key_IsTutorialSeen, isTutorialSeen);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the three login keys; the tutorial and IS_Xiaomi_ACTIVE flags survive logout,
     * while clearAllData empties the whole file.
     */
    public void deleteLoginSession() {
        try {
            editor.remove(IS_LOGIN);
            editor.remove(KEY_TOKEN);
            editor.remove(KEY_UID);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAllData() {
        try {
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean GetIsTutorialSeen() {

        return pref.getBoolean(Key_IsTutorialSeen, false);
    }


    /**
     * The Boolean is unboxed by putBoolean, so a null argument throws inside the try; the
     * exception is only printed and the stored flag stays unchanged.
     */
    public void SetXiaomiACTIVE(Boolean isxiaomiActive) {

        try {
            editor.putBoolean(IS_Xiaomi_ACTIVE, isxiaomiActive);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean GetXiaomiACTIVE() {

        return pref.getBoolean(IS_Xiaomi_ACTIVE, false);
    }



}
