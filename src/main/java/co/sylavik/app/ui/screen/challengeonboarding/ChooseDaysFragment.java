/*
 * Lets the user choose which weekdays a challenge runs on during challenge onboarding. On attach
 * it copies the days text, the recommended days and the minimum number of days from the
 * ChallengeOnboardingActivity, taking the journey challenge info when the supplier yields one and
 * the activity's challengeInfo otherwise. Binding labels the recommended rows and wires all seven
 * day rows to one listener. Each tap recounts the rows, stores the selected names on the activity
 * and shows the FAB only once the count reaches the minimum; the FAB then advances to the next
 * step. The binding step reads the fields copied on attach, so it depends on attachment having
 * filled them first.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import co.sylavik.app.databinding.FragmentChooseDaysBinding;
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseActivity;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.ui.views.OnboardingRowLayout;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ChooseDaysFragment extends ChallengeBaseOnboardingFragment {

    private String daysInfo;
    /**
     * Matched case-insensitively against the English names "Monday" to "Sunday" in
     * markRecommendedDay, which iterates over it, so it must be non-null by the time binding runs.
     */
    private List<String> recommendedDays;
    private String challengeUid;
    /**
     * The FAB is shown when the selected count is at least this value. With 0, every tap shows it,
     * even one that deselects the last day.
     */
    private int minDaysToSelect;

    /**
     * The arguments bundle stays empty, because everything this screen needs is read from the host
     * activity at attach time.
     */
    public static ChooseDaysFragment newInstance() {
        ChooseDaysFragment fragment = new ChooseDaysFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected final void onActivityAttached(OnboardingBaseActivity activity) {
        // The host must be a ChallengeOnboardingActivity; any other activity type makes this cast
        // throw ClassCastException.
        onChallengeActivityAttached((ChallengeOnboardingActivity) activity);
    }

    @Override
    protected final void onBindingCreated(ViewDataBinding dataBinding) {
        FragmentChooseDaysBinding binding = (FragmentChooseDaysBinding) dataBinding;
        // No row starts selected, since markRecommendedDay only sets text, so the FAB starts
        // hidden and onDayClicked reveals it later.
        hideFab(false);
        hideFab();

        binding.setDaysInfo(daysInfo);

        // This only adds the "recommended" secondary text and does not preselect the row, so the
        // user still has to tap it.
        markRecommendedDay(recommendedDays, "Monday", binding.monday);
        markRecommendedDay(recommendedDays, "Tuesday", binding.tuesday);
        markRecommendedDay(recommendedDays, "Wednesday", binding.wednesday);
        markRecommendedDay(recommendedDays, "Thursday", binding.thursday);
        markRecommendedDay(recommendedDays, "Friday", binding.friday);
        markRecommendedDay(recommendedDays, "Saturday", binding.saturday);
        markRecommendedDay(recommendedDays, "Sunday", binding.sunday);

        // All rows share one listener, and onDayClicked tells them apart by view id.
        binding.monday.setOnClickListener(dayClickListener);
        binding.tuesday.setOnClickListener(dayClickListener);
        binding.wednesday.setOnClickListener(dayClickListener);
        binding.thursday.setOnClickListener(dayClickListener);
        binding.friday.setOnClickListener(dayClickListener);
        binding.saturday.setOnClickListener(dayClickListener);
        binding.sunday.setOnClickListener(dayClickListener);
        binding.fab.setOnClickListener(this::onFabClicked);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.create_plan);
    }

    @Override
    public final Optional<Integer> getStepTextRes(Boolean isHabitOnboardingIntegrationEnabled) {
        // This screen is always the 2nd of 2 screens
        return Optional.of(R.string.two_of_two);
    }

    @Override
    protected final void onChallengeActivityAttached(ChallengeOnboardingActivity activity) {
        super.onChallengeActivityAttached(activity);
        // Aborts attachment before any field is copied when the challenge has day selection turned
        // off.
        Preconditions.checkState(activity.isDaysSelectionEnabled(), "ChooseDaysFragment is illegal for challenges with !daysSelectionEnabled.");
        this.challengeUid = activity.challengeUid;
        // Each of the three fields calls the supplier twice, once to test for a value and once to
        // read it. The journey info wins whenever it is present.
        this.daysInfo = activity.journeyChallengeInfoSupplier.get().isPresent() ?
                activity.journeyChallengeInfoSupplier.get().get().daysInfo : activity.challengeInfo.daysInfo;
        this.recommendedDays = activity.journeyChallengeInfoSupplier.get().isPresent() ?
                activity.journeyChallengeInfoSupplier.get().get().recommendedDays : activity.challengeInfo.recommendedDays;
        this.minDaysToSelect = activity.journeyChallengeInfoSupplier.get().isPresent() ?
                activity.journeyChallengeInfoSupplier.get().get().minDaysToSelect : activity.challengeInfo.minDaysToSelect;
    }

    /**
     * Logs the tap with the challenge id, hides the FAB and then advances.
     */
    private void onFabClicked(View view) {
        Analytics.trackEventWithProperties(
                "Fab Tap",
                new Analytics.EventProperties(
                        "Category", "Challenges Feature",
                        "Screen", getScreenName(),
                        "Id", challengeUid));
        hideFab(true);

        goToNextStep();
    }

    @SuppressWarnings("ConstantConditions")
    private void onDayClicked(final View view) {
        // The toggle comes first so that the recount below already sees this row's new state.
        view.setSelected(!view.isSelected());

        // Analytics labels the rows by position, from Monday as "First choice" to Sunday as
        // "Seventh choice".
        String item;
        switch (view.getId()) {
            case R.id.monday:
                item = "First choice";
                break;
            case R.id.tuesday:
                item = "Second choice";
                break;
            case R.id.wednesday:
                item = "Third choice";
                break;
            case R.id.thursday:
                item = "Fourth choice";
                break;
            case R.id.friday:
                item = "Fifth choice";
                break;
            case R.id.saturday:
                item = "Sixth choice";
                break;
            case R.id.sunday:
                item = "Seventh choice";
                break;
            default:
                // Only the seven day rows use this listener, so any other id is rejected.
                throw new IllegalArgumentException("Unhandled View");
        }
        Analytics.trackEventWithProperties(
                "Button Tap",
                new Analytics.EventProperties(
                        "Category", "Challenges Feature",
                        "Screen", getScreenName(),
                        "Value", item));

        // The selection is rebuilt from every row's state instead of being tracked tap by tap, so
        // the list is always in Monday-to-Sunday order. For example, tapping Friday and then
        // Monday yields [Monday, Friday] with a count of 2.
        FragmentChooseDaysBinding binding = (FragmentChooseDaysBinding) viewBinding;
        List<String> selectedDays = new ArrayList<>();
        int selected = 0;

        if (binding.monday.isSelected()) {
            selected++;
            selectedDays.add("Monday");
        }
        if (binding.tuesday.isSelected()) {
            selected++;
            selectedDays.add("Tuesday");
        }
        if (binding.wednesday.isSelected()) {
            selected++;
            selectedDays.add("Wednesday");
        }
        if (binding.thursday.isSelected()) {
            selected++;
            selectedDays.add("Thursday");
        }
        if (binding.friday.isSelected()) {
            selected++;
            selectedDays.add("Friday");
        }
        if (binding.saturday.isSelected()) {
            selected++;
            selectedDays.add("Saturday");
        }
        if (binding.sunday.isSelected()) {
            selected++;
            selectedDays.add("Sunday");
        }

        // The activity's list is overwritten on every tap, so it always mirrors the rows, and it
        // becomes an empty list when every row is deselected.
        If.of((ChallengeOnboardingActivity) getOnboardingActivity()).ifPresent(startChallengeActivity -> saveSelectedDays(selectedDays, startChallengeActivity));

        // Example: with minDaysToSelect at 3 and only Monday and Wednesday selected, 2 >= 3 is
        // false and the FAB hides; selecting a third day shows it.
        boolean wereEnoughDaysSelected = selected >= minDaysToSelect;
        if (wereEnoughDaysSelected) {
            showFab();
        } else {
            hideFab(true);
        }
    }

    private static void saveSelectedDays(List<String> selectedDays, ChallengeOnboardingActivity activity) {
        // Stores a new list, so later changes to the caller's list do not reach the activity.
        activity.selectedDays = new ArrayList<>(selectedDays);
    }

    private void markRecommendedDay(List<String> recommendedDays, String dayOfTheWeek, OnboardingRowLayout rowView) {
        // Stops at the first match, so duplicate entries change nothing. Because case is ignored,
        // "monday" also marks the Monday row.
        for (String recommendedDay : recommendedDays) {
            if (recommendedDay.equalsIgnoreCase(dayOfTheWeek)) {
                rowView.setSecondaryText(getString(R.string.recommended));
                break;
            }
        }
    }

    /**
     * This single instance is shared by all seven day rows.
     */
    final DebouncingOnClickListener dayClickListener = this::onDayClicked;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_choose_days;
    }

    @Override
    public final String getScreenName() {
        // Sent as the "Screen" property of every analytics event on this screen.
        return "ChooseDaysFragment";
    }

}
