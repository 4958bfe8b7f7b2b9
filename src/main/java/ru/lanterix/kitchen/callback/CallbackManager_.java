/*
 * Gives the process one CallbackManager_, created on the first getInstance_ call and reused after,
 * so all callers share its queue and sender loop.
 */
package ru.lanterix.kitchen.callback;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide singleton, as InformerManager_.
 */
public final class CallbackManager_ extends CallbackManager {

    private static CallbackManager_ instance_;

    private CallbackManager_() {
    }

    public static CallbackManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The caller's OnViewChangedNotifier is set aside during construction and then
            // restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CallbackManager_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }
}
