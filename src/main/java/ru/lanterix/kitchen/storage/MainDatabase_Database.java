/*
 * Describes the database to DBFlow: three table adapters are registered with the holder, and name,
 * version and declaring class come from MainDatabase.
 */
package ru.lanterix.kitchen.storage;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import ru.lanterix.kitchen.devices.informer.entity.InformerTicketEntity_Table;
import ru.lanterix.kitchen.storage.entity.CallbackEntity_Table;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity_Table;

/**
 * The database declared by MainDatabase with its three tables (what DBFlow's processor generates).
 */
public final class MainDatabase_Database extends DatabaseDefinition {

    public MainDatabase_Database(DatabaseHolder holder) {
        // Registering an adapter lets DBFlow route queries for that entity class to this database.
        addModelAdapter(new CallbackEntity_Table(this), holder);
        addModelAdapter(new KitchenTicketEntity_Table(holder, this), holder);
        addModelAdapter(new InformerTicketEntity_Table(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return MainDatabase.class;
    }

    @Override
    public final String getDatabaseName() {
        return MainDatabase.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        // Raising MainDatabase.VERSION is what makes DBFlow upgrade an existing database file.
        return MainDatabase.VERSION;
    }
}
