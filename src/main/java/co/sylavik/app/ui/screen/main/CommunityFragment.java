/*
 * Shows a live challenge and its community entry under a presenter that decides what to show. The
 * fragment injects itself in onCreate and inflates the binding in onCreateView. It attaches to the
 * presenter only after the binding exists, and detaches when the view is destroyed. Between attach
 * and detach, the presenter calls showCommunity, showEmptyState or openCommunity, all of which use
 * the binding or activity.
 */
package co.sylavik.app.ui.screen.main;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentCommunityBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.main.community.CommunityContract;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * The journey tab while the journey is a live challenge: the challenge and a way into its
 * community.
 */
public class CommunityFragment extends Fragment implements CommunityContract.View {
    @Inject
    CommunityContract.Presenter presenter;
    @Inject
    Picasso picasso;

    FragmentCommunityBinding binding;

    /**
     * Holds the static factory; the private constructor keeps it from being instantiated.
     */
    public static final class Companion {
        private Companion() {
        }

        public static CommunityFragment newInstance() {
            return new CommunityFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community, container, false);
        binding.communityClickBox.setOnClickListener(v -> presenter.onCommunityClicked());
        // Attached only after the binding and click listener are in place, because every view
        // method writes to the binding.
        presenter.attachView(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detached before the view goes away so the presenter stops calling into a binding whose
        // views are gone.
        presenter.detachView(this);
        super.onDestroyView();
    }

    @Override
    public void showCommunity(SkillTrack track, LiveChallengeConfig config, int participantCount) {
        binding.goalCard.setVisibility(View.VISIBLE);
        binding.titleText.setText(track.getTitle());
        binding.subtitleText.setText(track.getSubtitle());
        binding.descriptionText.setText(track.getDescription());
        // participantCount both picks the plural form and fills the number, e.g. 1 gives the
        // singular form and 5 the plural.
        binding.secondaryText.setText(getResources().getQuantityString(R.plurals.live_challenge_participants, participantCount, participantCount));
        // An empty or null colour leaves the current background unchanged; a colour string
        // Color.parseColor can't read throws IllegalArgumentException.
        if (!Strings.isNullOrEmpty(track.getColor())) {
            binding.rootLayout.setBackgroundColor(Color.parseColor(track.getColor()));
        }
        // With no image, whatever the image view already shows stays as it is.
        if (!Strings.isNullOrEmpty(track.getBigImage())) {
            picasso.load(track.getBigImage()).into(binding.challengeImage);
        }
    }

    @Override
    public void showEmptyState() {
        // Only the card is hidden; its texts and image stay set for a later showCommunity.
        binding.goalCard.setVisibility(View.GONE);
    }

    @Override
    public void openCommunity(String deepLink) {
        ActivityUtils.openDeepLink(getActivity(), deepLink);
    }

    @Override
    public String getScreenName() {
        return "CommunityFragment";
    }
}
