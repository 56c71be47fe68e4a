/*
 * Keeps a running ritual's current habit on screen as a foreground service, through an ongoing
 * notification and, when overlays are allowed, a floating head with a countdown ring.
 * onStartCommand reads the extras packed by createIntent and builds the notification once. It
 * registers ResumeReceiver so a tap on the notification calls openRitual, and it can start the
 * launch sound, text-to-speech and the head. CountDownTimer drives onTick and onFinish, which fill
 * the ring and play the time-up sound and speech. openRitual writes remainingTime back into
 * playRitualState before relaunching PlayRitualActivity, and onDestroy tears everything down and
 * resets the static currentRitualId.
 */
package co.sylavik.app.android;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.RemoteViews;

import co.sylavik.app.databinding.WidgetChatheadBinding;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.floatingview.FloatingView;
import co.sylavik.app.ui.floatingview.FloatingViewListener;
import co.sylavik.app.ui.floatingview.FloatingViewManager;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.sound.SoundManager;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ProgressCircleDrawable;
import co.sylavik.app.ui.views.ScaleFloatingActionButton;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.CountDownTimer;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;
import co.sylavik.shared.util.Utils;
import co.sylavik.tts.library.TtsEnabled;
import co.sylavik.tts.library.TtsManager;
import co.sylavik.tts.library.engine.GoogleTTSEngine;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import javax.inject.Inject;

/**
 * Plays a ritual while showing a persistent notification and, optionally, a chat head.
 */
