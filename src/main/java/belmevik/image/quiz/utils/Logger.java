/*
 * Static wrappers over android.util.Log at five levels; a call forwards tag and message only when
 * LOG is true and the message is non-null.
 */
package belmevik.image.quiz.utils;

import android.util.Log;

public class Logger {
    /**
     * Constant false, so every method here returns without logging; set it true to let messages
     * reach Log.
     */
    private static final boolean LOG = false;

    public static void d(String s1, String s2) {
        if (LOG) {
            if (s2 != null) {
                Log.d(s1, s2);
            }
        }
    }

    public static void w(String s1, String s2) {
        if (LOG) {
            if (s2 != null) {
                Log.w(s1, s2);
            }
        }
    }

    public static void i(String s1, String s2) {
        if (LOG) {
            if (s2 != null) {
                Log.i(s1, s2);
            }
        }
    }

    public static void v(String s1, String s2) {
        if (LOG) {
            if (s2 != null) {
                Log.v(s1, s2);
            }
        }
    }

    public static void e(String s1, String s2) {
        if (LOG) {
            if (s2 != null) {
                Log.e(s1, s2);
            }
        }
    }
}
