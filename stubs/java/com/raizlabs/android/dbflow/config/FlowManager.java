// Stand-in for DBFlow's FlowManager (the library is not served): opens the app's SQLite database
// and finds each model's adapter as the <Model>_Table class beside it.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static DatabaseDefinition database;
    private static String path;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /** Opens the database once for each place it is kept in. */
    public static synchronized void init(Context context) {
        String file = context.getDatabasePath("AppDatabase.db").getPath();
        if (!file.equals(path)) {
            if (database != null) {
                database.getWritableDatabase().close();
            }
            database = new DatabaseDefinition(context.openOrCreateDatabase("AppDatabase.db", Context.MODE_PRIVATE, null));
            path = file;
            adapters.clear();
        }
    }

    /** The adapter of the model class; its table is created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> model) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(model);
        if (adapter == null) {
            if (database == null) {
                throw new IllegalStateException("FlowManager.init was not called");
            }
            try {
                adapter = (ModelAdapter<T>) Class.forName(model.getName() + "_Table")
                        .getConstructor(DatabaseDefinition.class).newInstance(database);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + model, e);
            }
            database.getWritableDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(model, adapter);
        }
        return adapter;
    }
}
