/*
 * Builds SquidDB open helpers backed by Android's SQLite, using the context given at construction;
 * Database calls createOpenHelper whenever it opens its file.
 */
package co.sylavik.shared.data.source.local;

import android.content.Context;

import com.yahoo.squidb.android.AndroidOpenHelper;
import com.yahoo.squidb.data.ISQLiteOpenHelper;
import com.yahoo.squidb.data.SquidDatabase;

/**
 * Opens the database file of the app's context through Android's SQLite.
 */
public class OpenHelperCreator {

    private final Context context;

    public OpenHelperCreator(Context context) {
        this.context = context;
    }

    public ISQLiteOpenHelper createOpenHelper(String databaseName, SquidDatabase.OpenHelperDelegate delegate, int version) {
        return new AndroidOpenHelper(context, databaseName, delegate, version);
    }
}
