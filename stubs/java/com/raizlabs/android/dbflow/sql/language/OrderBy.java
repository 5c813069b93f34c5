// Stand-in for DBFlow (not served by any registry): OrderBy, an ORDER BY term.
package com.raizlabs.android.dbflow.sql.language;

public class OrderBy {
    private final String query;

    private OrderBy(String query) {
        this.query = query;
    }

    /**
     * Takes the term as written, e.g. "_id desc".
     */
    public static OrderBy fromString(String orderByString) {
        return new OrderBy(orderByString);
    }

    public String getQuery() {
        return query;
    }
}
