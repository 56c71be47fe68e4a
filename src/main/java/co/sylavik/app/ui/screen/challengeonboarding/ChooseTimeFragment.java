/*
 * Offers up to three preset reminder times plus a custom-time option during challenge onboarding.
 * On attach it builds the bottom text from the challenge title, reads the time info and default
 * times from the journey challenge info when present or from the activity's challengeInfo
 * otherwise, and parses each "HH:mm" default into a PossibleTimeChoice. Binding fills the first
 * three rows with each choice's short, locale-formatted time and wires those rows and the custom
 * row to one listener. Picking a preset, or setting a time in the picker dialog, writes the hour,
 * minute and display text onto the activity and advances.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import co.sylavik.app.databinding.FragmentChooseTimeBinding;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseActivity;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerDialog;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ChooseTimeFragment extends ChallengeBaseOnboardingFragment {

    /**
     * Shared by both PossibleTimeChoice factories. They are static synchronized methods of the
     * same class, so their use of it does not interleave.
     */
    static final Calendar calendar = GregorianCalendar.getInstance();
    /**
     * Keeps the order of defaultTimes. Only the first three entries become rows, and index 0 also
     * seeds the custom picker.
     */
    List<PossibleTimeChoice> choices;
    String timeInfo;
    String bottomText;
    /**
     * Non-null while a picker is open and cleared on dismiss, so repeated taps on the custom row
     * cannot stack dialogs.
     */
    private TimePickerDialog timePickerDialog;

    public static ChooseTimeFragment newInstance() {
        ChooseTimeFragment fragment = new ChooseTimeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected final void onActivityAttached(OnboardingBaseActivity activity) {
        onChallengeActivityAttached((ChallengeOnboardingActivity) activity);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.create_plan);
    }

    @Override
    protected final void onBindingCreated(ViewDataBinding dataBinding) {
        FragmentChooseTimeBinding binding = (FragmentChooseTimeBinding) dataBinding;
        hideFab(false);
        removeFab();
        binding.setTimeInfo(timeInfo);
        // The text is rendered as HTML, so markup in the string resource is shown as formatting.
        binding.bottomText.setText(Html.fromHtml(bottomText));

        //
        // Set choices in order
        //
        for (int i = 0; i < choices.size(); i++) {
            PossibleTimeChoice choice = choices.get(i);

            // Example: with four default times, three rows are filled and the loop breaks at i ==
            // 3.
            if (i == 0) {
                binding.firstChoice.setMainText(choice.getTimeText());
            } else if (i == 1) {
                binding.secondChoice.setMainText(choice.getTimeText());
            } else if (i == 2) {
                binding.thirdChoice.setMainText(choice.getTimeText());
            } else {
                // Only 3 rows supported for now
                break;
            }
        }

        // Rows without a choice get no listener, so onChoiceClicked never indexes past the end of
        // the list. With two choices, for example, the third row stays inert.
        if (choices.size() > 0) binding.firstChoice.setOnClickListener(choiceClickListener);
        if (choices.size() > 1) binding.secondChoice.setOnClickListener(choiceClickListener);
        if (choices.size() > 2) binding.thirdChoice.setOnClickListener(choiceClickListener);
        binding.pickMyOwnTime.setOnClickListener(choiceClickListener);
    }

    @Override
    public final Optional<Integer> getStepTextRes(Boolean isHabitOnboardingIntegrationEnabled) {
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (isHabitOnboardingIntegrationEnabled) {
            // This screen is the 1st of 2 screens if asked at habit onboarding
            return Optional.of(R.string.one_of_two);
        }

        return Optional.empty();
    }

    @Override
    protected final void onChallengeActivityAttached(ChallengeOnboardingActivity activity) {
        super.onChallengeActivityAttached(activity);
        bottomText = getResources().getString(R.string.challenges_choose_time_bottom_text, activity.challengeTitle);
        timeInfo = activity.journeyChallengeInfoSupplier.get().isPresent()
                ?
                activity.journeyChallengeInfoSupplier.get().get().timeInfo
                :
                activity.challengeInfo.timeInfo;
        // ImmutableList.copyOf forces the lazy transform at once, so a malformed default time
        // throws from parse during attach rather than later during binding.
        choices = ImmutableList.copyOf(FluentIterable.from(activity.journeyChallengeInfoSupplier.get().isPresent() ? activity.journeyChallengeInfoSupplier.get().get().defaultTimes : activity.challengeInfo.defaultTimes)
                .transform((Function<String, PossibleTimeChoice>) ChooseTimeFragment::parseChoice));
    }

    private static PossibleTimeChoice parseChoice(String time) {
        return PossibleTimeChoice.parse(time);
    }

    @SuppressWarnings("ConstantConditions")
    private void onChoiceClicked(View view) {
        String choiceTrackingValue;
        switch (view.getId()) {
            case R.id.firstChoice:
                choiceTrackingValue = "First choice";
                // Each preset index matches the row that onBindingCreated filled from the same
                // position.
                applyChoice(choices.get(0));
                goToNextStep();
                break;
            case R.id.secondChoice:
                choiceTrackingValue = "Second choice";
                applyChoice(choices.get(1));
                goToNextStep();
                break;
            case R.id.thirdChoice:
                choiceTrackingValue = "Third choice";
                applyChoice(choices.get(2));
                goToNextStep();
                break;
            case R.id.pickMyOwnTime:
                choiceTrackingValue = "Fourth choice";
                Context context = view.getContext();

                // If a picker is already open, the tap is only logged.
                if (timePickerDialog == null) {
                    TimePickerBuilder timePickerModal = new TimePickerBuilder(context);
                    timePickerModal.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(context);
                    timePickerModal.onTimeSetListener = this::onTimeSet;

                    // The picker opens at the first preset's time when one exists; otherwise the
                    // builder keeps its own defaults.
                    if (choices.size() > 0) {
                        PossibleTimeChoice firstChoice = choices.get(0);
                        timePickerModal.hour = firstChoice.getHour();
                        timePickerModal.minute = firstChoice.getMinute();
                    }

                    timePickerDialog = timePickerModal.build();
                    timePickerDialog.setOnDismissListener(this::onDialogDismissed);
                    timePickerDialog.show();
                }
                break;
            default:
                throw new IllegalStateException("Unhandled id " + view.getId());
        }

        // Runs for every handled row, including custom-time taps that open no dialog, which are
        // reported as "Fourth choice".
        Analytics.trackEventWithProperties(
                "Button Tap",
                new Analytics.EventProperties(
                        "Category", "Challenges Feature",
                        "Screen", getScreenName(),
                        "Value", choiceTrackingValue));
    }

    /**
     * A time of day kept as an hour, a minute and a Date that getTimeText formats for display.
     */
    abstract static class PossibleTimeChoice {

        public static synchronized PossibleTimeChoice create(int hour, int minute) {
            // clear() discards whatever the previous call left in the shared calendar, so only the
            // hour and minute given here are set.
            calendar.clear();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            Date time = calendar.getTime();

            return new AutoValue_ChooseTimeFragment_PossibleTimeChoice(time, hour, minute);
        }

        /**
         * @param defaultTime format "HH:mm"
         */
        public static synchronized PossibleTimeChoice parse(String defaultTime) {
            // A new formatter is created on each call. Reading the fields back through the shared
            // calendar turns, for example, "07:30" into hour 7 and minute 30.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            try {
                Date time = sdf.parse(defaultTime);
                calendar.setTime(time);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                return new AutoValue_ChooseTimeFragment_PossibleTimeChoice(time, hour, minute);
            } catch (ParseException e) {
                // The checked ParseException is wrapped in an unchecked exception that names the
                // bad value and the pattern.
                String message = "RemoteConfig field for defaultTime " + defaultTime + " is unparseable by " + sdf.toPattern();
                throw new IllegalStateException(message);
            }
        }

        abstract Date getTime();

        abstract int getHour();

        abstract int getMinute();

        public final String getTimeText() {
            // Uses the device locale's short time style, so the same choice can display as "7:30
            // PM" or "19:30".
            return DateFormat.getTimeInstance(DateFormat.SHORT).format(getTime());
        }

    }

    /**
     * Picker callback: builds a choice from the picked fields, then saves it and advances exactly
     * as a preset does.
     */
    private void onTimeSet(Object s, final int hour, final int minute) {
        PossibleTimeChoice choice = PossibleTimeChoice.create(hour, minute);
        applyChoice(choice);
        goToNextStep();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        // Dropping the reference lets the next tap on the custom row build a new dialog.
        timePickerDialog = null;
    }

    DebouncingOnClickListener choiceClickListener = this::onChoiceClicked;

    private void applyChoice(PossibleTimeChoice choice) {
        If.of((ChallengeOnboardingActivity) getOnboardingActivity()).ifPresent(startChallengeActivity -> saveChoice(choice, startChallengeActivity));
    }

    /**
     * The hour, minute and display text are written together, so a later confirmation screen reads
     * a matching set.
     */
    private static void saveChoice(PossibleTimeChoice choice, ChallengeOnboardingActivity activity) {
        int hour = choice.getHour();
        int minute = choice.getMinute();
        String choiceHumanReadable = choice.getTimeText();

        activity.hourOfDay = hour;
        activity.minute = minute;
        activity.humanReadableTimeChoice = choiceHumanReadable;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_choose_time;
    }

    @Override
    public final String getScreenName() {
        return "ChooseTimeFragment";
    }
}
