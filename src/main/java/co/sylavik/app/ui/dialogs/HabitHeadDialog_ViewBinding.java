/*
 * Fills HabitHeadDialog's three view fields from views found by id in a root view, and nulls them
 * on unbind. Each lookup is required and typed. A second unbind throws IllegalStateException.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class HabitHeadDialog_ViewBinding implements Unbinder {
  private HabitHeadDialog dialog;

  public HabitHeadDialog_ViewBinding(HabitHeadDialog dialog, View view) {
    this.dialog = dialog;

    dialog.negativeButton = Utils.findRequiredViewAsType(view, R.id.negativeButton, "field 'negativeButton'", RobotoButton.class);
    dialog.positiveButton = Utils.findRequiredViewAsType(view, R.id.positiveButton, "field 'positiveButton'", RobotoButton.class);
    dialog.drawingOverAppText = Utils.findRequiredViewAsType(view, R.id.drawingOverAppText, "field 'drawingOverAppText'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    // A null dialog marks a finished unbind; it is checked before any field is touched.
    HabitHeadDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.dialog = null;

    dialog.negativeButton = null;
    dialog.positiveButton = null;
    dialog.drawingOverAppText = null;
  }
}
