/*
 * Fills the view fields of a QuitRitualView from a view tree and clears them again. The
 * constructor looks up each id under source, checks its type and assigns it to the target.
 * ButterKnife.bind(QuitRitualView) finds this class by its name.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class QuitRitualView_ViewBinding implements Unbinder {
    private QuitRitualView target;

    public QuitRitualView_ViewBinding(QuitRitualView target, View source) {
        this.target = target;

        // Required lookups fail with an exception when the id is missing or has the wrong type, so
        // each field is non-null after construction.
        target.quitRitualText = Utils.findRequiredViewAsType(source, R.id.quitRitualText, "field 'quitRitualText'", RobotoTextView.class);
        target.ritualCloseButton = Utils.findRequiredViewAsType(source, R.id.ritualCloseButton, "field 'ritualCloseButton'", RobotoButton.class);
        target.backgroundButton = Utils.findRequiredView(source, R.id.backgroundButton, "field 'backgroundButton'");
        target.ritualMinsSnoozeButton = Utils.findRequiredViewAsType(source, R.id.ritualMinsSnoozeButton, "field 'ritualMinsSnoozeButton'", RobotoButton.class);
        target.ritualHourSnoozeButton = Utils.findRequiredViewAsType(source, R.id.ritualHourSnoozeButton, "field 'ritualHourSnoozeButton'", RobotoButton.class);
        target.groupButtonLayout = Utils.findRequiredViewAsType(source, R.id.groupButtonLayout, "field 'groupButtonLayout'", LinearLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        QuitRitualView target = this.target;
        // A second unbind throws, which is why QuitRitualView nulls its unbinder after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so any later call fails the check above.
        this.target = null;

        target.quitRitualText = null;
        target.ritualCloseButton = null;
        target.backgroundButton = null;
        target.ritualMinsSnoozeButton = null;
        target.ritualHourSnoozeButton = null;
        target.groupButtonLayout = null;
        target.relativeLayout = null;
    }
}
