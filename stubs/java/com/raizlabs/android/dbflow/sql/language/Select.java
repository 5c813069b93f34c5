// Stand-in for DBFlow (not served by any registry): Select, the start of a SELECT query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String columns;

    public Select() {
        this("*");
    }

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("SELECT " + columns, table);
    }
}
