/*
 * Shows one habit in a sheet that slides up over a dimmed window and is dragged or scrolled off
 * the bottom to close. handleIntent reads the habit and ritual ids and asks the presenter to load
 * them. showHabit fills the views with the loaded habit, and once loading ends the scroller
 * becomes visible and plays its entrance. Add, edit and delete go through presenter Tasks and
 * report the change to the caller through setResult extras. The restoring and scrimVisible flags
 * are shared by onCreate, onNewIntent and the scroller listener, so the entrance and the scrim
 * fade-in run only on a fresh start.
 */
package co.sylavik.app.ui.screen.habitdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.createhabit.CreateHabitActivity;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.CheckableFrameLayout;
import co.sylavik.app.ui.views.DragScroller;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.habitdetail.HabitDetailContract;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.State;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class HabitDetailActivity extends BaseActivity implements ComponentProvider, HabitDetailContract.View {

    /**
     * Black at alpha 200 of 255. The alpha set on the drawable later scales this color's own
     * alpha, so this is the darkest the scrim gets.
     */
    private final static int SCRIM_COLOR = Color.argb(200, 0, 0, 0);

    /**
     * The extra keys must match the ones handleIntent reads. If ritualId is absent it reads back
     * as 0.
     */
    public static Intent createIntent(Context context, final long ritualId, final String habitId) {
        Intent intent = new Intent(context, HabitDetailActivity.class);
        intent.putExtra("ritualId", ritualId);
        intent.putExtra("habitId", habitId);
        return intent;
    }

    @BindView(R.id.habitEditButton) ImageButton habitEditButton;
    @BindView(R.id.habitDeleteButton) ImageButton habitDeleteButton;

    @Inject HabitDetailContract.Presenter presenter;
    @Inject Picasso picasso;
    @Inject OnboardingManager onboardingManager;

    /**
     * These fields are written to and read from the saved Bundle by field name, so isAdded,
     * habitId and ritualId survive recreation.
     */
    @State boolean isAdded;
    @State String habitId;
    @State long ritualId;

    Habit habit;
    RobotoTextView titleText;
    RobotoTextView subtitleText;
    RobotoTextView tipText;
    RobotoTextView whyText;
    ImageView headerImage;
    ImageView headerIcon;
    ImageView addIcon;
    public CheckableFrameLayout addHabitButton;
    DragScroller scroller;
    /**
     * True when the entrance must not play: when there is saved state, after onNewIntent, or once
     * the first entrance has started.
     */
    boolean restoring;
    View statusBar;
    /**
     * Installed as the window background, so the scrim's alpha controls how dark the area around
     * the sheet looks.
     */
    private ColorDrawable scrimDrawable;
    /**
     * Until this is true the scroller listener leaves the scrim alone, and only the pre-draw
     * fade-in changes it.
     */
    private boolean scrimVisible;
    /**
     * Set as soon as a scroll-off starts, so onBackPressed does not start a second one.
     */
    private boolean exitRequested;
    /**
     * Kept so onResume can delay the onboarding hook until loading has finished.
     */
    private Task<Void> loadTask;
    /**
     * Scroller callbacks close the activity and tie the scrim's darkness to how far the sheet is
     * scrolled.
     */
    final DragScroller.MultiShrinkScrollerListener scrollerListener = new DragScroller.MultiShrinkScrollerListener() {
        @Override
        public final void onScrolledOffBottom() {
            // The sheet has left the screen. finish below also turns off the window exit
            // transition.
            finish();
        }

        @Override
        public final void onStartScrollOffBottom() {
            exitRequested = true;
        }

        @Override
        public final void onEntranceAnimationDone() {
            // From here on scroll progress drives the scrim instead of the entrance fade.
            scrimVisible = true;
        }

        @Override
        public final void onTransparentViewHeightChange(final float progress) {
            if (scrimVisible) {
                // progress runs from 0 to 1; for example 0.5 gives (int)(127.5), which is alpha
                // 127.
                scrimDrawable.setAlpha((int) (255 * progress));
                // The status bar shows only at progress exactly 1 and is hidden at any other
                // value. The visibility checks skip setting a state that is already in place.
                if (progress == 1 && statusBar.getVisibility() != View.VISIBLE) {
                    statusBar.setVisibility(View.VISIBLE);
                }
                if (progress != 1 && statusBar.getVisibility() != View.INVISIBLE) {
                    statusBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    /**
     * Bound to the thread that creates the activity, which is the main thread. It is used to defer
     * icon changes.
     */
    private Handler handler = new Handler();
    private ActivityComponent activityComponent;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured by the add callback and handed to setResult only after an add succeeds.
        Intent intent = new Intent();

        UiUtil.setStatusBarColorIfSupported(this, Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.activity_habit_detail);
        ButterKnife.bind(this);

        // Attached before handleIntent, at the end of this method, starts the load.
        presenter.attachView(this);

        scroller = findViewById(R.id.multiscroller);
        View transparentView = findViewById(R.id.transparent_view);
        statusBar = findViewById(R.id.statusBar);
        if (scroller != null) {
            // A tap on the transparent area above the sheet closes it the same way a drag off the
            // bottom does.
            transparentView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    scroller.scrollOffBottom();
                }
            });
        }

        // Saved state means the sheet was already on screen, so the scrim starts live and no
        // entrance replays.
        restoring = (savedInstanceState != null);
        scrimVisible = restoring;
        scrimDrawable = new ColorDrawable(SCRIM_COLOR);
        // The scrim starts fully transparent, so what lies behind the activity shows until the
        // scrim darkens.
        scrimDrawable.setAlpha(0);
        getWindow().setBackgroundDrawable(scrimDrawable);
        scroller.setListener(scrollerListener);
        // Stays hidden until the load task finishes in handleIntent, which makes it visible.
        scroller.setVisibility(View.INVISIBLE);
        // On a fresh start, at the first pre-draw, the scrim fades from 0 to the scroller's
        // starting ratio over the platform's short animation time. For example, a ratio of 0.4
        // ends at alpha 102.
        SchedulingUtils.doOnPreDraw(scroller, true, new Runnable() {
            @Override public void run() {
                if (!restoring) {
                    float startingTransparentHeightRatio = scroller.getStartingTransparentHeightRatio();
                    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                    ObjectAnimator.ofInt(scrimDrawable, "alpha", 0, (int) (startingTransparentHeightRatio * 255))
                        .setDuration(shortAnimTime)
                        .start();
                }
            }
        });

        titleText = findViewById(R.id.habitTitle);
        subtitleText = findViewById(R.id.habitSubtitle);
        tipText = findViewById(R.id.habitTipText);
        headerImage = findViewById(R.id.habitHeaderImage);
        headerIcon = findViewById(R.id.habitHeaderIcon);
        whyText = findViewById(R.id.habitWhyText);
        addIcon = findViewById(R.id.addHabitButtonIcon);
        addHabitButton = findViewById(R.id.addHabitButton);
        // Draws the button from the current isAdded without animation, before any habit has
        // loaded.
        updateAddButton(isAdded, false);
        ViewCompat.setElevation(addHabitButton, getResources().getDimensionPixelSize(R.dimen.fab_elevation));
        addHabitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // First tap: the button flips to added at once, and flips back if the add fails. A
                // tap after the habit is added only closes the sheet.
                if (!isAdded) {
                    // Set before the request, so a second tap while it runs takes the close branch
                    // instead of adding twice.
                    isAdded = true;
                    updateAddButton(true, true);
                    presenter.addHabit().onSuccess(new Continuation<UserHabit, Void>() {
                        @Override
                        public Void then(Task<UserHabit> task) throws Exception {
                            // Runs only when the add succeeds. The sheet starts scrolling off
                            // after 600 ms and the activity finishes 500 ms after that, so the
                            // checked icon stays visible for a moment.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scroller.scrollOffBottom();
                                    scroller.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                }
                            }, 600);
                            // Notify the caller that a habit was added
                            intent.putExtra("userHabitAdded", task.getResult().getId());
                            setResult(Activity.RESULT_OK, intent);
                            return null;
                        }
                    }).continueWith(new Continuation<Void, Void>() {
                        @Override
                        public Void then(Task<Void> task) throws Exception {
                            if (task.isFaulted() || task.isCancelled()) {
                                isAdded = false;
                                updateAddButton(false, false);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    // Already added: the sheet scrolls off and the activity finishes 500 ms later.
                    scroller.scrollOffBottom();
                    scroller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }
        });
        // Opens the editor with request code 1, which onActivityResult matches. This needs habit
        // to have been set by showHabit.
        habitEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = CreateHabitActivity.createEditIntent(HabitDetailActivity.this, habit.getId());
                intent.putExtra("habitId", habit.getId());
                startActivityForResult(intent, 1);
            }
        });
        habitDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button of this confirmation runs the delete. Cancel or
                // dismissing the dialog leaves everything unchanged.
                DialogBuilder builder = new DialogBuilder(HabitDetailActivity.this)
                    .setPositiveText(R.string.delete_now)
                    .setNegativeText(R.string.cancel)
                    .enableAutoDismiss();
                builder.cancelable = true;
                builder.callback = new DialogBuilder.ButtonCallback() {
                        @Override public final void onPositive(final DialogInterface dialog) {
                            // If the delete failed the screen stays open; otherwise
                            // "habitDeleted" is set and the screen closes.
                            presenter.deleteHabit().continueWith(new Continuation<Void, Void>() {
                                @Override
                                public Void then(Task<Void> task) throws Exception {
                                    if (task.isFaulted() || task.isCancelled()) {
                                        return null;
                                    }
                                    Intent intent = new Intent();
                                    // The caller receives the deleted habit's id under this key.
                                    intent.putExtra("habitDeleted", habit.getId());
                                    setResult(Activity.RESULT_OK, intent);
                                    scroller.scrollOffBottom();
                                    scroller.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    };
                // Title and body are filled in on the builder before build creates the dialog.
                DialogBuilder.Simple simple = builder
                    .headerTitle().setTitle(R.string.delete_custom_habit_title)
                    .withSimpleBody();
                simple.text = getString(R.string.delete_custom_habit_text);
                simple.build().show();
            }
        });

        handleIntent(getIntent());

    }

    @Override protected void setupActivityComponent() {
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // If loading is still running, the onboarding hook waits on the UI thread until it
        // completes, whether or not it failed. Otherwise the hook runs now.
        if (loadTask != null && !loadTask.isCompleted()) {
            loadTask.continueWith(new Continuation<Void, Void>() {
                @Override public Void then(Task<Void> task) throws Exception {
                    onboardingManager.onActivityResumed(HabitDetailActivity.this);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            onboardingManager.onActivityResumed(HabitDetailActivity.this);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Onboarding is notified before the presenter drops this view.
        onboardingManager.onActivityDestroyed(this);
        presenter.detachView(this);
    }

    /**
     * Image states for the animated icon drawable: the checked state stands for added and the
     * empty state for not added.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private static final int[] EMPTY_STATE_SET = {};

    /**
     * The isAdded parameter shadows the field. Before Lollipop the icon swaps between two images,
     * with an optional fade-and-pop. From Lollipop on, a state-list drawable is tinted and driven
     * through image states.
     */
    private void updateAddButton(boolean isAdded, boolean animated) {
        addHabitButton.setCheckedState(isAdded, animated);
        final ImageView fabIcon = addIcon;
        final int iconRes;

        // Setup the icon
        if (!AndroidUtils.isLollipopOrLater()) {
            if (isAdded) {
                iconRes = R.drawable.ic_done;
            } else {
                iconRes = R.drawable.ic_add;
            }

            // cancel any pending animations
            if (fabIcon.getTag() != null && fabIcon.getTag() instanceof Animator) {
                Animator animator = (Animator) fabIcon.getTag();
                animator.end();
                fabIcon.setAlpha(1f);
            }

            // Only the change to added animates: the icon fades out over half the short time, the
            // image swaps when the fade ends, then it fades in while scaling from 0 to 1 over the
            // full short time. With a 200 ms short time, the swap comes at 100 ms and the pop ends
            // at 300 ms.
            if (animated && isAdded) {
                int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                Animator fadeIcon = ObjectAnimator.ofFloat(fabIcon, View.ALPHA, 0f);
                fadeIcon.setDuration(shortAnimTime / 2);
                fadeIcon.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fabIcon.setImageResource(iconRes);
                    }
                });
                AnimatorSet popIcon = new AnimatorSet();
                popIcon.setDuration(shortAnimTime);
                popIcon.playTogether(
                    ObjectAnimator.ofFloat(fabIcon, View.ALPHA, 1f),
                    ObjectAnimator.ofFloat(fabIcon, View.SCALE_X, 0f, 1f),
                    ObjectAnimator.ofFloat(fabIcon, View.SCALE_Y, 0f, 1f));
                AnimatorSet iconAnimation = new AnimatorSet();
                iconAnimation.playSequentially(fadeIcon, popIcon);
                iconAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fabIcon.setTag(null);
                    }
                });
                // The tag holds the running set so the next call can end it. The set's end
                // listener clears the tag.
                fabIcon.setTag(iconAnimation);
                iconAnimation.start();
            } else {
                // Defers the image change to a later message on the handler's thread.
                handler.post(new Runnable() {
                    @Override public void run() {
                        fabIcon.setImageResource(iconRes);
                    }
                });
            }
        } else {
            // Create and stash animated drawable
            Drawable drawable = fabIcon.getDrawable();
            // The animated drawable is created once and then reused, because later calls find it
            // already set.
            if (!(drawable instanceof AnimatedStateListDrawable)) {
                drawable = getResources().getDrawable(R.drawable.add_habit_fab_icon_anim);
                fabIcon.setImageDrawable(drawable);
            }
            // Accent tint when added, white when not.
            fabIcon.setColorFilter(isAdded ? getResources().getColor(R.color.theme_color_accent) : Color.WHITE);

            // The start state is forced to the opposite of isAdded first, so the transition always
            // plays in the requested direction.
            if (animated) {
                // Get the drawable to jump to the expected state so we can get the right drawable next
                fabIcon.setImageState(isAdded ? EMPTY_STATE_SET : CHECKED_STATE_SET, false);
                drawable.jumpToCurrentState();
                // Trigger the animation to the end state
                fabIcon.setImageState(isAdded ? CHECKED_STATE_SET : EMPTY_STATE_SET, false);
            } else {
                // Sets the final state and skips straight to it.
                fabIcon.setImageState(isAdded ? CHECKED_STATE_SET : EMPTY_STATE_SET, false);
                drawable.jumpToCurrentState();
            }
        }
    }

    // region: Lifecycle

    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Code 1 is the edit request. On OK the presenter updates the habit, and only if that
        // succeeds is the returned data intent reused as this activity's result, carrying the
        // edited id.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.updateHabit(habit, ritualId).onSuccess(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    data.putExtra("habitEdited", habit.getId());
                    setResult(Activity.RESULT_OK, data);
                    return null;
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads with the new ids. Setting both flags first means no entrance or
        // scrim fade replays, and scroll progress controls the scrim right away.
        restoring = true;
        scrimVisible = true;
        handleIntent(intent);
    }

    @Override public void finish() {
        super.finish();
        // A zero transition leaves the sheet's own scroll-off as the only visible exit.
        overridePendingTransition(0, 0);
    }

    @Override public void onBackPressed() {
        // The onboarding manager decides first, and a false return swallows the press. Otherwise
        // the sheet scrolls off, unless an exit is already under way, and onScrolledOffBottom
        // calls finish.
        if (onboardingManager.onBackPressed(this)) {
            if (scroller != null) {
                if (!exitRequested) {
                    scroller.scrollOffBottom();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    // endregion

    private void handleIntent(Intent intent) {
        // A null intent closes the screen. Otherwise the ids are read and loading starts.
        if (intent != null) {
            habitId = intent.getStringExtra("habitId");
            ritualId = intent.getLongExtra("ritualId", 0);
            // This continuation runs whether or not loading failed. It shows the scroller, and on
            // the next pre-draw the entrance runs at most once, because restoring is set true
            // inside it.
            loadTask = presenter.loadHabit(habitId, ritualId).continueWith(new Continuation<Void, Void>() {
                @Override public Void then(Task<Void> task) throws Exception {
                    if (scroller != null) {
                        scroller.setVisibility(View.VISIBLE);
                        SchedulingUtils.doOnPreDraw(scroller, false, new Runnable() {
                            @Override public void run() {
                                if (!restoring) {
                                    restoring = true;
                                    scroller.scrollUpForEntranceAnimation(true);
                                }
                            }
                        });
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            finish();
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public final void showHabit(Habit habit, boolean isAdded) {
        // Stores the loaded habit and its added flag for the edit, delete and update handlers.
        this.habit = habit;
        this.isAdded = isAdded;

        String headerImageUrl = ImageHelper.getHabitIconUri(habit);
        // With an image URL, the image is shown dimmed to 0.6 alpha, the stock icon is hidden and
        // the status bar is black. NO_CACHE and NO_STORE make Picasso neither read from nor write
        // to its memory cache.
        if (!Strings.isNullOrEmpty(headerImageUrl)) {
            headerIcon.setVisibility(View.GONE);

            // Use background icon if custom image available
            headerImage.setAlpha(0.6F);
            ViewUtils.setBackgroundColor(statusBar, ContextCompat.getColor(this, R.color.black));
            RequestCreator creator = picasso.load(headerImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            creator.fit();
            creator.centerCrop().into(headerImage, null);
        } else {
            headerImage.setAlpha(1.0F);

            // Without an image, the habit's color string is parsed, and Color.parseColor throws on
            // an unknown format. The color is adjusted by 0.3 for the header and by 0.2 for the
            // status bar, and the stock icon is tinted on top.
            int habitColor = Color.parseColor(habit.getColor());

            int backgroundColor = ColorUtils.adjustColor(habitColor, 0.3F);
            headerImage.setImageDrawable(new ColorDrawable(backgroundColor));

            int statusBarColor = ColorUtils.adjustColor(habitColor, 0.2F);
            ViewUtils.setBackgroundColor(statusBar, statusBarColor);

            //noinspection deprecation
            headerIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white_25pc), PorterDuff.Mode.SRC_IN));
            headerIcon.setVisibility(View.VISIBLE);
            RequestCreator creator = picasso.load(HabitSpec.getIcon(habit)).tag(headerIcon.getContext());
            creator.fit();
            creator.into(headerIcon, null);
        }

        // Edit and delete appear only for custom habits.
        if (habit.getCustom()) {
            habitEditButton.setVisibility(View.VISIBLE);
            habitDeleteButton.setVisibility(View.VISIBLE);
        } else {
            habitEditButton.setVisibility(View.GONE);
            habitDeleteButton.setVisibility(View.GONE);
        }

        titleText.setText(habit.getName());
        // A null subtitle shows as empty text, with surrounding whitespace trimmed.
        subtitleText.setText(Strings.nullToEmpty(habit.getSubtitle()).trim());
        // The description is HTML. With none, both the tip and the why text are hidden.
        if (Strings.isNullOrEmpty(habit.getDescription())) {
            tipText.setVisibility(View.GONE);
            whyText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            whyText.setVisibility(View.VISIBLE);
            tipText.setText(Html.fromHtml(habit.getDescription()));
            // Lets the tip scroll within its own bounds.
            tipText.setMovementMethod(new ScrollingMovementMethod());
            tipText.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        }

        // Redraws the button without animation to match the loaded added flag.
        updateAddButton(isAdded, false);
    }

    @Override public Object provideComponent() {
        // Builds the component first if needed, so a caller always gets a non-null component.
        setupActivityComponent();
        return activityComponent;
    }

    @Override public String getScreenName() {
        return "HabitDetailActivity";
    }
}
