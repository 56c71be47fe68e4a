/*
 * Shows the end of a completed journey track. The fragment is created through newInstance with the
 * track id and injected in onCreate. On each onCreateView it binds its views with ButterKnife,
 * attaches to the presenter and asks it to load the track. showTrack fills the background image
 * and the two end texts and wires the next-journey button to the presenter, while openTrackList
 * and closeScreen hand control back to the host activity. Views and presenter are released
 * together in onDestroyView.
 */
package co.sylavik.app.ui.screen.skilltrack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilltrackend.SkillTrackEndContract;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Fragment shown for a completed Track.
 * Displays :
 * - Background image of the track
 * - The end texts of the track.
 * - A button leading the user on to the next journey.
 */
public class SkillTrackEndFragment extends Fragment
        implements SkillTrackEndContract.View {

    /**
     * Kept from the last showTrack call; null until the first one.
     */
    SkillTrack track;
    @Inject
    SkillTrackEndContract.Presenter presenter;
    @Inject
    UserStorage userStorage;
    @Inject
    Picasso picasso;

    @BindView(R.id.skill_track_end_endtext)
    RobotoTextView endTextTextView;
    @BindView(R.id.skill_track_end_endextbis)
    RobotoTextView endTextBisTextView;
    @BindView(R.id.skill_track_end_background)
    ImageView trackBackgroundImageView;
    @BindView(R.id.skill_track_end_show_next_track_button)
    RobotoButton showNextJourneyButton;

    private Unbinder unbinder;
    /**
     * Memoized, so the "trackId" argument is read once. The fragment must come from newInstance,
     * or getArguments returns null and the first get throws.
     */
    Supplier<String> trackIdSupplier = Suppliers.memoize(new Supplier<String>() {
        @Override
        public String get() {
            return getArguments().getString("trackId");
        }
    });


    public static SkillTrackEndFragment newInstance(String trackId) {
        final SkillTrackEndFragment instance = new SkillTrackEndFragment();
        Bundle arguments = new Bundle();
        arguments.putString("trackId", trackId);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponent activityComponent = (ActivityComponent) Napkin.getComponent(this);
        FragmentModule fragmentModule = new FragmentModule(this);
        activityComponent.plus(fragmentModule).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.fragment_skill_track_complete, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Unlike ChallengeCompletedFragment, this loads the track on every view creation,
        // including after recreation, so the texts are refilled each time.
        presenter.loadTrack(trackIdSupplier.get());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
        // Unbinding after detach releases the bound views; the @BindView fields must not be used
        // after this until the next bind.
        unbinder.unbind();
    }

    @Override
    public void showTrack(SkillTrack track) {
        this.track = track;

        picasso.load(track.getBigImage())
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .into(trackBackgroundImageView, null);
        // The {{NAME}} placeholder is replaced with the stored user name, or with the fallback
        // passed to getName, before the text is parsed as HTML.
        endTextTextView.setText(Html.fromHtml(track.get(SkillTrack.END_TEXT).replace("{{NAME}}", userStorage.getName("Fabulous Traveler"))));
        endTextBisTextView.setText(Html.fromHtml(track.get(SkillTrack.END_TEXT_BIS).replace("{{NAME}}", userStorage.getName("Fabulous Traveler"))));
        showNextJourneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    trackIdSupplier.get();
                    presenter.onShowNextJourneyClicked();
                }
            }
        });
    }

    @Override
    public void openTrackList() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SkillTrackActivity) {
            // Started from the activity with request code 1, so the result goes to
            // SkillTrackActivity.onActivityResult, which finishes with that result code. Under any
            // other host nothing happens.
            activity.startActivityForResult(SkillTrackListActivity.getIntent(activity), 1);
        }
    }

    @Override
    public void closeScreen() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Skipped when the fragment is no longer attached, since getActivity then returns
            // null.
            ActivityUtils.restartToHome(activity);
        }
    }

    @Override
    public String getScreenName() {
        return "SkillTrackEndFragment";
    }

}
