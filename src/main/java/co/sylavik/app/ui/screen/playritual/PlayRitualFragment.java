/*
 * Shows one habit of a ritual as a full-screen parallax header above a list built by
 * PlayHabitAdapter, and passes that list's controls (done, skip, snooze, notes, trainings) on to
 * the hosting PlayRitualActivity. setHabit is the entry point: it stores the UserHabitItem, primes
 * the shared CountDownTimer, loads the background with Picasso and rebuilds the adapter. If it
 * runs before the view exists it only stores the item, and onCreateView replays it. List scroll
 * callbacks turn the scroll position into a 0–1 fraction that darkens the background, fades the
 * title and fills the header bar with a color taken from a Palette of the image, or from the habit
 * color. Timer ticks write the remaining time back into the habit item, and note screens report
 * back through onActivityResult to the injected presenter.
 */
package co.sylavik.app.ui.screen.playritual;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.noteList.NoteListActivity;
import co.sylavik.app.ui.screen.notemanaging.NoteManagingActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.sound.PlayRitualSoundManager;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.FadeColorDrawable;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.CastUtils;
import co.sylavik.app.util.CountDownTimer;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.playritual.PlayRitualContract;
import co.sylavik.shared.mvp.playritual.domain.model.UserHabitItem;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.StateSaver;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Acts as its own Picasso callback (onSuccess/onError), Palette listener (onGenerated), timer
 * listener (onTick/onFinish) and adapter control listener, so every one of these callbacks runs
 * against the same habit, header drawable and view fields.
 */
public class PlayRitualFragment extends Fragment implements Palette.PaletteAsyncListener, PlayHabitAdapter.ControlListener, CountDownTimer.CallBacks, Callback {

    /**
     * Extra background height beyond the header, so the image can move upward under the parallax
     * scroll without showing a gap; for example, with headerHeight 1800px and headerOffset 300px
     * the image view is 2100px tall.
     */
    final static int headerOffset = UiUtil.dipToPx(100); //The additional height of the header background.
    private static final String TAG = "PlayRitualFragment";

