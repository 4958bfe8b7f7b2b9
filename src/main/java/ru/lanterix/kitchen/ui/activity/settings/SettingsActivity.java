/*
 * Opens on the password check; showEditFragment then swaps in the informer list and the security
 * settings.
 */
package ru.lanterix.kitchen.ui.activity.settings;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.ui.activity.base.BaseActivity;
import ru.lanterix.kitchen.ui.fragment.settings.auth.SettingsAuthFragment_;
import ru.lanterix.kitchen.ui.fragment.settings.edit.informers.SettingsInformersFragment_;
import ru.lanterix.kitchen.ui.fragment.settings.edit.security.SettingsSecurityFragment_;

/**
 * Настройки: сначала проверка пароля, затем экран редактирования
 */
public class SettingsActivity extends BaseActivity {

    protected void afterViews() {
        // Added only on first creation; after recreation the restored fragment stays, whichever
        // screen it is.
        if (getSupportFragmentManager().findFragmentById(R.id.settings_main_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_main_container, SettingsAuthFragment_.builder().build())
                    .commit();
        }
    }

    public void showEditFragment() {
        // Both containers change in one transaction, so the two editors replace the password
        // screen together.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_main_container, SettingsInformersFragment_.builder().build())
                .replace(R.id.settings_second_container, SettingsSecurityFragment_.builder().build())
                .commit();
    }
}
