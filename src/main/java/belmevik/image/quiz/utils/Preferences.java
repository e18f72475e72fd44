/*
 * Static getters and setters over one private SharedPreferences file named by PREFS_NAME, each
 * value under a fixed key. Every call reopens the file into the shared static settings field and
 * writes through editor with commit, which saves synchronously on the calling thread.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public static final String PREFS_NAME = "1wr7998fd4123";
    /**
     * Overwritten by every method, so these statics hold only the latest handles and carry no
     * state between calls.
     */
    private static SharedPreferences settings = null;
    private static SharedPreferences.Editor editor = null;

    public static void clear(Context context) {
        // Only clear catches exceptions; it removes every key, so later getters return their
        // defaults.
        try {
            settings = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static Long getUnRegUser(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An unset value reads as 0, boxed into a Long.
        return settings.getLong("148af97f7d5cd", 0);
    }

    /**
     * A null val throws NullPointerException when unboxed for putLong.
     */
    public static void setUnRegUser(Context context, Long val) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putLong("148af97f7d5cd", val);
        editor.commit();
    }

    public static String getOTPSave(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("weqeqe", "");
    }

    public static void setOTPSave(Context context, String val) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("weqeqe", val);
        editor.commit();
    }

    /**
     * Defaults to 0 when no language has been stored.
     */
    public static int getLanguage(Context context) {
        settings = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getInt("lang", 0);
    }

    public static void setLanguage(Context context, int val) {
        settings = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putInt("lang", val);
        editor.commit();
    }

    /**
     * Stored int, 0 until setHvToShowLang writes it.
     */
    public static int hvToShowLang(Context context) {
        settings = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getInt("hvlang", 0);
    }

    public static void setHvToShowLang(Context context, int val) {
        settings = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putInt("hvlang", val);
        editor.commit();
    }
}
