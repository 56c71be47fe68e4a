package co.sylavik.shared.data.source.local.migration;

import com.yahoo.squidb.data.ISQLiteDatabase;

/**
 * Schema migrations of this platform's database between versions. The schema has a single
 * version so far, so no migration exists and an upgrade request fails.
 */
public class PlatformMigrationFactory {

    public boolean migrate(ISQLiteDatabase db, int oldVersion, int newVersion) {
        return oldVersion >= newVersion;
    }
}
