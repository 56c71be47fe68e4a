// Stands for SquiDB's ISQLiteOpenHelper (com.yahoo.squidb, not served by any registry): opens, creates and upgrades the database file.
package com.yahoo.squidb.data;

public interface ISQLiteOpenHelper {
    ISQLiteDatabase openForWriting();

    String getDatabasePath();

    void close();

    boolean deleteDatabase();
}
