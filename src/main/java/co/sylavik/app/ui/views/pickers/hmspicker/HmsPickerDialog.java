/*
 * Builds a duration picker from two number pickers, hours and minutes, set in one centered row
 * with a unit label after each. The title, the optional message, the handler and the reference all
 * come from the builder. OK reads both pickers and passes their values, with the reference, to the
 * handler if one is set. Cancel only cancels.
 */
package co.sylavik.app.ui.views.pickers.hmspicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog to pick a duration in hours (0-99) and minutes (0-59). OK hands the reference and the
 * duration to the handler.
 */
public class HmsPickerDialog extends AlertDialog {

    public interface HmsPickerDialogHandler {
        void onDialogHmsSet(Object reference, int hours, int minutes);
    }

    /**
     * Package-private, so other code in this package can read or preset the values.
     */
    final NumberPicker hoursPicker;
    final NumberPicker minutesPicker;

    HmsPickerDialog(Context context, final HmsPickerBuilder builder) {
        super(context);
        setTitle(builder.title);
        // The message appears only when a habit name is given. With null, the dialog shows just
        // the title.
        if (builder.habitName != null) {
            setMessage(builder.habitName);
        }
        hoursPicker = picker(context, 99);
        minutesPicker = picker(context, 59);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(hoursPicker);
        row.addView(label(context, "h"));
        row.addView(minutesPicker);
        row.addView(label(context, "min"));
        setView(row);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (builder.handler != null) {
                // Values are read at click time and passed apart, so 1 h 30 min arrives as hours
                // 1, minutes 30, not as a total.
                builder.handler.onDialogHmsSet(builder.reference, hoursPicker.getValue(), minutesPicker.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
    }

    /**
     * Both bounds are inclusive: max 59 gives 60 choices, 0 through 59.
     */
    private static NumberPicker picker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        return picker;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }
}
