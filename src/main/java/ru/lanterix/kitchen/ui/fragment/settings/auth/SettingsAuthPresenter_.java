/*
 * Subclass that fills the injected fields by hand. The private constructor, reached only through
 * getInstance_, stores the context and runs init_. init_ builds the preferences object from that
 * context and copies the context into the base field.
 */
package ru.lanterix.kitchen.ui.fragment.settings.auth;

import android.content.Context;

import ru.lanterix.kitchen.preferences.SharedPreferences_;

public final class SettingsAuthPresenter_ extends SettingsAuthPresenter {

    private Context context_;

    private SettingsAuthPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingsAuthPresenter_ getInstance_(Context context) {
        return new SettingsAuthPresenter_(context);
    }

    private void init_() {
        // preferences is built from context_ before the base context field is assigned, and rebind
        // repeats both steps for a new context.
        preferences = SharedPreferences_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
