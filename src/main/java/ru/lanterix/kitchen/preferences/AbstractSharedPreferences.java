/*
 * Typed get and set helpers over the app's default SharedPreferences, each taking the context to
 * read from. Every getter falls back to the supplied default on an exception, and writes use
 * apply(), so they go to disk asynchronously.
 */
package ru.lanterix.kitchen.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.lanterix.kitchen.utils.Debug;

public abstract class AbstractSharedPreferences {

    protected String getString(Context context, String key, String defaultValue) {
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        try {
            String value = preferences.getString(key, defaultValue);
            // A missing or empty stored value is replaced by the default and written back. With a
            // null default the write is a putString of null, which Android treats as removing the
            // key.
            if(value == null || value.length() <= 0) {
                setString(context, key, defaultValue);
                value = defaultValue;
            }
            return value;
        } catch (Exception e) {
            Debug.printThrowable(e);
            return defaultValue;
        }
    }

    protected void setString(Context context, String key, String value) {
        try {
            android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
    }

    protected Integer getInteger(Context context, String key, Integer defaultValue) {
        try {
            // Integers are stored as strings, so reading goes through getString; a stored "12a"
            // makes valueOf throw, and the default is returned. A null default becomes the string
            // "null", which also throws and gives back null.
            return Integer.valueOf(getString(context, key, String.valueOf(defaultValue)));
        } catch (Exception e) {
            Debug.printThrowable(e);
            return defaultValue;
        }
    }

    protected void setInteger(Context context, String key, Integer value) {
        try {
            android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Written as a string so getInteger's string-based read path can parse it back.
            editor.putString(key, String.valueOf(value));
            editor.apply();
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
    }

    protected Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Android throws ClassCastException if the key holds a non-boolean; that is caught and
            // the default returned. A null default fails on unboxing inside the try and likewise
            // comes back as null.
            return preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            Debug.printThrowable(e);
            return defaultValue;
        }
    }

    protected void setBoolean(Context context, String key, Boolean value) {
        try {
            android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
    }
}
