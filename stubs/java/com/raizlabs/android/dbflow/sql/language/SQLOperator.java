// Stand-in for DBFlow's SQLOperator (the library is not served): a condition with ? placeholders.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** The SQL of this condition; its values are appended to args in placeholder order. */
    String getQuery(List<String> args);
}
