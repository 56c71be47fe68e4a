/*
 * Presents the user's current skill track: it counts completed levels, builds one item per skill
 * with level counts and a "current" flag, and looks up the track that follows, then hands the
 * result to the attached view. Loading is gated on the "journey_progress" feature and a non-empty
 * current track id. The work runs on a background thread that fills Capture holders, and a
 * UI-thread continuation reads those holders to show the track or the empty state. attachView
 * registers the presenter as a feature listener so that toggling "journey_progress" reloads the
 * content; detachView removes it.
 */
package co.sylavik.shared.mvp.main.skilltrack;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.NextSkillTrackProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.main.skilltrack.domain.model.SkillItem;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackData;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackDataFactory;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.List;

public class SkillTrackContentPresenter implements Feature.FeatureListener, SkillTrackContentContract.Presenter {

    private final SkillManager skillManager;
    private final SkillRepository skillRepository;
    private final SkillLevelRepository skillLevelRepository;
    private final SkillTrackRepository skillTrackRepository;
    private final Feature feature;
    private final NextSkillTrackProvider nextSkillTrackProvider;
    private final PremiumManager premiumManager;

    private final ViewHolder<SkillTrackContentContract.View> viewHolder;

    public SkillTrackContentPresenter(SkillManager skillManager,
                                      SkillRepository skillRepository,
                                      SkillLevelRepository skillLevelRepository,
                                      SkillTrackRepository skillTrackRepository,
                                      Feature feature,
                                      PremiumManager premiumManager,
                                      NextSkillTrackProvider nextSkillTrackProvider) {
        this.skillManager = skillManager;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.feature = feature;
        this.nextSkillTrackProvider = nextSkillTrackProvider;
        this.premiumManager = premiumManager;
        this.viewHolder = new ViewHolder<>();
    }

    @Override
    public final void attachView(BaseView view) {
        // The cast is unchecked at compile time; a view of any other type fails here with a
        // ClassCastException before anything is attached.
        @SuppressWarnings("unchecked") SkillTrackContentContract.View castedView = (SkillTrackContentContract.View) view;
        viewHolder.attach(castedView);
        feature.addListener(this);
    }

    @Override
    public final Task<Void> loadSkillTrackContent() {
        // The track id is read again inside loadSkillTrackData on the background thread. If it is
        // cleared in between, the captures stay null and showSkillTrack falls back to the empty
        // state.
        if (feature.isEnabled("journey_progress") && !Strings.isNullOrEmpty(skillManager.currentTrackId.get())) {
            final Capture<SkillTrack> currentTrack = new Capture<>();
            final Capture<Integer> completedSkillLevels = new Capture<>();
            final Capture<List<SkillItem>> skillItems = new Capture<>();
            final Capture<SkillTrackData> nextTrackData = new Capture<>();

            // continueWith also runs when the background task fails, so showSkillTrack must handle
            // a faulted task as well as the results.
            return Task.callInBackground(() -> loadSkillTrackData(currentTrack, completedSkillLevels, skillItems, nextTrackData))
                       .continueWith(task -> showSkillTrack(currentTrack, skillItems, completedSkillLevels, nextTrackData, task), Task.UI_THREAD_EXECUTOR);
        } else {
            return Task.call(this::showEmptyState, Task.UI_THREAD_EXECUTOR);
        }
    }