    @BindView(R.id.listView)
    ObservableListView listView;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.backgroundImageView)
    ImageView backgroundImageView;

    @BindView(R.id.habitTitleTextView)
    RobotoTextView habitTitleTextView;

    @BindView(R.id.habitHeaderIcon)
    ImageView habitHeaderIcon;

    @Inject
    Picasso picasso;

    @Inject
    UserStorage userStorage;

    @Inject
    PlayRitualSoundManager soundManager;

    @Inject
    StorableBoolean soundsEnabled;

    /**
     * Looked up from the activity layout rather than this fragment's layout, so it outlives
     * onDestroyView and is recolored on every setHabit, image load and palette result.
     */
    View headerBar;
    BaseAdapter adapter;
    /**
     * The current habit; null until the first setHabit. setTimerValue, onTick, onFinish and
     * playSwipeSound all dereference it, so they assume setHabit has already run.
     */
    UserHabitItem habit;
    /**
     * Created in onCreateView with zero duration and handed to each new adapter; cancelTimer sets
     * it to null, after which setTimerValue leaves the timer alone and isHabitTimed treats a
     * countdown habit as timed.
     */
    CountDownTimer timer;
    /**
     * Drawable whose color filter the scroll handler changes; set only after a successful image
     * load or by onError, so scrolling with no image loaded leaves the background unfiltered.
     */
    Drawable backgroundDrawable; //The background application image
    /**
     * Kept at alpha 0 when first created and raised to scrollFraction * 255 while scrolling,
     * unless headerLocked is set.
     */
    ColorDrawable headerColorDrawable;
    /**
     * Linear 0..1 progress of the list scroll toward scrollUpOffset; stays at 1 for any scroll
     * beyond that offset.
     */
    float scrollFraction;
    /**
     * Distance from the title's bottom to the scroll-up image in the list, measured after layout;
     * while it is 0 the scroll handler stops before any color or header change.
     */
    int scrollUpOffset;
    int headerHeight; //The height of the header
    int backgroundHeight; //The height of the background image

    /**
     * True until the first swipe sound after each setHabit; that first sound plays the start
     * sounds instead of a random swipe.
     */
    boolean firstRun = true;
    /**
     * Set when a scroll to the new-note row has to be finished by a small extra scroll once the
     * list comes to rest.
     */
    boolean pendingNewNoteScroll = false;
    boolean headerLocked = false;

    private Unbinder unbinder;

    @Inject
    PlayRitualContract.Presenter presenter;

    private View rootView;

    public PlayRitualFragment() {
    }

    /**
     * Takes no arguments; the habit is supplied later through setHabit.
     */
    public static PlayRitualFragment newInstance() {
        return new PlayRitualFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        // Restores fields marked for StateSaver from the saved bundle; a null bundle on first
        // creation leaves the defaults.
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_play_ritual, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The header fills the screen so only the header shows at first; the list rows below it
        // are reached by scrolling.
        int displayHeight = UiUtil.getDisplayHeight(getActivity());
        final int statusBarHeight = UiUtil.getStatusBarHeight(getActivity());
        final int actionBarSize = UiUtil.getActionBarSize(getActivity());

        // Header height is the screen height, or the screen height minus the status bar
        if (AndroidUtils.isStatusBarTranslucent())
            this.headerHeight = displayHeight;
        else
            this.headerHeight = displayHeight - UiUtil.getStatusBarHeight(getActivity());

        // For example, 1920px display with a translucent status bar and headerOffset 300px gives
        // headerHeight 1920 and backgroundHeight 2220.
        this.backgroundHeight = headerHeight + headerOffset;

        /**
         * Adjust the top margin of the Title so that it's under the status bar
         */
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) habitTitleTextView.getLayoutParams();
        // Only reassigns the layout params when the margin differs, which avoids an extra layout
        // pass when the value is already correct.
        if (params.topMargin != statusBarHeight + actionBarSize) {
            params.topMargin = statusBarHeight + actionBarSize;
            habitTitleTextView.setLayoutParams(params);
        }

        /* Constrain the image view to the backgroundHeight */
        ViewUtils.setHeight(backgroundImageView, backgroundHeight);

        // Colorize the icon for this UserHabit
        habitHeaderIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.white_25pc), PorterDuff.Mode.SRC_IN));

        // Needs the activity's layout to be inflated already; a null result would make later
        // background and elevation calls fail.
        headerBar = getActivity().findViewById(R.id.headerbar);

        listView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override public void onDownMotionEvent() {}
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Parallax: the background scroll view moves a third as fast as the list, and only
                // for the first 2 * headerOffset pixels; e.g. headerOffset 300px and scrollY 450
                // moves the image up 150px, and past 600 it stays where it last was.
                if (scrollY < headerOffset * 2 && scrollY >= 0 && scrollView != null) {
                    //Translate the background using the scroll position.
                    scrollView.scrollTo(0, scrollY / 3);
                }

                if (scrollUpOffset == 0) {
                    //scrollUpOffset is pending measure
                    return;
                }

                //Compute scroll factor
                float newLinear = Math.min(scrollY, scrollUpOffset) * (1f / scrollUpOffset);

                // newLinear is the scroll capped at scrollUpOffset and divided by it; e.g.
                // scrollUpOffset 400 and scrollY 200 give 0.5, scrollY 900 gives 1.0. The filter
                // and title work below runs only when that fraction changes.
                if (newLinear != scrollFraction) {
                    scrollFraction = newLinear;

                    //Darken and desaturate the background according to the scrollFraction
                    if (backgroundDrawable != null) {
                        // Subtracts up to 125 from each of red, green and blue while leaving alpha
                        // alone; at fraction 0.5 each channel loses 62.5.
                        float offset = scrollFraction * -125.0f;
                        float[] matrixValues = {
                                1.0f, 0.0f, 0.0f, 0.0f, offset,
                                0.0f, 1.0f, 0.0f, 0.0f, offset,
                                0.0f, 0.0f, 1.0f, 0.0f, offset,
                                0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                        ColorMatrix colorMatrix = new ColorMatrix(matrixValues);
                        ColorMatrix saturationMatrix = new ColorMatrix();
                        // Saturation falls linearly from 1.0 at the top to 0.2 when fully
                        // scrolled; at fraction 0.5 it is 0.6.
                        saturationMatrix.setSaturation(1.0f - 0.8f * scrollFraction);
                        // preConcat applies the saturation change to the colors first and the
                        // darkening offset after it.
                        colorMatrix.preConcat(saturationMatrix);
                        backgroundDrawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    }

                    //Hide the title once the list is almost fully scrolled up
                    if (habitTitleTextView != null) {
                        // The title fades once the fraction reaches 0.95 and fades back in below
                        // that; a new animation is started each time the fraction changes.
                        if (scrollFraction >= 0.95) {
                            habitTitleTextView.animate().alpha(0.0f).start();
                        } else {
                            habitTitleTextView.animate().alpha(1.0f).start();
                        }
                    }
                }

                // Runs on every scroll event, not only when the fraction changes, so the header
                // color keeps following the scroll; a locked header keeps whatever alpha it last
                // had.
                if (headerColorDrawable != null && !headerLocked) {
                    headerColorDrawable.setAlpha((int) (scrollFraction * 255));
                    ViewUtils.setBackground(headerBar, headerColorDrawable);
                }

                // The header bar gets its elevation shadow only at exactly full scroll (fraction
                // 1.0) and drops it at any smaller value; comparing first avoids setting the same
                // value again.
                if (scrollFraction == 1.0f) {
                    if (ViewCompat.getTranslationZ(headerBar) != getResources().getDimension(R.dimen.headerbar_elevation)) {
                        ViewCompat.setTranslationZ(headerBar, getResources().getDimension(R.dimen.headerbar_elevation));
                    }
                } else {
                    if (ViewCompat.getTranslationZ(headerBar) != 0) {
                        ViewCompat.setTranslationZ(headerBar, 0);
                    }
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                // Finger release decides header bar visibility: a scroll that ended moving up
                // hides it, one moving down shows it, and a stop leaves it as it is.
                PlayRitualActivity activity = (PlayRitualActivity) getActivity();

                if (scrollState == ScrollState.UP) {
                    activity.hideHeaderBar();
                }
                else if (scrollState == ScrollState.DOWN) {
                    activity.showHeaderBar();
                }
            }
        });

        // This plain scroll listener is set in addition to the observable callbacks above and
        // handles the scroll state changes.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Finishes the new-note scroll started by scrollToNewNoteAnimated(false):
                        // once the list stops, it moves 35dp more over 200ms, and it does so only
                        // once because the flag is cleared first.
                        if (pendingNewNoteScroll) {
                            pendingNewNoteScroll = false;
                            listView.smoothScrollBy(UiUtil.dipToPx(35), 200);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Each time the user starts a touch scroll, playSwipeSound runs; the first
                        // one after setHabit plays the start sounds.
                        playSwipeSound();
                        break;
                    default:
                        break;
                }
            }
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // unused
            }
        });

        // Initialize the timer with total duration and ticks every seconds
        timer = new CountDownTimer(0, 1000);
        // The fragment listens for ticks and finish on the same timer object that setHabit later
        // hands to PlayHabitAdapter; cancelTimer removes this listener again.
        timer.addCallBacks(this);

        // Configure the Shadows for the title
        final Resources resources = getResources();


        // We use only dy on the parameter shadow
        float dy = resources.getDimension(R.dimen.habit_title_shadow_dy);

        // Apply the shadow property to the title
        habitTitleTextView.setShadowLayer(resources.getDimension(R.dimen.habit_title_shadow_radius), 0, dy, ContextCompat.getColor(getActivity(), R.color.black_50pc)); //Drop shadow

        // Initialize the properties of the Fragment
        if (habit != null)
            setHabit(habit);

        // When setHabit ran before the view existed it stored the habit and returned early, so the
        // call above finishes that work now that the views are bound.
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Delay startAnimations until ListView has height after layouting
        SchedulingUtils.doAfterLayout(listView, new Runnable() {
            // Waits for layout because the streak view is a list row and exists only after the
            // list has laid out its children; both the list and the row may be gone by then, so
            // each is checked.
            @Override
            public void run() {
                if (listView != null) {
                    StreakView streakView = (StreakView) listView.findViewById(R.id.streakView);
                    if (streakView != null) {
                        streakView.animateToday();
                    }
                }
            }
        });
    }

    /**
     * Animations are stopped here and again in onStop; the StreakView lookup returns null when its
     * row is not currently shown.
     */
    @Override
    public final void onPause() {
        final StreakView streakView = (StreakView) listView.findViewById(R.id.streakView);
        if (streakView != null) {
            streakView.stopAnimations();
        }

        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels and drops the timer after the base destroy so that no tick or finish callback
        // reaches a destroyed fragment.
        cancelTimer();
    }

    @Override
    public final void onStop() {
        final StreakView streakView = (StreakView) listView.findViewById(R.id.streakView);
        if (streakView != null) {
            streakView.stopAnimations();
        }
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * After unbind the view fields are null, which is why the scroll handlers, layout runnables
     * and Picasso callbacks check them for null.
     */
    @Override
    public final void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Removes this fragment as listener before cancelling, then sets the field to null; calling it
     * again does nothing.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.removeCallBacks(this);
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Can be called again to replace the habit shown; the previous item's streak animation is
     * stopped, the list scrolled back to the top and its image URL kept so it can be dropped from
     * Picasso's cache below.
     */
    public final void setHabit(UserHabitItem userHabitItem) {
        UserHabitItem previousHabitItem = null;
        if (habit != null) {
            StreakView streakView = (StreakView) listView.findViewById(R.id.streakView);
            if (streakView != null) {
                streakView.stopAnimations();
            }
            listView.smoothScrollToPosition(0);
            previousHabitItem = habit;
        }

        // Stored before the rootView check so that onCreateView can replay this call once the view
        // exists.
        this.habit = userHabitItem;

        // From here on every step needs bound views, the timer and the header bar.
        if (rootView == null) {
            // No rootView no fun
            return;
        }

        // Initialize the timer to the value required
        if (userHabitItem.timerValue != -1) {
            // Initialize the value with the last timer set
            setTimerValue(userHabitItem.timerValue, true);
        } else if (UserHabitSpec.isCountDownEnabled(userHabitItem.userHabit)) {
            // Initialize the value for the first time
            setTimerValue(UserHabitSpec.getCountDownValue(userHabitItem.userHabit).intValue(), true);
        } else {
            // No timers for this habit
            setTimerValue(-1, true);
        }

        // The image URI comes from the habit and an optional per-item background image, either of
        // which may lead to an empty result, which selects the plain-color branch below.
        final String backgroundImageUrl = ImageHelper.getHabitPlayImageUri(UserHabitSpec.getHabit(userHabitItem.userHabit), Optional.ofNullable(userHabitItem.backgroundImage));
        String previousBackgroundImageUrl = null;

        if (previousHabitItem != null) {
            previousBackgroundImageUrl = ImageHelper.getHabitPlayImageUri(
                    UserHabitSpec.getHabit(previousHabitItem.userHabit),
                    Optional.ofNullable(previousHabitItem.backgroundImage));
        }

        // Drops the previous habit's image from Picasso's cache; this happens only on a second or
        // later call.
        if (!Strings.isNullOrEmpty(previousBackgroundImageUrl)) {
            picasso.invalidate(previousBackgroundImageUrl);
        }

        // Habit color with alpha scaled to 0.3, used as the placeholder and as the base of the
        // header color; parseColor throws if the habit color string is not a valid color.
        int transparentColor = ColorUtils.adjustAlpha(Color.parseColor(UserHabitSpec.getHabit(userHabitItem.userHabit).getColor()), 0.3f);


        // Image branch: the header drawable is not set here; it is built later by onGenerated
        // after a successful load or by onError, both reached through this fragment as the Picasso
        // callback.
        if (!Strings.isNullOrEmpty(backgroundImageUrl)) {

            //hides icon
            habitHeaderIcon.setVisibility(View.GONE);

            // Invalidate prior picasso file loading
            picasso.cancelRequest(backgroundImageView);
            // Earlier requests into the same view are cancelled first so a slow load for a
            // previous habit cannot overwrite this one.
            picasso.load(backgroundImageUrl)
                    .placeholder(new ColorDrawable(transparentColor))
                    .into(backgroundImageView, this);
        } else {
            // Plain-color branch: the old icon is cleared first so a stale icon cannot show while
            // the new one loads.
            habitHeaderIcon.setImageDrawable(null);
            // The icon is hidden for the generic icon URI and loaded with Picasso for any other,
            // fitted to the view and tagged with its context.
            FadeColorDrawable.apply(backgroundImageView, transparentColor);
            //load custom habit icon or hide
            if (HabitSpec.getIcon(UserHabitSpec.getHabit(userHabitItem.userHabit)).equals("habitIcon://ic_generic_habit")) {
                habitHeaderIcon.setVisibility(View.GONE);
            } else {
                habitHeaderIcon.setVisibility(View.VISIBLE);
                RequestCreator iconRequest = picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(userHabitItem.userHabit)))
                        .tag(habitHeaderIcon.getContext());
                iconRequest.fit();
                iconRequest.into(habitHeaderIcon, null);
            }

            // With no image there is no palette, so the header color is a darker version of the
            // semi-transparent habit color, starting invisible.
            headerColorDrawable = new ColorDrawable(ColorUtils.darken(transparentColor));
            headerColorDrawable.setAlpha(0);
            ViewUtils.setBackground(headerBar, headerColorDrawable);
        }

        // Set the title
        habitTitleTextView.setText(UserHabitSpec.getHabitName(userHabitItem.userHabit));

        // scrollUpOffset can be measured only after the new adapter's rows are laid out; until
        // then it keeps its earlier value, or 0 on the first run, which pauses the scroll effects.
        SchedulingUtils.doAfterLayout(listView, new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    View view = listView.findViewById(R.id.scrollUpImageView);
                    if (view != null) {
                        // Distance the list must travel before the scroll-up image reaches the
                        // bottom of the title; the scroll fraction reaches 1 at this distance.
                        scrollUpOffset = view.getTop() - habitTitleTextView.getBottom();
                    }
                }
            }
        });

        // Bind and Initialize the data for the adapter
        adapter = new PlayHabitAdapter(
                picasso,
                headerHeight,
                timer,
                this,
                userHabitItem.userHabit,
                userHabitItem.date.toLocalDate(),
                userHabitItem.tips,
                userHabitItem.trainings,
                userHabitItem.trainingDurations,
                userHabitItem.history,
                userHabitItem.streak,
                userHabitItem.lastInRitual,
                userHabitItem.notes.isEmpty() ? null : userHabitItem.notes.get(0),
                userHabitItem.shouldScrollToNewNote(),
                userStorage.isPremium(),
                userStorage.getName("Fabulous Traveler"));

        // The adapter receives the shared timer, this fragment as control listener and only the
        // first note, or null when there are none.
        listView.setAdapter(adapter);
        // Reset so that the first swipe sound after a habit change plays the start sounds again.
        firstRun = true;

        // Snap down to the HabitControl view with a delay. The delay so user also get to see the header as well
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Snap down to the control on first run
                scrollToHabitControl();

                // Play the sound effect
                playSwipeSound();
            }
        }, 1000);
    }

    /**
     * Request code 1 comes from onNoteEdit and code 2 from onNotesRequested; any other code is
     * ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            /*
             * Handle result from request to NoteManagingActivity
             */
            case 1:
                // A deleted note reloads the whole habit, while a new or edited note reloads only
                // that note; a missing note id reaches the presenter as 0.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isDeletedNote = data.getBooleanExtra("isDeletedNote", false);
                    if (isDeletedNote) {
                        String habitId = data.getStringExtra("habitId");
                        presenter.reloadHabit(habitId);
                    } else {
                        boolean isNewOrUpdatedNote = data.getBooleanExtra("isNewOrUpdatedNote", false);
                        if (isNewOrUpdatedNote) {
                            long noteID = data.getLongExtra("noteId", 0);
                            presenter.reloadNote(noteID);
                        }
                    }
                }
                break;
            /*
             * Handle result from request to NoteListActivity
             */
            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isDeleteNote = data.getBooleanExtra("isDeletedNote", false);
                    boolean isListEmpty = data.getBooleanExtra("isListEmpty", false);

                    // From the note list, an emptied list is handled like a deletion, reloading
                    // the whole habit.
                    if (isDeleteNote || isListEmpty) {
                        String habitId = data.getStringExtra("habitId");
                        presenter.reloadHabit(habitId);
                    } else {
                        boolean isNewOrUpdatedNote = data.getBooleanExtra("isNewOrUpdatedNote", false);
                        if (isNewOrUpdatedNote) {
                            long noteID = data.getLongExtra("noteId", 0);
                            presenter.reloadNote(noteID);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs a non-null habit because the value is written into it first. The timer is always
     * cancelled; with -1 its duration stays as it was, otherwise the duration is set and the timer
     * starts again only when canceled is false.
     */
    public final void setTimerValue(long timerValue, boolean canceled) {
        habit.timerValue = timerValue;

        if (timer != null) {
            timer.cancel();
            if (timerValue != -1) {
                timer.duration = timerValue;

                if (!canceled) {
                    timer.start();
                }
            }
        }
    }

    /**
     * Chooses the snap target: with notes it goes to the new-note row with the follow-up scroll,
     * with a pending new note to that row directly, and otherwise to the habit control row, hiding
     * the header bar in each case.
     */
    final void scrollToHabitControl() {
        UserHabitItem userHabitItem = this.habit;

        // A null notes list counts as no notes here, while setHabit calls isEmpty on it directly.
        boolean hasNotes = userHabitItem.notes != null && !userHabitItem.notes.isEmpty();
        if (hasNotes) {
            scrollToNewNoteAnimated(false);
        } else if (userHabitItem.shouldScrollToNewNote()) {
            scrollToNewNote();
        } else {
            if (listView != null && adapter instanceof PlayHabitAdapter) {
                // The row index comes from the adapter's type order, so it only works while the
                // list holds a PlayHabitAdapter.
                listView.smoothScrollToPosition(PlayHabitAdapter.getTypeIndex(PlayHabitAdapter.Type.HABIT_CONTROL));
                ((PlayRitualActivity) getActivity()).hideHeaderBar();
            }
        }
    }

    public final void scrollToNewNote() {
        if (listView != null && adapter instanceof PlayHabitAdapter) {
            listView.smoothScrollToPosition(PlayHabitAdapter.getTypeIndex(PlayHabitAdapter.Type.NEW_NOTE));
            ((PlayRitualActivity) getActivity()).hideHeaderBar();
        }
    }

    /**
     * With trainings available it scrolls by two training item widths right away; without, it sets
     * pendingNewNoteScroll so the scroll listener adds 35dp once the list stops.
     */
    @SuppressLint("NewApi")
    public final void scrollToNewNoteAnimated(boolean trainingAvailable) {
        if (listView != null && adapter instanceof PlayHabitAdapter) {
            listView.smoothScrollToPosition(PlayHabitAdapter.getTypeIndex(PlayHabitAdapter.Type.NEW_NOTE));

            if (trainingAvailable) {
                int scrollBy = (int) (2 * getActivity().getResources().getDimension(R.dimen.training_item_width));
                listView.smoothScrollByOffset(scrollBy);
            } else {
                pendingNewNoteScroll = true;
            }

            ((PlayRitualActivity) getActivity()).hideHeaderBar();
        }
    }

    /**
     * While locked, the scroll handler stops changing the header color alpha but still updates the
     * background, title and elevation.
     */
    public final void setHeaderLocked(Boolean headerLocked) {
        this.headerLocked = headerLocked;
    }

    /**
     * Silent when sounds are off globally or for this habit; otherwise the first call after
     * setHabit plays the select and swipe start sounds plus one start sound picked by habit
     * position (0 to 6, none for other positions).
     */
    final void playSwipeSound() {
        if (!soundsEnabled.get() || habit.soundDisabled) {
            return;
        }

        if (this.soundManager != null) {
            if (firstRun) {
                firstRun = false;
                // The second and third sounds are passed 30 as the value after the sound id, while
                // the select sound gets 0.
                this.soundManager.play(R.raw.select_start, 0L, null);
                this.soundManager.play(R.raw.screenswipe_04, 30L, null);

                switch (habit.position) {
                    case 0:
                        soundManager.play(R.raw.habit_start_01, 30L, null);
                        break;
                    case 1:
                        soundManager.play(R.raw.habit_start_02, 30L, null);
                        break;
                    case 2:
                        soundManager.play(R.raw.habit_start_03, 30L, null);
                        break;
                    case 3:
                        soundManager.play(R.raw.habit_start_04, 30L, null);
                        break;
                    case 4:
                        soundManager.play(R.raw.habit_start_05, 30L, null);
                        break;
                    case 5:
                        soundManager.play(R.raw.habit_start_06, 30L, null);
                        break;
                    case 6:
                        soundManager.play(R.raw.habit_start_07, 30L, null);
                        break;
                }
            } else {
                // Play one of the swipe sounds at random
                int swipeIndex = soundManager.random.nextInt(6);
                // nextInt(6) yields 0 to 5, one per swipe sound; nothing plays while the sound
                // manager has no sound pool.
                if (soundManager.soundPool != null) {
                    switch (swipeIndex) {
                        case 0:
                            soundManager.play(R.raw.screenswipe_01, 0L, null);
                            break;
                        case 1:
                            soundManager.play(R.raw.screenswipe_02, 0L, null);
                            break;
                        case 2:
                            soundManager.play(R.raw.screenswipe_03, 0L, null);
                            break;
                        case 3:
                            soundManager.play(R.raw.screenswipe_04, 0L, null);
                            break;
                        case 4:
                            soundManager.play(R.raw.screenswipe_05, 0L, null);
                            break;
                        case 5:
                            soundManager.play(R.raw.screenswipe_06, 0L, null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns the timer's elapsed time only when isHabitTimed is false and a timer exists,
     * otherwise -1.
     */
    public final long getElapsedTime() {
        if (!isHabitTimed() && timer != null) {
            return timer.getElapsedTime();
        } else {
            return -1;
        }
    }

    /**
     * True for a countdown habit when the timer is null or active; false with no habit or no
     * countdown.
     */
    public final boolean isHabitTimed() {
        return habit != null && UserHabitSpec.isCountDownEnabled(habit.userHabit) && (timer == null || timer.isActive());
    }

    /**
     * Keeps the remaining time in the habit item so setHabit can restart from it when this item is
     * shown again.
     */
    @Override
    public final void onTick(long remainingTime) {
        habit.timerValue = remainingTime;
    }

    @Override
    public final void onFinish() {
        // 0 is not -1, so showing this item again through setHabit gives the timer a duration of
        // 0.
        habit.timerValue = 0;

        // Capture occurrence of time up event
        CastUtils.runIfInstance(getActivity(), PlayRitualActivity.class, activity -> showCompletionMessage(activity));

        // The fragment's own time-up sound is skipped when the device is in silent mode, when
        // the activity's ritualService has a ttsPlayer, or when the activity's soundManager
        // already played it.
        if (soundManager != null && !AndroidUtils.isSilentMode(getContext())) {
            // The activity here is cast directly, while the call above goes through runIfInstance.
            PlayRitualActivity activity = (PlayRitualActivity) getActivity();
            boolean isTTsEnabled = activity.ritualService != null && activity.ritualService.ttsManager != null;
            if (!isTTsEnabled && activity.soundManager == null) {
                // Play sound of completed
                soundManager.playTimeUp();
            }
        }
    }

    /**
     * Uses the activity's own sound and speech managers: the time-up sound plays if the activity
     * has a sound manager, and a time-up phrase is spoken after a 700ms delay if it has a speech
     * manager.
     */
    private void showCompletionMessage(PlayRitualActivity activity) {
        UserHabit userHabit = habit.userHabit;
        if (activity.soundManager != null) {
            // Play sound of completed
            activity.soundManager.playTimeUp();
        }

        if (activity.ttsManager != null) {
            // TTS Congratulations
            activity.ttsManager.setSpeechDelay(700L);
            activity.ttsManager.speak(TextHelper.getTimeUpTtsForHabit(activity, userHabit), false);
        }
    }

    /**
     * Triggered from the adapter's scroll-up control; it does the same snap and sound as the
     * delayed run in setHabit.
     */
    @Override
    public final void onScrollUp() {
        scrollToHabitControl();
        playSwipeSound();
    }

    /**
     * Skip, complete and snooze each reach the activity as a single onHabitAction call, and only
     * when the host is a PlayRitualActivity.
     */
    @Override
    public final void onSkip() {
        CastUtils.runIfInstance(getActivity(), PlayRitualActivity.class, activity -> skipHabit(activity));
    }

    private static void skipHabit(PlayRitualActivity activity) {
        activity.onHabitAction(ActionType.HABIT_SKIP);
    }

    /**
     * The done sound follows only the global sound switch, not the habit's own soundDisabled flag
     * used by playSwipeSound.
     */
    @Override
    public final void onDone() {
        if (soundsEnabled.get()) {
            soundManager.play(R.raw.select_done, 0L, null);
        }
        StreakView streakView = null;
        if (listView != null) {
            streakView = (StreakView) listView.findViewById(R.id.streakView);
        }
        // With a visible streak row the completion waits for its done animation to end; without
        // one it completes at once.
        if (streakView == null) {
            CastUtils.runIfInstance(getActivity(), PlayRitualActivity.class, activity -> completeHabit(activity));
        } else {
            streakView.animateTodayDone(new ViewAnimationUtils.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    CastUtils.runIfInstance(getActivity(), PlayRitualActivity.class, activity -> completeHabit(activity));
                }
            });
        }
    }

    private static void completeHabit(PlayRitualActivity activity) {
        activity.onHabitAction(ActionType.HABIT_COMPLETE);
    }

    /**
     * Forwards the snooze control to the activity as a HABIT_SNOOZE action.
     */
    @Override
    public final void onSnooze() {
        CastUtils.runIfInstance(getActivity(), PlayRitualActivity.class, activity -> snoozeHabit(activity));
    }

    private static void snoozeHabit(PlayRitualActivity activity) {
        activity.onHabitAction(ActionType.HABIT_SNOOZE);
    }

    /**
     * Training launch needs the activity, so it runs only when the host is a PlayRitualActivity.
     */
    @Override
    public final void onTrainingSelected(Training selectedTraining) {
        CastUtils.runIfInstance(getActivity(), PlayRitualActivity.class, activity -> startTraining(selectedTraining, activity));
    }

    /**
     * An existing note opens by its id; with no note the editor opens for the habit's id. The
     * result comes back as request code 1.
     */
    @Override
    public final void onNoteEdit(Note note, UserHabit userHabit) {
        Intent intent;
        PlayRitualActivity activity = (PlayRitualActivity) getActivity();
        // Cleared on the activity before leaving for another screen; its meaning lives in the
        // activity.
        activity.resumed = false;
        if (note != null) {
            intent = NoteManagingActivity.getIntentForNote(getActivity(), note.getNoteId(), false);
        } else {
            Habit habit = UserHabitSpec.getHabit(userHabit);
            intent = NoteManagingActivity.getIntentForHabit(getActivity(), habit.getId(), false);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * The last argument is true when the item has no completion; the result returns as request
     * code 2.
     */
    @Override
    public final void onNotesRequested(UserHabit userHabit) {
        PlayRitualActivity activity = (PlayRitualActivity) getActivity();

        activity.resumed = false;

        Intent intent = NoteListActivity.newIntent(activity, userHabit, this.habit.completion == null);
        startActivityForResult(intent, 2);
    }

    //  Handler that extracts the colors of the loaded background image
    @Override
    public final void onSuccess() {
        // The image loads asynchronously, so the fragment may have lost its views or activity by
        // the time this runs.
        if (backgroundImageView == null || headerBar == null || getActivity() == null) {
            // Image loaded async and we are not visible anymore
            return;
        }

        backgroundDrawable = backgroundImageView.getDrawable();

        // Assumes Picasso put a BitmapDrawable into the view; the bitmap feeds an asynchronous
        // Palette that calls back onGenerated.
        Bitmap bitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
        new Palette.Builder(bitmap).generate(this);
    }

    /**
     * On a failed load the background becomes a plain lynch color, and the header color is a
     * darker version of it starting invisible.
     */
    @Override
    public final void onError(Exception e) {
        Ln.e(TAG, "Failed to load image for habit %1$s, picasso snapshot: %2$s", UserHabitSpec.getHabit(habit.userHabit).getName(),
                picasso.getSnapshot().toString());

        if (backgroundImageView != null) {
            // Reached only while the view is bound; the logged message includes the habit name and
            // a Picasso snapshot.
            int lynchColor = getResources().getColor(R.color.lynch);
            backgroundDrawable = new ColorDrawable(lynchColor);
            backgroundImageView.setImageDrawable(backgroundDrawable);

            headerColorDrawable = new ColorDrawable(ColorUtils.darken(lynchColor));
            headerColorDrawable.setAlpha(0);
            ViewUtils.setBackground(headerBar, headerColorDrawable);
        }
    }

    /**
     * The header color starts as the theme accent; a dark vibrant swatch is used if found, else a
     * dark muted one, else the accent stays.
     */
    @Override
    public final void onGenerated(Palette palette) {
        if (headerBar == null || getActivity() == null) {
            // header View is not initialized return
            return;
        }
        // The generated palette can be null

        final int defaultValue = UiUtil.getAccentColor(getActivity());
        int vibrantColor = defaultValue;

        if (palette != null) {
            try {
                Palette.Swatch vibrantSwatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
                if (vibrantSwatch == null) {
                    Palette.Swatch mutedSwatch = palette.getSwatchForTarget(Target.DARK_MUTED);
                    if (mutedSwatch != null) {
                        vibrantColor = mutedSwatch.getRgb();
                    }
                } else {
                    vibrantColor = vibrantSwatch.getRgb();
                }

            } catch (Exception e) {
                // Any error while reading swatches is logged and the accent color is used.
                Ln.e(TAG, e, "Failed to getSwatch: " + e.getMessage());
            }
        }

        // Starts invisible like the other header drawables; the scroll handler raises its alpha.
        headerColorDrawable = new ColorDrawable(vibrantColor);
        headerColorDrawable.setAlpha(0);
        ViewUtils.setBackground(headerBar, headerColorDrawable);
    }

    /**
     * Uses the activity's current habit item to find the ritual id, fades the activity's sound out
     * over 4000, and starts the training from the activity with request code 1.
     */
    private static void startTraining(Training training, PlayRitualActivity activity) {
        Intent intent = TrainingActivity.createRitualIntent(activity, training.getId(), activity.currentHabitItem.userHabit.getRitual().getId());

        if (activity.soundManager != null) {
            activity.soundManager.fadeOut(4000);
        }

        activity.resumed = false;
        activity.startActivityForResult(intent, 1);
    }

}
