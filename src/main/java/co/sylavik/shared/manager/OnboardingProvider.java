/*
 * Supplies the onboarding definition and decides whether the local database should be seeded with
 * bundled content. getOnboarding builds a remote-config key from the stored onboarding type and
 * parses that JSON. It falls back to the bundled default JSON unless the stored forceLoading flag
 * is set; with the flag set, missing or malformed remote JSON raises MissingOnboardingException.
 * getPopulateQuery depends on that result: it returns a seeding query only when skill tracks and
 * training categories are both empty and the onboarding has no download step. The query is a
 * content-specific class loaded by reflection, or the default PopulateQuery.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Onboarding;
import co.sylavik.shared.data.OnboardingStep;
import co.sylavik.shared.data.OnboardingStepDownload;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.local.LocalizedRawQuery;
import co.sylavik.shared.data.source.local.content.PopulateQuery;
import co.sylavik.shared.data.source.remote.ContentConfig;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.JSONStructureException;
import co.sylavik.shared.util.JSONValidationException;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.FluentIterable;

import javax.inject.Provider;

public class OnboardingProvider {

    /**
     * get() is called at each use, so the default type and the default JSON are fetched when
     * needed rather than once at construction.
     */
    private final Provider<OnboardingDefaultValuesProvider> defaultValuesProvider;
    private final RemoteConfig remoteConfig;
    private final JSONMapper  jsonMapper;
    public final  Repositories repositories;
    public final SubKeyValueStorage subKeyValueStorage;
    public final ContentConfigProvider contentConfigProvider;

    public OnboardingProvider(Provider<OnboardingDefaultValuesProvider> defaultValuesProvider,
                              RemoteConfig remoteConfig,
                              SubKeyValueStorage subKeyValueStorage,
                              JSONMapper  jsonMapper, Repositories repositories,
                              ContentConfigProvider contentConfigProvider) {
        this.defaultValuesProvider = defaultValuesProvider;
        this.remoteConfig = remoteConfig;
        this.subKeyValueStorage = subKeyValueStorage;
        this.jsonMapper = jsonMapper;
        this.repositories = repositories;
        this.contentConfigProvider = contentConfigProvider;
    }

    // region Preferences
    public final boolean getForceLoading() {
        // Stored under the "Onboarding" sub-key; when true, getOnboarding and parseOnboarding
        // throw instead of falling back to the default onboarding.
        return subKeyValueStorage.getBoolean("Onboarding", "forceLoading");
    }

    public final void setForceLoading(boolean forceLoading) {
        subKeyValueStorage.putBoolean("Onboarding", "forceLoading", forceLoading);
    }

    public final String getEmail() {
        // Returns null when no email has been stored.
        return subKeyValueStorage.getString("Onboarding", "email", null);
    }

    public Onboarding getOnboarding() throws MissingOnboardingException {
        // The key is "onboarding_" plus the stored type, or plus the provider's default type when
        // none is stored; a stored type "x" reads the remote key "onboarding_x".
        final String remoteConfigKey = "onboarding_" + subKeyValueStorage.getString("Onboarding", "type", defaultValuesProvider.get().getDefaultOnboardingType());
        Onboarding onboarding;

        String remoteConfigJson = remoteConfig.getString(remoteConfigKey);

        // A remote value that Strings.isNotEmpty rejects takes the no-remote branch below.
        final boolean useRemoteOnboarding = Strings.isNotEmpty(remoteConfigJson);
        final boolean failOnError = getForceLoading();

        if (useRemoteOnboarding) {
            onboarding = parseOnboarding(remoteConfigJson, failOnError);
        }
        else {
            // With forceLoading set, a missing remote onboarding is an error rather than a cue to
            // use the bundled default.
            if (failOnError) {
                throw new MissingOnboardingException("Failed to read json from remote config");
            }
            else {
                Ln.debug("OnboardingProvider", "Failed to read json from remote config, trying default onboarding");
                onboarding = loadDefaultOnboarding();
            }
        }

        return onboarding;
    }

    /**
     * Only structure and validation failures are caught; they either throw
     * MissingOnboardingException when failOnError is true or fall back to loadDefaultOnboarding.
     */
    private Onboarding parseOnboarding(String remoteConfigJson, boolean failOnError) throws MissingOnboardingException {
        Onboarding onboarding;
        try {
            onboarding = jsonMapper.readValue(remoteConfigJson, Onboarding.class);
        }
        catch (JSONStructureException | JSONValidationException e) {
            if (failOnError) {
                throw new MissingOnboardingException("Failed to deserialize onboarding json", e);
            }
            else {
                Ln.debug("OnboardingProvider", "Failed to deserialize json from remote config, trying default onboarding");
                onboarding = loadDefaultOnboarding();
            }
        }
        return onboarding;
    }

    /**
     * There is no further fallback, so a default JSON that cannot be parsed ends in
     * MissingOnboardingException.
     */
    private Onboarding loadDefaultOnboarding() throws MissingOnboardingException {
        final Onboarding onboarding;
        try {
            onboarding = jsonMapper.readValue(defaultValuesProvider.get().getDefaultOnboardingJson(), Onboarding.class);
        }
        catch (JSONStructureException | JSONValidationException e) {
            throw new MissingOnboardingException("Failed to deserialize onboarding json", e);
        }
        return onboarding;

    }

    private static boolean isDownloadStep(OnboardingStep step) {
        return step instanceof OnboardingStepDownload;
    }

    /**
     * Loads the onboarding again, possibly from remote config, on every call. If no onboarding can
     * be obtained it reports no download step, which lets getPopulateQuery go on to seed.
     */
    private boolean hasDownloadStep() {
        try {
            return FluentIterable.from(getOnboarding().getSteps())
                    .firstMatch(OnboardingProvider::isDownloadStep)
                    .isPresent();
        } catch (MissingOnboardingException e) {
            return false;
        }
    }

    // region Data population

    public Optional<LocalizedRawQuery> getPopulateQuery() {
        //TODO: find a way to cache the booleans below to not query the persistent DB again each time
        final boolean populateDatabase = repositories.skillTrackRepository().database.count(SkillTrack.class, null) == 0 &&
                repositories.trainingCategoryRepository().database.count(TrainingCategory.class, null) == 0 &&
                !hasDownloadStep();
        // Because && short-circuits, hasDownloadStep and its onboarding load run only when both
        // counts are zero; when any condition fails the result is empty.
        if (populateDatabase) {
            ContentConfig contentConfig = contentConfigProvider.getConfig();
            // A default content config uses the base PopulateQuery directly; otherwise the
            // content-named class is tried first.
            if(contentConfig.isDefault()) {
                return getDefaultPopulateQuery();
            }
            else {
                // An empty result from the reflective load is replaced by the default
                // PopulateQuery.
                return loadPopulateQuery(contentConfig.getContentName())
                        .or(getDefaultPopulateQuery());
            }
        }
        return Optional.empty();
    }

    private static Optional<LocalizedRawQuery> getDefaultPopulateQuery() {
        return Optional.of(new PopulateQuery());
    }

    private static Optional<LocalizedRawQuery> loadPopulateQuery(String contentName) {
        try {
            // The class name is the PopulateQuery class name plus "_" and the content name, so
            // content "abc" loads PopulateQuery_abc from the same package; the class needs a
            // no-argument constructor.
            Class<?> c = Class.forName("co.sylavik.shared.data.source.local.content.PopulateQuery_" + contentName);
            Object instance = c.getDeclaredConstructor().newInstance();
            // An instance that is not a LocalizedRawQuery gives empty instead of failing on a
            // cast.
            return Optional.ofNullable(instance instanceof LocalizedRawQuery ? (LocalizedRawQuery) instance : null);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, an inaccessible constructor or a
            // constructor that throws, is reported as empty.
            return Optional.empty();
        }
    }
    // endregion Data population

}
