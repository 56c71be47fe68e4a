/*
 * Turns a share request into ShareData and hands it to the view. Each share method builds the data
 * through newShare, adds what it shares, then passes it to share, which validates it, stores the
 * screen name, applies the campaign parameters and either asks the manager to build a share link
 * or goes on at once. The built data arrives in onDynamicLinkBuilt, directly or as a manager
 * listener callback, which records analytics and calls the view method for the option. attachView
 * must come first so the presenter is registered as a listener; after detachView, results and
 * errors reach no view.
 */
package co.sylavik.shared.mvp.deeplink;

import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.share.ShareConfigProvider;
import co.sylavik.shared.config.share.model.ShareConfigs;
import co.sylavik.shared.config.share.model.ShareData;
import co.sylavik.shared.config.share.model.ShareOption;
import co.sylavik.shared.config.share.model.UrlMetaData;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.DeepLinkHandlerManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkContentGenerator;
import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkValidator;
import co.sylavik.shared.mvp.deeplink.share.SkillTrackShareDeepLinkContentGenerator;
import co.sylavik.shared.util.compat.Optional;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Builds what is shared (the share config named by the key, else the default one, and the journey, letter or page),
 * tags it with the campaign parameters, gets a share link for it when the config has none, then hands it to the view
 * for the share option picked.
 */
public class DeepLinkHandlerPresenter implements DeepLinkHandlerContract.Presenter, DeepLinkHandlerManager.DynamicLinkListener {
    private final ShareDeepLinkValidator validator;
    private final UserStorage userStorage;
    private final AbstractedAnalytics analytics;
    private final ShareConfigProvider shareConfigProvider;
    private final DeepLinkHandlerManager manager;
    private final SkillManager skillManager;
    private final Repositories repositories;
    /**
     * Null while detached; onDynamicLinkBuilt and fail check it because link results can arrive
     * after detach.
     */
    private DeepLinkHandlerContract.View view;
    /**
     * Kept in a field because the link result may arrive later through the listener, which gets
     * only the ShareData; a newer share overwrites it.
     */
    private String screenName;

    public DeepLinkHandlerPresenter(ShareDeepLinkValidator validator, UserStorage userStorage, AbstractedAnalytics analytics,
                                    ShareConfigProvider shareConfigProvider, DeepLinkHandlerManager manager, SkillManager skillManager,
                                    Repositories repositories) {
        this.validator = validator;
        this.userStorage = userStorage;
        this.analytics = analytics;
        this.shareConfigProvider = shareConfigProvider;
        this.manager = manager;
        this.skillManager = skillManager;
        this.repositories = repositories;
    }

    @Override
    public void attachView(DeepLinkHandlerContract.View view) {
        this.view = view;
        manager.registerDynamicLinkBuilderListener(this);
    }

    @Override
    public void detachView(DeepLinkHandlerContract.View view) {
        manager.unregisterDynamicLinkBuilderListener(this);
        this.view = null;
    }

    @Override
    public void shareTrack(String shareOption, String configKey, String skillTrackId, String screenName, Map<String, String> trackingParams) {
        // A null id falls back to the journey the skill manager holds as current; if that is null
        // too, nothing is looked up and the share fails.
        String trackId = skillTrackId != null ? skillTrackId : skillManager.currentTrackId.get();
        SkillTrack track = trackId != null ? repositories.getSkillTrackRepository().findById(trackId) : null;
        Optional<ShareData.Builder> builder = newShare(shareOption, configKey);
        if (!builder.isPresent() || track == null) {
            fail("No journey to share: " + trackId);
            return;
        }
        // Only journey shares get a content generator, so only they receive the campaign, source,
        // content and term parameters.
        ShareData shareData = builder.get().withIsContextSkillTrack(true).withSkillTrack().withContextSkillTrack(track).build();
        share(shareData, SkillTrackShareDeepLinkContentGenerator.create(userStorage), screenName, trackingParams);
    }

    @Override
    public void shareSkill(String shareOption, String configKey, String skillLevelId, String screenName, Map<String, String> trackingParams) {
        SkillLevel level = repositories.getSkillLevelRepository().findByObjectId(skillLevelId);
        Optional<ShareData.Builder> builder = newShare(shareOption, configKey);
        if (!builder.isPresent() || level == null) {
            fail("No letter to share: " + skillLevelId);
            return;
        }
        // The image and link come from the manager for this level rather than from the config.
        ShareData shareData = builder.get().withSkillLevel().withContextSkillLevel(level)
                .withImageUrl(manager.getImageUrl(level)).withLink(manager.getSkillLevelLink(level)).build();
        share(shareData, null, screenName, trackingParams);
    }

