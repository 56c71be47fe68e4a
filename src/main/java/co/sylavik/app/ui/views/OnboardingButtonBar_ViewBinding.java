/*
 * ButterKnife view binding for OnboardingButtonBar, run by each ButterKnife.bind call in
 * showButtons. It reloads the three button fields from the current hierarchy, and unbind clears
 * them once.
 */
package co.sylavik.app.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class OnboardingButtonBar_ViewBinding implements Unbinder {
  private OnboardingButtonBar target;

  @UiThread
  public OnboardingButtonBar_ViewBinding(OnboardingButtonBar target, View source) {
    this.target = target;

    // Optional lookups give null when the layout has no such view; only positiveButton is
    // required, and the constructor throws if it is absent.
    target.negativeButton = Utils.findOptionalViewAsType(source, R.id.negativeButton, "field 'negativeButton'", RobotoButton.class);
    target.neutralButton = Utils.findOptionalViewAsType(source, R.id.neutralButton, "field 'neutralButton'", RobotoButton.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positiveButton, "field 'positiveButton'", RobotoButton.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    OnboardingButtonBar target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.negativeButton = null;
    target.neutralButton = null;
    target.positiveButton = null;
  }
}
