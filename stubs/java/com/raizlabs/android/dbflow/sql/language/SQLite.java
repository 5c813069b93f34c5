// Stand-in for DBFlow (not served by any registry): SQLite, the entry points of the query
// builder.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
