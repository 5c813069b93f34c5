// Stand-in for DBFlow (not served by any registry): From, a SELECT or DELETE on one table.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {
    final String statement;
    final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        return new Where<>(this).orderBy(orderBy);
    }

    public List<T> queryList() {
        return new Where<>(this).queryList();
    }

    public long count() {
        return new Where<>(this).count();
    }

    public void execute() {
        new Where<>(this).execute();
    }
}
