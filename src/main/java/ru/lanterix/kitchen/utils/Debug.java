/*
 * Logs under one tag, prefixing debug lines with the source's simple class name.
 */
package ru.lanterix.kitchen.utils;

import android.util.Log;

public class Debug {

    private static final String TAG = "Kitchen";

    private Debug() {
        throw new RuntimeException();
    }

    public static void printDebug(Object source, String message) {
        Log.d(TAG, source.getClass().getSimpleName() + ": " + message);
    }

    public static void printThrowable(Throwable throwable) {
        // A null message becomes "null" rather than reaching Log.e as null.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
