/*
 * Builds the challenge list from the challenges config and the skill track repository, and picks
 * one challenge at random. loadChallenges shows loading, runs readGroups in the background, and
 * then, on the UI thread, stores the result in groups and shows it. rollTheDice draws from that
 * stored list, so it finds nothing until a load has succeeded. Every view call is made only while
 * a view is attached.
 */
package co.sylavik.shared.mvp.challengelist;

import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.challengelist.domain.model.ChallengesGroup;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The challenge list: the groups of the challenges config, with the challenges that are on the
 * device, and a challenge at random.
 */
public class ChallengeListPresenter implements ChallengeListContract.Presenter {
    private final Supplier<Optional<ChallengesConfig>> challengesConfigSupplier;
    private final SkillTrackRepository skillTrackRepository;
    private final Random random;
    private final ViewHolder<ChallengeListContract.View> viewHolder = new ViewHolder<>();
    /**
     * Last successfully loaded groups. It starts empty and each successful load replaces it rather
     * than merging into it.
     */
    private List<ChallengesGroup> groups = new ArrayList<>();

    public ChallengeListPresenter(Supplier<Optional<ChallengesConfig>> challengesConfigSupplier, SkillTrackRepository skillTrackRepository, Random random) {
        this.challengesConfigSupplier = challengesConfigSupplier;
        this.skillTrackRepository = skillTrackRepository;
        this.random = random;
    }

    @Override
    public void attachView(ChallengeListContract.View view) {
        viewHolder.attach(view);
    }

    @Override
    public void detachView(ChallengeListContract.View view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadChallenges() {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showLoading();
        }
        return Task.callInBackground(this::readGroups).continueWith(task -> {
            // A faulted read leaves the previous groups in place and calls no view method.
            if (!task.isFaulted()) {
                groups = task.getResult();
                if (viewHolder.isAttached()) {
                    viewHolder.getView().showChallengeGroups(groups);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private List<ChallengesGroup> readGroups() {
        List<ChallengesGroup> result = new ArrayList<>();
        Optional<ChallengesConfig> config = challengesConfigSupplier.get();
        // A missing config, or a config without groups, gives an empty list rather than failing.
        if (config.isEmpty() || config.get().getGroups() == null) {
            return result;
        }
        for (ChallengesConfig.Group group : config.get().getGroups()) {
            List<SkillTrack> challenges = new ArrayList<>();
            // Ids whose track the repository can't find are skipped. For example, ids a, b, c with
            // only a and c stored give a group of two, and a group with none found is left out.
            for (String id : group.ids) {
                SkillTrack track = skillTrackRepository.findById(id);
                if (track != null) {
                    challenges.add(track);
                }
            }
            if (!challenges.isEmpty()) {
                result.add(new ChallengesGroup(group.name, challenges));
            }
        }
        return result;
    }

    @Override
    public Task<Void> rollTheDice() {
        List<SkillTrack> all = new ArrayList<>();
        // Every group is flattened into one list, so a challenge listed in two groups is twice as
        // likely to be picked. With groups of 2 and 3 challenges, nextInt(5) picks an index from 0
        // to 4.
        for (ChallengesGroup group : groups) {
            all.addAll(group.challenges);
        }
        if (!all.isEmpty() && viewHolder.isAttached()) {
            viewHolder.getView().showRandomChallenge(all.get(random.nextInt(all.size())));
        }
        return Task.forResult(null);
    }
}
