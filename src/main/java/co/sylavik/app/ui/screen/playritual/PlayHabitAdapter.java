/*
 * Feeds a list view with the pages of a habit being played: a detail page with streak and tip, a
 * control page with a timer and skip, done and snooze buttons, an optional note page, then one
 * card per training. Row types follow fixed positions: 0 is detail, 1 is control, 2 is the note
 * page when hasNewNote is set, and the rest are trainings. getView inflates a holder on first use,
 * keeps it in the view's tag and rebinds it from the adapter's fields on reuse. User actions are
 * forwarded to the ControlListener, when one is set.
 */
package co.sylavik.app.ui.screen.playritual;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.CountDownTimerView;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.app.util.CountDownTimer;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.common.collect.ImmutableList;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nytimes.android.external.cache.MoreObjects;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import org.joda.time.LocalDate;

public class PlayHabitAdapter extends BaseAdapter {

    /**
     * Ordinals serve as the view type ids returned by getItemViewType and as indexes into
     * originalBottomPadding, so reordering the constants changes both.
     */
    enum Type {
        HABIT_DETAIL,
        HABIT_CONTROL,
        NEW_NOTE,
        TRAINING
    }

    /**
     * Adds a row at position 2 and shifts every training row by one; it is set only in the
     * constructor, so getCount and the position mapping stay in agreement.
     */
    private boolean hasNewNote;
    /**
     * Today's note, or null; null shows the add icon and hides the description, otherwise the edit
     * icon and the note's text are shown.
     */
    Note note;

    private Picasso picasso;
    private ControlListener controlListener;
    private List<Training> trainings;
    /**
     * Pixel height forced onto the detail row's layout params when that row is first inflated.
     */
    private int detailHeight;
    /**
     * Handed to the control row's CountDownTimerView, and set again on every rebind of that row.
     */
    private CountDownTimer timer;
    private UserHabit habit;
    private LocalDate today;
    private List<ImmutablePair<LocalDate, Float>> streakHistory;
    private int streakProgress;
    private Tip tip;

    /**
     * Read on each control-row bind; a null or empty value falls back to the default timer end
     * string resource.
     */
    String endMessage;
    /**
     * When false, the notes icon is dimmed, disabled and has its click listener removed.
     */
    boolean notesEnabled;
    private String userName;
    /**
     * Used as the featured-day flag for premium training cards, switching their sphere to the
     * completed icon.
     */
    private final boolean showCompletion;
    /**
     * Must hold one duration per training at matching indexes, since getView reads both lists with
     * the same index; only trainings gets an empty-list default.
     */
    private List<Long> trainingDurations;
    /**
     * One slot per row type, holding the bottom padding a freshly inflated view of that type had,
     * so a reused view can get it back after serving as the last row.
     */
    private final int[] originalBottomPadding = new int[Type.values().length];

    public PlayHabitAdapter(Picasso picasso,
                            int detailHeight,
                            CountDownTimer timer,
                            ControlListener controlListener,
                            UserHabit habit,
                            LocalDate today,
                            Tip tip,
                            List<Training> trainings,
                            List<Long> trainingDurations,
                            List<ImmutablePair<LocalDate, Float>> history,
                            int streakProgress,
                            final boolean showCompletion,
                            Note note,
                            boolean hasNewNote,
                            boolean notesEnabled,
                            String userName) {
        this.picasso = picasso;
        // A null trainings list becomes an empty immutable list, so size and isEmpty can be called
        // on it without a null check.
        this.trainings = MoreObjects.firstNonNull(trainings, ImmutableList.of());
        this.trainingDurations = trainingDurations;
        this.streakHistory = history;
        this.streakProgress = streakProgress;
        this.controlListener = controlListener;
        this.today = today;
        this.timer = timer;
        this.habit = habit;
        this.detailHeight = detailHeight;
        this.tip = tip;
        this.showCompletion = showCompletion;
        this.note = note;
        this.hasNewNote = hasNewNote;
        this.notesEnabled = notesEnabled;
        this.userName = userName;
    }

