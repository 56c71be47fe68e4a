/*
 * Runs the challenge onboarding flow as one Step value plus a fragment per step in a single
 * container. On first creation the intent extras decide which presenter load call runs. The
 * presenter then calls showChallenge, showJourneyChallenge or showChallengeWithSuperPowers, which
 * record colours and identifiers and display the first screen. After that, goToNextStep and
 * goToPreviousStep move through the steps, and back or home is consumed only while
 * goToPreviousStep returns true. All @State fields survive recreation, so a restored activity
 * reapplies its title and background without asking the presenter again.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import co.sylavik.app.databinding.ActivityChallengeOnboardingBinding;
import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.challengeonboarding.params.ChallengeInfoData;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.SuperPowerListFragment;
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseActivity;
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseFragment;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.StatusBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.DefaultValuesHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.superpower.SuperPowerConfigProvider;
import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeOnboardingContract;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Preconditions;

import com.evernote.android.state.State;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Multi-step flow for starting a challenge. The steps are commit, time, days, super powers, ritual
 * name, confirm and contract. goToNextStep moves forward and goToPreviousStep moves back. Step
 * decisions read either challengeInfo, which is set by a presenter callback, or the journey info
 * from the intent extras. At least one of them must be available before any step is shown.
 */
public class ChallengeOnboardingActivity extends OnboardingBaseActivity implements ComponentProvider, ChallengeOnboardingContract.View {
    /**
     * Built once in setupActivityComponent and returned from provideComponent.
     */
    private ActivityComponent activityComponent;

    @Inject
    Picasso                             picasso;
    @Inject
    ChallengeOnboardingContract.Presenter presenter;
    @State
    public boolean isSingleStepDisplay;
    @State
    public int     backgroundColor;
    @State
    public String  challengeUid;
    @State
    String currentTitle;
    @State
    public  int     ctaColor;
    @State
    String backgroundImage;
    @State
    int    minute;
    @State
    int    hourOfDay;
    @State
    String ritualName = "";
    @State
    String challengeTitle;
    @State
    String humanReadableTimeChoice;
    @State
    ArrayList<String> selectedDays = new ArrayList<>();
    @State
    Step                currentStep   = Step.EMPTY;
    @State
    ChallengeInfoData   challengeInfo;
    @Inject
    SuperPowerConfigProvider superPowerConfigProvider;

    // Reads the journey challenge info passed in the intent extras.
    Supplier<Optional<JourneyChallengeOnboardingConfig.Info>> journeyChallengeInfoSupplier =
            Suppliers.memoize(() -> ChallengeOnboardingActivity.this.getJourneyChallengeInfo());

    @AppDeepLink("addSuperPower")
    @WebDeepLink("addSuperPower")
    public static Intent getDeeplinkAddSuperPower(Context context) {
        // onSetup only checks whether this key exists, so the stored value true is never read.
        Intent intent = new Intent(context, ChallengeOnboardingActivity.class);
        intent.putExtra("addSuperPower", true);
        return intent;

    }

    public static Intent createIntent(Context context, String challengeUid) {
        Intent intent = new Intent(context, ChallengeOnboardingActivity.class);
        // The presence of this key makes onSetup load a challenge; its value is the uid passed to
        // the presenter.
        intent.putExtra("challengeId", challengeUid);
        return intent;
    }

    public static Intent createIntent(Context context, String challengeUid, JourneyChallengeOnboardingConfig.Info info) {
        Intent intent = createIntent(context, challengeUid);
        // getJourneyChallengeInfo reads this back with getSerializable and casts it, so the info
        // is stored as a Serializable extra.
        intent.putExtra("journeyChallengeInfo", info);
        return intent;
    }

