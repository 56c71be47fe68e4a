/*
 * Binds the three view fields of an AlarmHeadDialog from a source view by id, with Butter Knife's
 * Utils failing when a view is missing or of the wrong type. unbind nulls those fields and may run
 * only once: a second call throws because target has already been cleared.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class AlarmHeadDialog_ViewBinding implements Unbinder {
    private AlarmHeadDialog target;

    public AlarmHeadDialog_ViewBinding(AlarmHeadDialog target, View source) {
        this.target = target;

        target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negativeButton, "field 'negativeButton'", RobotoButton.class);
        target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positiveButton, "field 'positiveButton'", RobotoButton.class);
        target.drawingOverAppText = Utils.findRequiredViewAsType(source, R.id.drawingOverAppText, "field 'drawingOverAppText'", RobotoTextView.class);
    }

    @Override
    public final void unbind() {
        AlarmHeadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.negativeButton = null;
        target.positiveButton = null;
        target.drawingOverAppText = null;
    }
}
