/*
 * Shows the profile list and turns its clicks into navigation. The presenter, attached only
 * between onStart and onStop, sends the ProfileConfig, which is kept here and passed to the
 * adapter. Account clicks go back to the presenter, which answers with showSignIn or one of the
 * options methods. Journey clicks close the host activity with a redirect result. Section clicks,
 * keyed by their title resource, open settings, journey switching, backup, a share chooser or the
 * feedback dialog.
 */
package co.sylavik.app.ui.screen.profile;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentProfileBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.FeedbackDialog;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.screen.profile.andsettings.ScreenRedirectData;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.profile.ProfileConfig;
import co.sylavik.shared.mvp.profile.ProfileContract;
import co.sylavik.shared.util.Strings;

import javax.inject.Inject;

/**
 * The profile hub: account, journey and the sections that lead to settings, backup, invitations
 * and feedback.
 */
public class ProfileFragment extends Fragment implements ProfileContract.View, ProfileAdapter.Listener {
    /**
     * Filled in onCreate from the host's ActivityComponent extended with a FragmentModule.
     */
    @Inject
    ProfileContract.Presenter presenter;
    @Inject
    UserStorage userStorage;
    @Inject
    InAppMessageApi inAppMessageApi;

    FragmentProfileBinding binding;
    ProfileAdapter adapter;
    /**
     * Kept for the backup choice in onSectionClicked; it stays DEFAULT until the presenter sends a
     * config.
     */
    ProfileConfig config = ProfileConfig.DEFAULT;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        // A new adapter is made each time the view is created and starts from
        // ProfileConfig.DEFAULT until showProfileConfig runs again.
        adapter = new ProfileAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        // Detached before super.onStop, pairing with the attach in onStart.
        presenter.detachView(this);
        super.onStop();
    }

    @Override
    public void showProfileConfig(ProfileConfig config) {
        // Stored here as well as in the adapter because onSectionClicked reads it.
        this.config = config;
        adapter.setConfig(config);
    }

    @Override
    public void showSignIn() {
        startActivity(LoginActivity.createIntent(getActivity()));
    }

    @Override
    public void showSignedInOptions() {
        startActivity(SettingsActivity.createIntent(getActivity()));
    }

    @Override
    public void showSignedOutOptions() {
        // A signed-out user gets the same login screen as showSignIn.
        showSignIn();
    }

    @Override
    public void onAccountClicked() {
        presenter.onAccountClicked();
    }

    /**
     * The journey lives in the home screen's journey tab: the hub closes onto it.
     */
    @Override
    public void onJourneyClicked() {
        // The result is set before finish so the caller receives the tab redirect.
        getActivity().setResult(Activity.RESULT_OK, ScreenRedirectData.toTab(RemoteConfig.NavigationTabs.Tab.TAB_SKILLS).intent);
        getActivity().finish();
    }

    @Override
    public void onSectionClicked(int titleRes) {
        // Dispatches on the title resource the adapter passed; an id not listed here does nothing.
        if (titleRes == R.string.pref_title) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        } else if (titleRes == R.string.profile_switch_journey) {
            startActivity(new Intent(getActivity(), SkillTrackListActivity.class));
        } else if (titleRes == R.string.profile_backup) {
            // isSignedIn() is authManager.isAnonymous(), true for an account: its backup lives in Settings.
            startActivity(config.isSignedIn() ? SettingsActivity.createIntent(getActivity()) : LoginActivity.createSetupBackupIntent(getActivity()));
        } else if (titleRes == R.string.profile_invite_friends) {
            // Offers a plain-text share through a chooser titled with the section's own label.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.profile_invite_text)), getString(R.string.profile_invite_friends)));
        } else if (titleRes == R.string.profile_send_feedback) {
            // The dialog starts with the stored email, which may be empty.
            FeedbackDialog feedbackDialog = new FeedbackDialog(getActivity(), userStorage.getEmail());
            feedbackDialog.submitListener = (email, feedback) -> {
                // A typed email is stored only when none is stored yet, so an existing one is
                // never replaced.
                if (Strings.isNullOrEmpty(userStorage.getEmail())) {
                    userStorage.setEmail(email);
                }
                // The feedback is sent tagged "feedback" with the stored name; the email is not
                // one of the arguments.
                inAppMessageApi.sendMessage(feedback, "feedback", userStorage.getName());
            };
            feedbackDialog.show();
        }
    }

    @Override
    public String getScreenName() {
        return "ProfileFragment";
    }
}
