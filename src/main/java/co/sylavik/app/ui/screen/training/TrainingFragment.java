/*
 * Shows a training session as a stack of up to three cards, an optional start card followed by
 * step cards, and keeps that stack in step with a bound TrainingService. Nothing is drawn until
 * two inputs have both arrived: the service, through onConnected, and the training data, through
 * the presenter's show callback. Each of these calls startTrainingIfReady, which builds the stack
 * once both are non-null. After that, local broadcasts received between onResume and onPause
 * advance the stack one card at a time, and player callbacks update the front card's progress and
 * play state. Download, remove-download and unlock actions go through the presenter or
 * PurchaseManager, and their results come back through the TrainingContract.View callbacks.
 */
package co.sylavik.app.ui.screen.training;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import javax.inject.Inject;

import co.sylavik.app.android.TrainingPersistentNotification;
import co.sylavik.app.android.TrainingService;
import co.sylavik.app.android.TrainingServiceConnection;
import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.AnimationHelper;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.screen.selecttraining.NextTrainingStepData;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.QueueFrameLayout;
import co.sylavik.app.ui.views.TrainingStartView;
import co.sylavik.app.ui.views.TrainingStepView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.enums.DownloadState;
import co.sylavik.shared.mvp.training.TrainingContract;
import co.sylavik.shared.mvp.training.domain.model.TrainingData;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.LinkedList;

