// Stands for SquiDB's CompiledStatement (com.yahoo.squidb, not served by any registry): SQL text with its bound arguments.
package com.yahoo.squidb.sql;

import java.util.Arrays;

public final class CompiledStatement {
    public final String sql;
    public final Object[] sqlArgs;

    public CompiledStatement(String sql, Object[] sqlArgs) {
        this.sql = sql;
        this.sqlArgs = sqlArgs;
    }

    /** The arguments as text, the form Android's query methods bind. */
    public String[] getArgsAsStrings() {
        String[] strings = new String[sqlArgs.length];
        for (int i = 0; i < sqlArgs.length; i++) {
            strings[i] = sqlArgs[i] == null ? null : String.valueOf(sqlArgs[i]);
        }
        return strings;
    }

    @Override
    public String toString() {
        return sql + " " + Arrays.toString(sqlArgs);
    }
}
