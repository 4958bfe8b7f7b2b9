// Stand-in for DBFlow 4 (not served by any registry): keeps the app Context and the loaded DatabaseHolders,
// and finds the adapter and database of a model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlowManager {

    private static volatile Context context;
    private static final List<DatabaseHolder> holders = new CopyOnWriteArrayList<>();

    private FlowManager() {
    }

    /** Keeps the application context. A different context (e.g. a new test) closes and forgets the loaded databases. */
    public static synchronized void init(Context newContext) {
        Context app = newContext.getApplicationContext() != null ? newContext.getApplicationContext() : newContext;
        if (context != app) {
            destroy();
            context = app;
        }
    }

    /** Creates the holder through its no-argument constructor, once per holder class. */
    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        for (DatabaseHolder holder : holders) {
            if (holder.getClass() == holderClass) {
                return;
            }
        }
        try {
            holders.add(holderClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    /** Closes every open database and forgets the holders and the context. */
    public static synchronized void destroy() {
        for (DatabaseHolder holder : holders) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holders.clear();
        context = null;
    }

    public static Context getContext() {
        Context current = context;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init(context) has not been called");
        }
        return current;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        for (DatabaseHolder holder : holders) {
            ModelAdapter<T> adapter = holder.getModelAdapterForTable(table);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No ModelAdapter registered for " + table.getName()
                + "; call FlowManager.init(context) and FlowManager.initModule(<holder>.class) first");
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("No database registered for " + table.getName()
                + "; call FlowManager.init(context) and FlowManager.initModule(<holder>.class) first");
    }
}
