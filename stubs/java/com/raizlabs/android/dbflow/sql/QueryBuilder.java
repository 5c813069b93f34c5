// Stand-in for DBFlow (not served by any registry): QueryBuilder, only its name quoting.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a name in backticks unless it already is: "pro" and "`pro`" both give "`pro`".
     */
    public static String quoteIfNeeded(String name) {
        // A null name throws here; DBFlow returns null unchanged.
        if (name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}
