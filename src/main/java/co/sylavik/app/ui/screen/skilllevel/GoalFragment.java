/*
 * Shows one skill level's goal and lets the user accept it, in normal mode or, when the host
 * activity implements OnboardingListener, as an onboarding step. onCreateView binds the views,
 * attaches to the injected presenter and starts loading the level. showSkillLevel, called through
 * the view contract, stores the level and fills the title, description, days view, icon and
 * button. Tapping accept waits for the load if it is still running. In onboarding it then plays a
 * three-second countdown and reports the fragment finished; otherwise it hands accepting to the
 * presenter. Results from the presenter and from the ritual detail screen are relayed to the
 * host's ResultListener.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.GoalAcceptDialog;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragmentBackPressListener;
import co.sylavik.app.ui.screen.onboarding.OnboardingListener;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.DaysView;
import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.OnboardingStepGoalStart;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelGoalContract;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class GoalFragment extends BaseFragment
        implements View.OnClickListener,
        OnboardingFragment,
        SkillLevelGoalContract.View {


    /**
     * Set in onAttach; its being non-null is the only test isOnboarding uses for onboarding mode.
     */
    OnboardingListener onboardingListener;
    private String skillLevelId;
    /**
     * Holds the task from the loadSkillLevel call in onCreateView; onClick uses it to defer
     * accepting until that load completes.
     */
    private Task<Void> loadTask;

    /**
     * This onboarding variant also stores the serialized step, whose getWhy text the "why" dialog
     * shows. The one-argument factory leaves the step out.
     */
    public static GoalFragment newInstance(OnboardingStepGoalStart stepGoalStart, String skillLevelId) {
        GoalFragment fragment = new GoalFragment();
        Bundle data = new Bundle();
        data.putString("skillLevelId", skillLevelId);
        data.putSerializable("onboardingStepGoalStart", stepGoalStart);
        fragment.setArguments(data);
        return fragment;
    }

    public String getScreenName2() {
        return "GoalFragment";
    }

    public static GoalFragment newInstance(String skillLevelId) {
        GoalFragment fragment = new GoalFragment();
        Bundle data = new Bundle();
        data.putString("skillLevelId", skillLevelId);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Null when the fragment was built with the one-argument factory; it is read only by the
     * onboarding "why" dialog.
     */
    private OnboardingStepGoalStart onboardingStepGoalStart;
    private Unbinder unbinder;
    /**
     * Set by showSkillLevel. While it is still null, handleGoalButtonClick logs and returns.
     */
    private SkillLevel skillLevel;

    /**
     * Package-private because CountDownAnimationListener writes the countdown text into it
     * directly.
     */
    @BindView(R.id.countDownTextView) TextView countDownTextView;
    @BindView(R.id.getReadyTextView) TextView getReadyTextView;
    @BindView(R.id.goalStatusTextView) Button goalStatusTextView;
    @BindView(R.id.goalDescription) HtmlTextView goalDescription;
    @BindView(R.id.goalDaysView) DaysView goalDaysView;
    @BindView(R.id.goalButtonAccept) RobotoButton goalButtonAccept;
    @BindView(R.id.goalTitle) RobotoTextView goalTitle;
    @BindView(R.id.goalSubTitle) RobotoTextView goalSubTitle;
    @BindView(R.id.goalDetailsContainer) View goalDetailsContainer;
    @BindView(R.id.goalIcon) ImageView goalIcon;

    @BindView(R.id.actionBarSpace) View actionBarSpace;

    @Inject
    SkillLevelGoalContract.Presenter presenter;
    @Inject
    Picasso picasso;

    @Inject
    UserStorage userStorage;
    @Inject
    SkillManager skillManager;
    @Inject
    SkillLevelRepository skillLevelRepository;

    @Inject
    Lazy<RemoteConfig> remoteConfig;

    @Inject
    Lazy<Feature> feature;

    @Inject
    ShareManager shareManager;

    @Override public String getScreenName() {
        return "GoalFragment";
    }

    /**
     * Injection runs before the arguments are read and before onCreateView uses the presenter.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this))
                .plus(new FragmentModule(this))
                .inject(this);
        // Without arguments, both skillLevelId and the onboarding step stay null.
        if (getArguments() != null) {
            this.skillLevelId = getArguments().getString("skillLevelId");
            this.onboardingStepGoalStart = (OnboardingStepGoalStart) getArguments().getSerializable("onboardingStepGoalStart");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goal, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The view is attached before the load starts, so the load's result can reach
        // showSkillLevel; it is detached in onDestroyView.
        presenter.attachView(this);
        setHasOptionsMenu(true);
        goalButtonAccept.setOnClickListener(this);
        // In onboarding, the status button becomes a clickable "why" link with an info icon,
        // primary color, caps and 10 dp icon padding, and the action bar spacer is removed.
        if (isOnboarding()) {
            actionBarSpace.setVisibility(View.GONE);
            goalStatusTextView.setClickable(true);
            goalStatusTextView.setVisibility(View.VISIBLE);
            goalStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_why_info, 0, 0, 0);
            goalStatusTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_primary));
            goalStatusTextView.setText(R.string.onboarding_goal_why);
            goalStatusTextView.setCompoundDrawablePadding(UiUtil.dpToPx(10));
            goalStatusTextView.setAllCaps(true);
            goalStatusTextView.setOnClickListener(new View.OnClickListener() { // NOT click for default Goal
                @Override
                public void onClick(View v) {
                    if (onboardingListener != null) {
                        onboardingListener.playProgressiveSound();
                    }
                    DialogBuilder.Simple whyDialog = new DialogBuilder(getActivity()).setPositiveText(R.string.ok_got_it)
                            .headerTitle()
                            .setTitle(R.string.onboarding_goal_why)
                            .setTitleColor(R.color.theme_primary)
                            .withSimpleBody();
                    // Assumes the onboarding factory was used, since getWhy is called on the
                    // stored step. Each {{NAME}} in it is replaced by the stored user name, or by
                    // the fallback passed to getName.
                    whyDialog.text = onboardingStepGoalStart.getWhy().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
                    whyDialog.build().show();
                }
            });
        }

        // Kept so that onClick can tell whether the level has been loaded yet.
        loadTask = presenter.loadSkillLevel(skillLevelId);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the views are unbound.
        presenter.detachView(this);
        unbinder.unbind();
    }

    @Override public void onClick(final View view) {
        if (view.getId() == goalButtonAccept.getId()) {
            // If the load has finished, the click is handled now; otherwise handling is chained to
            // run after the load task.
            if (loadTask.isCompleted()) {
                handleGoalButtonClick();
            } else {
                loadTask.continueWith(task -> continueAccept(task));
            }
        }
    }

    /**
     * Wraps the handler as a task continuation; it returns null as the continuation's result.
     */
    private Object continueAccept(Task task) throws Exception{
        handleGoalButtonClick();
        return null;
    }

    private void handleGoalButtonClick() {
        if (this.skillLevel == null) {
            Ln.e("GoalFragment", "handleGoalButtonClick: Unable to load SkillLevel with skillLevelId=[" + skillLevelId + "]");
            return;
        }

        // Accepting applies only to UNLOCKED or LOCKED levels, or to any state in onboarding.
        // Other states do nothing here.
        if (skillLevel.getState() == SkillState.UNLOCKED ||
                skillLevel.getState() == SkillState.LOCKED ||
                isOnboarding()) { //onboarding case

            if (isOnboarding()) {
                // The click listener is removed so that further taps can't start another
                // countdown.
                onboardingListener.onContinue();
                goalButtonAccept.setOnClickListener(null);

                // Runs when the countdown chain reaches zero; CountDownAnimationListener calls it
                // with a null Animator.
                final AnimatorListenerAdapter onCountDownEnd = new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        onboardingListener.onFragmentFinished(GoalFragment.this);
                    }
                };

                goalStatusTextView.animate()
                        .alpha(0f)
                        .start();

                goalButtonAccept.animate()
                        .alpha(0f)
                        .start();


                // Both texts start 10 dp low and transparent, then slide up and fade in. The
                // get-ready text waits 200 ms and the countdown 300 ms.
                getReadyTextView.setTranslationY(UiUtil.dpToPx(10));
                getReadyTextView.setAlpha(0f);
                getReadyTextView.setVisibility(View.VISIBLE);
                getReadyTextView
                        .animate()
                        .setStartDelay(200)
                        .alpha(1f)
                        .translationY(0)
                        .setInterpolator(UiUtil.getDefaultInterpolator())
                        .start();

                // The first text shows 3 seconds. When its fade-in ends, one-second fades driven
                // by CountDownAnimationListener with count 3 show 2, then 1. onCountDownEnd then
                // fires, about three seconds after the fade-in.
                String second = getResources().getQuantityString(R.plurals.second, 3, 3);
                countDownTextView.setText(getString(R.string.embarking, second));
                countDownTextView.setAlpha(0f);
                countDownTextView.setVisibility(View.VISIBLE);
                countDownTextView
                        .setTranslationY(UiUtil.dpToPx(10));
                countDownTextView
                        .animate()
                        .setStartDelay(300)
                        .alpha(1f)
                        .translationY(0)
                        .setInterpolator(UiUtil.getDefaultInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(final Animator animation) {

                                        final AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                                        alpha.setDuration(1000);
                                        alpha.setFillBefore(true);
                                        alpha.setFillAfter(true);
                                        alpha.setAnimationListener(new CountDownAnimationListener(GoalFragment.this, 3, onCountDownEnd, countDownTextView));
                                        countDownTextView.startAnimation(alpha);
                                    }
                                }

                        )
                        .start();


                // Onboarding returns here, so presenter.acceptGoal is never reached in onboarding.
                return;
            }
            presenter.acceptGoal();
        } else {
            Collections.emptyMap();
        }
    }

    /**
     * In normal mode the status pops in with an overshoot over 200 ms, and the host activity is
     * finished when it ends, if the fragment is still attached. In onboarding nothing happens.
     */
    @Override public void showChallengeAccepted() {
        if (!isOnboarding()) {
            goalStatusTextView.setText(getString(R.string.challenge_accepted));
            goalStatusTextView.setScaleX(0f);
            goalStatusTextView.setScaleY(0f);
            goalStatusTextView.setAlpha(0f);
            goalStatusTextView.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(new OvershootInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        // Made visible only once the animation starts, by which time its scale and
                        // alpha are already zero.
                        @Override public void onAnimationStart(Animator animation) {
                            goalStatusTextView.setVisibility(View.VISIBLE);
                        }

                        @Override public void onAnimationEnd(Animator animation) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * The host activity, if it implements ResultListener. Acceptance is forwarded as onMessage,
     * removal as onError and an added ritual as onTimeSelected, each with the given id; every call
     * is skipped when there is no listener.
     */
    private ResultListener resultListener;

    @Override public void onGoalAccepted(String skillLevelId) {
        if (resultListener != null) {
            resultListener.onMessage(skillLevelId);
        }
    }

    @Override public void onGoalRemoved(String skillLevelId) {
        if (resultListener != null) {
            resultListener.onError(skillLevelId);
        }
    }

    @Override public void onRitualAdded(long ritualId) {
        if (resultListener != null) {
            this.resultListener.onTimeSelected(ritualId);
        }
    }


    /**
     * One activity may implement both interfaces; whether it implements OnboardingListener decides
     * onboarding mode.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            resultListener = (ResultListener) context;
        }

        if (context instanceof OnboardingListener) {
            onboardingListener = (OnboardingListener) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one used when ritual detail is opened from the days view snackbar.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Expects the result to carry extras with newCurrentSkillGoalState; ritualId
                    // -1 means no ritual came back.
                    Bundle params = data.getExtras();
                    // Get State
                    final SkillState newCurrentSkillGoalState = (SkillState) params.get("newCurrentSkillGoalState");
                    final long ritualId = data.getLongExtra("ritualId", -1);

                    // Ids are gathered per kind and reported in this order: onCompleted, goals to
                    // onMessage, levels to onError, rituals to onTimeSelected. With COMPLETED and
                    // ritualId 7, the calls are onCompleted, onMessage(skillLevelId), onError(the
                    // current level id from SkillManager), then onTimeSelected(7).
                    final ArrayList<String> arrayLevel = new ArrayList<>();
                    final ArrayList<String> arrayGoal = new ArrayList<>();
                    final ArrayList<Long> arrayRitual = new ArrayList<>();
                    boolean completed = false;
                    // Only COMPLETED or IN_PROGRESS reports the goal and reloads it; COMPLETED
                    // also reports SkillManager's current level id.
                    if (newCurrentSkillGoalState == SkillState.COMPLETED || newCurrentSkillGoalState == SkillState.IN_PROGRESS) {
                        if (newCurrentSkillGoalState == SkillState.COMPLETED) {
                            completed = true;
                            if (!arrayLevel.contains(skillManager.getCurrentSkillLevelId())) {
                                arrayLevel.add(skillManager.getCurrentSkillLevelId());
                            }
                        }
                        final String goalId = skillLevelId;
                        if (!arrayGoal.contains(goalId)) {
                            arrayGoal.add(goalId);
                        }

                        if (presenter != null) {
                            // The reload refreshes the screen through showSkillLevel, but its task
                            // is not stored in loadTask.
                            presenter.loadSkillLevel(skillLevelId);
                        }
                    }

                    if (ritualId != -1 && !arrayRitual.contains(ritualId)) {
                        arrayRitual.add(ritualId);
                    }

                    if (resultListener != null) {
                        if (completed) {
                            resultListener.onCompleted();
                        }

                        for (String goalid : arrayGoal) {
                            resultListener.onMessage(goalid);
                        }

                        for (String levelId : arrayLevel) {
                            resultListener.onError(levelId);
                        }

                        for (Long ritual : arrayRitual) {
                            resultListener.onTimeSelected(ritual);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void showSkillLevel(SkillLevel skillLevel, Optional<Ritual> ritual,
                               List<SimpleActionType> availableSimpleActionTypes,
                               DateTime currentTime) {

        // Kept for handleGoalButtonClick and showGoalAcceptDialog.
        this.skillLevel = skillLevel;
        SkillGoal skillGoal = co.sylavik.shared.data.SkillLevelSpec.getGoal(skillLevel);
        // Color.parseColor throws IllegalArgumentException on a string it can't parse. The color
        // fills the details background and the completed day circles.
        final int color = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());

        goalTitle.setText(skillGoal.getTitle());
        goalSubTitle.setText(TextHelper.getSkillGoalSubtitle(getResources(), skillGoal));

        goalDescription.setText(Html.fromHtml(skillGoal.getDescription()));
        goalDetailsContainer.setBackgroundColor(color);
        goalDaysView.setCircleCompleteColor(color);

        // Only an in-progress level with a ritual reacts to taps on the days view. The snackbar's
        // action opens that ritual's detail with request code 3, which onActivityResult handles.
        if (skillLevel.getState() == SkillState.IN_PROGRESS && ritual.isPresent()) {
            goalDaysView.setOnClickListener(v -> {
                Snackbar.make(v, v.getResources().getString(R.string.tap_ongoal), Snackbar.LENGTH_LONG)
                        .setAction(v.getResources().getString(R.string.tap_ongoal_action), v1 -> {
                            startActivityForResult(RitualDetailActivity.createRitualIntent(getActivity(), ritual.get().getId(), false), 3);
                        })
                        .show();
            });
        }

        String imageURL = SkillSpec.getImageUrl(SkillLevelSpec.getSkill(skillLevel));
        // The icon bypasses Picasso's memory cache for both reading and storing, and is scaled to
        // fit the ImageView.
        RequestCreator creator = picasso.load(imageURL)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        creator.fit();
        creator.into(goalIcon, null);

        // This uses the same condition as handleGoalButtonClick. These states get the accept
        // button and false as the days view's last argument; every other state gets true.
        if (skillLevel.getState() == SkillState.UNLOCKED
                || skillLevel.getState() == SkillState.LOCKED
                || isOnboarding()) { // if it is onboarding, we should not have goal status
            goalDaysView.setActions(availableSimpleActionTypes, skillGoal.getType(), currentTime, false);

            goalButtonAccept.setText(R.string.challenge_accept);
            goalButtonAccept.setTextColor(getResources().getColor(R.color.white));
            ViewCompat.setBackgroundTintList(goalButtonAccept, ContextCompat.getColorStateList(getActivity(), R.color.roti));

        } else {
            goalDaysView.setActions(availableSimpleActionTypes, skillGoal.getType(), currentTime, true);
            // In progress, the status reads "in progress" when any actions are available and
            // "accepted" when the list is empty.
            if (skillLevel.getState() == SkillState.IN_PROGRESS) {

                if (!availableSimpleActionTypes.isEmpty()) {
                    goalStatusTextView.setText(getString(R.string.challenge_in_preogress));
                } else {
                    goalStatusTextView.setText(getString(R.string.challenge_accepted));
                }
                goalStatusTextView.setVisibility(View.VISIBLE);


            }

            // With the "share" feature enabled, the button becomes a share invite. Otherwise it is
            // hidden but keeps its layout space, and its click listener is removed.
            if (feature.get().isEnabled("share")) {
                goalButtonAccept.setText(R.string.challenge_share_app_invite);
                goalButtonAccept.setTextColor(getResources().getColor(R.color.white));
                ViewCompat.setBackgroundTintList(goalButtonAccept, ContextCompat.getColorStateList(getActivity(), R.color.lipstick));
            } else {
                goalButtonAccept.setVisibility(View.INVISIBLE);
                goalButtonAccept.setOnClickListener(null);
            }
        }
    }

    @Override
    public void showGoalAcceptDialog() {
        // Requires that skillLevel has been loaded, since the dialog's ritual type and title come
        // from its goal.
        GoalAcceptDialog accept = new GoalAcceptDialog(getActivity(),
                co.sylavik.shared.data.SkillLevelSpec.getGoal(skillLevel).getRitualType(),
                co.sylavik.shared.data.SkillLevelSpec.getGoal(skillLevel).getTitle());

        // The alarm hour and minute are read from the dialog at click time and passed to the
        // presenter.
        DialogInterface.OnClickListener timeSelectListener = new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onTimeSelected(accept.alarmHour, accept.alarmMinute);
            }
        };
        accept.shareClickListener = timeSelectListener;
        accept.show();
    }

    /**
     * Takes effect because onCreateView calls setHasOptionsMenu(true).
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.feedback, menu);
    }

    private boolean isOnboarding() {
        return onboardingListener != null;
    }

    /**
     * Back during onboarding ends the flow with onEnd(true), and canGoBack always answers false.
     */
    @Override
    public void handleBackPressed(OnboardingFragmentBackPressListener backPressListener) {
        backPressListener.onEnd(true);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
