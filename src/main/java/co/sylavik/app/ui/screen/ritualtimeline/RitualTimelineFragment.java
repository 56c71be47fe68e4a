/*
 * Shows the ritual timeline as a list and acts as the view side of the timeline presenter.
 * onCreate injects the presenter and Picasso through a fragment module added to the hosting
 * activity's component, then creates the adapter. onCreateView binds this view to the presenter
 * and requests the week period, and the presenter answers through showTimeline. Tapping a ritual
 * row opens its detail screen, and an OK result from that screen is passed up to the hosting
 * activity; the view is unbound from the presenter when it is destroyed.
 */
package co.sylavik.app.ui.screen.ritualtimeline;

import javax.inject.Inject;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.mvp.ritualtimeline.RitualTimelineContract;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.EndTimelineItem;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.HeaderTimelineItem;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.RitualTimelineItem;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.StartTimelineItem;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.ImmutablePair;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

public class RitualTimelineFragment extends Fragment implements RitualTimelineContract.View {
    @Inject
    RitualTimelineContract.Presenter presenter;
    @Inject
    Picasso picasso;

    private RitualTimelineAdapter adapter;

    public static RitualTimelineFragment newInstance() {
        return new RitualTimelineFragment();
    }

    public RitualTimelineFragment() {

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Napkin.<ActivityComponent>getComponent(this)
                .plus(new FragmentModule(this))
                .inject(this);

        // Created in onCreate rather than onCreateView, so the adapter and its items outlive a
        // destroyed and rebuilt view; injection must run first because it supplies picasso.
        adapter = new RitualTimelineAdapter(getActivity(), picasso);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_timeline, container, false);
        // The layout root must be the ListView itself, or this cast fails; the same view is
        // returned below.
        ListView listView = (ListView) v;
        // Bound before loadTimeline so the presenter has a view to deliver showTimeline to.
        presenter.bindView(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Ritual ritual = adapter.getRitual(position);
                // Rows for which the adapter yields no ritual are ignored; request code 1 is the
                // one onActivityResult checks.
                if (ritual != null) {
                    startActivityForResult(RitualDetailActivity.createRitualIntent(getActivity(), ritual.getId(), false),1);
                }
            }
        });
        presenter.loadTimeline(StatPeriod.WEEK);

        return listView;
    }

    @Override
    public final void showTimeline(LinkedHashMap<DateTime, List<ImmutablePair<Ritual, Float>>> data, DateTime currentDate) {
        // Flattens each day of the map, in the map's insertion order, into a header item, a start
        // item, one row per ritual pair and an end item. Two days with two and one rituals give
        // nine items: H, S, R, R, E, H, S, R, E. Ritual rows are flagged when their day is the
        // same day as currentDate.
        adapter.currentDate = currentDate;
        ArrayList items = new ArrayList<>();
        if (!data.isEmpty()) {
            for (DateTime day : data.keySet()) {
                items.add(new HeaderTimelineItem(day));
                items.add(new StartTimelineItem(day));
                for (ImmutablePair<Ritual, Float> ritualRitualTimelineItemPair : data.get(day)) {
                    items.add(new RitualTimelineItem(ritualRitualTimelineItemPair.left, ritualRitualTimelineItemPair.right, DateUtils.isSameDay(day, currentDate)));
                }
                items.add(new EndTimelineItem());
            }
        }

        // The adapter's list is replaced in place and then the adapter is notified, so empty data
        // leaves the list cleared.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // pass the OK result on to the hosting activity
            getActivity().setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with bindView in onCreateView, so the presenter does not keep a view whose list
        // has been torn down.
        presenter.unbindView(this);
    }

    @Override
    public String getScreenName() {
        return "RitualTimelineFragment";
    }

}
