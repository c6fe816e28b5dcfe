// Stand-in for DBFlow's ModelAdapter (the library is not served): the generated <Model>_Table
// class fills in the SQL and binders; save runs them on the app's database.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    /** Updates the row when exists() finds it, else inserts it and hands on the new id. */
    public boolean save(T model) {
        DatabaseWrapper database = getDatabase();
        DatabaseStatement statement;
        if (exists(model, database)) {
            statement = database.compileStatement(getUpdateStatementQuery());
            bindToUpdateStatement(statement, model);
            // The changed-row count is dropped here, while DBFlow's save treats an update that
            // changes no row as failed and falls back to an insert.
            statement.executeUpdateDelete();
        } else {
            statement = database.compileStatement(getInsertStatementQuery());
            bindToInsertStatement(statement, model, 0);
            // The new id is handed on even when the insert fails with -1, where DBFlow updates the
            // id only on success.
            updateAutoIncrement(model, statement.executeInsert());
        }
        statement.close();
        // Returns true whatever happened, where DBFlow returns false on a failed save and also
        // notifies model change listeners.
        return true;
    }

    public T load(FlowCursor cursor) {
        T model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract Number getAutoIncrementingId(T model);

    public abstract String getAutoIncrementingColumnName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);
}
