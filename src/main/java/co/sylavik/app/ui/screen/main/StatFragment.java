/*
 * Statistics screen with three cards: today's ritual timeline, per-ritual success rates for a
 * period chosen in a spinner, and a month grid of ritual actions. The presenter decides what
 * appears through show and hide callbacks for each card, as well as for the empty and content
 * states. The fragment creates the successRates list and the monthlyRituals map once in onCreate
 * and hands them to the adapters; later updates refill them in place and notify. Views are bound
 * by ButterKnife in onCreateView and unbound in onDestroyView, so the view fields are only usable
 * between those two calls.
 */
package co.sylavik.app.ui.screen.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.ritualcalendar.RitualCalendarActivity;
import co.sylavik.app.ui.screen.ritualstat.RitualStatActivity;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.TimelineView;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.CastUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.mvp.main.stat.StatContract;
import co.sylavik.shared.mvp.main.stat.StatPresenter;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StatFragment extends Fragment implements StatContract.View {

    @Inject
    public StatContract.Presenter presenter;
    @Inject
    Picasso picasso;
    @BindView(R.id.timelineContainer)
    CardView timelineContainer;
    @BindView(R.id.timelineView)
    TimelineView timelineView;
    @BindView(R.id.successRateContainer)
    CardView successRateContainer;
    @BindView(R.id.ritualsSuccessRateList)
    LinearListView ritualsSuccessRateList;
    @BindView(R.id.monthlyViewContainer)
    CardView monthlyViewContainer;
    @BindView(R.id.monthlyViewMonth)
    RobotoTextView monthlyViewMonth;
    @BindView(R.id.monthlyListView)
    LinearListView monthlyListView;
    @BindView(R.id.successRatePeriodSpinner)
    Spinner successRatePeriodSpinner;
    @BindView(R.id.statEmptyView)
    ViewStub statEmptyView;
    @BindView(R.id.statContainer)
    LinearLayout statContainer;
    private RitualSuccessRateAdapter successRateAdapter;
    /**
     * The same list instance is passed to successRateAdapter. It must be mutated, not reassigned,
     * or the adapter keeps showing the old list.
     */
    private List<ImmutablePair<Ritual, Float>> successRates;
    private RitualMonthViewAdapter monthlyAdapter;
    private Unbinder unbinder;
    /**
     * A LinkedHashMap keeps the ritual order the presenter supplies. It is shared with
     * monthlyAdapter the same way successRates is shared.
     */
    private LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>> monthlyRituals;
    /**
     * Starts at WEEK to match spinner position 0. The row click listener reads it, so the ritual
     * stats screen opens for the period currently shown.
     */
    public StatPeriod selectedPeriod = StatPeriod.WEEK;

    public static StatFragment newInstance() {
        return new StatFragment();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        // Created here rather than in onCreateView, so the adapters rebuilt with each new view
        // receive the same containers.
        this.successRates = new ArrayList<>();
        this.monthlyRituals = new LinkedHashMap<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stat, container, false);
        // @BindView fields are usable only between this bind and the unbind in onDestroyView().
        this.unbinder = ButterKnife.bind(this, rootView);

        this.presenter.attachView(this);

        // Today truncated to the start of the day. It is passed to the monthly adapter.
        DateTime currentDate = AppDateTime.from(DateTimeProvider.now()).toDateTime().withTimeAtStartOfDay();

        timelineContainer.setOnClickListener(v -> onTimelineClick(v));

        this.successRateAdapter = new RitualSuccessRateAdapter(getActivity(), this.successRates);
        this.ritualsSuccessRateList.setAdapter(this.successRateAdapter);
        this.ritualsSuccessRateList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public final void onItemClick(LinearListView parent, View view, int pos, long id) {
                // The adapter returns raw pairs; left holds the Ritual whose stats are opened.
                ImmutablePair item = (ImmutablePair) parent.getAdapter().getItem(pos);
                Intent intent = RitualStatActivity.createIntent(
                        StatFragment.this.getActivity(), ((Ritual) item.left).getId(), selectedPeriod);
                StatFragment.this.getActivity().startActivity(intent);
            }
        });

        // Period spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.simple_spinner_item_stat,
                Arrays.asList(new String[]{getString(R.string.stat_period_week),
                        getString(R.string.stat_period_month), getString(R.string.stat_period_quarter)}));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        successRatePeriodSpinner.setAdapter(dataAdapter);
        // Selecting position 0 matches the WEEK default, so the listener's first callback sees an
        // unchanged period and does not reload.
        successRatePeriodSpinner.setSelection(0);
        successRatePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Any position outside 0 to 2 falls back to WEEK.
                StatPeriod period = StatPeriod.WEEK;
                switch (pos) {
                    case 0:
                        period = StatPeriod.WEEK;
                        break;
                    case 1:
                        period = StatPeriod.MONTH;
                        break;
                    case 2:
                        period = StatPeriod.QUARTER;
                        break;
                }
                // Reloading only on a real change avoids a redundant reload when the same entry is
                // picked again.
                if (period != selectedPeriod) {
                    selectedPeriod = period;
                    presenter.reloadStats(selectedPeriod);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        DateTimeFormatter monthTitleFormatter = DateTimeFormat.forPattern(this.getString(R.string.month_format));
        // The month title is set once from the current time when the view is created.
        monthlyViewMonth.setText(DateTimeProvider.now().toString(monthTitleFormatter));

        this.monthlyAdapter = new RitualMonthViewAdapter(this.picasso, this.getActivity(), this.monthlyRituals, currentDate);
        this.monthlyListView.setAdapter(this.monthlyAdapter);
        this.monthlyListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public final void onItemClick(LinearListView parent, View view, int pos, long id) {
                // Positions are mapped through the adapter's own ritualList, not through the
                // monthlyRituals map.
                Ritual currentRitual = StatFragment.this.monthlyAdapter.ritualList.get(pos);
                Intent intent = RitualCalendarActivity.newIntent(StatFragment.this.
                        getActivity(), currentRitual.getId());
                StatFragment.this.getActivity().startActivity(intent);
            }
        });

        // Stats are requested last, after every adapter and listener is in place, because the
        // presenter's callbacks write into them.
        this.presenter.loadStats(selectedPeriod);
        return rootView;
    }

    private void onTimelineClick(View v) {
        // Ignored unless getActivity() is a MainActivity.
        CastUtils.runIfInstance(getActivity(), MainActivity.class, MainActivity::openRitualTimeline);
    }

    /**
     * Returns empty when the fragment has no activity or the activity does not implement
     * HostActivity.
     */
    private Optional<HostActivity> getHostActivity() {
        if (getActivity() instanceof HostActivity) {
            return Optional.of((HostActivity) getActivity());
        }

        return Optional.empty();
    }

    @Override
    public final void showEmptyState() {
        Optional<HostActivity> hostActivity = getHostActivity();
        if (hostActivity.isPresent()) {
            hostActivity.get().onEmptyStateShown();
        }

        // On a ViewStub, the first setVisibility(VISIBLE) inflates its layout in place of the
        // stub.
        statEmptyView.setVisibility(View.VISIBLE);
        statContainer.setVisibility(View.GONE);
    }

    @Override
    public final void showContent() {
        Optional<HostActivity> hostActivity = getHostActivity();
        if (hostActivity.isPresent()) {
            hostActivity.get().onContentShown();
        }

        statEmptyView.setVisibility(View.GONE);
        statContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showIosOnlyContent() {
        // Logs only; both iOS-only callbacks leave the views untouched.
        Ln.info("StatFragment", "Not implemented for Android");
    }

    @Override
    public final void hideIosOnlyContent() {
        Ln.info("StatFragment", "Not implemented for Android");
    }

    @Override
    public final void showTimeline(List<StatPresenter.RitualProgression> ritualProgressions, DateTime date) {
        timelineContainer.setVisibility(View.VISIBLE);
        TimelineView timeline = this.timelineView;
        timeline.progressions = ritualProgressions;
        timeline.day = date.withTimeAtStartOfDay();
        Collections.sort(timeline.progressions, timeline.progressionComparator);
        if (ritualProgressions != null) {
            timeline.adapter = new TimelineView.TimelineTodayAdapter(timeline.picasso, timeline.getContext(), ritualProgressions, date);
        }

        timeline.addAdapterViews();

        // After setDay, the list is sorted again and the adapter views are added a second time.
        timeline.setDay(date);
        Collections.sort(timeline.progressions, timeline.progressionComparator);
        timeline.addAdapterViews();
    }

    @Override
    public final void hideTimeline() {
        timelineContainer.setVisibility(View.GONE);
        // Only on pre-Lollipop devices, the success-rate card gets a 6dp top margin, converted to
        // pixels, once the timeline is gone.
        if (AndroidUtils.isPreLollipop()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) successRateContainer.getLayoutParams();
            params.topMargin = UiUtil.dipToPx(6.0f);
        }
    }

    @Override
    public final void showSuccessRates(List<ImmutablePair<Ritual, Float>> rates) {
        // Refilled in place because successRateAdapter holds this list.
        this.successRates.clear();
        this.successRates.addAll(rates);

        successRateContainer.setVisibility(View.VISIBLE);
        this.successRateAdapter.notifyDataSetChanged();
    }

    @Override
    public final void hideSuccessRates() {
        successRateContainer.setVisibility(View.GONE);
    }

    @Override
    public final void showMonthlyView(LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>> rituals, DateTime month) {
        this.monthlyRituals.clear();
        this.monthlyRituals.putAll(rituals);

        monthlyViewContainer.setVisibility(View.VISIBLE);
        // The month is set before notifying so that the rows are redrawn for the new month.
        this.monthlyAdapter.month = month;
        this.monthlyAdapter.notifyDataSetChanged();
    }

    @Override
    public final void hideMonthlyView() {
        monthlyViewContainer.setVisibility(View.GONE);
    }

    @Override
    public final void updateSuccessRates(List<ImmutablePair<Ritual, Float>> rates) {
        this.successRates.clear();
        this.successRates.addAll(rates);
        this.successRateAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroyView() {
        // Nulls every @BindView field; a second unbind() would throw.
        this.unbinder.unbind();
        super.onDestroyView();
        this.presenter.detachView(this);
    }

    @Override
    public String getScreenName() {
        return "StatFragment";
    }
}
