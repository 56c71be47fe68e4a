/*
 * Fragment that lists a ritual's habits with their success rates for one stat period. onCreate
 * injects the presenter and Picasso from the host activity's component and reads ritualId and
 * period from the arguments. onCreateView inflates a ListView, attaches itself to the presenter
 * and asks it to load the stats. The presenter answers through showStats, which styles the host
 * activity's toolbar and fills the list. onDestroyView detaches the fragment from the presenter.
 */
package co.sylavik.app.ui.screen.ritualstat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import co.sylavik.app.ui.util.Truss;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.mvp.ritualstat.RitualStatContract;
import co.sylavik.shared.util.ImmutablePair;

import com.devspark.robototextview.style.RobotoTypefaceSpan;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RitualStatFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RitualStatFragment extends Fragment implements RitualStatContract.View {

    @Inject RitualStatContract.Presenter presenter;
    @Inject Picasso picasso;

    /**
     * Kept so that showStats, which runs after loadStats, can set the adapter on the list that
     * onCreateView inflated.
     */
    private ListView listView;

    private long ritualId;
    private StatPeriod period;

    /**
     * Uses the same argument keys that onCreate reads back, so the values survive when the system
     * recreates the fragment.
     */
    public static RitualStatFragment newInstance(long ritualId, StatPeriod period) {
        Bundle bundle = new Bundle();
        bundle.putLong("ritualId", ritualId);
        bundle.putSerializable("period", period);
        final RitualStatFragment ritualStatFragment = new RitualStatFragment();
        ritualStatFragment.setArguments(bundle);
        return ritualStatFragment;
    }

    @Override
    public String getScreenName() {
        return "RitualStatFragment";
    }

    public RitualStatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before onCreateView, which uses the presenter; the parent
        // component comes from the hosting activity.
        Napkin.<ActivityComponent>getComponent(this).plus(new FragmentModule(this)).inject(this);
        // Arguments are null only when the fragment is built without newInstance; then ritualId
        // stays 0 and period stays null.
        if (getArguments() != null) {
            ritualId = getArguments().getLong("ritualId");
            period = (StatPeriod) getArguments().getSerializable("period");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root view must be a ListView, because the inflated view is cast to one and
        // returned as the fragment's whole view.
        listView = (ListView) inflater.inflate(R.layout.fragment_ritual_stat, container, false);
        // The view is attached before loading so the presenter has a view to deliver showStats to.
        presenter.attachView(this);
        presenter.loadStats(ritualId, period);
        return listView;
    }

    @Override
    public void showStats(Ritual ritual, List<ImmutablePair<UserHabit, Integer>> userHabitWithSuccessRate) {
        // The toolbar is looked up in the host activity's layout, so this callback only works
        // while the fragment is attached to an activity that has R.id.toolbar.
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        Drawable closeDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_cross);
        // mutate() gives this drawable its own state, so the color filter does not tint other uses
        // of the same icon resource.
        closeDrawable.mutate().setColorFilter(ContextCompat.getColor(getActivity(), R.color.fabulousGray), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(closeDrawable);
        // Each pushSpan is matched by a popSpan before build(), so the typeface and black color
        // cover only the ritual name.
        toolbar.setTitle(new Truss()
                .pushSpan(new RobotoTypefaceSpan(getActivity(), 6))
                .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black)))
                .append(ritual.getName())
                .popSpan().popSpan().build());

        // Period choice: WEEK gives the week label, MONTH the month label, and anything else,
        // including a null period, the quarter label. The size span sets 12 in dp units.
        toolbar.setSubtitle(new Truss()
                .pushSpan(new RobotoTypefaceSpan(getActivity(), 4))
                .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black_54pc)))
                .pushSpan(new AbsoluteSizeSpan(12, true))
                .append(period == StatPeriod.WEEK ? getResources().getString(R.string.stat_period_week)
                        : (period == StatPeriod.MONTH ? getResources().getString(R.string.stat_period_month) : getResources().getString(R.string.stat_period_quarter)))
                .popSpan().popSpan().popSpan().build());

        // The adapter sorts the presenter's list in place, so after this the list is ordered from
        // the highest success rate down.
        UserHabitSuccessRateAdapter userHabitSuccessRateAdapter = new UserHabitSuccessRateAdapter(picasso, getActivity(), userHabitWithSuccessRate);
        listView.setAdapter(userHabitSuccessRateAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here, and not in onDestroy, matches the attach made in onCreateView, so each
        // new view gets its own attach and load.
        presenter.detachView(this);
    }
}
