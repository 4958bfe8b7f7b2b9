/*
 * Creates one ServiceManager per process on first use and fills its context field with the
 * application singleton.
 */
package ru.lanterix.kitchen.service;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.application.KitchenApplication_;

public final class ServiceManager_ extends ServiceManager {


    private Context context_;

    private static ServiceManager_ instance_;

    private ServiceManager_(Context context) {
        context_ = context;
    }

    public static ServiceManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared during construction and restored afterwards, as in
            // ServerManager_.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // context_ keeps the application context but is never read here. start and stop use
            // the inherited field that init_ sets.
            instance_ = new ServiceManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = KitchenApplication_.getInstance();
    }

}
