/*
 * Shows a full-screen popup for a ritual reminder and routes the user's choice to an alarm
 * presenter. onCreate reads the reminder id, ritual id and image from the intent, collapses the
 * popup to zero height, starts the header image load, wires every button and finally asks the
 * presenter to load the alarm. The presenter answers through showRitualAlarm, which fills the
 * header and plays the alarm sound, then drops the popup down once the image task has finished.
 * Launch, open, snooze, dim-tap and back all collapse the popup through dismissPopup. The
 * presenter's showPlayRitual, showRitualDetail or closeAlarm callbacks then finish the activity.
 * Nested ImageStrategy classes size, round and place the header image according to the ritual
 * type.
 */
package co.sylavik.app.ui.screen.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import javax.inject.Inject;
import javax.inject.Named;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.alarm.AlarmHeadService;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.RitualAssets;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.GlowFloatingActionButton;
import co.sylavik.app.ui.views.GoalProgressView;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.app.ui.views.animation.AnimationListenerAdapter;
import co.sylavik.app.ui.views.animation.DropDownAnimation;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.alarm.AlarmContract;
import co.sylavik.shared.mvp.alarm.domain.model.RitualAlarm;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.store.Store;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.State;
import com.makeramen.roundedimageview.Corner;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.concurrent.Callable;

/**
 * Implements MusicHandler.OnCompletionListener so the short effect player started by playSound can
 * release itself when it finishes. Implements AlarmContract.View so the presenter can push the
 * alarm data and navigation decisions back into this screen.
 */
public class PopupAlarmActivity extends BaseActivity implements MusicHandler.OnCompletionListener, AlarmContract.View {
    @Inject Picasso picasso;
    @Inject UserStorage userStorage;
    @Inject AlarmContract.Presenter alarmPresenter;
    @Inject RemoteConfig remoteConfig;
    @Inject Store store;
    @Inject FileStorage fileStorage;
    /**
     * overlayEnabled decides whether onStop starts the alarm head service. soundEnabled gates both
     * the alarm ringtone in showRitualAlarm and the habit effect in showPopupWithSound.
     */
    @Inject @Named("overlayEnabled") StorableBoolean overlayEnabled;
    @Inject @Named("soundEnabled") StorableBoolean soundEnabled;
    @BindView(R.id.view_dim) View dimView;
    @BindView(R.id.popup_container) ViewGroup popupContainer;
    @BindView(R.id.button_launch) GlowFloatingActionButton buttonLaunch;
    @BindView(R.id.button_list) RobotoButton buttonList;
    @BindView(R.id.button_snooze) RobotoButton buttonSnooze;
    @BindView(R.id.header_background) ImageView headerBackground;
    @BindView(R.id.imageview_habit_icon) TintableImageView habitIconImageView;
    @BindView(R.id.textview_title) RobotoTextView habitTitle;
    @BindView(R.id.imagebutton_setting) ImageButton settingButton;
    @BindView(R.id.button_snooze_5) FloatingActionButton buttonSnoozeFiveMin;
    @BindView(R.id.button_snooze_10) FloatingActionButton buttonSnoozeTenMin;
    @BindView(R.id.button_snooze_25) FloatingActionButton buttonSnoozeTwentyFiveMin;
    @BindView(R.id.header_tip) RobotoTextView headerTip;
    @BindView(R.id.view_goal_progress) GoalProgressView goalProgressView;
    @BindView(R.id.container_habit) View habitContainer;

    @State boolean ritualHasHabitWithGoal;
    @State String timeForRitualString;
    @State String ritualImage;
    @State long ritualId;
    /**
     * The value stays -1 when the intent carries no "reminderId" extra. That -1 is then what
     * loadAlarm and the alarm head service receive.
     */
    @State long reminderId = -1;

    Interpolator hideInterpolator = UiUtil.getEaseInOutInterpolator();
    Interpolator showInterpolator = UiUtil.getEaseInInterpolator();

