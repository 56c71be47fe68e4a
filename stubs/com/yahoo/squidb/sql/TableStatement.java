// Stands for SquiDB's TableStatement (com.yahoo.squidb, not served by any registry): the conflict algorithms of INSERT and UPDATE.
package com.yahoo.squidb.sql;

public abstract class TableStatement {

    public enum ConflictAlgorithm {
        NONE(0), ROLLBACK(1), ABORT(2), FAIL(3), IGNORE(4), REPLACE(5);

        /** The matching SQLiteDatabase.CONFLICT_* value. */
        public final int androidValue;

        ConflictAlgorithm(int androidValue) {
            this.androidValue = androidValue;
        }
    }
}
