/*
 * Connects the three row views of a ReminderViewHolder by id and later releases them. The
 * constructor finds the icon, title and date views in the given row and stores them on the target,
 * requiring each one to exist with the stated type. unbind nulls them once and throws
 * IllegalStateException on a second call.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import co.sylavik.mmf.app.R;

public class ReminderDialog$ReminderViewHolder_ViewBinding implements Unbinder {
  private ReminderDialog.ReminderViewHolder target;

  public ReminderDialog$ReminderViewHolder_ViewBinding(ReminderDialog.ReminderViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", RobotoTextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    ReminderDialog.ReminderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.dateTextView = null;
  }
}
