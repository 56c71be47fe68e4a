/*
 * Runs a ritual play screen as the view of PlayRitualContract. The presenter decides which habit
 * or result comes next and calls the show methods, which swap fragments in a container under an
 * overlaid header bar. The PlayRitualState comes from the saved instance bundle when there is one,
 * or else from the intent built by one of the static factories. It is handed to the presenter
 * before start. While started, the activity binds to PlayRitualService without creating it, and
 * stops the service when it is playing this same ritual. The finished flag and currentHabitItem
 * decide whether leaving the screen starts that service with a fresh saved state.
 */
package co.sylavik.app.ui.screen.playritual;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.FinishListener;
import co.sylavik.app.ui.sound.PlayRitualSoundManager;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.mvp.playritual.PlayRitualContract;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;
import co.sylavik.shared.mvp.playritual.domain.model.UserHabitItem;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Utils;
import co.sylavik.tts.library.TtsManager;
import co.sylavik.tts.library.engine.GoogleTTSEngine;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Plays a ritual: one page per habit, then the congratulation or missed screen. Leaving the screen
 * in the middle of a habit hands the ritual to PlayRitualService, whose notification brings the
 * user back through getResumeIntent.
 */
public class PlayRitualActivity extends BaseActivity implements ComponentProvider, PlayRitualContract.View, FinishListener {
    /**
     * EXTRA_STATE is also the key of the state in the saved instance bundle.
     */
    private static final String EXTRA_STATE = "playRitualState";
    private static final String EXTRA_HUMAN_VERIFIED = "humanVerifiedUser";
    private static final String EXTRA_HABIT_ID = "habitId";

    /**
     * fromAlarm: an alarm started it, so leaving goes home; humanVerifiedUser: the user asked for it
     * himself. The title is the caller's label of the ritual.
     */
    public static Intent getRitualIntent(Context context, long ritualId, String ritualTitle, boolean fromAlarm, boolean humanVerifiedUser) {
        // Only ritualId and the navigate-home flag are set here; the factories below set their
        // options on the state they read back from the intent.
        PlayRitualState.Builder builder = new PlayRitualState.Builder();
        builder.ritualId = ritualId;
        builder.shouldNavigateToHome = fromAlarm;
        return new Intent(context, PlayRitualActivity.class)
                .putExtra(EXTRA_STATE, builder.build())
                .putExtra(EXTRA_HUMAN_VERIFIED, humanVerifiedUser);
    }

    /** Starts at the habit at position. */
    public static Intent getRitualIntentAtPosition(Context context, long ritualId, int position, String habitTitle) {
        // Like the two factories after it, this always marks the user as human-verified and never
        // as started by an alarm.
        Intent intent = getRitualIntent(context, ritualId, habitTitle, false, true);
        ((PlayRitualState) intent.getSerializableExtra(EXTRA_STATE)).setCurrentPosition(position);
        return intent;
    }

    /** Plays only the habits of the ritual not done yet. */
    public static Intent getHabitRitualIntent(Context context, long ritualId) {
        Intent intent = getRitualIntent(context, ritualId, null, false, true);
        ((PlayRitualState) intent.getSerializableExtra(EXTRA_STATE)).setPlayOnlyUncompletedHabits(true);
        return intent;
    }

    /** Plays the snoozed habits, starting with the given one. */
    public static Intent getRitualIntentForHabit(Context context, long ritualId, String habitId) {
        // The habit id travels as its own extra. onCreate passes it to selectFirstHabit, and only
        // on a fresh launch.
        Intent intent = getRitualIntent(context, ritualId, null, false, true);
        ((PlayRitualState) intent.getSerializableExtra(EXTRA_STATE)).setPlayOnlySnoozedHabits(true);
        return intent.putExtra(EXTRA_HABIT_ID, habitId);
    }