    @Override
    protected void setupActivityComponent() {
        // The null check stops a second call from building another component and injecting the
        // fields twice.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    protected final void onSetup(Bundle savedInstanceState) {
        // The view is attached before any load call below, so the presenter's show callbacks can
        // reach this activity.
        presenter.attachView(this);

        final int actionBarSize = UiUtil.getActionBarSize(this);
        // The offset reported here is applied to the app bar and the content whenever the helper
        // calls back.
        StatusBarUtils.obtainStatusBarMargin(((ActivityChallengeOnboardingBinding) binding).appBarLayout,
                offset -> updateHeaderOffsets(actionBarSize, offset));

        // The presenter is only asked to load on a fresh start. After recreation the fields are
        // already restored and the framework's fragment manager restores the step fragment, so
        // only the title and background need reapplying.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // addSuperPower is checked before challengeId, so an intent that carries both
                // takes the single-step super power path.
                if (bundle.containsKey("addSuperPower")) {
                    isSingleStepDisplay = true;
                    presenter.loadAddSuperPower();
                } else if (bundle.containsKey("challengeId")) {
                    String challengeId = getIntent().getStringExtra("challengeId");
                    // Journey info in the extras picks the journey load; the presenter is then
                    // expected to call showJourneyChallenge.
                    Optional<JourneyChallengeOnboardingConfig.Info> info = journeyChallengeInfoSupplier.get();
                    if (info.isPresent()) {
                        presenter.loadJourneyChallenge(challengeId);
                    } else {
                        presenter.loadChallenge(challengeId);
                    }
                } else {
                    // If the intent has no extras at all, none of these branches runs and no step
                    // is ever shown.
                    Ln.e("ChallengeOnboardingActivity", "Can not show challenge activity without challengeId");
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

        } else {
            setTitle(currentTitle, false);
            applyBackground();
        }
    }

    // Pushes the header views below the status bar.
    private void updateHeaderOffsets(int actionBarSize, int offset) {
        // The content sits below both bars; for example, an action bar of 56 px and a status bar
        // offset of 24 px give 80 px of top padding.
        ViewUtils.setPaddingSide(((ActivityChallengeOnboardingBinding) binding).appBarLayout, 1, offset);
        ViewUtils.setPaddingSide(((ActivityChallengeOnboardingBinding) binding).contentContainer, 1, actionBarSize + offset);
    }

    @Override
    public final boolean goToNextStep() {
        // Each handled step returns true; the default branch is reached only by an enum value
        // without a case.
        switch (currentStep) {
            // The first screen is added with showFragment and no slide animation, unlike every
            // later step, which goes through showStep.
            case EMPTY: {
                ChallengeBaseOnboardingFragment nextFragment;
                Step nextStep;
                if (isCommitToChallengeEnabled()) {
                    nextFragment = CommitToAChallengeFragment.newInstance(challengeTitle);
                    nextStep = Step.COMMIT_TO_CHALLENGE;
                } else {
                    nextFragment = ChooseTimeFragment.newInstance();
                    nextStep = Step.CHOOSE_TIME;
                }

                Preconditions.checkState(challengeInfo != null || journeyChallengeInfoSupplier.get().isPresent(),
                        "displayInitialStep can only be called after one of challengeInfo or journeyChallengeInfoSupplier has been obtained");

                // currentStep changes before the fragment is shown, so a state save that happens
                // right after records the new step.
                currentStep = nextStep;

                showFragment(nextFragment);

                updateTitleAndStepText(nextFragment, false, isDaysSelectionEnabled());

                return true;
            }

            case COMMIT_TO_CHALLENGE: {
                showStep(ChooseTimeFragment.newInstance(), Step.CHOOSE_TIME, true);

                return true;
            }

            // For example, a plain challenge with day selection off but some super powers goes
            // CHOOSE_TIME, SUPER_POWER_LIST, NEW_RITUAL_NAME, CONFIRM_CHALLENGE, then
            // SIGN_A_CONTRACT.
            case CHOOSE_TIME:
                if (isDaysSelectionEnabled()) {
                    showStep(ChooseDaysFragment.newInstance(), Step.CHOOSE_DAYS, true);
                } else {
                    advanceAfterDays();
                }
                return true;
            case CHOOSE_DAYS: {
                advanceAfterDays();
                return true;
            }

            case SUPER_POWER_LIST: {
                advanceFromSuperPowers();
                return true;
            }

            case NEW_RITUAL_NAME: {
                showStep(ConfirmChallengeFragment.newInstance(), Step.CONFIRM_CHALLENGE, true);
                return true;
            }

            case CONFIRM_CHALLENGE: {
                showStep(ChallengeContractFragment.newInstance(), Step.SIGN_A_CONTRACT, true);
                return true;
            }

            // The last step keeps currentStep and only asks the presenter to create the ritual. A
            // journey uses the journey's ritual image and passes no ritual name. A plain challenge
            // reads challengeInfo.ritualImage, so challengeInfo must have been set by
            // showChallenge.
            case SIGN_A_CONTRACT: {
                if (journeyChallengeInfoSupplier.get().isEmpty()) {
                    presenter.createChallengeRitual(ChallengeRitualConfig.create(challengeUid, hourOfDay, minute, selectedDays, ritualName, challengeInfo.ritualImage, DefaultValuesHelper.getDefaultValue(RitualType.CUSTOM)));
                } else {
                    presenter.createJourneyChallengeRitual(challengeUid, hourOfDay, minute, selectedDays, journeyChallengeInfoSupplier.get().get().ritualImage, DefaultValuesHelper.getDefaultValue(RitualType.CUSTOM));
                }

                return true;
            }

            default: {
                throw new IllegalStateException("Unhandled step " + currentStep.name());
            }
        }
    }

