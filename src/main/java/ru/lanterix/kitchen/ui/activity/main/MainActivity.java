/*
 * Hosts the kitchen screen: afterViews adds the kitchen fragment and starts the background service
 * through ServiceManager; showError and changeActivity let callers show an error toast or open
 * another activity.
 */
package ru.lanterix.kitchen.ui.activity.main;

import android.content.Intent;
import android.widget.Toast;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.service.ServiceManager;
import ru.lanterix.kitchen.ui.activity.base.BaseActivity;
import ru.lanterix.kitchen.ui.fragment.kitchen.KitchenFragment_;

/**
 * Экран кухни: показывает список заказов и запускает сервис
 */
public class MainActivity extends BaseActivity {

    protected ServiceManager serviceManager;

    protected void afterViews() {
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // into an empty container, avoiding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.main_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, KitchenFragment_.builder().build())
                    .commit();
        }
        serviceManager.start();
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void changeActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
