/*
 * Holds one ServerBinary_ per process, built on the first getInstance_ call and returned
 * afterwards; the private constructor forces callers through it, so every holder shares the same
 * listening socket.
 */
package ru.lanterix.kitchen.binary;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide singleton: ServerManager_ and KitchenService_ share the same server.
 */
public final class ServerBinary_ extends ServerBinary {
    private static ServerBinary_ instance_;

    private ServerBinary_() {
    }

    public static ServerBinary_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ServerBinary_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }
}
