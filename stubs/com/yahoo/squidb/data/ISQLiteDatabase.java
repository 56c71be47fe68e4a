// Stands for SquiDB's ISQLiteDatabase (com.yahoo.squidb, not served by any registry): the SQLite connection SquidDatabase works on.
package com.yahoo.squidb.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Fewer members than SquiDB's ISQLiteDatabase, which also declares isOpen and close.
 */
public interface ISQLiteDatabase {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    Cursor rawQuery(String sql, String[] args);

    long simpleQueryForLong(String sql, String[] args);

    String simpleQueryForString(String sql, String[] args);

    long insertWithOnConflict(String table, ContentValues values, int conflictAlgorithm);

    int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm);

    int delete(String table, String whereClause, String[] whereArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    int getVersion();

    String getPath();
}
