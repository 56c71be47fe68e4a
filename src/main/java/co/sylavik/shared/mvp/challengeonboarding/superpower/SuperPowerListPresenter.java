/*
 * Lists a challenge's super powers and counts the ones the user has done against the challenge's
 * required minimum. loadSuperPowers reads the config item in the background, stores
 * requiredMinimum, shows the list and then calls showSelected. onSuperPowerCompleted stores a
 * completion and calls showSelected again. showSelected refreshes selectedCount, which
 * onContinueClicked checks.
 */
package co.sylavik.shared.mvp.challengeonboarding.superpower;

import co.sylavik.shared.config.superpower.SuperPowerConfigProvider;
import co.sylavik.shared.data.superpower.SuperPower;
import co.sylavik.shared.data.superpower.SuperPowerConfigItem;
import co.sylavik.shared.data.superpower.storage.SuperPowerRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import java.util.Collections;
import java.util.List;

/**
 * The super powers of a challenge: the user opens them one by one, and the set-up goes on once
 * as many as the challenge requires are done.
 */
public class SuperPowerListPresenter implements SuperPowerListContract.Presenter {
    private final SuperPowerConfigProvider configProvider;
    private final SuperPowerRepository superPowerRepository;
    private final ViewHolder<SuperPowerListContract.View> viewHolder = new ViewHolder<>();
    private String challengeUid;
    /**
     * Zero until a config item is loaded, and zero when none exists.
     */
    private int requiredMinimum;
    /**
     * Size of the selected list from the last showSelected refresh.
     */
    private int selectedCount;

    public SuperPowerListPresenter(SuperPowerConfigProvider configProvider, SuperPowerRepository superPowerRepository) {
        this.configProvider = configProvider;
        this.superPowerRepository = superPowerRepository;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((SuperPowerListContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadSuperPowers(String challengeUid) {
        this.challengeUid = challengeUid;
        if (viewHolder.isAttached()) {
            viewHolder.getView().setLoading(true);
        }
        return Task.callInBackground(() -> configProvider.getConfigItemForChallenge(challengeUid)).continueWithTask(task -> {
            Optional<SuperPowerConfigItem> item = task.getResult();
            // A null or empty item gives an empty list and a minimum of zero, so continue is then
            // allowed whenever a view is attached.
            List<SuperPower> superPowers = item == null || item.isEmpty() ? Collections.<SuperPower>emptyList() : item.get().getSuperPowerList();
            requiredMinimum = item == null || item.isEmpty() ? 0 : item.get().getRequiredMinimum();
            if (viewHolder.isAttached()) {
                viewHolder.getView().setItems(superPowers, configProvider.getFeedbackDeepLink());
            }
            // Because showSelected is chained here, loading is cleared only after the selected
            // list has been read.
            return showSelected();
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onSuperPowerOpened(String superPowerId) {
    }

    @Override
    public Task<Void> onSuperPowerCompleted(String superPowerId) {
        // The uid is captured now, so loading another challenge in the meantime doesn't change
        // where the completion is stored.
        final String uid = challengeUid;
        return Task.callInBackground(() -> superPowerRepository.addSuperPowerForChallenge(uid, superPowerId))
                .continueWithTask(task -> showSelected(), Task.UI_THREAD_EXECUTOR);
    }

    private Task<Void> showSelected() {
        final String uid = challengeUid;
        return Task.callInBackground(() -> superPowerRepository.getSelectedSuperPowersForChallengeId(uid)).continueWith(task -> {
            // A null result counts as nothing selected.
            List<SuperPower> selected = task.getResult() == null ? Collections.<SuperPower>emptyList() : task.getResult();
            selectedCount = selected.size();
            if (viewHolder.isAttached()) {
                viewHolder.getView().setSelectedSuperPowers(selected);
                viewHolder.getView().setProgress(requiredMinimum);
                viewHolder.getView().setLoading(false);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onContinueClicked() {
        // For example, with a minimum of 3, two done super powers do nothing and three continue.
        if (selectedCount >= requiredMinimum && viewHolder.isAttached()) {
            viewHolder.getView().onContinue();
        }
    }
}
