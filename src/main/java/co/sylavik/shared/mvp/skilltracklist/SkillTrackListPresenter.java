/*
 * Drives the track list screen. loadSkillTracks reads FREE and PAID tracks on a background task,
 * wraps each with its progress, selection and incomplete-goal flags, sorts them, keeps the sorted
 * list in a shared field and hands it to the view on the UI thread together with every stored
 * track. The same background pass records the goal of the current track's in-progress level, which
 * onSkillTrackClicked later reads to choose between a switch warning and opening a track.
 * downloadSkillTrack syncs one track, unlocks skills that follow a completed one and marks the
 * matching list item synced, so it relies on an earlier load having filled the list. Every view
 * call is skipped while no view is attached.
 */
package co.sylavik.shared.mvp.skilltracklist;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillGoalStreakResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackData;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackDataFactory;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.CollectionUtils;
import co.sylavik.shared.util.function.BooleanSupplier;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class SkillTrackListPresenter implements SkillTrackListContract.Presenter {

    private final SkillTrackRepository skillTrackRepository;
    private final SkillManager skillManager;
    private final SkillRepository skillRepository;
    private final SkillLevelRepository skillLevelRepository;
    private final CardRepository cardRepository;
    private final SyncManager syncManager;
    private final UserStorage userStorage;
    private final BooleanSupplier booleanSupplier;
    private final PremiumManager premiumManager;
    private final Feature feature;
    private final ViewHolder<SkillTrackListContract.View> viewHolder;

    /**
     * Sorted result of the last loadSkillTracks run, null until the first run finishes. It is
     * written on the background task and read by onSkillTrackClicked and downloadSkillTrack;
     * volatile makes that write visible to readers on other threads.
     */
    private volatile List<SkillTrackData> tracks;
    /**
     * Goal of the current track's in-progress level, or null. Each load resets it, and a tap reads
     * it to decide whether switching tracks needs a streak warning first.
     */
    private SkillGoal currentGoal;
    private final SkillGoalStreakResolver goalStreakResolver;


    public SkillTrackListPresenter(SkillTrackRepository skillTrackRepository,
                                   SkillManager skillManager,
                                   SkillRepository skillRepository,
                                   SkillLevelRepository skillLevelRepository,
                                   CardRepository cardRepository,
                                   SyncManager syncManager,
                                   UserStorage userStorage,
                                   BooleanSupplier booleanSupplier,
                                   PremiumManager premiumManager,
                                   SkillGoalStreakResolver goalStreakResolver,
                                   Feature feature) {
        this.skillTrackRepository = skillTrackRepository;
        this.skillManager = skillManager;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.cardRepository = cardRepository;
        this.syncManager = syncManager;
        this.userStorage = userStorage;
        this.booleanSupplier = booleanSupplier;
        this.premiumManager = premiumManager;
        this.feature = feature;
        this.viewHolder = new ViewHolder<>();
        this.goalStreakResolver = goalStreakResolver;
    }

    @Override
    public final void attachView(BaseView view) {
        viewHolder.attach((SkillTrackListContract.View) view);
    }

    @Override
    public final Task<Void> loadSkillTracks() {
        // All repository reads and the sort run off the UI thread; only the last continuation
        // touches the view.
        return Task.callInBackground(new Callable<List<SkillTrackData>>() {
            @Override
            public List<SkillTrackData> call() throws Exception {
                // Retrieve the goal of the level in progress in the current track
                SkillLevel currentLevel = skillLevelRepository.findInProgressGoalByTrackId(skillManager.currentTrackId.get());
                if (currentLevel != null) {
                    currentGoal = SkillLevelSpec.getSkillGoal(currentLevel);
                }

                // The field outlives a single load, so it is cleared when there is no level, the
                // level has no goal spec, or the level is not IN_PROGRESS. Without this, a goal
                // from an earlier load would linger because the assignment above is skipped.
                if (currentLevel == null || currentGoal == null || currentLevel.getState() != SkillState.IN_PROGRESS) {
                    currentGoal = null;
                }

                final List<SkillTrackData> tracks = new ArrayList<>();
                boolean journeyChapters = feature.isEnabled("journey_chapters");

                // FREE tracks come first in this list and PAID tracks are appended, but the sort
                // below sets the final order.
                List<SkillTrack> skillTracks = skillTrackRepository.findByType(SkillTrackType.FREE);
                skillTracks.addAll(skillTrackRepository.findByType(SkillTrackType.PAID));

                for (SkillTrack track : skillTracks) {
                    int trackProgress = skillTrackRepository.getProgress(track);
                    // Only entries whose id equals the current track id are marked selected.
                    boolean selected = track.getId().equals(skillManager.currentTrackId.get());
                    boolean hasIncompleteGoals = skillManager.hasIncompleteGoals(track);

                    tracks.add(SkillTrackDataFactory.create(
                            track,
                            trackProgress,
                            selected,
                            hasIncompleteGoals
                    ));
                }
                Collections.sort(tracks, new Comparator<SkillTrackData>() {
                    @Override
                    public int compare(SkillTrackData left, SkillTrackData right) {
                        // For ordering, a track counts as locked only if it is locked and also has
                        // an unlock date still in the future; a locked track with no date sorts
                        // like an unlocked one.
                        boolean leftLocked = left.isLocked() && ( left.getUnlockDate().map( d -> d.isAfter(DateTimeProvider.now()) ).orElse(false));
                        boolean rightLocked = right.isLocked() && ( right.getUnlockDate().map( d -> d.isAfter(DateTimeProvider.now()) ).orElse(false));
                        // Order: date-locked tracks last; within one type by id compared as
                        // strings, so id "10" sorts before "9"; across types SPHERE comes first.
                        if (leftLocked != rightLocked) {
                            // put locked at the end
                            return leftLocked ? 1 : -1;
                        } else if (left.getSkillTrack().getType() == right.getSkillTrack().getType()) {
                            // sort by id within a type
                            return left.getSkillTrack().getId().compareTo(right.getSkillTrack().getId());
                        } else if (left.getSkillTrack().getType() == SkillTrackType.SPHERE) {
                            // sphere first
                            return -1;
                        } else if (right.getSkillTrack().getType() == SkillTrackType.SPHERE) {
                            // other types after sphere
                            return 1;
                        } else {
                            // Types differ and neither is SPHERE, so enum declaration order
                            // decides.
                            return left.getSkillTrack().getType().compareTo(right.getSkillTrack().getType());
                        }
                    }
                });
                // Published before returning so the click and download handlers work on the same
                // sorted list the view receives.
                SkillTrackListPresenter.this.tracks = tracks;
                return tracks;
            }
        }).onSuccess(new Continuation<List<SkillTrackData>, LoadResult>() {
            @Override
            public LoadResult then(Task<List<SkillTrackData>> task) throws Exception {
                // trackTypes is every track from getAll, unsorted, passed to the view next to the
                // sorted data.
                return new LoadResult(task.getResult(), skillTrackRepository.getAll());
            }
        }).continueWith(new Continuation<LoadResult, Void>() {
            // Runs on the UI thread. The premium flag is read here, at display time, not during
            // the background load.
            @Override
            public Void then(Task<LoadResult> task) throws Exception {
                LoadResult result = task.getResult();
                if (viewHolder.isAttached()) {
                    viewHolder.getView().showTracks(result.tracks, result.trackTypes, userStorage.isPremium());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Decides a tap in order: a locked item only shows the in-progress message; with journey
     * chapters on, a premium user's tap on a track whose unlock date is not yet past is dropped
     * unless booleanSupplier returns true; a free user's released SPHERE track with a future
     * unlock date takes the chapter-1 path; anything else opens, warns or asks about upcoming
     * journeys.
     */
    @Override
    public final void onSkillTrackClicked(SkillTrackData trackData) {
        if (trackData.isLocked()) {
            if (viewHolder.isAttached()) {
                viewHolder.getView().showInProgressMessage();
            }
            return;
        }

        boolean journeyChapters = feature.isEnabled("journey_chapters");
        if (journeyChapters) {
            // Example: a premium user with an unlock date of tomorrow gives true; a date of
            // yesterday or no date gives false.
            boolean trackPremium = userStorage.isPremium() && !trackData.getUnlockDate().isEmpty()
                    && !trackData.getUnlockDate().get().isBefore(DateTimeProvider.now());
            if (!this.booleanSupplier.getAsBoolean() && trackPremium) {
                return;
            }
        }

        // Free users can't play a released sphere track before its unlock date.
        if (userStorage.isPremium() || trackData.getSkillTrack().getType() != SkillTrackType.SPHERE ||
                !trackData.getSkillTrack().isReleased() || !trackData.getUnlockDate().isPresent() || !trackData.getUnlockDate().get().isAfter(DateTimeProvider.now())) {
            // In this branch a free user's unreleased SPHERE track asks for upcoming journeys, and
            // a released track of any type opens or warns. An unreleased non-SPHERE track, or any
            // unreleased track for a premium user, does nothing.
            if (!userStorage.isPremium() && trackData.getSkillTrack().getType() == SkillTrackType.SPHERE && !trackData.getSkillTrack().isReleased()) {
                // Free users can't play a sphere track before it is released
                if (viewHolder.isAttached()) {
                    viewHolder.getView().requestUpcomingJourneys();
                }
            } else if (trackData.getSkillTrack().isReleased()) {
                // A switch while this goal has an active streak goes through the confirmation
                // dialog instead of opening the track directly.
                SkillGoal currentGoal = this.currentGoal;
                if (goalStreakResolver.hasActiveStreak(currentGoal)) {
                    if (viewHolder.isAttached()) {
                        viewHolder.getView().showSwitchJourneyDialog(trackData);
                    }

                } else if (viewHolder.isAttached()) {
                    viewHolder.getView().openTrack(trackData);
                }
            }
        } else if (viewHolder.isAttached()) {
            // Reached only when a view is attached and a free user taps a released SPHERE track
            // whose unlock date is still ahead.
            SkillTrackData firstFreeTrack = null;
            // A track that is not chapter 1 is replaced by the first chapter-1 item in the loaded
            // list, and nothing is shown if none exists. Example: tapping a chapter 3 track while
            // the list holds a chapter-1 item passes that item to checkSubscriptionToStart.
            if (!Integer.valueOf(1).equals(trackData.getSkillTrack().getChapter())) {
                for (SkillTrackData track : tracks) {
                    if (track.getSkillTrack().getChapter() != null && track.getSkillTrack().getChapter() == 1) {
                        firstFreeTrack = track;
                        break;
                    }
                }
            } else {
                firstFreeTrack = trackData;
            }

            if (firstFreeTrack != null) {
                if (journeyChapters) {
                    viewHolder.getView().checkSubscriptionToStart(firstFreeTrack);
                } else {
                    // Without journey chapters the tapped track itself opens, not the chapter-1
                    // item, though a chapter-1 item must still have been found.
                    viewHolder.getView().openTrack(trackData);
                }
            }
        }
    }

    /**
     * Syncs the track, then updates the local skill and level state; the returned task yields the
     * track's SkillTrack.
     */
    @Override
    public final Task<SkillTrack> downloadSkillTrack(final SkillTrackData trackData) {
        final String trackId = trackData.getSkillTrack().getId();

        return syncManager.syncSkillTrack(false, trackId)
                .onSuccess(task -> {
                    // Computed once after the sync. It decides whether each unlocked level is
                    // started and notified, or only marked as having sent its headline.
                    boolean isTrackSelected = skillManager.hasCurrentSkillTrack() && skillManager.currentTrackId.get().equals(trackId);

                    // Unlock skills whose previous skill is completed
                    List<Skill> skills = skillRepository.findByTrackId(trackId);
                    // Walks from last to first and unlocks one step only: a skill unlocked here
                    // becomes UNLOCKED, not COMPLETED, so it never unlocks the skill after it.
                    // Example: states COMPLETED, LOCKED, LOCKED leave only index 1 unlocked. Index
                    // 0 has no predecessor and is never unlocked here.
                    for (int i = skills.size() - 1; i >= 0; i--) {
                        Skill skill = skills.get(i);
                        if (skill.getState() == SkillState.LOCKED) {
                            if (i - 1 >= 0 && skills.get(i - 1).getState() == SkillState.COMPLETED) {
                                skill.setState(SkillState.UNLOCKED);
                                skillRepository.save(skill);

                                // Unlock first level for corresponding skill
                                SkillLevel skillLevel = skillLevelRepository.findByPositionAndSkillTrackId(1, skill.getId());
                                // The level at position 1 is looked up with the skill's id and
                                // unlocked together with its skill.
                                skillLevel.setState(SkillState.UNLOCKED);
                                skillLevelRepository.save(skillLevel);

                                if (isTrackSelected) {
                                    // The notification is updated only when markLevelStarted
                                    // returns true.
                                    if (skillManager.markLevelStarted(skillLevel, false)) {
                                        skillManager.updateLevelNotification(skillLevel);
                                    }
                                    userStorage.setLastUnlockedLevel(skillLevel);
                                } else {
                                    // For a track that isn't the current one, mark the headline as already sent
                                    skillLevel.setHeadLineSent(true);
                                    // Saved a second time so the headline fields persist on top of
                                    // the state change saved above.
                                    skillLevel.setHeadLineSentAt(DateTimeProvider.now());
                                    skillLevelRepository.save(skillLevel);
                                }
                            }
                        }
                        // Mark the matching track item as synced
                        final SkillTrackData matchingTrackData = CollectionUtils.findFirst(tracks, new Predicate<SkillTrackData>() {
                            @Override
                            public boolean apply(SkillTrackData currentTrackData) {
                                // Matches by id against the list from the last load; null entries
                                // are skipped.
                                return currentTrackData != null && currentTrackData.getSkillTrack().getId().equals(trackData.getSkillTrack().getId());
                            }
                        });
                        // This lookup sits inside the skill loop, so a track with no skills is not
                        // marked synced.
                        matchingTrackData.synced = true;
                    }

                    // Only a sync of the current track removes the internet-required card, and
                    // only the one card findByType returns.
                    if (isTrackSelected) {
                        // Remove the internet required card
                        Card internetRequiredCard = cardRepository.findByType(CardType.INTERNET_REQUIRED);
                        if (internetRequiredCard != null) {
                            cardRepository.delete(internetRequiredCard);
                        }
                    }

                    return trackData.getSkillTrack();
                });
    }

    @Override
    public final void detachView(BaseView view) {
        viewHolder.detach();
    }

    /**
     * Pairs the sorted list with every stored track from getAll so both reach the view in one
     * continuation step.
     */
    static class LoadResult {

        public final List<SkillTrackData> tracks;
        public final List<SkillTrack> trackTypes;

        LoadResult(List<SkillTrackData> tracks, List<SkillTrack> trackTypes) {
            this.tracks = tracks;
            this.trackTypes = trackTypes;
        }

    }

}
