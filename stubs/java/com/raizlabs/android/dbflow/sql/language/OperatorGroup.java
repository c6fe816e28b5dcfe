// Stand-in for DBFlow's OperatorGroup (the library is not served): conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    /**
     * This getQuery puts each value into args for binding; DBFlow's own getQuery takes no
     * arguments and writes the values into the SQL text.
     */
    @Override
    public String getQuery(List<String> args) {
        List<String> parts = new ArrayList<>();
        for (SQLOperator condition : conditions) {
            parts.add(condition.getQuery(args));
        }
        return "(" + String.join(" AND ", parts) + ")";
    }
}
