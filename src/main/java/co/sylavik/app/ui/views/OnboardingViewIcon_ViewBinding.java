/*
 * Looks up the question text and image views by id in the inflated layout and stores them in
 * OnboardingViewIcon's fields; unbind clears them again.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class OnboardingViewIcon_ViewBinding implements Unbinder {
  private OnboardingViewIcon target;

  public OnboardingViewIcon_ViewBinding(OnboardingViewIcon target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view has another type.
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.questionTextView, "field 'questionTextView'", HtmlTextView.class);
    target.questionImageView = Utils.findRequiredViewAsType(source, R.id.questionImageView, "field 'questionImageView'", ImageView.class);
  }

  @Override
  public final void unbind() {
    OnboardingViewIcon target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;
    target.questionImageView = null;
  }
}
