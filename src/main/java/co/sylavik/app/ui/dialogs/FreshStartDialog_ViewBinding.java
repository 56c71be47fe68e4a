/*
 * Looks up four required views inside a given root view and assigns them to the dialog's three
 * button fields and one text field; unbind later sets those same fields back to null. The
 * constructor must run first, and unbind works only once: a second call finds the target already
 * null and throws.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class FreshStartDialog_ViewBinding implements Unbinder {
    private FreshStartDialog target;

    public FreshStartDialog_ViewBinding(FreshStartDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is not of the
        // given class, so the layout must contain all four.
        target.restartJourneyButton = Utils.findRequiredViewAsType(source, R.id.restartJourneyButton, "field 'restartJourneyButton'", RobotoButton.class);
        target.changeJourneyButton = Utils.findRequiredViewAsType(source, R.id.changeJourneyButton, "field 'changeJourneyButton'", RobotoButton.class);
        target.keepJourneyButton = Utils.findRequiredViewAsType(source, R.id.keepJourneyButton, "field 'keepJourneyButton'", RobotoButton.class);
        target.restartJourneyText = Utils.findRequiredViewAsType(source, R.id.restartJourneyText, "field 'restartJourneyText'", RobotoTextView.class);
    }

    @Override
    public final void unbind() {
        FreshStartDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.restartJourneyButton = null;
        target.changeJourneyButton = null;
        target.keepJourneyButton = null;
        target.restartJourneyText = null;
    }
}
