/*
 * Shows a ritual reminder as a full-screen alarm over the lock screen and lets the user launch the
 * ritual, open its detail, snooze it or quit it. onCreate reads the reminder id, ritual id and
 * ritual image, binds the views and asks the injected presenter to load the alarm; the presenter
 * then drives the screen through showRitualAlarm, showPlayRitual, showRitualDetail and closeAlarm.
 * Click handlers and lifecycle methods share state: quitRitualVisible toggles the quit overlay,
 * and actionTaken and userLeftScreen decide whether the floating alarm head starts when the user
 * leaves. utteranceCompleted and alarmVolume let a timer and a speech callback lower and restore
 * the alarm volume around the spoken habit. The speech manager may be created in onCreate, is
 * replaced in showRitualAlarm and is shut down in onStop.
 */
package co.sylavik.app.ui.screen.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.alarm.AlarmHeadService;
import co.sylavik.app.alarm.AlarmKlaxon;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.GoalProgressCardView;
import co.sylavik.app.ui.views.QuitRitualView;
import co.sylavik.app.ui.views.ScaleFloatingActionButton;
import co.sylavik.app.ui.views.SnoozeListPopupWindow;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.alarm.AlarmContract;
import co.sylavik.shared.mvp.alarm.domain.model.RitualAlarm;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Utils;
import co.sylavik.tts.library.TTSEngineUtterance;
import co.sylavik.tts.library.TtsEnabled;
import co.sylavik.tts.library.TtsManager;
import co.sylavik.tts.library.engine.GoogleTTSEngine;

import com.evernote.android.state.State;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Acts as the presenter's view, as the listener for the launch sound's completion and for the quit
 * overlay, and as a TtsEnabled whose answer combines the network sample with the stored speech
 * setting.
 */
public class FullScreenAlarmActivity extends BaseActivity implements MusicHandler.OnCompletionListener, QuitRitualView.QuitRitualListener, AlarmContract.View, TtsEnabled {
    static final String REMINDER_ID = "reminderId";
    static final String RITUAL_ID = "ritualId";
    static final String RITUAL_IMAGE = "ritualImage";

    /**
     * Builds an explicit intent carrying the three extras that onCreate reads, and sets
     * shouldNavigateToParent to false. A reminderId of -1 would make onCreate leave at once, so
     * callers must pass a real id.
     */
    public static Intent createShowIntent(Context context, long reminderId, long ritualId, String ritualImage) {
        Ln.d("FullScreenAlarmActivity", "getShowIntent() called with: context = [" + context + "], reminderId = [" + reminderId + "], ritualId = [" + ritualId + "], ritualImage = [" + ritualImage + "], shouldNavigateToParent = [false]");
        Intent intent = new Intent(context, FullScreenAlarmActivity.class);
        intent.putExtra(REMINDER_ID, reminderId);
        intent.putExtra(RITUAL_ID, ritualId);
        intent.putExtra(RITUAL_IMAGE, ritualImage);
        intent.putExtra("shouldNavigateToParent", false);
        return intent;
    }

    @State
    int alarmVolume;
    MusicHandler musicHandler;

    @Inject
    AlarmContract.Presenter presenter;
    @Inject
    Picasso picasso;

    MenuItem muteMenuItem;
    @Inject
    StorableBoolean muteStorage;
    @Inject
    StorableBoolean ttsEnabledStorage;
    @Inject
    StorableBoolean headEnabledStorage;

    @Inject
    StorableInteger snoozeCountStorage;

    @Inject
    UserStorage userStorage;

