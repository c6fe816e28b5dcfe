// Stand-in for DBFlow's Operator (the library is not served): column = value, bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public String getQuery(List<String> args) {
        args.add(String.valueOf(value));
        return column + "=?";
    }
}
