/*
 * Butter Knife binding for FabulousVoiceDialog. The constructor looks up the three required
 * buttons by id in the source view and assigns them to the target, throwing if one is missing or
 * has the wrong type. unbind() nulls those fields and drops the target, so it can run only once.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class FabulousVoiceDialog_ViewBinding implements Unbinder {
  private FabulousVoiceDialog target;

  public FabulousVoiceDialog_ViewBinding(FabulousVoiceDialog target, View source) {
    this.target = target;

    // The description string names the field in the exception if the view is missing or is not a
    // RobotoButton.
    target.nowButton = Utils.findRequiredViewAsType(source, R.id.nowButton, "field 'nowButton'", RobotoButton.class);
    target.withWifiLaterButton = Utils.findRequiredViewAsType(source, R.id.withWifiLaterButton, "field 'withWifiLaterButton'", RobotoButton.class);
    target.notNowButton = Utils.findRequiredViewAsType(source, R.id.notNowButton, "field 'notNowButton'", RobotoButton.class);
  }

  @Override
  public final void unbind() {
    FabulousVoiceDialog target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowButton = null;
    target.withWifiLaterButton = null;
    target.notNowButton = null;
  }
}
