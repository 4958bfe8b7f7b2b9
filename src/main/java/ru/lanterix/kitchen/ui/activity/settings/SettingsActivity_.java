/*
 * Sets the settings layout after super.onCreate and then runs afterViews, which looks up its
 * container in that layout.
 */
package ru.lanterix.kitchen.ui.activity.settings;

import android.os.Bundle;

import ru.lanterix.kitchen.R;

public final class SettingsActivity_ extends SettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        afterViews();
    }
}
