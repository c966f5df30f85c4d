/*
 * Static logging facade over android.util.Log, tagging output with "[Bling]" unless a tag is
 * passed and printing exception stack traces. Every method first checks isEnabled before it writes
 * anything. The logException overloads for specific exception types all do the same work. Java
 * picks among them by the argument's static type at compile time, and the Throwable version takes
 * anything that matches no other.
 */
package com.android.project.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class BlingLog
{
    /**
     * Default tag for the methods without a tag argument, and the prefix that logErrorWithContext
     * extends.
     */
    public static final String TAG = "[Bling]";

    /**
     * Every method checks this gate before any output; it returns a constant true, so every
     * guarded call below logs.
     */
    public static boolean isEnabled() {
        return true;
    }

    private static void handleException(String msg, Throwable ex) {
    }

    /**
     * Prints the stack trace to standard error rather than logcat; msg is not printed on this
     * path.
     */
    public static void logException(String msg, Exception ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, IOException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, MalformedURLException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, IllegalArgumentException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, ActivityNotFoundException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, IndexOutOfBoundsException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, FileNotFoundException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, SQLiteException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    public static void logException(String msg, SQLiteFullException ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    /**
     * Catch-all overload. Because the overload is chosen by static type, an IOException held in a
     * variable declared as Exception goes to the Exception version, not the IOException one.
     */
    public static void logException(String msg, Throwable ex) {
        if (isEnabled()) {
            ex.printStackTrace();
        } else {
            handleException(msg, ex);
        }
    }

    /**
     * The debug and debugLog families are identical: each writes at debug level with the given
     * tag, or with TAG when none is given.
     */
    public static void debug(String tag, String msg) {
        if (isEnabled())
            Log.d(tag, msg);
    }

    public static void debug(String msg) {
        if (isEnabled())
            Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg, Throwable ex) {
        if (isEnabled())
            Log.d(tag, msg, ex);
    }

    public static void debugLog(String tag, String msg) {
        if (isEnabled())
            Log.d(tag, msg);
    }

    public static void debugLog(String msg) {
        if (isEnabled())
            Log.d(TAG, msg);
    }

    public static void debugLog(String tag, String msg, Throwable ex) {
        if (isEnabled())
            Log.d(tag, msg, ex);
    }

    /**
     * Passes an empty message, so logcat shows only the throwable and its stack trace under the
     * default tag.
     */
    public static void logError(Throwable e) {
        if (isEnabled())
            Log.e(TAG, "", e);
    }

    public static void logWarning(Throwable e) {
        if (isEnabled())
            Log.w(TAG, "", e);
    }

    public static void info(String msg) {
        if (isEnabled())
            Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (isEnabled())
            Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable ex) {
        if (isEnabled())
            Log.i(tag, msg, ex);
    }

    public static void error(String tag, String msg) {
        if (isEnabled())
            Log.e(tag, msg);
    }

    public static void error(String msg) {
        if (isEnabled())
            Log.e(TAG, msg);
    }

    public static void error(String tag, String msg, Throwable ex) {
        if (isEnabled())
            Log.e(tag, msg, ex);
    }

    public static void errorWithException(String msg, Throwable e) {
        if (isEnabled())
            Log.e(TAG, msg, e);
    }

    /**
     * Passes a null context, so the tag stays plain "[Bling]".
     */
    public static void logErrorPlain(String errorMsg) {
        logErrorWithContext(null, errorMsg);
    }

    /**
     * Appends the context's toString in brackets to the tag; a context printing as
     * "MainActivity@1a2b" gives tag "[Bling][MainActivity@1a2b]". A null errorMsg logs nothing,
     * and any exception from toString or Log is caught, so this method never throws to its caller.
     */
    public static void logErrorWithContext(Context context, String errorMsg) {
        try {
            if (isEnabled() && errorMsg != null) {
                String pureClassName = context != null ? "[" + context + "]" : "";
                Log.e(TAG + pureClassName, errorMsg);
            }
        } catch (Exception ex) {
        }
    }

    public static void warning(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }
}
