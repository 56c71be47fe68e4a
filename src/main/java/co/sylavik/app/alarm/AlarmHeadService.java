/*
 * Shows a floating head over other apps for one reminder and opens the ritual player when it is
 * tapped. Start and stop requests arrive as intents through onStartCommand, which looks up the
 * reminder, builds the floating view once and reuses it on later starts. Counting pending habits
 * and loading the ritual run as background tasks whose continuations run on the UI thread, through
 * a presenter that holds this service as its view only while the head is attached to a window.
 * Dragging the head shifts its count label sideways depending on which half of the screen the
 * head's centre is in.
 */
package co.sylavik.app.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import co.sylavik.app.databinding.WidgetAlarmheadBinding;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.floatingview.FloatingView;
import co.sylavik.app.ui.floatingview.FloatingViewListener;
import co.sylavik.app.ui.floatingview.FloatingViewManager;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.PulseFloatingActionButton;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.mvp.alarmhead.AlarmHeadContract;
import co.sylavik.shared.mvp.alarmhead.AlarmHeadPresenter;
import co.sylavik.shared.mvp.alarmhead.ShowPendingHabitCountContinuation;
import co.sylavik.shared.mvp.alarmhead.CountPendingHabitsCallable;
import co.sylavik.shared.mvp.alarmhead.LaunchRitualContinuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Show Alarm Head on other apps, and launch playing Ritual screen when it is tapped.
 */
