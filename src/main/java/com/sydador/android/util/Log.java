/*
 * Wraps android.util.Log so callers log through one class with spelled-out level names. Each
 * method passes the tag and message on unchanged and drops the int the platform call returns.
 */
package com.sydador.android.util;

/**
 * The app's logging calls, each passed on to {@link android.util.Log} at the matching level.
 */
public class Log {

    public static void verbose(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void warning(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