    /**
     * -1 means no reminder was received; onCreate checks it to decide whether to show the alarm at
     * all.
     */
    @State
    long reminderId = -1;
    Reminder reminder;
    @State
    long ritualId = -1;
    Ritual ritual;
    @State
    String ritualImage;
    @BindView(R.id.background_image)
    ImageView backgroundImageView;
    @BindView(R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.streak_view_container)
    FrameLayout streakViewContainer;
    @BindView(R.id.bottom_menu)
    View bottomMenu;
    @BindView(R.id.goal_progress_card)
    GoalProgressCardView goalProgressCardView;
    @BindView(R.id.streak_view)
    StreakView streakView;
    @BindView(R.id.launcher_greeting)
    TextView launcherGreeting;
    @BindView(R.id.quit_ritual_view)
    QuitRitualView quitRitualView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ritual_name)
    TextView ritualName;
    @BindView(R.id.habit_name)
    TextView habitName;
    @BindView(R.id.button_launch_big)
    ScaleFloatingActionButton buttonLaunchBig;
    @BindView(R.id.button_habit_list)
    AppCompatImageButton buttonHabitList;
    @BindView(R.id.button_snooze_habit)
    AppCompatImageButton buttonSnoozeHabit;
    /**
     * Written by the utterance callback and read by the timer task, so the volume is not lowered
     * once speech has finished.
     */
    @State
    boolean utteranceCompleted = false;
    boolean hasNetwork;

    TtsManager ttsManager;

    /**
     * Set when the navigation icon reveals the quit overlay and cleared by cancelQuit; the
     * navigation icon and the back key both branch on it.
     */
    boolean quitRitualVisible = false;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.ritual_launcher, menu);
        muteMenuItem = menu.findItem(R.id.action_mute_unmute);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean shouldTrackAppOpen() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "FullScreenAlarmActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marking the action as taken here keeps onUserLeaveHint from setting userLeftScreen, so
        // no alarm head is started when this flag is set.
        if (shouldNavigateToParent) {
            actionTaken = true;
        }

        // Applied before the layout is set so the lock-screen and keyguard flags are on the window
        // from the start.
        hideSystemUi();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

        //Get reminderId
        if (savedInstanceState == null) {
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey(REMINDER_ID)) {
                    reminderId = bundle.getLong(REMINDER_ID, -1);
                }
                if (bundle.containsKey(RITUAL_ID)) {
                    ritualId = bundle.getLong(RITUAL_ID, -1);
                }
                if (bundle.containsKey(RITUAL_IMAGE)) {
                    ritualImage = bundle.getString(RITUAL_IMAGE);
                }
            }
        }
        // Reached when there were no extras, no REMINDER_ID key, or the stored value was -1. The
        // activity finishes and opens MainActivity in a cleared task, and returns before the
        // layout is set, so no views are bound and the presenter is never attached.
        if (reminderId == -1) {
            //No reminderId received, exit
            finish();
            final Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }

        setContentView(R.layout.activity_fullscreen_alarm);
        ButterKnife.bind(this);

        // The view is attached before loadAlarm so the presenter can call showRitualAlarm back on
        // this activity.
        presenter.attachView(this);
        presenter.loadAlarm(reminderId, DateTimeProvider.now());

        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("");
        getSupportActionBar();

        // Only the right side gets 8dp of padding, so the menu item sits away from the screen
        // edge.
        toolbar.setPadding(0, 0, UiUtil.dpToPx(8), 0);
        toolbar.setNavigationIcon(R.drawable.ic_close_low_contrast);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles the quit overlay. Opening it mutes the klaxon and any speech
                // and hides the mute item; cancelQuit undoes each of these.
                if (quitRitualVisible) {
                    cancelQuit();
                } else {
                    muteMenuItem.setVisible(false);
                    AlarmKlaxon.mute();
                    if (ttsManager != null) {
                        ttsManager.setMuted(true);
                    }
                    // The reveal starts from the toolbar's vertical middle, used for both
                    // coordinates; with top 0 and bottom 112 px, centerY is 56.
                    int centerY = (toolbar.getTop() + toolbar.getBottom()) / 2;
                    quitRitualView.revealRitual(centerY, centerY);
                    quitRitualVisible = true;
                }
            }
        });

        buttonLaunchBig.startAnimations();
        buttonLaunchBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snap sound plays only outside silent mode, on the alarm stream at 0.5
                // volume. Playback starts in onLoad because loading completes through the
                // callback, and onCompletion later releases the handler through stopMusic.
                if (!AndroidUtils.isSilentMode(FullScreenAlarmActivity.this)) {
                    musicHandler = new MusicHandler(AudioManager.STREAM_ALARM, 0.5f);
                    musicHandler.setOnCompletionListener(FullScreenAlarmActivity.this);
                    musicHandler.load(FullScreenAlarmActivity.this, R.raw.play_snap, false, new MusicHandler.OnLoadListener() {
                        @Override
                        public void onLoad(MusicHandler musicHandler) {
                            musicHandler.play(0);
                        }
                    });
                }
                stopLaunchAnimation();
                // Set before the presenter call so that a leave hint during the move to the ritual
                // is not counted as the user leaving the alarm.
                actionTaken = true;
                presenter.onLaunchRitualClicked();
            }
        });
        buttonHabitList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopLaunchAnimation();
                actionTaken = true;
                presenter.onOpenRitualClicked();
            }
        });
        buttonSnoozeHabit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is made on each tap. Its three choices map to snooze(5), snooze(10)
                // and snooze(25), and dismissing it runs hideSystemUi again to put the window and
                // immersive flags back.
                SnoozeListPopupWindow snoozeListPopupWindow = new SnoozeListPopupWindow(FullScreenAlarmActivity.this);
                snoozeListPopupWindow.setAnchorView(FullScreenAlarmActivity.this.buttonSnoozeHabit);
                snoozeListPopupWindow.snoozeListener = new SnoozeListPopupWindow.OnSnoozeContextMenuItemClickListener() {
                    @Override
                    public void onSnoozeFiveSelected() {
                        FullScreenAlarmActivity.this.snooze(5);
                    }

                    @Override
                    public void onSnoozeTenSelected() {
                        FullScreenAlarmActivity.this.snooze(10);
                    }

                    @Override
                    public void onSnoozeTwentyFiveSelected() {
                        FullScreenAlarmActivity.this.snooze(25);
                    }
                };
                snoozeListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        hideSystemUi();
                    }
                });
                snoozeListPopupWindow.show();
            }
        });

        // The greeting uses the stored user name, with the given string passed to getName as the
        // fallback.
        launcherGreeting.setText(getString(R.string.ritual_launcher_tap_to_start, userStorage.getName("Fabulous Traveler")));

        quitRitualView.setListener(this);

        Integer ritualRgb = ImageHelper.getRitualColor(this, ritualImage);
        // The background is the ritual's colour blended with the 20% black colour resource.
        int backgroundColor = ColorUtils.blendColors(ritualRgb, ContextCompat.getColor(this, R.color.black_20pc));
        rootLayout.setBackgroundColor(backgroundColor);

        // Regular and challenge images are pinned to the end; classic images fill the view by
        // cropping. Any other type keeps the layout's scale type.
        switch (ImageHelper.getRitualType(ritualImage)) {
            case REGULAR:
            case CHALLENGE_RITUAL:
                backgroundImageView.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case CLASSIC:
                backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }

        // The large image is loaded with the memory cache neither read nor written.
        picasso.load(ImageHelper.getRitualLargeImageId(ritualImage))
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .into(backgroundImageView, null);

        // Sampled once at creation; isTtsEnabled does not re-check the connection.
        hasNetwork = NetworkUtils.isNetworkAvailable(this);

        RelativeLayout.LayoutParams bottomMenuParams = (RelativeLayout.LayoutParams) bottomMenu.getLayoutParams();
        // The bottom margin equals the navigation bar height, so the menu sits above the bar.
        bottomMenuParams.bottomMargin = UiUtil.getNavigationBarHeight(this);

        final Window win = getWindow();
        // Keep-screen-on lasts until onUserLeaveHint clears it; turn-screen-on wakes the display
        // when the alarm appears.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Creates the TTS manager at start-up when the global setting is on and none exists yet.
        if (ttsEnabledStorage.get() && ttsManager == null) {
            // Speech uses the current locale and the Google engine on the application context. The
            // logger sends messages to Ln and falls back to the message-only error call when no
            // throwable is given.
            ttsManager = new TtsManager(Utils.getLocale(), this, new GoogleTTSEngine(getApplicationContext()));
            ttsManager.setLogger(new TtsManager.Logger() {
                @Override
                public void log(String message) {
                    Ln.d("FullScreenAlarmActivity", message);
                }

                @Override
                public void logError(Throwable tr, String message) {
                    if (tr != null) {
                        Ln.e("FullScreenAlarmActivity", tr, message);
                    } else {
                        Ln.e("FullScreenAlarmActivity", message);
                    }
                }
            });
            ttsManager.init();
        }
    }

    /**
     * Always adds the lock-screen flags; when immersive mode is unsupported it stops there.
     * Otherwise it hides the navigation bar, adds layout-hide-navigation and fullscreen where
     * supported, then sticky immersive. On a device supporting both, the result is
     * LAYOUT_HIDE_NAVIGATION, FULLSCREEN, HIDE_NAVIGATION and IMMERSIVE_STICKY.
     */
    final void hideSystemUi() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (!AndroidUtils.supportsImmersiveMode()) {
            return;
        }

        int visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (AndroidUtils.supportsLayoutHideNavigation()) {
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (AndroidUtils.supportsImmersiveMode()) {
            visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    protected void setupActivityComponent() {
        AppComponent appComponent = Napkin.getComponent(this);
        appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_mute_unmute:
                // Flips the stored mute flag. The icon shows sound-off when the new value is muted
                // and the normal sound icon otherwise, and it is updated only once the menu has
                // been created.
                final boolean muted = !muteStorage.get();
                if (muteMenuItem != null) {
                    Resources resources = getResources();
                    Drawable icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_sound_low_contrast, null);
                    icon = ResourcesCompat.getDrawable(resources, muted ? R.drawable.ic_sound_off : R.drawable.ic_sound_low_contrast, null);
                    muteMenuItem.setIcon(icon);
                }
                muteStorage.set(muted);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (quitRitualVisible) {
            cancelQuit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating alarm head is stopped whenever this screen comes back to the front, so both
        // are never shown together.
        AlarmHeadService.stopAlarmHead(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        presenter.stopAlarm();

        if (actionTaken) {
            userLeftScreen = false;
        } else {
            userLeftScreen = true;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showHeadServiceIfNeeded();
    }

    @Override
    protected void onStop() {
        // Speech is shut down on each stop; a later showRitualAlarm would build a new manager.
        if (ttsManager != null) {
            ttsManager.shutdown();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate so the presenter keeps no reference after destruction.
        presenter.detachView(this);
    }

    /**
     * Reverses the navigation click: unmutes the klaxon and speech, shows the mute item again and
     * hides the overlay.
     */
    private void cancelQuit() {
        AlarmKlaxon.unmute();
        if (ttsManager != null) {
            ttsManager.setMuted(false);
        }
        muteMenuItem.setVisible(true);
        quitRitualView.hideRitual();
        quitRitualVisible = false;
    }

    public final void stopLaunchAnimation() {
        // The check guards against the button not being bound, as when onCreate returned early
        // without setting the layout.
        if (buttonLaunchBig != null) {
            buttonLaunchBig.stopAnimations();
        }
    }

    @Override
    public final void onCompletion() {
        stopMusic();
    }

    @Override
    public final void stopMusic() {
        if (musicHandler != null) {
            musicHandler.setOnCompletionListener(null);
            musicHandler.release();
            musicHandler = null;
        }
    }

    /**
     * Called by the popup with 5, 10 or 25 minutes and by the quit overlay with 30 or 60; the
     * presenter owns the snooze itself.
     */
    public final void snooze(int minutes) {
        stopLaunchAnimation();
        presenter.snooze(minutes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Ln.v("FullScreenAlarmActivity", "RitualLauncher - dispatchKeyEvent - " + event.getKeyCode());
        // Both volume keys are consumed on down and up so the system volume never changes here;
        // the klaxon is adjusted once per press, on key up.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    AlarmKlaxon.adjustVolumeUp();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    AlarmKlaxon.adjustVolumeDown();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);

        }
    }

    /**
     * Written only in onUserLeaveHint and read by showHeadServiceIfNeeded.
     */
    public boolean userLeftScreen = false;
    boolean actionTaken = false;

    /**
     * The alarm head starts only when the user left without acting and the head setting is on; it
     * receives reminderId.
     */
    public final void showHeadServiceIfNeeded() {
        if (userLeftScreen && headEnabledStorage.get()) {
            AlarmHeadService.startAlarmHead(this, reminderId);
        }
    }

    @Override
    public final boolean isTtsEnabled() {
        // Both must hold: the network sample from onCreate and the current stored speech setting.
        return hasNetwork && ttsEnabledStorage.get();
    }

    @Override
    public final void onMinsSnoozeRequested() {
        snooze(30);
    }

    @Override
    public final void onHourSnoozeRequested() {
        snooze(60);
    }

    @Override
    public final void showRitualAlarm(final RitualAlarm ritualAlarm) {
        ritual = ritualAlarm.ritual;
        reminder = ritualAlarm.reminder;

        if (ritualAlarm.showGoal) {
            goalProgressCardView.setVisibility(View.VISIBLE);
            List<SimpleActionType> actions = ritualAlarm.actions;
            String skillColor = ritualAlarm.skill.getColor();
            GoalType goalType = ritualAlarm.goal.getType();
            String goalTitle = ritualAlarm.goal.getTitle();
            String skillIcon = SkillSpec.getIcon(ritualAlarm.skill);
            DateTime goalDate = ritualAlarm.goalDate;
            // Color.parseColor throws IllegalArgumentException when the skill colour string cannot
            // be parsed.
            int cardColor = Color.parseColor(skillColor);
            goalProgressCardView.goalCard.setCardBackgroundColor(cardColor);
            goalProgressCardView.goalProgress.setActions(actions, goalType, goalDate, true);
            goalProgressCardView.goalTitle.setText(goalTitle);
            picasso.load(skillIcon)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(goalProgressCardView.goalIcon, null);
        } else {
            RelativeLayout.LayoutParams ritualNameParams = ((RelativeLayout.LayoutParams) ritualName.getLayoutParams());
            ritualNameParams.topMargin = UiUtil.dpToPx(63);
        }

        quitRitualView.setRitualName(ritual.getName());
        ritualName.setText(ritual.getName());

        // With a habit, the launch button shows its icon at 36dp square, tinted with the habit
        // colour; without one, the button gets the wattle tint and the habit name is hidden.
        if (ritualAlarm.userHabit != null) {
            habitName.setText(UserHabitSpec.getHabit(ritualAlarm.userHabit).getName());
            picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(ritualAlarm.userHabit)))
                    .resize(UiUtil.dpToPx(36), UiUtil.dpToPx(36))
                    .centerCrop()
                    .into(buttonLaunchBig, null);
            buttonLaunchBig.setColorFilter(Color.parseColor(UserHabitSpec.getHabit(ritualAlarm.userHabit).getColor()));
        } else {
            buttonLaunchBig.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.wattle));
            habitName.setVisibility(View.GONE);
        }

        streakView.setProgress(ritualAlarm.date.toLocalDate(), ritualAlarm.history, ritualAlarm.currentStreak, false);

        // Any manager made in onCreate is shut down and replaced, so only one speech manager is
        // live. This logger always passes the throwable to Ln.e.
        if (ritual.getSayHabit() && ttsEnabledStorage.get()) {
            if (ttsManager != null) {
                ttsManager.shutdown();
            }
            ttsManager = new TtsManager(Utils.getLocale(), this, new GoogleTTSEngine(getApplicationContext()));
            ttsManager.setLogger(new TtsManager.Logger() {
                @Override
                public void log(String message) {
                    Ln.d("FullScreenAlarmActivity", message);
                }

                @Override
                public void logError(Throwable tr, String message) {
                    Ln.e("FullScreenAlarmActivity", tr, message);
                }
            });
            ttsManager.init();

            if (ritualAlarm.userHabit != null && ttsEnabledStorage.get()) {
                // Lower the alarm while the habit is spoken, unless speech already finished
                final Timer timer = new Timer();
                // Runs once, on the timer's own thread, 2500 ms after scheduling. It saves the
                // current volume in alarmVolume before changing it and then cancels the timer so
                // its thread ends.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!utteranceCompleted) {
                            alarmVolume = AlarmKlaxon.getVolume();
                            AlarmKlaxon.setVolume(10, 5000);
                        }
                        timer.cancel();
                    }
                }, 2500L);

                TTSEngineUtterance utteranceProgressListener = new TTSEngineUtterance() {
                    @Override
                    public void onUtteranceDone() {
                        // Restores the saved volume over 3000 ms and sets the flag, so a timer
                        // that has not yet fired leaves the volume alone.
                        AlarmKlaxon.setVolume(alarmVolume, 3000);
                        utteranceCompleted = true;
                    }
                };

                TtsManager manager = ttsManager;
                // The progress listener is attached only when the manager exposes an engine;
                // without it the volume is never restored by speech.
                if (manager.engine != null) {
                    manager.engine.setUtterance(utteranceProgressListener);
                }
                // Speech waits 5000 ms and then reads text built from the user's habit and the
                // stored user name.
                ttsManager.setSpeechDelay(5000L);
                ttsManager.speak(TextHelper.getRitualLauncherText(ritualAlarm.userHabit, userStorage.getName("Fabulous Traveler"), this), false);
            }
        }
    }

    @Override
    public final void showPlayRitual(final Ritual ritual, final String ritualImage) {
        // The ritual id comes from the stored reminder, not from the ritual argument. The new task
        // replaces the current one and this screen finishes.
        final Intent intent = PlayRitualActivity.getRitualIntent(this, ReminderSpec.getRitual(reminder).getId(), ritualImage, true, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public final void showRitualDetail(final Ritual ritual) {
        // Uses the ritual stored by showRitualAlarm rather than the argument, and clears
        // activities above the detail screen before this one finishes.
        final Intent intent = RitualDetailActivity.createRitualIntent(this, this.ritual.getId(), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCloseRequested() {
        // Runs when the quit overlay confirms closing; the animation stops and the presenter is
        // asked to stop the alarm.
        stopLaunchAnimation();
        presenter.stopAlarm();
    }

    @Override
    public final void closeAlarm() {
        // Finishes the alarm, and restarts to the home screen when shouldNavigateToParent is set.
        finish();

        if (shouldNavigateToParent) {
            ActivityUtils.restartToHome(this);
        }
    }
}
