/*
 * Reads the ANDROID_ID secure setting, a per-device identifier string, through the given context's
 * content resolver.
 */
package ru.lanterix.kitchen.utils;

import android.content.Context;
import android.provider.Settings;

public class IdentUtils {

    private IdentUtils() {
        throw new RuntimeException();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
