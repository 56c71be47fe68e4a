/*
 * Binds the fragment's current-journey and new-journey buttons by view id, casting each to
 * RobotoButton, and nulls both on unbind. SwitchJourneyFragment binds in onCreateView and unbinds
 * in onDestroyView, so the button fields hold views only between those two calls.
 */
package co.sylavik.app.ui.screen.switchjourney;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class SwitchJourneyActivity$SwitchJourneyFragment_ViewBinding implements Unbinder {
  private SwitchJourneyActivity.SwitchJourneyFragment target;

  public SwitchJourneyActivity$SwitchJourneyFragment_ViewBinding(SwitchJourneyActivity.SwitchJourneyFragment target,
      View source) {
    this.target = target;

    target.currentJourneyButton = Utils.findRequiredViewAsType(source, R.id.currentJourneyButton, "field 'currentJourneyButton'", RobotoButton.class);
    target.newJourneyButton = Utils.findRequiredViewAsType(source, R.id.newJourneyButton, "field 'newJourneyButton'", RobotoButton.class);
  }

  @Override
  public final void unbind() {
    SwitchJourneyActivity.SwitchJourneyFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.currentJourneyButton = null;
    target.newJourneyButton = null;
  }
}