    /**
     * Sets resumeFromStorage on the caller's own state object before packing it. With SINGLE_TOP,
     * an instance already at the top of the task gets the intent instead of a second instance
     * being created.
     */
    public static Intent getResumeIntent(Context context, PlayRitualState playRitualState) {
        playRitualState.setResumeFromStorage(true);
        return new Intent(context, PlayRitualActivity.class)
                .putExtra(EXTRA_STATE, playRitualState)
                .putExtra(EXTRA_HUMAN_VERIFIED, true)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Inject
    PlayRitualContract.Presenter presenter;
    @Inject
    public PlayRitualSoundManager soundManager;
    /**
     * Built in onCreate rather than injected; it stays null if onCreate finished early for lack of
     * a state, hence the check in onDestroy.
     */
    public TtsManager ttsManager;
    /**
     * Non-null only while bound: set in onServiceConnected, cleared on disconnect and in onStop.
     */
    public PlayRitualService ritualService;
    /**
     * Null until the presenter shows the first habit; onHabitAction, isTtsEnabled and
     * onUserLeaveHint do nothing with it while it is null.
     */
    public UserHabitItem currentHabitItem;
    /**
     * Starts true and is set true again in every onStart; it is part of the condition in
     * onUserLeaveHint.
     */
    public boolean resumed = true;
    /**
     * Copied from the state in onCreate; onStart compares it with the ritual that
     * PlayRitualService is playing.
     */
    public long ritualId;

    View headerBar;
    /**
     * One play page is reused for every habit; showResult nulls it when the result page replaces
     * it.
     */
    PlayRitualFragment playFragment;
    PlayRitualState state;
    /**
     * Reset each time a habit is shown, and passed to performAction as the moment that habit
     * appeared.
     */
    DateTime habitStartTime;
    /**
     * Set once the result or the end is shown; from then on, leaving the screen no longer starts
     * the service.
     */
    boolean finished;
    private ActivityComponent activityComponent;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Casts to the service's own binder type and reads the service from its reference.
            ritualService = ((PlayRitualService.PlayRitualServiceBinder) binder).serviceReference.get();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ritualService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header bar is added after the container, and a FrameLayout draws later children on
        // top, so the bar lies over the fragments at action bar height.
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerBar = new View(this);
        headerBar.setId(R.id.headerbar);
        root.addView(headerBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)));
        setContentView(root);

        Intent intent = getIntent();
        // A saved bundle wins over the intent, so a recreated screen goes on from the state
        // written in onSaveInstanceState rather than the state it was launched with.
        state = savedInstanceState != null && savedInstanceState.containsKey(EXTRA_STATE)
                ? (PlayRitualState) savedInstanceState.getSerializable(EXTRA_STATE)
                : (PlayRitualState) intent.getSerializableExtra(EXTRA_STATE);
        // With no state there is nothing to play; the early return skips TTS, the presenter and
        // start.
        if (state == null) {
            finish();
            return;
        }
        ritualId = state.getRitualId();
        // isTtsEnabled is passed as a method reference, so currentHabitItem is read each time the
        // manager calls it, not once here.
        ttsManager = new TtsManager(Utils.getLocale(), this::isTtsEnabled, new GoogleTTSEngine(getApplicationContext()));
        ttsManager.init();
        // The presenter gets its view first, then the state and the verification flag, then the
        // first habit on a fresh launch, and only after all of that start.
        presenter.attachView(this);
        presenter.restoreState(state, intent.getBooleanExtra(EXTRA_HUMAN_VERIFIED, false));
        // A recreated screen keeps the position restored with its state. habitId is null unless
        // the intent came from getRitualIntentForHabit.
        if (savedInstanceState == null) {
            presenter.selectFirstHabit(intent.getStringExtra(EXTRA_HABIT_ID));
        }
        presenter.start();
    }

    boolean isTtsEnabled() {
        // Nothing is spoken when no habit is shown yet or when the habit has no ritual.
        if (currentHabitItem == null) {
            return false;
        }
        Ritual ritual = UserHabitSpec.getRitual(currentHabitItem.userHabit);
        return ritual != null && ritual.getSayHabit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back ends the background play of this ritual.
        if (PlayRitualService.getCurrentRitualId() == ritualId) {
            stopService(new Intent(this, PlayRitualService.class));
        }
        // Flags 0 leave out BIND_AUTO_CREATE, so this binds only to a service that is already
        // running and never starts one.
        bindService(new Intent(this, PlayRitualService.class), serviceConnection, 0);
        resumed = true;
    }

    @Override
    public void onStop() {
        // Unbinding does not call onServiceDisconnected, so the field is cleared here by hand.
        unbindService(serviceConnection);
        ritualService = null;
        super.onStop();
    }

    /** Leaving in the middle of a habit keeps the ritual going in PlayRitualService. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Acts only while a habit is shown and the ritual has not finished.
        if (!finished && resumed && currentHabitItem != null) {
            // A fresh state, separate from the state field, goes through presenter.saveState and
            // then to the service.
            PlayRitualState saved = new PlayRitualState.Builder().build();
            presenter.saveState(saved);
            // The remaining timer value is added only for a timed habit, and only after saveState.
            if (playFragment != null && playFragment.isHabitTimed()) {
                saved.setHabitTimerCountDownValue(currentHabitItem.timerValue);
            }
            startService(PlayRitualService.createIntent(this, currentHabitItem.userHabit,
                    UserHabitSpec.getRitual(currentHabitItem.userHabit), saved));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (state != null) {
            presenter.saveState(state);
            outState.putSerializable(EXTRA_STATE, state);
        }
    }

    @Override
    public void onDestroy() {
        // onDestroy also runs after an early finish in onCreate, so each piece is released only if
        // it exists.
        if (presenter != null) {
            presenter.detachView(this);
        }
        if (ttsManager != null) {
            ttsManager.shutdown();
        }
        if (soundManager != null) {
            soundManager.release();
        }
        super.onDestroy();
    }

    /** Records the user's answer for the habit shown. */
    public final void onHabitAction(ActionType actionType) {
        // Ignored before the first habit is shown; otherwise the presenter gets the action
        // together with the habit's start time and id.
        if (currentHabitItem != null) {
            presenter.performAction(actionType, habitStartTime, currentHabitItem.getId());
        }
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the presenter swap pages even after onSaveInstanceState,
        // where commit would throw. Such a swap can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public final void showRitualStart() {
        soundManager.play(R.raw.ritual_launch, 0L, null);
    }

    @Override
    public final void showHabitAction(UserHabitItem habitItem, ActionType actionType) {
        // currentHabitItem and habitStartTime change before the presenter hears of the new
        // position.
        currentHabitItem = habitItem;
        habitStartTime = DateTimeProvider.now();
        presenter.onPositionChanged(habitItem.position);
        // The first habit creates the page and sets its habit field before the page is shown;
        // later habits reuse that page through setHabit.
        if (playFragment == null) {
            playFragment = PlayRitualFragment.newInstance();
            playFragment.habit = habitItem;
            showFragment(playFragment);
        } else {
            playFragment.setHabit(habitItem);
        }
    }

    @Override
    public final void showNote(Note note) {
        // Redraws the page with the current habit; the note itself is not passed on.
        if (playFragment != null && currentHabitItem != null) {
            playFragment.setHabit(currentHabitItem);
        }
    }

    @Override
    public final void showResult(PlayRitualResult result, ActionType actionType) {
        // finished stops onUserLeaveHint from starting the service, and a null playFragment makes
        // hideTimer and showNote do nothing.
        finished = true;
        playFragment = null;
        // Only RITUAL_COMPLETE shows the congratulation page; every other action type shows the
        // missed page.
        showFragment(actionType == ActionType.RITUAL_COMPLETE ? CongratFragment.newInstance(result) : MissedFragment.newInstance(result));
    }

    @Override
    public final void setQuitEnabled(boolean enabled) {
        // The header bar's enabled flag carries whether quitting is allowed.
        headerBar.setEnabled(enabled);
    }

    @Override
    public final void showHabitTimer() {
        // The view does not run a timer itself; it asks the presenter to resume it.
        presenter.resumeTimer();
    }

    @Override
    public final void hideTimer() {
        // Cancels the play page's timer only when both the page and its timer exist, so this does
        // nothing after showResult.
        if (playFragment != null && playFragment.timer != null) {
            playFragment.timer.cancel();
        }
    }

    @Override
    public final void showProgressBar() {
        headerBar.setAlpha(1f);
    }

    @Override
    public final void showRitualEnd() {
        // Marked finished before finish so that leaving the screen does not start the service.
        finished = true;
        finish();
    }

    @Override
    public final void onFinish() {
        // Returns the presenter's skill goal state to the caller under "newCurrentSkillGoalState".
        setResult(RESULT_OK, new Intent().putExtra("newCurrentSkillGoalState", presenter.getSkillGoalState()));
        finish();
    }

    public final void hideHeaderBar() {
        // Slides the bar up by its own height over 200 ms; showHeaderBar slides it back to 0.
        headerBar.animate().translationY(-headerBar.getHeight()).setDuration(200L).start();
    }

    public final void showHeaderBar() {
        headerBar.animate().translationY(0).setDuration(200L).start();
    }

    @Override
    public void setupActivityComponent() {
        // The component is built and injected only once; later calls reuse it.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public Object provideComponent() {
        // Builds the component on demand, so it can be handed out even before setup has run
        // anywhere else.
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "PlayRitualActivity";
    }
}
