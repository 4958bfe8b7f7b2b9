/*
 * Checks the password typed on the settings auth screen against the kitchen password stored in the
 * app's preferences. The result is reported back to the fragment as an error, or the activity is
 * told to show the edit screen.
 */
package ru.lanterix.kitchen.ui.fragment.settings.auth;

import android.content.Context;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import ru.lanterix.kitchen.preferences.SharedPreferences;
import ru.lanterix.kitchen.ui.activity.settings.SettingsActivity;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragmentPresenter;

@EBean
public class SettingsAuthPresenter extends BaseFragmentPresenter<SettingsAuthFragment> {

    @RootContext
    protected Context context;
    @Bean
    protected SharedPreferences preferences;

    public SettingsAuthPresenter() {}

    public void checkPassword(String password) {
        String savedPassword = preferences.getKitchenPassword();
        // When no password is saved, any input passes. For example, with a null saved password,
        // any non-empty text typed and confirmed goes straight to showEditFragment.
        if (savedPassword != null && !savedPassword.equals(password)) {
            getView().showPasswordError();
            return;
        }
        ((SettingsActivity) getView().getActivity()).showEditFragment();
    }
}
