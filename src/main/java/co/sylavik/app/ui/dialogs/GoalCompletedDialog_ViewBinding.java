/*
 * Connects a GoalCompletedDialog to the views inside a given root view and sends clicks on its two
 * buttons to the dialog's onClickPositive and onClickNegative. The constructor looks up every
 * required view by id, casts it to the field's type and assigns it straight into the dialog's
 * fields. The two button views are also kept here, so unbind can detach their listeners after it
 * has cleared the dialog. unbind works once per instance: it nulls the dialog's view fields and
 * the listeners, and any second call throws.
 */
package co.sylavik.app.ui.dialogs;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class GoalCompletedDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private GoalCompletedDialog dialog;

  /**
   * Kept only so unbind can remove the click listener; the dialog's own button field is already
   * null by that point.
   */
  private View positiveButtonView;

  private View negativeButtonView;

  public GoalCompletedDialog_ViewBinding(GoalCompletedDialog dialog, View view) {
    this.dialog = dialog;

    // Each required lookup throws if the layout has no view with this id or the view has another
    // type, and the quoted text names the field in that error. Every id listed here must therefore
    // exist in the dialog's layout.
    dialog.layoutSpace = Utils.findRequiredViewAsType(view, R.id.spaceLayout, "field 'layoutSpace'", Space.class);
    dialog.firstGoalImage = Utils.findRequiredViewAsType(view, R.id.firstGoalImage, "field 'firstGoalImage'", ImageView.class);
    dialog.firstGroupedFirstDot = Utils.findRequiredViewAsType(view, R.id.firstGroupedFirstDot, "field 'firstGroupedFirstDot'", ImageView.class);
    dialog.firstGroupedSecondDot = Utils.findRequiredViewAsType(view, R.id.firstGroupedSecondDot, "field 'firstGroupedSecondDot'", ImageView.class);
    dialog.firstGroupedThirdDot = Utils.findRequiredViewAsType(view, R.id.firstGroupedThirdDot, "field 'firstGroupedThirdDot'", ImageView.class);
    dialog.firstGroupedFourthDot = Utils.findRequiredViewAsType(view, R.id.firstGroupedFourthDot, "field 'firstGroupedFourthDot'", ImageView.class);
    dialog.secondGoalImage = Utils.findRequiredViewAsType(view, R.id.secondGoalImage, "field 'secondGoalImage'", ImageView.class);
    dialog.secondGroupedFirstDot = Utils.findRequiredViewAsType(view, R.id.secondGroupedFirstDot, "field 'secondGroupedFirstDot'", ImageView.class);
    dialog.secondGroupedSecondDot = Utils.findRequiredViewAsType(view, R.id.secondGroupedSecondDot, "field 'secondGroupedSecondDot'", ImageView.class);
    dialog.secondGroupedThirdDot = Utils.findRequiredViewAsType(view, R.id.secondGroupedThirdDot, "field 'secondGroupedThirdDot'", ImageView.class);
    dialog.secondGroupedFourthDot = Utils.findRequiredViewAsType(view, R.id.secondGroupedFourthDot, "field 'secondGroupedFourthDot'", ImageView.class);
    dialog.thirdGoalImage = Utils.findRequiredViewAsType(view, R.id.thirdGoalImage, "field 'thirdGoalImage'", ImageView.class);
    dialog.goalsImagesLayout = Utils.findRequiredViewAsType(view, R.id.goalsImagesLayout, "field 'goalsImagesLayout'", LinearLayout.class);
    dialog.newLetterHeader = Utils.findRequiredViewAsType(view, R.id.newLetterHeader, "field 'newLetterHeader'", ImageView.class);
    dialog.newLetterTitle = Utils.findRequiredViewAsType(view, R.id.newLetterTitle, "field 'newLetterTitle'", RobotoTextView.class);
    dialog.newLetterText = Utils.findRequiredViewAsType(view, R.id.newLetterText, "field 'newLetterText'", RobotoTextView.class);
    dialog.revealCongrat = Utils.findRequiredViewAsType(view, R.id.revealCongrat, "field 'revealCongrat'", LinearLayout.class);
    dialog.congratulationTitle = Utils.findRequiredViewAsType(view, R.id.congratulationTitle, "field 'congratulationTitle'", RobotoTextView.class);
    dialog.congratulationText = Utils.findRequiredViewAsType(view, R.id.congratulationText, "field 'congratulationText'", RobotoTextView.class);
    // The raw View is fetched first because it is needed both for the typed field and for the
    // listener. The description names the field and the click method, so a missing view is
    // reported against both.
    View positiveView = Utils.findRequiredView(view, R.id.goalCompletePositive, "field 'goalCompletePositive' and method 'onClickPositive'");
    dialog.goalCompletePositive = Utils.castView(positiveView, R.id.goalCompletePositive, "field 'goalCompletePositive'", RobotoButton.class);
    positiveButtonView = positiveView;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is done, so a double tap calls onClickPositive once.
    positiveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        dialog.onClickPositive();
      }
    });
    View negativeView = Utils.findRequiredView(view, R.id.goalCompleteNegative, "field 'goalCompleteNegative' and method 'onClickNegative'");
    dialog.goalCompleteNegative = Utils.castView(negativeView, R.id.goalCompleteNegative, "field 'goalCompleteNegative'", RobotoButton.class);
    negativeButtonView = negativeView;
    negativeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        dialog.onClickNegative();
      }
    });
  }

  @Override
  public final void unbind() {
    // A local copy lets the dialog's fields be cleared after the instance field is nulled; a null
    // here means unbind already ran.
    GoalCompletedDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.dialog = null;

    dialog.layoutSpace = null;
    dialog.firstGoalImage = null;
    dialog.firstGroupedFirstDot = null;
    dialog.firstGroupedSecondDot = null;
    dialog.firstGroupedThirdDot = null;
    dialog.firstGroupedFourthDot = null;
    dialog.secondGoalImage = null;
    dialog.secondGroupedFirstDot = null;
    dialog.secondGroupedSecondDot = null;
    dialog.secondGroupedThirdDot = null;
    dialog.secondGroupedFourthDot = null;
    dialog.thirdGoalImage = null;
    dialog.goalsImagesLayout = null;
    dialog.newLetterHeader = null;
    dialog.newLetterTitle = null;
    dialog.newLetterText = null;
    dialog.revealCongrat = null;
    dialog.congratulationTitle = null;
    dialog.congratulationText = null;
    dialog.goalCompletePositive = null;
    dialog.goalCompleteNegative = null;

    // Removing the listeners stops the button views from holding the anonymous classes, which
    // refer to the dialog.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}
