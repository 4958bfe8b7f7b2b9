/*
 * Lazily creates one shared DiscoveryManager, sets its context to the KitchenApplication_ instance
 * and runs setup(). The change notifier is nulled during construction and restored afterwards.
 */
package ru.lanterix.kitchen.discovery;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.application.KitchenApplication_;

public final class DiscoveryManager_
    extends DiscoveryManager {

    private Context context_;

    private static DiscoveryManager_ instance_;

    private DiscoveryManager_(Context context) {
        context_ = context;
    }

    public static DiscoveryManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DiscoveryManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Must precede setup(), which reads the NSD service from this context; the context passed
        // to getInstance_ goes only into context_.
        context = KitchenApplication_.getInstance();
        setup();
    }

}
