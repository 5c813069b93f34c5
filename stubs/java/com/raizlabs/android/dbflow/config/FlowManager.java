// Stand-in for DBFlow (not served by any registry): FlowManager, the registry of databases and
// their table adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    /**
     * DBFlow finds the app's databases through a generated holder class. Here the app's database
     * definition is loaded by this name instead; its constructor registers the table adapters.
     */
    private static final String DATABASE_CLASS = "unnamed.AppDatabase";

    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        databases.clear();
        try {
            DatabaseDefinition definition = (DatabaseDefinition) Class.forName(DATABASE_CLASS)
                    .getDeclaredConstructor().newInstance();
            databases.put(definition.getClass(), definition);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DATABASE_CLASS, e);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            // DBFlow throws its InvalidDBConfiguration here; this stub throws
            // IllegalStateException.
            throw new IllegalStateException("Database " + databaseClass.getName() + " not found. Did you call FlowManager.init?");
        }
        return definition;
    }

    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        for (DatabaseDefinition definition : databases.values()) {
            ModelAdapter<T> adapter = definition.getModelAdapterForTable(modelClass);
            if (adapter != null) {
                return adapter;
            }
        }
        // Again IllegalStateException where DBFlow throws InvalidDBConfiguration.
        throw new IllegalStateException("No table adapter for " + modelClass.getName());
    }
}
