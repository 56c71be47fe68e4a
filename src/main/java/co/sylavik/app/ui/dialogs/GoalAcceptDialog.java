/*
 * Builds an alarm-time dialog for a morning, afternoon or evening ritual. The constructor inflates
 * the layout and fills in the question and hint text. It labels three preset toggle buttons from a
 * fixed time table and wires a custom toggle and image to a time picker. The toggle listener keeps
 * a single choice checked and copies the chosen preset into alarmHour and alarmMinute, while
 * onTimeSet stores a time picked by hand. Accepting dismisses the dialog and forwards the click to
 * shareClickListener if one is set, so the owner reads alarmHour and alarmMinute there.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.views.GreyableToggleButton;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerDialog;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.time.DateTimeProvider;

import com.google.common.collect.ImmutableMap;

public class GoalAcceptDialog extends AlertDialog implements DialogInterface.OnClickListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Keyed by ritual type and choice index 0 to 2, each value is (hour, minute) in 24-hour time;
     * for example (EVENING, 2) maps to (0, 0), midnight. Lookups work because android.util.Pair
     * compares by contents, and keys not in the table, such as any CUSTOM key, fall back to the
     * current time.
     */
    public static final ImmutableMap<Pair<RitualType, Integer>, Pair<Integer, Integer>> defaultAlarmTimes = new ImmutableMap.Builder<Pair<RitualType, Integer>, Pair<Integer, Integer>>()
            .put(Pair.create(RitualType.MORNING, 0), Pair.create(7, 30))
            .put(Pair.create(RitualType.MORNING, 1), Pair.create(8, 0))
            .put(Pair.create(RitualType.MORNING, 2), Pair.create(8, 30))
            .put(Pair.create(RitualType.AFTERNOON, 0), Pair.create(12, 0))
            .put(Pair.create(RitualType.AFTERNOON, 1), Pair.create(12, 30))
            .put(Pair.create(RitualType.AFTERNOON, 2), Pair.create(13, 0))
            .put(Pair.create(RitualType.EVENING, 0), Pair.create(22, 0))
            .put(Pair.create(RitualType.EVENING, 1), Pair.create(23, 0))
            .put(Pair.create(RitualType.EVENING, 2), Pair.create(0, 0))
            .build();
    /**
     * Called with this dialog and R.id.shareButton after the positive button dismisses the dialog;
     * it may stay null, in which case accepting only dismisses.
     */
    public DialogInterface.OnClickListener shareClickListener;
    GreyableToggleButton       firstChoiceButton;
    GreyableToggleButton       secondChoiceButton;
    GreyableToggleButton       thirdChoiceButton;
    GreyableToggleButton       customChoiceButton;
    ImageView                  customChoiceImage;
    /**
     * Current alarm time. It starts at choice 0's preset and is overwritten by preset toggles and
     * by the time picker.
     */
    public int   alarmHour;
    public int   alarmMinute;
    private RitualType ritualType;
    private GreyableToggleButton.OnCheckedChangeListener choiceCheckedListener = new GreyableToggleButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(GreyableToggleButton buttonView, boolean isChecked) {

            // Unchecking is ignored, so the handler reacts only to a button becoming checked; any
            // callback caused by the uncheck calls below would arrive with isChecked false and
            // stop here.
            if (!isChecked) {
                return;
            }

            switch (buttonView.getId()) {
                case R.id.alarmFirstChoiceButton:
                    secondChoiceButton.setChecked(false);
                    thirdChoiceButton.setChecked(false);
                    customChoiceButton.setChecked(false);
                    // Preset indices 0, 1 and 2 match the first, second and third buttons; for
                    // MORNING, choice 1 gives 8:00.
                    alarmHour = getDefaultHour(0, ritualType);
                    alarmMinute = getDefaultMinute(0, ritualType);
                    break;
                case R.id.alarmSecondChoiceButton:
                    firstChoiceButton.setChecked(false);
                    thirdChoiceButton.setChecked(false);
                    customChoiceButton.setChecked(false);
                    alarmHour = getDefaultHour(1, ritualType);
                    alarmMinute = getDefaultMinute(1, ritualType);
                    break;
                case R.id.alarmThirdChoiceButton:
                    firstChoiceButton.setChecked(false);
                    secondChoiceButton.setChecked(false);
                    customChoiceButton.setChecked(false);
                    alarmHour = getDefaultHour(2, ritualType);
                    alarmMinute = getDefaultMinute(2, ritualType);
                    break;
                // The custom choice leaves alarmHour and alarmMinute as they are; the picker
                // updates them through onTimeSet.
                case R.id.alarmCustomChoiceButton:
                    firstChoiceButton.setChecked(false);
                    secondChoiceButton.setChecked(false);
                    thirdChoiceButton.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener timePickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the picker seeded with the current alarm time, in 24-hour mode when TimeHelper
            // reports the device uses it, and routes the result back to onTimeSet.
            TimePickerBuilder tpb = new TimePickerBuilder(getContext());

            tpb.hour = alarmHour;
            tpb.minute = alarmMinute;
            tpb.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getContext());
            tpb.onTimeSetListener = GoalAcceptDialog.this;

            tpb.show();

            // On the first tap of the image placeholder, swaps it for the custom toggle and checks
            // that toggle; after this the image is gone, so later taps skip the block.
            if (customChoiceImage != null && customChoiceImage.getVisibility() == View.VISIBLE) {
                customChoiceImage.setVisibility(View.GONE);
                customChoiceButton.setVisibility(View.VISIBLE);
                customChoiceButton.setChecked(true);
            }

            // The label shows the time as it stood before picking; onTimeSet relabels it once a
            // time is chosen. Only the on-text is set, not the off-text.
            if (customChoiceButton != null) {
                final String timeText = TimeHelper.formatTimeOfDay(getContext(), alarmHour, alarmMinute, true);
                customChoiceButton.setText(timeText);
                customChoiceButton.setTextOn(timeText);
            }

        }
    };

    public GoalAcceptDialog(Context context, RitualType ritualType, String name) {
        super(context);
        this.ritualType = ritualType;

        // Inflated without a parent and attached later through setView.
        View view = View.inflate(context, R.layout.dialog_goal_accept, null);

        TextView questionTextView = ButterKnife.findById(view, R.id.questionTextView);
        TextView hintTextView = ButterKnife.findById(view, R.id.goalAcceptHintText);
        switch (ritualType) {
            case MORNING:
                questionTextView.setText(R.string.dialog_accept_goal_question_morning);
                hintTextView.setText(getContext().getString(R.string.dialog_accept_goal_info, name, getContext().getString(R.string.morning_ritual)));
                break;
            case AFTERNOON:
                questionTextView.setText(R.string.dialog_accept_goal_question_afternoon);
                hintTextView.setText(getContext().getString(R.string.dialog_accept_goal_info, name, getContext().getString(R.string.afternoon_ritual)));
                break;
            case EVENING:
                questionTextView.setText(R.string.dialog_accept_goal_question_evening);
                hintTextView.setText(getContext().getString(R.string.dialog_accept_goal_info, name, getContext().getString(R.string.evening_ritual)));
                break;
            // CUSTOM has no question text and no preset times, so constructing the dialog with it
            // throws AssertionError.
            case CUSTOM:
                throw new AssertionError();
        }

        // Starts on choice 0's preset even though no toggle is checked yet, so accepting right
        // away keeps this time.
        alarmHour = getDefaultHour(0, ritualType);
        alarmMinute = getDefaultMinute(0, ritualType);

        firstChoiceButton = (GreyableToggleButton) ButterKnife.findById(view, R.id.alarmFirstChoiceButton);
        // Each view is null-checked, so a layout without it still builds. A preset's label is read
        // from the same table its check handler uses, so the shown time and the stored time agree.
        if (firstChoiceButton != null) {
            final String t = TimeHelper.formatTimeOfDay(getContext(), getDefaultHour(0, ritualType), getDefaultMinute(0, ritualType), true);
            firstChoiceButton.setText(t);
            firstChoiceButton.setTextOn(t);
            firstChoiceButton.setTextOff(t);
            firstChoiceButton.setOnCheckedChangeListener(choiceCheckedListener);
        }

        secondChoiceButton = (GreyableToggleButton) ButterKnife.findById(view, R.id.alarmSecondChoiceButton);
        if (secondChoiceButton != null) {
            final String t = TimeHelper.formatTimeOfDay(getContext(), getDefaultHour(1, ritualType), getDefaultMinute(1, ritualType), true);
            secondChoiceButton.setText(t);
            secondChoiceButton.setTextOn(t);
            secondChoiceButton.setTextOff(t);
            secondChoiceButton.setOnCheckedChangeListener(choiceCheckedListener);
        }

        thirdChoiceButton = (GreyableToggleButton) ButterKnife.findById(view, R.id.alarmThirdChoiceButton);
        if (thirdChoiceButton != null) {
            final String t = TimeHelper.formatTimeOfDay(getContext(), getDefaultHour(2, ritualType), getDefaultMinute(2, ritualType), true);
            thirdChoiceButton.setText(t);
            thirdChoiceButton.setTextOn(t);
            thirdChoiceButton.setTextOff(t);
            thirdChoiceButton.setOnCheckedChangeListener(choiceCheckedListener);
        }

        customChoiceButton = (GreyableToggleButton) ButterKnife.findById(view, R.id.alarmCustomChoiceButton);
        // The custom toggle gets both listeners: a click opens the picker, and checking it
        // unchecks the presets.
        if (customChoiceButton != null) {
            customChoiceButton.setOnCheckedChangeListener(choiceCheckedListener);
            customChoiceButton.setOnClickListener(timePickerClickListener);
        }

        customChoiceImage = (ImageView) ButterKnife.findById(view, R.id.alarmCustomChoiceImage);
        if (customChoiceImage != null) {
            customChoiceImage.setOnClickListener(timePickerClickListener);
        }

        setView(view);
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.dialog_accept_goal_accept_challenge), this);
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.cancel), this);

        // Button colours are set on show because AlertDialog.getButton returns the buttons only
        // after the dialog has been created.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                getButton(BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.theme_color_accent));
                getButton(BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.warm_grey));
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dismisses first, then notifies shareClickListener, passing R.id.shareButton as the which
        // argument instead of BUTTON_POSITIVE.
        if (which == BUTTON_POSITIVE) {
            dismiss();

            if (shareClickListener != null) {
                shareClickListener.onClick(this, R.id.shareButton);
            }


        } else if (which == BUTTON_NEGATIVE) {

            dismiss();

        }

    }

    /**
     * Looks up (ritualType, choiceNumber) in defaultAlarmTimes and returns the hour. When there is
     * no entry it returns the current hour from DateTimeProvider.
     */
    private static int getDefaultHour(int choiceNumber, RitualType ritualType) {
        final Pair<Integer, Integer> result = defaultAlarmTimes.get(Pair.create(ritualType, choiceNumber));
        if (result != null) {
            return result.first;
        } else {
            return DateTimeProvider.now().getHourOfDay();
        }
    }

    /**
     * Mirrors getDefaultHour for the minute. For a key with no entry, the hour and the minute come
     * from two separate clock reads.
     */
    private static int getDefaultMinute(int choiceNumber, RitualType ritualType) {
        final Pair<Integer, Integer> result = defaultAlarmTimes.get(Pair.create(ritualType, choiceNumber));
        if (result != null) {
            return result.second;
        } else {
            return DateTimeProvider.now().getMinuteOfHour();
        }
    }

    @Override
    public void onTimeSet(Object o, int hour, int minute) {
        alarmHour = hour;
        alarmMinute = minute;

        if (customChoiceButton != null) {
            final String timeText = TimeHelper.formatTimeOfDay(getContext(), hour, minute, true);
            customChoiceButton.setText(timeText);
            customChoiceButton.setTextOn(timeText);
        }

    }
}
