/*
 * Supplies onboarding data for the app: every constructor dependency goes unchanged to
 * OnboardingProvider, and the only override, getPopulateQuery, always returns a present Optional.
 */
package co.sylavik.app.android;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.local.LocalizedRawQuery;
import co.sylavik.shared.data.source.local.content.MmfPopulateQuery;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

import javax.inject.Provider;

public class AndroidOnboardingProvider extends OnboardingProvider {
    public AndroidOnboardingProvider(Provider<OnboardingDefaultValuesProvider> provider, RemoteConfig remoteConfig, SubKeyValueStorage subKeyValueStorage, JSONMapper jSONMapper, Repositories repositories, ContentConfigProvider contentConfigProvider) {
        super(provider, remoteConfig, subKeyValueStorage, jSONMapper, repositories, contentConfigProvider);
    }

    @Override
    public final Optional<LocalizedRawQuery> getPopulateQuery() {
        // A new MmfPopulateQuery is created on each call, so callers never share one query
        // instance, and the Optional is never empty.
        return Optional.of(new MmfPopulateQuery());
    }
}
