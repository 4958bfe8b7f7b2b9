/*
 * Supplies SettingsSecurityPresenter with its context and preferences: each getInstance_ call
 * builds a new presenter, and init_ fills both fields from the stored context.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.security;

import android.content.Context;

import ru.lanterix.kitchen.preferences.SharedPreferences_;

public final class SettingsSecurityPresenter_
    extends SettingsSecurityPresenter
{

    private Context context_;

    private SettingsSecurityPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingsSecurityPresenter_ getInstance_(Context context) {
        return new SettingsSecurityPresenter_(context);
    }

    private void init_() {
        preferences = SharedPreferences_.getInstance_(context_);
        context = context_;
    }

    /**
     * Replaces the stored context and fetches preferences again for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
