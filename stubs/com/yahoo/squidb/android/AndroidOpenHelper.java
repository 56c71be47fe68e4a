// Stands for SquiDB's AndroidOpenHelper (com.yahoo.squidb, not served by any registry): Android's SQLiteOpenHelper behind ISQLiteOpenHelper.
package com.yahoo.squidb.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yahoo.squidb.data.ISQLiteDatabase;
import com.yahoo.squidb.data.ISQLiteOpenHelper;
import com.yahoo.squidb.data.SquidDatabase;

public class AndroidOpenHelper extends SQLiteOpenHelper implements ISQLiteOpenHelper {
    private final Context context;
    private final String databaseName;
    private final SquidDatabase.OpenHelperDelegate delegate;

    public AndroidOpenHelper(Context context, String name, SquidDatabase.OpenHelperDelegate delegate, int version) {
        super(context, name, null, version);
        this.context = context;
        this.databaseName = name;
        this.delegate = delegate;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.onCreate(new SQLiteDatabaseAdapter(db));
    }

    /**
     * Unlike SquiDB's helper, only create and upgrade reach the delegate here; a downgrade hits
     * SQLiteOpenHelper's default, which throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onUpgrade(new SQLiteDatabaseAdapter(db), oldVersion, newVersion);
    }

    @Override
    public ISQLiteDatabase openForWriting() {
        return new SQLiteDatabaseAdapter(getWritableDatabase());
    }

    @Override
    public String getDatabasePath() {
        return context.getDatabasePath(databaseName).getAbsolutePath();
    }

    @Override
    public boolean deleteDatabase() {
        return context.deleteDatabase(databaseName);
    }
}
