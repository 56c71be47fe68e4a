/*
 * Hosts the editorial screen: a RecyclerView of card collections filled from the editorial
 * presenter, with card taps routed to URLs, challenges, trainings or journeys. Dependencies are
 * injected in onCreate. Both presenters are attached in onCreateView and again in onStart, and
 * each onResume asks the editorial presenter to load. New data comes in through onDataItemLoaded,
 * which diffs it into the adapter, while the challenge presenter calls back through
 * showChallengeDetails, showInternetRequired and the open methods. Two dialog fields act as
 * single-instance guards and are reset to null by their dismiss listeners.
 */
package co.sylavik.app.ui.screen.editorial;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import co.sylavik.app.databinding.FragmentEditorialBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.ChallengeDetailsDialog;
import co.sylavik.app.ui.dialogs.InternetRequiredDialog;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity;
import co.sylavik.app.ui.screen.editorial.adapter.CardCollectionsAdapter;
import co.sylavik.app.ui.screen.editorial.adapter.CardCollectionsAdapterProcessor;
import co.sylavik.app.ui.screen.editorial.adapter.CardCollectionsDiffCallback;
import co.sylavik.app.ui.screen.main.HostActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.challenge.ChallengeContract;
import co.sylavik.shared.mvp.editorial.EditorialContract;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.mvp.editorial.model.EditorialDataItem;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.squareup.picasso.Picasso;

