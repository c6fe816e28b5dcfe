// Stand-in for DBFlow's From, Where and Set (the library is not served): one query on a model's
// table, with its values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.os.AsyncTask;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final String verb;
    private final ModelAdapter<T> adapter;
    private final OperatorGroup where = OperatorGroup.clause();
    private SQLOperator set;
    private final List<String> args = new ArrayList<>();

    From(String verb, Class<T> table) {
        this.verb = verb;
        this.adapter = FlowManager.getModelAdapter(table);
    }

    public From<T> set(SQLOperator value) {
        set = value;
        return this;
    }

    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    private String query() {
        args.clear();
        String query = String.format(verb, adapter.getTableName());
        if (set != null) {
            query += " SET " + set.getQuery(args);
        }
        if (!where.isEmpty()) {
            query += " WHERE " + where.getQuery(args);
        }
        return query;
    }

    private FlowCursor cursor(DatabaseWrapper database) {
        String query = query();
        return database.rawQuery(query, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = cursor(adapter.getDatabase())) {
            while (cursor.moveToNext()) {
                list.add(adapter.load(cursor));
            }
        }
        return list;
    }

    public T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** For a count query: whether it counted any row. */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = cursor(wrapper)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    public long executeUpdateDelete() {
        DatabaseStatement statement = adapter.getDatabase().compileStatement(query());
        statement.bindAllArgsAsStrings(args.toArray(new String[0]));
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * In DBFlow, async() gives a separate AsyncQuery whose execute() runs on the database's
     * transaction queue; this stub returns the query itself, and execute() hands
     * executeUpdateDelete to AsyncTask's serial executor.
     */
    public From<T> async() {
        return this;
    }

    /** Runs the update or delete in the background, in the order the calls were made. */
    public void execute() {
        AsyncTask.SERIAL_EXECUTOR.execute(this::executeUpdateDelete);
    }
}
