/*
 * Fragment that shows one skill track: a header image, a title, a completion percentage, an
 * achieved count and the list of skills drawn by SkillAdapter. Injection in onCreate supplies the
 * Picasso instance and the presenter. onCreateView inflates the data-binding layout, attaches the
 * presenter, installs the adapter and asks for content. The presenter answers with showSkillTrack
 * or showEmptyState, and each of these toggles between the content and the empty-state stub and
 * tells a HostActivity host which one is showing. A tap on a row opens that skill's screen when
 * the host is a MainActivity.
 */
package co.sylavik.app.ui.screen.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentSkillTrackBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.skill.SkillActivity;
import co.sylavik.app.ui.util.Truss;
import co.sylavik.app.util.CastUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.main.skilltrack.SkillTrackContentContract;
import co.sylavik.shared.mvp.main.skilltrack.domain.model.SkillItem;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.RobotoTypefaces;
import com.devspark.robototextview.style.RobotoTypefaceSpan;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import javax.inject.Inject;

public class SkillTrackFragment extends Fragment implements SkillTrackContentContract.View, LinearListView.OnItemClickListener {
    @Inject
    Picasso picasso;

    @Inject
    public SkillTrackContentContract.Presenter presenter;

    private FragmentSkillTrackBinding binding;
    private SkillAdapter adapter;

    public static SkillTrackFragment newInstance() {
        return new SkillTrackFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection must happen here, before onCreateView, because that method uses both picasso
        // and presenter.
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skill_track, container, false);
        // The view is attached before loadSkillTrackContent() so that the presenter's callbacks
        // have a view to call.
        this.presenter.attachView(this);

        this.adapter = new SkillAdapter(this.picasso, getActivity());
        this.binding.skillList.setAdapter(this.adapter);
        this.binding.skillList.setOnItemClickListener(this);
        // Content is requested only after the adapter exists, because showSkillTrack writes into
        // adapter.items.
        this.presenter.loadSkillTrackContent();

        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops the presenter from calling back into a destroyed view hierarchy.
        this.presenter.detachView(this);
    }

    @Override
    public final void onItemClick(LinearListView parent, View view, int pos, long id) {
        SkillItem skillItem = this.adapter.getSkillItem(pos);
        // The tapped item is resolved by position through the adapter. Nothing happens unless the
        // current activity is a MainActivity.
        CastUtils.runIfInstance(getActivity(), MainActivity.class, activity -> SkillTrackFragment.startSkillActivity(skillItem, activity));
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
    public final void showSkillTrack(SkillTrack track, List<SkillItem> items, int achievedCount) {
        Optional<HostActivity> hostActivity = getHostActivity();
        if (hostActivity.isPresent()) {
            hostActivity.get().onContentShown();
        }
        this.binding.contentContainer.setVisibility(View.VISIBLE);
        this.binding.emptyState.getViewStub().setVisibility(View.GONE);
        // The content is made visible before this early return. With no track, or a layout without
        // completionText, the header and the list are left as they were.
        if (track == null || this.binding.completionText == null) return;

        // Loads the track image scaled to fit trackImage with a center crop and no placeholder.
        RequestCreator creator = this.picasso.load(track.getImage());
        creator.fit();
        creator.centerCrop().noPlaceholder()
                .into(this.binding.trackImage, null);
        this.binding.trackTitle.setText(track.getTitle());
        // The adapter reads this same list, so it is refilled in place and then notified.
        this.adapter.items.clear();
        this.adapter.items.addAll(items);
        this.adapter.notifyDataSetChanged();
        // Computed in double and truncated toward zero. With 2 of 7 achieved, 28.57 becomes 28.
        // With a count of 0, 0/0 gives NaN, which casts to 0, while n/0 gives Infinity, which
        // casts to Integer.MAX_VALUE.
        int percentage = (int) ((double) achievedCount * 100.0D / (double) track.getSkillLevelCount().intValue());
        // At zero the text is hidden with INVISIBLE, which keeps its space in the layout.
        if (percentage == 0) {
            this.binding.completionText.setVisibility(View.INVISIBLE);
        } else {
            String content = percentage + "%";
            String completionLabel = " " + this.getString(R.string.skill_track_completion);
            // Each group of spans is pushed, the text appended and the spans popped. The
            // percentage is drawn in medium 20dp white and the label in regular 14dp at 90% white,
            // both sizes being in dp because of the true flag.
            CharSequence formattedString = new Truss().pushSpan(new RobotoTypefaceSpan(this.getActivity(), RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM))
                    .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getActivity(), R.color.white))).pushSpan(new AbsoluteSizeSpan(20, true)).append(content).popSpan().popSpan().popSpan().pushSpan(new RobotoTypefaceSpan(this.getActivity(), RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR))
                    .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getActivity(), R.color.white_90pc))).pushSpan(new AbsoluteSizeSpan(14, true)).append(completionLabel).popSpan().popSpan().popSpan().build();
            this.binding.completionText.setVisibility(View.VISIBLE);
            this.binding.completionText.setText(formattedString);
        }

        // For example "3/12", with the total formatted from the Integer that getSkillLevelCount()
        // returns.
        String progressionStr = (achievedCount + "/" + track.getSkillLevelCount());
        // Uses the same two-part styling as the completion text.
        CharSequence progressionText = new Truss().pushSpan(new RobotoTypefaceSpan(this.getActivity(), RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM))
                .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getActivity(), R.color.white))).pushSpan(new AbsoluteSizeSpan(20, true)).append(progressionStr).popSpan().popSpan().popSpan().pushSpan(new RobotoTypefaceSpan(this.getActivity(), RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR))
                .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getActivity(), R.color.white_90pc))).pushSpan(new AbsoluteSizeSpan(14, true)).append(" " + this.getString(R.string.skill_track_events_achieved)).popSpan().popSpan().popSpan().build();
        this.binding.eventsAchievedText.setText(progressionText);
    }

    @Override
    public final void showEmptyState() {
        Optional<HostActivity> hostActivity = getHostActivity();
        if (hostActivity.isPresent()) {
            hostActivity.get().onEmptyStateShown();
        }

        this.binding.contentContainer.setVisibility(View.GONE);
        this.binding.emptyState.getViewStub().setVisibility(View.VISIBLE);
    }

    @Override
    public String getScreenName() {
        return "SkillTrackFragment";
    }

    private static void startSkillActivity(SkillItem item, MainActivity activity) {
        Intent intent = SkillActivity.createIntent(activity, item.skill.getId());
        // Because the activity starts SkillActivity, the result goes to the activity's
        // onActivityResult, not to this fragment's.
        activity.startActivityForResult(intent, 10);
    }
}
