/*
 * Shows the grouped challenge list and acts as the view for both the challenge-list and the
 * single-challenge presenter, attached in onCreateView and detached in onDestroyView. onResume
 * asks for a fresh load; the presenter then calls showLoading or showChallengeGroups, and each
 * posts its work 500 ms later on a main-thread handler after cancelling anything pending, so the
 * last call within that window decides what appears. The layout moves between ConstraintSets:
 * collapsed at start, expanded with the header while loading, and default with the list and dice
 * button once groups arrive. The dice, details and internet dialogs are each kept in a field while
 * open and cleared on dismiss, so repeated taps open at most one of each. A scroll listener fades
 * the parent activity's title overlay in once the header image has scrolled under the toolbar.
 */
package co.sylavik.app.ui.screen.challengelist;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.AutoTransition;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentChallengeListBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.ChallengeDetailsDialog;
import co.sylavik.app.ui.dialogs.InternetRequiredDialog;
import co.sylavik.app.ui.dialogs.RollTheDiceDialog;
import co.sylavik.app.ui.screen.challengelist.adapter.ChallengeGroupsAdapter;
import co.sylavik.app.ui.screen.challengelist.adapter.ChallengeGroupsAdapterProcessor;
import co.sylavik.app.ui.screen.challengelist.adapter.ChallengeGroupsDiffCallback;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.challenge.ChallengeContract;
import co.sylavik.shared.mvp.challengelist.ChallengeListContract;
import co.sylavik.shared.mvp.challengelist.domain.model.ChallengesGroup;
import co.sylavik.shared.task.Task;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class ChallengeListFragment extends Fragment implements ChallengeGroupsAdapter.OnChallengeClicked,
        ChallengeContract.View,
        ChallengeListContract.View {

    /**
     * Arguments are empty; the fragment needs no input to start.
     */
    public static ChallengeListFragment newInstance() {
        Bundle args = new Bundle();
        ChallengeListFragment fragment = new ChallengeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pixels (via UiUtil.dipToPx(50)) subtracted from the header height, so the title appears
     * slightly before the header image is fully scrolled off.
     */
    int toolbarOffset = UiUtil.dipToPx(50);
    /**
     * Local copy of the overlay state; the scroll listener animates only when the computed value
     * differs from it.
     */
    boolean titleVisible = false;
    FragmentChallengeListBinding binding;
    @Inject
    ChallengeListContract.Presenter challengeListPresenter;
    @Inject
    ChallengeContract.Presenter challengePresenter;
    ChallengeGroupsAdapter challengeGroupsAdapter;
    /**
     * Four layout states built in onCreateView and applied with transitions as the screen moves
     * between collapsed, loading and loaded.
     */
    ConstraintSet constraintSetCollapsed;
    ConstraintSet constraintSetExpanded;
    ConstraintSet constraintSetDefault;
    ConstraintSet constraintSetNoHeader;
    RollTheDiceDialog rollDiceDialog;
    InternetRequiredDialog internetRequiredDialog;
    ChallengeDetailsDialog challengeDetailsDialog;
    LinearLayoutManager layoutManager;
    /**
     * Memoized so the dimension is read from resources on the first scroll event and reused
     * afterwards. Example: a 600 px header with a 150 px offset shows the title once the scroll
     * offset exceeds 450 px.
     */
    private final Supplier<Integer> headerImageHeight = Suppliers.memoize(
        () -> getHeaderImageHeight());

    private Integer getHeaderImageHeight() {
        return getResources().getDimensionPixelSize(R.dimen.challenges_list_header_image_height);
    }

    /**
     * Main-thread handler for delayed UI updates. Pending callbacks are removed before each new
     * post and in onDestroyView(), because they touch binding and the parent activity.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    Picasso picasso;

    // ---------------------------------------
    // Fragment lifecycle methods
    // ---------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching mirrors the attach in onCreateView; clearing the handler stops a pending
        // applyChallengeGroups or fadeOutAndClearTitle from running against a destroyed view.
        challengeListPresenter.detachView(this);
        challengePresenter.detachView(this);
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached before the binding exists; the list callbacks that touch the layout only post
        // delayed work, so they run after inflation completes.
        challengePresenter.attachView(this);
        challengeListPresenter.attachView(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_challenge_list, container, false);
        constraintSetCollapsed = new ConstraintSet();
        // Collapsed hides the list and dice button and pushes the count title 60 dp down.
        constraintSetCollapsed.clone(binding.challengeListConstraintLayout);
        constraintSetCollapsed.setVisibility(binding.challengeGroupsRecyclerView.getId(), ConstraintSet.GONE);
        constraintSetCollapsed.setVisibility(binding.rollDiceButton.getId(), ConstraintSet.GONE);
        constraintSetCollapsed.setMargin(binding.challengesCountTitle.getId(), ConstraintSet.TOP, UiUtil.dipToPx(60));

        constraintSetExpanded = new ConstraintSet();
        // Expanded is collapsed plus the header made visible, used while loading.
        constraintSetExpanded.clone(constraintSetCollapsed);
        constraintSetExpanded.setVisibility(binding.challengeHeader.getId(), ConstraintSet.VISIBLE);

        constraintSetDefault = new ConstraintSet();
        // Cloned from the layout as inflated, because collapsed is only applied at the end of this
        // method, so default starts from the XML state rather than the collapsed one.
        constraintSetDefault.clone(binding.challengeListConstraintLayout);
        constraintSetDefault.setVisibility(binding.challengeGroupsRecyclerView.getId(), ConstraintSet.VISIBLE);
        constraintSetDefault.setVisibility(binding.rollDiceButton.getId(), ConstraintSet.VISIBLE);

        constraintSetNoHeader = new ConstraintSet();
        // Same as default, except the roll dice button loses its top anchor and is pinned to the
        // parent's bottom.
        constraintSetNoHeader.clone(constraintSetDefault);
        // unset the previous anchors of the roll dice button
        int rollDiceButtonId = binding.rollDiceButton.getId();
        constraintSetNoHeader.clear(rollDiceButtonId, ConstraintSet.TOP);
        constraintSetNoHeader.connect(binding.rollDiceButton.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSetNoHeader.setVisibility(binding.challengeGroupsRecyclerView.getId(), ConstraintSet.VISIBLE);
        constraintSetNoHeader.setVisibility(binding.rollDiceButton.getId(), ConstraintSet.VISIBLE);

        binding.rollDiceButton.setOnClickListener(this::onRollDiceClicked);

        // The cast assumes the layout gives the recycler a LinearLayoutManager; any other type
        // throws ClassCastException here.
        layoutManager = (LinearLayoutManager) binding.challengeGroupsRecyclerView.getLayoutManager();
        challengeGroupsAdapter = new ChallengeGroupsAdapter(picasso, this);
        binding.challengeGroupsRecyclerView.setAdapter(challengeGroupsAdapter);
        binding.challengeGroupsRecyclerView.setHasFixedSize(true);

        binding.challengeGroupsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // shows the activity title once the header image is scrolled away
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header height is at the top of the list, so comparing the total scroll
                // offset against it tells whether the image is still under the toolbar.
                boolean showTitle = recyclerView.computeVerticalScrollOffset() > headerImageHeight.get() - toolbarOffset;
                if (showTitle != titleVisible) {
                    titleVisible = showTitle;
                    // getChallengeListActivity throws if the fragment is detached or hosted
                    // elsewhere, so scrolling relies on this host.
                    ChallengeListActivity activity = getChallengeListActivity();
                    activity.titleVisible = showTitle;
                    activity.binding.titleLayout.animate().alpha(showTitle ? 1f : 0f).setDuration(150L).start();
                }
            }
        });

        // Start collapsed so neither list nor dice button shows until the presenter reports
        // loading or data.
        constraintSetCollapsed.applyTo(binding.challengeListConstraintLayout);

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, including returning from onboarding or intro screens.
        challengeListPresenter.loadChallenges();
    }

    // ---------------------------------------
    // Roll the dice dialog methods
    // ---------------------------------------

    private void onRollDiceClicked(View view) {
        Context context = view.getContext();
        // A non-null field means a dialog is already showing; it is cleared only by the dismiss
        // listener, so fast double taps open one dialog and log one event.
        if (rollDiceDialog == null) {
            rollDiceDialog = new RollTheDiceDialog(context);
            // The positive button asks the list presenter to roll the dice.
            rollDiceDialog.onPositiveClickListener = this::onRetryClicked;
            rollDiceDialog.setOnDismissListener(this::onRollDiceDismissed);
            rollDiceDialog.show();
            Analytics.trackEventWithProperties("Dialog Open",
                new Analytics.EventProperties(
                    "Category", "Challenges Feature",
                    "Source", "Button Tap",
                    "Name", "Random Challenge"));
        }
    }

    private void onRollDiceDismissed(DialogInterface dialog) {
        rollDiceDialog = null;
    }

    /**
     * A 300 ms AutoTransition that leaves the count title, title, subtitle and challenge image
     * out, so those views change without animating.
     */
    final Transition createTransition() {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(300L);
        autoTransition.setInterpolator(new FastOutSlowInInterpolator());
        autoTransition.excludeTarget(binding.challengesCountTitle.getId(), true);
        autoTransition.excludeTarget(binding.challengesTitle.getId(), true);
        autoTransition.excludeTarget(binding.challengesSubtitle.getId(), true);
        autoTransition.excludeTarget(binding.challengeImage.getId(), true);
        return autoTransition;
    }

    /**
     * Throws instead of returning null when getActivity() is null or not a ChallengeListActivity, so callers
     * use the result without checking it.
     */
    public final ChallengeListActivity getChallengeListActivity() {
        // instanceof is false for null, so both a missing and a wrong host reach the exception.
        if (getActivity() instanceof ChallengeListActivity) {
            return (ChallengeListActivity) getActivity();
        } else {
            throw new IllegalStateException("Null or incorrect parent activity.");
        }
    }

    @Override
    public final void showLoading() {
        // Cancels any pending groups update; if showChallengeGroups arrives at 0 ms and
        // showLoading at 200 ms, only the loading state is applied, at 700 ms.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(this::fadeOutAndClearTitle, 500);
    }

    private void fadeOutAndClearTitle() {
        // Three fades staggered 0, 50 and 100 ms across title text, small title and title image,
        // played while the layout switches to expanded.
        TransitionSet transition = new TransitionSet();
        transition.setInterpolator(new FastOutSlowInInterpolator());
        Transition titleFade = new Fade();
        Transition subtitleFade = new Fade();
        Transition imageFade = new Fade();
        titleFade.addTarget(binding.titleTextView.getId());
        subtitleFade.setStartDelay(50).addTarget(binding.titleSmall.getId());
        imageFade.setStartDelay(100).addTarget(binding.titleImage.getId());
        transition
            .addTransition(titleFade)
            .addTransition(subtitleFade)
            .addTransition(imageFade);
        TransitionManager.beginDelayedTransition(binding.challengeListConstraintLayout, transition);
        // Applied after beginDelayedTransition so the change from the current state to expanded is
        // animated rather than instant.
        constraintSetExpanded.applyTo(binding.challengeListConstraintLayout);

        getChallengeListActivity().fadeOutOverlay();
        ChallengeListActivity activity = getChallengeListActivity();
        // Guards the toolbar access; fadeOutOverlay above has already run and also reads this
        // binding.
        if (activity.binding == null) {
            Ln.e("ChallengeListActivity", "Binding shouldn't be null when you clearTitleAndSubtitle");
            return;
        }
        activity.binding.tabMenuLayout.setTitle("");
        activity.binding.tabMenuLayout.setSubtitle("");
    }

    // ---------------------------------------
    // Fill up challenge groups adapter
    // ---------------------------------------

    @Override
    public final void showChallengeGroups(List<ChallengesGroup> challengeGroups) {
        // Same cancel-then-post rule as showLoading, so only the newest of the two calls inside
        // 500 ms takes effect.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(() -> applyChallengeGroups(challengeGroups), 500L);
    }

    private void applyChallengeGroups(List<ChallengesGroup> challengeGroups) {
        ConstraintLayout constraintLayout = binding.challengeListConstraintLayout;
        Transition transition = new AutoTransition();
        transition.setDuration(200L);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(constraintLayout, transition);
        // Default shows the list and dice button, animated over 200 ms by the transition begun
        // above.
        constraintSetDefault.applyTo(binding.challengeListConstraintLayout);
        getChallengeListActivity().fadeOutOverlay();

        ChallengeGroupsAdapter groupsAdapter = challengeGroupsAdapter;
        ChallengeGroupsAdapterProcessor processor = new ChallengeGroupsAdapterProcessor(challengeGroups);
        // The diff must be computed against the adapter's current processor before it is replaced.
        // Swapping it first would compare the new list with itself and find no changes to dispatch.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChallengeGroupsDiffCallback(groupsAdapter.processor, processor));

        groupsAdapter.processor = processor;

        // Dispatched after the processor swap, so the rows the adapter rebinds in response read
        // the new groups.
        diffResult.dispatchUpdatesTo(groupsAdapter);

        ChallengeListActivity activity = getChallengeListActivity();
        if (activity.binding == null) {
            Ln.e("ChallengeListActivity", "Binding shouldn't be null when you setTitleAndSubtitle");
            return;
        }
        // Toolbar text is set only once groups are shown; showLoading clears it again.
        activity.binding.tabMenuLayout.setTitle(R.string.challenges_list_title);
        activity.binding.tabMenuLayout.setSubtitle(R.string.challenges_list_subtitle);
    }

    @Override
    public final void showRandomChallenge(SkillTrack skillTrack) {
        // Passes true where onChallengeClicked and the download path pass false.
        challengePresenter.showChallenge(skillTrack, true);
    }

    // ---------------------------------------
    // Challenge details dialog
    // ---------------------------------------

    @Override
    public final void showChallengeDetails(SkillTrack skillTrack,
                        SkillGoal skillGoal,
                        ChallengesConfig.Info skillTrackInfo,
                        boolean isFromDiamondDice) {
        // One details dialog at a time; the field is cleared on dismiss so a later request can
        // open a new one.
        if (challengeDetailsDialog == null) {
            challengeDetailsDialog = new ChallengeDetailsDialog(getContext(), skillTrack, skillGoal, skillTrackInfo, isFromDiamondDice);
            // The begin button forwards only the skill track to the presenter.
            challengeDetailsDialog.beginListener = (dialog, which) -> onStartChallenge(skillTrack, dialog, which);
            challengeDetailsDialog.setOnDismissListener(this::onChallengeDetailsDismissed);
            challengeDetailsDialog.show();
            Analytics.trackEventWithProperties("Dialog Open",
                new Analytics.EventProperties(
                    "Category", "Challenges Feature",
                    "Id", skillTrack.getId(),
                    "Name", "Random Challenge"));
        }
    }

    private void onStartChallenge(SkillTrack skillTrack, DialogInterface dialog, int which) {
        challengePresenter.startChallenge(skillTrack);
    }

    private void onChallengeDetailsDismissed(DialogInterface dialog) {
        challengeDetailsDialog = null;
    }

    @Override
    public final void openChallengeOnboarding(SkillTrack skillTrack) {
        // Opens onboarding with the track's id.
        startActivity(ChallengeOnboardingActivity.createIntent(getContext(), skillTrack.getId()));
    }

    @Override
    public final void openChallengeIntro(String cardId) {
        // Opens the intro for the card with the flag set to false.
        startActivity(ChallengeIntroActivity.Companion.newIntent(getContext(), cardId, false));
    }

    // ---------------------------------------
    // Internet required dialog
    // ---------------------------------------

    @Override
    public final void showInternetRequired(String cardId) {
        // One internet dialog at a time, cleared by onInternetDialogDismissed.
        if (internetRequiredDialog == null) {
            internetRequiredDialog = new InternetRequiredDialog(getActivity(),
                new InternetRequiredDialog.DownloadListener() {
                    @Override
                    public final Task<SkillTrack> startDownload() {
                        // The dialog runs this presenter task to fetch the track for cardId, then
                        // reports its outcome through onDownloadComplete.
                        return challengePresenter.download(cardId);
                    }

                    @Override
                    public final void onDownloadComplete(InternetRequiredDialog dialog, boolean success, SkillTrack skillTrack) {
                        // Dismissing first also fires the dismiss listener, clearing the field
                        // before the snackbar or the challenge is shown; on failure nothing more
                        // happens.
                        dialog.dismiss();
                        if (!success) {
                            SnackBarUtils.show(getActivity(), getString(R.string.sync_failed));
                            return;
                        }
                        challengePresenter.showChallenge(skillTrack, false);
                    }
                });
            internetRequiredDialog.setOnDismissListener(this::onInternetDialogDismissed);
            internetRequiredDialog.show();
        }
    }

    private void onInternetDialogDismissed(DialogInterface dialog) {
        internetRequiredDialog = null;
    }

    @Override
    public String getScreenName() {
        return "ChallengeListFragment";
    }

    @Override
    public final void onChallengeClicked(SkillTrack skillTrack) {
        challengePresenter.showChallenge(skillTrack, false);
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        // Invoked by the dice dialog's positive button set in onRollDiceClicked.
        challengeListPresenter.rollTheDice();
    }
}