    /**
     * Set to true while the 5, 10 and 25 minute buttons are showing. onBackPressed uses it to
     * return to the main buttons instead of dismissing.
     */
    boolean snoozed;
    /**
     * onStop reads this flag. The dim tap and the back dismissal set it to true, and
     * onUserLeaveHint sets it to the opposite of actionTaken.
     */
    boolean leftWithoutAction = false;
    /**
     * Set by launch, open and snooze so that leaving the app afterwards does not count as leaving
     * without action.
     */
    boolean actionTaken = false;
    boolean dropDownShown;
    /**
     * The full popup height read from R.dimen.popup_height in onCreate. Drop-down animations run
     * between 0 and this value.
     */
    int popupHeight;


    /**
     * alarmSoundHandler is the ringtone on the notification stream, released when it completes or
     * in onDestroy. effectHandler is the one-shot effect on the alarm stream, and playSound
     * replaces it on every call.
     */
    MusicHandler alarmSoundHandler;
    MusicHandler effectHandler;

    /**
     * This task finishes with a null result when the header image loads, or with an error when it
     * fails. showRitualAlarm waits for it before showing the popup.
     */
    private Task<Void> imageLoadTask;

    /**
     * The three extra keys set here are the same keys onCreate checks with containsKey. An extra
     * left out therefore leaves the matching field at its default.
     */
    public static Intent createShowIntent(Context context, long reminderId, long ritualId, String ritualImage) {
        Ln.d("PopupAlarmActivity", "getShowIntent() called with: context = [" + context + "], reminderId = [" + reminderId + "]," +
                " ritualId = [" + ritualId + "], ritualImage = [" + ritualImage + "]");
        Intent intent = new Intent(context, PopupAlarmActivity.class);
        intent.putExtra("reminderId", reminderId);
        intent.putExtra("ritualId", ritualId);
        intent.putExtra("ritualImage", ritualImage);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off the window transition so that the popup's own drop-down is the only visible
        // animation. onPause does the same when leaving.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_popup_alarm);
        ButterKnife.bind(this);
        alarmPresenter.attachView(this);

        // Intent extras are read only on a fresh start. When savedInstanceState is present, these
        // fields keep the values they already hold from the saved state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("reminderId")) {
                    reminderId = bundle.getLong("reminderId");
                }
                if (bundle.containsKey("ritualId")) {
                    ritualId = bundle.getLong("ritualId");
                }
                if (bundle.containsKey("ritualImage")) {
                    ritualImage = bundle.getString("ritualImage");
                }
            }
        }

        popupHeight = getResources().getDimensionPixelSize(R.dimen.popup_height);

        // Before the first draw the container is set to height 0, so the popup starts hidden.
        // showPopupWithSound later grows it to popupHeight.
        SchedulingUtils.doOnPreDraw(popupContainer, true, new Runnable() {
            @Override
            public void run() {
                popupContainer.getLayoutParams().height = 0;
                popupContainer.requestLayout();
            }
        });

        final int cornerSize = getResources().getDimensionPixelSize(R.dimen.card_corner_radius);

        // The strategy is chosen from the ritual type that ImageHelper derives from the image. A
        // type that forType does not handle throws IllegalStateException here and stops onCreate.
        final ImageStrategy imageStrategy = ImageStrategy.forType(ImageHelper.getRitualType(ritualImage));
        final Transformation transform = imageStrategy.createTransformation(cornerSize);
        // Bridges Picasso's callback into a Task. Success sets a null result, and failure sets an
        // exception that wraps the cause and names the image. Either outcome finishes the task, so
        // the popup can still appear.
        final TaskCompletionSource source = new TaskCompletionSource();

        // The view's constraints and scale type are set before the request is built. The resize
        // that configureRequest applies then matches the space the view will take.
        imageStrategy.applyLayout(headerBackground);
        RequestCreator requestCreator = picasso.load(ritualImage)
                .transform(transform);
        requestCreator = imageStrategy.configureRequest(requestCreator, UiUtil.getDisplayWidth(this));


        requestCreator.into(headerBackground, new Callback() {
            @Override
            public final void onSuccess() {
                source.setResult(null);
            }

            @Override
            public final void onError(final Exception e) {
                source.setError(new Exception("Failed to load ritual image: " + ritualImage, e));
            }
        });

        imageLoadTask = source.task;

        // The background is the ritual color blended with the black_20pc color. The start and end
        // of the gradient use the same color, so it draws flat. The eight radii follow
        // GradientDrawable's top-left, top-right, bottom-right, bottom-left pair order, so only
        // the two bottom corners are rounded.
        int imageColor = ContextCompat.getColor(this, R.color.black_20pc);
        int ritualColor = ImageHelper.getRitualColor(this, ritualImage);
        int overlayColor = ColorUtils.blendColors(ritualColor, imageColor);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{overlayColor, overlayColor});
        gradientDrawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, cornerSize, cornerSize, cornerSize, cornerSize});
        ViewCompat.setBackground(popupContainer, gradientDrawable);

        buttonLaunch.startAnimation();
        // Stops the glow and plays the snap effect at half volume unless the device is in silent
        // mode. It then marks an action, collapses the popup and notifies the presenter.
        // dismissPopup gets no callback, so this handler itself never finishes the activity.
        buttonLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonLaunch.stopAnimation();

                if (!AndroidUtils.isSilentMode(PopupAlarmActivity.this)) {
                    playSound(R.raw.play_snap, 0.5f);
                }

                actionTaken = true;

                dismissPopup(null);
                alarmPresenter.onLaunchRitualClicked();
            }
        });

        // A tap on the popup body and a tap on the list button both take the same path:
        // onDismissClicked, which counts as an action and asks the presenter to open the ritual.
        popupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissClicked();
            }
        });

        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissClicked();
            }
        });

        // Switches to snooze mode. Over 300 ms it fades the launch, list and snooze controls and
        // the tip, then swaps in a new tip. The three snooze buttons grow in with start delays of
        // 300, 400 and 500 ms, so each appears 100 ms after the previous one, once the fade-out is
        // over.
        buttonSnooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snoozed = true;

                buttonLaunch.animate().cancel();
                buttonLaunch.animate().scaleX(0).scaleY(0).alpha(0)
                        .setDuration(300).setStartDelay(0).setInterpolator(hideInterpolator).start();
                buttonList.animate().cancel();
                buttonList.animate().alpha(0).setDuration(300).setStartDelay(0).setInterpolator(hideInterpolator).start();
                buttonSnooze.animate().cancel();
                buttonSnooze.animate().alpha(0).setDuration(300).setStartDelay(0).setInterpolator(hideInterpolator).start();
                // Only one of the two views was made visible in showRitualAlarm, chosen by this
                // same flag, so only that one is faded.
                if (ritualHasHabitWithGoal) {
                    goalProgressView.animate().cancel();
                    goalProgressView.animate().alpha(0).setDuration(300).setStartDelay(0).setInterpolator(hideInterpolator).start();
                } else {
                    habitContainer.animate().cancel();
                    habitContainer.animate().alpha(0).setDuration(300).setStartDelay(0).setInterpolator(hideInterpolator).start();
                }
                headerTip.animate().cancel();
                headerTip.animate().alpha(0).setDuration(300).setStartDelay(0).setInterpolator(hideInterpolator).start();

                // change tip text
                headerTip.setAlpha(0);
                headerTip.setText(getString(R.string.popoup_take_your_time, userStorage.getName("Fabulous Traveler")));
                // The new text is set while the tip is invisible and shifted down 10dp. It then
                // slides up and fades in after a 300 ms delay, so the text change itself is never
                // seen.
                headerTip.setTranslationY(UiUtil.dipToPx(10));
                headerTip.animate().translationY(0).alpha(1).setInterpolator(showInterpolator).setDuration(300).setStartDelay(300).start();

                // change buttons
                buttonSnoozeFiveMin.animate().cancel();
                buttonSnoozeFiveMin.setScaleX(0.f);
                buttonSnoozeFiveMin.setScaleY(0.f);
                buttonSnoozeFiveMin.setAlpha(0.f);
                buttonSnoozeFiveMin.setVisibility(View.VISIBLE);
                buttonSnoozeFiveMin.animate()
                        .scaleX(1.f).scaleY(1.f).alpha(1.f)
                        .setInterpolator(showInterpolator)
                        .setDuration(300)
                        .setStartDelay(300)
                        .start();


                buttonSnoozeTenMin.animate().cancel();
                buttonSnoozeTenMin.setScaleX(0.f);
                buttonSnoozeTenMin.setScaleY(0.f);
                buttonSnoozeTenMin.setAlpha(0.f);
                buttonSnoozeTenMin.setVisibility(View.VISIBLE);
                buttonSnoozeTenMin.animate()
                        .scaleX(1.f).scaleY(1.f).alpha(1.f)
                        .setInterpolator(showInterpolator)
                        .setDuration(300)
                        .setStartDelay(400)
                        .start();


                buttonSnoozeTwentyFiveMin.animate().cancel();
                buttonSnoozeTwentyFiveMin.setScaleX(0.f);
                buttonSnoozeTwentyFiveMin.setScaleY(0.f);
                buttonSnoozeTwentyFiveMin.setAlpha(0.f);
                buttonSnoozeTwentyFiveMin.setVisibility(View.VISIBLE);
                buttonSnoozeTwentyFiveMin.animate()
                        .scaleX(1.f).scaleY(1.f).alpha(1.f)
                        .setInterpolator(showInterpolator)
                        .setDuration(300)
                        .setStartDelay(500)
                        .start();
            }
        });

        // Opens the edit screen for ritualId and finishes directly, without the presenter and
        // without setting actionTaken.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = EditRitualActivity.createIntent(PopupAlarmActivity.this, ritualId);
                startActivity(intent);
                finish();
            }
        });

        // Each snooze button passes its own number of minutes, 5, 10 or 25, to snooze.
        buttonSnoozeFiveMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snooze(5);
            }
        });

        buttonSnoozeTenMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snooze(10);
            }
        });

        buttonSnoozeTwentyFiveMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snooze(25);
            }
        });

        // The finish happens in the callback, so it waits for the 300 ms collapse to end. Setting
        // leftWithoutAction just before finish lets onStop start the alarm head when the overlay
        // is enabled.
        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        leftWithoutAction = true;
                        finish();
                        return null;
                    }
                });
            }
        });


        // Called last, so every view and listener is ready before the presenter can call
        // showRitualAlarm. The current time is passed along with the reminder id.
        alarmPresenter.loadAlarm(reminderId, DateTimeProvider.now());
    }

    @Override
    protected void setupActivityComponent() {
        ((AppComponent) Napkin.getComponent(this))
                .plus(new ActivityModule(this))
                .inject(this);
    }

    /**
     * This runs when the user sends the activity to the background by their own choice, for
     * example with the Home key. The branch amounts to leftWithoutAction = !actionTaken. After
     * snoozing it is false, and after touching nothing it is true.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        if (actionTaken) {
            leftWithoutAction = false;
        } else {
            leftWithoutAction = true;
        }
    }

    /**
     * Requires alarmSoundHandler to be non-null. The listener is cleared before release so that a
     * released player calls nothing back. Nulling the field lets onDestroy skip this when the
     * ringtone has already completed.
     */
    private void releaseAlarmSound() {
        alarmSoundHandler.setOnCompletionListener(null);
        alarmSoundHandler.release();
        alarmSoundHandler = null;
    }

    /**
     * Detaches the presenter, stops a ringtone that is still playing, and releases any effect
     * player by calling onCompletion directly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        alarmPresenter.detachView(this);
        if (alarmSoundHandler != null) {
            releaseAlarmSound();
        }
        onCompletion();


    }

    /**
     * Starts the floating alarm head for the same reminder only when the popup was left without
     * action and the overlay setting is on. For example, pressing Home without tapping anything
     * sets the flag in onUserLeaveHint, so the service starts here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (leftWithoutAction && overlayEnabled.get()) {
            AlarmHeadService.startAlarmHead(this, reminderId);
        }
    }

    /**
     * Fades the dim layer in and grows the container from 0 to popupHeight over 300 ms.
     * setFillAfter keeps the final height. A habit effect plays only when the remote flag is on
     * (default true), sound is enabled, the habit is non-null, and forcePlay is true or the device
     * is not in silent mode.
     */
    final void showPopupWithSound(boolean forcePlay, UserHabit habit) {
        if (this.dropDownShown) {
            return;
        }
        this.dropDownShown = true;
        dimView.setAlpha(0);
        dimView.animate()
                .alpha(1)
                .start();

        final DropDownAnimation dropDownAnimation = new DropDownAnimation(popupContainer, 0, popupHeight);
        dropDownAnimation.setDuration(300);
        dropDownAnimation.setFillAfter(true);

        popupContainer.startAnimation(dropDownAnimation);

        if (remoteConfig.getBoolean("config_first_habit_sound_play", true)) {
            if (soundEnabled.get() && (forcePlay || !AndroidUtils.isSilentMode(this)) && habit != null) {
                // Each listed habit id plays its own effect at full volume. Any other id plays
                // nothing.
                switch (UserHabitSpec.getHabit(habit).getId()) {
                    case "hMUfhBGtXv":
                        playSound(R.raw.play_drinkwater, 1f);
                        break;
                    case "hSiQTS7KML":
                        playSound(R.raw.play_exercise, 1f);
                        break;
                    case "I6VQC2F26C":
                        playSound(R.raw.play_meditate, 1f);
                        break;
                    case "0mZDZkNWH9":
                        playSound(R.raw.play_breakfast_alt, 1f);
                        break;
                    case "7Khaqz9unk":
                        playSound(R.raw.play_disconnect, 1f);
                        break;
                    case "EHEDddKZAN":
                        playSound(R.raw.play_writetodo, 1f);
                        break;
                    case "3uppZOpFoE":
                        playSound(R.raw.play_begrateful, 1f);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Suppresses the exit transition, matching the call in onCreate.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * In snooze mode this reverses the snooze layout instead of closing. The snooze buttons shrink
     * with start delays of 0, 100 and 200 ms, so the last one ends at 500 ms. The main controls
     * and the original tip then return with a 600 ms delay. Outside snooze mode it collapses the
     * popup and finishes, marked as left without action.
     */
    @Override
    public void onBackPressed() {
        if (snoozed) {
            snoozed = false;

            buttonSnoozeFiveMin.animate().cancel();
            buttonSnoozeFiveMin.animate()
                    .scaleX(0).scaleY(0)
                    .alpha(0)
                    .setInterpolator(hideInterpolator)
                    .setDuration(300)
                    .setStartDelay(0)
                    .start();

            buttonSnoozeTenMin.animate().cancel();
            buttonSnoozeTenMin.animate()
                    .scaleX(0).scaleY(0)
                    .alpha(0)
                    .setInterpolator(hideInterpolator)
                    .setDuration(300)
                    .setStartDelay(100)
                    .start();

            buttonSnoozeTwentyFiveMin.animate().cancel();
            buttonSnoozeTwentyFiveMin.animate()
                    .scaleX(0).scaleY(0)
                    .alpha(0)
                    .setInterpolator(hideInterpolator)
                    .setDuration(300)
                    .setStartDelay(200)
                    .start();

            headerTip.animate().cancel();
            headerTip.animate().alpha(0).setDuration(300).setStartDelay(0).setInterpolator(hideInterpolator).start();

            headerTip.setAlpha(0);
            // This restores the tip that showRitualAlarm stored, replacing the snooze message.
            headerTip.setText(timeForRitualString);
            headerTip.setTranslationY(UiUtil.dipToPx(10));
            headerTip.animate().translationY(0).alpha(1).setInterpolator(showInterpolator).setDuration(300).setStartDelay(600).start();


            buttonLaunch.animate().cancel();
            buttonLaunch.setAlpha(0.0f);
            buttonLaunch.setScaleY(0.0f);
            buttonLaunch.setScaleX(0.0f);
            buttonLaunch.animate()
                    .scaleX(1.f).scaleY(1.f).alpha(1.f)
                    .setDuration(300)
                    .setInterpolator(showInterpolator)
                    .setStartDelay(600)
                    .start();


            buttonList.animate().cancel();
            buttonList.setAlpha(0);
            buttonList.animate()
                    .alpha(1)
                    .setDuration(300)
                    .setInterpolator(showInterpolator)
                    .setStartDelay(600)
                    .start();

            buttonSnooze.animate().cancel();
            buttonSnooze.setAlpha(0);
            buttonSnooze.animate()
                    .alpha(1)
                    .setDuration(300)
                    .setInterpolator(showInterpolator)
                    .setStartDelay(600)
                    .start();

            if (ritualHasHabitWithGoal) {
                goalProgressView.animate().cancel();
                goalProgressView.setAlpha(0);
                goalProgressView.animate().alpha(1).setDuration(300).setInterpolator(showInterpolator).setStartDelay(600).start();
            } else {
                habitContainer.animate().cancel();
                habitContainer.setAlpha(0);
                habitContainer.animate().alpha(1).setDuration(300).setInterpolator(showInterpolator).setStartDelay(600).start();
            }

            headerTip.animate().cancel();
            headerTip.setAlpha(0);
            headerTip.animate().alpha(1).setDuration(300).setInterpolator(showInterpolator).setStartDelay(600).start();
        } else {
            dismissPopup(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    leftWithoutAction = true;
                    finish();
                    return null;
                }
            });
        }
    }

    /**
     * Collapses the container from popupHeight to 0 over 300 ms while the dim layer fades out. The
     * callback, if any, runs when the animation ends. An exception it throws is logged and not
     * rethrown. Callers that pass null leave finishing the activity to the presenter's response.
     */
    final void dismissPopup(final Callable<Void> callback) {
        dimView.setAlpha(1);
        dimView.animate()
                .alpha(0)
                .start();

        final DropDownAnimation dropDownAnimation = new DropDownAnimation(popupContainer, popupHeight, 0);
        dropDownAnimation.setDuration(300);
        dropDownAnimation.setFillAfter(true);
        dropDownAnimation.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationStart(Animation animation) {
                popupContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    try {
                        callback.call();
                    } catch (Exception e) {
                        Ln.e("PopupAlarmActivity", e, "Calling callback failed");
                    }
                }
            }
        });

        popupContainer.startAnimation(dropDownAnimation);
    }

    /**
     * Counts as an action, collapses the popup and asks the presenter to open the ritual.
     * showRitualDetail then handles the navigation.
     */
    public final void onDismissClicked() {
        actionTaken = true;
        dismissPopup(null);
        alarmPresenter.onOpenRitualClicked();

    }

    /**
     * Counts as an action, so onUserLeaveHint will not flag the exit. It then hands the chosen
     * minutes to the presenter.
     */
    public final void snooze(int minutes) {
        actionTaken = true;
        dismissPopup(null);
        alarmPresenter.snooze(minutes);
    }

    @Override
    public String getScreenName() {
        return "PopupAlarmActivity";
    }

    @Override
    public boolean shouldTrackAppOpen() {
        return false;
    }

    /**
     * Calls onCompletion first, which releases any previous effect so only one effect player
     * exists at a time. The new player uses the alarm stream at the given volume. It plays as soon
     * as it has loaded, and it releases itself through onCompletion when it ends.
     */
    final void playSound(int id, float volume) {
        onCompletion();
        effectHandler = new MusicHandler(AudioManager.STREAM_ALARM, volume);
        effectHandler.setOnCompletionListener(this);
        effectHandler.load(this, id, false, new MusicHandler.OnLoadListener() {
            @Override
            public void onLoad(MusicHandler musicHandler) {
                musicHandler.play(0);
            }
        });
    }

    // Releases the effect player once the effect has finished playing
    @Override
    public final void onCompletion() {
        // The null check lets playSound and onDestroy call this when no effect is loaded.
        if (effectHandler != null) {
            effectHandler.setOnCompletionListener(null);
            effectHandler.release();
            effectHandler = null;
        }
    }

    /**
     * Stores the goal flag and tip text so they survive recreation, then fills either the goal
     * progress panel or the habit row. The goal icon load skips Picasso's memory cache for both
     * reading and storing. The alarm sound is loaded next, and the popup is shown once the header
     * image task is done.
     */
    @Override
    public final void showRitualAlarm(final RitualAlarm ritualAlarm) {
        ritualHasHabitWithGoal = ritualAlarm.hasHabitWithGoal;
        timeForRitualString = getString(R.string.popoup_ritual_time_for_ritual, userStorage.getName("Fabulous Traveler"), ritualAlarm.ritual.getName());
        headerTip.setText(timeForRitualString);

        if (ritualHasHabitWithGoal) {
            goalProgressView.setVisibility(View.VISIBLE);
            goalProgressView.setBackgroundColor(Color.parseColor(ritualAlarm.skill.getColor()));
            goalProgressView.goalProgress.setActions(ritualAlarm.goalActions, ritualAlarm.goal.getType(), ritualAlarm.goalDate, true);
            goalProgressView.goalTitle.setText(ritualAlarm.goal.getTitle());
            picasso.load(SkillSpec.getIcon(ritualAlarm.skill))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(goalProgressView.goalIcon, null);
        } else {
            habitContainer.setVisibility(View.VISIBLE);
            if (ritualAlarm.userHabit != null) {
                habitTitle.setText(UserHabitSpec.getHabitName(ritualAlarm.userHabit));

                RequestCreator requestCreator = picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(ritualAlarm.userHabit))).tag(habitIconImageView.getContext());
                requestCreator.into(habitIconImageView, null);
            }
        }

        if (soundEnabled.get()) {
            String ritualAlarmSoundUrl = remoteConfig.getString("config_url_alarm_sound");
            // The ringtone plays on the notification stream. Its completion listener releases it,
            // so onDestroy only has to release a ringtone that is still playing.
            alarmSoundHandler = new MusicHandler(AudioManager.STREAM_NOTIFICATION);
            alarmSoundHandler.setOnCompletionListener(new MusicHandler.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    releaseAlarmSound();
                }
            });
            // soundFilePath is set only when the remote sound URL is already cached and its file
            // task yields a path. A failed lookup, an uncached URL or an empty URL leaves it null,
            // and the bundled beep is played instead. In the uncached case the file request is
            // made, but its result is ignored.
            String soundFilePath = null;
            if (!Strings.isNullOrEmpty(ritualAlarmSoundUrl)) {
                if (store.isCached(ritualAlarmSoundUrl)) {
                    try {
                        soundFilePath = Utils.awaitResult(store.getFile(ritualAlarmSoundUrl));
                    } catch (Exception e) {
                        // It's fine, just use default alarm
                    }
                } else {
                    store.getFile(ritualAlarmSoundUrl);
                }
            }

            if (!Strings.isNullOrEmpty(soundFilePath)) {
                alarmSoundHandler.load(PopupAlarmActivity.this, soundFilePath, false, new MusicHandler.OnLoadListener() {

                    @Override
                    public void onLoad(MusicHandler musicHandler) {
                        musicHandler.play(0);
                    }
                });
            } else {
                alarmSoundHandler.load(PopupAlarmActivity.this, R.raw.ringtone_simplebip, false, new MusicHandler.OnLoadListener() {
                    @Override
                    public void onLoad(MusicHandler musicHandler) {
                        musicHandler.play(0);
                    }
                });
            }
        }

        // Show the popup once the header image load has finished
        if (imageLoadTask.isCompleted() || imageLoadTask.isFaulted()) {
            showPopupWithSound(ritualAlarm.ritual.getRingInSilentMode(), ritualAlarm.userHabit);
        } else {
            // The continuation shows the popup once the image task finishes, on either success or
            // failure.
            imageLoadTask.continueWith(new Continuation() {
                @Override
                public Object then(Task task) throws Exception {
                    showPopupWithSound(ritualAlarm.ritual.getRingInSilentMode(), ritualAlarm.userHabit);
                    return null;
                }
            });
        }

    }

    /**
     * Opens the ritual player for this ritual and habit with NEW_TASK and CLEAR_TASK, so the
     * player starts a fresh task. setFlags replaces any flags that getRitualIntent already set.
     */
    @Override
    public final void showPlayRitual(final Ritual ritual, final String habitId) {
        Intent ritualPlayIntent = PlayRitualActivity.getRitualIntent(this, ritual.getId(), habitId, true, false);
        ritualPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(ritualPlayIntent);
        finish();
    }

    /**
     * addFlags keeps whatever flags createRitualIntent set and adds NEW_TASK and CLEAR_TOP before
     * opening the detail screen.
     */
    @Override
    public final void showRitualDetail(final Ritual ritual) {
        Intent intent = RitualDetailActivity.createRitualIntent(this, ritual.getId(), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final void closeAlarm() {
        finish();
    }


    /**
     * Each subclass decides, for one ritual type, how the header image is rounded, placed in the
     * ConstraintLayout and resized by Picasso. onCreate uses all three steps on the same instance.
     */
    abstract static class ImageStrategy {

        public static ImageStrategy forType(RitualAssets.Type type) {
            switch (type) {
                case REGULAR:
                    return new RegularRitualStrategy();
                case CLASSIC:
                    return new ClassicRitualStrategy();
                case CHALLENGE_RITUAL:
                    return new ChallengeRitualStrategy();
                default:
                    throw new IllegalStateException("Unhandled type");
            }
        }

        abstract Transformation createTransformation(int radius);


        abstract void applyLayout(ImageView imageView);


        abstract RequestCreator configureRequest(RequestCreator creator, int displayWidth);
    }

    /**
     * Gives regular rituals a header at 65% of the width that rounds only the bottom-right corner.
     * Its left and top constraints are cleared, so the layout's remaining constraints position it.
     */
    static final class RegularRitualStrategy extends ImageStrategy {

        @Override
        final Transformation createTransformation(int cornerSize) {
            // round the bottom right corner only
            return new RoundedTransformationBuilder()
                    .cornerRadius(Corner.BOTTOM_RIGHT, cornerSize)
                    .build();
        }

        @Override
        final void applyLayout(ImageView imageView) {
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

            layoutParams.matchConstraintPercentWidth = 0.65f;
            layoutParams.matchConstraintDefaultWidth = 0;

            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            imageView.setLayoutParams(layoutParams);

            imageView.setScaleType(ImageView.ScaleType.FIT_END);
        }

        @Override
        final RequestCreator configureRequest(RequestCreator requestCreator, int displayWidth) {
            // On a 1080 px wide display the width is 702 px. The height is 702 × 9 / 16 = 394.875,
            // which is truncated to 394. centerInside keeps the aspect ratio within that box.
            final float ritualWidth = 0.65f * displayWidth;
            final int width = (int) (ritualWidth);
            final int height = (int) (width * 9f / 16f);
            return requestCreator
                    .resize(width, height)
                    .centerInside();
        }
    }

    /**
     * Gives classic rituals a full-width header pinned to the parent's left and top. Its height of
     * 0 lets the constraints size it. fit() resizes to the view's measured size, and centerCrop
     * fills it.
     */
    static final class ClassicRitualStrategy extends ImageStrategy {

        @Override
        final Transformation createTransformation(int cornerSize) {
            // round both bottom corners
            return new RoundedTransformationBuilder()
                    .cornerRadius(Corner.BOTTOM_LEFT, cornerSize)
                    .cornerRadius(Corner.BOTTOM_RIGHT, cornerSize)
                    .build();
        }

        @Override
        final void applyLayout(ImageView imageView) {
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

            layoutParams.matchConstraintPercentWidth = 1f;
            layoutParams.matchConstraintDefaultWidth = 0;

            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.height = 0;

            imageView.setLayoutParams(layoutParams);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        final RequestCreator configureRequest(RequestCreator requestCreator, int displayWidth) {
            requestCreator.fit();
            return requestCreator
                    .centerCrop();
        }
    }

    /**
     * Gives challenge rituals a full-width header with wrap-content height and FIT_END scaling.
     * Both bottom corners are rounded.
     */
    static final class ChallengeRitualStrategy extends ImageStrategy {


        @Override
        final Transformation createTransformation(int cornerSize) {
            // round both bottom corners
            return new RoundedTransformationBuilder()
                    .cornerRadius(Corner.BOTTOM_LEFT, cornerSize)
                    .cornerRadius(Corner.BOTTOM_RIGHT, cornerSize)
                    .build();
        }

        @Override
        final void applyLayout(ImageView imageView) {
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

            layoutParams.matchConstraintPercentWidth = 1.0f;
            layoutParams.matchConstraintDefaultWidth = 0;

            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            imageView.setLayoutParams(layoutParams);

            imageView.setScaleType(ImageView.ScaleType.FIT_END);
        }

        @Override
        final RequestCreator configureRequest(RequestCreator requestCreator, int displayWidth) {
            // Uses the full display width at a 16:9 ratio. For example, 1080 px gives 1080 × 9 /
            // 16 = 607.5, which is truncated to 607 px.
            final int width = displayWidth;
            final int height = (int) (width * 9f / 16f);
            return requestCreator
                    .resize(width, height)
                    .centerInside();
        }
    }
}
