/*
 * Assigns GoalDialog's nine view fields from views found by id in a root view, and clears them
 * again on unbind. Every lookup is required, so a layout missing any of these ids fails while
 * binding. unbind works once per instance; a second call throws IllegalStateException.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.DaysView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class GoalDialog_ViewBinding implements Unbinder {
  private GoalDialog dialog;

  public GoalDialog_ViewBinding(GoalDialog dialog, View view) {
    this.dialog = dialog;

    dialog.goalIcon = Utils.findRequiredViewAsType(view, R.id.goalIcon, "field 'goalIcon'", ImageView.class);
    dialog.goalTitle = Utils.findRequiredViewAsType(view, R.id.goalTitle, "field 'goalTitle'", RobotoTextView.class);
    dialog.goalSubTitle = Utils.findRequiredViewAsType(view, R.id.goalSubTitle, "field 'goalSubTitle'", RobotoTextView.class);
    dialog.goalDaysView = Utils.findRequiredViewAsType(view, R.id.goalDaysView, "field 'goalDaysView'", DaysView.class);
    dialog.goalDescription = Utils.findRequiredViewAsType(view, R.id.goalDescription, "field 'goalDescription'", RobotoTextView.class);
    dialog.goalButtonAccept = Utils.findRequiredViewAsType(view, R.id.goalButtonAccept, "field 'goalButtonAccept'", RobotoButton.class);
    dialog.goalStatusTextView = Utils.findRequiredViewAsType(view, R.id.goalStatusTextView, "field 'goalStatusTextView'", RobotoTextView.class);
    // These two fields are plain View, so the untyped lookup is used and no cast is needed.
    dialog.goalDetailsContainer = Utils.findRequiredView(view, R.id.goalDetailsContainer, "field 'goalDetailsContainer'");
    dialog.closeButton = Utils.findRequiredView(view, R.id.closeButton, "field 'closeButton'");
  }

  @Override
  public final void unbind() {
    // A null dialog means unbind already ran; the field is nulled before the dialog's fields are
    // cleared, which stops a later second call.
    GoalDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.dialog = null;

    dialog.goalIcon = null;
    dialog.goalTitle = null;
    dialog.goalSubTitle = null;
    dialog.goalDaysView = null;
    dialog.goalDescription = null;
    dialog.goalButtonAccept = null;
    dialog.goalStatusTextView = null;
    dialog.goalDetailsContainer = null;
    dialog.closeButton = null;
  }
}