public class TrainingFragment extends BaseFragment
        implements TrainingService.OnPlayerChangeListener,
        TrainingServiceConnection.ServiceConnectedListener,
        TrainingStartView.OnTrainingActionListener,
        TrainingStepView.TrainingStepViewListener,
        TrainingContract.View {
    public static final String TAG = "TrainingFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_ID = "trainingId";
    private static final String KEY_RITUAL = "playRitualCall";
    @Inject
    TrainingContract.Presenter presenter;
    @Inject
    LocalBroadcastManager localBroadcastManager;
    @Inject
    Picasso picasso;
    @Inject
    PurchaseManager purchaseManager;
    /**
     * Root view inflated in onCreateView; every start and step card is added as a child of it.
     */
    QueueFrameLayout queueFrameLayout;
    /**
     * Set by onConnected and cleared in onDetach; while it is null, startTrainingIfReady does
     * nothing and returns false.
     */
    TrainingService trainingService;
    TrainingStepView currentTrainingStepView;
    /**
     * Cards in front-to-back order, so index 0 is the card the user sees on top.
     * startTrainingIfReady rebuilds it, and each next-step broadcast polls the front card and
     * appends one at the back.
     */
    LinkedList<View> queueViews;
    TrainingStartView trainingStartView;
    ServiceProvider serviceProvider;
    /**
     * Replaced by show, showDownloadRemoved, showDownloadCompleted and updateTrainingData; the
     * next-step broadcast reads its steps to build new back cards.
     */
    TrainingData trainingData;
    SubscribeSuccessListener subscribeSuccessListener;

    private String trainingId = null;

    private boolean playRitualCall = false;

    // parameters to handle training step view layout
    private int stepViewWidth, stepViewHeight;
    /**
     * Kept so each callback can check isShown and never stack a second copy of the same snackbar.
     */
    private Snackbar removeDownloadSnackbar, noInternetSnackbar, downloadFailedSnackbar;
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a null String throws NullPointerException, so a null action is reported
            // and dropped before the switch.
            if (intent.getAction() == null) {
                RuntimeAssert.fail("Received Local Broadcast with null action");
                return;
            }

            switch (intent.getAction()) {
                // Show next training step view
                case "BROADCAST_NEXT_TRAINING_STEP":
                    final TrainingFragment fragment = TrainingFragment.this;
                    final NextTrainingStepData nextTrainingStepData = intent.getParcelableExtra("BROADCAST_NEXT_TRAINING_STEP_EXTRA");

                    // Discard old views
                    if (fragment.isAdded() && fragment.queueViews != null && fragment.trainingData != null) {
                        // Removes the front card from the queue at once, but removes it from the
                        // layout only when its 200 ms fade ends, so it fades out instead of
                        // vanishing.
                        final View oldView = fragment.queueViews.poll();
                        if (oldView != null) {
                            oldView.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    fragment.queueFrameLayout.removeView(oldView);
                                }
                            });
                        }

                        // The remaining cards each move up one stack slot, with offsets that match
                        // applyStackPosition: slot 2 to slot 1 raises the bottom margin from 35dp
                        // to 75dp, a 40dp move, and slot 3 to slot 2 goes from 0 to 35dp.
                        if (!fragment.queueViews.isEmpty()) {
                            TrainingStepView nextTrainingStepView = (TrainingStepView) fragment.queueViews.get(0);
                            nextTrainingStepView.animate().translationYBy(-UiUtil.dpToPx(40)).alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
                            nextTrainingStepView.setStepTitleAlpha(1f);
                            nextTrainingStepView.setStepTitleScale(1f);

                            if (fragment.queueViews.size() > 1) {
                                TrainingStepView nextNextTrainingStepView = (TrainingStepView) fragment.queueViews.get(1);
                                nextNextTrainingStepView.animate().translationYBy(-UiUtil.dpToPx(35)).alpha(1f).scaleX(0.96f).scaleY(0.96f).setDuration(200).start();
                                nextNextTrainingStepView.setStepTitleAlpha(0.9f);
                                nextNextTrainingStepView.setStepTitleScale(0.9f);
                            }
                        }

                        // Prepare new view
                        int tsIndex = nextTrainingStepData.stepIndex + fragment.queueViews.size();

                        // The new back card's step is the broadcast's stepIndex plus the cards
                        // still queued. For example, with queue [start, step 0, step 1] and a
                        // broadcast with stepIndex 0, polling leaves two cards and tsIndex is 0 +
                        // 2 = 2. Past the last step, no card is added and the stack shrinks.
                        if (tsIndex < fragment.trainingData.trainingSteps.size()) {
                            // With two cards left this is 3, the back slot, which sets the card's
                            // layout, scale and title values.
                            int newViewPosition = fragment.queueViews.size() + 1;
                            TrainingStep trainingStep = fragment.trainingData.trainingSteps.get(tsIndex);
                            TrainingStepView trainingStepView = new TrainingStepView(fragment.getActivity());
                            trainingStepView.setImageLoader(fragment.picasso);
                            trainingStepView.bind(trainingStep,
                                    nextTrainingStepData.muted,
                                    fragment.trainingData.trainingSteps,
                                    fragment.trainingData.training);
                            fragment.applyStackPosition(trainingStepView, newViewPosition);
                            trainingStepView.setListener(fragment);
                            fragment.queueViews.add(trainingStepView);
                            fragment.queueFrameLayout.addView(trainingStepView);
                            // Overrides the 0.8 alpha from applyStackPosition so the card starts
                            // invisible 20dp low, then rises into its slot and fades to 0.8 over
                            // 200 ms.
                            trainingStepView.setAlpha(0);
                            trainingStepView.setTranslationY(UiUtil.dpToPx(20));
                            trainingStepView.animate().translationYBy(-UiUtil.dpToPx(20)).alpha(0.8f).setDuration(200).start();
                        }

                        // Update current training step view
                        fragment.currentTrainingStepView = (TrainingStepView) fragment.queueViews.get(0);
                        // The card set as current just above is the one that onProgress and
                        // onPlayingChanged update from now on.
                        fragment.currentTrainingStepView.activate();
                    }

                    break;
                // Records the finished training and reports RESULT_OK to the host, which the cast
                // requires to be a TrainingActivity.
                case "BROADCAST_TRAINING_COMPLETED":
                    Analytics.trackTraining("TrainingActivity", TrainingFragment.this.trainingData.training, false);
                    ((TrainingActivity) TrainingFragment.this.getActivity()).sendResult(Activity.RESULT_OK, true, true);
                    break;
                default:
                    Ln.w(TAG, "Cannot handle local broadcast action %s", intent.getAction());
            }
        }
    };

    /**
     * Stores the id and flag as arguments rather than fields, so they are read back in onCreate.
     */
    public static TrainingFragment newInstance(String trainingId, boolean playRitualCall) {
        TrainingFragment f = new TrainingFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ID, trainingId);
        args.putBoolean(KEY_RITUAL, playRitualCall);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection runs here, before onCreateView, which uses the injected presenter.
        super.onCreate(savedInstanceState);

        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);

        Bundle arguments = getArguments();
        // Without arguments, trainingId stays null and is what loadTraining receives.
        if (arguments != null) {
            trainingId = arguments.getString(KEY_ID);
            playRitualCall = arguments.getBoolean(KEY_RITUAL);
        }

        Analytics.trackEvent("Training List Displayed");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is attached before loadTraining so the presenter's show callback has a view to
        // reach.
        presenter.attachView(this);
        queueFrameLayout = (QueueFrameLayout) inflater.inflate(R.layout.fragment_training, container, false);

        final int screenWidth = UiUtil.getScreenWidth(getActivity());
        // Usable height excludes the status bar.
        final int screenHeight = UiUtil.getScreenHeight(getActivity()) - UiUtil.getStatusBarHeight(getActivity());

        // Cards leave 8dp on each side; their height leaves 8dp at the top and 75dp at the bottom,
        // the largest bottom margin, which the front card uses. For example, 1080 px wide at
        // density 3 gives 1080 - 48 = 1032 px.
        stepViewWidth = screenWidth - (UiUtil.dpToPx(8) * 2);
        stepViewHeight = screenHeight - UiUtil.dpToPx(8) - UiUtil.dpToPx(75);

        // The presenter answers through show(...), which may arrive before or after the service is
        // bound.
        presenter.loadTraining(trainingId);
        return queueFrameLayout;
    }

    /**
     * Position 1 is the front slot: full scale and alpha, 75dp bottom margin. Position 2 scales to
     * 0.96 with a 35dp margin. Position 3 scales to 0.92 at 0.8 alpha with no margin. Any other
     * position gets the position 1 values. Every card has the same bottom-centred size, so only
     * margin and scale set them apart.
     */
    public final void applyStackPosition(TrainingStepView trainingStepView, int position) {
        float scale = 1;
        float alpha = 1;
        float title_scale = 1;
        float title_alpha = 1;
        int padding = UiUtil.dpToPx(75);

        switch (position) {
            case 2:
                scale = 0.96f;
                title_alpha = 0.9f;
                title_scale = 0.9f;
                padding = UiUtil.dpToPx(35);
                break;
            case 3:
                scale = 0.92f;
                alpha = 0.8f;
                title_alpha = 0.8f;
                title_scale = 0.8f;
                padding = 0;
                break;
        }

        ViewUtils.setScale(trainingStepView, scale);
        trainingStepView.setAlpha(alpha);
        trainingStepView.setStepTitleAlpha(title_alpha);
        trainingStepView.setStepTitleScale(title_scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(stepViewWidth, stepViewHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.setMargins(0, 0, 0, padding);
        trainingStepView.setLayoutParams(params);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Will really play training when training + service are not null
        if (!startTrainingIfReady()) {
            TrainingServiceConnection tsc = serviceProvider.getServiceConnection();
            // The list is created on demand and set back to null when emptied by
            // stopListeningForConnection.
            if (tsc.listeners == null) {
                tsc.listeners = new ArrayList<>();
            }
            tsc.listeners.add(this);
            TrainingService trainingService = tsc.service;
            if (trainingService != null) {
                onConnected(trainingService);
            }
        }
    }

    @Override
    public final void onStop() {
        // Leaves the connection's listeners so a later connection does not call into a stopped
        // fragment.
        super.onStop();
        stopListeningForConnection();
    }

    /** Leaves the connection's listeners, and nulls an empty list, matching its on-demand creation. */
    private void stopListeningForConnection() {
        TrainingServiceConnection trainingServiceConnection = serviceProvider.getServiceConnection();
        if (trainingServiceConnection.listeners != null) {
            trainingServiceConnection.listeners.remove(this);
            if (trainingServiceConnection.listeners.isEmpty()) {
                trainingServiceConnection.listeners = null;
            }
        }
    }

    // Start training only if training service bound AND training data loaded/available
    private boolean startTrainingIfReady() {
        if (trainingService == null) {
            Ln.i(TAG, "trainingService unavailable: waiting for `onServiceConnected` callback");
            return false;
        }
        if (trainingData == null) {
            Ln.i(TAG, "trainingService available & trainingData unavailable: waiting for `show(...)` callback");
            return false;
        }

        // Let trainingService keep useful data
        TrainingData data = trainingData;
        // Runs first so the service has the steps and this listener before cards are built from
        // its state.
        setupTrainingService(trainingService, data);

        // Clearing both the layout and the queue lets repeated calls, such as a second show(...),
        // rebuild the stack instead of adding duplicate cards.
        queueFrameLayout.removeAllViews();
        queueViews = new LinkedList<>();

        // A stepIndex of -1 means the service has not started this training, so the start card
        // takes the front slot.
        if (trainingService.stepIndex == -1) {
            //Init startingViewItem
            trainingStartView = new TrainingStartView(getActivity());
            trainingStartView.setOnTrainingActionListener(this);
            Training training = data.training;
            trainingStartView.training = training;
            trainingStartView.unlocked = data.unlocked;
            trainingStartView.premium = data.premium;
            // A locked training shows the unlock icon and a not-now button; an unlocked one that
            // is fully downloaded shows the downloaded indicator instead.
            if (trainingStartView.isLocked()) {
                trainingStartView.trainingStartButton.setImageResource(R.drawable.ic_unlock_feature);
                trainingStartView.notNowButton.setVisibility(View.VISIBLE);
                trainingStartView.trainingStartButton.startAnimation();
            } else if (training.getDownloadState() == DownloadState.DOWNLOADED) {
                trainingStartView.downloadedButton.setVisibility(View.VISIBLE);
            }
            // While a download is running, the start button is hidden and the saved progress is
            // shown in its place.
            trainingStartView.showStartButton(!data.isDownloading);
            if (data.isDownloading) {
                trainingStartView.setDownloadProgress(data.downloadProgress);
            }
            trainingStartView.trainingImageView.setColorFilter(trainingStartView.getResources().getColor(R.color.black_30pc));
            trainingStartView.cardViewTrainingStart.setPreventCornerOverlap(false);
            // Prefers the big image and falls back to the regular one; the memory policy skips
            // Picasso's memory cache for both lookup and storage.
            trainingStartView.imageUrl = !Strings.isNullOrEmpty(training.getBigImage()) ? training.getBigImage() : training.getImage();
            if (!Strings.isNullOrEmpty(trainingStartView.imageUrl)) {
                RequestCreator creator = trainingStartView.picasso.load(trainingStartView.imageUrl);
                creator.fit();
                creator.centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).noPlaceholder()
                        .into(trainingStartView.trainingImageView, null);
            } else {
                // With no image, the card is tinted with the training's own colour if it has one.
                if (!Strings.isNullOrEmpty(training.getColor())) {
                    trainingStartView.trainingImageView.setColorFilter(Color.parseColor(training.getColor()));
                }
                Ln.e("TrainingStartView", "Training image is null or empty:" + training.toString());
            }
            trainingStartView.trainingTitle.setText(training.getName());
            trainingStartView.trainingSubtitle.setText(training.getSubtitle());
            long duration = data.duration;
            // Durations of one minute or less, including 0, display as 1 min. Longer ones are
            // floored to whole minutes first. E.g. 45000 ms shows 1 min.
            int minutes = (int) ((duration > 60000L ? TimeHelper.floorToMinute(duration) : 60000L) / 60000L);
            if (data.hideDuration) {
                trainingStartView.trainingDuration.setVisibility(View.GONE);
            } else {
                trainingStartView.trainingDuration.setText(trainingStartView.getContext().getResources()
                        .getQuantityString(R.plurals.mins, minutes, minutes).toLowerCase());
            }
            // The start card uses the front-slot size and the 75dp bottom margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(stepViewWidth, stepViewHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            params.setMargins(0, 0, 0, UiUtil.dpToPx(75));

            trainingStartView.setLayoutParams(params);
            queueViews.add(trainingStartView);
            queueFrameLayout.addView(trainingStartView);
        }

        int trainingStepsCount = data.trainingSteps.size();

        // the start view may already occupy the first place of the queue: adjust offset
        int queueItemIndex = queueViews.size();

        // keep at most 3 views in the queue
        int stepsPreview = 3;

        // foreach training step, we create a view and add it to the linked list
        for (int i = queueItemIndex; i < stepsPreview; i++) {
            // get training step index from current service index + offset (i)
            int trainingStepIndex = trainingService.stepIndex + i;

            // Steps are taken from the service's current index plus the slot offset. With the
            // start card present, stepIndex is -1 and i runs 1..2, giving steps 0 and 1. Without
            // it, at stepIndex 3, i runs 0..2, giving steps 3, 4 and 5. Indexes past the end are
            // skipped, so short trainings get fewer cards.
            if (trainingStepIndex < trainingStepsCount) {

                int position = queueViews.size() + 1;

                TrainingStep trainingStep = data.trainingSteps.get(trainingStepIndex);

                TrainingStepView trainingStepView = new TrainingStepView(getActivity());
                trainingStepView.setImageLoader(picasso);
                trainingStepView.setListener(this);

                // The service's ducked flag gives each new card its initial muted state.
                trainingStepView.bind(trainingStep, trainingService.ducked, data.trainingSteps, data.training);
                applyStackPosition(trainingStepView, position);

                queueViews.add(trainingStepView);
                queueFrameLayout.addView(trainingStepView);
            }
        }

        // Only a training already under way has a current step. Its card is the front card, and
        // its bar is filled from the service's remaining time: for example, 30000 ms left of a
        // 120000 ms step gives 1 - 0.25 = 0.75.
        if (trainingService.stepIndex >= 0 && trainingService.stepIndex < trainingStepsCount) {
            trainingService.currentStep = trainingService.steps.get(trainingService.stepIndex);

            // update step index view based on current training step
            currentTrainingStepView = (TrainingStepView) queueViews.get(0);

            // init training step view progressbar
            currentTrainingStepView.setProgress(1f - trainingService.remainingMillis * 1f / trainingService.currentStep.getDuration());
            currentTrainingStepView.setPauseResume(!trainingService.playing);
        }

        return true;
    }

    @Override
    public final void onStartTrainingClicked() {
        // Any open remove-download prompt is closed before the service starts playing.
        if (removeDownloadSnackbar != null && removeDownloadSnackbar.isShown()) {
            removeDownloadSnackbar.dismiss();
        }
        trainingService.startTraining();
    }

    @Override
    public final void onNotNowClicked() {
        getActivity().finish();
    }

    @Override
    public final void onDownloadClicked() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissNoInternetSnackbar();
            final TrainingStartView startView = trainingStartView;
            Animation animation = AnimationHelper.fadeIn(700L);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {
                    startView.downloadProgressLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }
            });
            startView.downloadProgressLayout.startAnimation(animation);
            startView.showStartButton(false);
            presenter.downloadTraining(trainingId);
        } else {
            // Only one no-internet snackbar is shown at a time. It is indefinite, so it stays until
            // dismissed or its retry runs.
            if (noInternetSnackbar == null || !noInternetSnackbar.isShown()) {
                noInternetSnackbar = Snackbar.make(queueFrameLayout, getString(R.string.card_internet_required_title), Snackbar.LENGTH_INDEFINITE);
                noInternetSnackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.lipstick));
                // Retry runs onDownloadClicked again, which checks the network again.
                noInternetSnackbar.setAction(R.string.training_no_internet_button, this::onNoInternetRetry);
                noInternetSnackbar.show();
            }
        }
    }

    /**
     * Snackbar action for the remove-download prompt; the presenter then reports the new data
     * through showDownloadRemoved.
     */
    private void onRemoveDownloadConfirmed(View view) {
        presenter.removeDownload(trainingId);
        trainingStartView.updateDownloadState();
    }

    private void dismissNoInternetSnackbar() {
        if (noInternetSnackbar != null && noInternetSnackbar.isShown()) {
            noInternetSnackbar.dismiss();
        }
    }

    private void onNoInternetRetry(View view) {
        dismissNoInternetSnackbar();
        onDownloadClicked();
    }

    /**
     * Closes the failure snackbar and repeats the whole download path, network check included.
     */
    private void onDownloadFailedRetry(View view) {
        if (downloadFailedSnackbar != null && downloadFailedSnackbar.isShown()) {
            downloadFailedSnackbar.dismiss();
        }
        onDownloadClicked();
    }

    @Override
    public final void onUnlockClicked() {
        // On success, the start card is switched to its unlocked look in place, and the host is
        // told only if it implements SubscribeSuccessListener.
        purchaseManager.showSubscribeDialog(getFragmentManager(), "training_" + trainingId, new EmptyDialogSubscribeCallback() {
            @Override
            public void onSuccess(String productId, boolean isSubscribedProductId) {
                TrainingStartView startView = trainingStartView;
                startView.unlocked = true;
                startView.notNowButton.setVisibility(View.GONE);
                startView.trainingStartButton.setImageResource(R.drawable.ic_play_big_white);
                if (subscribeSuccessListener != null) {
                    subscribeSuccessListener.onSubscribeSuccess();
                }
            }
        });
    }

    @Override
    public final void onMuted() {
        // Ducks the service's music and marks every queued step card muted; the start card is
        // skipped by the instanceof check.
        trainingService.duckMusic();
        for (View view : queueViews) {
            if (view instanceof TrainingStepView) {
                TrainingStepView trainingStepView = (TrainingStepView) view;
                trainingStepView.setMuted(true);
            }
        }
    }

    @Override
    public final void onUnmuted() {
        // Resumes the music and clears the muted mark on every queued step card.
        trainingService.resumeMusic();
        for (View view : queueViews) {
            if (view instanceof TrainingStepView) {
                TrainingStepView trainingStepView = (TrainingStepView) view;
                trainingStepView.setMuted(false);
            }
        }
    }

    @Override
    public final void onCloseRequested() {
        getActivity().finish();
    }

    @Override
    public final void onResumeRequested() {
        // Resumes the paused training.
        trainingService.togglePlayPause();
    }

    @Override
    public final void onPauseRequested() {
        trainingService.togglePlayPause();
    }

    @Override
    public final void onSkipRequested() {
        // Ends the current step now; the service then moves to the next one.
        trainingService.onFinish();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Exactly the actions handled in localBroadcastReceiver. The receiver is registered here
        // and unregistered in onPause().
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_NEXT_TRAINING_STEP");
        intentFilter.addAction("BROADCAST_TRAINING_COMPLETED");
        localBroadcastManager.registerReceiver(localBroadcastReceiver, intentFilter);
    }

    /**
     * Broadcasts sent while the fragment is paused are not received by it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        localBroadcastManager.unregisterReceiver(localBroadcastReceiver);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ServiceProvider) {
            this.serviceProvider = (ServiceProvider) context;
        }
        if (context instanceof SubscribeSuccessListener) {
            this.subscribeSuccessListener = (SubscribeSuccessListener) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.serviceProvider = null;

        if (trainingService != null) {
            trainingService.playerChangeListener = null;
            trainingService = null;
        }
    }

    @Override
    public final void onProgress(float progress) {
        if (currentTrainingStepView != null) {
            currentTrainingStepView.setProgress(progress);
        }
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        if (currentTrainingStepView != null) {
            currentTrainingStepView.setPauseResume(playing);
        }
    }

    @Override
    public final void onConnected(TrainingService service) {
        this.trainingService = service;

        // Will really play training when service + training are not null
        // The listener is needed once.
        stopListeningForConnection();
        startTrainingIfReady();
    }

    @Override
    public final void show(TrainingData data) {
        this.trainingData = data;
        Analytics.trackTraining("TrainingActivity", data.training, true);
        startTrainingIfReady();
    }

    @Override
    public final void showDownloadRemoved(TrainingData trainingData) {
        this.trainingData = trainingData;
        trainingStartView.setTraining(trainingData.training);
        trainingStartView.updateDownloadState();
    }

    @Override
    public final void showDownloadProgress(long progress) {
        if (trainingStartView != null) {
            trainingStartView.setDownloadProgress(progress);
        }
    }

    @Override
    public final void showDownloadCompleted(TrainingData data) {
        this.trainingData = data;
        trainingStartView.setTraining(trainingData.training);
        final TrainingStartView startView = trainingStartView;
        startView.showStartButton(true);
        Animation animation = AnimationHelper.fadeOut(700L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                startView.downloadProgressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }
        });
        startView.downloadProgressLayout.startAnimation(animation);
        setupTrainingService(trainingService, data);
    }

    @Override
    public final void updateTrainingData(TrainingData data) {
        this.trainingData = data;
    }

    /**
     * Hands the training and its steps to the service and registers this fragment as its player listener.
     *
     * @param trainingService - service to setup
     * @param trainingData    - show data to setup the service with
     */
    private void setupTrainingService(TrainingService trainingService, TrainingData trainingData) {
        Training training = trainingData.training;
        // The service is reset only when it holds a different training, matched by id. For
        // example, if the service is at step 3 of training A, opening B resets it, while opening A
        // again keeps step 3 and the stack resumes there.
        if (trainingService.training != null && !training.getId().equals(trainingService.training.getId())) {
            trainingService.reset(true);
        }
        trainingService.training = training;
        trainingService.steps = trainingData.trainingSteps;
        trainingService.playerChangeListener = this;
    }

    @Override
    public final void onRemoveDownloadClicked() {
        // One prompt at a time; its action runs onRemoveDownloadConfirmed.
        if (removeDownloadSnackbar == null || !removeDownloadSnackbar.isShown()) {
            removeDownloadSnackbar = SnackBarUtils.make(getActivity(), getString(R.string.training_remove_download_text, trainingData.training.getName()));
            removeDownloadSnackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.lipstick));
            removeDownloadSnackbar.setAction(R.string.training_remove_download_button, this::onRemoveDownloadConfirmed);
            removeDownloadSnackbar.show();
        }
    }

    @Override
    public final void showDownloadFailed() {
        // Indefinite, so it stays until dismissed or until its retry runs onDownloadFailedRetry.
        if (downloadFailedSnackbar == null || !downloadFailedSnackbar.isShown()) {
            downloadFailedSnackbar = Snackbar.make(queueFrameLayout, getString(R.string.training_download_failed), Snackbar.LENGTH_INDEFINITE);
            downloadFailedSnackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.lipstick));
            downloadFailedSnackbar.setAction(R.string.training_no_internet_button, this::onDownloadFailedRetry);
            downloadFailedSnackbar.show();
        }
    }

    @Override
    public final String getLogTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    /**
     * Implemented by the host, which owns the TrainingServiceConnection. This fragment joins that
     * connection's listener list in onStart and leaves it in onStop or once connected.
     */
    public interface ServiceProvider {
        TrainingServiceConnection getServiceConnection();
    }
}
