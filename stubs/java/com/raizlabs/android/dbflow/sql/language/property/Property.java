// Stand-in for DBFlow's Property (the library is not served): a typed column and its conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String column;

    public Property(Class<?> table, String name) {
        this.column = QueryBuilder.quoteIfNeeded(name);
    }

    public Operator<T> is(T value) {
        return new Operator<>(column, value);
    }

    public Operator<T> eq(T value) {
        return is(value);
    }
}