public class AlarmHeadService extends Service implements
        View.OnClickListener,
        FloatingViewListener, MusicHandler.OnCompletionListener, AlarmHeadContract.View {

    @Inject ReminderRepository reminderRepository;
    @Inject RemoteConfig remoteConfig;
    @Inject AlarmHeadPresenter presenter;
    @Inject Picasso picasso;

    AlarmHeadBinding binding;

    private boolean headShown;
    /**
     * On a permanent loss of audio focus the alarm sound and vibration stop, and passing this same
     * listener lets AlarmKlaxon.stop abandon focus held under it; transient losses are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                AlarmKlaxon.stop(AlarmHeadService.this.audioFocusListener, getApplicationContext());
            }
        }
    };
    /**
     * Reminder of the head being shown; it is set only when a lookup succeeds, and a tap reads it
     * again to find the ritual.
     */
    @Nullable
    Reminder reminder;

    MusicHandler musicHandler;
    FloatingViewManager floatingViewManager;

    /**
     * Pixel distance the count label slides when the head changes screen half, converted from 20dp
     * when the service object is created.
     */
    private int slideDistance = UiUtil.dipToPx(20);
    /**
     * Side the label was last placed for; it starts on the right, so the first slide happens only
     * once the head's centre goes left of the middle.
     */
    private boolean atRightEdge = true;
    /**
     * Half the display width, computed on first use and then cached for the life of the service,
     * so later changes in display width are not seen.
     */
    private Supplier<Float> halfScreenWidthSupplier = Suppliers.memoize(this::getHalfScreenWidth);

    private Float getHalfScreenWidth() {
        return UiUtil.getDisplayWidth(this) / 2f;
    }

    /**
     * Held in a field so the Picasso target stays reachable for the whole load; failures and
     * placeholders are ignored, leaving the button's current image.
     */
    @NonNull
    private Target imageTarget = new Target() {
        @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {}
        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Hiding the head nulls the binding, so a bitmap that arrives after the head is gone
            // is dropped.
            if (binding != null) {
                // The bitmap becomes the second layer over a transparent one, and the transition
                // starts after it is set, so the icon fades in over 300 ms.
                FadeInDrawable drawable = FadeInDrawable.create(AlarmHeadService.this, bitmap);
                binding.binding.pulseButton.setFullImageDrawable(drawable);
                drawable.startTransition(300);
            }
        }
    };


    /**
     * Starts this service to show the alarm head of a reminder.
     */
    public static void startAlarmHead(Context context, long reminderId) {
        // The action string picks the branch in onStartCommand, and the id travels as the
        // reminderId extra.
        Intent intent = new Intent(context, AlarmHeadService.class);
        intent.putExtra("reminderId", reminderId);
        intent.setAction("co.sylavik.mmf.app.core.AlarmHeadService.startAlarmHead");
        AndroidUtils.startService(context, intent);
    }

    /**
     * Starts this service to hide the alarm head.
     */
    public static void stopAlarmHead(Context context) {
        // Sends only the stop action; handling it hides any head and then stops the service.
        Intent intent = new Intent(context, AlarmHeadService.class);
        intent.setAction("co.sylavik.mmf.app.core.AlarmHeadService.stopAlarmHead");
        AndroidUtils.startService(context, intent);
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null makes the service start-only, so every request comes through
        // onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        // Fields are injected here, before any onStartCommand call can use the repository, remote
        // config, presenter or Picasso.
        super.onCreate();
        // inject dependencies
        ((AppComponent) Napkin.getComponent(this)).inject(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Ln.i(AlarmHeadService.class.getSimpleName(), "AlarmHeadService.onStartCommand() with %s", intent);
        // A null intent carries no action, so nothing is done; START_NOT_STICKY here and below
        // asks the system not to recreate the service after it is killed.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // for Android Oreo
        if (AndroidUtils.isOreoOrLater()) {
            // create foreground notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "heads");
            builder.setShowWhen(false);
            builder.setLocalOnly(true);
            builder.setOngoing(true);
            builder.setSubText(getString(R.string.notification_alarm_head));
            builder.setSmallIcon(R.drawable.ic_launch_ritual_white);
            if (AndroidUtils.isLollipopOrLater()) {
                builder.setCategory("alarm");
            }
            if (AndroidUtils.isJellyBeanOrHigher() && !AndroidUtils.isOreoOrLater()) {
                builder.setPriority(-1);
            }
            // On Oreo and later every start command, stop requests included, first puts the
            // service in the foreground with an ongoing local-only notification on the heads
            // channel; onDestroy and removeForegroundNotification take it down.
            startForeground(32088, builder.build());
        }

        String action = intent.getAction();
        if ("co.sylavik.mmf.app.core.AlarmHeadService.startAlarmHead".equals(action)) {
            // Stays -1 when no extras are sent; a lookup that finds nothing shows no head and keeps
            // the reminder of a head already shown.
            long reminderId = -1;
            if (intent.getExtras() != null) {
                reminderId = intent.getLongExtra("reminderId", -1L);
            }
            Reminder found = reminderRepository.getById(reminderId);
            // Both the overlay permission and a found reminder are needed; when either is missing
            // the service keeps running with no head.
            if (UiUtil.canDrawOverlays(this) && found != null) {
                reminder = found;
                // The floating view manager is created, initialized and enabled once per service
                // instance and reused by later start commands.
                if (floatingViewManager == null) {
                    floatingViewManager = new FloatingViewManager(this, this);
                    floatingViewManager.initialize();
                    floatingViewManager.enable();
                }

                Analytics.trackEvent("Alarm Head Show");
                // The head is inflated and added to the window only when none exists, so a start
                // for another reminder while a head is shown just swaps the reminder, icon and
                // count.
                if (binding == null) {
                    binding = new AlarmHeadBinding(this);

                    binding.binding.alarmHeadView.setOnClickListener(this);
                    // Ties the presenter to the window: it gets this service as its view when the
                    // head is attached and drops it when the head is detached, as removeAllViews
                    // in hideAlarmHead does.
                    binding.binding.alarmHeadView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            presenter.attachView(AlarmHeadService.this);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            presenter.viewRef.clear();
                        }
                    });
                    // The count label starts invisible and is faded in by showValue once a count
                    // arrives.
                    binding.binding.labelView.setAlpha(0f);

                    // A remote value overrides the pulse interval; when the key is absent the
                    // button keeps its own default.
                    Integer pulseEveryMinutes = remoteConfig.getInteger("config_alarm_head_pulse_every_minutes");
                    if (pulseEveryMinutes != null) {
                        binding.binding.pulseButton.setPulseEveryMinutes(pulseEveryMinutes);
                    }

                    final FloatingViewManager.Options options = new FloatingViewManager.Options();
                    options.scale = 1f;
                    options.margin = UiUtil.dipToPx(16);

                    // Registers the pulse button as the child with type
                    // PULSE_FLOATING_ACTION_BUTTON, the type onUp and onDown switch on to forward
                    // touches.
                    floatingViewManager.addViewToWindow(binding.binding.alarmHeadView,
                            options,
                            binding.binding.pulseButton,
                            FloatingViewManager.FloatingViewChildrenType.PULSE_FLOATING_ACTION_BUTTON);

                }
                // Set after a successful show so hideAlarmHead knows there is a head to remove.
                headShown = true;

                // set header icon
                picasso.load(ImageHelper.getRitualLaunchIconId(ReminderSpec.getRitual(reminder).getImage())).into(imageTarget);

                AlarmHeadPresenter alarmHeadPresenter = presenter;
                long ritualId = reminder.getRitualId();
                DateTime time = DateTimeProvider.now();
                // Counts the ritual's pending habits as of now in a background task, then runs the
                // continuation on the UI thread executor so any view update it causes happens on
                // the main thread.
                Task.call(new CountPendingHabitsCallable(alarmHeadPresenter, ritualId, time))
                        .continueWith(new ShowPendingHabitCountContinuation(alarmHeadPresenter), Task.UI_THREAD_EXECUTOR);
            }
        } else if ("co.sylavik.mmf.app.core.AlarmHeadService.stopAlarmHead".equals(action)) {
            // Hides first, then stops; hideAlarmHead returns at once when no head is shown, so a
            // stop request always ends the service.
            hideAlarmHead();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the foreground notification, if any, as the service ends.
        stopForeground(true);
    }

    private void hideAlarmHead() {
        // Returns early when no head is shown, so repeated hides do nothing; it also returns
        // without removing anything when the overlay permission is missing.
        if (!UiUtil.canDrawOverlays(this) || !headShown) {
            return;
        }
        if (floatingViewManager != null) {
            // Removing the views detaches the head from its window, which clears the presenter's
            // view reference through the attach listener.
            floatingViewManager.removeAllViews();
        }
        if (binding != null) {
            // remove listeners
            binding.binding.alarmHeadView.setOnClickListener(null);
            // With the binding cleared, a late icon load, showValue and slideToEdge do nothing,
            // and the next start inflates a fresh head.
            binding = null;
        }
        headShown = false;
    }

    @Override
    public void onClick(final View view) {
        Analytics.trackEvent("Tap Alarm Head");
        // The tap sound plays on the alarm stream only outside silent mode; playback starts as
        // soon as the resource loads, and onCompletion releases the player.
        if (!AndroidUtils.isSilentMode(this)) {
            musicHandler = new MusicHandler(AudioManager.STREAM_ALARM, 0.5f);
            musicHandler.setOnCompletionListener(this);
            musicHandler.loadResource(this, R.raw.play_snap, false, new MusicHandler.OnLoadListener() {
                @Override
                public void onLoad(MusicHandler handler) {
                    handler.play(0);
                }
            });

        }
        AlarmHeadPresenter alarmHeadPresenter = presenter;
        long ritualId = reminder.getRitualId();
        // Loads the current reminder's ritual asynchronously and, on success, runs
        // LaunchRitualContinuation on the UI thread; it relies on reminder having been set by a
        // successful start.
        alarmHeadPresenter.ritualRepository.findByIdAsync(ritualId).onSuccess(new LaunchRitualContinuation(alarmHeadPresenter), Task.UI_THREAD_EXECUTOR);

    }

    @Override
    public final void onCompletion() {
        // Detaches and releases the finished tap-sound player and drops the reference, so a later
        // tap creates a fresh one.
        if (musicHandler != null) {
            musicHandler.setOnCompletionListener(null);
            musicHandler.release();
            musicHandler = null;
        }
    }

    @Override
    public final void onUp() {
        FloatingViewManager floatingViewManager = this.floatingViewManager;
        // Forwards a touch-up to the pulse button so it can react; a plain floating button, or an
        // unset type or child, is ignored.
        if (floatingViewManager.childrenType != null && floatingViewManager.childView != null) {
            switch (floatingViewManager.childrenType) {
                case FLOATING_ACTION_BUTTON:
                    return;
                case PULSE_FLOATING_ACTION_BUTTON:
                    ((PulseFloatingActionButton) floatingViewManager.childView).onActionUp();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onDown() {
        FloatingViewManager floatingViewManager = this.floatingViewManager;
        // Forwards a touch-down to the pulse button the same way, though here only the children
        // type is checked.
        if (floatingViewManager.childrenType != null) {
            switch (floatingViewManager.childrenType) {
                case FLOATING_ACTION_BUTTON:
                    return;
                case PULSE_FLOATING_ACTION_BUTTON:
                    ((PulseFloatingActionButton) floatingViewManager.childView).onActionDown();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onMove() {
        // Dragging and position changes both re-check which half of the screen the head is in.
        slideToEdge();
    }

    private void slideToEdge() {
        if (binding == null) {
            return;
        }

        // Compares the head's centre with the screen middle: on a 1080 px display (half 540), with
        // window x 300 and head width 200 (half 100), 300 + 100 = 400 < 540, so the head counts as
        // on the left. The params object and half width are cached, but x is read on each call.
        boolean shouldAtLeftEdge = binding.layoutParamsSupplier.get().x + binding.halfWidthSupplier.get() < halfScreenWidthSupplier.get();

        // Animates only when the side changes; translationX is absolute, so the label starts at 0,
        // rests at +slideDistance while the head is on the left, and moves to -slideDistance once
        // it returns right.
        if (shouldAtLeftEdge && atRightEdge) {
            atRightEdge = false;
            binding.binding.labelView.animate()
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationX(slideDistance)
                    .start();
        } else if (!shouldAtLeftEdge && !atRightEdge) {
            atRightEdge = true;
            binding.binding.labelView.animate()
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationX(-slideDistance)
                    .start();
        }
    }

    @Override
    public final void showValue(int value) {
        // Binds the number into the layout, then begins a delayed transition on the head so the
        // layout change and the label appearing are animated together.
        if (binding != null) {
            binding.binding.setValue(value);
            TransitionManager.beginDelayedTransition(binding.binding.alarmHeadView);
            binding.binding.labelView.setAlpha(1f);
        }
    }

    @Override
    public final void launchRitual(Ritual ritual, String analyticsTrigger) {
        // Removes the head, then starts the ritual player in a new, cleared task because the start
        // comes from a service rather than an activity; the service stops itself before the launch
        // is sent as a pending intent with the application context.
        hideAlarmHead();
        Intent intent = PlayRitualActivity.getRitualIntent(this, ritual.getId(), analyticsTrigger, true, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        stopSelf();
        ActivityUtils.launchViaPendingIntent(intent, getApplicationContext());
    }

    @Override
    public final void onPositionChanged() {
        slideToEdge();
    }

    @Override
    public final void onCloseRequested() {
        stopSelf();
    }

    @Override
    public final void removeForegroundNotification() {
        // Part of the view contract: removes the foreground notification while leaving the service
        // running.
        stopForeground(true);
    }

    /**
     * Two-layer transition drawable whose first layer is transparent, so starting its transition
     * fades the bitmap in; create is the only way to build one.
     */
    static final class FadeInDrawable extends TransitionDrawable {
        static FadeInDrawable create(Context context, Bitmap bitmap) {
            return new FadeInDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT),
                    new BitmapDrawable(context.getResources(), bitmap)});
        }

        private FadeInDrawable(Drawable[] drawables) {
            super(drawables);
        }
    }

    static final class AlarmHeadBinding {
        WidgetAlarmheadBinding binding;
        /**
         * Half the head's width, cached on first call, so it must first be read after the head has
         * been laid out or 0 would be cached.
         */
        Supplier<Integer> halfWidthSupplier = Suppliers.memoize(new Supplier() {
            @Override
            public Object get() {
                return (int) (binding.alarmHeadView.getWidth() / 2f);
            }
        });
        /**
         * The head's window layout params, cached once found; before the view sits inside a
         * FloatingView it throws, and since memoize caches only a returned value, a later call
         * tries again.
         */
        Supplier<WindowManager.LayoutParams> layoutParamsSupplier = Suppliers.memoize(new Supplier() {
            @Override
            public Object get() {
                ViewParent parent = binding.alarmHeadView.getParent();
                if (!(parent instanceof FloatingView)) {
                    throw new IllegalStateException("You can get the X of AlarmHead after it's added to FloatingViewManager");
                }
                //noinspection ConstantConditions
                return (WindowManager.LayoutParams) ((FloatingView) parent).getLayoutParams();
            }
        });

        AlarmHeadBinding(Context context) {
            // Inflates with no parent, through a ContextThemeWrapper that applies AppTheme to the
            // service context; the floating view manager adds the view to a window later.
            binding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)), R.layout.widget_alarmhead, null, false);
        }
    }

    @Override
    public String getScreenName() {
        return "ALARM_HEAD";
    }

}
