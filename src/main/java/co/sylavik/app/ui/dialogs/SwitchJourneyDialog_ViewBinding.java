/*
 * Binds the three SwitchJourneyDialog views from its layout into the dialog's fields and clears
 * them again. Each lookup by id fails if the view is missing or of the wrong type. unbind nulls
 * the fields and may be called only once.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SwitchJourneyDialog_ViewBinding implements Unbinder {
  private SwitchJourneyDialog target;

  public SwitchJourneyDialog_ViewBinding(SwitchJourneyDialog target, View source) {
    this.target = target;

    target.switchJourneyButton = Utils.findRequiredViewAsType(source, R.id.switchJourneyButton, "field 'switchJourneyButton'", RobotoButton.class);
    target.keepJourneyButton = Utils.findRequiredViewAsType(source, R.id.keepJourneyButton, "field 'keepJourneyButton'", RobotoButton.class);
    target.switchJourneyText1 = Utils.findRequiredViewAsType(source, R.id.switchJourneyText1, "field 'switchJourneyText1'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    SwitchJourneyDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchJourneyButton = null;
    target.keepJourneyButton = null;
    target.switchJourneyText1 = null;
  }
}
