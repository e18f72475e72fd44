/*
 * Wraps the SharedPreferences file "MyPref" in a process-wide singleton that offers typed getters
 * and setters, Gson-based object and list storage, and a separator-joined list of integers. The
 * Context sits in a static field that getInstanced overwrites on every call, and every accessor
 * reopens the file through it. getInstanced must run before the first getInstanceManager call,
 * because building the instance reads that Context to fill sharedPreferences1. String, object and
 * list writes use apply, which writes to disk in the background; boolean, long and int writes use
 * commit, which writes synchronously.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import belmevik.image.quiz.model.ImageQuizListResponse;

public class AppPreferenceManager {
    //  Preference manager
    static AppPreferenceManager appPreferenceManager;
    /**
     * Replaced on each getInstanced call, so later reads and writes use the most recent Context
     * passed in.
     */
    static Context newcontext;
    SharedPreferences sharedPreferences;

    /**
     * Evaluated once, when the singleton is built; if newcontext is still null at that point,
     * construction throws NullPointerException. Only saveImageList and getImageList use this
     * handle.
     */
    SharedPreferences sharedPreferences1 = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    /**
     * Stores the Context before the null check, so the field initializer above sees it when the
     * first instance is created.
     */
    public static AppPreferenceManager getInstanced(Context _context) {

        newcontext = _context;
        if (appPreferenceManager == null) {
            appPreferenceManager = new AppPreferenceManager();
        }
        return appPreferenceManager;
    }


    /**
     * Leaves the Context unchanged; if this is called first in a process, construction fails as
     * described at sharedPreferences1.
     */
    public static AppPreferenceManager getInstanceManager() {
        if (appPreferenceManager == null) {
            appPreferenceManager = new AppPreferenceManager();
        }

        return appPreferenceManager;
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public String getString(String key) {
        return newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, "");
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Unlike the two-argument form, this returns a primitive and defaults to false.
     */
    public boolean getBoolean(String key) {
        return newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Unboxes the Long, so a null value throws NullPointerException; setlong1 takes a primitive
     * and cannot receive null.
     */
    public void setlong(String key, Long value) {
        SharedPreferences.Editor editor = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void setlong1(String key, long value) {
        SharedPreferences.Editor editor = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getlong(String key, long defaultValue) {
        return newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public int getInt(String key) {
        return newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }


    /**
     * A null key makes checkForNullKey throw. That exception, like any other failure in this
     * block, is caught and dropped, so nothing is stored and the caller is not told.
     */
    public void putObject(String key, Object object) {
        try {
            sharedPreferences = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = gson.toJson(object);
            checkForNullKey(key);
            checkForNullValue(json);
            sharedPreferences.edit().putString(key, json).apply();
        } catch (Exception e) {

        }

    }

    /**
     * A missing key yields "", which Gson turns into null; malformed JSON or a type mismatch is
     * printed and also yields null.
     */
    public Object getObject(String key, Class<?> type) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(getString(key), type);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return null;
    }


    public void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void checkForNullValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * A missing key gives "", which TextUtils.split turns into an empty array and so an empty
     * list. For example, a stored "3", separator, "7" reads back as [3, 7]. A piece that is not a
     * whole number throws NumberFormatException, which this method does not catch.
     */
    public ArrayList<Integer> getListInt(String key) {
        String[] myList = TextUtils.split(newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, ""), "‚‗‚");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Integer> newList = new ArrayList<Integer>();

        for (String item : arrayToList)
            newList.add(Integer.parseInt(item));

        return newList;
    }

    /**
     * Joins each element's text with the same separator that getListInt splits on. A null list
     * throws at toArray, and a null element is written as text that getListInt cannot parse.
     */
    public void putListInt(String key, ArrayList<Integer> stringList) {
        final SharedPreferences prefs = newcontext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        checkForNullKey(key);
        Integer[] myStringList = stringList.toArray(new Integer[stringList.size()]);
        prefs.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    /**
     * Writes through sharedPreferences1, the handle opened at construction, into the same "MyPref"
     * file the other methods use.
     */
    public void saveImageList(String key, ArrayList<ImageQuizListResponse> comments) {
        Gson gson = new Gson();
        String json = gson.toJson(comments);
        SharedPreferences.Editor mEdit1 = sharedPreferences1.edit();
        mEdit1.putString(key, json);
        mEdit1.apply();
    }

    /**
     * On a caught error, the empty list created here is returned. A missing key gives "", which
     * Gson parses to null, so callers can receive null instead of an empty list.
     */
    public ArrayList<ImageQuizListResponse> getImageList(String key) {
        ArrayList<ImageQuizListResponse> comments = new ArrayList<>();
        try {
            Gson gson = new Gson();
            String json = sharedPreferences1.getString(key, "");
            Type type = new TypeToken<ArrayList<ImageQuizListResponse>>() {
            }.getType();
            comments = gson.fromJson(json, type);
        } catch (StackOverflowError error) {
            error.printStackTrace();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }
}
