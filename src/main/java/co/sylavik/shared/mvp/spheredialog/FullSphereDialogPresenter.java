/*
 * Loads the sphere dialog configuration for the presenter's source and hands it to the attached
 * view. loadSphereDialog does the lookup off the UI thread: it uses the map entry keyed by the
 * source, or the map's default entry when there is none. A blank invite description is then filled
 * from the default entry. The result is shown on the UI thread only when a view is still attached
 * and a config was found. The config map is asked of the provider at most once per presenter, and
 * setSource must run first whenever the map is present, since the lookup reads source.
 */
package co.sylavik.shared.mvp.spheredialog;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.sphere.SphereDialogsConfigProvider;
import co.sylavik.shared.data.SphereDialogsConfigMap;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class FullSphereDialogPresenter extends FullSphereDialogContract.Presenter {

    final SphereDialogsConfigProvider configProvider;

    Optional<String> source;

    /**
     * Suppliers.memoize caches the first result, including an absent Optional, so a provider that
     * returned nothing on the first call is not asked again by this presenter.
     */
    final Supplier<Optional<SphereDialogsConfigMap>> configSupplier = Suppliers.memoize(new Supplier<Optional<SphereDialogsConfigMap>>() {
        @Override
        public Optional<SphereDialogsConfigMap> get() {
            return configProvider.getConfigMap();
        }
    });

    public FullSphereDialogPresenter(SphereDialogsConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    protected final void onStart() {

    }

    @Override
    protected final void onStop() {

    }

    @Override
    public final void setSource(Optional<String> source) {
        this.source = source;
    }

    @Override
    public final void loadSphereDialog() {
        // continueWith runs onConfigLoaded on the UI thread executor after the background fetch
        // ends, whatever its outcome.
        Task.callInBackground(this::fetchConfig).continueWith(this::onConfigLoaded, Task.UI_THREAD_EXECUTOR);
    }

    private Object onConfigLoaded(Task task) throws Exception {
        // The attachment check happens here, after the fetch, because the view may have gone away
        // while the config was being read.
        if (viewHolder.isAttached() && ((Optional<SphereDialogsConfigMap.SphereDialogConfig>) task.getResult()).isPresent()) {
            viewHolder.getView().showConfig(((Optional<SphereDialogsConfigMap.SphereDialogConfig>) task.getResult()).get());
        }

        return null;
    }

    private Optional fetchConfig() throws Exception {
        Optional<SphereDialogsConfigMap> sphereDialogConfigMapOptional = configSupplier.get();

        SphereDialogsConfigMap.SphereDialogConfig sphereDialogConfig = null;
        if (sphereDialogConfigMapOptional.isPresent()) {
            // orNull turns an absent source into a null key for this lookup.
            sphereDialogConfig = sphereDialogConfigMapOptional.get().get(source.orNull());
            if (sphereDialogConfig == null) {
                sphereDialogConfig = sphereDialogConfigMapOptional.get().getDefaultSphereDialog();
                Ln.i("FullSphereDialogPresenter",
                        "No SphereDialogConfig for source: [ " + source + " ]. Returning the default config");
            }
            // Example: an entry with an empty invite description gets both the description and the
            // deeplink of the default entry, even when its own deeplink was set.
            if (Strings.isNullOrEmpty(sphereDialogConfig.getInviteDescription())) {
                final SphereDialogsConfigMap.SphereDialogConfig defaultSphereDialog = sphereDialogConfigMapOptional.get().getDefaultSphereDialog();
                sphereDialogConfig.setInviteDescription(defaultSphereDialog.getInviteDescription());
                sphereDialogConfig.setInviteDeeplink(defaultSphereDialog.getInviteDeeplink());
            }
        }
        // Absent when the provider gave no map, which makes onConfigLoaded show nothing.
        return Optional.ofNullable(sphereDialogConfig);
    }
}
