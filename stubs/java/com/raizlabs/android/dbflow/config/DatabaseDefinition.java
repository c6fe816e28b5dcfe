// Stand-in for DBFlow's DatabaseDefinition (the library is not served): the app's one database.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DatabaseDefinition {
    private final DatabaseWrapper wrapper;

    DatabaseDefinition(SQLiteDatabase database) {
        wrapper = new DatabaseWrapper(database);
    }

    public DatabaseWrapper getWritableDatabase() {
        return wrapper;
    }
}
