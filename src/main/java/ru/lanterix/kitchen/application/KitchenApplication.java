/*
 * Initialises storage and the REST server once per process, before any activity or service is
 * created.
 */
package ru.lanterix.kitchen.application;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

import ru.lanterix.kitchen.storage.GeneratedDatabaseHolder;
import ru.skornei.restserver.RestServerManager;

/**
 * Приложение: при старте подключает базу данных и передает контекст REST-серверу
 */
public class KitchenApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        // Registers the generated holder so the MainDatabase tables are known before any query
        // runs.
        FlowManager.initModule(GeneratedDatabaseHolder.class);
        RestServerManager.initialize(this);
    }
}
