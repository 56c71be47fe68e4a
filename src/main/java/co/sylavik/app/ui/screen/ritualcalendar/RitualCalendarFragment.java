/*
 * Shows one ritual's habits as a list of month calendars. The ritual id comes from the arguments,
 * and the presenter is injected in onCreate. When the view is created, the fragment attaches to
 * the presenter and at once asks it to load the calendar. The presenter answers with showCalendar,
 * which titles the host activity's toolbar and fills the list with a new adapter. The fragment
 * detaches in onDestroyView.
 */
package co.sylavik.app.ui.screen.ritualcalendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.util.Truss;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.ritualcalendar.RitualCalendarContract;
import co.sylavik.shared.mvp.ritualcalendar.domain.model.CalendarUserHabitData;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;

import com.devspark.robototextview.style.RobotoTypefaceSpan;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class RitualCalendarFragment extends Fragment implements RitualCalendarContract.View {

    @Inject
    RitualCalendarContract.Presenter presenter;

    @Inject
    Picasso picasso;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long ritualId;
    private ListView listView;

    public static RitualCalendarFragment newInstance(long ritualId) {
        final Bundle args = new Bundle();
        args.putLong("ritualId", ritualId);

        final RitualCalendarFragment fragment = new RitualCalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ActivityComponent) Napkin.getComponent(this))
                .plus(new FragmentModule(this))
                .inject(this);

        if (getArguments() != null) {
            ritualId = getArguments().getLong("ritualId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the layout is itself the ListView, so the inflated view is cast and returned
        // directly.
        this.listView = (ListView) inflater.inflate(R.layout.fragment_ritual_stat_calendar, container, false);
        // Attaching before loading registers this view before showCalendar can be called back. The
        // load repeats each time the view is created.
        presenter.attachView(this);
        presenter.loadCalendar(ritualId);
        return listView;
    }

    @Override
    public final void showCalendar(Ritual ritual, List<CalendarUserHabitData> data) {
        // One reading of the current time drives both the subtitle and the month that every
        // adapter row shows.
        DateTime localTime = AppDateTime.from(DateTimeProvider.now()).toDateTime();
        // The toolbar belongs to the host activity's layout, so it is found through getActivity.
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        // Each span pushed before the append is popped after it, so the typeface and white colour
        // cover only the ritual name.
        final CharSequence title = new Truss()
                .pushSpan(new RobotoTypefaceSpan(getActivity(), 6))
                .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)))
                .append(ritual.getName())
                .popSpan().popSpan()
                .build();
        toolbar.setTitle(title);

        // The month-of-year value, from 1 to 12, is turned into a localised month name.
        String localisedMonth = TextHelper.getMonthName(getResources(), localTime.getMonthOfYear());

        // Three spans wrap the month and year text: a typeface, a 70% white colour and a size of
        // 12, where true means dip units. Exactly three pops close them.
        final CharSequence subtitle = new Truss()
                .pushSpan(new RobotoTypefaceSpan(getActivity(), 4))
                .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white_70pc)))
                .pushSpan(new AbsoluteSizeSpan(12, true))
                .append(localisedMonth + " " + localTime.getYear())
                .popSpan().popSpan()
                .popSpan().build();
        toolbar.setSubtitle(subtitle);

        // Each call builds a new adapter, which replaces whatever the list showed before.
        UserHabitCalendarAdapter adapter = new UserHabitCalendarAdapter(picasso, getActivity(), data, localTime);

        listView.setAdapter(adapter);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView.
        presenter.detachView(this);
    }

    @Override
    public String getScreenName() {
        return "RitualCalendarFragment";
    }
}