public class PlayRitualService extends Service implements View.OnClickListener, FloatingViewListener,
        CountDownTimer.CallBacks, TtsEnabled {

    /**
     * Static so getCurrentRitualId works without a bound instance; -1 means none, set in
     * onStartCommand and reset to -1 in onDestroy.
     */
    private static long currentRitualId = -1;

    @Inject
    Picasso picasso;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    StorableBoolean ttsEnabledSetting;
    /**
     * Read here when scheduling the launch sound and read again by RitualSoundTask when the task
     * runs.
     */
    @Inject
    StorableBoolean ritualSoundEnabled;
    /**
     * Decides, together with the overlay permission, whether onStartCommand shows the head.
     */
    @Inject
    StorableBoolean headEnabledStorage;

    @Inject
    NotificationManager notificationManager;
    /**
     * Created only when the speech setting is on, so it can stay null and every use checks for
     * that.
     */
    public TtsManager ttsManager;
    /**
     * Created on the first start command; onFinish calls it directly because a countdown only
     * starts after onStartCommand has run.
     */
    SoundManager soundManager;

    /**
     * Used only for the one-shot launch sound; a non-null timer tells later start commands the
     * sound was already scheduled.
     */
    public TimerTask timerTask;
    public Timer timer;
    /**
     * Exists only while the head is shown; onTick and onFinish skip it when null.
     */
    ProgressCircleDrawable progressDrawable;
    public Notification notification;
    private RemoteViews notificationViews;
    private BroadcastReceiver resumeReceiver;
    private IBinder binder;
    /**
     * -1 until the first valid start; onStartCommand compares against it to decide whether the
     * stored habit details are replaced.
     */
    private long userHabitId = -1;
    private String habitName;
    private String habitIcon;
    private String habitColor;
    private String ritualName;
    private FloatingViewManager floatingViewManager;
    /**
     * -1 means no value yet, which getProgress treats as zero progress.
     */
    private long remainingTime = -1L;
    /**
     * Must be in the same unit as remainingTime, since getProgress takes their ratio.
     */
    private int habitCountDownValue = 1;
    public WidgetChatheadBinding chatheadBinding;
    private Target headIconTarget;
    private CountDownTimer countDownTimer;
    /**
     * Memoized, so the half width is measured on first use and then reused for every position
     * change.
     */
    private Supplier<Float> halfScreenWidthSupplier = Suppliers.memoize(this::halfScreenWidth);
    private Float halfScreenWidth() {
        float screenWidth = UiUtil.getScreenWidth(this);
        return screenWidth / 2;
    }
    /**
     * Carried in from the start intent; openRitual stores the remaining time in it before handing
     * it to the activity.
     */
    private PlayRitualState playRitualState;
    /**
     * True while the sliding panel sits at its docked translation; onPositionChanged flips it as
     * the head crosses the screen center.
     */
    private boolean docked = true;

    // Absolute horizontal translation used to slide the panel beside the head
    private int slideOffset;

    /**
     * Holds the service weakly, so a client keeping the binder does not by itself keep the service
     * object reachable.
     */
    public static class PlayRitualServiceBinder extends Binder {
        public final WeakReference<PlayRitualService> serviceReference;

        PlayRitualServiceBinder(PlayRitualService service) {
            this.serviceReference = new WeakReference<>(service);
        }
    }

    /**
     * The extra keys must match the ones onStartCommand reads back, or the values fall back to
     * their defaults.
     */
    public static Intent createIntent(Context context, UserHabit userHabit, Ritual ritual, PlayRitualState playRitualState) {
        Intent intent = new Intent(context, PlayRitualService.class);
        intent.putExtra("userhabitId", userHabit.getId());
        intent.putExtra("userHabitName", UserHabitSpec.getHabitName(userHabit));
        intent.putExtra("userhabitIcon", HabitSpec.getIcon(UserHabitSpec.getHabit(userHabit)));
        intent.putExtra("userhabitColor", UserHabitSpec.getHabit(userHabit).getColor());
        intent.putExtra("habitCountDownValue", UserHabitSpec.getCountDownValue(userHabit));
        intent.putExtra("currentRitualId", ritual.getId());
        intent.putExtra("currentRitualName", ritual.getName());
        intent.putExtra("playRitualState", playRitualState);
        return intent;
    }

    /**
     * @return the current ritualId running with the {@link PlayRitualService} or -1 if none is
     * running
     */
    public static long getCurrentRitualId() {
        return currentRitualId;
    }

    @Override
    public void onCreate() {
        // Injection runs first because onStartCommand reads the injected settings and Picasso.
        super.onCreate();
        ((AppComponent) Napkin.getComponent(this)).inject(this);
        binder = new PlayRitualServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android redelivers a null intent when it restarts a sticky service with no pending
        // start, leaving no habit data to show, so the service stops.
        if (intent == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // A missing id reads back as -1, the same sentinel this service uses for no habit.
        final long newUserHabitId = intent.getLongExtra("userhabitId", -1);
        if (newUserHabitId == -1) {
            Ln.e("HabitHeadService", "onStartCommand with userhabitId == -1");
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // A repeat start for the same habit keeps the stored details; a different habit replaces
        // all of them, including the static ritual id and the state.
        if (userHabitId != newUserHabitId) {
            userHabitId = newUserHabitId;
            habitIcon = intent.getStringExtra("userhabitIcon");
            habitColor = intent.getStringExtra("userhabitColor");
            habitName = intent.getStringExtra("userHabitName");
            habitCountDownValue = intent.getIntExtra("habitCountDownValue", 1);
            currentRitualId = intent.getLongExtra("currentRitualId", -1);
            ritualName = intent.getStringExtra("currentRitualName");
            playRitualState = (PlayRitualState) intent.getSerializableExtra("playRitualState");
        }


        if (soundManager == null) {
            soundManager = new SoundManager(getApplication());
        }

        // Registered once per service instance and unregistered in onDestroy.
        if (resumeReceiver == null) {
            resumeReceiver = new ResumeReceiver(this);
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_RESUME");
            registerReceiver(resumeReceiver, intentFilter);
        }

        // The content intent broadcasts ACTION_RESUME, which ResumeReceiver turns into an
        // openRitual call.
        if (notification == null || notificationViews == null) {
            Intent mIntent = new Intent();
            mIntent.setAction("ACTION_RESUME");
            PendingIntent contentIntent = PendingIntent
                    .getBroadcast(this, 0, mIntent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "heads");
            builder.setShowWhen(false);
            builder.setOngoing(true);
            builder.setContentIntent(contentIntent);
            builder.setSmallIcon(R.drawable.ic_launch_ritual_white);

            if (AndroidUtils.supportsNotificationCategory()) {
                builder.setCategory("alarm");
            }

            if (AndroidUtils.supportsNotificationPriority()) {
                if (!AndroidUtils.shouldSkipNotificationPriority()) {
                    // 2 is the maximum notification priority.
                    builder.setPriority(2);
                }
            }

            notificationViews = new RemoteViews(getPackageName(), R.layout.play_ritual_persistent_notification);
            builder.setContent(notificationViews);
            notification = builder.build();
        }

        // Texts and colors are refreshed on every start so that a new habit replaces the old one's
        // look.
        notificationViews.setTextViewText(R.id.habitName, habitName);
        notificationViews.setTextViewText(R.id.ritualName, ritualName);
        // habitColor must be a string Color.parseColor accepts, such as #RRGGBB, or this call
        // throws.
        int bgColor = Color.parseColor(habitColor);
        notificationViews.setInt(R.id.detailLayout, "setBackgroundColor", bgColor);
        notificationViews.setInt(R.id.notificationLayout, "setBackgroundColor", ColorUtils.adjustColor(bgColor, 0.8f));


        // Picasso fills the image view and reposts notification 16044, the same id given to
        // startForeground, so it updates the one ongoing notification.
        picasso.load(habitIcon)
                .resize(UiUtil.dipToPx(24), UiUtil.dipToPx(24))
                .centerCrop()
                .into(notificationViews, R.id.userHabitImage, 16044, notification);
        startForeground(16044, notification);

        // Launched: the ritual launch sound, when its setting is on.
        if (timer == null && ritualSoundEnabled.get()) {
            timer = new Timer();
            timerTask = new RitualSoundTask(this);
            timer.schedule(timerTask, 0L);
        }
        // The time-up speech, when the coaching voice setting is on.
        if (ttsManager == null && ttsEnabledSetting.get()) {
            ttsManager = new TtsManager(Utils.getLocale(), this, new GoogleTTSEngine(getApplicationContext()));
            ttsManager.init();
        }
        // Left for another app: the habit head and its countdown, when the overlay setting allows it.
        if (headEnabledStorage.get() && UiUtil.canDrawOverlays(this)) {
            showChatHead(playRitualState.getHabitTimerCountDownValue(), false);
        }

        // Sticky, so the system may restart the service, which then gets the null intent handled
        // above.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ongoing notification along with the foreground state.
        stopForeground(true);
        currentRitualId = -1;
        if (resumeReceiver != null) {
            unregisterReceiver(resumeReceiver);
        }
        if (floatingViewManager != null) {
            floatingViewManager.removeAllViews();
            floatingViewManager = null;
        }
        if (countDownTimer != null) {
            // Callbacks are removed before cancelling so no tick or finish reaches this service
            // after teardown.
            countDownTimer.removeCallBacks(this);
            countDownTimer.cancel();
            countDownTimer = null;
        }

        cancelTimers();

        if (ttsManager != null) {
            ttsManager.shutdown();
        }
    }

    /**
     * Cancels a launch sound not yet played and stops any sound already playing, then clears both
     * timer fields so a later start can schedule again.
     */
    public final void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (soundManager != null) {
            soundManager.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /*
    FloatingView Callbacks
     */

    @Override
    public final void onDown() {

    }

    @Override
    public final void onCloseRequested() {
        // Stopping the service leads to onDestroy, which removes the head and the notification.
        stopSelf();
    }

    @Override
    public final void onUp() {

    }

    @Override
    public final void onMove() {

    }

    public final void onDismissRequested() {
        stopSelf();
    }

    @Override
    public final boolean isTtsEnabled() {
        // Speech needs all three: a created manager, the setting on and the device not in silent
        // mode.
        return ttsManager != null && ttsEnabledSetting.get() && !AndroidUtils.isSilentMode(this);
    }

    /**
     * Percent of the countdown elapsed: with habitCountDownValue 60000 and remainingTime 15000 it
     * gives (60000 - 15000) * 100 / 60000 = 75; the zero check avoids dividing by zero.
     */
    private float getProgress() {
        float progress;
        if (remainingTime == -1 || habitCountDownValue == 0) {
            progress = 0f;
        } else {
            progress = (habitCountDownValue - remainingTime) * 100f / habitCountDownValue;
        }
        return progress;
    }

    @Override
    public final void onTick(long remainingTime) {
        // Kept so openRitual can hand the exact remaining time to the activity.
        this.remainingTime = remainingTime;
        if (progressDrawable != null) {
            progressDrawable.setProgress(getProgress());
        }
    }

    @Override
    public final void onFinish() {
        if (progressDrawable != null) {
            // Forces a full ring even if the last tick left it short of 100.
            progressDrawable.setProgress(100f);
        }
        soundManager.play(R.raw.time_up, 0L, null);
        if (ttsManager != null) {
            // A 700 ms pause is queued before the speech.
            ttsManager.playSilence(700L);
            ttsManager.speak(TextHelper.getTimeUpTts(this, habitName), false);
        }
    }

    public final void showChatHead(long remainingTime, boolean docked) {
        // Returns early so a second call does not add another head to the window.
        if (chatheadBinding != null) {
            // Already displaying the chat head ignore
            return;
        }

        // The manager is created once and kept across hide and show; only onDestroy drops it.
        if (floatingViewManager == null) {
            floatingViewManager = new FloatingViewManager(this, this);
            floatingViewManager.initialize();
            floatingViewManager.enable();
        }

        // Seeded before the ring is built so getProgress gives the right starting fill before the
        // first tick.
        this.remainingTime = remainingTime;

        // Wrapped in the app theme because the service context alone does not carry it.
        chatheadBinding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(this, R.style.AppTheme)), R.layout.widget_chathead, null, false);

        if (docked) {
            chatheadBinding.headButton.setScaleY(1f);
            chatheadBinding.headButton.setScaleX(1f);
            chatheadBinding.slidingPanel.setVisibility(View.VISIBLE);
            // Ensure that there is no animation on the head
            chatheadBinding.headButton.post(chatheadBinding.headButton::stopAnimations);
        } else {
            chatheadBinding.headButton.post(this::animateHeadIn);
        }

        progressDrawable = new ProgressCircleDrawable(Color.parseColor(habitColor), ContextCompat.getColor(this, R.color.white_25pc), getProgress());
        chatheadBinding.headButton.setFullImageDrawable(progressDrawable);
        chatheadBinding.headButton.setRippleColor(ContextCompat.getColor(this, R.color.white_70pc));

        chatheadBinding.headContainer.setOnClickListener(this);
        // Kept in a field because Picasso holds targets weakly and would otherwise drop it before
        // the bitmap arrives.
        headIconTarget = new Target() {
                    @Override public void onBitmapFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {}
                    @Override public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {}
                    @Override
                    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The head may have been hidden before the icon finished loading, leaving
                        // no drawable to update.
                        if (progressDrawable != null) {
                            ProgressCircleDrawable drawable = progressDrawable;
                            drawable.bitmap = bitmap;
                            drawable.invalidateSelf();
                        }
                    }
                };
        picasso.load(habitIcon)
                .resize(UiUtil.dipToPx(24), UiUtil.dipToPx(24))
                .into(headIconTarget);

        FloatingViewManager.Options options = new FloatingViewManager.Options();
        options.scale = 1.0f;
        options.margin = UiUtil.dipToPx(16);

        floatingViewManager.addViewToWindow(chatheadBinding.headContainer, options, chatheadBinding.headContainer, FloatingViewManager.FloatingViewChildrenType.FLOATING_ACTION_BUTTON);

        // The countdown ticks every 100 ms and runs only for an undocked head with time left.
        if (!docked && remainingTime > 0) {
            countDownTimer = new CountDownTimer(remainingTime, 100);
            countDownTimer.addCallBacks(this);
            countDownTimer.start();
        }
    }

    /**
     * The progress animation starts only when remote config supplies a delay; without one, only
     * the interpolator and redraw are applied.
     */
    private void animateHeadIn() {
        ScaleFloatingActionButton actionButton = chatheadBinding.headButton;

        Optional<Integer> headEntranceStartDelay = Optional.fromNullable(remoteConfig.getInteger("config_habit_head_start_delay_millis"));
        if (headEntranceStartDelay.isPresent()) {
            // Ensure that there is no animation on the head
            chatheadBinding.headButton.stopAnimations();
            // Wait before displaying progress animation
            new Handler().postDelayed(this::startProgressAnimation, headEntranceStartDelay.get());
        }

        // Use a decelerate interpolator for the scale animation
        actionButton.setInterpolator(new DecelerateInterpolator(2));

        actionButton.invalidate();
    }

    private void startProgressAnimation() {
        // The head may be hidden during the delay, so the binding is checked before animating.
        if (chatheadBinding != null) {
            chatheadBinding.headButton.startAnimations();
        }
    }


    /**
     * Clears the head but keeps floatingViewManager and remainingTime, so a later showChatHead
     * reuses the manager and starts from the last value.
     */
    public final void hideChatHead() {
        if (countDownTimer != null) {
            countDownTimer.removeCallBacks(this);
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (floatingViewManager != null) {
            floatingViewManager.removeAllViews();
        }
        if (chatheadBinding != null) {
            chatheadBinding.headContainer.setOnClickListener(null);
            chatheadBinding = null;
        }

        if (progressDrawable != null) {
            progressDrawable = null;
        }
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent("Tap Habit Head");
        openRitual(this);
    }

    /**
     * Called by both onClick and ResumeReceiver; the flags bring an existing activity forward
     * instead of stacking a new one, and the head is hidden once the activity takes over.
     */
    final void openRitual(Context context) {
        playRitualState.setHabitTimerCountDownValue(remainingTime);
        Intent intent = PlayRitualActivity.getResumeIntent(context, playRitualState);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        ActivityUtils.launchViaPendingIntent(intent, getApplicationContext());
        hideChatHead();
    }

    @Override
    public final void onPositionChanged() {
        if (chatheadBinding == null) {
            return;
        }

        float screenCenterX = halfScreenWidthSupplier.get().floatValue();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ((FloatingView) chatheadBinding.headContainer
                .getParent()).getLayoutParams();
        // Compares the head's center to the screen's center: on a 1080 px screen, x 400 with width
        // 160 gives 480 < 540, so the head is on the left half.
        boolean onLeftHalf = params.x + chatheadBinding.headContainer.getWidth() / 2 < screenCenterX;

        // Captures the panel's starting translation once, as a positive distance reused for both
        // directions.
        if (slideOffset == 0) {
            slideOffset = (int) Math.abs(chatheadBinding.slidingPanel.getTranslationX());
        }
        // Animates only when the side changes, moving the panel to +slideOffset on the left half
        // and to -slideOffset on the right half.
        if (onLeftHalf && docked) {
            docked = false;
            chatheadBinding.slidingPanel.animate()
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationX(slideOffset)
                    .start();
        } else if (!onLeftHalf && !docked) {
            docked = true;
            chatheadBinding.slidingPanel.animate()
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationX(-slideOffset)
                    .start();
        }
    }
}
