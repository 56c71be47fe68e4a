/*
 * Finds each of the card's four child views in the given source view and assigns them to the
 * target's fields, failing when an id is missing or has the wrong type. unbind clears those fields
 * so the views can be released, and may be called once only.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class SimpleReminderView_ViewBinding implements Unbinder {
  private SimpleReminderView target;

  public SimpleReminderView_ViewBinding(SimpleReminderView target, View source) {
    this.target = target;

    target.reminderNotSetView = Utils.findRequiredViewAsType(source, R.id.reminderNotSetView, "field 'reminderNotSetView'", RelativeLayout.class);
    target.reminderSetView = Utils.findRequiredViewAsType(source, R.id.reminderSetView, "field 'reminderSetView'", RelativeLayout.class);
    target.reminderText = Utils.findRequiredViewAsType(source, R.id.reminderText, "field 'reminderText'", RobotoTextView.class);
    target.reminderDeleteButton = Utils.findRequiredViewAsType(source, R.id.reminderDeleteButton, "field 'reminderDeleteButton'", ImageButton.class);
  }

  @Override
  public final void unbind() {
    SimpleReminderView target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's click handling and setReminderText would dereference null fields, so
    // unbinding must come after the view's last use.
    target.reminderNotSetView = null;
    target.reminderSetView = null;
    target.reminderText = null;
    target.reminderDeleteButton = null;
  }
}
