/*
 * Keeps one process-wide InformerManager, created on first request from the application context.
 * Creation wires it with the shared preferences singleton and a new InformerAPI_ client, which the
 * base class needs before any ticket event or start call.
 */
package ru.lanterix.kitchen.devices.informer;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.preferences.SharedPreferences_;

public final class InformerManager_ extends InformerManager {
    private Context context_;

    private static InformerManager_ instance_;

    private InformerManager_(Context context) {
        context_ = context;
    }

    public static InformerManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holding the application context rather than the caller's keeps the singleton from
            // retaining an activity.
            instance_ = new InformerManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Both fields are dereferenced by every InformerManager event method, so this must run before
     * the instance is handed out.
     */
    private void init_() {
        sharedPreferences = SharedPreferences_.getInstance_(context_);
        informerAPI = new InformerAPI_(context_);
    }
}
