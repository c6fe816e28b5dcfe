// Stand-in for DBFlow's SQLite entry point (the library is not served): select, count, delete and
// update queries on a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Query select() {
        return new Query("SELECT * FROM %s");
    }

    public static Query selectCountOf() {
        return new Query("SELECT COUNT(*) FROM %s");
    }

    public static Query delete() {
        return new Query("DELETE FROM %s");
    }

    public static <T> From<T> update(Class<T> table) {
        return new From<>("UPDATE %s", table);
    }

    public static class Query {
        private final String verb;

        Query(String verb) {
            this.verb = verb;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(verb, table);
        }
    }
}
