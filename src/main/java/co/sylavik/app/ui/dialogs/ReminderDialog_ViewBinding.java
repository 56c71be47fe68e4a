/*
 * Binds ReminderDialog's grid and checkbox fields to views found by id in the source view,
 * requiring both to exist with the stated types. unbind nulls them and the target reference, so a
 * second unbind throws IllegalStateException.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoCheckBox;

public class ReminderDialog_ViewBinding implements Unbinder {
  private ReminderDialog target;

  public ReminderDialog_ViewBinding(ReminderDialog target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.dialogGridView, "field 'gridView'", GridView.class);
    target.reminderCheckBox = Utils.findRequiredViewAsType(source, R.id.reminderCheckBox, "field 'reminderCheckBox'", RobotoCheckBox.class);
  }

  @Override
  public final void unbind() {
    ReminderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.reminderCheckBox = null;
  }
}
