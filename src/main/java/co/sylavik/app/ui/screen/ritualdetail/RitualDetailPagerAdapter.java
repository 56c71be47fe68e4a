/*
 * Shows one pager page per day item. Each page is a LinearListView whose UserHabitDetailAdapter
 * receives that day's habits, date and status together with the shared callbacks and alarm-row
 * flag. The page at the last position is tagged today_habits_list so other code can find it by
 * tag. setDayItems swaps the data, and because getItemPosition returns POSITION_NONE, every page
 * is rebuilt.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.ritualdetail.domain.model.DayItem;
import co.sylavik.shared.util.Callback;

import com.google.common.collect.Lists;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.joda.time.DateTime;

public class RitualDetailPagerAdapter extends PagerAdapter {

    private final Picasso picasso;
    /**
     * Lists.reverse returns a reversed view over the caller's list, not a copy, so later changes
     * to that list show up here.
     */
    List<DayItem> dayItems;
    boolean hasAlarmRow;
    private final Callback.Tuple<UserHabit, DateTime> onHabitDone;
    private final Callback.NoParam onHabitUndone;
    private final Callback.Tuple<UserHabit, Integer> onRowClicked;
    private final Callback.NoParam onEnableAlarmClicked;

    public RitualDetailPagerAdapter(Picasso picasso, List<DayItem> dayItems, boolean hasAlarmRow, Callback.Tuple<UserHabit, DateTime> onHabitDone, Callback.NoParam onHabitUndone, Callback.Tuple<UserHabit, Integer> onRowClicked, Callback.NoParam onEnableAlarmClicked) {
        this.picasso = picasso;
        // Day items are kept in reverse order, so today is the last page
        this.dayItems = Lists.reverse(dayItems);
        this.hasAlarmRow = hasAlarmRow;
        this.onHabitDone = onHabitDone;
        this.onHabitUndone = onHabitUndone;
        this.onRowClicked = onRowClicked;
        this.onEnableAlarmClicked = onEnableAlarmClicked;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 maps to the last element of the list passed in. For items given as [a, b, c],
        // page 0 shows c and page 2 shows a.
        DayItem dayItem = dayItems.get(position);
        LinearListView habitDetailList = (LinearListView) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_ritual_detail_day_view, container, false);
        // secondOfDay().withMinimumValue() sets the time to midnight while leaving the millisecond
        // of the second unchanged, so 14:30:05.250 becomes 00:00:00.250.
        habitDetailList.setAdapter(new UserHabitDetailAdapter(picasso, dayItem.userHabits, dayItem.date.secondOfDay().withMinimumValue(), dayItem.status, hasAlarmRow, onHabitDone, onHabitUndone, onRowClicked, onEnableAlarmClicked));
        //Find today position using view tag
        if (position == dayItems.size() - 1) {
            habitDetailList.setTag(R.id.today_habits_list);
        }
        // The page must be added to the container here and returned as its key, because
        // isViewFromObject compares the key with the View itself.
        container.addView(habitDetailList);
        return habitDetailList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return dayItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void setDayItems(List<DayItem> dayItems) {
        this.dayItems = Lists.reverse(dayItems);
        // notifyDataSetChanged makes the pager ask getItemPosition about each existing page.
        super.notifyDataSetChanged();
    }

    /**
     * Every page is rebuilt on each change, since each one bakes in its items and hasAlarmRow when
     * created.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; /* force reload on notifyDataSetChanged */
    }
}
