/*
 * Supplies one row per habit to a ListView. Each row shows the habit's icon, loaded through
 * Picasso, its name, and a month view of its dated actions around the date passed in. Rows are
 * recycled: a new row is inflated and bound once, its holder is stored as the view's tag, and
 * later binds read the holder from the tag.
 */
package co.sylavik.app.ui.screen.ritualcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.views.SimpleMonthView;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.mvp.ritualcalendar.domain.model.CalendarUserHabitData;
import co.sylavik.shared.util.ImmutablePair;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

class UserHabitCalendarAdapter extends BaseAdapter {

    private final Context context;
    private final List<CalendarUserHabitData>    habits;
    private final Picasso picasso;

    /**
     * Set once in the constructor and passed to every row's month view.
     */
    private DateTime date;

    UserHabitCalendarAdapter(Picasso picasso, Context context, List<CalendarUserHabitData> habits, DateTime date) {
        this.picasso = picasso;
        this.context = context;
        this.habits = habits;
        this.date = date;
    }

    @Override
    public int getCount() {
        return habits.size();
    }

    @Override
    public Object getItem(int i) {
        return habits.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ButterknifeViewHolder holder;

        // Only new rows are inflated and bound. Recycled rows depend on the tag set here, since
        // the else branch casts it back to a holder.
        if (convertView == null) {
            holder = ButterknifeViewHolder.create(picasso);
            convertView = LayoutInflater.from(context).inflate(R.layout.row_calendar_per_habit, viewGroup, false);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ButterknifeViewHolder) convertView.getTag();
        }

        CalendarUserHabitData habitCalendarData = habits.get(i);

        UserHabit userHabit = habitCalendarData.userHabit;
        List<ImmutablePair<LocalDate, SimpleActionType>> monthActions = habitCalendarData.actions;

        // fit() resizes the image to the target view's size. The null callback means the load's
        // outcome is not observed.
        RequestCreator creator = holder.picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(userHabit)));
        creator.fit();
        creator.into(holder.habitIconImageView, null);
        // The name and month view are set on every bind, because a recycled row still shows the
        // previous habit's data.
        holder.habitName.setText(UserHabitSpec.getHabitName(userHabit));
        holder.monthView.setActionsForMonth(monthActions, date);

        return convertView;

    }

    /**
     * Holds the bound row views along with the Picasso instance used to load the row's icon.
     */
    static class ButterknifeViewHolder {

        Picasso picasso;

        @BindView(R.id.calendar_ritual_name)
        RobotoTextView habitName;

        @BindView(R.id.monthView)
        SimpleMonthView monthView;

        @BindView(R.id.habitIconImageView)
        TintableImageView habitIconImageView;

        public static ButterknifeViewHolder create(Picasso picasso) {
            return new ButterknifeViewHolder(picasso);
        }

        private ButterknifeViewHolder(Picasso picasso) {
            this.picasso = picasso;
        }
    }
}
