/*
 * Wraps one app-private SharedPreferences file behind a lazily created singleton, offering typed
 * getters and setters plus Gson-based storage of question lists and arbitrary objects. Callers
 * first obtain the instance through getSharedPreferencesController, which also records the latest
 * Context in a static field that setLongValue later needs for wallet updates. Most writers use
 * commit, which writes synchronously, while putLong and setObject use apply, which queues the disk
 * write. Writing under the coin key also copies the value into the user wallet before it is
 * stored.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.model.UserWallet;

public class SharedPrefController {

    private final static String PREF_FILE_NAME = "android.content.SharedPreferences";

    /**
     * Guards creation of the singleton so that concurrent first calls build only one instance.
     */
    static final Object lock = new Object();

    public static final String COIN_WALLET_KEY = "Coins";

    public static final String IS_ALTERNET = "is_alternet";

    private String TAG = SharedPrefController.class.getSimpleName();

    private final SharedPreferences preferences;

    static SharedPrefController sharedPreferencesController = null;
    /**
     * Overwritten on every call to getSharedPreferencesController, so it holds whichever Context
     * asked last.
     */
    static Context mcontext;

    private SharedPrefController(Context context) {
        this.preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the Context of the first call opens the preferences file; later calls just replace
     * mcontext and return the same instance.
     */
    public static SharedPrefController getSharedPreferencesController(Context context) {
        mcontext = context;
        try {
            synchronized (lock) {
                if (sharedPreferencesController == null) {
                    sharedPreferencesController = new SharedPrefController(context);
                }
                return sharedPreferencesController;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
        return sharedPreferencesController;
    }


    /**
     * The context is only null-checked; the removal itself goes through the preferences opened at
     * construction.
     */
    public void removeFromSharedPreferences(Context context, String key) {
        if (context != null && (preferences != null)) {
            preferences.edit().remove(key).commit();
        }
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor e = preferences.edit();
        e.putInt(key, value);
        e.commit();
    }

    /**
     * Missing keys read as 0, so a stored 0 and an absent key look alike; getDefaultInt lets the
     * caller pick another default.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getDefaultInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    // Returns the stored flag and stores its inverse, so calls alternate.
    public boolean getIsAlternet(String key) {
        // An absent key reads as false, so the first call returns false and stores true, and the
        // second returns true and stores false.
        boolean check = preferences.getBoolean(key, false);
        setIsAlternet(key, !check);
        return check;
    }


    private void setIsAlternet(String key, Boolean value) {
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    public long getLongValue(String key) {
        return preferences.getLong(key, 0);
    }


    public void putLong(String key, long value) {
        // Rejects a null key with a NullPointerException before any edit starts.
        checkForNullKey(key);
        preferences.edit().putLong(key, value).apply();
    }

    public void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    /**
     * The empty list is returned only when parsing throws; otherwise Gson's result is returned as
     * is, which may be null.
     */
    public ArrayList<ImageQuizQuestions> getImageQuizList(String key) {
        ArrayList<ImageQuizQuestions> summaries = new ArrayList<>();
        try {
            String json = preferences.getString(key, "");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ImageQuizQuestions>>() {
            }.getType();
            summaries = gson.fromJson(json, type);

        } catch (NumberFormatException jse) {
            jse.printStackTrace();
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
        } catch (Exception rte) {
            rte.printStackTrace();
        }
        return summaries;
    }


    public void setImageQuiz(String key, ArrayList<ImageQuizQuestions> quizSummaries) {
        // A null or empty list is ignored and leaves any earlier stored list untouched, so this
        // method cannot clear the key.
        if (quizSummaries != null && quizSummaries.size() > 0) {
            Gson gson = new Gson();
            final String finalResponse = gson.toJson(quizSummaries);
            Log.d("finalResponse", finalResponse);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, finalResponse);
            editor.commit();

        }
    }

    public void setObject(String key, Object value) {
        Gson gson = new Gson();
        // The value is serialized before the key check, so a null key is rejected only after
        // serialization has run.
        String finalResponse = gson.toJson(value);
        checkForNullKey(key);
        preferences.edit().putString(key, finalResponse).apply();
    }

    public String getStringValue(String key) {
        // Unlike the other getters, an absent key returns null here.
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setLongValue(String key, long value) {
        // For a key equal to the coin key ignoring case, for example "coins", the wallet loaded
        // through AndroidUtils with mcontext gets the new balance and is saved first; the long is
        // then stored under the key as passed in every case.
        if (key.equalsIgnoreCase(COIN_WALLET_KEY)) {
            UserWallet userWallet = AndroidUtils.getUserWallet(mcontext);
            if (userWallet != null) {
                userWallet.setCoinBalance(value);
                AndroidUtils.saveUserWallet(userWallet, mcontext);
                Logger.e(TAG, "user coin " + userWallet.getCoinBalance());
            }
        }
        SharedPreferences.Editor e = preferences.edit();
        e.putLong(key, value);
        e.commit();
    }
}