public class EditorialFragment extends BaseFragment implements CardCollectionsAdapter.OnCardItemClicked,
        CardCollectionsAdapter.OnCollectionItemClicked, ChallengeContract.View, EditorialContract.View {

    @Inject Picasso picasso;
    @Inject AbstractedAnalytics analytics;

    @Inject EditorialContract.Presenter presenter;
    @Inject ChallengeContract.Presenter challengePresenter;

    public FragmentEditorialBinding binding;
    public CardCollectionsAdapter adapter;
    private InternetRequiredDialog internetDialog;
    private ChallengeDetailsDialog challengeDialog;

    /**
     * Creates the fragment with an empty arguments Bundle; nothing in this class reads arguments
     * back.
     */
    public static EditorialFragment newInstance() {
        EditorialFragment fragment = new EditorialFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection has to happen here, before onCreateView and onStart, because both dereference
        // the injected presenters and picasso; the component is extended with a FragmentModule
        // bound to this fragment.
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }


    @Override
    public final void onStart() {
        super.onStart();
        presenter.start(this);
        challengePresenter.attachView(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Presenters are attached before the views exist. A fresh adapter is built on every view
        // creation, with this fragment as both the card listener and the collection listener.
        presenter.attach(this);
        challengePresenter.attachView(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_editorial, container, false);
        binding.recyclerView.setAdapter(adapter = new CardCollectionsAdapter(picasso, this, this));
        // Declares that adapter changes never alter the RecyclerView's own size, so item updates
        // from the diff need not relayout the list itself.
        binding.recyclerView.setHasFixedSize(true);

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads again on every resume; the completion callback is posted on the UI thread because
        // it touches the fragment, and the task's result is not read.
        presenter.load().continueWith(this::onLoadTaskCompleted, Task.UI_THREAD_EXECUTOR);
    }

    // region Events
    /**
     * Event triggered when data was loaded from presenter
     *
     * @return null
     */
    private Object onLoadTaskCompleted(Task task) throws Exception {
        notifyListener();
        return null;
    }

    @Override
    public final void onCardItemClicked(EditorialCardItem item) {
        // The click is reported first, then one destination is picked in a fixed priority: a
        // non-empty url wins, then skillTrackId, then trainingId, then journeyId. A card with none
        // of these is only reported.
        presenter.onCardClicked(item);
        if (Strings.isNotEmpty(item.url)) {
            openUrl(item.url);
        } else if (item.skillTrackId != null) {
            // The download is chained with onSuccess, so showChallenge receives the downloaded
            // track on the UI thread.
            challengePresenter.download(item.skillTrackId).onSuccess(task -> challengePresenter.showChallenge(task.getResult(), false), Task.UI_THREAD_EXECUTOR);
        } else if (item.trainingId != null) {
            startActivity(TrainingActivity.createIntent(getContext(), item.trainingId));
        } else if (item.journeyId != null) {
            // Builds an app deep link and opens it like any card URL; for example, journeyId "j1"
            // gives co.sylavik.mmf.app:/main?defaultjourney=j1.
            String uri = Uri.parse("co.sylavik.mmf.app:/").buildUpon()
                    .appendPath("main")
                    .appendQueryParameter("defaultjourney", item.journeyId)
                    .toString();
            openUrl(uri);
        }
    }

    @Override
    public final void onCollectionItemClicked(EditorialCardCollectionItem item) {
        presenter.onCollectionClicked(item);
        // A collection has a single destination, its url, which is opened after the presenter is
        // told.
        openUrl(item.url);
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        // The URL passes through ActivityUtils.replaceApplicationId before parsing; the resulting
        // Uri is both the intent data and the source of the isShare parameter.
        Uri uri = Uri.parse(ActivityUtils.replaceApplicationId(url));
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);

        //Intercept isShare Query here
        String isShareQuery = uri.getQueryParameter("isShare");
        intent.putExtra("shouldNavigateToParent", false);
        // isShare is forwarded as a string and defaults to "true": a URI ending ?isShare=false
        // forwards "false", and one without the parameter forwards "true". shouldNavigateToParent
        // is always false from this screen.
        intent.putExtra("isShare", isShareQuery == null ? "true" : isShareQuery);
        startActivity(intent);
    }

    @Override
    public final void onDataItemLoaded(EditorialDataItem editorialDataItem) {
        // Only a HostActivity host gets its navigation refreshed; any other activity, or none,
        // skips this step.
        Optional<HostActivity> hostActivity = Optional.empty();
        if (getActivity() instanceof HostActivity) {
            hostActivity = Optional.of((HostActivity) getActivity());
        }
        if (hostActivity.isPresent()) {
            hostActivity.get().refreshNavigation();
        }

        // The adapter's current processor is diffed against one built from the new data;
        // DiffUtil.calculateDiff runs synchronously on the calling thread.
        final CardCollectionsAdapter currentAdapter = adapter;
        final CardCollectionsAdapterProcessor newProcessor = new CardCollectionsAdapterProcessor(editorialDataItem);
        final CardCollectionsDiffCallback callback = new CardCollectionsDiffCallback(currentAdapter.processor, newProcessor);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);

        // actually update the adapter data and notify
        currentAdapter.processor = newProcessor;
        // The processor is swapped before the updates are dispatched, so when the adapter receives
        // the granular notifications it already holds the data they describe.
        result.dispatchUpdatesTo(currentAdapter);
    }

    @Override
    public final void showChallengeDetails(SkillTrack track, SkillGoal skillGoal, ChallengesConfig.Info info, boolean isGoalChange) {
        // The field doubles as a guard: while a details dialog exists, further calls are ignored.
        // The dismiss listener clears it, so the next call builds a fresh dialog for the new
        // track.
        if(challengeDialog == null) {
            challengeDialog = new ChallengeDetailsDialog(getContext(), track, skillGoal,info, isGoalChange);
            // The begin action only starts the challenge for the captured track; the dialog and
            // button arguments are ignored.
            challengeDialog.beginListener = (dialog, which) -> onChallengeDetailsAction(track, dialog, which);
            challengeDialog.setOnDismissListener(this::onChallengeDetailsDismissed);
            challengeDialog.show();
        }
    }

    private void onChallengeDetailsAction(SkillTrack track, DialogInterface dialog, int which) {
        challengePresenter.startChallenge(track);
    }

    private void onChallengeDetailsDismissed(DialogInterface dialog) {
        challengeDialog = null;
    }

    @Override
    public final void openChallengeOnboarding(SkillTrack skillTrack) {
        startActivity(ChallengeOnboardingActivity.createIntent(getContext(), skillTrack.getId()));
    }

    @Override
    public final void openChallengeIntro(String challengeId) {
        startActivity(ChallengeIntroActivity.Companion.newIntent(getContext(), challengeId, false));
    }

    @Override
    public final void showInternetRequired(final String skillTrackId) {
        // Same single-instance guard as the details dialog, cleared by onInternetDialogDismissed.
        if (internetDialog == null) {
            // The listener lets the dialog retry the download for the captured skillTrackId. On
            // completion the dialog is dismissed first; a failure then shows the sync_failed
            // snackbar, and a success shows the challenge.
            internetDialog = new InternetRequiredDialog(getActivity(), new InternetRequiredDialog.DownloadListener() {
                @Override
                public Task<SkillTrack> startDownload() {
                    return challengePresenter.download(skillTrackId);
                }

                @Override
                public void onDownloadComplete(InternetRequiredDialog dialog, boolean isSuccess, SkillTrack skillTrack) {
                    dialog.dismiss();
                    if (!isSuccess) {
                        SnackBarUtils.show(getActivity(), getString(R.string.sync_failed));
                    } else {
                        challengePresenter.showChallenge(skillTrack, false);
                    }
                }
            });
            internetDialog.setOnDismissListener(this::onInternetDialogDismissed);
            internetDialog.show();
        }
    }

    private void onInternetDialogDismissed(DialogInterface dialog) {
        internetDialog = null;
    }

    // endregion
    public final String getScreenName2() {
        return "EditorialFragment";
    }

    @Override
    public String getScreenName() {
        return "EditorialFragment";
    }
}
