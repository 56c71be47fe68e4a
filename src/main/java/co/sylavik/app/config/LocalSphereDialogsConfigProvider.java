/*
 * Provides the sphere dialogs configuration from bundled resources. getConfigJson reads the raw
 * rc_default_sphere_dialogs_config resource on every call and returns an empty string on an
 * IOException. getConfigMap returns a map produced once through loadConfigMap and cached for the
 * life of this object.
 */
package co.sylavik.app.config;

import android.content.Context;

import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.sphere.SphereDialogsConfigProvider;
import co.sylavik.shared.data.SphereDialogsConfigMap;
import co.sylavik.shared.manager.MissingOnboardingException;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.io.IOException;

public class LocalSphereDialogsConfigProvider implements SphereDialogsConfigProvider {

    private final Context context;
    private final Supplier<Optional<SphereDialogsConfigMap>> sphereDialogsConfigSupplier;

    public LocalSphereDialogsConfigProvider(Context context, JSONMapper jsonMapper) {
        this.context = context;
        // memoize runs the parse once on the first getConfigMap() call and hands back the same
        // Optional afterwards. A parse that throws is not cached and is retried on the next call.
        this.sphereDialogsConfigSupplier = Suppliers.memoize(() -> parseSphereDialogsConfig(jsonMapper));
    }

    private Optional<SphereDialogsConfigMap> parseSphereDialogsConfig(JSONMapper jsonMapper) {
        try {
            return loadConfigMap(jsonMapper);
        } catch (MissingOnboardingException e) {
            return Optional.empty();
        }
    }

    @Override
    final public String getConfigJson() {
        try {
            return IOUtils.readRawResource(context, R.raw.rc_default_sphere_dialogs_config);
        } catch (IOException e) {
            // Unlike the challenges provider, the IOException is not passed to the log call, so
            // only the message is logged before the empty string is returned.
            Ln.wtf("LocalSphereDialogsConfigProvider", "Failed to read sphere dialogs config file from raw folder");
            return "";
        }
    }

    @Override
    final public Optional<SphereDialogsConfigMap> getConfigMap() {
        return sphereDialogsConfigSupplier.get();
    }
}
