/*
 * Provides the challenges configuration from bundled resources. getConfigJson reads the raw
 * rc_default_challenges_config resource on every call and returns an empty string if reading
 * fails. getChallengesConfig returns a ChallengesConfig that is produced once through
 * loadChallengesConfig and then cached for the life of this object.
 */
package co.sylavik.app.config;

import android.content.Context;

import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.io.IOException;

public class LocalChallengesConfigProvider implements ChallengesConfigProvider {

    private final Context context;
    private final Supplier<Optional<ChallengesConfig>> challengesConfigSupplier;

    public LocalChallengesConfigProvider(Context context, JSONMapper jsonMapper) {
        this.context = context;
        // Guava's memoize runs the parse on the first get() and caches the result, an empty
        // Optional included. If the parse throws, nothing is cached and the next get() tries
        // again.
        this.challengesConfigSupplier = Suppliers.memoize(() -> parseChallengesConfig(jsonMapper));
    }

    private Optional<ChallengesConfig> parseChallengesConfig(JSONMapper jsonMapper) {
        return loadChallengesConfig(jsonMapper);
    }

    @Override
    final public String getConfigJson() {
        try {
            return IOUtils.readRawResource(context, R.raw.rc_default_challenges_config);
        } catch (IOException e) {
            Ln.wtf("ChallengesConfigLocalProvider", e, "Failed to read challenges config file from raw folder");
            // Callers get an empty string instead of an exception, so they must be ready for a
            // blank config.
            return "";
        }
    }

    @Override
    public Optional<ChallengesConfig> getChallengesConfig() {
        return challengesConfigSupplier.get();
    }
}
