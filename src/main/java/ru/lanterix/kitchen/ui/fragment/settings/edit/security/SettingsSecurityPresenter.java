/*
 * Holds the password logic behind the security settings screen: it reads and writes the kitchen
 * password in preferences and reports each outcome to the fragment returned by getView().
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.security;

import android.content.Context;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import ru.lanterix.kitchen.preferences.SharedPreferences;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragmentPresenter;

@EBean
public class SettingsSecurityPresenter extends BaseFragmentPresenter<SettingsSecurityFragment> {

    @Bean
    protected SharedPreferences preferences;

    @RootContext
    protected Context context;

    public String getSavedPassword() {
        return preferences.getKitchenPassword();
    }

    public void savePassword(String password1, String password2) {
        // A mismatch stores nothing; equal strings, including two empty ones, are saved as given.
        if (!password1.equals(password2)) {
            getView().showPasswordSaveError();
            return;
        }

        preferences.setKitchenPassword(password1);
        getView().showPasswordSavedTooltip();
    }

    public void resetPassword() {
        // Read before clearing, so the snackbar appears only when a password was actually set;
        // with none stored, the call just writes null.
        final boolean needShowTooltip = preferences.getKitchenPassword() != null;

        preferences.setKitchenPassword(null);

        if (!needShowTooltip) return;

        getView().showPasswordDisabledTooltip();
    }
}