    /**
     * Shared by CHOOSE_TIME, when day selection is off, and by CHOOSE_DAYS, so the super power
     * list is skipped in the same way from either screen.
     */
    private void advanceAfterDays() {
        if (hasNoSuperPowers()) {
            advanceFromSuperPowers();
        } else {
            showStep(SuperPowerListFragment.newInstance(), Step.SUPER_POWER_LIST, true);
        }
    }

    private boolean hasNoSuperPowers() {
        // Looks the challenge up by challengeUid, so bindTrack must have run before any step that
        // calls this.
        return superPowerConfigProvider.getConfigItemForChallenge(challengeUid).isEmpty();
    }

    private void advanceFromSuperPowers() {
        // Journey flows skip the ritual-name screen and use the onboarding variant of the confirm
        // screen.
        if (journeyChallengeInfoSupplier.get().isPresent()) {
            showStep(ConfirmChallengeFragment.newInstanceWithOnboarding(), Step.CONFIRM_CHALLENGE, true);
        } else {
            showStep(NewRitualNameFragment.newInstance(), Step.NEW_RITUAL_NAME, true);
        }
    }

    /** Back to the super power list, or to the time or days screen when that list was skipped. */
    private void returnToSuperPowersOrChooseScreen() {
        if (hasNoSuperPowers()) {
            returnToChooseScreen();
        } else {
            showStep(SuperPowerListFragment.newInstance(), Step.SUPER_POWER_LIST, false);
        }
    }

    /**
     * A false return lets the caller fall back to default back handling, which leaves the
     * activity. The branches mirror goToNextStep so that each step goes back to the screen that
     * led to it.
     */
    private boolean goToPreviousStep() {
        switch (currentStep) {
            // The single-step super power display never changes currentStep from EMPTY, so back
            // there also returns false and closes the activity.
            case EMPTY:
            case COMMIT_TO_CHALLENGE:
                return false;
            case CHOOSE_TIME:
                // When the commit screen is disabled, CHOOSE_TIME was the first screen, so back
                // leaves the activity.
                if (isCommitToChallengeEnabled()) {
                    showStep(CommitToAChallengeFragment.newInstance(challengeTitle), Step.COMMIT_TO_CHALLENGE, false);
                    return true;
                } else {
                    return false;
                }
            case CHOOSE_DAYS:
                showStep(ChooseTimeFragment.newInstance(), Step.CHOOSE_TIME, false);
                return true;
            case SUPER_POWER_LIST:
                returnToChooseScreen();
                return true;
            case NEW_RITUAL_NAME: {
                returnToSuperPowersOrChooseScreen();
                return true;
            }
            // Journey flows never showed the ritual-name screen, so back goes to the super power
            // list, or to the time or days screen if that list was skipped.
            case CONFIRM_CHALLENGE: {
                if (journeyChallengeInfoSupplier.get().isPresent()) {
                    returnToSuperPowersOrChooseScreen();
                } else {
                    showStep(NewRitualNameFragment.newInstance(), Step.NEW_RITUAL_NAME, false);
                }
                return true;
            }
            // This picks the same confirm variant that advanceFromSuperPowers showed going
            // forward.
            case SIGN_A_CONTRACT: {
                if (journeyChallengeInfoSupplier.get().isPresent()) {
                    showStep(ConfirmChallengeFragment.newInstanceWithOnboarding(), Step.CONFIRM_CHALLENGE, false);
                } else {
                    showStep(ConfirmChallengeFragment.newInstance(), Step.CONFIRM_CHALLENGE, false);
                }
                return true;
            }

            default: {
                throw new IllegalStateException("Unhandled step " + currentStep.name());
            }
        }
    }

