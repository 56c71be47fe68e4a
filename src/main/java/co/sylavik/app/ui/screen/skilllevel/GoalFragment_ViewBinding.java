/*
 * Looks up the views of GoalFragment's inflated layout and stores them in the fragment's fields,
 * then clears those fields again on unbind. The constructor resolves each id under the given root
 * view through ButterKnife's Utils, which throws if a required view is absent or, for the typed
 * lookups, is not of the expected class. unbind must be called at most once per binding, because a
 * second call finds the target already cleared and throws.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.DaysView;
import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class GoalFragment_ViewBinding implements Unbinder {
  private GoalFragment target;

  public GoalFragment_ViewBinding(GoalFragment target, View source) {
    this.target = target;

    target.goalIcon = Utils.findRequiredViewAsType(source, R.id.goalIcon, "field 'goalIcon'", ImageView.class);
    target.goalTitle = Utils.findRequiredViewAsType(source, R.id.goalTitle, "field 'goalTitle'", RobotoTextView.class);
    target.goalSubTitle = Utils.findRequiredViewAsType(source, R.id.goalSubTitle, "field 'goalSubTitle'", RobotoTextView.class);
    target.goalDaysView = Utils.findRequiredViewAsType(source, R.id.goalDaysView, "field 'goalDaysView'", DaysView.class);
    target.goalDescription = Utils.findRequiredViewAsType(source, R.id.goalDescription, "field 'goalDescription'", HtmlTextView.class);
    target.goalButtonAccept = Utils.findRequiredViewAsType(source, R.id.goalButtonAccept, "field 'goalButtonAccept'", RobotoButton.class);
    target.goalStatusTextView = Utils.findRequiredViewAsType(source, R.id.goalStatusTextView, "field 'goalStatusTextView'", Button.class);
    // The details container is stored as a plain View, so any view type with this id is accepted;
    // actionBarSpace below is bound the same way.
    target.goalDetailsContainer = Utils.findRequiredView(source, R.id.goalDetailsContainer, "field 'goalDetailsContainer'");
    target.getReadyTextView = Utils.findRequiredViewAsType(source, R.id.getReadyTextView, "field 'getReadyTextView'", TextView.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.countDownTextView, "field 'countDownTextView'", TextView.class);
    target.actionBarSpace = Utils.findRequiredView(source, R.id.actionBarSpace, "field 'actionBarSpace'");
  }

  @Override
  public final void unbind() {
    GoalFragment target = this.target;
    // A null target means unbind already ran, so repeating the call fails loudly rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding holds no link
    // to the fragment afterwards.
    this.target = null;

    target.goalIcon = null;
    target.goalTitle = null;
    target.goalSubTitle = null;
    target.goalDaysView = null;
    target.goalDescription = null;
    target.goalButtonAccept = null;
    target.goalStatusTextView = null;
    target.goalDetailsContainer = null;
    target.getReadyTextView = null;
    target.countDownTextView = null;
    target.actionBarSpace = null;
  }
}
