/*
 * Builds one ServerManager per process on first use and wires in a new MainServer_ and the
 * ServerBinary_ instance, both created with the application context.
 */
package ru.lanterix.kitchen.server;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.binary.ServerBinary_;

public final class ServerManager_ extends ServerManager {
    
    
    private Context context_;
    
    private static ServerManager_ instance_;
    
    private ServerManager_(Context context) {
        context_ = context;
    }
    
    public static ServerManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards, so
            // building the singleton does not touch the caller's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept so that the long-lived singleton does not hold an
            // activity.
            instance_ = new ServerManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }
    
    private void init_() {
        mainServer = MainServer_.getInstance_(context_);
        serverBinary = ServerBinary_.getInstance_(context_);
    }
    
}
