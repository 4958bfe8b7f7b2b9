/*
 * Wires MainActivity: ServiceManager is injected before super.onCreate, then the layout is set and
 * afterViews runs, which needs both.
 */
package ru.lanterix.kitchen.ui.activity.main;

import android.os.Bundle;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.service.ServiceManager_;

public final class MainActivity_ extends MainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        afterViews();
    }

    private void init_(Bundle savedInstanceState) {
        serviceManager = ServiceManager_.getInstance_(this);
    }
}