    @Override
    public void shareUrl(String shareOption, String configKey, String url, UrlMetaData urlMetaData, String screenName, Map<String, String> trackingParams) {
        Optional<ShareData.Builder> builder = newShare(shareOption, configKey);
        if (!builder.isPresent()) {
            fail("No share config for " + configKey);
            return;
        }
        // urlMetaData must not be null; its title, description and image fill the share.
        ShareData shareData = builder.get().withUrl().withLink(url).withTitle(urlMetaData.title)
                .withDescription(urlMetaData.description).withImage(urlMetaData.image).build();
        share(shareData, null, screenName, trackingParams);
    }

    /**
     * Returns empty only when no share configs are available; any key resolves to a config,
     * falling back to the default one when the key has no config of its own.
     */
    private Optional<ShareData.Builder> newShare(String shareOption, String configKey) {
        Optional<ShareConfigs> configs = shareConfigProvider.getShareConfigs();
        if (!configs.isPresent()) {
            return Optional.empty();
        }
        ShareConfigs.Config config = configs.get().getConfigForKey(configKey);
        if (config == null) {
            config = configs.get().getDefaultConfig();
        }
        ShareOption option;
        try {
            // For example "facebook" becomes FACEBOOK, while an unknown name
            // (IllegalArgumentException) or a null option (NullPointerException) both become
            // GENERIC.
            option = ShareOption.valueOf(shareOption.toUpperCase(Locale.ROOT));
        } catch (RuntimeException e) {
            option = ShareOption.GENERIC;
        }
        // Each share gets a new random id.
        return Optional.of(new ShareData.Builder().withId(UUID.randomUUID().toString()).withOption(option).withKey(configKey).withConfig(config));
    }

    private void share(ShareData shareData, ShareDeepLinkContentGenerator generator, String screenName, Map<String, String> trackingParams) {
        // A share that fails validation goes no further: no parameters, no link and no analytics.
        if (!validator.isValid(shareData)) {
            fail("Invalid share " + shareData.getType());
            return;
        }
        this.screenName = screenName;
        // Null tracking parameters are treated as none, so the generators and the link builder
        // never receive null.
        Map<String, String> params = trackingParams != null ? trackingParams : Collections.<String, String>emptyMap();
        if (generator != null) {
            generator.applyUtmCampaign(shareData, params);
            generator.applyUtmSource(shareData, params);
            generator.applyUtmContent(shareData, params);
            generator.applyUtmTerm(shareData, params);
        }
        // The medium parameter is applied to every share, with or without a generator.
        ShareDeepLinkContentGenerator.applyUtmMedium(shareData, params);
        // When a link must be built, the result comes back through the listener as
        // onDynamicLinkBuilt or onDynamicLinkFailed; otherwise the data goes straight on.
        if (shareData.shouldGenerateShareLink()) {
            manager.buildFirebaseDynamicLink(shareData, params);
        } else {
            onDynamicLinkBuilt(shareData);
        }
    }

    @Override
    public void onDynamicLinkBuilt(ShareData shareData) {
        // With no view, the share is dropped and no analytics event is recorded.
        if (view == null) {
            return;
        }
        // String.valueOf records the text "null" when no screen name was given.
        analytics.trackEventWithProperties("Share", new Analytics.EventProperties("Option", shareData.getOption().name(), "Screen", String.valueOf(screenName)));
        // GENERIC, and any option without its own case, goes to processGenericShare.
        switch (shareData.getOption()) {
            case APPINVITE:
                view.processAppInviteShare(shareData);
                break;
            case FACEBOOK:
                view.processFacebookShare(shareData);
                break;
            case MESSENGER:
                view.processMessengerShare(shareData);
                break;
            case INSTAGRAM:
                view.processInstagramShare(shareData);
                break;
            case WHATSAPP:
                view.processWhatsappShare(shareData);
                break;
            case SMS:
                view.processSMSShare(shareData);
                break;
            case OTHER:
                view.processOtherShare(shareData);
                break;
            default:
                view.processGenericShare(shareData);
        }
    }

    @Override
    public void onDynamicLinkFailed() {
        fail("The share link could not be built");
    }

    /**
     * Every failure is logged, and the view, if attached, is told through handleError.
     */
    private void fail(String message) {
        Ln.w("DeepLinkHandlerPresenter", message);
        if (view != null) {
            view.handleError();
        }
    }
}
