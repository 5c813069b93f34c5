// Stand-in for DBFlow (not served by any registry): Where, runs a query built by From with its
// conditions and order. Values go in as bind args.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private OrderBy orderBy;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        // A second call replaces the earlier term in this stub, whereas DBFlow's Where keeps every
        // OrderBy passed to it and joins them with commas in the ORDER BY clause.
        this.orderBy = orderBy;
        return this;
    }

    public List<T> queryList() {
        return query("");
    }

    public T querySingle() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    public long count() {
        return count(getModelAdapter().getDatabaseDefinition().getWritableDatabase());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(from.statement, args);
        getDatabase().execSQL(sql, args.toArray());
    }

    private List<T> query(String limit) {
        // Each condition value is sent as a bound string argument here, whereas DBFlow's Operator
        // writes the value into the SQL text itself.
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(from.statement, args) + limit;
        ModelAdapter<T> modelAdapter = getModelAdapter();
        List<T> models = new ArrayList<>();
        FlowCursor cursor = getDatabase().rawQuery(sql, toStrings(args));
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery("SELECT COUNT(*)", args);
        FlowCursor cursor = wrapper.rawQuery(sql, toStrings(args));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private String buildQuery(String statement, List<Object> args) {
        StringBuilder query = new StringBuilder(statement).append(" FROM ")
                .append(getModelAdapter().getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (orderBy != null) {
            query.append(" ORDER BY ").append(orderBy.getQuery());
        }
        return query.toString();
    }

    /**
     * rawQuery takes its args as strings. The columns' INTEGER and REAL affinity still compares
     * them as numbers.
     */
    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }

    private ModelAdapter<T> getModelAdapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private DatabaseWrapper getDatabase() {
        return getModelAdapter().getDatabaseDefinition().getWritableDatabase();
    }
}