    private Void showEmptyState() throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showEmptyState();
        }
        return null;
    }

    private Void loadSkillTrackData(Capture<SkillTrack> currentTrack, Capture<Integer> completedSkillLevels, Capture<List<SkillItem>> skillItems, Capture<SkillTrackData> nextTrackData) throws Exception {
        String trackId = skillManager.currentTrackId.get();
        if (!Strings.isNullOrEmpty(trackId)) {
            SkillTrack skillTrack = skillTrackRepository.getSkillTrack(trackId);

            // Counts COMPLETED levels of the whole track with one query, using a subquery for the
            // ids of all skills in the track. It dereferences skillTrack, so a track id without a
            // stored track makes the background task fail.
            final int completedSkillLevelsCount = skillLevelRepository.database.count(SkillLevel.class,
                    Criterion.and(SkillLevel.SKILL_ID.in(Query.select(Skill.OBJECT_ID)
                                                          .from(Skill.TABLE)
                                                          .where(Skill.SKILL_TRACK_ID.eq(skillTrack.getId()))), SkillLevel.STATE.eq(SkillState.COMPLETED)));

            final List<Skill> skills = skillRepository.findByTrackId(trackId);

            // Walks the skills from last to first and takes the first that is not LOCKED. For
            // states [COMPLETED, UNLOCKED, LOCKED] this yields the second skill; if every skill is
            // locked it is null.
            final Skill lastUnlockedSkill = FluentIterable.from(Lists.reverse(skills))
                                                           .firstMatch(skill -> isNotLocked(skill))
                                                           .orNull();

            final List<SkillItem> skillItemList = new ArrayList<>();
            for (Skill skill : skills) {
                List<SkillLevel> levels = skillLevelRepository.findBySkillTrackId(skill.getId());
                int completedLevels = 0;
                for (SkillLevel skillLevel : levels) {
                    if (skillLevel.getState() == SkillState.COMPLETED) {
                        completedLevels++;
                    }
                }

                // A skill is marked current only if it is not completed, is the last unlocked
                // skill, and has at least one level that is UNLOCKED and not yet read. At most one
                // skill can therefore be current.
                boolean isCurrent = false;
                if (!SkillSpec.isCompleted(skill)) {
                    boolean isCurrentSkill = lastUnlockedSkill != null && lastUnlockedSkill.getId().equals(skill.getId());
                    if (isCurrentSkill) {
                        for (SkillLevel skillLevel : levels) {
                            if (!skillLevel.isRead() && skillLevel.getState() == SkillState.UNLOCKED) {
                                isCurrent = true;
                                break;
                            }
                        }
                    }
                }
                skillItemList.add(new SkillItem(skill, levels.size(), completedLevels, isCurrent));
            }

            // The captures are filled only after the whole item list is built, so an exception
            // earlier leaves currentTrack null and the UI continuation shows the empty state.
            currentTrack.set(skillTrack);
            completedSkillLevels.set(completedSkillLevelsCount);
            skillItems.set(skillItemList);

            // When there is no next track, nextTrackData is left unset.
            final Optional<SkillTrack> nextTrackOptional = nextSkillTrackProvider.getNextSkillTrack(skillTrack);
            if (nextTrackOptional.isPresent()) {
                SkillTrack nexTrack = nextTrackOptional.get();
                int skillCount = skillTrackRepository.getSkillCount(nexTrack);
                boolean hasIncompleteGoals = skillManager.hasIncompleteGoals(nexTrack);

                final SkillTrackData skillTrackData;
                // SPHERE tracks also carry an unlock date. Unreleased ones are built without
                // skill count or goal state.
                if (nexTrack.getType() == SkillTrackType.SPHERE) {
                    // A null unlock date becomes an absent Optional.
                    final Optional unlockDate = Optional.ofNullable(premiumManager.getSkillTrackUnlockDate(nexTrack.getId(), DateTimeProvider.now()));
                    skillTrackData = nexTrack.isReleased()
                            ? SkillTrackDataFactory.createWithUnlockDate(nexTrack, skillCount, hasIncompleteGoals, unlockDate)
                            : SkillTrackDataFactory.createUnreleased(nexTrack, unlockDate);
                } else {
                    // Non-SPHERE tracks are built without an unlock date.
                    skillTrackData = SkillTrackDataFactory.create(nexTrack, skillCount, false, hasIncompleteGoals);
                }

                nextTrackData.set(skillTrackData);
            }

        }
        return null;
    }

    /**
     * Any state other than LOCKED counts, so completed skills are also "not locked".
     */
    private static boolean isNotLocked(Skill skill) {
        return skill.getState() != SkillState.LOCKED;
    }

    private Void showSkillTrack(Capture<SkillTrack> currentTrack, Capture<List<SkillItem>> skillItems, Capture<Integer> completedSkillLevels, Capture<SkillTrackData> nextTrackData, Task task) throws Exception {
        // A failure and a missing track both lead to the empty state; the error is then rethrown
        // so the returned task still reports the failure to its caller.
        if (task.isFaulted() || currentTrack.get() == null) {
            showEmptyState();
            if (task.isFaulted()) {
                throw task.getError();
            }
            return null;
        }
        // The view may have detached while the background work ran, in which case nothing is
        // shown.
        if (viewHolder.isAttached()) {
            final SkillTrackContentContract.View view = viewHolder.getView();
            nextTrackData.get();
            view.showSkillTrack(currentTrack.get(), skillItems.get(), completedSkillLevels.get());
        }
        return null;
    }

    @Override
    public final void onFeatureChanged(final String featureName) {
        // Other feature names are ignored.
        if ("journey_progress".equals(featureName)) {
            loadSkillTrackContent();
        }
    }

    @Override
    public final void detachView(BaseView view) {
        // The listener is removed before the view is dropped, so a feature change arriving
        // afterwards no longer triggers a load.
        feature.removeListener(this);
        viewHolder.detach();
    }

}
