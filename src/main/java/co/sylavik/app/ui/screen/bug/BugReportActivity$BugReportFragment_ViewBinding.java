/*
 * Binds nine views of the bug report fragment's layout to fields of BugReportFragment, and clears
 * them on unbind. The fragment builds this binder in onCreateView through ButterKnife.bind and
 * calls unbind from onDestroyView. The fields are therefore non-null only between those two
 * callbacks. A missing required id fails as soon as the view is created.
 */
package co.sylavik.app.ui.screen.bug;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoEditText;

public class BugReportActivity$BugReportFragment_ViewBinding implements Unbinder {
  /**
   * The nested fragment, reached as BugReportActivity.BugReportFragment. Its bound fields carry no
   * access modifier, which lets this class in the same package write them.
   */
  private BugReportActivity.BugReportFragment target;

  public BugReportActivity$BugReportFragment_ViewBinding(BugReportActivity.BugReportFragment target,
      View source) {
    this.target = target;

    // faqLayout and faqButton are bound as plain View, so any view class passes. Every lookup here
    // is required.
    target.faqLayout = Utils.findRequiredView(source, R.id.faqLayout, "field 'faqLayout'");
    target.faqButton = Utils.findRequiredView(source, R.id.faqButton, "field 'faqButton'");
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.emailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", RobotoEditText.class);
    target.feedbackInputLayout = Utils.findRequiredViewAsType(source, R.id.feedbackInputLayout, "field 'feedbackInputLayout'", TextInputLayout.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedbackEditText, "field 'feedbackEditText'", RobotoEditText.class);
    target.screenshotContainer = Utils.findRequiredViewAsType(source, R.id.screenshotContainer, "field 'screenshotContainer'", ViewGroup.class);
    target.screenshotDeleteButton = Utils.findRequiredViewAsType(source, R.id.screenshotDeleteButton, "field 'screenshotDeleteButton'", ImageButton.class);
    target.screenshotImageView = Utils.findRequiredViewAsType(source, R.id.screenshotImageView, "field 'screenshotImageView'", ImageView.class);
  }

  @Override
  public final void unbind() {
    BugReportActivity.BugReportFragment target = this.target;
    // unbind works once; the second call throws because the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.faqLayout = null;
    target.faqButton = null;
    target.emailInputLayout = null;
    target.emailEditText = null;
    target.feedbackInputLayout = null;
    target.feedbackEditText = null;
    target.screenshotContainer = null;
    target.screenshotDeleteButton = null;
    target.screenshotImageView = null;
  }
}
