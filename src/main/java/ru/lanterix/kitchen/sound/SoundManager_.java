/*
 * Lazily builds the single SoundManager instance on the first call and keeps the application
 * context, not the caller's; later calls return the same object and ignore their argument. The
 * view notifier is cleared during construction and then restored, and init_ sets the application
 * instance as the manager's context.
 */
package ru.lanterix.kitchen.sound;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.application.KitchenApplication_;

public final class SoundManager_
        extends SoundManager {

    private Context appContext;
    private static SoundManager_ instance_;

    private SoundManager_(Context context) {
        appContext = context;
    }

    public static SoundManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SoundManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = KitchenApplication_.getInstance();
    }

}
