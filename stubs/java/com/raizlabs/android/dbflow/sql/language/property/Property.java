// Stand-in for DBFlow (not served by any registry): Property, a table column that builds
// conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(columnName, "=", value);
    }

    public Operator<T> like(String value) {
        return new Operator<>(columnName, " LIKE ", value);
    }
}
