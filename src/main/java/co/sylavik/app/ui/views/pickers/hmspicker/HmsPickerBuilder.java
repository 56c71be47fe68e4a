package co.sylavik.app.ui.views.pickers.hmspicker;

import android.content.Context;

/**
 * Settings of a duration picker dialog: its title, the habit it is for (shown under the title when
 * set), a reference handed back with the result, and the handler of the result.
 */
public class HmsPickerBuilder {
    final Context context;
    public String title;
    public String habitName;
    public Object reference;
    public HmsPickerDialog.HmsPickerDialogHandler handler;

    public HmsPickerBuilder(Context context) {
        this.context = context;
    }

    public HmsPickerDialog show() {
        HmsPickerDialog dialog = new HmsPickerDialog(context, this);
        dialog.show();
        return dialog;
    }
}
