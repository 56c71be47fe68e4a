/*
 * Supplies flavor-specific startup pieces: an initializer that does nothing with its context, a
 * Database built from its helper and migration factory, and a supplier fixed to false.
 */
package co.sylavik.app;

import android.content.Context;

import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;
import co.sylavik.shared.util.function.BooleanSupplier;

/**
 * This class provides dependencies for a specific flavor.
 */
public class DistributionFlavorModule {

    protected static SylaVikApplication.Initializer createInitializer() {
        // The returned initializer calls initializeContext, which has an empty body, so startup in
        // this flavor does no extra work.
        return context -> initializeContext(context);
    }

    protected static Database createDatabase(OpenHelperCreator openHelperCreator, PlatformMigrationFactory platformMigrationFactory) {
        return new Database(openHelperCreator, platformMigrationFactory);
    }

    protected static BooleanSupplier provideFalseSupplier() {
        // The supplier always reports false for every caller.
        return BooleanSupplier.immutableOf(false);
    }

    private static void initializeContext(Context context) {
        // No-op
    }

}