    private void returnToChooseScreen() {
        // Returns to whichever of the two choose screens was the last one shown going forward.
        if (isDaysSelectionEnabled()) {
            showStep(ChooseDaysFragment.newInstance(), Step.CHOOSE_DAYS, false);
        } else {
            showStep(ChooseTimeFragment.newInstance(), Step.CHOOSE_TIME, false);
        }
    }

    public final boolean isDaysSelectionEnabled() {
        // Journey info takes priority over challengeInfo; with neither available, challengeInfo is
        // null and the flag read fails.
        if (journeyChallengeInfoSupplier.get().isPresent()) {
            return journeyChallengeInfoSupplier.get().get().daysSelectionEnabled;
        }
        return challengeInfo.daysSelectionEnabled;
    }

    private boolean isCommitToChallengeEnabled() {
        if (journeyChallengeInfoSupplier.get().isPresent()) {
            return journeyChallengeInfoSupplier.get().get().commitToChallengeScreenEnabled;
        }
        return challengeInfo.commitToChallengeScreenEnabled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached here, which pairs with the attachView call in onSetup.
        presenter.detachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean backPressed;
        // goToPreviousStep runs only for the home item, because && short-circuits on any other
        // menu id.
        backPressed = item.getItemId() == android.R.id.home && goToPreviousStep();
        return backPressed || super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // Hardware back first tries to step back inside the flow and finishes only when the flow
        // is at its first screen.
        boolean backPressed = goToPreviousStep();
        if (!backPressed) {
            super.onBackPressed();
        }
    }

    /**
     * Forward moves slide the new screen in from the right and the old one out to the left;
     * backward moves use the reverse. replace keeps exactly one step fragment in the container.
     */
    private void showStep(ChallengeBaseOnboardingFragment fragment, Step step, boolean isForward) {
        Preconditions.checkState(challengeInfo != null || journeyChallengeInfoSupplier.get().isPresent(),
                "displayStep can only be called after one of challengeInfo or journeyChallengeInfoSupplier has been obtained");

        this.currentStep = step;

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(isForward ? R.anim.slide_in_from_right : R.anim.slide_in_from_left,
                        isForward ? R.anim.slide_out_to_left : R.anim.slide_out_to_right)
                .replace(R.id.container, fragment)
                .commit();

        updateTitleAndStepText(fragment, true, isDaysSelectionEnabled());
    }

    /**
     * daysSelectionEnabled is the day-selection flag handed to the fragment to pick its step text. A fragment that
     * has step text but no stepText view throws. A missing view is only logged when the text would
     * be hidden.
     */
    private void updateTitleAndStepText(OnboardingBaseFragment nextFragment, boolean withAnim, Boolean daysSelectionEnabled) {
        // The title is stored in currentTitle so onSetup can set it again after recreation.
        currentTitle = nextFragment.getTitle(this);
        setTitle(currentTitle, withAnim);

        // The fragment chooses its step text from the flag; an empty result hides the step
        // counter.
        Optional<Integer> optionalStepTextRes = nextFragment.getStepTextRes(daysSelectionEnabled);
        if (optionalStepTextRes.isPresent()) {
            String stepText = getResources().getString(optionalStepTextRes.get());

            if (this.stepText == null) {
                throw new IllegalStateException("Activity is missing a TextView with R.id.stepText.");
            }
            this.stepText.setText(stepText);
            this.stepText.setVisibility(View.VISIBLE);
        } else {
            if (stepText != null) {
                stepText.setVisibility(View.GONE);
            } else {
                Ln.d(getScreenName(), "Cannot hide StepText, because it doesn't exist in this Activity.");
            }
        }
    }

    /**
     * The solid colour shows at once, and Picasso then loads the image on top of it without a
     * completion callback.
     */
    private void applyBackground() {
        ((ActivityChallengeOnboardingBinding) binding).backgroundColorLayout.setBackgroundColor(backgroundColor);
        // backgroundImage is restored as state, so the same call can run again after recreation.
        picasso.load(backgroundImage)
                .config(Bitmap.Config.ARGB_8888)
                .into(((ActivityChallengeOnboardingBinding) binding).backgroundImageView, null);
    }

