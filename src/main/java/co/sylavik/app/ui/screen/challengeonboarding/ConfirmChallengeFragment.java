/*
 * Shows a summary of the user's challenge setup with a call-to-action that advances onboarding. On
 * attach it copies the challenge id, title, CTA color, chosen time text, ritual name and selected
 * days from the ChallengeOnboardingActivity, and onCreate injects UserStorage. Binding fills the
 * rows, personalises the top text with the stored name and tints the button. The days row is made
 * visible only for a partial week, and the ritual row is hidden for instances built by
 * newInstanceWithOnboarding.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import co.sylavik.app.databinding.FragmentConfirmChallengeBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseActivity;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.Strings;

import java.util.List;

import javax.inject.Inject;

public class ConfirmChallengeFragment extends ChallengeBaseOnboardingFragment {

    private String challengeUid;
    private String ritualName;
    private String timeChoiceText;
    private String challengeTitle;
    /**
     * This holds the same list object as the activity, not a copy, and it must be non-null when
     * binding runs.
     */
    private List<String> selectedDays;
    private int ctaColor;

    @Inject
    UserStorage userStorage;

    public static ConfirmChallengeFragment newInstance() {
        ConfirmChallengeFragment fragment = new ConfirmChallengeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * @return Instance requiring specific visibility handling.
     */
    public static ConfirmChallengeFragment newInstanceWithOnboarding() {
        // Only the presence of the key is checked later, never its value.
        ConfirmChallengeFragment fragment = new ConfirmChallengeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("hasChallengeOnboarding", true);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected final void onActivityAttached(OnboardingBaseActivity activity) {
        onChallengeActivityAttached((ChallengeOnboardingActivity) activity);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.lets_go);
    }

    @Override
    protected final void onBindingCreated(ViewDataBinding dataBinding) {
        FragmentConfirmChallengeBinding binding = (FragmentConfirmChallengeBinding) dataBinding;
        hideFab(false);
        removeFab();

        // The resource is formatted with the challenge title, and then every {{NAME}} placeholder
        // is replaced with the stored name or a fallback.
        String topText = getString(R.string.challenge_confirm_top_text, challengeTitle)
                .replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        binding.topText.setText(Html.fromHtml(topText));
        binding.timeRow.setSecondaryText(timeChoiceText);
        binding.ritualRow.setSecondaryText(ritualName);

        // Example: three days show as "Monday, Wednesday, Friday". An empty list, or all seven
        // days, leaves the row at its layout visibility.
        if (!selectedDays.isEmpty() && selectedDays.size() != 7) {
            binding.daysRow.setVisibility(View.VISIBLE);
            binding.daysRow.setSecondaryText(Strings.join(", ", selectedDays));
        }

        // The null check guards against fragments that were created without any arguments.
        boolean hasChallengeOnboarding = getArguments() != null && getArguments().containsKey("hasChallengeOnboarding");
        if (hasChallengeOnboarding) {
            binding.ritualRow.setVisibility(View.GONE);
        }

        ViewUtils.setBackgroundTint(binding.ctaButton, ctaColor);
        binding.ctaButton.setOnClickListener((DebouncingOnClickListener) this::onConfirmClicked);
    }

    @SuppressWarnings("ConstantConditions")
    private void onConfirmClicked(View view) {
        // Logs the tap with the challenge id before advancing.
        Analytics.trackEventWithProperties(
                "Button Tap",
                new Analytics.EventProperties(
                        "Category", "Challenges Feature",
                        "Screen", getScreenName(),
                        "Id", challengeUid));
        goToNextStep();
    }

    @Override
    protected final void onChallengeActivityAttached(ChallengeOnboardingActivity activity) {
        super.onChallengeActivityAttached(activity);
        this.challengeUid = activity.challengeUid;
        this.challengeTitle = activity.challengeTitle;
        this.ctaColor = activity.ctaColor;
        this.timeChoiceText = activity.humanReadableTimeChoice;
        this.ritualName = activity.ritualName;
        this.selectedDays = activity.selectedDays;
    }


    /**
     * Injection runs here so that userStorage is set before onBindingCreated reads it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_confirm_challenge;
    }

    @Override
    public final String getScreenName() {
        return "ConfirmChallengeFragment";
    }

}
