/*
 * Lazily creates the shared TicketSoundManager on the first call, keeping the application context;
 * later calls return the same object. init_ fills in both dependencies from their own shared
 * instances, and the view notifier is cleared around construction and then restored.
 */
package ru.lanterix.kitchen.sound;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.preferences.SharedPreferences_;

public final class TicketSoundManager_
        extends TicketSoundManager {

    private Context context;
    private static TicketSoundManager_ instance_;

    private TicketSoundManager_(Context context) {
        this.context = context;
    }

    public static TicketSoundManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TicketSoundManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Both fields must be set before the manager's init, which uses soundManager and reads
     * preferences.
     */
    private void init_() {
        soundManager = SoundManager_.getInstance_(context);
        preferences = SharedPreferences_.getInstance_(context);
    }

}
