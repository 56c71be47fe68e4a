/*
 * Finds the name edit text and its error layout by id and assigns them to OnboardingViewName's
 * fields. unbind sets both back to null and can run only once.
 */
package co.sylavik.app.ui.views;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoEditText;

public class OnboardingViewName_ViewBinding implements Unbinder {
  private OnboardingViewName target;

  public OnboardingViewName_ViewBinding(OnboardingViewName target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes findRequiredViewAsType throw with the field
    // named in the message.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", RobotoEditText.class);
    target.nameErrorLayout = Utils.findRequiredViewAsType(source, R.id.nameErrorLayout, "field 'nameErrorLayout'", TextInputLayout.class);
  }

  @Override
  public final void unbind() {
    OnboardingViewName target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.nameErrorLayout = null;
  }
}
