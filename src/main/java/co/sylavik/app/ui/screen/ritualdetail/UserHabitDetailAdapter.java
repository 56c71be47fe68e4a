/*
 * Supplies a list view with one row per habit for a single date, optionally preceded by an
 * enable-alarm row at position 0. getCount, getItemViewType and toHabitPosition all shift
 * positions by one when that row is present, so list position 1 maps to habit index 0. getView
 * inflates and binds a holder only when no view is offered for reuse, then refills every habit row
 * from its pair: title, countdown minutes, tinted icon, done state and click handling. User
 * actions are not handled here; they are passed to the constructor's callbacks along with the
 * habit, the adapter's date or the habit index.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.sylavik.app.ui.views.AnimatedCheckBox;
import co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.util.Callback;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.joda.time.DateTime;

public class UserHabitDetailAdapter extends BaseAdapter {

    private static final int ROW_TYPE_HABIT = 0;
    private static final int ROW_TYPE_ALARM = 1;
    private final Picasso picasso;
    /**
     * Each pair is a habit plus whether it is done on this adapter's date; indices here are habit
     * indices, not list positions.
     */
    private final List<ImmutablePair<UserHabit, Boolean>> habitPairs; // boolean for done
    private final DateTime date;
    private final Callback.NoParam onEnableAlarmClicked;
    private boolean clickable;
    /**
     * When true, an extra non-habit row occupies list position 0.
     */
    private boolean hasAlarmRow;
    private final Callback.Tuple<UserHabit, DateTime> onHabitDone;
    private final Callback.NoParam onHabitUndone;
    private final Callback.Tuple<UserHabit, Integer> onRowClicked;

    @Override
    public Object getItem(int i) {
        // Returns null for the alarm row, since that position maps to no habit.
        return getHabitPair(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public UserHabitDetailAdapter(Picasso picasso, List<ImmutablePair<UserHabit, Boolean>> habitPairs, DateTime date, boolean clickable,
                                  boolean hasAlarmRow, Callback.Tuple<UserHabit, DateTime> onHabitDone, Callback.NoParam onHabitUndone, Callback.Tuple<UserHabit, Integer> onRowClicked, Callback.NoParam onEnableAlarmClicked) {
        this.picasso = picasso;
        this.habitPairs = habitPairs;
        this.date = date;
        this.clickable = clickable;
        this.hasAlarmRow = hasAlarmRow;
        this.onHabitDone = onHabitDone;
        this.onHabitUndone = onHabitUndone;
        this.onRowClicked = onRowClicked;
        this.onEnableAlarmClicked = onEnableAlarmClicked;
    }

    @Override
    public int getCount() {
        // For example, three habits with the alarm row give four rows.
        return hasAlarmRow ? habitPairs.size() + 1 : habitPairs.size();
    }

    private ImmutablePair<UserHabit, Boolean> getHabitPair(int index) {
        final int habitPosition = toHabitPosition(index);
        if (habitPosition != -1) {
            return habitPairs.get(habitPosition);
        }
        return null;
    }

    /**
     * With the alarm row, position 0 becomes -1 (the alarm row) and position 2 becomes habit index
     * 1; without it, positions and indices match.
     */
    private int toHabitPosition(int position) {
        if (hasAlarmRow) {
            return position - 1;
        }
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        final ButterknifeViewHolder holder;
        final EnableAlarmViewHolder alarmHolder;

        // Because getViewTypeCount reports two types, a ListView offers for reuse only a view of
        // the same type, so each case can trust convertView's layout.
        switch (getItemViewType(index)) {
            case ROW_TYPE_ALARM:
                // The alarm row has no per-position content, so a reused view is returned as it
                // is; its click listeners stay attached through the bound holder.
                if (convertView == null) {
                    alarmHolder = EnableAlarmViewHolder.create(onEnableAlarmClicked);
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activate_alarm, parent, false);
                    ButterKnife.bind(alarmHolder, convertView);
                }
                break;
            case ROW_TYPE_HABIT:
                if (convertView == null) {
                    holder = ButterknifeViewHolder.create(picasso, onHabitDone, onHabitUndone, onRowClicked);
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_userhabit_detail, parent, false);
                    ButterKnife.bind(holder, convertView);
                    // Storing the holder in the tag lets a reused row skip inflation and view
                    // lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ButterknifeViewHolder) convertView.getTag();
                }
                // This case never sees the alarm position, so the pair is never null from the -1
                // mapping.
                final ImmutablePair<UserHabit, Boolean> habitPair = getHabitPair(index);
                final UserHabit habit = habitPair.left;
                final boolean done = habitPair.right;

                final int habitPosition = toHabitPosition(index);
                // Copied into final locals so the anonymous listeners below can capture them.
                final DateTime date = this.date;
                final boolean clickable = this.clickable;

                // These fields are rewritten on every bind because a reused row may have shown a
                // different habit.
                holder.habit = habit;
                holder.position = habitPosition;
                holder.date = date;
                holder.habitTitle.setText(UserHabitSpec.getHabitName(habit));

                // Timer
                if (UserHabitSpec.isCountDownEnabled(habit)) {
                    holder.completionTime.setVisibility(View.VISIBLE);
                    // The minute count is passed twice: once to pick the plural form and once as
                    // the format argument.
                    holder.completionTime.setText(
                            holder.completionTime.getResources().getQuantityString(R.plurals.mins,
                            UserHabitSpec.getCountDownMinutes(habit),
                                    UserHabitSpec.getCountDownMinutes(habit)));
                } else {
                    // GONE rather than INVISIBLE, so the row takes no space for the missing time.
                    holder.completionTime.setVisibility(View.GONE);
                }

                // The tint is applied only for a non-empty color string; Color.parseColor throws
                // IllegalArgumentException if the string cannot be parsed.
                if (!Strings.isNullOrEmpty(UserHabitSpec.getHabit(habit).getColor())) {
                    holder.habitIconImageView.setColorFilter(Color.parseColor(UserHabitSpec.getHabit(habit).getColor()));
                }
                // Tagging the request with the view's context lets Picasso pause or cancel all
                // image loads for that context together.
                holder.picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(habit)))
                        .noPlaceholder()
                        .resizeDimen(R.dimen.icon_size, R.dimen.icon_size)
                        .tag(holder.habitIconImageView.getContext())
                        .into(holder.habitIconImageView, null);

                holder.doneToggle.setChecked(done);
                // The listener is replaced on every bind so a reused row reports its current habit
                // and date, not those of the habit it showed before.
                holder.doneToggle.setOnCheckedChangeListener(new AnimatedCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean checked) {
                        if (checked) {
                            holder.onHabitDone.invoke(habit, date);
                        } else {
                            holder.onHabitUndone.invoke();
                        }
                    }
                });
                // Both branches set the foreground and click listener, so a reused row never keeps
                // the clickable state of its previous binding.
                if (clickable) {
                    holder.rowView.setForeground(ContextCompat.getDrawable(holder.rowView.getContext(), R.drawable.btn_flat_selector));

                    holder.rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the habit index, not the list position, so callers can index
                            // the pair list directly.
                            holder.onRowClicked.invoke(habit, habitPosition);
                        }
                    });

                } else {
                    holder.rowView.setForeground(null);
                    holder.rowView.setOnClickListener(null);
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the alarm row, and only when hasAlarmRow is set.
        if (position == 0 && hasAlarmRow) {
            return ROW_TYPE_ALARM;
        } else {
            return ROW_TYPE_HABIT;
        }
    }

    /**
     * Callbacks and Picasso are fixed when the holder is created, ButterKnife.bind fills the
     * annotated view fields, and habit, date and position change with each bind in getView.
     */
    static class ButterknifeViewHolder {
        final Picasso picasso;
        final Callback.Tuple<UserHabit, DateTime> onHabitDone;
        final Callback.NoParam onHabitUndone;
        final Callback.Tuple<UserHabit, Integer> onRowClicked;
        @BindView(R.id.habitTitle)
        RobotoTextView habitTitle;
        @BindView(R.id.habitCompletionTime)
        RobotoTextView completionTime;
        @BindView(R.id.habitDoneButton)
        AnimatedCheckBox doneToggle;
        @BindView(R.id.habitIconImageView)
        ImageView habitIconImageView;
        @BindView(R.id.userHabitDetailRow)
        ForegroundRelativeLayout rowView;
        UserHabit habit;
        DateTime date;
        int position;

        public static ButterknifeViewHolder create(Picasso picasso, Callback.Tuple<UserHabit, DateTime> onHabitDone, Callback.NoParam onHabitUndone, Callback.Tuple<UserHabit, Integer> onRowClicked) {
            return new ButterknifeViewHolder(picasso, onHabitDone, onHabitUndone, onRowClicked);
        }

        private ButterknifeViewHolder(Picasso picasso, Callback.Tuple<UserHabit, DateTime> onHabitDone, Callback.NoParam onHabitUndone, Callback.Tuple<UserHabit, Integer> onRowClicked) {
            this.picasso = picasso;
            this.onHabitDone = onHabitDone;
            this.onHabitUndone = onHabitUndone;
            this.onRowClicked = onRowClicked;
        }
    }

    /**
     * Holds only the alarm callback; changeAlarmTime is attached to both the button and the card,
     * so either tap invokes it.
     */
    static class EnableAlarmViewHolder {

        private final Callback.NoParam onAlarmClick;

        private EnableAlarmViewHolder(Callback.NoParam onAlarmClick) {
            this.onAlarmClick = onAlarmClick;
        }

        public static EnableAlarmViewHolder create(Callback.NoParam onAlarmClick) {
            return new EnableAlarmViewHolder(onAlarmClick);
        }

        @OnClick({R.id.enableAlarmButton, R.id.cardView})
        public void changeAlarmTime() {
            onAlarmClick.invoke();
        }
    }
}
