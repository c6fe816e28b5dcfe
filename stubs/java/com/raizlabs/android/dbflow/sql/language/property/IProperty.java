// Stand-in for DBFlow's IProperty (the library is not served): a column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
