/*
 * Builds the ACRA Reporter used for crash and bug reports. Each get() resolves its dependencies
 * from the stored providers. It then fills an ACRA.ReporterBuilder with the Context, a
 * BugReportSender that carries the storage, remote file, function API, support email and auth
 * objects, and a BugReportSentListener tied to the module. The built reporter is checked for null
 * before it is returned.
 */
package co.sylavik.app.android;

import android.content.Context;

import co.sylavik.app.util.BugReportSender;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.util.SupportEmailInfoGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.acra.ACRA;
import org.acra.Reporter;

public final class AndroidModule_ProvideReporterFactory implements Factory {
    private final AndroidModule module;
    private final Provider<Context> contextProvider;
    private final Provider<UserStorage> userStorageProvider;
    private final Provider<RemoteFileStorage> remoteFileStorageProvider;
    private final Provider<FunctionApi> functionApiProvider;
    private final Provider<DeviceInfoProvider> deviceInfoProvider;
    private final Provider<SupportEmailInfoGenerator> supportEmailInfoGeneratorProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    /**
     * Only stores the arguments; no provider is queried until get(), so building the factory does
     * not create any of the dependencies.
     */
    private AndroidModule_ProvideReporterFactory(AndroidModule androidModule, Provider<Context> provider, Provider<UserStorage> provider2, Provider<RemoteFileStorage> provider3, Provider<FunctionApi> provider4, Provider<DeviceInfoProvider> provider5, Provider<SupportEmailInfoGenerator> provider6, Provider<UserAuthManager> provider7) {
        this.module = androidModule;
        this.contextProvider = provider;
        this.userStorageProvider = provider2;
        this.remoteFileStorageProvider = provider3;
        this.functionApiProvider = provider4;
        this.deviceInfoProvider = provider5;
        this.supportEmailInfoGeneratorProvider = provider6;
        this.userAuthManagerProvider = provider7;
    }

    public static Factory<Reporter> create(AndroidModule androidModule, Provider<Context> provider, Provider<UserStorage> provider2, Provider<RemoteFileStorage> provider3, Provider<FunctionApi> provider4, Provider<DeviceInfoProvider> provider5, Provider<SupportEmailInfoGenerator> provider6, Provider<UserAuthManager> provider7) {
        return new AndroidModule_ProvideReporterFactory(androidModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    @Override
    public final Object get() {
        // Kept in a local so the module instance can be handed to BugReportSentListener below.
        AndroidModule androidModule = this.module;
        // The providers are queried in the same order on every call, so each get() may receive new
        // instances if the providers hand out fresh ones.
        Context context = (Context) this.contextProvider.get();
        UserStorage userStorage = (UserStorage) this.userStorageProvider.get();
        RemoteFileStorage remoteFileStorage = (RemoteFileStorage) this.remoteFileStorageProvider.get();
        FunctionApi functionApi = (FunctionApi) this.functionApiProvider.get();
        this.deviceInfoProvider.get();
        SupportEmailInfoGenerator supportEmailInfoGenerator = (SupportEmailInfoGenerator) this.supportEmailInfoGeneratorProvider.get();
        UserAuthManager userAuthManager = (UserAuthManager) this.userAuthManagerProvider.get();
        // The builder is filled by assigning its context, sender and listener fields directly
        // before build() runs.
        ACRA.ReporterBuilder builder = new ACRA.ReporterBuilder();
        builder.context = context;
        // The sender gets five of the resolved objects in this order, and a new sender is built
        // for each get(), so reporters never share one.
        builder.sender = new BugReportSender(userStorage, remoteFileStorage, functionApi, supportEmailInfoGenerator, userAuthManager);
        // BugReportSentListener receives the module instance.
        builder.listener = new BugReportSentListener(androidModule);
        // A null from build() raises a NullPointerException with the message below rather than
        // reaching callers.
        return (Reporter) Preconditions.checkNotNull(builder.build(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
