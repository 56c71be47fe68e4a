/*
 * A row of three preset time toggles plus a custom toggle, behaving like a single choice. Checking
 * one unchecks the others, and a preset also copies its hour and minute from choices. A click
 * opens a time picker seeded with the current selection, and the picked time becomes the selection
 * and the custom button's label. getSelectedTime reports whichever value was set last.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerDialog;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;

public class HourView
        extends LinearLayout
        implements View.OnClickListener, GreyableToggleButton.OnCheckedChangeListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.alarmFirstChoiceButton)
    GreyableToggleButton alarmFirstChoiceButton;

    @BindView(R.id.alarmSecondChoiceButton)
    GreyableToggleButton alarmSecondChoiceButton;

    @BindView(R.id.alarmThirdChoiceButton)
    GreyableToggleButton alarmThirdChoiceButton;

    @BindView(R.id.alarmCustomChoiceImage)
    ImageView alarmCustomChoiceImage;

    @BindView(R.id.alarmCustomChoiceButton)
    GreyableToggleButton alarmCustomChoiceButton;

    /**
     * Hold the current selection and read 0:00 until a preset is checked or the picker returns.
     */
    int hour;
    int minute;

    private Unbinder unbinder;
    /**
     * Preset times for the first, second and third buttons at indexes 0, 1 and 2, with left as
     * hour and right as minute. It needs at least three entries before a preset is checked.
     */
    List<ImmutablePair<Integer, Integer>> choices;

    HourViewListener listener;

    public ImmutablePair<Integer, Integer> getSelectedTime() {
        return ImmutablePair.of(hour, minute);
    }

    /**
     * Clears the bound view fields once. Nulling the reference stops a later detach from calling
     * unbind again, which would throw.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setListener(HourViewListener listener) {
        this.listener = listener;
    }

    /**
     * Uncheck events return at once, so the setChecked(false) calls below do no further work if
     * they reach this listener.
     */
    @Override
    public final void onCheckedChanged(final GreyableToggleButton checkBox, final boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int id = checkBox.getId();
        // Checking the custom choice leaves hour and minute unchanged, keeping the last picker
        // result or preset.
        if(id == R.id.alarmCustomChoiceButton){
            alarmFirstChoiceButton.setChecked(false);
            alarmSecondChoiceButton.setChecked(false);
            alarmThirdChoiceButton.setChecked(false);
            return;
        }
        // Example: with choices (7,0), (7,30), (8,0), checking the second button below sets hour 7
        // and minute 30.
        if (id == R.id.alarmFirstChoiceButton) {
            alarmSecondChoiceButton.setChecked(false);
            alarmThirdChoiceButton.setChecked(false);
            alarmCustomChoiceButton.setChecked(false);
            hour = choices.get(0).left;
            minute = choices.get(0).right;
            return;
        }
        if (id == R.id.alarmSecondChoiceButton) {
            alarmFirstChoiceButton.setChecked(false);
            alarmThirdChoiceButton.setChecked(false);
            alarmCustomChoiceButton.setChecked(false);
            hour = choices.get(1).left;
            minute = choices.get(1).right;
            return;
        }
        if (id == R.id.alarmThirdChoiceButton) {
            alarmFirstChoiceButton.setChecked(false);
            alarmSecondChoiceButton.setChecked(false);
            alarmCustomChoiceButton.setChecked(false);
            hour = choices.get(2).left;
            minute = choices.get(2).right;
        }
    }

    /**
     * The picker is seeded with the current selection and reports back through onTimeSet.
     */
    @Override
    public void onClick(View v) {
        TimePickerBuilder builder = new TimePickerBuilder(getContext());
        builder.hour = hour;
        builder.minute = minute;
        builder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getContext());
        builder.onTimeSetListener = this;
        builder.show();

        // Keep select the last value
        if (alarmCustomChoiceImage != null && alarmCustomChoiceImage.getVisibility() == View.VISIBLE) {
            // On the first click, the placeholder image is swapped for the custom button, which is
            // then checked.
            alarmCustomChoiceImage.setVisibility(View.GONE);
            alarmCustomChoiceButton.setVisibility(View.VISIBLE);
            alarmCustomChoiceButton.setChecked(true);
        }

        // Set formatted text and "on" text
        if (alarmCustomChoiceButton != null) {
            // The label shows the current selection right away, before the picker returns;
            // onTimeSet relabels it with the picked time.
            String textTime = TimeHelper.formatTimeOfDay(getContext(), hour, minute, true);
            alarmCustomChoiceButton.setText(textTime);
            alarmCustomChoiceButton.setTextOn(textTime);
        }
    }

    /**
     * Stores the picked time as the current selection and relabels the custom button, but does not
     * check the button.
     */
    @Override
    public void onTimeSet(Object timePickerDialogTag, int hours, int minutes) {
        this.hour = hours;
        this.minute = minutes;
        if (alarmCustomChoiceButton != null) {
            String textTime = TimeHelper.formatTimeOfDay(getContext(), hours, minutes, true);
            alarmCustomChoiceButton.setText(textTime);
            alarmCustomChoiceButton.setTextOn(textTime);
        }
    }

    protected HourView() {
        super(null);
    }

    public interface HourViewListener {
    }
}
