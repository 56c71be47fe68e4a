// Stands for SquiDB's SQLiteDatabaseAdapter (com.yahoo.squidb, not served by any registry): Android's SQLiteDatabase behind ISQLiteDatabase.
package com.yahoo.squidb.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.yahoo.squidb.data.ISQLiteDatabase;

public class SQLiteDatabaseAdapter implements ISQLiteDatabase {
    private final SQLiteDatabase db;

    public SQLiteDatabaseAdapter(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getWrappedDatabase() {
        return db;
    }

    @Override
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    @Override
    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    @Override
    public long simpleQueryForLong(String sql, String[] args) {
        return DatabaseUtils.longForQuery(db, sql, args);
    }

    @Override
    public String simpleQueryForString(String sql, String[] args) {
        return DatabaseUtils.stringForQuery(db, sql, args);
    }

    @Override
    public long insertWithOnConflict(String table, ContentValues values, int conflictAlgorithm) {
        return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        db.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return db.inTransaction();
    }

    @Override
    public int getVersion() {
        return db.getVersion();
    }

    @Override
    public String getPath() {
        return db.getPath();
    }
}