    @Override
    public int getCount() {
        // Two fixed rows, plus one per training, plus the optional note row; for example 3
        // trainings with a note row give 2 + 3 + 1 = 6 rows.
        return 2 + trainings.size() + (hasNewNote ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Rows are built from adapter fields rather than from items, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One more than the enum size, minus one when there are no trainings and minus one without
        // a note row. Trainings with a note row give 4 + 1 - 0 + 0 = 5; neither gives 4 + 1 - 1 -
        // 1 = 3. In each of the four combinations the count stays above the largest ordinal
        // getItemViewType can return.
        int modifier = trainings.isEmpty() ? 1 : 0;
        return Type.values().length + 1 - modifier + (hasNewNote ? 0 : -1);
    }

    /**
     * Returns the same value getItemViewType uses as a row's view type.
     */
    public static int getTypeIndex(Type type) {
        return type.ordinal();
    }

    @Override
    public int getItemViewType(int position) {
        return getTypeForPosition(position).ordinal();
    }

    /**
     * Without hasNewNote, position 2 falls through to TRAINING, so trainings start at 2 instead of
     * 3.
     */
    private Type getTypeForPosition(int position) {
        if (position == 0) {
            return Type.HABIT_DETAIL;
        } else if (position == 1) {
            return Type.HABIT_CONTROL;
        } else if (position == 2 && hasNewNote) {
            return Type.NEW_NOTE;
        } else {
            return Type.TRAINING;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Type type = getTypeForPosition(position);
        View view = convertView;

        switch (type) {
            case HABIT_DETAIL:
                final HabitDetailHolder detailHolder;
                // Only a newly inflated view gets a holder and tag; the cast in the else branch
                // relies on the list passing back only views of the same view type, whose tag was
                // set here.
                if (convertView == null) {
                    detailHolder = HabitDetailHolder.create(parent);
                    view = detailHolder.itemView;
                    // detail page gets the given height
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = detailHeight;
                    view.setLayoutParams(layoutParams);
                    view.setTag(detailHolder);
                } else {
                    detailHolder = ((HabitDetailHolder) convertView.getTag());
                }

                // Streak data is rebound and today's cell animated on every getView call for this
                // row, not only at inflation.
                detailHolder.streakView.setProgress(this.today, this.streakHistory, this.streakProgress, false);
                detailHolder.streakView.animateToday();

                // With no tip the whole container is hidden instead of showing empty text.
                if (tip == null) {
                    detailHolder.habitTipContainer.setVisibility(View.GONE);
                } else {
                    detailHolder.habitTip.setHtmlFromString(tip.getName());
                }

                // The touch listener only changes the icon's look and returns false, so the tap
                // still reaches the click listener, which asks the ControlListener to scroll up.
                detailHolder.scrollUpImageView.setOnTouchListener(PlayHabitAdapter::onScrollUpTouch);
                detailHolder.scrollUpImageView.setOnClickListener(this::onScrollUpClick);
                ImageView scrollUpImageView = detailHolder.scrollUpImageView;
                // Posted so the hit rectangle is read on a later turn of the UI thread, after the
                // image has been laid out in its parent; on a freshly inflated view it would not
                // yet reflect the image's position.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect delegateArea = new Rect();
                        scrollUpImageView.getHitRect(delegateArea);
                        // The padding is added on all four sides: with 150px of padding, a hit
                        // rect spanning 100 to 124 horizontally becomes -50 to 274.
                        int padding = UiUtil.dipToPx(50);
                        delegateArea.top = delegateArea.top - padding;
                        delegateArea.bottom = delegateArea.bottom + padding;
                        delegateArea.left = delegateArea.left - padding;
                        delegateArea.right = delegateArea.right + padding;
                        TouchDelegate expandedArea = new TouchDelegate(delegateArea, scrollUpImageView);
                        // any touch within 50dp around the scroll up image view should trigger a scroll up
                        if (View.class.isInstance(scrollUpImageView.getParent())) {
                            ((View) scrollUpImageView.getParent()).setTouchDelegate(expandedArea);
                        }
                    }
                });
                break;
            case HABIT_CONTROL:
                final HabitControlHolder controlHolder;
                if (convertView == null) {
                    controlHolder = HabitControlHolder.create(parent);
                    view = controlHolder.itemView;
                    view.setTag(controlHolder);
                } else {
                    controlHolder = ((HabitControlHolder) convertView.getTag());
                }

                // Timer controls appear only for habits with countdown enabled; otherwise the
                // timer view is hidden and none of its listeners are set.
                if (UserHabitSpec.isCountDownEnabled(habit)) {
                    controlHolder.habitTimer.setEndMessage(!Strings.isNullOrEmpty(endMessage) ? endMessage : controlHolder.habitTimer.getResources().getString(R.string.timer_end_message_default));
                    controlHolder.habitTimer.setVisibility(View.VISIBLE);
                    controlHolder.habitTimer.setCountDownTimer(timer);
                    controlHolder.habitTimer.setOnPlayListener(this::onTimerPlayed);
                    controlHolder.habitTimer.setOnPauseListener(this::onTimerPaused);
                    // timerStarted lives on the holder, so pause() runs once per inflated control
                    // row, and later rebinds leave the timer's running state alone.
                    if (!controlHolder.timerStarted) {
                        controlHolder.timerStarted = true;
                        controlHolder.habitTimer.pause();
                    }
                } else {
                    controlHolder.habitTimer.setVisibility(View.GONE);
                }
                // Listeners are reattached on every bind because each of these click handlers
                // removes its own listener after the first tap.
                controlHolder.mButtonHabitSkip.setOnClickListener(this::onSkipClick);
                controlHolder.mButtonHabitDone.setOnClickListener(this::onDoneClick);
                controlHolder.mButtonHabitSnooze.setOnClickListener(this::onSnoozeClick);
                break;
            case NEW_NOTE:
                final HabitNoteHolder holder;
                if (convertView == null) {
                    holder = HabitNoteHolder.create(parent);
                    view = holder.itemView;
                    view.setTag(holder);
                } else {
                    holder = ((HabitNoteHolder) convertView.getTag());
                }

                // The foreground tint comes from the habit's color string, and Color.parseColor
                // throws IllegalArgumentException if it cannot parse that string.
                holder.noteMainLayout.setForegroundTint(Color.parseColor(UserHabitSpec.getHabit(habit).getColor()));
                if (note != null) {
                    holder.addNote.setImageResource(R.drawable.ic_edit);
                    holder.description.setText(note.getDescription());
                    holder.descriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.addNote.setImageResource(R.drawable.ic_add);
                    holder.descriptionLayout.setVisibility(View.GONE);
                }
                // Non-custom habits fill "{{NAME}}" with userName, which must be non-null here
                // because String.replace throws on a null replacement. Custom habit titles are
                // shown as stored.
                if (!UserHabitSpec.getHabit(habit).isCustom()) {
                    holder.title.setText(UserHabitSpec.getHabit(habit).getNoteQuestion().replace("{{NAME}}", userName));
                } else {
                    holder.title.setText(UserHabitSpec.getHabit(habit).getNoteQuestion());
                }

                if (notesEnabled) {
                    holder.habitNotes.setAlpha(1.0f);
                    holder.habitNotes.setEnabled(true);
                    holder.habitNotes.setOnClickListener(this::onNotesClick);
                } else {
                    holder.habitNotes.setAlpha(0.3f);
                    holder.habitNotes.setEnabled(false);
                    holder.habitNotes.setOnClickListener(null);
                }

                // One listener serves both the icon and the whole note block, so either tap
                // reports onNoteEdit with the current note, possibly null, and the habit.
                View.OnClickListener addNoteAction = this::onAddNoteClick;
                holder.addNote.setOnClickListener(addNoteAction);
                holder.noteMainBlock.setOnClickListener(addNoteAction);
                break;
            case TRAINING:
                final TrainingHolder trainingHolder;
                // showCompletion is the same for every card, so either all premium cards get the
                // completed sphere icon or none do.
                boolean isFeaturedDay = showCompletion;
                if (convertView == null) {
                    trainingHolder = TrainingHolder.create(parent);
                    view = trainingHolder.itemView;
                    view.setTag(trainingHolder);
                } else {
                    trainingHolder = ((TrainingHolder) convertView.getTag());
                }
                if (!trainings.isEmpty()) {
                    // The offset removes the two fixed rows and the optional note row: with a note
                    // row, position 3 maps to index 0; without one, position 2 does.
                    Training training = trainings.get(position - 2 - (hasNewNote ? 1 : 0));

                    // Indexed the same way as trainings, so this list must be at least as long.
                    final Long trainingDuration = trainingDurations.get(position - 2 - (hasNewNote ? 1 : 0));
                    // Training image
                    if (!(Strings.isNullOrEmpty(training.getImage()))) {
                        ColorDrawable placeHolderDrawable;
                        if (!(Strings.isNullOrEmpty(training.getPlaceholderColor()))) {
                            // A non-empty placeholder color has to be parseable by
                            // Color.parseColor; an empty one falls back to the black_12pc color
                            // resource.
                            placeHolderDrawable = new ColorDrawable(Color.parseColor(training.getPlaceholderColor()));
                        } else {
                            placeHolderDrawable = new ColorDrawable(trainingHolder.imageView.getResources().getColor(R.color.black_12pc));
                        }

                        // Clears any tint a recycled view kept from a row that used the colored
                        // default-image branch.
                        trainingHolder.imageView.clearColorFilter();
                        // The two memory policies skip both reading and writing Picasso's memory
                        // cache; fit() defers the load until the view has a size and resizes to
                        // it, and centerCrop fills that size.
                        RequestCreator requestCreator = picasso.load(training.getImage())
                                .placeholder(placeHolderDrawable)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                        requestCreator.fit();
                        requestCreator.centerCrop().into(trainingHolder.imageView, null);
                    } else {
                        // Cancelling first keeps a load started for the view's previous row from
                        // later replacing the default image.
                        picasso.cancelRequest(trainingHolder.imageView);
                        // Restores the drawable the layout gave this view, captured when the
                        // holder was created.
                        trainingHolder.imageView.setImageDrawable(trainingHolder.defaultImage);
                        trainingHolder.imageView.clearColorFilter();
                        if (!(Strings.isNullOrEmpty(training.getColor()))) {
                            trainingHolder.imageView.setColorFilter(Color.parseColor(training.getColor()));
                        }
                        Ln.e("PlayHabitAdapter", "Training image is null or empty:" + training.toString());
                    }

                    // Training sphere
                    if (training.isPremium()) {
                        trainingHolder.trainingSphere.setVisibility(View.VISIBLE);
                        if (isFeaturedDay) {
                            trainingHolder.trainingSphere.setImageResource(R.drawable.ic_triforce_completed);
                        }
                    } else {
                        trainingHolder.trainingSphere.setVisibility(View.GONE);
                    }

                    // Training content
                    trainingHolder.trainingTitle.setText(training.getName());
                    trainingHolder.trainingSubtitle.setText(training.getSubtitle());
                    trainingHolder.trainingDuration.setText(TimeHelper.formatMinutesLabel(trainingHolder.trainingDuration.getResources(), trainingDuration));
                    // Set listener
                    trainingHolder.trainingCardView.setOnClickListener(v -> onTrainingClick(training, v));
                }
                break;
        }
        // Padding is recorded only for newly inflated views and before any last-row override, so
        // each type's slot holds its layout's own value.
        if (convertView == null && view != null) {
            originalBottomPadding[type.ordinal()] = view.getPaddingBottom();
        }
        // Whatever type the last row has, it gets 17dp of bottom padding. Other rows keep the
        // padding of their layout.
        if (view != null) {
            // With 6 rows, position 5 gets 17dp converted to pixels, while a recycled view at
            // position 4 gets back the recorded padding for its type.
            int bottomPadding = (position == getCount() - 1) ? UiUtil.dipToPx(17) : originalBottomPadding[type.ordinal()];
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
        }
        return view;
    }

    /**
     * A press applies a color filter to the image's drawable, and a release or cancel removes it,
     * which gives the icon a pressed look.
     */
    private static boolean onScrollUpTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ImageView imageView = (ImageView) v;
                imageView.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                imageView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView = (ImageView) v;
                imageView.getDrawable().clearColorFilter();
                imageView.invalidate();
                break;
        }
        return false;
    }

    private void onScrollUpClick(View view) {
        if (controlListener != null) {
            controlListener.onScrollUp();
        }
    }

    private void onSkipClick(View view) {
        // Removing its own listener keeps a double tap from reporting skip twice; the listener
        // returns only when getView binds the control row again.
        view.setOnClickListener(null);
        if (controlListener != null) {
            controlListener.onSkip();
        }
    }

    private void onDoneClick(View view) {
        // Same one-shot rule as skip: done is reported at most once per bind.
        view.setOnClickListener(null);
        if (controlListener != null) {
            controlListener.onDone();
        }
    }

    private void onSnoozeClick(View view) {
        view.setOnClickListener(null);
        if (controlListener != null) {
            controlListener.onSnooze();
        }
    }

    /**
     * The view is not used; only the training captured by the card's lambda is reported.
     */
    private void onTrainingClick(Training training, View view) {
        if (controlListener != null) {
            controlListener.onTrainingSelected(training);
        }
    }

    private void onNotesClick(View view) {
        if (controlListener != null) {
            controlListener.onNotesRequested(habit);
        }
    }

    private void onAddNoteClick(View view) {
        if (controlListener != null) {
            controlListener.onNoteEdit(note, habit);
        }
    }

    private void onTimerPaused() {

    }

    private void onTimerPlayed() {

    }

    /**
     * Receives every user action from the rows; each call site checks for null first, so the
     * adapter works without a listener.
     */
    public interface ControlListener {
        void onScrollUp();

        void onSkip();

        void onDone();

        void onSnooze();

        void onTrainingSelected(Training training);

        void onNotesRequested(UserHabit habit);

        /**
         * note is null when no note exists yet.
         */
        void onNoteEdit(Note note, UserHabit habit);
    }

    /**
     * Kept in the detail row's tag; ButterKnife.bind fills its annotated fields from the inflated
     * view.
     */
    static class HabitDetailHolder {
        View itemView;
        @BindView(R.id.habitTip)
        HtmlTextView habitTip;
        @BindView(R.id.habitTipContainer)
        RelativeLayout habitTipContainer;
        @BindView(R.id.streakView)
        StreakView streakView;
        @BindView(R.id.scrollUpImageView)
        ImageView scrollUpImageView;

        private HabitDetailHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public static HabitDetailHolder create(ViewGroup parent) {
            // Passing parent with attachToRoot false gives the root view layout params from
            // parent, which getView needs when it sets the detail height, while the list attaches
            // the row itself.
            return new HabitDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_play_habit_first_page, parent, false));
        }
    }

    static class HabitControlHolder {
        View itemView;
        @BindView(R.id.habitTimer)
        CountDownTimerView habitTimer;
        @BindView(R.id.buttonHabitSkip)
        RobotoButton mButtonHabitSkip;
        @BindView(R.id.buttonHabitDone)
        FloatingActionButton mButtonHabitDone;
        @BindView(R.id.buttonHabitSnooze)
        RobotoButton mButtonHabitSnooze;
        /**
         * False only until the first bind of this holder's row.
         */
        boolean timerStarted;

        private HabitControlHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public static HabitControlHolder create(ViewGroup parent) {
            return new HabitControlHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_play_habit_second_page, parent, false));
        }
    }

    static class HabitNoteHolder {
        View itemView;
        @BindView(R.id.action_add_note)
        ImageView addNote;
        @BindView(R.id.action_show_habit_notes)
        ImageView habitNotes;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.description_layout)
        View descriptionLayout;
        @BindView(R.id.noteMainLayout)
        ForegroundLinearLayout noteMainLayout;
        @BindView(R.id.noteMainBlock)
        ForegroundLinearLayout noteMainBlock;

        private HabitNoteHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public static HabitNoteHolder create(ViewGroup parent) {
            return new HabitNoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_play_habit_note_page, parent, false));
        }
    }

    static class TrainingHolder {
        View itemView;
        @BindView(R.id.trainingImageView)
        RoundedImageView imageView;
        @BindView(R.id.trainingTitle)
        RobotoTextView trainingTitle;
        @BindView(R.id.trainingDuration)
        RobotoTextView trainingDuration;
        @BindView(R.id.trainingSubtitle)
        RobotoTextView trainingSubtitle;
        @BindView(R.id.trainingCardView)
        CardView trainingCardView;
        @BindView(R.id.trainingSphere)
        ImageView trainingSphere;
        /**
         * Layout-defined image, kept so rows without an image URL can restore it after Picasso
         * replaced it.
         */
        Drawable defaultImage;


        private TrainingHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            // Captured right after binding, before any load has set a different drawable.
            defaultImage = imageView.getDrawable();
        }

        public static TrainingHolder create(ViewGroup parent) {
            // Each training card inflates its own copy of the third page layout.
            return new TrainingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_play_habit_third_page, parent, false));
        }
    }
}