    @Override
    public final void showJourneyChallenge(SkillTrack track) {
        bindTrack(track);

        // get() assumes the journey info is present; onSetup only asks for a journey load when it
        // is.
        JourneyChallengeOnboardingConfig.Info info = journeyChallengeInfoSupplier.get().get();

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.backgroundColor = Color.parseColor(info.journeyOnboardingColor);
        this.backgroundImage = info.journeyBackground;

        applyBackground();

        goToNextStep();
    }

    @Override
    public final void showChallenge(SkillTrack track, ChallengesConfig.Info challengeInfo) {
        bindTrack(track);

        // Setting challengeInfo here is what satisfies the precondition in goToNextStep for plain
        // challenges.
        this.challengeInfo = new ChallengeInfoData(challengeInfo);
        this.backgroundColor = Color.parseColor(track.getColor());
        this.backgroundImage = track.getImage();

        applyBackground();

        goToNextStep();
    }

    @Override
    public final void showChallengeWithSuperPowers(SkillTrack track, ChallengesConfig.Info challengeInfo) {
        bindTrack(track);

        this.challengeInfo = new ChallengeInfoData(challengeInfo);
        this.backgroundColor = Color.parseColor(track.getColor());
        this.backgroundImage = track.getImage();

        applyBackground();

        // The add-super-power path shows the list as the only screen, leaves currentStep at EMPTY
        // and replaces the navigation icon with a close cross.
        final SuperPowerListFragment nextFragment = SuperPowerListFragment.newInstance();

        Preconditions.checkState(this.challengeInfo != null || journeyChallengeInfoSupplier.get().isPresent(),
                "displayStep can only be called after one of challengeInfo or journeyChallengeInfoSupplier has been obtained");

        final Drawable cancelIcon = ViewUtils.getTintedDrawable(this, R.drawable.ic_cross, R.color.black_60pc);
        super.getToolbar().setNavigationIcon(cancelIcon);
        showFragment(nextFragment);
        // False is passed directly instead of the day-selection flag, so this single screen gets
        // the step text for a flow without day selection.
        updateTitleAndStepText(nextFragment, false, false);
    }

    /**
     * Shared by all three show callbacks; challengeUid is later used for the super power lookup
     * and for creating the ritual.
     */
    private void bindTrack(SkillTrack track) {
        this.challengeUid = track.getId();
        this.challengeTitle = track.getTitle();
        this.ctaColor = Color.parseColor(track.getCtaColor());
    }

    @Override
    public final void onChallengeFinished(boolean isRestartApp) {
        // RESULT_OK is set only when a restart is requested; otherwise the result stays at
        // whatever was set before. The activity returns home in both cases.
        if (isRestartApp) {
            setResult(RESULT_OK);
        }
        ActivityUtils.restartToHomeWithFlag(this, true);
    }

    /**
     * Called through the memoized supplier, so the extras are parsed at most once for each
     * activity instance.
     */
    private Optional<JourneyChallengeOnboardingConfig.Info> getJourneyChallengeInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return Optional.empty();
        }

        if (bundle.containsKey("journeyChallengeInfo")) {
            return Optional.of((JourneyChallengeOnboardingConfig.Info) bundle.getSerializable("journeyChallengeInfo"));
        } else {
            return Optional.empty();
        }
    }

    @Override
    protected final ViewDataBinding createBinding() {
        // This binding is the one that other methods cast to ActivityChallengeOnboardingBinding to
        // reach the app bar, the content and the background views.
        return DataBindingUtil.setContentView(this, R.layout.activity_challenge_onboarding);
    }

    @Override
    public Object provideComponent() {
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "ChallengeOnboardingActivity";
    }

    /**
     * EMPTY means no step is shown yet. The other values follow the forward order, although some
     * flows skip steps.
     */
    public enum Step {EMPTY, COMMIT_TO_CHALLENGE, CHOOSE_TIME, CHOOSE_DAYS, SUPER_POWER_LIST, NEW_RITUAL_NAME, CONFIRM_CHALLENGE, SIGN_A_CONTRACT}
}
