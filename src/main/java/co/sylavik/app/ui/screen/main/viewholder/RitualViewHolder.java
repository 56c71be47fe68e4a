/*
 * Renders one ritual card in a list: bind casts the item to RitualItem and fills the header (name,
 * hour or reminder text, colour, gradient, image), the action button with an optional looping
 * pulse, and, unless the card is SIMPLE, a streak view and a collapsible habit list drawn by
 * UserHabitRitualAdapter. The list's full height is measured before drawing and kept in
 * habitListHeight, and toggleHabitList animates the list between that height and zero. The
 * expanded state lives on the item's wasAlarmScheduled field, written when a toggle animation ends
 * and read on the next bind, so a recycled holder shows each card as it was left. Taps on the
 * card, the action button and the add-habit button pass the current item to the presenter's
 * handleRitual.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.AnimationHelper;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.RitualItem;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.List;

import org.joda.time.DateTime;

public class RitualViewHolder extends BaseViewHolder {

    /**
     * Per-row holder for the habit list: keeps the inflated row, its two bound views and the
     * Picasso instance used to load the icon.
     */
    public static class ButterknifeViewHolder {

        View rootView;
        Picasso picasso;

        @BindView(R.id.userhabitIcon) ImageView userhabitIcon;
        @BindView(R.id.userhabitTitle) RobotoTextView userhabitTitle;

        private ButterknifeViewHolder(View v, Picasso picasso) {
            this.rootView = v;
            this.picasso = picasso;
            ButterKnife.bind(this, v);
        }

        /**
         * Inflates against the parent only for its layout params and does not attach, because the
         * row is returned to the list, which adds it itself.
         */
        public static ButterknifeViewHolder create(ViewGroup parent, Picasso picasso) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_userhabit, parent, false);
            return new ButterknifeViewHolder(view, picasso);
        }


    }

    @BindView(R.id.ritualCardHeader) ConstraintLayout ritualCardHeader;
    @BindView(R.id.ritualCardImageView) ImageView ritualCardImageView;
    @BindView(R.id.ritualHeaderTint) View ritualHeaderTint;
    @BindView(R.id.ritualClassicGradient) View ritualClassicGradient;
    @BindView(R.id.ritualName) RobotoTextView ritualName;
    @BindView(R.id.ritualHour) RobotoTextView ritualHour;
    @BindView(R.id.ritualReminder) RobotoTextView ritualReminder;
    @BindView(R.id.habitList) LinearListView habitList;
    @BindView(R.id.expandButton) ImageButton expandButton;
    @BindView(R.id.expandButtonContainer) FrameLayout expandButtonContainer;
    @BindView(R.id.habitsCount) RobotoTextView habitsCount;
    @BindView(R.id.streakView) StreakView streakView;
    @BindView(R.id.streakViewContainer) View streakViewContainer;
    @BindView(R.id.divider) View divider;
    @BindView(R.id.addHabitTextView) RobotoButton addHabitTextView;
    @BindView(R.id.ritualActionImageView) ImageView ritualActionImageView;
    @BindView(R.id.ritualCard) CardView ritualCard;
    @BindView(R.id.ritualActionBackground) View ritualActionBackground;

    private final Picasso picasso;

    TodayContract.Presenter presenter;

    /**
     * Card corner radius in pixels, used to round the header image.
     */
    int cornerRadius;

    /**
     * Looping pulse on the action background, kept so a later bind of this recycled holder can
     * stop the one started for the previous item.
     */
    AnimatorSet actionAnimator;

    /**
     * Full content height of the habit list in pixels, set by each pre-draw measurement and used
     * as the open end of the expand and collapse animations.
     */
    int habitListHeight;

    /**
     * Title size in pixels as inflated, restored for one-line names after a longer name switched
     * it to 16sp.
     */
    private float defaultTitleTextSize;

    /**
     * Height from the layout params as inflated; bind puts it back because the height animator
     * leaves its last value in the params, for example 0 after a collapse.
     */
    private int habitListLayoutHeight;

    /**
     * Feeds a fixed list of habits to the LinearListView; rows are display-only, since every
     * position reports disabled and every id is 0.
     */
    public static class UserHabitRitualAdapter extends BaseAdapter {
        final Picasso picasso;
        final List<UserHabit> habits;

        public UserHabitRitualAdapter(Picasso picasso, List<UserHabit> habits) {
            this.picasso = picasso;
            this.habits = habits;
        }

        @Override
        public int getCount() {
            return habits.size();
        }

        @Override
        public Object getItem(int position) {
            return habits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView;
            ButterknifeViewHolder holder;
            // A recycled row carries its holder in its tag, so the view lookups run only once per
            // row.
            if (convertView == null) {
                holder = ButterknifeViewHolder.create(parent, picasso);
                rootView = holder.rootView;
                rootView.setTag(holder);
            } else {
                rootView = convertView;
                holder = (ButterknifeViewHolder) convertView.getTag();
            }
            UserHabit userHabit = habits.get(position);
            holder.userhabitTitle.setText(UserHabitSpec.getName(userHabit));
            // The tint is applied only when the habit has a colour string; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            if (!Strings.isNullOrEmpty(UserHabitSpec.getHabit(userHabit).getColor())) {
                holder.userhabitIcon
                        .setColorFilter(Color.parseColor(UserHabitSpec.getHabit(userHabit).getColor()));
            }
            RequestCreator creator = holder.picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(userHabit)));
            // fit() sizes the image to the view's measured bounds, so Picasso defers the load
            // until the view has been laid out.
            creator.fit();
            // Tagging the request with the view's Context lets Picasso pause, resume or cancel all
            // requests made under that tag together.
            creator.tag(holder.userhabitIcon.getContext()).into(holder.userhabitIcon, null);
            return rootView;
        }

    }

    /**
     * Binds the card views, then caches values read from the freshly inflated layout before any
     * bind changes them.
     */
    public RitualViewHolder(ViewGroup parent, Picasso picasso, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_ritual);
        this.picasso = picasso;
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
        cornerRadius = parent.getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
        defaultTitleTextSize = ritualName.getTextSize();
        habitListLayoutHeight = habitList.getLayoutParams().height;
    }

    /**
     * Animates a view's layout height from start to end pixels by writing each frame's value into
     * its layout params and requesting layout; the last value stays in the params after the
     * animation ends.
     */
    private static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.requestLayout();
            }
        });
        return animator;
    }

    /**
     * Adjusts the title to its wrapped line count: more than one line gets 16sp text, 6dp padding
     * above the title and below the reminder, and below the title too when the reminder is hidden;
     * one line gets the cached size and no padding.
     */
    private void updateTitlePadding() {
        int verticalPadding = ritualName.getLineCount() > 1 ? UiUtil.dipToPx(6) : 0;
        boolean reminderShown = ritualReminder.getVisibility() == View.VISIBLE;
        if (ritualName.getLineCount() > 1) {
            ritualName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            // getTextSize gave pixels, so the cached size is set back in pixel units.
            ritualName.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleTextSize);
        }
        ritualName.setPadding(0, verticalPadding, 0, reminderShown ? 0 : verticalPadding);
        ritualReminder.setPadding(0, 0, 0, verticalPadding);
    }

    /**
     * Sets the visibility, content and listeners of each card section from the item, because the
     * holder is reused for other items.
     */
    @Override
    public final void bind(BaseItem baseItem) {
        RitualItem item = (RitualItem) baseItem;
        super.bind(item);
        Ritual ritual = item.ritual;
        boolean ritualStartedToday = item.startedToday;
        Resources resources = ritualReminder.getResources();
        // Default reminder text, kept when the item has no next repeat time.
        String ritualReminderText = resources.getString(R.string.ritual_card_set_reminder);
        DateTime nextAlarmTime = item.nextRepeat;
        String nextAlarmTimeText = "";
        // Without a next repeat the time text stays empty, which also leaves the hour label blank.
        if (nextAlarmTime != null) {
            nextAlarmTimeText = TimeHelper.formatTime(ritualReminder.getContext(),
                    nextAlarmTime.getHourOfDay(), nextAlarmTime.getMinuteOfHour());
        }
        // The reminder line appears only for rituals not due today and only with the alarm feature
        // on; for example a repeat at 7:30 with nextDay set gives the tomorrow string filled with
        // the formatted time, otherwise the weekday name is placed before the time.
        if (!item.todayRitual && item.alarmFeatureEnabled) {
            if (nextAlarmTime != null) {
                if (item.todayRitual) {
                    ritualReminderText = nextAlarmTimeText;
                } else if (item.nextDay) {
                    ritualReminderText = String.format(resources
                            .getString(R.string.ritual_card_next_repeat_tomorrow), nextAlarmTimeText);
                } else {
                    ritualReminderText = String.format(resources
                                    .getString(R.string.ritual_card_next_repeat),
                            TextHelper.getDayName(resources, nextAlarmTime.getDayOfWeek()),
                            nextAlarmTimeText);
                }
            }
            ritualReminder.setVisibility(View.VISIBLE);
            ritualReminder.setText(ritualReminderText);
        } else {
            ritualReminder.setVisibility(View.GONE);
        }

        ritualName.setText(Strings.nullToEmpty(ritual.getName()));
        // Posted so the padding is computed after the new text is laid out; getLineCount returns 0
        // while the TextView has no layout.
        ritualName.post(() -> updateTitlePadding());

        // Only today's rituals show the time in the hour slot; the others may show it in the
        // reminder line instead.
        ritualHour.setText(!item.todayRitual ? "" : nextAlarmTimeText);
        ritualCardHeader.setBackgroundResource(ImageHelper.getRitualColorId(ritual.getImage()));
        // REGULAR images hide the gradient overlay, while CHALLENGE_RITUAL and CLASSIC get a
        // gradient built from the ritual image.
        switch (ImageHelper.getRitualType(ritual.getImage())) {
            case REGULAR:
                ritualClassicGradient.setVisibility(View.GONE);
                break;
            case CHALLENGE_RITUAL:
            case CLASSIC:
                ViewCompat.setBackground(ritualClassicGradient,
                        ImageHelper.createRitualGradient(ritualClassicGradient.getContext(), ritual.getImage()));
                ritualClassicGradient.setVisibility(View.VISIBLE);
                break;
        }

        // Ritual action
        if (ritualStartedToday) {
            // Started today: a done check with a 10dp inset on a white oval, with no click
            // listener and the pulse background hidden.
            int margin = UiUtil.dipToPx(10);
            ritualActionBackground.setVisibility(View.INVISIBLE);
            ritualActionImageView.setVisibility(View.VISIBLE);
            ritualActionImageView.setPadding(margin, margin, margin, margin);
            ritualActionImageView.setImageResource(R.drawable.ic_ritual_done);
            ritualActionImageView.setOnClickListener(null);
            ViewUtils.setBackground(ritualActionImageView, ContextCompat
                    .getDrawable(ritualActionImageView.getContext(), R.drawable.background_oval_white));
        } else if (item.alarmScheduled) {
            // Alarm scheduled: a launch icon with an 8dp inset and the selectable-item background,
            // which starts the ritual when tapped.
            int margin = UiUtil.dipToPx(8);
            ritualActionImageView.setVisibility(View.VISIBLE);
            ritualActionImageView.setPadding(margin, margin, margin, margin);
            ritualActionImageView.setImageResource(R.drawable.ic_launch_ritual_white);
            ritualActionImageView.setOnClickListener(this::onActionClicked);
            ViewUtils.setBackground(ritualActionImageView, UiUtil
                    .getSelectableItemBackground(ritualActionImageView.getContext()));
            // The pulse from the previous item may still run; its listeners are removed before
            // cancel because cancel also fires onAnimationEnd, and the restart listener would loop
            // it again.
            if (actionAnimator != null && (actionAnimator.isRunning()
                    || actionAnimator.isStarted())) {
                actionAnimator.removeAllListeners();
                actionAnimator.cancel();
                actionAnimator = null;
            }
            if (item.markedDone) {
                ritualActionBackground.setVisibility(View.VISIBLE);
                // A fresh animator is inflated on each bind and held in actionAnimator so the next
                // bind can stop it.
                actionAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(
                        ritualActionBackground.getContext(), R.animator.cycle_scale_alpha);
                actionAnimator.setTarget(ritualActionBackground);
                // Restart on end so the pulse loops
                actionAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.start();
                    }
                });
                actionAnimator.start();
            } else {
                ritualActionBackground.setVisibility(View.INVISIBLE);
            }
        } else {
            // Alarm Disabled
            ritualActionImageView.setVisibility(View.GONE);
            // The listener is cleared as well, so a recycled view cannot trigger the previous
            // item's action.
            ritualActionImageView.setOnClickListener(null);
            ritualActionBackground.setVisibility(View.INVISIBLE);
        }

        List<UserHabit> habits = item.habits;
        // SIMPLE cards show only the header, hiding the add button, streak, divider, list and
        // expand control, and use the SIMPLE variants of the image rounding and tint.
        if (item.cardState == RitualItem.RitualCardState.SIMPLE) {
            loadCardImage(ritual, false);
            ritualHeaderTint.setBackgroundResource(R.drawable.ritual_card_tint_black_20_all_rounded);
            addHabitTextView.setVisibility(View.GONE);
            streakViewContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            habitList.setVisibility(View.GONE);
            expandButtonContainer.setVisibility(View.GONE);
        } else {
            loadCardImage(ritual, true);
            ritualHeaderTint
                    .setBackgroundResource(R.drawable.ritual_card_tint_black_20_top_rounded);
            streakViewContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // The streak is drawn for today's local date from the item's progress history and
            // completed days.
            streakView.setProgress(DateTimeProvider.now().toLocalDate(), item.progressHistory, item.completedDays, true);
            // A null or empty habit list shows the add-habit button in place of the list and
            // expand control.
            if (habits == null || habits.isEmpty()) {
                addHabitTextView.setVisibility(View.VISIBLE);
                addHabitTextView.setOnClickListener(this::onAddHabitClicked);
                habitList.setVisibility(View.GONE);
                expandButtonContainer.setVisibility(View.GONE);
            } else {
                addHabitTextView.setVisibility(View.GONE);
                // Restores the inflated height, since a collapse animation on this recycled view
                // may have left 0 in the params.
                habitList.getLayoutParams().height = habitListLayoutHeight;
                habitList.requestLayout();
                // Here wasAlarmScheduled is read as the item's expanded state, as written by
                // setExpandedState after a toggle.
                if (item.wasAlarmScheduled) {
                    habitList.setVisibility(View.VISIBLE);
                } else {
                    habitList.setVisibility(View.GONE);
                }
                habitList.setAdapter(new UserHabitRitualAdapter(picasso, habits));
                // Measure the list's full height for the expand/collapse animation
                SchedulingUtils.doOnPreDraw(habitList, true, new Runnable() {
                    @Override
                    public void run() {
                        // Measures with at most the parent's inner width and unbounded height, so
                        // the result is the list's full content height; for example a 360px parent
                        // with 16px padding on each side gives a 328px width limit.
                        View parent = ((View) habitList.getParent());
                        int desiredWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent
                                .getPaddingRight();
                        int desiredWidthSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST);
                        int desiredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        habitList.measure(desiredWidthSpec, desiredHeightSpec);
                        habitListHeight = habitList.getMeasuredHeight();
                        // Visibility is reapplied from the holder's current item, which may differ
                        // from the one bound when the runnable was queued; with no item nothing
                        // changes.
                        If.ofOptional(((Optional<RitualItem>) getItem())).ifPresent(ritualItem -> updateHabitListVisibility(ritualItem));
                    }

                    private void updateHabitListVisibility(RitualItem ritualItem) {
                        boolean expanded = ritualItem.wasAlarmScheduled;
                        habitList.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    }
                });
                String habitsCountString = habitsCount.getContext().getResources()
                        .getQuantityString(R.plurals.habit, habits.size(), habits.size())
                        .toUpperCase();
                habitsCount.setText(habitsCountString);
                // The count label is hidden while expanded and shown while collapsed;
                // toggleHabitList fades it between the two.
                habitsCount.setAlpha(item.wasAlarmScheduled ? 0 : 1);
                expandButton.setSelected(item.wasAlarmScheduled);
                // Both the button and its surrounding container toggle the list.
                expandButton.setOnClickListener(this::onExpandClicked);
                expandButtonContainer.setVisibility(View.VISIBLE);
                expandButtonContainer.setOnClickListener(this::onExpandContainerClicked);
            }
        }
        if (ritual.getType() == RitualType.EVENING) {
            ritualCard.setTag("onboardingEveningTarget");
            ritualCardHeader.setTag("onboardingEveningTipTarget");
        }
        ritualCard.setOnClickListener(this::onRitualCardClicked);
    }

    /**
     * Stores the expanded flag on the current item so the next bind restores it; does nothing when
     * the holder has no item.
     */
    public final void setHabitListExpanded(boolean expanded) {
        If.ofOptional(((Optional<RitualItem>) getItem())).ifPresent(ritualItem -> setExpandedState(expanded,
                        ritualItem));
    }

    /**
     * Acts only while the current item has an alarm scheduled; with no item the tap is ignored.
     */
    private void onActionClicked(View view) {
        Optional<RitualItem> itemOptional = ((Optional<RitualItem>) getItem());
        if (itemOptional.isPresent() && itemOptional.get().alarmScheduled) {
            presenter.handleRitual(itemOptional.get());
        }
    }

    private void onAddHabitClicked(View view) {
        If.ofOptional(((Optional<RitualItem>) getItem())).ifPresent(presenter::handleRitual);
    }

    private void onExpandClicked(View view) {
        toggleHabitList();
    }

    private void onExpandContainerClicked(View view) {
        toggleHabitList();
    }

    private void onRitualCardClicked(View view) {
        If.ofOptional(((Optional<RitualItem>) getItem())).ifPresent(presenter::handleRitual);
    }

    /**
     * Loads the ritual image sized to a 16:9 box 65dp tall; if 65dp is 195px, the width is (int)
     * (195 * 16 / 9) = 346px. With isTop only corner index 1 is rounded, otherwise indices 1 and 2
     * both get the card radius.
     */
    private void loadCardImage(Ritual activeRitual, boolean isTop) {
        Transformation transformation;
        if (isTop) {
            transformation = new RoundedTransformationBuilder()
                    .cornerRadius(1, cornerRadius)
                    .build();
        } else {
            transformation = new RoundedTransformationBuilder()
                    .cornerRadius(2, cornerRadius)
                    .cornerRadius(1, cornerRadius)
                    .build();
        }
        int height = UiUtil.dipToPx(65);
        int width = (int) (height * 16f / 9f);
        picasso.load(activeRitual.getImage())
                .resize(width, height)
                .centerInside()
                .transform(transformation)
                .into(ritualCardImageView, null);
    }

    /**
     * Picks the direction from the current visibility: a visible list collapses from
     * habitListHeight to 0 over 200ms and is made GONE at the end, while a hidden one is made
     * VISIBLE at the start and grows to habitListHeight over 300ms. The count fade and the
     * button's selected state change at once, but the item flag is written only when the animation
     * ends.
     */
    private void toggleHabitList() {
        boolean expanded = habitList.getVisibility() == View.VISIBLE;
        if (expanded) {
            ValueAnimator animator = createHeightAnimator(habitList, habitListHeight, 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    habitList.setVisibility(View.GONE);
                    // Saved only after the collapse finishes, so a rebind during the animation
                    // still reads the list as expanded.
                    setHabitListExpanded(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
            AnimationHelper.createFadeAnimator(habitsCount, true).start();
            expandButton.setSelected(false);
        } else {
            ValueAnimator animator = createHeightAnimator(habitList, 0, habitListHeight);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The list must be visible when growth begins, because height changes on a
                    // GONE view are not shown.
                    habitList.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setHabitListExpanded(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
            AnimationHelper.createFadeAnimator(habitsCount, false).start();
            expandButton.setSelected(true);
        }
    }

    /**
     * The item's wasAlarmScheduled field serves as the expanded flag that bind reads.
     */
    private static void setExpandedState(boolean expanded, RitualItem ritualItem) {
        ritualItem.wasAlarmScheduled = expanded;
    }

    @Override
    public final void moveOffScreen() {
    }

    /**
     * The start delay is unused and no animator runs; the listener gets the item view at once.
     */
    @Override
    public final void animateRemove(ViewPropertyAnimatorListener listener, long startDelay) {
        listener.onAnimationEnd(itemView);
    }

    /**
     * Completes at once, as removal does, and ignores the start delay.
     */
    @Override
    public final void animateAdd(ViewPropertyAnimatorListener listener, long startDelay) {
        listener.onAnimationEnd(itemView);
    }

}
