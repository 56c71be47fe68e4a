/*
 * Keeps the profile screen in step with user storage, sign-in state, feature flags, the current
 * skill track and skill level changes. registerListeners and unregisterListeners add and remove
 * the same five listeners, and the relevant events all lead to refresh(). refresh builds a whole
 * new ProfileConfig on a background task from the injected sources. It then hands the config to
 * the view on the UI thread executor, so the view always receives a complete snapshot rather than
 * single-field updates.
 */
package co.sylavik.shared.mvp.profile;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.SimplePresenter;
import co.sylavik.shared.mvp.profile.domain.SkillLevelCompletedNotifier;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

public class ProfilePresenter extends ProfileContract.Presenter implements Feature.FeatureListener, UserAuthManager.SignedInStateListener, KeyValueStorage.OnKeyValueStorageListener {
    /**
     * The callback ignores which level completed and rebuilds the whole config; buildConfig
     * recomputes the completed-level count from the repository each time.
     */
    final SkillLevelCompletedNotifier skillLevelNotifier = new SkillLevelCompletedNotifier(this::onSkillLevelCompleted);
    final Repositories repositories;
    final UserStorage userStorage;
    final UserAuthManager authManager;
    final PremiumManager premiumManager;
    final Feature feature;
    final SkillManager skillManager;
    final SkillManager.OnCurrentSkillTrackChangedListener currentSkillTrackListener = new SkillManager.OnCurrentSkillTrackChangedListener() {
        @Override
        public void onCurrentSkillTrackChanged() {
            refresh();
        }
    };

    public ProfilePresenter(Repositories repositories,
                            UserStorage userStorage,
                            UserAuthManager authManager,
                            PremiumManager premiumManager,
                            Feature feature,
                            SkillManager skillManager) {
        this.repositories = repositories;
        this.userStorage = userStorage;
        this.authManager = authManager;
        this.premiumManager = premiumManager;
        this.feature = feature;
        this.skillManager = skillManager;
    }

    private void onSkillLevelCompleted(String levelId) {
        refresh();
    }

    @Override
    public final void refresh() {
        // buildConfig runs through Task.callInBackground, so its storage and repository reads
        // happen off the calling thread. The result reaches showProfile only through the
        // IfViewAttachedContinueWith wrapper, run on Task.UI_THREAD_EXECUTOR. Each call builds its
        // own config independently.
        Task.callInBackground(this::buildConfig).continueWith(SimplePresenter.IfViewAttached.of(this).new IfViewAttachedContinueWith<ProfileConfig>(this::showProfile), Task.UI_THREAD_EXECUTOR);
    }

    private void showProfile(ProfileConfig config) {
        // Does not check viewHolder.isAttached() itself; it is reached only through the
        // continuation set up in refresh.
        viewHolder.getView().showProfileConfig(config);
    }

    @Override
    public final void onSignInClicked() {
        if (!authManager.isAnonymous() && viewHolder.isAttached()) {
            viewHolder.getView().showSignIn();
        }
    }

    @Override
    public final void onAccountClicked() {
        if (viewHolder.isAttached()) {
            if (authManager.isAnonymous()) {
                viewHolder.getView().showSignedInOptions();
            }
            else {
                viewHolder.getView().showSignedOutOptions();
            }
        }
    }

    /**
     * Every property except skillTrackInfo has to be set on this builder, or build() throws
     * IllegalStateException naming the gap. skillTrackInfo is already empty from
     * ProfileConfig.builder().
     */
    private ProfileConfig buildConfig() throws Exception {
        ProfileConfig.Builder builder = ProfileConfig.builder()
                .setPremium(userStorage.isPremium())
                .setSignedIn(authManager.isAnonymous())
                .setSphereDisabled();

        String displayName = userStorage.getName("Fabulous Traveler");
        // Null and empty strings both become an empty Optional, so the view never receives
        // Optional.of("").
        builder = Strings.isNullOrEmpty(displayName) ? builder.setDisplayName(Optional.empty()) : builder.setDisplayName(Optional.of(displayName));

        String photoPath = userStorage.getProfilePicture();
        builder = Strings.isNullOrEmpty(photoPath) ? builder.setPhotoPath(Optional.empty()) : builder.setPhotoPath(Optional.of(photoPath));

        // These five flag keys match the ones onFeatureChanged reacts to. A key added here without
        // adding it there would not refresh the screen when that flag changes.
        builder = builder.setSwitchJourneySectionActive(feature.isEnabled("switch_journey"))
                .setBackupSectionActive(feature.isEnabled("backup_drawer"))
                .setInviteFriendsSectionActive(feature.isEnabled("invite_friends_drawer"))
                .setSendFeedbackSectionActive(feature.isEnabled("send_feedback_drawer"))
                .setSphereFeaturesActive(feature.isEnabled("sphere_features"));

        // When the current track id is empty, skillTrackInfo keeps the empty preset from
        // ProfileConfig.builder(). Otherwise the level stored in SkillTrackInfo is the
        // repository's count of completed levels for that track.
        String currentTrackId = skillManager.currentTrackId.get();
        if (Strings.isNotEmpty(currentTrackId)) {
            SkillTrack track = repositories.skillTrackRepository().findById(currentTrackId);
            int completedLevelCount = repositories.skillTrackRepository().countCompletedLevels(track);
            ProfileConfig.SkillTrackInfo skillTrackInfo = ProfileConfig.SkillTrackInfo.create(track, completedLevelCount);

            builder = builder.setSkillTrackInfo(Optional.of(skillTrackInfo));
        }
        return builder.build();
    }

    @Override
    public void onValueChanged(KeyValueStorage storage, String key) {
        // Only these four storage keys trigger a rebuild; changes to any other key are ignored.
        switch (key) {
            case "premium":
            case "display_name":
            case "profile_picture":
            case "user_source":
                refresh();
                break;
        }
    }

    @Override
    public final void onFeatureChanged(String featureKey) {
        // The same five keys that buildConfig reads; other feature changes are ignored.
        switch (featureKey) {
            case "switch_journey":
            case "backup_drawer":
            case "invite_friends_drawer":
            case "send_feedback_drawer":
            case "sphere_features":
                refresh();
                return;
        }
    }

    @Override
    public final void onSignedInStateChanged() {
        refresh();
    }

    @Override
    protected final void unregisterListeners() {
        // Removal uses the same currentSkillTrackListener and skillLevelNotifier instances, held
        // in final fields, so they match what registerListeners added.
        userStorage.removeListener(this);
        authManager.removeSignedInStateListener(this);
        feature.removeListener(this);
        skillManager.removeOnCurrentSkillTrackChangedListener(currentSkillTrackListener);
        repositories.skillLevelRepository().unregisterChangeNotifier(skillLevelNotifier);
    }

    @Override
    protected final void registerListeners() {
        userStorage.addListener(this);
        authManager.addSignedInStateListener(this);
        feature.addListener(this);
        skillManager.addOnCurrentSkillTrackChangedListener(currentSkillTrackListener);
        repositories.skillLevelRepository().registerChangeNotifier(skillLevelNotifier);
    }

}
