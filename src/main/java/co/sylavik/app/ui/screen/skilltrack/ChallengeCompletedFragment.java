/*
 * Shows the card for a completed challenge inside SkillTrackActivity. The fragment is built
 * through newInstance with the track id in its arguments and is injected in onCreate. In
 * onCreateView it attaches itself to the presenter and asks it to load the track. The view
 * callbacks showWellDoneMessage and showChallengeCompleted write into the data-binding layout, and
 * the close button ends the host activity with RESULT_OK. attachView and detachView are paired
 * with the lifetime of the view.
 */
package co.sylavik.app.ui.screen.skilltrack;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentChallengeCompletedBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.challengecompleted.ChallengeCompletedContract;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Shows the Challenge completed card.
 */
public class ChallengeCompletedFragment extends Fragment implements ChallengeCompletedContract.View {

    //region Injection point
    @Inject
    ChallengeCompletedContract.Presenter presenter;

    @Inject
    Picasso picasso;
    //endregion

    FragmentChallengeCompletedBinding binding;
    /**
     * Memoized, so the arguments bundle is read once, on the first get. It needs the arguments set
     * by newInstance: a fragment created another way has null arguments, and the first get then
     * throws.
     */
    Supplier<String> trackIdSupplier = Suppliers.memoize(this::getTrackId);

    public ChallengeCompletedFragment() {
    }

    /**
     * Retrieves trackId from arguments.
     */
    private String getTrackId() {
        Bundle arguments = getArguments();
        return arguments.getString(KEY_TRACK_ID);
    }

    public static final String KEY_TRACK_ID = "ChallengeEndFragment.KEY_TRACK_ID";

    /**
     * Creates a new instance of {@link ChallengeCompletedFragment},
     * adds the track id in its arguments.
     */
    public static ChallengeCompletedFragment newInstance(String trackId) {
        // Passing the id through the arguments bundle rather than a constructor lets the framework
        // recreate the fragment with the same id. The public no-argument constructor above is
        // needed for that.
        final ChallengeCompletedFragment instance = new ChallengeCompletedFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TRACK_ID, trackId);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to finish here, before onCreateView uses presenter. The cast throws
        // ClassCastException if the component found for this fragment is not an ActivityComponent.
        ActivityComponent activityComponent = (ActivityComponent) Napkin.getComponent(this);
        FragmentModule fragmentModule = new FragmentModule(this);
        activityComponent.plus(fragmentModule).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached before loadTrack below, so a view is already attached when the load is
        // requested.
        presenter.attachView(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_challenge_completed, container, false);
        binding.closeButton.setOnClickListener(this::onCloseClicked);

        if (savedInstanceState == null) {
            presenter.loadTrack(trackIdSupplier.get());
        }
        return binding.cardContainer;
    }

    private void onCloseClicked(View view) {
        final FragmentActivity activity = getActivity();
        // Only a SkillTrackActivity host can be finished from here; under any other host the
        // button does nothing. finishWithResult also adds the premium and card id extras when they
        // are set.
        if (activity instanceof SkillTrackActivity) {
            ((SkillTrackActivity) activity).finishWithResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
    }

    /**
     * Sets the well done message with the given title.
     */
    @Override
    public void showWellDoneMessage(String challengeShortTitle) {
        binding.wellDoneText.setText(getResources().getString(R.string.well_done, challengeShortTitle));
    }

    /**
     * Binds data to the card layout
     */
    @Override
    public void showChallengeCompleted(SkillTrack track, SkillGoal goal) {
        // Color.parseColor throws IllegalArgumentException if the track colour string cannot be
        // parsed as a colour.
        binding.cardContainer.setBackgroundColor(Color.parseColor(track.getColor()));
        picasso.load(track.getImage())
                .config(Bitmap.Config.ARGB_8888)
                .into(binding.trackImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The image view is made visible only after a successful load; on error
                        // its visibility is left as it was.
                        binding.trackImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        binding.trackTitle.setText(track.getTitle());
        binding.goalValue.setText(Integer.toString(goal.getValue()));
        binding.goalDescription.setText(TextHelper.getSkillGoalDescription(getResources(), goal));
    }


    @Override
    public String getScreenName() {
        return "ChallengeCompletedFragment";
    }

}
